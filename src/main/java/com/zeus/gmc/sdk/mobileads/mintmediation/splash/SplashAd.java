/*
 * Static entry points for the splash placement, each of which reaches the placement's Loader
 * through loader(). loader() asks AdManager2 for the ad of type 4 and passes Loader::new as the
 * way to build one from a ZoneConfig. Loader is an EventWaterfall: the events CallbackManager
 * forwards arrive in its onEvent overrides, which turn them into SplashAdListener calls. A show
 * needs isReady to be true first.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.EventWaterfall;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash.NativeSplash;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseSplashEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;

/**
 * The default splash placement (the config's first placement of type 4). Its instances are the
 * networks' splash classes, or their native ads (NativeSplash) for instances marked native; a
 * show puts a full-screen container over the activity and removes it when the splash is dismissed
 * or fails.
 */
public final class SplashAd {
    /**
     * The same type goes to AdManager2 for both the loader and the listener, and to
     * EventWaterfall, so all three refer to one placement.
     */
    private static final int SPLASH = 4;

    private SplashAd() {
    }

    private static Loader loader() {
        return AdManager2.getInstance().getAd(SPLASH, Loader::new);
    }

    public static void setSplashAdListener(SplashAdListener listener) {
        SdkUtil.printApiLog("SplashAd.setSplashAdListener", listener);
        // The listener is kept in AdManager2 and not in the Loader, and listener() looks it up on
        // every event, so a listener set after loadAd still gets the events that follow.
        AdManager2.getInstance().setListener(SPLASH, listener);
    }

    public static void loadAd() {
        SdkUtil.printApiLog("SplashAd.loadAd");
        loader().load();
    }

    public static boolean isReady() {
        return loader().isReady();
    }

    public static void showAd(Activity activity) {
        SdkUtil.printApiLog("SplashAd.showAd", activity);
        loader().show(activity);
    }

    private static final class Loader extends EventWaterfall {
        private ViewGroup mContainer;

        Loader(ZoneConfig zone) {
            super(SPLASH, zone);
        }

        @Override
        protected BaseAdEvent createEvent(BaseInstance ins) throws Exception {
            // Instances marked native get a NativeSplash built from their mediation id; all others
            // are built by EventWaterfall's default.
            return ins.isNative() ? new NativeSplash(ins.getMediationId()) : super.createEvent(ins);
        }

        private static SplashAdListener listener() {
            return AdManager2.getInstance().getListener(SPLASH);
        }

        boolean isReady() {
            // Ready needs three things: no load running, an event present, and that event
            // reporting itself ready. The cast assumes the events of this placement are
            // BaseSplashEvent subclasses.
            return !isLoading() && mEvent != null && ((BaseSplashEvent) mEvent).isReady();
        }

        void show(Activity activity) {
            if (!isReady()) {
                // A show when nothing is ready takes the same failure path as a network failure,
                // so the listener gets onSplashAdShowFailed with this error.
                onEventShowFailed(new AdapterError(341, "No Ad Ready"));
                return;
            }
            // Each show makes a new container and keeps it in mContainer, so that the dismiss and
            // failure handlers can remove it. The container is added to the activity before the
            // event draws into it.
            mContainer = new FrameLayout(activity);
            activity.addContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((BaseSplashEvent) mEvent).show(activity, mContainer);
        }

        private void removeContainer() {
            // The parent check covers a container that is no longer attached. Clearing mContainer
            // makes a second dismiss or failure do nothing.
            if (mContainer != null && mContainer.getParent() != null) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }
            mContainer = null;
        }

        @Override
        protected void onLoaded() {
            if (listener() != null) listener().onSplashAdLoad();
        }

        @Override
        protected void onLoadFailed(String message) {
            if (listener() != null) listener().onSplashAdFailed(message);
        }

        @Override
        public void onEventShowed() {
            // The listener hears of the show only when EventWaterfall's onInsShowed returns true.
            if (onInsShowed() && listener() != null) listener().onSplashAdShowed(getPlacementId());
        }

        @Override
        public void onEventClicked() {
            if (listener() != null) listener().onSplashAdClicked(getPlacementId());
        }

        @Override
        public void onEventShowFailed(AdapterError error) {
            removeContainer();
            // The listener gets the error as its toString text.
            if (listener() != null) listener().onSplashAdShowFailed(getPlacementId(), error.toString());
        }

        @Override
        public void onEventTick(long millisUntilFinished) {
            if (listener() != null) listener().onSplashAdTick(millisUntilFinished);
        }

        @Override
        public void onEventDismissed() {
            removeContainer();
            if (listener() != null) listener().onSplashAdDismissed(getPlacementId());
        }
    }
}
