/* Stand-in for the ThinkingData SDK's TDConfig (not served here): the app id and the server URL. */
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    private final String mAppId;
    private final String mServerUrl;

    private TDConfig(String appId, String serverUrl) {
        mAppId = appId;
        mServerUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public String getAppId() {
        return mAppId;
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
