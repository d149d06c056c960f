package com.dorrimex.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;

/**
 * The game's entry point for ads. Adapters add themselves from their static blocks.
 */
public class AdManager {

    private static final AdManager ins = new AdManager();

    public static AdManager ins() {
        return ins;
    }

    public interface AdCallBack {
        // A null payload means nothing was shown.
        void onStart(JSONObject data);

        void onFinish(JSONObject data);

        void onClick(JSONObject data);
    }

    // Set by the adapter that shows a splash, so at most one splash is shown.
    public boolean splashShowed;
    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();

    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public AdBaseAdapter getAdapter(String name) {
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.adName().equals(name)) return adapter;
        }
        return null;
    }

    public void setDebug(boolean debug) {
        for (AdBaseAdapter adapter : mAdapters) adapter.isDebug = debug;
    }

    public void setRemoveAds(boolean removeAds) {
        for (AdBaseAdapter adapter : mAdapters) adapter.isRemoveAds = removeAds;
    }

    public void init(Activity activity) {
        AdConfig.getIns().requestConfig(activity, mAdapters);
        for (AdBaseAdapter adapter : mAdapters) adapter.initAd(activity);
    }

    // A show goes to the first registered adapter whose ad is ready, else to the first adapter
    // (which then loads one); hides and lifecycle calls go to every adapter.
    private AdBaseAdapter pick(Predicate<AdBaseAdapter> ready) {
        for (AdBaseAdapter adapter : mAdapters) {
            if (ready.test(adapter)) return adapter;
        }
        return mAdapters.isEmpty() ? null : mAdapters.get(0);
    }

    public void showBanner(AdCallBack callBack) {
        AdBaseAdapter adapter = pick(a -> a.isBannerReady);
        if (adapter != null) adapter.showBanner(callBack);
    }

    public void hideBanner() {
        for (AdBaseAdapter adapter : mAdapters) adapter.hideBanner();
    }

    public void showInter(AdCallBack callBack) {
        AdBaseAdapter adapter = pick(AdBaseAdapter::isInterReady);
        if (adapter != null) adapter.showInter(callBack);
    }

    public boolean isVideoReady() {
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.isVideoReady()) return true;
        }
        return false;
    }

    public void showVideo(AdCallBack callBack) {
        AdBaseAdapter adapter = pick(AdBaseAdapter::isVideoReady);
        if (adapter != null) adapter.showVideo(callBack);
    }

    // Every adapter tries; splashShowed lets only the first loaded splash show.
    public void showSplash(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) adapter.showSplash(callBack);
    }

    public void showNative(ViewGroup viewGroup, AdCallBack callBack) {
        AdBaseAdapter adapter = pick(AdBaseAdapter::isNativeReady);
        if (adapter != null) adapter.showNative(viewGroup, callBack);
    }

    public void hideNative() {
        for (AdBaseAdapter adapter : mAdapters) adapter.hideNative();
    }

    public void showFloat(ViewGroup viewGroup, AdCallBack callBack) {
        AdBaseAdapter adapter = pick(a -> a.isFloatReady);
        if (adapter != null) adapter.showFloat(viewGroup, callBack);
    }

    public void hideFloat() {
        for (AdBaseAdapter adapter : mAdapters) adapter.hideFloat();
    }

    public void onResume() {
        for (AdBaseAdapter adapter : mAdapters) adapter.onResume();
    }

    public void onPause() {
        for (AdBaseAdapter adapter : mAdapters) adapter.onPause();
    }

    public void onDestroy() {
        for (AdBaseAdapter adapter : mAdapters) adapter.onDestroy();
    }
}
