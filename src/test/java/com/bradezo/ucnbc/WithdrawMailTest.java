/*
 * Drives the nine withdraw cards and the separate mail withdraw screen against a GreenMail SMTP
 * server on loopback. Before each test, setUp points MailService's host and port system properties
 * at that server and makes async tasks run inline, so a sent mail is already stored when the tap
 * returns. Each test seeds the saved user, opens the Withdraw tab and then checks the saved coins,
 * toasts and stored messages. A card deducts its price only after its mail has been sent.
 */
package com.bradezo.ucnbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bradezo.ucnbc.mail.Mail_Withdraw_Activity;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.sessionmanager.SessionManager;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Reward requests and the mail withdraw screen, with MailService pointed at GreenMail on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawMailTest {

    /**
     * A dynamic port avoids clashes with anything already listening. With authentication disabled,
     * the server accepts the login that MailService always attempts.
     */
    GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
    MainActivity activity;

    @Before
    public void setUp() {
        smtp.start();
        // MailService reads these properties in its constructor, so they must be set before any
        // screen builds one.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        // the mail tasks run at once, so that a test sees what they did
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        smtp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves the user before launching, because the Withdraw screen reads the session when it is
     * built. Each call starts a new MainActivity.
     */
    private void withdrawScreen(String name, String coins) {
        User user = new User();
        user.setName(name);
        user.setEmail("ann@mail.example");
        user.setPhone("555-0100");
        user.setCoins(coins);
        new SessionManager(RuntimeEnvironment.getApplication()).setUser(user);
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tab_withdraw).performClick();
        idle();
    }

    private void tap(int card) {
        activity.findViewById(card).performClick();
        idle();
    }

    /**
     * Reads the stored balance, not the label, so the check covers what was actually saved.
     */
    private String coins() {
        return new SessionManager(activity).getUser().getCoins();
    }

    @Test
    public void eachCardMailsItsRequestAndDeductsItsPrice() throws Exception {
        // The three arrays run in parallel: card i costs prices[i] and its mail names asked[i].
        int[] cards = {R.id.bc_first, R.id.bc_two, R.id.bc_three, R.id.pubg_first, R.id.pubg_two,
                R.id.pubg_three, R.id.freefire_first, R.id.freefire_two, R.id.freefire_three};
        int[] prices = {12000, 14000, 16000, 12000, 14000, 16000, 12000, 14000, 16000};
        String[] asked = {"32BC", "BC (14000 coins)", "BC (16000 coins)", "PUBG (12000 coins)",
                "PUBG (14000 coins)", "PUBG (16000 coins)", "Free Fire (12000 coins)",
                "Free Fire (14000 coins)", "Free Fire (16000 coins)"};
        // 130000 covers all nine cards: three rounds of 12000 + 14000 + 16000 is 126000, which
        // leaves 4000.
        withdrawScreen("Ann", "130000");
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        assertEquals("130000", ((TextView) activity.findViewById(R.id.text_coins)).getText().toString());

        int left = 130000;
        for (int i = 0; i < cards.length; i++) {
            tap(cards[i]);
            left -= prices[i];
            assertEquals(String.valueOf(left), coins());

            // The SMTP server keeps every message of the test, so the count grows by exactly one
            // per tap.
            MimeMessage[] mails = smtp.getReceivedMessages();
            assertEquals(i + 1, mails.length);
            MimeMessage mail = mails[i];
            assertEquals("withdraw.admin@mail.example", mail.getAllRecipients()[0].toString());
            assertEquals("Ads Withdrawel", mail.getSubject());
            // The body lines are joined with CRLF in the text GreenMail returns.
            assertEquals("Name: Ann\r\nEmail: ann@mail.example\r\nPhone: 555-0100\r\nhas request for " + asked[i],
                    GreenMailUtil.getBody(mail));
        }
    }

    @Test
    public void cardAsksForACompleteProfileThenEnoughCoins() {
        // An empty name blocks the request before any coin check, and the balance stays as it was.
        withdrawScreen("", "20000");
        tap(R.id.pubg_two);
        assertEquals("Complete your profile first.", ShadowToast.getTextOfLatestToast());
        assertEquals("20000", coins());

        // 13999 is one short of the 14000 card, so that card is refused and no mail is sent.
        withdrawScreen("Ann", "13999");
        tap(R.id.freefire_two);
        assertEquals("No enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals("13999", coins());
        assertEquals(0, smtp.getReceivedMessages().length);

        // The cheaper 12000 card still fits: 13999 - 12000 leaves 1999, and one mail is sent.
        tap(R.id.freefire_first);
        assertEquals("1999", coins());
        assertEquals(1, smtp.getReceivedMessages().length);

        // a second tap while the first request is on its way
        withdrawScreen("Ann", "20000");
        // The first click is not idled, so the second tap arrives while the first request is
        // pending. Only one goes through: 20000 - 12000 = 8000, and the count rises from 1 to 2.
        activity.findViewById(R.id.bc_first).performClick();
        tap(R.id.bc_first);
        assertEquals("8000", coins());
        assertEquals(2, smtp.getReceivedMessages().length);
    }

    @Test
    public void mailScreenSendsToTheWithdrawAddress() throws Exception {
        // Started on its own, outside MainActivity.
        Mail_Withdraw_Activity screen = Robolectric.setupActivity(Mail_Withdraw_Activity.class);
        screen.findViewById(R.id.withdraw).performClick();
        idle();

        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        // This screen mails a different address from the withdraw cards.
        assertEquals("withdraw@mail.example", mails[0].getAllRecipients()[0].toString());
        assertEquals("Ads Withdrawel", mails[0].getSubject());
    }

    @Test
    public void failedSendSaysTryAnotherMail() {
        // With the server stopped the connection fails, and the screen reports it with a toast
        // instead of crashing.
        smtp.stop();
        Mail_Withdraw_Activity screen = Robolectric.setupActivity(Mail_Withdraw_Activity.class);
        screen.findViewById(R.id.withdraw).performClick();
        idle();
        assertEquals("Try with an other mail", ShadowToast.getTextOfLatestToast());

        withdrawScreen("Ann", "12000");
        // Clears the screen's toast so that the next check can only pass on the card's own toast.
        ShadowToast.reset();
        tap(R.id.bc_first);
        assertEquals("Try with an other mail", ShadowToast.getTextOfLatestToast());
        // A failed send leaves the balance untouched.
        assertEquals("12000", coins());
    }
}
