/*
 * Checks how BrowserActivity builds its bars, tabs and drawer from the advanced plug settings, and
 * what each control does when clicked. Most tests change the shared AdvancedPlugsBean through
 * plugs() and then open a new activity to see the effect. ranAction is the common probe. It
 * prepares a page with history, closes the drawer and blocks exits. It then runs a click, pumps
 * the main looper, and reports the first outside effect it sees as a short string that each test
 * compares with an expected list.
 */
package com.teldedor.tpandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.teldedor.tpandroid.Host;
import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.sdk.DataInfoBean;
import com.teldedor.tpandroid.sdk.DataInfoBean.DataBean.AdvancedPlugsBean;
import com.teldedor.tpandroid.sdk.SdkData;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserUiTest {
    /**
     * Prefix of the page and its history entries, so ranAction can tell a new link from the
     * prepared history.
     */
    private static final String PAGE = "https://example.org/page";

    @After
    public void tearDown() {
        Host.allowExit();
    }

    private static AdvancedPlugsBean plugs() {
        return SdkData.getInstance(Host.app()).getAdvancedPlugs();
    }

    private static BrowserActivity open() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /** Runs the click and names the action that it ran, as seen from outside. */
    private static String ranAction(BrowserActivity activity, Runnable click) throws InterruptedException {
        WebView web = activity.findViewById(R.id.sys);
        ShadowWebView shadow = shadowOf(web);
        // The page is loaded and three history entries are added, then one goBack is made. This
        // leaves room to go both back and forward, so both actions can be seen.
        web.loadUrl(PAGE);
        shadow.pushEntryToHistory(PAGE + 1);
        shadow.pushEntryToHistory(PAGE + 2);
        shadow.pushEntryToHistory(PAGE + 3);
        web.goBack();
        // Baseline counts taken after the set-up goBack, so only calls caused by the click are
        // counted.
        int back = shadow.getGoBackInvocations();
        int forward = shadow.getGoForwardInvocations();
        int reload = shadow.getReloadInvocations();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is closed without animation, so an open drawer afterwards can only come from
        // the click.
        drawer.closeDrawer(GravityCompat.START, false);
        // The dialog that is current before the click, so an older dialog is not taken as the
        // click's result.
        AlertDialog before = Host.latestDialog();
        Host.stopExit();
        try {
            click.run();
            // At most 200 ticks of 16 ms of looper time, about 3.2 seconds, with a short real
            // sleep each time so background work such as icon loading can finish.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                // computeScroll steps the drawer's slide animation, which otherwise would not
                // advance under the paused looper.
                drawer.computeScroll();
                Intent next = shadowOf(activity).getNextStartedActivity();
                String last = shadow.getLastLoadedUrl();
                AlertDialog dialog = Host.latestDialog();
                // The checks run in a fixed order, and the first match is the answer. Navigation
                // counters come first, then the drawer, then URL changes, a new dialog, and
                // finally started activities.
                if (shadow.getGoBackInvocations() > back) return "back";
                if (shadow.getGoForwardInvocations() > forward) return "forward";
                if (shadow.getReloadInvocations() > reload) return "refresh";
                if (drawer.isDrawerOpen(GravityCompat.START)) return "aside";
                if (last.equals(SdkData.getInstance(Host.app()).getUrl())) return "home";
                // Any loaded URL outside PAGE that is not the home URL counts as a link opened
                // inside the app. The history entries share the PAGE prefix, so they never count.
                if (!last.startsWith(PAGE)) return "link_app " + last;
                if (dialog != before && dialog.isShowing()) return Host.message(dialog);
                if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    // A share opens a chooser. The shared text is read from the intent wrapped
                    // inside it.
                    return "share " + next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
                }
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) return "link_url " + next.getDataString();
                if (next != null) return "started " + next.getComponent().getShortClassName();
                Thread.sleep(5);
            }
        } catch (Host.Exit e) {
            return "exit";
        } finally {
            // Exits are allowed again even when the click threw, so the block never outlives this
            // probe.
            Host.allowExit();
        }
        // Returned when no effect is seen within the 200 ticks.
        return "nothing";
    }

    @Test
    public void statusAndTitleBarsFollowTheConfig() {
        BrowserActivity activity = open();
        ImageView status = activity.findViewById(R.id.iv_1);
        LinearLayout titleBar = activity.findViewById(R.id.ll_1);
        TextView title = activity.findViewById(R.id.title);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(Color.parseColor("#1565c0"), ((ColorDrawable) status.getBackground()).getColor());
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(Color.parseColor("#1e88e5"), ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals("网站首页", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // All four title buttons are tinted white with SRC_ATOP in the default configuration.
        for (int id : new int[]{R.id.tb_1, R.id.tb_2, R.id.tb_3, R.id.tb_4}) {
            ImageView button = activity.findViewById(id);
            assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
        }
        // The light status bar flag is off by default and turns on only once fontColor is set, as
        // checked at the end.
        assertEquals(0, lightStatusBar(activity));

        plugs().getStatusTitleBar().setStatusBar(false);
        plugs().getStatusTitleBar().setTitleBar(false);
        BrowserActivity hidden = open();
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_1).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_1).getVisibility());

        plugs().getStatusTitleBar().setStatusBar(true);
        plugs().getStatusTitleBar().setFontColor(true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBar(open()));
    }

    private static int lightStatusBar(Activity activity) {
        return activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Test
    public void titleButtonsShowTheirIconsAndRunTheirActions() throws Exception {
        grantScan();
        // Left functions fill tb_1 and tb_2 in order. Right functions fill tb_4 and tb_3 from the
        // outside in. For example, the right list (refresh, exit) puts exit on tb_3 and refresh on
        // tb_4, and a single right function (home) leaves tb_3 empty.
        String[][] sides = {{"back", "scan", "refresh", "exit"}, {"share", "aside", "home", "exit"}};
        String[] ran = {"back", "started " + CaptureActivity.class.getName(), "exit", "refresh",
                "share 网站首页:https://www.example.com/", "aside", "nothing", "home"};
        for (int n = 0; n < sides.length; n++) {
            plugs().getStatusTitleBar().setLeftFunctions(List.of(sides[n][0], sides[n][1]));
            plugs().getStatusTitleBar().setRightFunctions(n == 0 ? List.of(sides[n][2], sides[n][3]) : List.of(sides[n][2]));
            BrowserActivity activity = open();
            int[] ids = {R.id.tb_1, R.id.tb_2, R.id.tb_3, R.id.tb_4};
            for (int i = 0; i < ids.length; i++) {
                ImageView button = activity.findViewById(ids[i]);
                // An unused slot has no tag and is not clicked.
                if (ran[n * 4 + i].equals("nothing")) {
                    assertEquals(null, button.getTag());
                    continue;
                }
                // Icons load asynchronously, so each button is clicked only after its drawable has
                // arrived.
                Host.await(() -> button.getDrawable() != null);
                assertEquals(ran[n * 4 + i], ranAction(activity, button::performClick));
            }
        }
    }

    @Test
    public void bottomTabsFollowTheConfigAndMoveTheHighlight() throws Exception {
        BrowserActivity activity = open();
        int[] tabs = {R.id.tab_one, R.id.tab_two, R.id.tab_three, R.id.tab_four, R.id.tab_five};
        int[] texts = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};
        String[] names = {"首页", "刷新", "分享", "帮助"};
        for (int i = 0; i < texts.length; i++) {
            TextView text = activity.findViewById(texts[i]);
            assertEquals(names[i], text.getText().toString());
            // Only the first tab starts in the highlight color; the others use the plain color.
            assertEquals(Color.parseColor(i == 0 ? "#1e88e5" : "#757575"), text.getCurrentTextColor());
        }
        ImageView icon = activity.findViewById(R.id.iv_four);
        Host.await(() -> icon.getDrawable() != null);
        // Four configured tabs hide the fifth and set the row's weight sum to 4, so each visible
        // tab takes a quarter.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_five).getVisibility());
        assertEquals(4f, ((LinearLayout) activity.findViewById(R.id.ll)).getWeightSum(), 0f);

        // Clicking the second tab both reloads the page and moves the highlight from the first tab
        // to the second.
        assertEquals("refresh", ranAction(activity, activity.findViewById(tabs[1])::performClick));
        assertEquals(Color.parseColor("#1e88e5"), ((TextView) activity.findViewById(R.id.tv_two)).getCurrentTextColor());
        assertEquals(Color.parseColor("#757575"), ((TextView) activity.findViewById(R.id.tv_one)).getCurrentTextColor());

        // "icon" hides the tab texts and "font" hides the tab icons. A null navigation list hides
        // the whole bar.
        plugs().getNavigationBar().setShow("icon");
        BrowserActivity icons = open();
        assertEquals(View.GONE, icons.findViewById(R.id.tv_one).getVisibility());
        assertEquals(View.VISIBLE, icons.findViewById(R.id.iv_one).getVisibility());
        plugs().getNavigationBar().setShow("font");
        BrowserActivity fonts = open();
        assertEquals(View.GONE, fonts.findViewById(R.id.iv_one).getVisibility());
        assertEquals("首页", ((TextView) fonts.findViewById(R.id.tv_one)).getText().toString());
        plugs().getNavigationBar().setNavigations(null);
        assertEquals(View.GONE, open().findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void sideDrawerFollowsTheConfig() {
        BrowserActivity activity = open();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        View head = nav.getHeaderView(0).findViewById(R.id.head);
        int background = Color.parseColor("#263238");
        assertEquals(background, ((ColorDrawable) nav.getBackground()).getColor());
        // The drawer and its header's parent share one background color.
        assertEquals(background, ((ColorDrawable) ((View) head.getParent()).getBackground()).getColor());
        assertEquals(Color.WHITE, nav.getItemTextColor().getDefaultColor());
        assertEquals(Color.WHITE, nav.getItemIconTintList().getDefaultColor());
        assertEquals(View.VISIBLE, head.getVisibility());
        Menu menu = nav.getMenu();
        assertEquals("扫一扫", menu.findItem(R.id.nav_two).getTitle().toString());
        assertNotNull(menu.findItem(R.id.nav_two).getIcon());
        // The default drawer shows nav_five and hides nav_six, which shows how many items the
        // default configuration holds.
        assertTrue(menu.findItem(R.id.nav_five).isVisible());
        assertFalse(menu.findItem(R.id.nav_six).isVisible());

        // Turning appShow off hides only the header view.
        plugs().getSidebar().setAppShow(false);
        assertEquals(View.GONE, ((NavigationView) open().findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.head).getVisibility());

        // A copy is edited and installed through the setter, so the change goes through
        // setNavigations.
        List<DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX> items =
                new ArrayList<>(plugs().getSidebar().getNavigations());
        items.get(0).setIcon("");
        // The null entry is skipped, and the entries after it move up one slot. The scan item, now
        // at index 2, still lands on nav_two.
        items.add(1, null);
        plugs().getSidebar().setNavigations(items);
        Menu partial = ((NavigationView) open().findViewById(R.id.nav_view)).getMenu();
        assertEquals("首页", partial.findItem(R.id.nav_one).getTitle().toString());
        // An empty icon string leaves the first item with no icon while it keeps its title.
        assertNull(partial.findItem(R.id.nav_one).getIcon());
        assertEquals("扫一扫", partial.findItem(R.id.nav_two).getTitle().toString());
        assertFalse(partial.findItem(R.id.nav_six).isVisible());
        plugs().getSidebar().setNavigations(null);
        // With no navigation list, even the first item is hidden.
        assertFalse(((NavigationView) open().findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_one).isVisible());
    }

    @Test
    public void drawerItemsRunEveryAction() throws Exception {
        // Ten functions, one per drawer item. They map to nav_one through nav_ten in this order.
        String[] functions = {"home", "back", "forward", "refresh", "share", "scan", "clearCache", "exit",
                "link_app", "link_url"};
        List<DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX> items = new ArrayList<>();
        for (String function : functions) {
            DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX item =
                    new DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX();
            item.setFunction(function);
            item.setName(function);
            item.setIcon("1");
            item.setUrl("https://example.org/" + function);
            items.add(item);
        }
        DataInfoBean.DataBean data = Host.ownData();
        // Clearing on start is turned off, so the cache clear asserted at the end can only come
        // from the clearCache item.
        data.getBasicPlugs().setClearCache(false);
        data.getAdvancedPlugs().getSidebar().setNavigations(items);
        Host.use(data);
        grantScan();
        BrowserActivity activity = open();
        // A file placed in the external cache dir, which the clearCache action is expected to
        // delete.
        File cached = new File(activity.getExternalCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        int[] ids = {R.id.nav_one, R.id.nav_two, R.id.nav_three, R.id.nav_four, R.id.nav_five, R.id.nav_six,
                R.id.nav_seven, R.id.nav_eight, R.id.nav_nine, R.id.nav_ten};
        String[] ran = {"home", "back", "forward", "refresh", "share 网站首页:https://www.example.com/",
                "started " + CaptureActivity.class.getName(), "清理缓存成功", "exit",
                "link_app https://example.org/link_app", "link_url https://example.org/link_url"};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            // The function name is the assertion message, so a failure names the item that ran the
            // wrong action.
            assertEquals(functions[i], ran[i], ranAction(activity, () -> menu.performIdentifierAction(id, 0)));
        }
        assertFalse(cached.exists());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.sys)).wasClearCacheCalled());
    }

    /**
     * Grants the three permissions that the scan action asks for, so it goes straight to the
     * scanner.
     */
    private static void grantScan() {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void scanAsksForPermissionsAndOpensWhatItRead() throws Exception {
        BrowserActivity activity = open();
        Intent[] bridge = new Intent[1];
        activity.actionScan();
        // The one-slot array lets the waiting lambda hand the caught intent out, since lambdas can
        // only capture effectively final locals.
        Host.await(() -> (bridge[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The permission request runs in a bridge activity. It is built from the caught intent so
        // that its request can be read and answered.
        Activity asking = Robolectric.buildActivity(BridgeActivity.class, bridge[0]).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), List.of(request.requestedPermissions));
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answering with every permission denied makes the activity show the permission dialog the
        // test waits for.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Host.await(() -> Host.latestDialog() != null && Host.message(Host.latestDialog()).equals("请允许权限"));

        grantScan();
        ShadowActivity.IntentForResult[] scanner = new ShadowActivity.IntentForResult[1];
        activity.actionScan();
        // The wait skips started activities until one is a for-result start of CaptureActivity.
        Host.await(() -> (scanner[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && scanner[0].intent.getComponent() != null
                && scanner[0].intent.getComponent().getClassName().equals(CaptureActivity.class.getName()));
        // The scanner's result is fed back with its coded content, and the activity loads that
        // text as a URL.
        shadowOf(activity).receiveResult(scanner[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.CODED_CONTENT, "https://example.org/scanned"));
        assertEquals("https://example.org/scanned",
                shadowOf((WebView) activity.findViewById(R.id.sys)).getLastLoadedUrl());
    }
}
