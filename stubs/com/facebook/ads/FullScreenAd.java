// Stand-in for the ad SDK (com.facebook.ads), which no registry serves: only the members the app calls.
// The load of a full-screen ad: it always fills, calling onAdLoaded on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd<L extends AdListener> implements Ad {

    protected L listener;
    private boolean loaded;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Subclasses report what the shown ad does after this. */
    public void show() {
        loaded = false;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public class LoadAdConfig {

        private L listener;

        public LoadAdConfig withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
