/* Stand-in for the Bigo Ads SDK's RewardVideoAdLoader (not served here): answers through its listener. */
package sg.bigo.ads.api;

/**
 * Builds the rewarded ad locally; the real Bigo SDK fetches ads from its servers.
 */
public final class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        Loads.answer(request.slotId, listener, () -> new RewardVideoAd(request.slotId));
    }

    public static final class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
