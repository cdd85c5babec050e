/*
 * Robolectric tests of MainActivity's launch screen, its licence refusal dialog and where skipping
 * leads next. Two tests first start a local refusing licence server through Host and wait for the
 * app's request to it. They then drive time by idling the main looper. The server field is shared
 * with tearDown, which stops it after each test.
 */
package com.teldedor.tpandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teldedor.tpandroid.Host;
import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.sdk.DataInfoBean;
import com.teldedor.tpandroid.sdk.SdkData;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private HttpServer server;

    @After
    public void tearDown() {
        Host.allowExit();
        // The field stays null in tests that never call refusedBy, such as the skip test; stop(0)
        // ends the server without waiting.
        if (server != null) server.stop(0);
    }

    /** A refusing licence server, and the app's licence request to it answered. */
    private void refusedBy(String message) throws Exception {
        server = Host.refusingServer(message);
        // Blocks until the signed SDK data reports its request, so the activity starts only after
        // the refusal has arrived.
        Host.await(Host.signedSdkData()::isRequested);
    }

    @Test
    public void launchShowsImageAndCountdownThenGoesOn() throws Exception {
        refusedBy("no");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        TextView ad = controller.get().findViewById(R.id.ad);
        // The countdown starts at 4S and drops one step per second: idling 3 seconds gives 4S, 3S,
        // 2S, 1S.
        assertEquals("4S", ad.getText().toString());
        View launch = controller.get().findViewById(R.id.rl_launch);
        assertEquals(View.VISIBLE, launch.getVisibility());
        assertNotNull(launch.getBackground());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1S", ad.getText().toString());
        assertNull(Host.latestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fourth second ends the countdown, and only then does a dialog appear.
        assertNotNull("exe ran after the countdown", Host.latestDialog());
    }

    @Test
    public void refusalShowsItsMessageAndConfirmEndsTheApp() throws Exception {
        refusedBy("licence refused");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four seconds cover the whole countdown, so the refusal dialog is showing by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog dialog = Host.latestDialog();
        assertEquals("loads:licence refused", Host.message(dialog));
        // Exit is trapped before the click; a click that returns normally reaches fail, and the
        // caught Host.Exit must carry status 0.
        Host.stopExit();
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app goes on");
        } catch (Host.Exit e) {
            assertEquals(0, e.status);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensTheGuideOnceThenTheBrowser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkData data = SdkData.getInstance(activity.getApplication());
        activity.getHandle().skip(data);
        // The first skip opens the guide and stores initd as 1.
        assertEquals(SplashActivity.class.getName(), next(activity));
        assertEquals(1, activity.getSharedPreferences("context", Context.MODE_PRIVATE).getInt("initd", 0));
        assertTrue(activity.isFinishing());
        // With initd now 1, the same data goes to the browser.
        activity.getHandle().skip(data);
        assertEquals(BrowserActivity.class.getName(), next(activity));

        activity.getSharedPreferences("context", Context.MODE_PRIVATE).edit().clear().commit();
        // Even with initd cleared back to 0, empty data skips the guide.
        activity.getHandle().skip(new SdkData(new DataInfoBean()));
        assertEquals(BrowserActivity.class.getName(), next(activity));
    }

    private static String next(MainActivity activity) {
        // This takes the oldest started intent and removes it, so each call sees the next one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
