// Stand-in for the ad SDK (com.facebook.ads), which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    public void show() {
        super.show();
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
