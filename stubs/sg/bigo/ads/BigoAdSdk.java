/*
 * Stand-in for the Bigo Ads SDK's BigoAdSdk (not served here): keeps the config, the consent
 * choices and the app context, tracks the resumed activity for full-screen shows, and reports
 * init on the main thread.
 */
package sg.bigo.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

import sg.bigo.ads.api.AdConfig;
import standin.FullScreenAd;

public final class BigoAdSdk {
    private static final Map<ConsentOptions, Boolean> CONSENT = new EnumMap<>(ConsentOptions.class);
    private static AdConfig sConfig;
    private static Context sContext;
    private static Activity sActivity;

    public interface InitListener {
        void onInitialized();
    }

    private BigoAdSdk() {
    }

    public static String getSDKVersionName() {
        return "2.8.0";
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        sConfig = config;
        if (sContext == null) {
            if (context instanceof Activity) {
                sActivity = (Activity) context;
            }
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Tracker());
        }
        sContext = context.getApplicationContext();
        FullScreenAd.MAIN.post(listener::onInitialized);
    }

    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        CONSENT.put(option, consent);
    }

    /** Last consent set for the option, null when never set. */
    public static Boolean getUserConsent(ConsentOptions option) {
        return CONSENT.get(option);
    }

    /** App context from initialize, null before it. */
    public static Context context() {
        return sContext;
    }

    /** The activity full-screen ads show in. */
    public static Activity topActivity() {
        return sActivity;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            sActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sActivity == activity) {
                sActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }
}
