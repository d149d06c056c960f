package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holder of a native ad's icon; the network adapter puts the icon image into it.
 */
public class AdIconView extends RelativeLayout {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
