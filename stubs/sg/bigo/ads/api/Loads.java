/*
 * Part of the Bigo Ads SDK stand-in (not served here): answers a load on the main thread; it
 * fails before the SDK is initialized and for an empty slot id.
 */
package sg.bigo.ads.api;

import java.util.function.Supplier;

import sg.bigo.ads.BigoAdSdk;
import standin.FullScreenAd;

final class Loads {
    private static final int NOT_INITIALIZED = 1000;
    private static final int INVALID_REQUEST = 1001;

    private Loads() {
    }

    static <T> void answer(String slotId, AdLoadListener<T> listener, Supplier<T> ad) {
        if (BigoAdSdk.context() == null) {
            FullScreenAd.MAIN.post(() -> listener.onError(new AdError(NOT_INITIALIZED, "sdk not initialized")));
            return;
        }
        FullScreenAd.answerLoad(slotId, () -> listener.onAdLoaded(ad.get()),
                message -> listener.onError(new AdError(INVALID_REQUEST, message)));
    }
}
