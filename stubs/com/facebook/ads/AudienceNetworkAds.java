// Stand-in for the ad SDK (com.facebook.ads), which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
