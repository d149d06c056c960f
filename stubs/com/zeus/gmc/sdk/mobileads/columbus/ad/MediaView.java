/* Stand-in for the ad SDK's MediaView (not served here): shows the native ad's title as plain text. */
package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(nativeAd.getAdTitle());
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(-1, -1));
    }
}
