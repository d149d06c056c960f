/* Stand-in for the myTarget SDK's MyTargetManager (not served here): keeps the config and context. */
package com.my.target.common;

import android.content.Context;

public final class MyTargetManager {
    private static MyTargetConfig sConfig;
    private static Context sContext;

    private MyTargetManager() {
    }

    public static void setSdkConfig(MyTargetConfig config) {
        sConfig = config;
    }

    public static void initSdk(Context context) {
        sContext = context.getApplicationContext();
    }
}
