/*
 * Holds the fields of one loaded native ad: an adapter fills it through the setters and reports it
 * to NativeAdCallback. NativeAd reads the title, description and call-to-action text back through
 * the three getters.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import java.util.Map;

/**
 * A loaded native ad as a network adapter reports it.
 */
public class AdInfo {
    /**
     * Each field keeps its Java default (null, 0 or false) until its setter runs.
     */
    private String title;
    private String desc;
    private String callToActionText;
    private int type;
    /**
     * The network's own ad object, held untyped.
     */
    private Object adObject;
    private Map<String, String> extras;
    private String categoryName;
    private float videoDuration;
    private String adIconUrl;
    private boolean videoAd;
    private String adCoverImageUrl;
    private MediaController mediaController;
    private float starRating;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show here.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setVideoDuration(float videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public void setAdCoverImageUrl(String adCoverImageUrl) {
        this.adCoverImageUrl = adCoverImageUrl;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void setStarRating(float starRating) {
        this.starRating = starRating;
    }
}
