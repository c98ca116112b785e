/*
 * Lists reward tiles that each cost a fixed number of coins. When the user can afford one, it
 * mails a request with their contact details to a fixed address and deducts the price only after
 * the mail is sent. A tap first goes through requestHeldBack, which blocks while another request
 * is in flight or while the profile lacks a name, email or phone; then the stored balance is
 * compared with the price. The price is left in the shared coins field and read back by mailsender
 * when the mail finishes, and the sending flag keeps a second tap from replacing it meanwhile.
 */
package com.bradezo.ucnbc.fragment.witdraw;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.mail.MailService;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.sessionmanager.SessionManager;

public class WithdrawFragment extends Fragment {

    CardView bc_second, bc_third, pubg_first, freefire_third, pubg_third, bc_first, pubg_second, freefire_second, freefire_first;
    TextView text_coins, text_name;
    SessionManager manager;
    /**
     * Price of the latest request, set by each tile before its balance check and subtracted in
     * onPostExecute; a failed check leaves it set but starts no task, so nothing is deducted.
     */
    int coins = 0;
    // true from a request's start until its mail is sent or has failed
    boolean sending = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);

        bc_second = view.findViewById(R.id.bc_two);
        bc_third = view.findViewById(R.id.bc_three);
        pubg_first = view.findViewById(R.id.pubg_first);
        freefire_third = view.findViewById(R.id.freefire_three);
        pubg_third = view.findViewById(R.id.pubg_three);
        bc_first = view.findViewById(R.id.bc_first);
        pubg_second = view.findViewById(R.id.pubg_two);
        freefire_second = view.findViewById(R.id.freefire_two);
        freefire_first = view.findViewById(R.id.freefire_first);


        text_coins = view.findViewById(R.id.text_coins);
        text_name = view.findViewById(R.id.text_name);

        manager = new SessionManager(getActivity());
        User user = manager.getUser();

        // With no stored name, the field shows a hint asking for a profile update.
        if (!user.getName().isEmpty()) {
            text_name.setText(user.getName());
        } else {
            text_name.setHint("Update profile");
        }

        text_coins.setText(user.getCoins());

        bc_first.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            } else {
                // The price is set before the check so that mailsender can read it; every tile
                // repeats this pattern, and only the price and the reward text differ.
                coins = 12000;
                // Coins are stored as a string and read fresh from the session on each tap; a
                // non-numeric value makes Integer.valueOf throw NumberFormatException. With 13000
                // stored, this 12000 tile sends, a later success leaves 1000, and the 14000 tiles
                // show the toast.
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 12000) {
                    // The recipient goes first and the mail body second, matching how
                    // doInBackground reads strings[0] and strings[1]. execute runs onPreExecute at
                    // once, so sending is already true before this handler returns.
                    new mailsender().execute("withdraw.admin@mail.example", request("32BC"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bc_second.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            } else {
                coins = 14000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 14000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("BC (14000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });



        bc_third.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            } else {
                coins = 16000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 16000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("BC (16000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });



        pubg_third.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            } else {
                coins = 16000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 16000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("PUBG (16000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });

        freefire_third.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            } else {
                coins = 16000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 16000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("Free Fire (16000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });

        freefire_second.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            }
            else {
                coins = 14000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 14000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("Free Fire (14000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });

        freefire_first.setOnClickListener(v -> {
            if (requestHeldBack()) {
                return;
            }
            else {
                coins = 12000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 12000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("Free Fire (12000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pubg_first.setOnClickListener(v -> {
            if (requestHeldBack()){
                return;
            }
            else {
                coins = 12000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 12000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("PUBG (12000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }

        });

        pubg_second.setOnClickListener(v -> {
            if (requestHeldBack()){
                return;
            }
            else {
                coins = 14000;
                int c = Integer.valueOf(manager.getUser().getCoins());
                if (c >= 14000) {
                    new mailsender().execute("withdraw.admin@mail.example", request("PUBG (14000 coins)"));
                } else {
                    Toast.makeText(getActivity(), "No enough coins", Toast.LENGTH_SHORT).show();
                }
            }

        });



        return view;
    }

    /**
     * The request mail's body: the user's name, email and phone, and what is asked.
     */
    private String request(String reward) {
        User user = manager.getUser();
        // Puts each field on its own line and ends with the reward label, for example "has request
        // for PUBG (12000 coins)".
        return "Name: " + user.getName() + "\n" + "Email: " + user.getEmail() + "\n" + "Phone: " + user.getPhone() + "\n" + "has request for " + reward;
    }

    /**
     * Returns true to stop a tap: silently while a mail is pending, or with a toast when the name,
     * phone or email is empty; false lets the tile go on to its balance check.
     */
    public boolean requestHeldBack() {

        // a request on its way holds the others back, as its price is not yet deducted
        if (sending) {
            return true;
        }
        if (manager.getUser().getName().isEmpty() || manager.getUser().getPhone().isEmpty() || manager.getUser().getEmail().isEmpty()) {
            Toast.makeText(getActivity(), "Complete your profile first.", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Sends the request mail off the UI thread and deducts the price on success, using the
     * enclosing fragment's manager, coins and sending fields.
     */
    private class mailsender extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            sending = true;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // A separate SessionManager is made here on the background thread, from the
                // fragment's activity, to read the user's name.
                SessionManager manager = new SessionManager(getActivity());
                MailService service = new MailService("withdraw.admin@mail.example", "YOUR_MAIL_PASSWORD");
                // Passes the subject, the body, the user's name and the recipient, and returns the
                // recipient so that onPostExecute can tell success from failure.
                service.sendMail("Ads Withdrawel", strings[1], manager.getUser().getName(), strings[0]);
                return strings[0];

            } catch (Exception e) {
                // Toasts must be shown on the UI thread
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "Try with an other mail", Toast.LENGTH_SHORT).show());
                }
                // Any exception ends in the null return below, which onPostExecute treats as no
                // mail sent.
                Log.e("SendMail", e.getMessage(), e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("DONE", "Done here.");
            // Cleared before the null check, so a failed mail frees the tiles for another try.
            sending = false;
            // null when the mail failed: then nothing is deducted
            if (s == null) {
                return;
            }

            // The balance is read again from the session and the price taken off, so 16000 stored
            // and a 14000 request leave "2000".
            User user = manager.getUser();
            int c = Integer.valueOf(user.getCoins());
            user.setCoins(String.valueOf(c - coins));
            manager.setUser(user);

        }
    }
}
