/*
 * Keeps the device's advertising id in shared preferences and a static field, along with the time
 * of the last successful fetch in seconds. getGaid returns the stored id while it is not the
 * default and is under a day old. Otherwise it returns the static or stored value and schedules a
 * fetch on the work executor. That fetch writes the id, then the time, so a later call sees the
 * new value.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils.device;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ContextProvider;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ExecutorType;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.TaskRunner;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.SharedPreferencesUtils;

import java.io.IOException;

public class AdvertisingIdUtil {

    private static final String DEFAULT_GAID = "00000000-0000-0000-0000-000000000000";
    private static String KEY_Time = "KEY_Time";
    /**
     * Set both from preferences in getGaid and from the fetch result on a worker thread.
     */
    private static String sGaid;

    private AdvertisingIdUtil() {
        throw new IllegalStateException("AdvertisingIdUtil class");
    }

    public static String getGaid() {
        return getGaid(null);
    }

    private static void requestAdvertisingId(Context context) {
        if (context == null) {
            context = ContextProvider.INSTANCE.getContext();
        }
        // With no context given and none from ContextProvider, nothing is fetched or stored.
        if (context == null) {
            return;
        }

        try {
            // This call blocks, which is why it runs only through the executor task in getGaid.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                sGaid = adInfo.getId();
                SharedPreferencesUtils.getInstance().put("AdvertisingId", sGaid);

                // Stored in seconds to match the one-day comparison in getGaid.
                long time = System.currentTimeMillis() / 1000;
                SharedPreferencesUtils.getInstance().put(KEY_Time, time);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // On any failure, preferences stay unchanged, so the next call still sees refresh and
            // schedules another fetch.
            e.printStackTrace();
        }
    }

    public static String getGaid(Context context) {
        // The stored id is refreshed once it is older than one day
        boolean refresh = (System.currentTimeMillis() / 1000) > SharedPreferencesUtils.getInstance().getLong(KEY_Time) + 86400L;
        // Example: with a stored time of 1000, a current time of 87401 is past 87400, so refresh
        // is true.
        String gaidValue = SharedPreferencesUtils.getInstance().getString("AdvertisingId", DEFAULT_GAID);
        if (!DEFAULT_GAID.equals(gaidValue) && !refresh) {
            return gaidValue;
        }

        // If the gaid is empty or expired, reload it from the cache and request a new one
        // when the cached value is 00000000.. or expired
        if (TextUtils.isEmpty(sGaid) || refresh) {
            sGaid = SharedPreferencesUtils.getInstance().getString("AdvertisingId", DEFAULT_GAID);
            // Each call made while refresh holds schedules another fetch until one succeeds and
            // stores a new time.
            if (DEFAULT_GAID.equals(sGaid) || refresh) {
                TaskRunner.execute(ExecutorType.WorkExecutor, new Runnable() {
                    @Override
                    public void run() {
                        requestAdvertisingId(context);
                    }
                });
            }
        }
        // May be the default or a stale id; the fetched value appears only on a later call.
        return sGaid;
    }
}
