/*
 * Holds one lazily created configuration object that copies app credentials and ad unit ids from
 * the app's manifest meta-data into ad adapters. requestConfig keeps the context and adapter list,
 * then walks the list and fills mConfigValue only for adapters whose adName matches the single
 * name it handles; every other adapter is left as it was.
 */
package com.dorrimex.ad.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorrimex.ad.adapter.AdBaseAdapter;

import java.util.List;

public class AdConfig {

    private static AdConfig ins;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static AdConfig getIns(){
        if(ins == null){
            ins = new AdConfig();
        }
        return ins;
    }

    public static final int BANNER_REQUEST_INTERVAL = 1000;
    public static final int SPLASH_TIMEOUT = 8000;
    private Context mContext;
    private List<AdBaseAdapter> mAdapters;

    public void requestConfig(Context context, List<AdBaseAdapter> adapters){
        mContext = context;
        mAdapters = adapters;
        for(AdBaseAdapter adapter : adapters){
            // The match is exact and case-sensitive. A meta-data key that is absent leaves its
            // field null, because getString returns null for missing keys.
            if(adapter.adName().equals("TopOn")){
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager()
                            .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    adapter.mConfigValue.appId = appInfo.metaData.getString("topon.app.id");
                    adapter.mConfigValue.appKey = appInfo.metaData.getString("topon.app.key");
                    adapter.mConfigValue.bannerKey = appInfo.metaData.getString("topon.ad.banner.id");
                    adapter.mConfigValue.interKey = appInfo.metaData.getString("topon.ad.inter.id");
                    adapter.mConfigValue.videoKey = appInfo.metaData.getString("topon.ad.reward.id");
                    adapter.mConfigValue.nativeKey = appInfo.metaData.getString("topon.ad.native.id");
                    adapter.mConfigValue.floatKey = appInfo.metaData.getString("topon.ad.float.id");
                    // boxKey has no meta-data key and is always set to an empty string rather than
                    // read.
                    adapter.mConfigValue.boxKey = "";
                    adapter.mConfigValue.splashKey = appInfo.metaData.getString("topon.ad.splash.id");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
