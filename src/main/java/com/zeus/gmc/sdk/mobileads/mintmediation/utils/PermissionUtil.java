package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Util to check permissions.
 *
 */
public final class PermissionUtil {

    /**
     * Whether the permission of one api is granted.
     * @param context Context
     * @param permission permission
     * @return whether this permission granted
     */
    private static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so they count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Whether the permissions list are all granted.
     * @param context Context
     * @param permissions permission list
     * @return Whether the permissions list are all granted.
     */
    public static boolean isGranted(Context context, String... permissions) {
        // Stops at the first permission that is not granted. An empty argument list returns true.
        for (String item : permissions) {
            if (!checkPermission(context, item)) {
                return false;
            }
        }
        return true;
    }
}
