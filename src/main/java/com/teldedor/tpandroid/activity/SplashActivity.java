/*
 * Shows guide pages over the splash layout when the configuration lists guide icons, passing
 * SDKHandle and two banner images to PageFrameLayout. checkLife always runs first, whatever the
 * guide setting.
 */
package com.teldedor.tpandroid.activity;

import android.view.WindowManager;

import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.sdk.SDKHandle;
import com.teldedor.tpandroid.sdk.SdkData;
import com.teldedor.tpandroid.view.PageFrameLayout;

public class SplashActivity extends BasicActivity {

    private PageFrameLayout contentFrameLayout;

    /**
     * 沉浸式状态栏
     */
    @Override
    protected int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_splash;
    }

    @Override
    protected void init(SdkData sdkData, SDKHandle sdkHandle) {
        sdkHandle.checkLife();
            // With no guide icons the method returns before the frame is looked up, so
            // contentFrameLayout stays null.
            if (!sdkData.isgshow()) {
                return;
            }
            contentFrameLayout = findViewById(R.id.contentFrameLayout);
            try {
                contentFrameLayout.setUpViews(sdkHandle, R.mipmap.banner_on, R.mipmap.banner_off);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}
