// Stand-in for the ad network SDK's AdError: why an ad failed to load.
package com.facebook.ads;

public class AdError {

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
