/*
 * Creates the app's SdkData through SdkData.getInstance when the process starts, and keeps a
 * separate SdkData field that only setSdkData changes. A static block registers one global header
 * factory, so every SmartRefreshLayout in the app gets a ClassicsHeader with the same theme
 * colors.
 */
package com.teldedor.tpandroid;

import android.app.Application;
import android.content.Context;

import com.teldedor.tpandroid.sdk.SdkData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class SystemApplication extends Application {
    private SdkData sdkData;

    public SdkData getSdkData() {
        return sdkData;
    }

    public void setSdkData(SdkData sdkData) {
        this.sdkData = sdkData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The returned instance is not stored in the sdkData field, so getSdkData keeps returning
        // whatever setSdkData last put there.
        SdkData.getInstance(this);
    }

    @Override
    public void onTerminate() {
        // The reference is dropped before the framework's own shutdown work runs.
        this.sdkData = null;
        super.onTerminate();
    }

    static {//设置全局的Header构建器
        // Running this at class load means the creator is in place before onCreate and before any
        // refresh layout asks for a header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first id is used as the primary color and the second as the accent color.
                layout.setPrimaryColorsId(R.color.colorAccent, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
    }
}
