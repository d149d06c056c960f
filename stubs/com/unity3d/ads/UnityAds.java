/*
 * Stand-in for the Unity Ads SDK's UnityAds (not served here): init, then load and show by
 * placement id, all answered on the main thread. An empty game or placement id is an invalid
 * argument; a show needs a loaded placement and plays it once.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.FullScreenAd;

public final class UnityAds {
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    private static volatile boolean sInitialized;

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR, INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, INVALID_ARGUMENT, NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED, NOT_READY, INVALID_ARGUMENT
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED, COMPLETED
    }

    private UnityAds() {
    }

    /**
     * This stub returns a fixed string; the real SDK reports the version of the build that is
     * linked in.
     */
    public static String getVersion() {
        return "4.7.1";
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * This stub ignores context and testMode; in Unity Ads, test mode makes the SDK serve test ads
     * for the game.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        FullScreenAd.MAIN.post(() -> {
            if (gameId == null || gameId.trim().isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "invalid game id");
            } else {
                sInitialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (!sInitialized) {
            FullScreenAd.MAIN.post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized"));
            return;
        }
        FullScreenAd.answerLoad(placementId, () -> {
            LOADED.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        }, message -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, message));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!sInitialized) {
            FullScreenAd.MAIN.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "not initialized"));
        } else if (placementId == null || !LOADED.remove(placementId)) {
            FullScreenAd.MAIN.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement not loaded"));
        } else if (!FullScreenAd.show(activity, "Ad " + placementId, false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                listener.onUnityAdsShowStart(placementId);
            }

            @Override
            public void onClicked() {
                listener.onUnityAdsShowClick(placementId);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onUnityAdsShowComplete(placementId, completed
                        ? UnityAdsShowCompletionState.COMPLETED : UnityAdsShowCompletionState.SKIPPED);
            }
        })) {
            LOADED.add(placementId);
            FullScreenAd.MAIN.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT, "no activity to show in"));
        }
    }
}
