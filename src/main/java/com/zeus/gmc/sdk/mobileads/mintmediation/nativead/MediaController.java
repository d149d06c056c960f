package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import android.view.View;

/**
 * Playback control of a native video ad, implemented by the network adapter.
 */
public abstract class MediaController {
    public abstract void pause();

    public abstract void play();

    public abstract void bindIconView(View iconView);

    /**
     * @return the duration in seconds, 0 when unknown
     */
    public float getVideoDuration() {
        return 0;
    }

    public float getVideoCurrentTime() {
        return 0;
    }

    /**
     * The listener of its video events; none is set here, so null.
     */
    public MediaControllerCallback getMediaControllerCallback() {
        return null;
    }

    public interface MediaControllerCallback {
        void onVideoStart();

        void onVideoPlay();

        void onVideoPause();

        void onVideoEnd();

        void onVideoMute(boolean isMute);
    }
}
