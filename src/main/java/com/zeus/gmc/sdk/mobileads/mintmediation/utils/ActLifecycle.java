/*
 * Keeps a process-wide reference to the most recently started Activity so other code can reach it
 * through getActivity(). init() registers the singleton for lifecycle callbacks on the Application
 * and seeds the reference when the passed context is itself an Activity. onActivityStarted
 * replaces the reference unless the activity's toString() contains one of the excluded patterns.
 * onActivityDestroyed clears it only when the destroyed activity is the one held. The remaining
 * callbacks only log.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.crash.CrashReporter;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class would
 * 1. Maintain a global Activity reference
 */
public class ActLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActLifecycle";

    /**
     * Holds a strong reference, which is why onActivityDestroyed clears it: a destroyed activity
     * left here would stay reachable and could not be garbage-collected. The AtomicReference lets
     * callers on other threads read the latest value set on the main thread.
     */
    private final AtomicReference<Activity> currentActivity = new AtomicReference<>(null);

    /**
     * Set only after registration succeeds, so a failed init() leaves it false and a later call
     * tries again.
     */
    private volatile boolean initialized = false;

    // Activities whose description contains one of these are not tracked
    private static final String[] excludedActivityPatterns = new String[]{
            new String(Base64.decode("Y29tLmdvb2dsZS5hbmRyb2lkLmdtcy5hZHM=", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmZhY2Vib29rLmFkcw==", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLnVuaXR5M2Quc2VydmljZXMuYWRz", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLnZ1bmdsZQ==", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmFkY29sb255", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmFwcGxvdmlu", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLm1vcHVi", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLnRhcGpveQ==", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmNoYXJ0Ym9vc3Q=", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmJ5dGVkYW5jZS5zZGs=", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmlyb25zb3VyY2Uuc2RrLmNvbnRyb2xsZXI=", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLm15LnRhcmdldA==", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLm1pbnRlZ3JhbC5tc2Rr", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmNoYXJ0Ym9vc3RfaGVsaXVtLnNkaw==", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLnFxLmUuYWRz", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLnlhbmRleC5tb2JpbGUuYWRz", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmFtYXpvbi5kZXZpY2UuYWRz", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLmlubW9iaS5hZHM=", Base64.NO_WRAP), Charset.forName("UTF-8")),
            new String(Base64.decode("Y29tLm1icmlkZ2UubXNkaw==", Base64.NO_WRAP), Charset.forName("UTF-8"))
    };

    /**
     * A plain substring test on toString(), so a pattern matches wherever it appears in the
     * description, not only as a prefix. The activity must not be null.
     */
    private boolean isExcludedActivity(Activity activity) {
        String activityName = activity.toString();
        for (String pattern : excludedActivityPatterns) {
            if (activityName.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and the JVM's
     * class-initialization locking makes that creation thread-safe without explicit
     * synchronization.
     */
    private static final class InstanceHolder {
        private static final ActLifecycle INSTANCE = new ActLifecycle();
    }

    public static ActLifecycle getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActLifecycle() {

    }

    /**
     * Returns null before any tracked activity has started and after the tracked activity is
     * destroyed, so callers must check.
     */
    public Activity getActivity() {
        return currentActivity.get();
    }

    /**
     * A null context or a repeat call returns at once. If getApplicationContext() is not an
     * Application, the cast throws, the exception is reported, and the object stays uninitialized.
     */
    public void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        try {
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(this);
            // Seeding here lets getActivity() work before the next onActivityStarted fires; this
            // path skips the exclusion check.
            if (context instanceof Activity) {
                currentActivity.set((Activity) context);
            }
            initialized = true;
        } catch (Exception exception) {
            CrashReporter.getInstance().reportException(exception);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        MLog.v(TAG, "onActivityCreated: " + activity.toString());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MLog.d(TAG, "onActivityDestroyed: " + activity.toString());
        Activity cached = currentActivity.get();
        // Compares identity, so destroying an older activity after a newer one has started leaves
        // the newer reference in place.
        if (cached == activity) {
            MLog.d(TAG, "clear activity reference");
            currentActivity.set(null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MLog.d(TAG, "onActivityPaused: " + activity.toString());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MLog.d(TAG, "onActivityResumed: " + activity.toString());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        MLog.d(TAG, "onActivitySaveInstanceState: " + activity.toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MLog.v(TAG, "onActivityStarted: " + activity.toString());
        // Excluded activities leave the previous reference untouched, so getActivity() keeps
        // returning the last non-excluded activity while an excluded one is on screen.
        if (isExcludedActivity(activity)) {
            //ignore
            return;
        }
        Activity cached = currentActivity.get();
        if (cached == null || cached != activity) {
            currentActivity.set(activity);
            MLog.d(TAG, "update activity reference: " + activity.toString());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MLog.d(TAG, "onActivityStopped: " + activity.toString());
    }
}
