package com.dorrimex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MOMUtil {

    private static final String PREFS = "MOMUtil";

    public static void removeSelfFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    // Design units assume a 1080 px wide screen; the shorter side is used, so cards fit in
    // landscape too.
    public static int adjustPx(Context context, int value) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return value * Math.min(dm.widthPixels, dm.heightPixels) / 1080;
    }

    public static Bitmap getImageFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String loadDataforKey(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveDataforKey(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // Preinstalled means the package's APK lies outside /data (system, product or vendor
    // partitions), as "pm path" reports it. False when that cannot be found out.
    public static boolean checkPreinstallApp(String packageName) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"pm", "path", packageName});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line != null && line.startsWith("package:") && !line.startsWith("package:/data/");
            }
        } catch (IOException e) {
            return false;
        }
    }
}
