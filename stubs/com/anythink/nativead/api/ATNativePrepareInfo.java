/*
 * Stand-in for the TopOn SDK's ATNativePrepareInfo (not served here): the views NativeAd.prepare
 * binds. The stand-in draws nothing into the asset views, so it keeps only the close view and the
 * click views.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class ATNativePrepareInfo {
    View closeView;
    List<View> clickViewList;

    public void setMainImageView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setCloseView(View view) {
        closeView = view;
    }

    public void setCtaView(View view) {
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
    }

    public void setAdLogoView(View view) {
    }

    public void setAdFromView(View view) {
    }

    public void setClickViewList(List<View> views) {
        clickViewList = views;
    }
}
