/* Stand-in for the ad SDK's VideoController (not served here): the stand-in's native ads carry no video, so it does nothing. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

public class VideoController {
    public void setCanControlsVideoPlay(boolean canControl) {
    }

    public void mute(boolean mute) {
    }

    public float getVideoDuration() {
        return 0f;
    }

    public float getVideoCurrentTime() {
        return 0f;
    }

    public void pause() {
    }

    public void play() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoComplete() {
        }

        public void onVideoStop() {
        }

        public void onVideoMute(boolean mute) {
        }
    }
}
