package com.dorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.squareup.picasso.Picasso;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each test starts from fresh adapters in the managers (the sandbox keeps statics), empty stand-in
 * read-backs and a resumed activity. The app's classes are instrumented so that their
 * System.currentTimeMillis() follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorrimex")
public abstract class AppTestBase {
    protected static final String TD_APP_ID = "1b1c1f3e2d4a4b5c8d7e6f9a0b1c2d3e";
    private static boolean picassoSet;
    protected final List<String> log = new ArrayList<>();
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected ViewGroup content;

    @Before
    public void freshState() throws Exception {
        if (!picassoSet) {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
            picassoSet = true;
        }
        fresh(AdManager.ins(), "com.dorrimex.ad.adapter.TopOnAdapter");
        fresh(AnalyticsManager.ins(), "com.dorrimex.analytics.adapter.AdjustAdapter",
                "com.dorrimex.analytics.adapter.ThinkingDataAdapter");
        AdManager.ins().splashShowed = false;
        log.clear();
        set(Adjust.class, null, "sConfig", null);
        Adjust.getEvents().clear();
        Adjust.getSessionCallbackParameters().clear();
        ((Map<?, ?>) field(ThinkingAnalyticsSDK.class, null, "sInstances")).clear();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        content = activity.findViewById(android.R.id.content);
    }

    // Loads the adapter classes as the host does (their static blocks register one each), then
    // puts fresh instances in their place.
    @SuppressWarnings("unchecked")
    protected static void fresh(Object manager, String... adapters) throws Exception {
        List<Object> list = (List<Object>) field(manager.getClass(), manager, "mAdapters");
        for (String name : adapters) Class.forName(name);
        list.clear();
        for (String name : adapters) list.add(Class.forName(name).getConstructor().newInstance());
    }

    protected static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    // The parsed manifest's bundle is shared by the sandbox's tests, so a copy is changed.
    protected void dropMetaData(String key) {
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData = new Bundle(info.metaData);
        info.metaData.remove(key);
    }

    protected void initAll() {
        AnalyticsManager.ins().init(activity, "google");
        AdManager.ins().init(activity);
    }

    // ThinkingData's n-th event: its name, then the fields of an Ad_Impression.
    protected static String tdImpression(int n) throws Exception {
        Map.Entry<String, JSONObject> e = ThinkingAnalyticsSDK.getInstance(TD_APP_ID).getEvents().get(n);
        JSONObject p = e.getValue();
        return String.join("|", e.getKey(), p.getString("ad_platform"), p.getString("ad_source"), p.getString("ad_format"),
                p.getString("ad_unit_name"), p.getString("currency"), String.valueOf(p.getDouble("value")));
    }

    protected AdManager.AdCallBack callBack(String tag) {
        return new AdManager.AdCallBack() {
            public void onStart(JSONObject data) { log.add(tag + " start " + data); }

            public void onFinish(JSONObject data) { log.add(tag + " finish " + data); }

            public void onClick(JSONObject data) { log.add(tag + " click " + data); }
        };
    }

    // Runs the main thread's due tasks, then lets ms pass in small steps, so that a task posted
    // from a task (a retry, a close after a show) runs in time too.
    protected static void idle(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        for (long t = 0; t < ms; t += 100) main.idleFor(Duration.ofMillis(Math.min(100, ms - t)));
    }

    protected static List<View> find(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), match));
            }
        }
        return found;
    }
}
