/* Stand-in for the Bigo Ads SDK's InterstitialAdLoader (not served here): answers through its listener. */
package sg.bigo.ads.api;

/**
 * Builds the interstitial locally; the real Bigo SDK fetches ads from its servers.
 */
public final class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        Loads.answer(request.slotId, listener, () -> new InterstitialAd(request.slotId));
    }

    public static final class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
