/*
 * Stand-in helper shared by the ad-SDK stand-ins under stubs/ (not a real SDK): the state of one
 * full-screen ad made with a context. It remembers a successful load until the ad is shown or
 * cleared, and shows with FullScreenAd in that context when it is an activity.
 */
package standin;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

public final class FullScreenUnit {
    private final Context context;
    private boolean loaded;

    public FullScreenUnit(Context context) {
        this.context = context;
    }

    public void load(String unitId, Runnable onLoaded, Consumer<String> onFailed) {
        FullScreenAd.answerLoad(unitId, () -> {
            loaded = true;
            onLoaded.run();
        }, onFailed);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void clear() {
        loaded = false;
    }

    /** Uses up the load and shows; posts notShown on the main thread when there is no live activity. */
    public void show(String label, boolean rewarded, FullScreenAd.Events events, Runnable notShown) {
        loaded = false;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (!FullScreenAd.show(activity, label, rewarded, events)) {
            FullScreenAd.MAIN.post(notShown);
        }
    }
}
