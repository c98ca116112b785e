/*
 * Sends a fixed withdrawal mail to one address when the withdraw view is tapped. The tap starts an
 * AsyncTask, so the mail call runs off the main thread. The task reads the signed-in user's name
 * from the session and passes it, with the destination, to MailService.sendMail. Any exception is
 * logged and reported with a toast posted back to the UI thread, and the task hands null to
 * onPostExecute.
 */
package com.bradezo.ucnbc.mail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.sessionmanager.SessionManager;

public class Mail_Withdraw_Activity extends AppCompatActivity {
    TextView withdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail__withdraw_);
        withdraw=findViewById(R.id.withdraw);
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can be executed only once, so each tap builds a new task.
                new mailsender().execute("withdraw@mail.example");

            }
        });


    }

    private class mailsender extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... Dest) {
            try {

                SessionManager manager = new SessionManager(getApplicationContext());
                MailService androidEmail = new MailService("sender@mail.example",
                        "YOUR_MAIL_PASSWORD");

                // The user's name is the third argument and Dest[0], the only address passed to
                // execute, is the fourth.
                androidEmail.sendMail("Ads Withdrawel","This is test message for withdrawl and will be replaced with the given note.",
                        manager.getUser().getName(), Dest[0]);


            } catch (Exception e) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Try with an other mail",Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("SendMail", e.getMessage(), e);

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

    }


}
