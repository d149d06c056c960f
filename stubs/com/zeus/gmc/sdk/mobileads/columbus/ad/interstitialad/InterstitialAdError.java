/* Stand-in for the ad SDK's InterstitialAdError (not served here): why an interstitial load failed. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

public class InterstitialAdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public InterstitialAdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return "InterstitialAdError{code=" + mErrorCode + ", message=" + mErrorMessage + "}";
    }
}
