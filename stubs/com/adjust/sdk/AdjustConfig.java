/* Stand-in for the Adjust SDK's AdjustConfig (not served here): holds what Adjust is started with. */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String mAppToken;
    private final String mEnvironment;
    private LogLevel mLogLevel = LogLevel.INFO;
    private double mDelayStart;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
    }

    /**
     * Only stored here; the SDK holds back sending the first session for this many seconds.
     */
    public void setDelayStart(double delayStart) {
        mDelayStart = delayStart;
    }

    public String getAppToken() {
        return mAppToken;
    }

    public String getEnvironment() {
        return mEnvironment;
    }

    public LogLevel getLogLevel() {
        return mLogLevel;
    }

    public double getDelayStart() {
        return mDelayStart;
    }
}
