/*
 * Posts Runnables to a Looper, either the caller's own looper after a delay or the main looper.
 * WeakHandler also routes messages to a listener it holds only weakly.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler util
 * With this util, you can run Runnable in the curr thread that you call.
 */
public class HandlerUtil {

    private HandlerUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void runOnThread(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        // The calling thread must have a Looper, because myLooper() returns null otherwise.
        new WeakHandler(null, Looper.myLooper()).postDelayed(task, delay);
    }

    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }

        // On the main thread the task runs synchronously before this method returns. From any
        // other thread, it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new WeakHandler(null, Looper.getMainLooper()).postDelayed(task, 0);
        }
    }

    /**
     * Holding the listener weakly means a pending message does not keep it alive. Runnables posted
     * through post methods still run, because they bypass handleMessage.
     */
    public static class WeakHandler extends Handler {
        WeakReference<MessageListener> listener;

        public WeakHandler(MessageListener listener, Looper looper) {
            super(looper);
            if (null != listener) {
                this.listener = new WeakReference<>(listener);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // With no listener, or one that has been garbage-collected, the message is silently
            // dropped.
            if (null != listener) {
                MessageListener lis = listener.get();
                if (null != lis) {
                    lis.onMessage(msg);
                }
            }
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

}
