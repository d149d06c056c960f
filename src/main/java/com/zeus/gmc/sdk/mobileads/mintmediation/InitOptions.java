/*
 * Holds the SDK start-up settings: app key, host URL, channel, default content URLs and preload ad
 * types. They are filled through the nested Builder and read back by getters. build copies the
 * builder's current values without validation, so any setter that was not called leaves its field
 * null.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InitOptions {
    private final String appKey;
    private final String hostUrl;
    private final String channel;
    private List<String> defaultContentUrls;

    private final List<MintAds.PRELOAD_AD_TYPE> preloadAdTypes;

    private InitOptions(Builder builder) {
        this.appKey = builder.appKey;
        this.hostUrl = builder.hostUrl;
        this.channel = builder.channel;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getDefaultContentUrls.
        this.defaultContentUrls = builder.defaultContentUrls;
        this.preloadAdTypes = builder.preloadAdTypes;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getDefaultContentUrls() {
        return defaultContentUrls;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public List<MintAds.PRELOAD_AD_TYPE> getPreloadAdTypes() {
        return preloadAdTypes;
    }

    @Override
    public String toString() {
        // Preload types print through PRELOAD_AD_TYPE.toString, giving labels such as
        // [rewardedVideo, interstitial].
        return "InitOptions{" +
                "mAppKey='" + appKey + '\'' +
                ", mChannel='" + channel + '\'' +
                ", mHostUrl='" + hostUrl + '\'' +
                ", mDefaultContentUrls=" + defaultContentUrls +
                ", mPreloadAdTypes=" + preloadAdTypes +
                '}';
    }

    /**
     * Setters return the builder for chaining. A builder can be built more than once, since build
     * reads its fields without clearing them.
     */
    public static class Builder {
        private String appKey;
        private String hostUrl;
        private String channel;
        private List<String> defaultContentUrls;
        private List<MintAds.PRELOAD_AD_TYPE> preloadAdTypes;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public InitOptions build() {
            return new InitOptions(this);
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder defaultContentUrls(List<String> defaultContentUrls) {
            this.defaultContentUrls = defaultContentUrls;
            return this;
        }

        public Builder hostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        /**
         * Copies the varargs into a fresh ArrayList and replaces any earlier call. With no
         * arguments the list is empty, not null.
         */
        public Builder preloadAdTypes(MintAds.PRELOAD_AD_TYPE... adTypes) {
            this.preloadAdTypes = new ArrayList<>();
            this.preloadAdTypes.addAll(Arrays.asList(adTypes));
            return this;
        }
    }
}
