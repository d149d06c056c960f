/* Stand-in for the Bigo Ads SDK's BannerAdLoader (not served here): answers through its listener. */
package sg.bigo.ads.api;

import sg.bigo.ads.BigoAdSdk;

/**
 * Builds the banner locally; the real Bigo SDK fetches ads from its servers.
 */
public final class BannerAdLoader {
    private final AdLoadListener<BannerAd> listener;

    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        Loads.answer(request.slotId, listener, () -> new BannerAd(BigoAdSdk.context(), request));
    }

    public static final class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
