/*
 * Connects the MBridge SDK to the mediation layer's native ad interface. Initialization splits the
 * stored key into an app id and app key, checks them, then runs the SDK init on the main thread
 * and reports through CustomAdInitCallback. Each ad comes from createNativeAd and loads through a
 * plain or a bidding handler, acting as that handler's own listener. It keeps the first returned
 * campaign and reports load, click and impression through NativeAdCallback. registerNativeView
 * only works after a successful load, because it needs the stored campaign and a live handler;
 * destroy releases both handlers and clears the views.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.mbridge.msdk.widget.MBAdChoice;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseNativeAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.NativeAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdIconView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.HandlerUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.imageview.NetworkImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mintegral 原生广告 Adapter
 *
 */
public class MintegralNative extends BaseNativeAdapter {

	/**
	 * Reads the private static SDK_VERSION field of MBConfiguration by reflection. Any failure,
	 * such as a missing field or a value that is not a String, is printed and the fixed fallback
	 * string is returned instead.
	 */
	@Override
	public String getMediationVersion() {
		try {
			Field field = MBConfiguration.class.getDeclaredField("SDK_VERSION");
			field.setAccessible(true);
			return (String) field.get(null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "MAL_16.4.61";
	}

	/**
	 * Only the COMPLETED plugin status counts as initialized, so a load still in progress reads as
	 * not initialized.
	 */
	@Override
	public boolean isSDKInitSucceed() {
		return MBridgeSDKFactory.getMBridgeSDK().getStatus() == MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED;
	}

	@Override
	protected void initSDKInternal(final Context context, final Map<String, Object> paramsMap, final CustomAdInitCallback callback) throws Exception {
		// Each later check overwrites errorMsg, so the last failing check decides the message. For
		// example, an empty key with a null context sets "get appKey failed", then "context is
		// null", and finally reports "get appKey and placement Id failed" because keyArray stayed
		// null.
		String errorMsg = check(context);
		String[] keyArray = null;
		if (TextUtils.isEmpty(mAppKey)) {
			errorMsg = "get appKey failed";
		} else {
			keyArray = mAppKey.split("#");
		}
		if (context == null) {
			errorMsg = "context is null";
		}
		// The key must be "appId#appKey" with exactly two parts. "a#b" gives ["a", "b"],
		// while "a", "a#b#c" and "a#" (the trailing empty part is dropped by split) all fail here.
		if (keyArray == null || keyArray.length != 2) {
			errorMsg = "get appKey and placement Id failed";
		}
		if (!TextUtils.isEmpty(errorMsg)) {
			if (callback != null) {
				callback.onAdapterInitFailed(getAdNetworkId(), AdapterErrorBuilder.buildInitError("", mAdapterName, errorMsg));
			}
			return;
		}

		final String appId = keyArray[0];
		final String appKey = keyArray[1];

		final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
		// The configuration map is built on the calling thread; only the init call is moved to the
		// UI thread.
		final Map configurationMap = sdk.getMBConfigurationMap(appId, appKey);

		// Off the main thread the init is posted to the UI thread, so the callback fires later,
		// after this method has returned.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			HandlerUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initSDKOnMainThread(sdk, context, configurationMap, callback);
				}
			});
		} else {
			initSDKOnMainThread(sdk, context, configurationMap, callback);
		}
	}

	/**
	 * Reports a null context as init error 151. Otherwise it passes the application context to the
	 * SDK and maps the SDK's success or failure onto the callback, with failures carrying the SDK
	 * message and code 151.
	 */
	private void initSDKOnMainThread(MBridgeSDK sdk, Context context, Map<String, String> configurationMap, final CustomAdInitCallback callback) {
		if (context == null) {
			if (callback != null) {
				callback.onAdapterInitFailed(getAdNetworkId(), AdapterErrorBuilder.buildInitError("", mAdapterName, 151, "context is null"));
			}
			return;
		}

		sdk.init(configurationMap, context.getApplicationContext(), new SDKInitStatusListener() {
			@Override
			public void onInitSuccess() {
				log("onInitSuccess");
				if (callback != null) {
					callback.onAdapterInitSucceed(getAdNetworkId());
				}
			}

			@Override
			public void onInitFail(String message) {
				log("onInitFail message=" + message);
				if (callback != null) {
					callback.onAdapterInitFailed(getAdNetworkId(), AdapterErrorBuilder.buildInitError("", mAdapterName, 151, message));
				}
			}
		});
	}

	/**
	 * Only the activity's application context reaches the ad, so the activity must not be null
	 * here.
	 */
	@Override
	protected AdNetworkingNativeAd createNativeAd(Activity activity, String adType, Map<String, String> extras, NativeAdOptions options, NativeAdCallback callback) {
		return new MintegralNativeAdImpl(activity.getApplicationContext(), adType, extras, options, callback);
	}

	/**
	 * This id tags every init callback and is set as the type of each loaded AdInfo.
	 */
	@Override
	public int getAdNetworkId() {
		return 14;
	}

	@Override
	public String getAdapterVersion() {
		return "16.4.61.1.9.7.0";
	}

	/**
	 * Holds one native ad and acts as the listener of whichever handler it creates, so load
	 * results arrive in onAdLoaded or onAdLoadError. mCampaign is set there and read by
	 * registerNativeView.
	 */
	private class MintegralNativeAdImpl extends AdNetworkingNativeAd implements NativeListener.NativeAdListener {

		private MBNativeHandler mNativeHandler;
		private MBBidNativeHandler mBidNativeHandler;
		private Campaign mCampaign;
		private Integer mAdChoicePlacement;
		private MediaView mMediaView;
		private AdIconView mAdIconView;

		protected MintegralNativeAdImpl(Context context, String adType, Map<String, String> extras, NativeAdOptions options, NativeAdCallback callback) {
			super(context, adType, extras, options, callback);
		}

		@Override
		protected void internalLoad() {
			// A non-numeric value makes parseInt throw. An absent value becomes -1, which later
			// places the AdChoices badge top-right.
			if (extras != null && extras.get("adChoicesPlacement") != null) {
				mAdChoicePlacement = Integer.parseInt(extras.get("adChoicesPlacement"));
			}
			if (mAdChoicePlacement == null) {
				mAdChoicePlacement = -1;
			}
			// A non-empty "pay_load" extra selects the bidding handler and is passed as the bid
			// id; otherwise the plain handler is used. An earlier handler of the chosen kind is
			// released before it is replaced, and a plain load also releases an earlier bidding
			// handler, which registration would otherwise prefer.
			String[] placementAndUnitIds = MintegralAdapter.splitPlacementAndUnit(mInstancesKey);
			String bidId = null;
			if (extras != null && extras.containsKey("pay_load")) {
				bidId = extras.get("pay_load");
			}
			if (TextUtils.isEmpty(bidId)) {
				if (mNativeHandler != null) {
					mNativeHandler.release();
				}
				if (mBidNativeHandler != null) {
					mBidNativeHandler.bidRelease();
					mBidNativeHandler = null;
				}
				// Index 0 and index 1 of the split instance key are passed as the two ids the
				// handler's properties need.
				Map properties = MBNativeHandler.getNativeProperties(placementAndUnitIds[0], placementAndUnitIds[1]);
				mNativeHandler = new MBNativeHandler(properties, context);
				mNativeHandler.setAdListener(this);
				mNativeHandler.load();
			} else {
				if (mBidNativeHandler != null) {
					mBidNativeHandler.bidRelease();
				}
				Map properties = MBBidNativeHandler.getNativeProperties(placementAndUnitIds[0], placementAndUnitIds[1]);
				mBidNativeHandler = new MBBidNativeHandler(properties, context);
				mBidNativeHandler.setAdListener(this);
				mBidNativeHandler.bidLoad(bidId);
			}
		}

		@Override
		protected void registerNativeView(final NativeAdView view) {
			// Does nothing until a load has stored a campaign, or when the view is null.
			if (mCampaign != null && view != null) {
				mMediaView = view.getMediaView();
				if (mMediaView != null) {
					// Clearing first means a repeated registration replaces the earlier image
					// instead of stacking a second one.
					mMediaView.removeAllViews();
					NetworkImageView customImageView = new NetworkImageView(mMediaView.getContext());
					// The campaign's ready drawable is preferred; only without it is the image
					// fetched from its URL.
					Drawable drawable = mCampaign.getBigDrawable();
					if (drawable == null) {
						customImageView.setImageURL(mCampaign.getImageUrl());
					} else {
						customImageView.setImageDrawable(drawable);
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					mMediaView.addView(customImageView, layoutParams);
				}

				// The icon slot is filled the same way as the media slot, using the icon drawable
				// or the icon URL.
				mAdIconView = view.getAdIconView();
				if (mAdIconView != null) {
					mAdIconView.removeAllViews();
					NetworkImageView customIconView = new NetworkImageView(mAdIconView.getContext());
					Drawable iconDrawable = mCampaign.getIconDrawable();
					if (iconDrawable == null) {
						customIconView.setImageURL(mCampaign.getIconUrl());
					} else {
						customIconView.setImageDrawable(iconDrawable);
					}
					RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					mAdIconView.addView(customIconView, iconLayoutParams);
				}

				// Only direct children of the ad view are searched. An existing badge is reused
				// with the new campaign, so repeated registration never adds a second one.
				MBAdChoice mbAdChoice = null;
				int childCount = view.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = view.getChildAt(i);
					if (child instanceof MBAdChoice) {
						mbAdChoice = (MBAdChoice) child;
						break;
					}
				}

				if (null == mbAdChoice) {
					mbAdChoice = new MBAdChoice(view.getContext());
					mbAdChoice.setCampaign(mCampaign);

					RelativeLayout.LayoutParams adChoiceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Placement 0 gives top-left, 2 bottom-right and 3 bottom-left. Every other
					// value, including the default -1 and 1, gives top-right.
					if (mAdChoicePlacement == 0) {
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else if (2 == mAdChoicePlacement) {
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					} else if (3 == mAdChoicePlacement) {
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else {
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					}
					view.addView(mbAdChoice, adChoiceLayoutParams);
				} else {
					mbAdChoice.setCampaign(mCampaign);
				}

				// 注册广告事件
				if (mNativeHandler != null || mBidNativeHandler != null) {
					// The primary click view is the first non-null one in the order
					// call-to-action, media, icon, title, description, and the list holds all of
					// them. For example, with no call-to-action but a media view present, the
					// media view is primary and heads the list.
					View clickView = null;

					List<View> clickViewList = new ArrayList<>();
					View callToActionView = view.getCallToActionView();
					if (callToActionView != null) {
						clickViewList.add(callToActionView);
						clickView = callToActionView;
					}

					if (mMediaView != null) {
						clickViewList.add(mMediaView);
						if (clickView == null) {
							clickView = mMediaView;
						}
					}

					if (mAdIconView != null) {
						clickViewList.add(mAdIconView);
						if (clickView == null) {
							clickView = mAdIconView;
						}
					}

					View titleView = view.getTitleView();
					if (titleView != null) {
						clickViewList.add(titleView);
						if (clickView == null) {
							clickView = titleView;
						}
					}

					View descView = view.getDescView();
					if (descView != null) {
						clickViewList.add(descView);
						if (clickView == null) {
							clickView = descView;
						}
					}

					// The bidding handler wins when both exist. Registration errors are swallowed
					// and are not passed to the callback.
					try {
						if (mBidNativeHandler != null) {
							mBidNativeHandler.registerView(clickView, clickViewList, mCampaign);
						} else {
							mNativeHandler.registerView(clickView, clickViewList, mCampaign);
						}
					} catch (Throwable e) {
						// ignore
					}
				}
			}
		}

		/**
		 * Releases each handler with its matching release call and empties the media and icon
		 * views. It also drops the context and the campaign, so a later registerNativeView does
		 * nothing.
		 */
		@Override
		protected void destroy() {
			if (context != null) {
				context = null;
			}

			if (mNativeHandler != null) {
				mNativeHandler.release();
				mNativeHandler = null;
			}

			if (mBidNativeHandler != null) {
				mBidNativeHandler.bidRelease();
				mBidNativeHandler = null;
			}

			if (mMediaView != null) {
				mMediaView.removeAllViews();
				mMediaView = null;
			}

			if (mAdIconView != null) {
				mAdIconView.removeAllViews();
				mAdIconView = null;
			}

			if (mCampaign != null) {
				mCampaign = null;
			}
		}

		/**
		 * Only the first campaign is used. A null or empty list, or a null first entry, is
		 * reported as "no fill". mCampaign is stored before the success callback, so registration
		 * can start from inside that callback.
		 */
		@Override
		public void onAdLoaded(List<Campaign> campaigns, int template) {
			log("onAdLoaded campaign=" + campaigns + " " + template);
			if (campaigns != null && campaigns.size() > 0) {
				Campaign campaign = campaigns.get(0);
				if (campaign != null) {
					AdInfo ad = new AdInfo();
					ad.setDesc(campaign.getAppDesc());
					ad.setType(getAdNetworkId());
					ad.setCallToActionText(campaign.getAdCall());
					ad.setTitle(campaign.getAppName());
					mCampaign = campaign;
					ad.setAdObject(this);
					if (callback != null) {
						callback.onNativeAdLoadSuccess(ad);
					}
				} else if (callback != null) {
					callback.onNativeAdLoadFailed(AdapterErrorBuilder.buildLoadError("Native", mAdapterName, "no fill"));
				}
			} else if (callback != null) {
				callback.onNativeAdLoadFailed(AdapterErrorBuilder.buildLoadError("Native", mAdapterName, "no fill"));
			}
		}

		/**
		 * SDK load errors are passed on with code 251 and the SDK's message.
		 */
		@Override
		public void onAdLoadError(String message) {
			log("onAdLoadError message=" + message);
			if (callback != null) {
				callback.onNativeAdLoadFailed(AdapterErrorBuilder.buildLoadError("Native", mAdapterName, 251, message));
			}
		}

		@Override
		public void onAdClick(Campaign campaign) {
			log("onAdClick campaign=" + campaign);
			if (callback != null) {
				callback.onNativeAdClick();
			}
		}

		/**
		 * Frame results are only logged and never reach the callback.
		 */
		@Override
		public void onAdFramesLoaded(List<Frame> frames) {
			log("onAdFramesLoaded frame=" + frames);
		}

		/**
		 * The SDK's impression event is what the mediation layer receives as a successful show.
		 */
		@Override
		public void onLoggingImpression(int adSourceType) {
			log("onLoggingImpression " + adSourceType);
			if (callback != null) {
				callback.onNativeAdShowSuccess();
			}
		}
	}
}
