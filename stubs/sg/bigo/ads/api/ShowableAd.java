/*
 * Part of the Bigo Ads SDK stand-in (not served here): plays a loaded full-screen ad in the
 * resumed activity and reports it to the interaction listener.
 */
package sg.bigo.ads.api;

import sg.bigo.ads.BigoAdSdk;
import standin.FullScreenAd;

abstract class ShowableAd {
    private static final int SHOW_FAILED = 1002;
    private final String slotId;
    AdInteractionListener listener;

    ShowableAd(String slotId) {
        this.slotId = slotId;
    }

    public void show() {
        AdInteractionListener l = listener;
        boolean rewarded = l instanceof RewardAdInteractionListener;
        boolean shown = FullScreenAd.show(BigoAdSdk.topActivity(), "Ad " + slotId, rewarded, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                l.onAdOpened();
                l.onAdImpression();
            }

            @Override
            public void onClicked() {
                l.onAdClicked();
            }

            @Override
            public void onRewarded() {
                ((RewardAdInteractionListener) l).onAdRewarded();
            }

            @Override
            public void onClosed(boolean completed) {
                l.onAdClosed();
            }
        });
        if (!shown) {
            FullScreenAd.MAIN.post(() -> l.onAdError(new AdError(SHOW_FAILED, "no activity to show in")));
        }
    }
}
