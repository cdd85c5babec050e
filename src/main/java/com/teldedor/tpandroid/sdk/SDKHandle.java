/*
 * Holds a BasicActivity and a configuration Data object and turns that configuration into screen
 * behaviour: the launch countdown and start-up routing, the WebView browser, the status, title and
 * bottom navigation bars, the side menu, sharing and exit handling. call(data) must run before any
 * other method that reads the configuration, because the data field stays null until then; it
 * stores the object and passes it to the subclass hook handle. openBrowser fills the browser field
 * that clearCache, exit, setZoom and getBrowser read later. navBind must run before navRender or
 * navRefresh, because rendering reads the view tags that navBind writes and the layout array it
 * keeps.
 */
package com.teldedor.tpandroid.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.activity.BasicActivity;
import com.teldedor.tpandroid.activity.BrowserActivity;
import com.teldedor.tpandroid.activity.SplashActivity;
import com.teldedor.tpandroid.browser.Browser;
import com.teldedor.tpandroid.browser.BrowserHandle;
import com.teldedor.tpandroid.browser.FullVideoAction;
import com.teldedor.tpandroid.browser.SystemBrowser;
import com.teldedor.tpandroid.utils.Commons;
import com.teldedor.tpandroid.utils.StatusBarUtil;
import com.google.android.material.navigation.NavigationView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses supply handle(Data) and call the helpers below from their activities, passing in
 * views from their own layouts.
 */
public abstract class SDKHandle {
    /**
     * 菜单列表图标
     */
    private final static int[] menu_icon = new int[]{R.drawable.menu0, R.drawable.menu1, R.drawable.menu2, R.drawable.menu3, R.drawable.menu4, R.drawable.menu5,
            R.drawable.menu6, R.drawable.menu7, R.drawable.menu8, R.drawable.menu9, R.drawable.menu10, R.drawable.menu11, R.drawable.menu12, R.drawable.menu13,
            R.drawable.menu14, R.drawable.menu15, R.drawable.menu16, R.drawable.menu17, R.drawable.menu18, R.drawable.menu19, R.drawable.menu20, R.drawable.menu21,
            R.drawable.menu22, R.drawable.menu23, R.drawable.menu24, R.drawable.menu25, R.drawable.menu26, R.drawable.menu27, R.drawable.menu28, R.drawable.menu29,
            R.drawable.menu30, R.drawable.menu31, R.drawable.menu32, R.drawable.menu33, R.drawable.menu34, R.drawable.menu35, R.drawable.menu36, R.drawable.menu37,
            R.drawable.menu38, R.drawable.menu39, R.drawable.menu40, R.drawable.menu41, R.drawable.menu42, R.drawable.menu43, R.drawable.menu44, R.drawable.menu45,
            R.drawable.menu46, R.drawable.menu47, R.drawable.menu48, R.drawable.menu49, R.drawable.menu50, R.drawable.menu51, R.drawable.menu52, R.drawable.menu53,
            R.drawable.menu54, R.drawable.menu55, R.drawable.menu56, R.drawable.menu57, R.drawable.menu58, R.drawable.menu59, R.drawable.menu60, R.drawable.menu61,
            R.drawable.menu62, R.drawable.menu63, R.drawable.menu64, R.drawable.menu65, R.drawable.menu66, R.drawable.menu67, R.drawable.menu68, R.drawable.menu69,
            R.drawable.menu70, R.drawable.menu71};
    /**
     * Log tag used by loge for every message from this class.
     */
    protected static final String tag = SDKHandle.class.getName();
    /**
     * Longest gap in milliseconds between two back presses that still counts as a double press in
     * exit().
     */
    private static final long DOUBLE_TIME = 1000;
    /**
     * Static, so the last back-press time is shared by every instance, not only by one screen.
     */
    private static long lastClickTime = 0;
    /**
     * Layouts kept by navBind so that navRefresh can re-render them later without the caller
     * passing them again.
     */
    private RelativeLayout[] mNavLayouts;
    private Data data;
    protected BasicActivity activity;
    protected Browser browser = null;
    /**
     * Maps a MenuItem id to the side-menu Action bound to it. bindMenuItem fills it and renderMI
     * and getMID read it.
     */
    private Map<Integer, Action> menuItemData = new HashMap<>();


