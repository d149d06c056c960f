/*
 * Stand-in helper shared by the ad-SDK stand-ins under stubs/ (not a real SDK): a banner view with a
 * plain "Banner ad" label. A tap is a click; after each successful load the impression is reported
 * once, as soon as the banner is on screen.
 */
package standin;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class LabelBanner extends FrameLayout {
    private boolean unseen;

    protected LabelBanner(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Banner ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(-1, -1));
        setOnClickListener(v -> reportClick());
    }

    protected abstract void reportClick();

    protected abstract void reportImpression();

    protected void load(String unitId, Runnable onLoaded, Consumer<String> onFailed) {
        FullScreenAd.answerLoad(unitId, () -> {
            unseen = true;
            onLoaded.run();
            logImpression();
        }, onFailed);
    }

    public void destroy() {
        unseen = false;
        setOnClickListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    private void logImpression() {
        if (unseen && isAttachedToWindow()) {
            unseen = false;
            reportImpression();
        }
    }
}
