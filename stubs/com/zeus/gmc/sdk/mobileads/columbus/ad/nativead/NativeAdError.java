/* Stand-in for the ad SDK's NativeAdError (not served here): the load errors of its native and video ads. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

public enum NativeAdError {
    NETWORK_ERROR(1000, "network error"),
    NO_FILL(1001, "no fill"),
    LOAD_TOO_FREQUENTLY(1002, "load too frequently"),
    LOADING(1003, "ad is loading"),
    SERVER_ERROR(2000, "server error: invalid unit id");

    private final int mErrorCode;
    private final String mErrorMessage;

    NativeAdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
