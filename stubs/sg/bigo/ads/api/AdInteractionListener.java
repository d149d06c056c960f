/* Stand-in for the Bigo Ads SDK's AdInteractionListener (not served here). */
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
