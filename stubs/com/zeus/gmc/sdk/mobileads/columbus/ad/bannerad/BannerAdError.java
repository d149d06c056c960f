/* Stand-in for the ad SDK's BannerAdError (not served here): why a banner load failed. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

public class BannerAdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public BannerAdError(int errorCode, String errorMessage) {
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
        return "BannerAdError{code=" + mErrorCode + ", message=" + mErrorMessage + "}";
    }
}
