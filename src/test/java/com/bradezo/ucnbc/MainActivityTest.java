/*
 * Checks the main screen under Robolectric. The app starts with the manifest's Application and a
 * Home grid showing a zero balance, and each tab swaps in its own screen, which the test
 * recognises by a view id found only on that screen.
 */
package com.bradezo.ucnbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradezo.ucnbc.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsHomeAndTabsSwitchScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Fragment transactions are posted, so the looper must run before the Home views can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof AppUtils);
        // The Home grid holds ten entries.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.recycler_View)).getAdapter().getItemCount());
        // A user who has never saved anything sees the User default of "0".
        assertEquals("0", ((TextView) activity.findViewById(R.id.text_coins)).getText().toString());

        // After each click the looper is idled so the replacement has happened before the lookup.
        activity.findViewById(R.id.tab_withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.bc_first));

        activity.findViewById(R.id.tab_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btn_save));

        activity.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.recycler_View));
    }
}
