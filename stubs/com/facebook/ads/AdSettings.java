// Stand-in for Facebook Audience Network: global ad settings (nothing to set, no ad is served).
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignores the hash, where the SDK marks that device to get test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
