/*
 * Exercises each of the ten Home grid entries and checks the balance, which coins() reads both
 * from the saved user and from the header and requires to agree. Entries are reached by adapter
 * position: 0 video, 1 wheel, 2 piano, 3 share, 4-5 guides, 6-9 pages. Each start() launches a new
 * activity, so the one-time page rewards can be tested across restarts.
 */
package com.bradezo.ucnbc.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bradezo.ucnbc.MainActivity;
import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.piano_game.PianoActivity;
import com.bradezo.ucnbc.sessionmanager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall screen lets the grid lay out all ten entries, so a view holder exists for every
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class HomeFragmentTest {

    MainActivity activity;

    private void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does not idle, so a test can inspect a dialog before its posted work runs.
     */
    private void click(int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_View);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void tap(int position) {
        click(position);
        idle();
    }

    private String coins() {
        String saved = new SessionManager(activity).getUser().getCoins();
        assertEquals(saved, ((TextView) activity.findViewById(R.id.text_coins)).getText().toString());
        return saved;
    }

    /**
     * Each call takes the next recorded intent, and it returns null when none is left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerShowsSavedNameOrHintAndBalance() {
        start();
        TextView name = activity.findViewById(R.id.text_name);
        // With no saved name the field is empty and shows its hint.
        assertEquals("", name.getText().toString());
        assertEquals("Update profile", name.getHint().toString());

        User user = new User();
        user.setName("Ann");
        user.setCoins("120");
        new SessionManager(RuntimeEnvironment.getApplication()).setUser(user);
        start();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        assertEquals("120", coins());
    }

    @Test
    public void watchVideoShowsSpinnerThenAdAndPaysFive() {
        start();
        // Position 0 shows a progress spinner, which stays up until the looper runs.
        click(0);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());

        idle();
        assertFalse(spinner.isShowing());
        assertEquals("5", coins());
    }

    @Test
    public void spinWheelTurnsToTheChosenItemAndPaysIt() {
        start();
        // the wheel chooses at random: enough spins that an item outside 1..6 would show
        int before = 0;
        // Forty spins, because one spin could by chance land inside 1..6 even if the range were
        // wrong.
        for (int spin = 0; spin < 40; spin++) {
            click(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            LuckyWheel wheel = dialog.findViewById(R.id.lwv);

            long began = SystemClock.uptimeMillis();
            idle();
            // Idling advances the clock through the posted delays, so the dialog closing no
            // earlier than 3000 ms later shows that the payout waits for the spin.
            assertTrue(SystemClock.uptimeMillis() - began >= 3000);
            assertFalse(dialog.isShowing());
            int won = Integer.parseInt(coins()) - before;
            assertTrue(won >= 1 && won <= 6);
            // item n of six is at the top when the wheel stands at -(n - 1) * 60 degrees
            assertEquals(0, (wheel.getRotation() + (won - 1) * 60) % 360, 0.01);
            before += won;
        }
    }

    @Test
    public void playGameOpensThePiano() {
        start();
        tap(2);
        assertEquals(PianoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheAppLinkAndPaysOnce() {
        start();
        // Two shares still give 50 coins, so the reward is paid only on the first.
        for (int i = 0; i < 2; i++) {
            tap(3);
            Intent send = started();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.bradezo.ucnbc"));
            assertEquals("50", coins());
        }
        assertTrue(new SessionManager(activity).getUser().isShare());
    }

    @Test
    public void guidesAndPagesOpenTheirSites() {
        start();
        // Positions 4 to 9: two guides, three pages and a website link.
        String[] sites = {"https://guides-site.example/", "https://guides-site.example/",
                "https://www.facebook.com/sample-page-000000", "https://instagram.com/sample_account",
                "https://www.youtube.com/channel/SAMPLE_CHANNEL_ID", "https://guides-site.example"};
        for (int i = 0; i < sites.length; i++) {
            tap(4 + i);
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(sites[i], view.getDataString());
        }
        // No entry started a second activity.
        assertNull(started());
        // the two guides pay nothing, each of the four pages 50
        assertEquals("200", coins());
    }

    @Test
    public void eachPagePaysOnlyOnItsFirstTapAcrossRestarts() {
        start();
        // A repeated tap on the same page pays nothing more.
        tap(6);
        tap(6);
        assertEquals("50", coins());
        tap(7);
        assertEquals("100", coins());

        // A restart reloads the saved flags, so pages already paid stay paid.
        start();
        assertEquals("100", coins());
        tap(6);
        tap(7);
        assertEquals("100", coins());
        User user = new SessionManager(activity).getUser();
        assertTrue(user.isFacebook() && user.isInstagram());
        assertFalse(user.isYoutube() || user.isWebsite() || user.isShare());
        tap(8);
        // An unpaid page still pays 50 after the restart.
        assertEquals("150", coins());
    }
}
