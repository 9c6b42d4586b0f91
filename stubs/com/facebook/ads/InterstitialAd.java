// Stand-in for the ad network SDK's interstitial. There is no ad network here: loadAd always
// fails with "no fill", told to the listener on the main thread, and show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static final String TAG = "InterstitialAd";
    private static final int NO_FILL = 1001;

    private final String placementId;
    private AbstractAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = new AdError(NO_FILL, "No fill for " + placementId);
                Log.i(TAG, error.toString());
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    /**
     * Returns whether an ad was shown: never, as none ever loads.
     */
    public boolean show() {
        return false;
    }
}
