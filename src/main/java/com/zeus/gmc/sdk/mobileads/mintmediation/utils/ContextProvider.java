package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.content.Context;

/**
 * The application context, set by init; null before.
 */
public enum ContextProvider {
    INSTANCE;

    private volatile Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }
}
