// Stand-in for the ad network SDK's listener base class: every callback does nothing until
// overridden.
package com.facebook.ads;

public abstract class AbstractAdListener {

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }
}
