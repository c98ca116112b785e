/*
 * Sets up the main screen as one fragment container plus three tab views, where each tab click
 * puts a newly built screen into the container in place of the current one. A fresh start shows
 * Home. A start from saved state leaves the restored fragment as it was.
 */
package com.bradezo.ucnbc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bradezo.ucnbc.fragment.home.HomeFragment;
import com.bradezo.ucnbc.fragment.profile.ProfileFragment;
import com.bradezo.ucnbc.fragment.witdraw.WithdrawFragment;

/**
 * The start: Home first, and three tabs that switch between Home, Withdraw and Profile.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each click builds a new fragment, so tapping the tab already shown still throws away
        // that screen's state and builds it again.
        findViewById(R.id.tab_home).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.tab_withdraw).setOnClickListener(v -> show(new WithdrawFragment()));
        findViewById(R.id.tab_profile).setOnClickListener(v -> show(new ProfileFragment()));

        // After recreation the fragment manager restores the fragment that was shown, and showing
        // Home here would replace it.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        // The commit runs later on the main thread, which is why the tests idle the looper after
        // each tab click. No back stack entry is added, so Back does not step through earlier
        // tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commit();
    }
}
