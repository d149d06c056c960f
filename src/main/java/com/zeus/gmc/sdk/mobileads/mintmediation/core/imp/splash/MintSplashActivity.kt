/*
 * Shows a full-screen splash built from a native ad taken from SdkHub's splash ad and reports the
 * outcome when the activity is destroyed. onCreate fetches the ad, binds its title, icon,
 * call-to-action, media and description views to a NativeAdView, and registers that view with the
 * ad. When fetching throws or yields null, onCreate sets loadFailed and calls finish. onDestroy
 * reads loadFailed and nativeAd to choose between a show-failure report and a close report. A
 * delayed task on the main looper reveals the skip TextView, and clicking it finishes the
 * activity.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.zeus.gmc.sdk.mobileads.mintmediation.R
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAd
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.crash.CrashReporter

class MintSplashActivity : Activity() {

    private var nativeAd: NativeAd? = null
    private var loadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, which is why the window setup
        // precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_mint_splash)
        try {
            // Any exception is reported to CrashReporter and marks the load as failed, so
            // onDestroy sends a show failure instead of a close.
            nativeAd = SdkHub.getInstance().getSplashAd("").getNativeAd()
        } catch (e: Exception) {
            CrashReporter.getInstance().reportException(e)
            loadFailed = true
            finish()
        }
        // A null ad without an exception also counts as failed. finish only schedules the close,
        // so the binding below still runs, and the null-safe reads set the texts to null.
        nativeAd ?: run {
            loadFailed = true
            finish()
        }
        val nativeAdView = findViewById<NativeAdView>(R.id.nativeAdView)
        nativeAdView.titleView = findViewById<TextView>(R.id.titleView).apply {
            text = nativeAd?.title
        }
        nativeAdView.adIconView = findViewById(R.id.iconView)
        nativeAdView.callToActionView = findViewById<Button>(R.id.btn_cta).apply {
            text = nativeAd?.callToActionText
        }
        nativeAdView.mediaView = findViewById(R.id.mediaView)
        nativeAdView.descView = findViewById<TextView>(R.id.descView).apply {
            text = nativeAd?.desc
        }
        // Registering hands the bound views to the ad; nothing is registered when nativeAd is
        // null.
        nativeAd?.registerNativeAdView(nativeAdView)
        // The skip control appears only after 3000 ms. The back key is always swallowed, so the
        // splash cannot be left before then.
        Handler(mainLooper).postDelayed({
            // The qualified this refers to the activity, not the posted Runnable.
            showSkipButton(this@MintSplashActivity)
        }, 3000)
    }

    private fun showSkipButton(activity: Activity) {
        // bringToFront keeps the skip label above the ad views in its parent.
        activity.findViewById<TextView>(R.id.tv_skip).run {
            visibility = View.VISIBLE
            setOnClickListener {
                onSkipClicked(activity, it)
            }
            bringToFront()
        }
    }

    // Swallow the back key so the splash cannot be dismissed with it
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key; every other key returns false without calling
        // super.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    private fun onSkipClicked(activity: Activity, view: View) {
        // Skip only finishes the activity; the close report comes from onDestroy.
        activity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The report is sent at most once because nativeAd is cleared afterwards. loadFailed
        // (set when there is no ad) selects a show failure; otherwise a close is sent with the
        // ad's instanceId.
        if (nativeAd != null || loadFailed) {
            try {
                if (loadFailed) {
                    SdkHub.getInstance().getSplashAd("").onShowFailed("unexpected error")
                } else {
                    // This branch runs only when loadFailed is false, so the outer condition
                    // guarantees nativeAd is non-null for the !! access.
                    SdkHub.getInstance().getSplashAd("").onInsClosed("", nativeAd!!.instanceId)
                }
            } catch (e: Exception) {
                // A failed report is logged and does not stop nativeAd from being cleared below.
                CrashReporter.getInstance().reportException(e)
            }
            nativeAd = null
        }
    }
}
