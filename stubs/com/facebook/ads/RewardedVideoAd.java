// Stand-in for the ad SDK (com.facebook.ads), which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    @Override
    public void show() {
        super.show();
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
