package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import android.view.View;

/**
 * Playback control of a native video ad, implemented by the network adapter. Events go to the
 * callback set on it.
 */
public abstract class MediaController {
    private MediaControllerCallback mediaControllerCallback;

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

    public MediaControllerCallback getMediaControllerCallback() {
        return mediaControllerCallback;
    }

    public void setMediaControllerCallback(MediaControllerCallback mediaControllerCallback) {
        this.mediaControllerCallback = mediaControllerCallback;
    }

    public interface MediaControllerCallback {
        void onVideoStart();

        void onVideoPlay();

        void onVideoPause();

        void onVideoEnd();

        void onVideoMute(boolean isMute);
    }
}
