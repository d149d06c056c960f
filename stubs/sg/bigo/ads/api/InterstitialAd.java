/* Stand-in for the Bigo Ads SDK's InterstitialAd (not served here): a loaded interstitial. */
package sg.bigo.ads.api;

public final class InterstitialAd extends ShowableAd {
    InterstitialAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
