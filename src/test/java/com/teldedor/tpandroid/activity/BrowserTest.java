/*
 * Checks BrowserActivity against its configuration under Robolectric. Each test builds a fresh
 * activity, sometimes after changing the SDK data or installing a modified copy with Host.use. The
 * tests drive the WebView's client and chrome callbacks directly, and read the results back
 * through the view's shadow. The exit tests call Host.stopExit so that a program exit shows up as
 * a Host.Exit carrying its status. tearDown lifts that state after every test.
 */
package com.teldedor.tpandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
public class BrowserTest {

    /**
     * Runs after every test, so a test that stopped exiting cannot leave that state behind for the
     * next one.
     */
    @After
    public void tearDown() {
        Host.allowExit();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the layout, WebView
     * and its clients are in place.
     */
    private static BrowserActivity open() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    private static WebView web(BrowserActivity activity) {
        return activity.findViewById(R.id.sys);
    }

    @Test
    public void browserLoadsTheWebsiteAndHidesLoadingWhenFinished() {
        BrowserActivity activity = open();
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        WebView view = web(activity);
        String url = SdkData.getInstance(Host.app()).getUrl();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The shadow WebView does not load pages, so the page callbacks are called by hand to
        // check that the loading view follows them.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void linksFollowTheirSchemeUnlessCustomProtocolIsOn() {
        BrowserActivity activity = open();
        WebView view = web(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // With the custom protocol flag off, an http link is loaded into the same view and the
        // call returns true. A tel: link instead becomes an ACTION_VIEW intent that carries the
        // link as its data.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/a"));
        assertEquals("https://example.org/a", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:123", intent.getDataString());

        // The flag is changed on the shared SdkData after the client exists, and the false results
        // show that the client reads it on every call.
        SdkData.getInstance(Host.app()).getAdvancedPlugs().setCustomProtocol(true);
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/b"));
        assertFalse(client.shouldOverrideUrlLoading(view, "tel:456"));
        // The last loaded URL is still the first link, which shows that neither call loaded
        // anything.
        assertEquals("https://example.org/a", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void zoomAndClearCacheFollowTheConfig() {
        // The default data has both zoom and clear cache on, so both checks pass before the flags
        // are turned off below.
        assertTrue(zoomAfterSetZoom(Host.ownData()));
        assertTrue(shadowOf(web(open())).wasClearCacheCalled());

        DataInfoBean.DataBean data = Host.ownData();
        data.getBasicPlugs().setClearCache(false);
        data.getAdvancedPlugs().setZoom(false);
        assertFalse(zoomAfterSetZoom(data));
        assertFalse(shadowOf(web(open())).wasClearCacheCalled());
    }

    /**
     * Zoom is forced off before setZoom runs, so the result shows only what setZoom decided from
     * the installed data.
     */
    private static boolean zoomAfterSetZoom(DataInfoBean.DataBean data) {
        Host.use(data);
        BrowserActivity activity = open();
        WebSettings settings = web(activity).getSettings();
        settings.setBuiltInZoomControls(false);
        activity.getHandle().setZoom();
        return settings.getBuiltInZoomControls();
    }

    @Test
    public void emptyWebsiteShowsLinkError() {
        DataInfoBean.DataBean data = Host.ownData();
        // An empty website string is the case under test; the rest of the data keeps its defaults.
        data.setWebsiteConnection("");
        Host.use(data);
        open();
        // The error dialog only appears after the main looper runs the work that was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("链接错误", Host.message(Host.latestDialog()));
    }

    @Test
    public void pullToRefreshReloadsOnlyWhenOn() {
        BrowserActivity activity = open();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertTrue(refresh.getRefreshHeader() instanceof ClassicsHeader);
        refresh.autoRefresh();
        // Two seconds of looper time let the refresh header's animation finish and trigger exactly
        // one reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(web(activity)).getReloadInvocations());

        DataInfoBean.DataBean data = Host.ownData();
        data.getBasicPlugs().setDropDownRefresh(false);
        Host.use(data);
        SmartRefreshLayout off = open().findViewById(R.id.refreshLayout);
        // autoRefresh returns false when pull-to-refresh is disabled, so the second layout refuses
        // to start at all.
        assertFalse(off.autoRefresh());
    }

    @Test
    public void backGoesBackInThePageFirst() {
        BrowserActivity activity = open();
        // When the page can go back, back pressing must call goBack once and leave the activity
        // open.
        shadowOf(web(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backExitsAsExitPromptSays() throws Exception {
        // From here on an exit surfaces as Host.Exit, so its status can be asserted instead of
        // ending the test process.
        Host.stopExit();
        // With singleClick, a single back press exits with status 0.
        assertEquals(0, exitStatusOfBack(withPrompt("singleClick")));

        BrowserActivity activity = withPrompt("doubleClick");
        activity.onBackPressed();
        // The second press comes more than a second after the first, so it does not exit. Only the
        // quick third press inside exitStatusOfBack exits.
        Thread.sleep(1100);
        activity.onBackPressed();
        assertEquals(0, exitStatusOfBack(activity));

        activity = withPrompt("confirmation");
        activity.onBackPressed();
        // With confirmation, back press only posts a dialog, and idling shows it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = Host.latestDialog();
        assertEquals("是否确认退出程序", Host.message(dialog));
        Button decline = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, decline.getVisibility());
        // Declining closes the dialog and keeps the activity running.
        decline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit runs on the next looper pass after the positive button, which is why the idle
        // call sits inside the try.
        Host.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app goes on");
        } catch (Host.Exit e) {
            assertEquals(0, e.status);
        }
    }

    private static BrowserActivity withPrompt(String prompt) {
        DataInfoBean.DataBean data = Host.ownData();
        data.getBasicPlugs().setExitPrompt(prompt);
        Host.use(data);
        return open();
    }

    /**
     * Fails with an AssertionError when the back press returns normally, so a press that only
     * shows a hint is not taken as an exit.
     */
    private static int exitStatusOfBack(BrowserActivity activity) {
        try {
            activity.onBackPressed();
        } catch (Host.Exit e) {
            return e.status;
        }
        throw new AssertionError("back did not exit");
    }

    @Test
    public void fullScreenVideoTakesOverAndGivesBack() {
        // The controller is kept so that a configuration change can be sent later.
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        View included = activity.findViewById(R.id.included);
        ViewGroup container = activity.findViewById(R.id.flVideoContainer);
        View video = new View(activity);
        // Showing a custom view hides the normal content, puts the video in the container and asks
        // for landscape.
        shadowOf(web(activity)).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.GONE, included.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(video, container.getChildAt(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame shows the activity is not recreated on rotation, so the video state it holds
        // survives until onHideCustomView.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        shadowOf(web(activity)).getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, included.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // Hiding the video undoes every step: the content is shown again, the container is emptied
        // and hidden, and portrait is requested again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
