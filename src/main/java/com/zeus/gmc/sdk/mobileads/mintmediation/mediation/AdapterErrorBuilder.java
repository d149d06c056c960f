/*
 * Static factories that each delegate to build and differ only in the code: the three-argument
 * forms fix the generic code of their kind, and the four-argument forms pass the caller's code
 * through.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.text.TextUtils;

/**
 * Adapter errors with a message naming the ad type and adapter. The forms without a code use the
 * generic one of their kind: 151 init, 211 bad request, 251 load, 351 show.
 */
public final class AdapterErrorBuilder {
    private AdapterErrorBuilder() {
    }

    public static AdapterError buildInitError(String adType, String adapterName, String message) {
        return build(adType, adapterName, 151, message);
    }

    public static AdapterError buildInitError(String adType, String adapterName, int code, String message) {
        return build(adType, adapterName, code, message);
    }

    public static AdapterError buildLoadCheckError(String adType, String adapterName, String message) {
        return build(adType, adapterName, 211, message);
    }

    public static AdapterError buildLoadError(String adType, String adapterName, String message) {
        return build(adType, adapterName, 251, message);
    }

    public static AdapterError buildLoadError(String adType, String adapterName, int code, String message) {
        return build(adType, adapterName, code, message);
    }

    public static AdapterError buildShowError(String adType, String adapterName, String message) {
        return build(adType, adapterName, 351, message);
    }

    public static AdapterError buildShowError(String adType, String adapterName, int code, String message) {
        return build(adType, adapterName, code, message);
    }

    private static AdapterError build(String adType, String adapterName, int code, String message) {
        // The ad type is followed by one space only when not null or empty. For example adType
        // "Splash", adapterName "Net", message "no fill" gives "Splash Net: no fill", and adType
        // "" gives "Net: no fill", as in BaseAdsAdapter.initSDK.
        return new AdapterError(code, (TextUtils.isEmpty(adType) ? "" : adType + " ") + adapterName + ": " + message);
    }
}
