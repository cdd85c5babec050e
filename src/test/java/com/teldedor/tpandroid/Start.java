/*
 * Launches MainActivity under Robolectric and prints what its screen shows at each stage. It first
 * waits until the signed SDK data has made its request, and stops early when the request message
 * reports an error. It then creates the activity and prints the countdown text before and after
 * each simulated second on the main looper. Last, it prints either the newest dialog's message or
 * the next screen's short class name.
 */
package com.teldedor.tpandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teldedor.tpandroid.activity.MainActivity;
import com.teldedor.tpandroid.sdk.SdkData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host as a phone's launcher would and prints what the screen shows. Not a
 * test: the README's start command runs it, with the licence stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        SdkData data = Host.signedSdkData();
        Host.await(data::isRequested);
        // The error prefix is checked before any activity is built, so a failed request ends the
        // run with a readable reason instead of a half-started screen.
        if (data.getMessage() != null && data.getMessage().startsWith("loaded erreq")) {
            throw new IllegalStateException("the licence server does not answer: start stubs/licence first");
        }
        // Only create() runs here, so the first printed countdown is the text the layout holds
        // before start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        TextView ad = activity.findViewById(R.id.ad);
        System.out.println("[launch] launch image shown: " + (activity.findViewById(R.id.rl_launch).getBackground() != null));
        System.out.println("[launch] countdown: " + ad.getText());
        controller.start().resume().visible();
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("[launch] countdown: " + ad.getText());
        }
        // One more second past the three printed ticks, so that whatever follows the countdown has
        // run before the outcome is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = Host.latestDialog();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The dialog is checked first, so it is reported even when an activity was also started.
        if (dialog != null) {
            System.out.println("[dialog] " + Host.message(dialog));
        } else if (next != null) {
            System.out.println("[next screen] " + next.getComponent().getShortClassName());
        }
    }
}
