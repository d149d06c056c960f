package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

/**
 * Options of a native load.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * @return the ad category asked of the network; the builder sets none, so null
     */
    public String getAdCategory() {
        return null;
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
