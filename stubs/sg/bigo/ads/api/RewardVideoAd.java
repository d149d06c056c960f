/* Stand-in for the Bigo Ads SDK's RewardVideoAd (not served here): a loaded rewarded ad. */
package sg.bigo.ads.api;

public final class RewardVideoAd extends ShowableAd {
    RewardVideoAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
}
