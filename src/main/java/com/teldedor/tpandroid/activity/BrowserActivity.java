/*
 * Shows a browser screen whose title bar, bottom tabs, side drawer, colors and page behavior are
 * all set up through the SDKHandle from BasicActivity. initView finds the views and wires their
 * click listeners, then init(SdkData, SDKHandle) has the handle open the browser and configure
 * refresh, the bars, the bottom navigation and the drawer items. Bottom tabs and drawer items pass
 * an Action's function string to menuAction, while the title icons use a code that
 * SetImageViewAction saved to shared preferences. Both paths end in the action methods at the
 * bottom. Full-screen video swaps the page layout for a separate container and flips the
 * orientation; scanning requests permissions, opens CaptureActivity, and loads the result in the
 * in-app browser.
 */
package com.teldedor.tpandroid.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.browser.FullVideoAction;
import com.teldedor.tpandroid.sdk.Action;
import com.teldedor.tpandroid.sdk.SDKHandle;
import com.teldedor.tpandroid.sdk.SdkData;
import com.teldedor.tpandroid.utils.Commons;
import com.teldedor.tpandroid.utils.DataCleanManagerUtils;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrowserActivity extends BasicActivity {
    /**
     * Refers to this activity; it is used for shared-preference reads and writes and for dialogs.
     */
    private Context context = this;
    /**
     * Checked in onActivityResult to recognize the result coming back from the scanner.
     */
    private static final int REQUEST_CODE_SCAN = 111;

    private FrameLayout flVideoContainer;
    private RelativeLayout relativeLayout;
    private AVLoadingIndicatorView loading;
    private WebView sys;
    private Menu menu;
    /**
     * The ten drawer menu items; they are passed to renderMI and each gets a click listener in
     * ClickItem.
     */
    private MenuItem ones, twos, threes, fours, fives, sixs, sevens, eights, nines, tens;
    private View headerview;
    private CircleImageView headimg;
    private AppBarConfiguration mAppBarConfiguration;
    private NavigationView navView;
    private DrawerLayout drawer;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout tabOne,tabTwo,tabThree,tabFour,tabFive;
    private TextView tvOne,tvTwo,tvThree,tvFour,tvFive;
    private ImageView ivOne,ivTwo,ivThree,ivFour,ivFive;
    private LinearLayout ll,ll1;
    private TextView title;
    private ImageView iv1,tb1,tb2,tb3,tb4;

    /**
     * BasicActivity.init calls this before it creates the handle, so every view that init(SdkData,
     * SDKHandle) uses must be found here.
     */
    @Override
    protected void initView() {
        ivOne =findViewById(R.id.iv_one);
        ivTwo =findViewById(R.id.iv_two);
        ivThree =findViewById(R.id.iv_three);
        drawer = findViewById(R.id.drawer_layout);
        iv1 = findViewById(R.id.iv_1);//状态栏颜色
        tb1 = findViewById(R.id.tb_1);
        tb2 = findViewById(R.id.tb_2);
        title = findViewById(R.id.title);
        tb3 = findViewById(R.id.tb_3);
        tb4 = findViewById(R.id.tb_4);
        ll1 = findViewById(R.id.ll_1);//标题栏
        sys = findViewById(R.id.sys);
        refreshLayout = findViewById(R.id.refreshLayout);
        loading = findViewById(R.id.loading);
        tvOne = findViewById(R.id.tv_one);
        tabOne = findViewById(R.id.tab_one);
        tvTwo = findViewById(R.id.tv_two);
        tabTwo = findViewById(R.id.tab_two);
        tvThree = findViewById(R.id.tv_three);
        tabThree = findViewById(R.id.tab_three);
        ivFour =findViewById(R.id.iv_four);
        tvFour = findViewById(R.id.tv_four);
        tabFour = findViewById(R.id.tab_four);
        ivFive = findViewById(R.id.iv_five);
        tvFive = findViewById(R.id.tv_five);
        tabFive = findViewById(R.id.tab_five);
        navView = findViewById(R.id.nav_view);
        ll = findViewById(R.id.ll);//底部菜单
        // This container and the included page layout are swapped whenever a video enters or
        // leaves full screen.
        flVideoContainer = findViewById(R.id.flVideoContainer);//实现全屏播放所用
        relativeLayout = findViewById(R.id.included);//实现全屏播放所用
        // Listing these three top-level destinations together with the drawer lets
        // NavigationUI.navigateUp open the drawer instead of going up.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_one, R.id.nav_two,R.id.nav_three)
                .setDrawerLayout(drawer)
                .build();
        menu = navView.getMenu();
        ones = menu.findItem(R.id.nav_one);
        twos = menu.findItem(R.id.nav_two);
        threes = menu.findItem(R.id.nav_three);
        fours = menu.findItem(R.id.nav_four);
        fives = menu.findItem(R.id.nav_five);
        sixs = menu.findItem(R.id.nav_six);
        sevens = menu.findItem(R.id.nav_seven);
        eights = menu.findItem(R.id.nav_eight);
        nines = menu.findItem(R.id.nav_nine);
        tens = menu.findItem(R.id.nav_ten);
        // Index 0 is the drawer's header view, which holds the avatar image.
        headerview = navView.getHeaderView(0);//侧边栏头部布局
        headimg = headerview.findViewById(R.id.head);
        // Listeners are attached only after every view above has been found, because initClick
        // uses them directly.
        initClick();
    }
    /**
     * All nine clickable views go to onViewClicked, which tells them apart by view id.
     */
    private void initClick(){
        tb1.setOnClickListener(this::onViewClicked);
        tb2.setOnClickListener(this::onViewClicked);
        tb3.setOnClickListener(this::onViewClicked);
        tb4.setOnClickListener(this::onViewClicked);
        tabOne.setOnClickListener(this::onViewClicked);
        tabTwo.setOnClickListener(this::onViewClicked);
        tabThree.setOnClickListener(this::onViewClicked);
        tabFour.setOnClickListener(this::onViewClicked);
        tabFive.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    /**
     * 全屏播放
     *
     */
    private void fullScreen() {
        // 转换成横屏了
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait switches to landscape and any other orientation switches to portrait, so
            // calls alternate; entering and leaving video each call this once.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp","横屏");
        } else {  // 转换成竖屏了
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp","竖屏");
        }
    }

    /**
     * The framework calls this only when the activity handles orientation changes itself.
     * Landscape turns on the fullscreen window flag, and portrait turns it off again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//监听屏幕方向的改变
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://当前设备是横屏状态
                // The opposite flag is cleared first so that only one of the two flags is set at a
                // time.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://当前设备是竖屏状态
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run initView and init, so loading is bound by the time it is
        // shown here.
        super.onCreate(savedInstanceState);//重要，必须保留
        loading.show();//显示进度条
    }

    @Override
    protected void init(SdkData data, SDKHandle handle) {
        handle.checkLife();
        handle.setSystemBarColor(R.color.white);

        hideStatusBar();//隐藏通知栏
        handle.openBrowser(sys, loading, new FullVideoAction() {//全屏显示视频
            /*--->每次从一个非全屏的视窗变为全屏的视频时调用*/
            @Override
            public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback cb) {
                Log.i("ToVmp","onShowCustomView");
                // Hides the page layout and places the view supplied for the video into the
                // full-screen container.
                fullScreen();//屏幕切换
                relativeLayout.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(view);
                return true;
            }
            /*--->从一个全屏的视频退出变为普通的视窗时调用此方法*/
            @Override
            public boolean onHideCustomView() {
                // Reverses onShowCustomView: flips the orientation back, restores the page layout
                // and empties the container so the next video view can be added.
                fullScreen();//屏幕切换
                relativeLayout.setVisibility(View.VISIBLE);
                flVideoContainer.setVisibility(View.GONE);
                flVideoContainer.removeAllViews();
                return true;
            }
        });
        handle.clearCache();//清除缓存

        /*--->刷新效果*/
        handle.refresh(refreshLayout, new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload goes through the handle's browser rather than through the sys view.
                handle.getBrowser().reload();//刷新
                // Ends the refresh animation after 500 ms, whether or not the reload has finished.
                refreshLayout.finishRefresh(500);//500ms、
            }
        });

        /*--->设置状态栏颜色*/
        handle.stateBar(iv1);
        handle.stateBackground(iv1);
        handle.stateColor();

        /*--->设置标题栏*/
        handle.titleBar(ll1);
        handle.title(title);
        handle.titleBackground(ll1);
        handle.titleColor(title, tb1, tb2,tb3,tb4);
        handle.titleAction(tb1, tb2,tb3,tb4);
        /*--->默认方向*/
        SetImageViewAction(tb1,"GetTb1");
        SetImageViewAction(tb2,"GetTb2");
        SetImageViewAction(tb4,"GetTb4");
        SetImageViewAction(tb3,"GetTb3");
        /*--->设置底部导航*/
        handle.navBackground(ll);//底部
        // Each row pairs a tab's icon with its label, and the rows are in the same order as tabOne
        // to tabFive. navRefresh in onViewClicked relies on these indexes 0 to 4.
        Integer size = handle.navRender(handle.navBind(new View[][]{
                {ivOne, tvOne},{ivTwo, tvTwo},
                {ivThree,tvThree},{ivFour, tvFour},
                {ivFive, tvFive}},
                ll, tabOne, tabTwo, tabThree, tabFour, tabFive), null);

        // When navRender returns a count, it becomes the row's weight sum, so the tabs share the
        // width evenly.
        if (size != null)
            ll.setWeightSum(size);//调整，让所有设备显示居中分布。
      /*--->设置长按*/
        handle.getBrowser().setOnLongClickListener(null);
        handle.setAsideBackground(navView, headimg);//设置侧边栏背景，使用自定义的头像布局方案
        handle.setAsideItemColor(navView);//设置侧边栏背景
        handle.showAppIcon(headimg);//设置头像

        handle.renderMI(ones, twos, threes, fours, fives, sixs, sevens, eights, nines, tens);
        // Listeners are attached after renderMI has set up the drawer items.
        ClickItem();
    }

    //注册监听

    private void ClickItem() {
        onClickItem(ones,"");
        onClickItem(twos,"");
        onClickItem(threes,"");
        onClickItem(fours,"");
        onClickItem(fives,"");
        onClickItem(sixs,"");
        onClickItem(sevens,"");
        onClickItem(eights,"");
        onClickItem(nines,"");
        onClickItem(tens,"");
    }



    /**
     * The tab's label carries its Action under TAG_ACTION_DATA; if there is no tag, null is passed
     * and menuAction ignores it.
     */
    private void NavigationAction(TextView tv) {
        Action action = (Action) tv.getTag(R.id.TAG_ACTION_DATA);
        menuAction(action);
    }



    private void SlideAction(Action action) {
        menuAction(action);

    }

    /**
     * Picks a behavior from the function string; an unknown string does nothing. "link_app" opens
     * the URL in the in-app browser, while "link_url" hands it to the system through ACTION_VIEW.
     */
    private void menuAction(Action action) {
        if (action == null) return;
        String function = action.getFunction();

        if (function.equals("home")) {
            actionHome();
        } else if (function.equals("forward")) {
            actionForward();
        } else if (function.equals("back")) {
            actionBack();
        } else if (function.equals("refresh")) {
            actionRefresh();
        } else if (function.equals("share")) {
            actionShare();
        } else if (function.equals("scan")) {
            actionScan();
        } else if (function.equals("clearCache")) {
            actionClean();
        } else if (function.equals("exit")) {
            actionExit();
        }else if (function.equals("link_app")){
            openAppURL(action.getUrl());
        }else if (function.equals("link_url")){
            openBrowserURL(action.getUrl());
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default up handling when NavigationUI does not handle the navigation.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }


    /**
     * 拦截Back按钮（重要，必须要有）
     */
    @Override
    public void onBackPressed() {
        // Back presses go to the handle's exit instead of the default behavior of finishing the
        // activity.
        this.getHandle().exit();
    }

    public void onViewClicked(View view) {
        // Reads the four codes that SetImageViewAction saved, using the same keys; only the tb_
        // cases use them.
        String flagone = Commons.getSharedInfo(context, "GetTb1", "iv");
        String flagtwo = Commons.getSharedInfo(context, "GetTb2", "iv");
        String flagthree = Commons.getSharedInfo(context, "GetTb3", "iv");
        String flagfour= Commons.getSharedInfo(context, "GetTb4", "iv");
        switch (view.getId()) {
       case R.id.tab_one:
           NavigationAction(tvOne);
           // The index passed to navRefresh matches this tab's position in the rows given to
           // navBind.
           getHandle().navRefresh(0);
          break;
       case R.id.tab_two:
           NavigationAction(tvTwo);
           getHandle().navRefresh(1);
//          渲染tvTwo对应的icon
          break;
       case R.id.tab_three:
           NavigationAction(tvThree);
           getHandle().navRefresh(2);
//          渲染tvThree对应的icon
          break;
       case R.id.tab_four:
           NavigationAction(tvFour);
           getHandle().navRefresh(3);
//          渲染tvFour对应的icon
          break;
       case R.id.tab_five:
           NavigationAction(tvFive);
           getHandle().navRefresh(4);
//          渲染tvFive对应的icon
          break;

        case R.id.tb_1:
            ImageViewAction(flagone);
            break;
        case R.id.tb_2:
            ImageViewAction(flagtwo);
        break;
        case R.id.tb_3:
            ImageViewAction(flagthree);
            break;
        case R.id.tb_4:
            ImageViewAction(flagfour);
        break;
      }
    }


    public void onClickItem(MenuItem item, String txt){
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getMID maps the tapped item to its Action. Returning false leaves the click
                // unconsumed, so the menu's default handling still runs.
                SlideAction(getHandle().getMID(item));
                return false;
            }
        });
    }

    /**
     * These codes must match the ones SetImageViewAction writes. A null code does nothing. Title
     * icons can open the drawer, which menuAction cannot, but they cannot go forward, clear the
     * cache or open links.
     */
    private void ImageViewAction(String flag){
        if(flag!=null){
            if(flag.equals("back")){
                // 后退
                actionBack();
            }else if(flag.equals("saoyisao")){
                // 扫描
                actionScan();
            }else if(flag.equals("shuaxin")){
                // 刷新
                actionRefresh();
            }else if(flag.equals("guanbi")){
                // 关闭
                actionExit();
            }else if(flag.equals("fenxiang3")){
                // 分享
                actionShare();
            }else if(flag.equals("cebianlan")){
                // 侧边栏
                actionAside();
            }else if(flag.equals("home")){
                //主页
                actionHome();
            }

        }

    }
    /**
     * Asks at runtime for camera and storage permissions. If they are granted, the scanner opens
     * for a result; if they are denied, a dialog is shown and nothing else happens.
     */
    private void ScanAction(final Activity activity, int requestCode) {


        AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                            Intent intent = new Intent(activity, CaptureActivity.class);
                            activity.startActivityForResult(intent, requestCode);
                        })
                .onDenied(permissions -> Commons.dialogShow(activity, "请允许权限"))
                .start();


    }
    private void SetImageViewAction(ImageView imageView,String flag){
        if(imageView.getTag()!=null){

            // The tag is cast to String, so title icons are expected to carry string tags.
            SetImageViewAction((String)imageView.getTag(),imageView,flag);
        }

    }
    /**
     * Maps the tag's function to an icon and to the code that onViewClicked later reads back; an
     * unknown function changes neither.
     */
    private void SetImageViewAction(String function,ImageView imageView,String flag){
      if(function!=null){
          // The function names match menuAction's, but the saved codes are the different strings
          // that ImageViewAction checks for.
          if(function.equals("back")){
           //设置为返回icon
              Glide.with(this).load(R.drawable.menu5).into(imageView);
              Commons.saveSharedInfo(context, flag,"iv","back");
          }else if(function.equals("scan")){
              //扫一扫，放大镜，二维码icon
              Glide.with(this).load(R.drawable.menu61).into(imageView);
              Commons.saveSharedInfo(context,flag,"iv","saoyisao");
          }else if(function.equals("refresh")){
              //刷新，向右箭头icon
              Glide.with(this).load(R.drawable.menu21).into(imageView);
              Commons.saveSharedInfo(context, flag,"iv","shuaxin");
          }else if(function.equals("exit")){
              //关闭图标
              Glide.with(this).load(R.drawable.menu65).into(imageView);
              Commons.saveSharedInfo(context, flag,"iv","guanbi");
          }else if(function.equals("share")){
              //分享，icon
              Glide.with(this).load(R.drawable.menu60).into(imageView);
              Commons.saveSharedInfo(context, flag,"iv","fenxiang3");
          }else if(function.equals("aside")){
              //侧边栏，icon
              Glide.with(this).load(R.drawable.menu71).into(imageView);
              Commons.saveSharedInfo(context,flag,"iv","cebianlan");
          }else if(function.equals("home")){
              //主页，icon
              Glide.with(this).load(R.drawable.menu3).into(imageView);
              Commons.saveSharedInfo(context,flag,"iv","home");
          }

      }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描结果在应用内打开
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // The scanned text is opened in the in-app browser, not in an external app.
            openAppURL(data.getStringExtra(CaptureActivity.CODED_CONTENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //    ------------------------------------------------空间 功能 ----------------------------------------
    /**
     * 空间的返回功能
     */
    public void actionBack() {
        this.getHandle().getBrowser().back();
    }

    /**
     * 空间的前进功能
     */
    public void actionForward() {
        this.getHandle().getBrowser().forward();
    }

    /**
     * 空间扫二维码功能
     */
    public void actionScan() {
        ScanAction(this, REQUEST_CODE_SCAN);

    }
    /**
     * 刷新页面，web
     */

    public void actionRefresh() {
        this.getHandle().getBrowser().reload();
    }

    /**
     * 退出应用 App
     */
    public void actionExit() {
        // Ends the whole process, not just this activity, so no further lifecycle callbacks run.
        System.exit(0);
    }

    /**
     * 应用 分享
     */
    public void actionShare() {
        this.getHandle().systemShare();
    }

    /**
     * 侧边栏 展现与收回
     */
    public void actionAside() {
        // Uses navigate-up, which opens the drawer while the current destination is one of the
        // three top-level ones.
        onSupportNavigateUp();//侧边栏
    }

    /**
     * 返回主页面
     */
    public void actionHome() {
        // Runs BasicActivity.init again: it re-finds all views, creates a new SDKHandle and
        // repeats the full setup, rather than just loading a page.
        this.init();
    }

    /**
     * 清理缓存
     */
    public void actionClean() {
        // Clears the browser's cache first, then the app data handled by DataCleanManagerUtils,
        // and then shows a confirmation dialog.
        this.getHandle().getBrowser().clearCache(true);
        DataCleanManagerUtils.clearAllCache(context);
        Commons.dialogShow(context, "清理缓存成功");

    }

    public void openAppURL(String url){
        this.getHandle().getBrowser().open(url);
    }

    public void openBrowserURL(String url){
        // The system picks which app opens the URI, so the page leaves this app.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
