/*
 * Fetches a per-package ad switch flag from a content provider on a worker thread and saves it in
 * shared preferences. getIsAdSwitchOff() reads only the saved value, so it returns false until
 * some query has stored a result.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.SharedPreferencesUtils;

/**
 * @hide
 */
public class AdSwitchUtils {

    /**
     * Last value seen; each read is overwritten from preferences or from the provider query.
     */
    private static boolean isAdSwitchOff = false;

    private AdSwitchUtils() {
    }

    public static boolean getIsAdSwitchOff() {
        isAdSwitchOff = SharedPreferencesUtils.getInstance().getBoolean("adSwitchOff", false);
        return isAdSwitchOff;
    }

    public static void queryIsAdSwitchOFF(final Context context) {
        TaskRunner.execute(ExecutorType.WorkExecutor, new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    MLog.i("AdSwitchUtils", "Context is null");
                    return;
                }

                Cursor cursor = null;
                try {
                    // The package name is passed as the selection argument, and the answer comes
                    // back in the cursor's extras rather than in its rows.
                    cursor = context.getContentResolver().query(Uri.parse("content://com.miui.systemAdSolution.adSwitch/adSwitch/"),
                            null, context.getPackageName(), null, null);
                    // A null cursor, such as when no provider answers, or missing extras leave the
                    // saved flag unchanged.
                    if (null != cursor && null != cursor.getExtras()) {
                        isAdSwitchOff = cursor.getExtras().getBoolean("adSwitchOff", false);
                        SharedPreferencesUtils.getInstance().putBoolean("adSwitchOff", isAdSwitchOff);
                        MLog.i("AdSwitchUtils", "AdSwitchOFF is " + isAdSwitchOff);
                    }
                } catch (Throwable t) {
                    // Catches Throwable so a failure in the provider or the query does not escape
                    // onto the worker thread.
                    MLog.e("AdSwitchUtils", "IsAdSwitchOFF exception", t);
                } finally {
                    if (null != cursor) {
                        try {
                            cursor.close();
                        } catch (Exception ex) {
                            //ignore
                        }
                    }
                }
            }
        });
    }
}
