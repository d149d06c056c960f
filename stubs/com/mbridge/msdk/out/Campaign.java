/* Stand-in for Mintegral's Campaign (not served here): a text native ad; its images are plain drawables, with no URLs. */
package com.mbridge.msdk.out;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Campaign {
    private final String mUnitId;

    public Campaign(String unitId) {
        mUnitId = unitId;
    }

    public String getAppName() {
        return "App " + mUnitId;
    }

    public String getAppDesc() {
        return "A plain native ad.";
    }

    public String getAdCall() {
        return "Install";
    }

    public Drawable getBigDrawable() {
        return new ColorDrawable(Color.rgb(0x20, 0x40, 0x80));
    }

    public String getImageUrl() {
        return null;
    }

    public Drawable getIconDrawable() {
        return new ColorDrawable(Color.GRAY);
    }

    public String getIconUrl() {
        return null;
    }
}
