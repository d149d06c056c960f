package com.dorrimex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.squareup.picasso.Picasso;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the example host under Robolectric, lets 40 seconds of its main thread pass, and prints
 * its callback log and what the analytics stand-ins received. README: "The example host".
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        // An app's merged manifest would start Picasso's provider; Robolectric starts none.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        Robolectric.buildActivity(HostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        System.out.println("---- example host log ----");
        HostActivity.LOG.forEach(System.out::println);
        for (AdjustEvent event : Adjust.getEvents()) {
            System.out.println("adjust: " + event.getEventToken() + " revenue=" + event.getRevenue()
                    + " " + event.getCallbackParameters());
        }
    }
}
