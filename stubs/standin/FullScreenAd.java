/*
 * Stand-in shared by the ad-SDK stand-ins under stubs/ (not a real SDK): plays a full-screen ad as a
 * plain coloured view over the activity, on the main thread. A tap on it is a click, its "Close"
 * button closes it early; after PLAY_MS it pays the reward (when asked to) and closes by itself.
 */
package standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class FullScreenAd {
    public static final long PLAY_MS = 5000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the playing ad reports. */
    public interface Events {
        void onShown();

        void onClicked();

        default void onRewarded() {
        }

        /** @param completed true when it played to the end, false when closed early */
        void onClosed(boolean completed);
    }

    private FullScreenAd() {
    }

    /** Answers a load on the main thread: fails with a message when the unit id is empty. */
    public static void answerLoad(String unitId, Runnable loaded, java.util.function.Consumer<String> failed) {
        MAIN.post(() -> {
            if (unitId == null || unitId.trim().isEmpty()) {
                failed.accept("invalid unit id");
            } else {
                loaded.run();
            }
        });
    }

    /** Shows the ad; false when there is no live activity to show it in. */
    public static boolean show(Activity activity, String label, boolean rewarded, Events events) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        MAIN.post(() -> {
            FrameLayout screen = new FrameLayout(activity);
            screen.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
            screen.setContentDescription(label);
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            screen.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            Button close = new Button(activity);
            close.setText("Close");
            screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            boolean[] done = {false};
            Runnable finish = () -> {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                if (screen.getParent() != null) {
                    ((ViewGroup) screen.getParent()).removeView(screen);
                }
                if (rewarded) {
                    events.onRewarded();
                }
                events.onClosed(true);
            };
            screen.setOnClickListener(v -> events.onClicked());
            close.setOnClickListener(v -> {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                ((ViewGroup) screen.getParent()).removeView(screen);
                events.onClosed(false);
            });
            activity.addContentView(screen, new ViewGroup.LayoutParams(-1, -1));
            events.onShown();
            MAIN.postDelayed(finish, PLAY_MS);
        });
        return true;
    }
}
