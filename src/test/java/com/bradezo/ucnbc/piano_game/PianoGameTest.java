/*
 * Plays the piano game under Robolectric, with the media player shadowed so that each prepared
 * tone is counted. Every test starts with sound on and a freshly set-up PianoActivity. The looper
 * is idled after clicks, and wait() moves the clock forward to run the game's timers. The rules
 * checked are these: a right tap on the bottom row scores and removes it, a wrong tap or the end
 * of 60 seconds ends the round and pays 2 coins, and two seconds later the play-again screen
 * appears. The sound flag and the remaining time are static fields, so they carry over between
 * tests unless reset.
 */
package com.bradezo.ucnbc.piano_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.piano_game.fragment.Piano_Home_Fragment;
import com.bradezo.ucnbc.piano_game.fragment.PlayAgainFragment;
import com.bradezo.ucnbc.sessionmanager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PianoGameTest {

    /**
     * Kept so tests can drive pause, stop, resume and destroy themselves.
     */
    ActivityController<PianoActivity> controller;
    PianoActivity activity;
    /**
     * Counts media sources asked about, which is one per tone the game prepares.
     */
    int tones;
    List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // the host's part: Robolectric's media player is told about the app's tones
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            tones++;
            // Each tone lasts 100 ms and is ready at once, so 100 ms of idling reaches its end.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // Players are recorded in creation order, so index 0 is the first tone played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The flag is static, and a test that mutes it would otherwise leave later tests silent.
        Piano_Home_Fragment.sound = true;
        open();
    }

    private void open() {
        // setup() creates, starts and resumes the activity.
        controller = Robolectric.buildActivity(PianoActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper's clock, running every delayed post due within that time.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private User user() {
        return new SessionManager(activity).getUser();
    }

    private void play() {
        click(R.id.text_play);
        assertTrue(screen() instanceof Piano_Home_Fragment);
    }

    /** Taps a lane of a row: the coloured one when right, the next one otherwise. */
    private void tap(int row, boolean right) {
        RecyclerView rows = activity.findViewById(R.id.recycler_View);
        ViewGroup lanes = (ViewGroup) rows.findViewHolderForAdapterPosition(row).itemView;
        // The coloured lane is the first child whose background is not white.
        int coloured = 0;
        while (((ColorDrawable) lanes.getChildAt(coloured).getBackground()).getColor() == Color.WHITE) {
            coloured++;
        }
        // The next lane wraps around, so a coloured lane 3 gives a wrong tap on lane 0.
        lanes.getChildAt(right ? coloured : (coloured + 1) % 4).performClick();
        idle();
    }

    private int rowsLeft() {
        return ((RecyclerView) activity.findViewById(R.id.recycler_View)).getAdapter().getItemCount();
    }

    @Test
    public void startScreenShowsTopScoreTogglesSoundAndQuits() {
        User user = new User();
        user.setHigh_score(7);
        new SessionManager(RuntimeEnvironment.getApplication()).setUser(user);
        activity = Robolectric.setupActivity(PianoActivity.class);
        // The start screen shows the saved best score.
        assertEquals("Top Score: 7", text(R.id.text_top_score));

        assertEquals("Sound", text(R.id.text_sound));
        // Each tap flips both the label and the static flag.
        click(R.id.text_sound);
        assertEquals("Mute", text(R.id.text_sound));
        assertFalse(Piano_Home_Fragment.sound);
        click(R.id.text_sound);
        assertEquals("Sound", text(R.id.text_sound));
        assertTrue(Piano_Home_Fragment.sound);

        click(R.id.text_quit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playShowsTheAdThenAGameOfSixtySeconds() {
        // Not idled, so the spinner can be seen before the game screen replaces it.
        activity.findViewById(R.id.text_play).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());

        idle();
        assertFalse(spinner.isShowing());
        assertTrue(screen() instanceof Piano_Home_Fragment);
        assertEquals(60, Piano_Home_Fragment.time);
        assertEquals("0", text(R.id.text_score));
        // A round starts with 160 rows and 60 seconds on the clock.
        assertEquals(160, rowsLeft());
    }

    @Test
    public void rightTapScoresPlaysItsToneAndRemovesTheRow() {
        play();
        // Row 0 is the bottom row.
        tap(0, true);
        assertEquals("Score: 1", text(R.id.text_score));
        assertEquals(159, rowsLeft());
        assertEquals(1, tones);
        // After the tone's 100 ms the player has been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        Piano_Home_Fragment.sound = false;
        tap(0, true);
        assertEquals("Score: 2", text(R.id.text_score));
        // While muted, no new tone is prepared.
        assertEquals(1, tones);
    }

    @Test
    public void wrongTapEndsTheGameRaisesHighScorePaysTwoThenPlayAgainScreen() {
        play();
        tap(0, true);
        tap(0, false);
        Dialog gameOver = ShadowDialog.getLatestDialog();
        assertTrue(gameOver.isShowing());
        // The wrong tap also plays a tone, which makes two.
        assertEquals(2, tones);
        assertEquals(1, user().getHigh_score());
        // A round ending with score 1 beats the old best of 0 and pays 2 coins.
        assertEquals("2", user().getCoins());

        // Two seconds later the dialog closes and the play-again screen shows the final score.
        wait(2);
        assertFalse(gameOver.isShowing());
        assertTrue(screen() instanceof PlayAgainFragment);
        assertEquals("Score: 1", text(R.id.text_score));
    }

    @Test
    public void gameEndsOnlyOnTheBottomRowsColouredLaneOrTimeOut() {
        // a row above the bottom
        play();
        // Even the coloured lane of a row above the bottom ends the round. The grid's adapter is
        // detached, and a score of 0 sets no new best.
        tap(1, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_View)).getAdapter());
        assertEquals(0, user().getHigh_score());
        wait(2);

        // a high score not beaten stays
        User user = user();
        user.setHigh_score(5);
        new SessionManager(activity).setUser(user);
        click(R.id.text_play_again);
        tap(0, true);
        tap(0, false);
        assertEquals(5, user().getHigh_score());
        // A score of 1 does not beat the best of 5, yet the round still pays: 2 + 2 = 4 coins.
        assertEquals("4", user().getCoins());
        wait(2);

        // time running out
        click(R.id.text_play_again);
        // After 59 seconds the round is still on, and one more second ends it with "done!" and
        // another 2 coins, making 6.
        wait(59);
        assertTrue(screen() instanceof Piano_Home_Fragment);
        wait(1);
        assertEquals("done!", text(R.id.text_time));
        assertEquals("6", user().getCoins());
        wait(2);
        assertTrue(screen() instanceof PlayAgainFragment);
    }

    @Test
    public void leavingTheGameScreenEndsItsClockAndWaitsForTheReturn() {
        // in the background during the two seconds after game over
        play();
        tap(0, false);
        // Game over while in the background: the play-again screen is shown once the activity
        // returns.
        controller.pause().stop();
        wait(2);
        controller.start().resume();
        idle();
        assertTrue(screen() instanceof PlayAgainFragment);

        // closed mid-round, then closed during a game over
        click(R.id.text_play_again);
        // Destroyed mid-round, then the clock runs a full minute. The test passes only if no
        // leftover timer throws.
        controller.pause().stop().destroy();
        wait(60);
        open();
        play();
        tap(0, false);
        // The same check, this time destroying during the two seconds after a game over.
        controller.pause().stop().destroy();
        wait(2);
    }

    @Test
    public void playAgainScreenGoesHomeRestartsOrRevives() {
        play();
        tap(0, true);
        tap(0, true);
        wait(5);
        // The remaining time after two right taps and five seconds.
        String left = text(R.id.text_time);
        tap(0, false);
        wait(2);
        assertEquals("Score: 2", text(R.id.text_score));

        // Revive returns to the game with the score and the remaining time kept.
        click(R.id.text_revive);
        assertTrue(screen() instanceof Piano_Home_Fragment);
        assertEquals("2", text(R.id.text_score));
        assertEquals(left, String.valueOf(Piano_Home_Fragment.time));
        tap(0, false);
        wait(2);
        assertEquals("Score: 2", text(R.id.text_score));

        // Play again starts over at 0 points and 60 seconds.
        click(R.id.text_play_again);
        assertEquals("0", text(R.id.text_score));
        assertEquals(60, Piano_Home_Fragment.time);
        tap(0, false);
        wait(2);

        // Home leaves the game by finishing the activity.
        click(R.id.text_home);
        assertTrue(activity.isFinishing());
    }
}

