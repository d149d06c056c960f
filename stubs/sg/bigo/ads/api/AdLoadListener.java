/* Stand-in for the Bigo Ads SDK's AdLoadListener (not served here). */
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
