/*
 * Shows the launch screen: init hides the status bar, asks SDKHandle to hide a bar and use a white
 * system bar colour, reveals the launch layout, paints it with an asset image named by SdkData,
 * and starts SDKHandle's countdown in the ad TextView. init relies on initView having already
 * bound both views.
 */
package com.teldedor.tpandroid.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.sdk.SDKHandle;
import com.teldedor.tpandroid.sdk.SdkData;
import com.teldedor.tpandroid.utils.Commons;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends BasicActivity {

    private TextView ad;
    private RelativeLayout rl_launch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ad = findViewById(R.id.ad);
        rl_launch = findViewById(R.id.rl_launch);
    }

    @Override
    protected void init(SdkData sdkData, SDKHandle sdkHandle) {
        Commons.hideStatusBar(this);
        sdkHandle.hideBar();
        sdkHandle.setSystemBarColor(R.color.white);
        rl_launch.setVisibility(View.VISIBLE);
        Drawable drawable;
        // If the asset is missing or unreadable, the stack trace is printed and the layout keeps
        // its previous background; the countdown below still starts.
        try (InputStream inputStream = getAssets().open(sdkData.getLuncheName())) {
            drawable = Drawable.createFromStream(inputStream, sdkData.getLuncheName());
            rl_launch.setBackground(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sdkHandle.initCountDownTimer(ad,null);
    }
}
