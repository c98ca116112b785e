/*
 * Application subclass that initializes the Audience Network ads SDK when the app starts and turns
 * its test mode off.
 */
package com.bradezo.ucnbc.utils;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AppUtils extends Application {
    @Override

    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        AdSettings.setTestMode(false);

    }
}
