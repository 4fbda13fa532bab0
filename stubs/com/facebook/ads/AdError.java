// Stand-in for Facebook Audience Network: the error passed to AdListener.onError.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final String errorMessage;

    /**
     * The code is dropped, and there is no getErrorCode() as in the SDK's AdError.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
