/* Stand-in for the Bigo Ads SDK's RewardAdInteractionListener (not served here). */
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