    /**
     * The activity is used for every view, dialog, intent, preference and bar call in this class.
     */
    public SDKHandle(BasicActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置数据，并根据data初始化
     *
     * @param data
     */
    public void call(Data data) {
        // Stored before handle runs, so the subclass hook and any helper it calls already see the
        // new data.
        this.data = data;
        handle(data);
    }

    /**
     * 初始化
     *
     * @param data
     */
    protected abstract void handle(Data data);

    /**
     * 隐藏底栏
     */
    public void hideBar() {
        ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * 设置导航栏颜色
     *
     * @param colorId 颜色id
     */
    public void setSystemBarColor(int colorId) {
        ImmersionBar.with(activity).navigationBarColor(colorId);
    }

    /**
     * 初始化倒计时器，并跳转到正确的位置
     */
    public void initCountDownTimer(final TextView tv_time, final Class<?> cls) {
        // Casts the generic Data to SdkData, so this method only works when call() was given an
        // SdkData.
        final SdkData _data = (SdkData) data;
        int show = _data.getLuncheShowTime();
        // A zero display time skips the countdown entirely: the label is hidden and routing runs
        // at once.
        if (show == 0) {
            tv_time.setVisibility(View.GONE);
            exe(_data);
            return;
        }
        // One second is added to the configured time. For example, a value of 3 becomes 4, the
        // label starts at "4S", and the timer runs 4000 ms with a tick every 1000 ms.
        show++;
        tv_time.setText(show + "S");
        CountDownTimer timer = new CountDownTimer(show * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds, so 2700 ms
                // shows as "2S".
                tv_time.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, routing goes through exe, which also handles a request
                // that has not finished yet.
                exe(_data);
            }
        };
        // The timer is handed to the activity. start() is not called in this method.
        activity.addTimer(timer);
    }


    /**
     * 跳转到正确的地址
     */
    public void skip(SdkData _data) {
        // Preferences file "context" holds the "initd" flag, which records whether the guide
        // screen has been shown.
        SharedPreferences sp = activity.getSharedPreferences("context", Context.MODE_PRIVATE);
        if (_data.isgshow()) {
            // When the guide is enabled, the first launch (flag not 1) opens SplashActivity and
            // sets the flag to 1. Every later launch goes straight to BrowserActivity.
            if (sp.getInt("initd", 0) != 1) {
                //启动引导
                Commons.startActivity(activity, SplashActivity.class);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("initd", 1);
                // commit() writes synchronously, so the flag is saved before the launch screen
                // finishes.
                edit.commit();
            } else {
                //启动首页
                Commons.startActivity(activity, BrowserActivity.class);
            }
        } else {
            Commons.startActivity(activity, BrowserActivity.class);
        }
        //销毁
        activity.finish();
    }

    /**
     * Routes according to the state of the configuration request: it forwards when the request
     * succeeded, shows the message when it failed, and otherwise waits for the result.
     */
    public void exe(final SdkData _data) {
        // A finished request forwards only on code 200. Any other code shows the message from the
        // data in a failure dialog.
        if (_data.isRequested()) {
            //判断请求是否成功
            if (_data.getCode() == 200) {
                skip(_data);
            } else {
                Commons.failConfirmShow(activity, "", _data.getMessage());
            }
        } else {
            // An unfinished request that already carries a code is treated as a failure, and no
            // polling starts.
            if (_data.getCode() != null) {
                Commons.failConfirmShow(activity, "", _data.getMessage());
            } else {
                // 每秒轮询一次请求结果，约200次后超时
                final Timer timer = new Timer();
                // The one-element array is a mutable counter that the anonymous TimerTask can
                // change.
                final int[] count = {0};
                // The first check runs after 1 s and then once each second. The counter hits 200
                // on the 201st unfinished check, so the timeout dialog appears after about 201 s
                // and cancel() stops further runs.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Once the request finishes, exe runs again to apply the success or
                        // failure rules above, and the timer is cancelled.
                        if (_data.isRequested()) {
                            exe(_data);
                            timer.cancel();
                        } else {
                            if (count[0] == 200) {
                                Commons.failConfirmShow(activity, "", "load time out");
                                timer.cancel();
                            }
                            count[0]++;
                        }
                    }
                }, 1000, 1000);
            }

        }
    }


    /**
     * Returns a Glide request tied to the activity. The caller chains into(view) to start the
     * load.
     */
    protected RequestBuilder<Drawable> loadPicture(Object src) {
        return Glide.with(activity).load(src);
    }


    /**
     * 设置启动页背景
     *
     * @param view
     */
    @Deprecated
    protected void setLaunchBackground(View view) {
        // The background is read from the asset file named by getLuncheName. On IOException the
        // trace is printed and the background is left unchanged. try-with-resources closes the
        // stream.
        SdkData _data = (SdkData) data;
        try (InputStream inputStream = view.getContext().getAssets().open(_data.getLuncheName())) {
            view.setBackground(Drawable.createFromStream(inputStream, _data.getLuncheName()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 公共功能root，浏览器部分的开始
     *
     * @param sys
     * @param loading
     */
    public Browser openBrowser(WebView sys, AVLoadingIndicatorView loading, final FullVideoAction fullVideoAction) {
        // The kernel value is read but discarded. The kernel below is fixed to "sys", so the
        // system WebView branch is always taken.
        data.getBrowserKernel();
        //加载地址
        String url = data.getUrl();
        //内核固定为系统内核
        String kernel = "sys";
        //加载系统内核的url
        if (kernel.equals("sys")) {
            //切换到系统内核
            sys.setVisibility(View.VISIBLE);
            // The BrowserHandle callbacks decide how links are routed and pass full-screen video
            // show and hide events to fullVideoAction.
            browser = new SystemBrowser(sys, new BrowserHandle<WebSettings>() {
                @Override
                public boolean shouldOverrideUrlLoading(Browser<WebSettings> browser, String url) {
                    try {
                        // When isCustomProtocol is true, every URL of any scheme is left to the
                        // WebView itself.
                        if (isCustomProtocol()) {
                            return false;
                        }
                        // http and https are loaded through the wrapper and reported as handled.
                        // Any other scheme goes to an ACTION_VIEW intent and is reported as
                        // handled. If no app takes it, the exception is caught and false is returned.
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            browser.open(url);
                            return true;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        return false;
                    }
                }

                @Override
                public boolean onLoad(Browser<WebSettings> browser, String url) {
                    // Every load is accepted unconditionally.
                    return true;
                }

                @Override
                public boolean onHideCustomView() {
                    return fullVideoAction.onHideCustomView();
                }

                @Override
                public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                    return fullVideoAction.onShowCustomView(view, callback);
                }
            }, loading);
            // init runs first, and setZoom follows the assignment because setZoom calls a method
            // on the browser field.
            browser.init();
            setZoom();
        }
        //没有url报错
        if (StringUtils.isEmpty(url)) {
            failConfirmShow("链接错误");
            return null;
        }
        loge(kernel, browser, url);
        browser.open(url);
        System.out.println("KERNEL=" + kernel + ";url=" + url);
        // Gives the browser a back-reference to this handle after the first URL has been opened.
        browser.setSDKHandle(this);
        return browser;
    }

    protected boolean isCustomProtocol() {
        return data.isCustomProtocol();
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // The cache is cleared only when the configuration asks for it and a browser has been
        // created.
        if (data.isCache()) {
            System.out.println("CLEARCACHE:true");
            if (browser != null) {
                browser.clearCache(true);
            }
        }
    }

    /**
     * 浏览器能后退则后退，否则按配置退出程序
     */
    public void exit() {
        // Back navigation inside the browser is tried first. The app exits only when the browser
        // has no page to go back to.
        if (browser != null) {
            if (browser.back()) {
                return;
            }
        }
        String prompt = data.getExitPrompt();
        // The exit prompt mode picks the behaviour: exit at once, exit on a double press, or ask
        // in a dialog. Any other value does nothing.
        if ("singleClick".equals(prompt)) {
            System.exit(0);
        } else if ("doubleClick".equals(prompt)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a first press at t=5000 records 5000, and a second press at 5600 (600 <
            // 1000) exits. A press at 6200 instead (a gap of 1200) does not exit and records 6200
            // as the new first press.
            if (currentTimeMillis - lastClickTime < DOUBLE_TIME) {
                //退出
                System.exit(0);
            }
            lastClickTime = currentTimeMillis;//记录第一次点击时间
        } else if ("confirmation".equals(prompt)) {
            new XPopup.Builder(activity)
                    .asConfirm("系统提示", "是否确认退出程序", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            System.exit(0);
                        }
                    })
                    .show();
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh(SmartRefreshLayout refreshLayout, OnRefreshListener refreshListener) {
        // When refresh is enabled, the classic header and the caller's listener are installed.
        // Otherwise pull-to-refresh is switched off on the layout.
        if (data.getRefresh()) {
            //设置头文件
            refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
            refreshLayout.setOnRefreshListener(refreshListener);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }


    /**
     * 通知状态栏逻辑
     */
    public void stateBar(ImageView iv1) {

        // With the status bar turned off, the placeholder image is hidden and the system status
        // bar is hidden through ImmersionBar.
        if (!data.isSState()) {
            iv1.setVisibility(View.GONE);
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        }
    }

    /**
     * 设置背景色,占位图片
     *
     * @param iv1
     */
    public void stateBackground(ImageView iv1) {
        String sBackground = data.getSBackground();
        // The colour is applied only when the status bar is enabled and a colour is set.
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        if (data.isSState() && StringUtils.isNotEmpty(sBackground)) {
            iv1.setBackgroundColor(Color.parseColor(sBackground));
        }
    }

    /**
     * 状态栏颜色模式
     */
    public void stateColor() {
        if (data.isSState()) {
            loge("state color", data.getSColor());
            // A true colour flag selects dark status-bar content and false selects light content.
            // Nothing changes when the status bar is disabled.
            if (data.getSColor()) {
                //黑色模式
                StatusBarUtil.setDarkMode(activity);
            } else {
                //白色模式
                StatusBarUtil.setLightMode(activity);
            }
        }
    }

    /**
     * 标题栏逻辑
     */
    public void titleBar(LinearLayout ll1) {

        // A null title layout is tolerated, and it is hidden only when the title bar is disabled.
        if (!data.isTState() && ll1 != null) {
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置title
     *
     * @param title
     */
    public void title(TextView title) {
        String sTitle = data.getSTitle();
        // The text is set only when a title exists, the view exists and the title bar is enabled.
        if (StringUtils.isNotEmpty(sTitle) && title != null && data.isTState()) {
            title.setText(sTitle);
        }
    }

    /***
     * 设置title的背景颜色
     */
    public void titleBackground(LinearLayout ll1) {
        String tBackground = data.getTBackground();
        if (StringUtils.isNotEmpty(tBackground) && ll1 != null && data.isTState()) {
            ll1.setBackgroundColor(Color.parseColor(tBackground));
        }
    }


    /**
     * 设置title的字体颜色
     */
    public void titleColor(TextView title, ImageView... imageViews) {

        String tColor = data.getTColor();
        // One parsed colour tints both the title text and every given icon. The icons are not
        // null-checked, unlike the title.
        if (StringUtils.isNotEmpty(tColor)) {
            int color = Color.parseColor(tColor);
            if (title != null) {
                title.setTextColor(color);
            }
            for (ImageView iv : imageViews) {
                iv.setColorFilter(color);
            }
        }
    }

    /**
     * 将操作执行绑定到视图中
     *
     * @param imageViews 前两位为左，后两位为右
     */
    public void titleAction(ImageView... imageViews) {
        // Expects at least four views: 0 and 1 on the left, 2 and 3 on the right. Each action
        // string is stored as the view's tag.
        List<String> leftActions = data.getTLActions();
        if (leftActions.size() == 1) {
            imageViews[0].setTag(leftActions.get(0));
            // One left action goes to view 0 and view 1 is made transparent. With zero or more
            // than two actions, both left views are made transparent.
            setViewOpacity(imageViews[1], 0);
        } else if (leftActions.size() == 2) {
            imageViews[0].setTag(leftActions.get(0));
            imageViews[1].setTag(leftActions.get(1));
        } else {
            setViewOpacity(0, imageViews[0], imageViews[1]);
        }
        List<String> rightActions = data.getTRActions();
        if (rightActions.size() == 1) {
            // The right side fills from the outside in. One action goes to view 3 and view 2 is
            // hidden. With two actions, the first goes to view 3 and the second to view 2.
            imageViews[3].setTag(rightActions.get(0));
            setViewOpacity(imageViews[2], 0);
        } else if (rightActions.size() == 2) {
            imageViews[3].setTag(rightActions.get(0));
            imageViews[2].setTag(rightActions.get(1));
        } else {
            setViewOpacity(0, imageViews[3], imageViews[2]);
        }
        loge(leftActions, rightActions);
    }

    /**
     * 绑定菜单和对应视图 src-tag
     *
     * @param layouts 菜单区域
     */
    public RelativeLayout[] navBind(View[][] views, LinearLayout ll, RelativeLayout... layouts) {
        List<Action> menus = data.getNMenus();
        if (menus.size() == 0) {
            // The container is hidden when there are no menus, but the loop still runs and leaves
            // every layout untagged.
            ll.setVisibility(View.GONE);
        }
        int l = layouts.length;
        int idl = views.length;
        int menul = menus.size();
        for (int i = 0; i < l; i++) {
            RelativeLayout layout = layouts[i];
            // Layout i is tagged only when menu i exists and views[i] exists. views[i][0] is the
            // icon, views[i][1] is the label, and the total menu count is also stored. Untagged
            // layouts are hidden later by navRender.
            if (layout != null && i < menul && i < idl) {
                layout.setTag(R.id.TAG_ACTION_DATA, menus.get(i));
                layout.setTag(R.id.TAG_ACTION_IMAGE, views[i][0]);
                layout.setTag(R.id.TAG_ACTION_TEXT, views[i][1]);
                layout.setTag(R.id.TAG_ACTION_DATA_SIZE, menul);
            }
        }
        //绑定
        mNavLayouts = layouts;
        return layouts;
    }

    /**
     * 设置导航栏背景颜色
     *
     * @param ll
     */
    public void navBackground(LinearLayout ll) {
        String nBackground = data.getNBackground();
        if (StringUtils.isNotEmpty(nBackground)) {
            ll.setBackgroundColor(Color.parseColor(nBackground));
        }
    }


    /**
     * 渲染菜单和视图，必须在navBind后才能使用
     *
     * @param layouts
     * @param index
     */
    public Integer navRender(RelativeLayout[] layouts, Integer index) {
        // Returns the menu count taken from the tagged layouts, or null when none is tagged.
        // Example: with 3 menus and 5 layouts, layouts 3 and 4 are hidden and 3 is returned.
        Integer r = null;
        int l = layouts.length;
        for (int i = 0; i < l; i++) {
            RelativeLayout layout = layouts[i];
            if (layout != null) {
                Object action = layout.getTag(R.id.TAG_ACTION_DATA);
                //菜单，不存在则不显示
                if (action != null) {
                    navRender(layout, (Action) action, index, i);
                    r = (Integer) layout.getTag(R.id.TAG_ACTION_DATA_SIZE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }
        return r;
    }

    /**
     * 导航栏渲染
     *
     * @param layout
     * @param action
     * @param index   当前选中
     * @param current 当前渲染
     */
    private void navRender(RelativeLayout layout, Action action, Integer index, Integer current) {
        ImageView image = (ImageView) layout.getTag(R.id.TAG_ACTION_IMAGE);
        TextView text = (TextView) layout.getTag(R.id.TAG_ACTION_TEXT);
        text.setTag(R.id.TAG_ACTION_DATA, action);
        String show = action.getShow();
        // The show mode picks what is displayed: icon and name, icon only, or name only. Any other
        // value leaves both views visible and sets neither.
        if ("iconAndFont".equals(show)) {
            navRender(image, action.getIcon());
            text.setText(action.getName());
        } else if ("icon".equals(show)) {
            navRender(image, action.getIcon());
            text.setVisibility(View.GONE);
        } else if ("font".equals(show)) {
            image.setVisibility(View.GONE);
            text.setText(action.getName());
        }
        //设置颜色,默认
        image.setColorFilter(Color.parseColor(action.getNdColor()));
        text.setTextColor(Color.parseColor(action.getNdColor()));
        // With no index, the item whose function is "home" counts as selected. Otherwise the item
        // at the same position as index is selected.
        if ((index == null && "home".equals(action.getFunction())) || (index != null && index.equals(current))) {
            //选中，之间设置的属性色
            image.setColorFilter(Color.parseColor(action.getNcColor()));
            text.setTextColor(Color.parseColor(action.getNcColor()));
        }
    }

    /**
     * 渲染图片
     *
     * @param image
     * @param icon
     */
    private void navRender(ImageView image, String icon) {
        if (StringUtils.isNotEmpty(icon)) {
            // The icon string is a position in menu_icon, not a URL. getImage resolves it before
            // Glide loads it.
            loadPicture(getImage(icon)).into(image);
        }
    }

    /**
     * 按当前选中重新渲染导航栏
     */
    public void navRefresh(Integer index) {
        // Does nothing until navBind has stored the layouts.
        if (mNavLayouts != null) {
            navRender(mNavLayouts, index);
        }
    }

    /**
     * 根据图标序号获取图片
     *
     * @param icon
     * @return
     */
    private int getImage(String icon) {
        // Parses the icon text as an index into the 72-entry menu_icon array. Text that is not a
        // number throws NumberFormatException, and a value outside 0–71 throws
        // ArrayIndexOutOfBoundsException.
        return menu_icon[Integer.parseInt(icon)];
    }

    /**
     * 系统分享
     */
    public void systemShare() {
        DataInfoBean.DataBean.AdvancedPlugsBean.ShareBean share = data.getShare();
        if (share != null) {
            // The same "title:url" text is used as the subject, the body and the chooser title.
            // Nothing is sent when the share configuration is null.
            String msg = share.getTitle() + ":" + share.getUrl();
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.setType("text/plain");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_SUBJECT, msg);
            share_intent.putExtra(Intent.EXTRA_TEXT, msg);
            //创建分享的Dialog
            share_intent = Intent.createChooser(share_intent, msg);
            activity.startActivity(share_intent);
        }
    }

    /**
     * 长按菜单
     */
    public boolean isLongClick() {
        // A long press is handled when either QR recognition or long-press picture handling is
        // enabled.
        return data.isIdentifyQR() || data.isLongPressPicture();
    }

    /**
     * 引导是否显示
     */
    protected boolean isgshow() {
        // When the guide is disabled, the activity is finished and false is returned, so the
        // caller can stop setting up the guide.
        if (!data.isgshow()) {
            activity.finish();
            return false;
        }
        return true;
    }

    /**
     * 根据情况返回不同数量不同布局
     */
    public int[] getLayoutIds() {
        int[] layoutIds;
        // n guide icons map to the last n of page_tab1–page_tab5. For example, 3 gives tab3, tab4
        // and tab5. A count of 0 or more than 5 gives an empty array.
        switch (data.getGIcons().size()) {
            case 1:
                layoutIds = new int[]{R.layout.page_tab5};
                break;
            case 2:
                layoutIds = new int[]{R.layout.page_tab4, R.layout.page_tab5};
                break;
            case 3:
                layoutIds = new int[]{R.layout.page_tab3, R.layout.page_tab4, R.layout.page_tab5};
                break;
            case 4:
                layoutIds = new int[]{R.layout.page_tab2, R.layout.page_tab3, R.layout.page_tab4, R.layout.page_tab5};
                break;
            case 5:
                layoutIds = new int[]{R.layout.page_tab1, R.layout.page_tab2, R.layout.page_tab3, R.layout.page_tab4, R.layout.page_tab5};
                break;
            default:
                layoutIds = new int[]{};
        }
        return layoutIds;
    }

    public Data getData() {

        return data;
    }

    protected void failConfirmShow(String text) {
        Commons.failConfirmShow(activity, "", text);
    }

    public final void loge(Object... args) {
        // Each argument is added with a leading space, and null is written as NULL. For example,
        // loge("a", null, 3) logs " a NULL 3" at error level.
        String temp = "";
        for (Object s : args) {
            if (s != null) {
                temp += " " + s.toString();
            } else {
                temp += " NULL";
            }
        }
        Log.e(SDKHandle.tag, temp);
    }

    /**
     * 设置视图透明度
     *
     * @param view
     * @param alpha
     */
    public final void setViewOpacity(View view, int alpha) {
        Drawable background = view.getBackground();
        // A view with no background gets a transparent colour and the alpha argument is ignored.
        // Otherwise only the background drawable's alpha changes, not the view's content.
        if (background == null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        background.setAlpha(alpha);
    }

    /**
     * 批量设置视图透明度
     *
     * @param alpha
     * @param views
     */
    public final void setViewOpacity(int alpha, View... views) {
        for (View view : views) {
            // Null entries are skipped, so callers can pass optional views.
            if (view == null) {
                continue;
            }
            setViewOpacity(view, alpha);
        }
    }

    /**
     * 设置引导字体颜色
     *
     * @param view
     */
    public void setgcolor(TextView view) {
        String gColor = data.getGColor();
        if (StringUtils.isNotEmpty(gColor)) {
            // The colour is applied only when the guide colour text is not empty.
            view.setTextColor(Color.parseColor(gColor));
        }
    }

    public String getResourceUrl(String url) {
        return data.getResourceUrl(url);
    }

    /**
     * 设置是引导图片是否显示
     *
     * @param tv
     * @return
     */
    public boolean isgbshow(TextView tv) {
        // When the guide button is disabled, the text view is hidden and false is returned.
        if (!data.isgbshow()) {
            tv.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * 设置侧边栏背景
     *
     * @param navView
     * @param head
     */
    public void setAsideBackground(NavigationView navView, CircleImageView head) {
        String aBackground = data.getABackground();
        // The same colour is applied to the navigation view and to the header image's parent,
        // which must be a RelativeLayout or the cast throws.
        if (StringUtils.isNotEmpty(aBackground)) {
            int color = Color.parseColor(aBackground);
            navView.setBackgroundColor(color);
            ((RelativeLayout) head.getParent()).setBackgroundColor(color);
        }
    }

    /**
     * 设置侧边栏颜色
     */
    public void setAsideItemColor(NavigationView navView) {
        String aColor = data.getAColor();
        if (StringUtils.isNotEmpty(aColor)) {
            // A single-colour ColorStateList gives the same colour to menu titles and icons in
            // every state.
            ColorStateList csl = ColorStateList.valueOf(Color.parseColor(aColor));
            // 设置menu中title的颜色
            navView.setItemTextColor(csl);
            // 设置menu中icon的颜色
            navView.setItemIconTintList(csl);
        }
    }

    /**
     * 显示头像
     *
     * @param headImageView
     */
    public void showAppIcon(CircleImageView headImageView) {
        // Shows or hides the header image according to the configuration flag.
        if (data.isashow()) {
            headImageView.setVisibility(View.VISIBLE);
        } else {
            headImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定菜单
     *
     * @param items
     */
    protected void bindMenuItem(MenuItem... items) {
        List<Action> list = data.getAMenu();
        // Binds only when every action has a menu item. If there are more actions than items,
        // nothing is bound and renderMI hides every item.
        if (list.size() <= items.length) {
            int l = list.size();
            for (int i = 0; i < l; i++) {
                // Action i is keyed by the id of item i. Calling this again overwrites the same
                // ids and keeps entries for ids that are not rebound.
                menuItemData.put(items[i].getItemId(), list.get(i));
            }
        }
    }

    public void renderMI(MenuItem... items) {
        // Binding happens inside the render, so bound items get the action's name and, when an
        // icon index is set, its drawable. Unbound items are hidden.
        bindMenuItem(items);
        int l = items.length;
        for (int i = 0; i < l; i++) {
            Action action = menuItemData.get(items[i].getItemId());
            if (action != null) {
                items[i].setTitle(action.getName());
                if (StringUtils.isNotEmpty(action.getIcon())) {
                    items[i].setIcon(getImage(action.getIcon()));
                }
            } else {
                items[i].setVisible(false);
            }
        }
    }

    public Action getMID(MenuItem mi) {
        // Returns the action bound to this item's id, or null when the item was never bound.
        return menuItemData.get(mi.getItemId());
    }

    public Browser getBrowser() {
        return browser;
    }

    /**
     * 检查assets中的api文件，始终返回空串
     *
     * @return
     */
    @Deprecated
    public String getAPI() {
        // Only checks whether the asset "api" can be opened, then closes it. Both outcomes return
        // an empty string.
        AssetManager assets = activity.getAssets();
        try {
            InputStream api = assets.open("api");
            if (api != null) {
                api.close();
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void checkLife() {
        // When the configuration reports that the product is no longer valid, a dialog is
        // requested and the process exits at once with status 1.
        if (!data.isLife()) {
            failConfirmShow("产品过期");
            System.exit(1);
            return;
        }
    }

    /**
     * 允许缩放
     */
    public void setZoom() {
        // Requires the browser to exist when zoom is enabled. openBrowser calls this right after
        // creating it.
        if (data.isZoom()) {
            browser.setZoomAble();
        }
    }

    public BasicActivity getActivity() {
        return activity;
    }
}
