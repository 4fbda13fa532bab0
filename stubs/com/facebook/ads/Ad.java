// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk): an ad.
package com.facebook.ads;

/**
 * Declares no methods in this stub, unlike the SDK's Ad, which declares loadAd() and destroy().
 */
public interface Ad {
}
