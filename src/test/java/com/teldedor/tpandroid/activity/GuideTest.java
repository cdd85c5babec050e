/*
 * Checks the guide pages shown by SplashActivity, the expiry check shared by the guide and the
 * browser, and the rules of Data.isLife. The guide tests read the ViewPager and its dot row from
 * the PageFrameLayout. They turn to the last page and inspect the fragment arguments and the
 * button that opens the browser. The expiry test blocks exits, so the status can be asserted, and
 * then idles to see the dialog.
 */
package com.teldedor.tpandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teldedor.tpandroid.Host;
import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.sdk.Data;
import com.teldedor.tpandroid.sdk.DataInfoBean;
import com.teldedor.tpandroid.sdk.SdkData;
import com.teldedor.tpandroid.view.PageFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @After
    public void tearDown() {
        Host.allowExit();
    }

    @Test
    public void guideShowsOnePagePerImageWithDotsAndOpensTheBrowser() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PageFrameLayout frame = activity.findViewById(R.id.contentFrameLayout);
        ViewPager pager = (ViewPager) frame.getChildAt(0);
        LinearLayout dots = (LinearLayout) frame.getChildAt(1);
        // Three guide images give three pages and three dots, with the first dot lit.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertDots(dots, 0);

        Fragment last = turnToLastPage(activity);
        assertDots(dots, 2);
        assertEquals(R.layout.page_tab5, last.getArguments().getInt("layoutId"));
        assertEquals("file:///android_asset/i/guide3.png", last.getArguments().getString("iconUrl"));
        TextView ok = last.getView().findViewById(R.id.id_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals(Color.parseColor("#ffeb3b"), ok.getCurrentTextColor());
        // The last page's button starts BrowserActivity and finishes the guide.
        ok.performClick();
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Fragment turnToLastPage(SplashActivity activity) {
        PageFrameLayout frame = activity.findViewById(R.id.contentFrameLayout);
        ((ViewPager) frame.getChildAt(0)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The newest fragment in the manager is taken as the page that was just shown.
        return pages.get(pages.size() - 1);
    }

    private static void assertDots(LinearLayout dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot is lit only when its index matches the current page, as shown by the resource
            // each drawable was made from.
            int expected = i == current ? R.mipmap.banner_on : R.mipmap.banner_off;
            assertEquals(expected, shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void guideWithShowOffHidesTheButton() {
        // Turning show off hides the button on the last page.
        SdkData.getInstance(Host.app()).getAdvancedPlugs().getGuidePage().setShow(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ok = turnToLastPage(activity).getView().findViewById(R.id.id_ok);
        assertEquals(View.GONE, ok.getVisibility());
    }

    @Test
    public void expiredConfigEndsGuideAndBrowser() throws Exception {
        // Both screens must end with status 1 during setup when the configured time has passed.
        // After idling, they must show the expiry dialog.
        for (Class<? extends BasicActivity> screen : List.of(SplashActivity.class, BrowserActivity.class)) {
            DataInfoBean.DataBean data = Host.ownData();
            data.setTimePattern("yyyy-MM-dd HH:mm:ss");
            data.setTime("2020-01-01 00:00:00");
            Host.use(data);
            Host.stopExit();
            try {
                Robolectric.buildActivity(screen).setup();
                fail(screen.getSimpleName() + " goes on");
            } catch (Host.Exit e) {
                assertEquals(1, e.status);
            }
            Host.allowExit();
            // The dialog is posted while the screen ends, so it appears only after idling.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("产品过期", Host.message(Host.latestDialog()));
        }
    }

    @Test
    public void lifeRules() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // A null pattern or an empty time counts as alive. Text that cannot be parsed, or a past
        // time, counts as expired.
        assertTrue(life(null, "2020-01-01 00:00:00"));
        assertTrue(life(pattern, ""));
        assertFalse(life(pattern, "not a time"));
        assertFalse(life(pattern, "2020-01-01 00:00:00"));
        // One day ahead is 86400000 ms, so this time is always in the future when the check runs.
        String future = new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(life(pattern, future));
    }

    /**
     * Wraps the data in a bean with code 200 and asks Data whether it is still alive.
     */
    private static boolean life(String pattern, String time) {
        DataInfoBean.DataBean data = new DataInfoBean.DataBean();
        data.setTimePattern(pattern);
        data.setTime(time);
        DataInfoBean bean = new DataInfoBean();
        bean.setCode(200);
        bean.setData(data);
        return Data.getInstance(bean).isLife();
    }
}
