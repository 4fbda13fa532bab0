/*
 * decrypt returns the empty string for every call, without reading data or key.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

/**
 * Stands in for the decoder of the app's hidden constants (ad ids, licence key, server URLs).
 * It decodes nothing: every hidden value is absent, so the callers' own empty checks take over.
 */
public class StringDecryptor {

    public static String decrypt(String data, String key) {
        return "";
    }
}
