/*
 * Checks the Profile tab. Saving trims each field and writes only those that are not blank, so a
 * blank field keeps its saved value. Coins and the ad count are never changed by saving. Each page
 * button opens its link. Each profileScreen() call starts a new activity, so the fields show what
 * the session holds.
 */
package com.bradezo.ucnbc.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradezo.ucnbc.MainActivity;
import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.sessionmanager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    MainActivity activity;

    /**
     * Opens a new MainActivity and switches to Profile, idling so that the fragment's views exist.
     */
    private void profileScreen() {
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tab_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView field(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void saveKeepsTheFilledFieldsAndTheScreenShowsThem() {
        profileScreen();
        // A zero balance shows as this hint instead of a number.
        assertEquals("No earned coins", field(R.id.edit_coin).getHint().toString());
        // The spaces are trimmed, so "Ann" is what gets saved.
        field(R.id.edit_name).setText(" Ann ");
        field(R.id.edit_email).setText("ann@mail.example");
        field(R.id.user_mobile_number).setText("555-0100");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Profile saved.", ShadowToast.getTextOfLatestToast());

        User user = new SessionManager(activity).getUser();
        // Coins and the ad count are written straight to the session, since the screen has no way
        // to enter them.
        user.setCoins("70");
        new SessionManager(activity).setUser(user);
        new SessionManager(activity).setAdWatched("17");
        profileScreen();
        // Opening the screen leaves the ad count unchanged.
        assertEquals("17", new SessionManager(activity).getAdWatched());
        assertEquals("Ann", field(R.id.edit_name).getText().toString());
        assertEquals("ann@mail.example", field(R.id.edit_email).getText().toString());
        assertEquals("555-0100", field(R.id.user_mobile_number).getText().toString());
        assertEquals("70", field(R.id.edit_coin).getText().toString());

        // an emptied field keeps the saved value
        field(R.id.edit_name).setText("Bea");
        // A blank of one space counts as empty after trimming, so the saved email is kept.
        field(R.id.edit_email).setText(" ");
        activity.findViewById(R.id.btn_save).performClick();
        user = new SessionManager(activity).getUser();
        assertEquals("Bea", user.getName());
        assertEquals("ann@mail.example", user.getEmail());
        assertEquals("555-0100", user.getPhone());
        // Saving keeps the balance set earlier.
        assertEquals("70", user.getCoins());
    }

    @Test
    public void pageButtonsOpenTheirPages() {
        profileScreen();
        // Buttons and expected links run in parallel.
        int[] buttons = {R.id.btn_facebook, R.id.btn_insta, R.id.btn_youtube, R.id.btn_website};
        String[] pages = {"https://www.facebook.com/example.page", "https://instagram.com/example.page",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "https://site.example"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }
}
