/* Stand-in for the ad SDK's SplashAdError (not served here): why a splash load failed. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

public class SplashAdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public SplashAdError(int errorCode, String errorMessage) {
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
        return "SplashAdError{code=" + mErrorCode + ", message=" + mErrorMessage + "}";
    }
}
