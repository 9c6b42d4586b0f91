// Stand-in for the ad network SDK's Ad: what the listener is told about.
package com.facebook.ads;

public interface Ad {
}
