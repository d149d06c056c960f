/* Stand-in for Yandex Mobile Ads' AdRequestError (not served here): why a load failed. */
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public static final int INVALID_REQUEST = 2;
    private final int mCode;
    private final String mDescription;

    public AdRequestError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "AdRequestError{code=" + mCode + ", description=" + mDescription + "}";
    }
}
