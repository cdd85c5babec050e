/*
 * Abstract web-view wrapper whose settings object has type T; subclasses supply navigation,
 * caching, zoom, long-press handling, URL loading and a loading indicator. init, open and
 * clearCache return a Browser, so calls can be chained.
 */
package com.teldedor.tpandroid.browser;

import android.view.View;

import com.teldedor.tpandroid.sdk.SDKHandle;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class Browser<T> {

    public abstract boolean back();

    public abstract boolean forward();

    public abstract void reload();

    public abstract Browser clearCache(boolean cache);

    public abstract void setZoomAble();

    public abstract void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    abstract T getSettings();

    public abstract Browser init();

    protected Browser<T> getThis() {
        return this;
    }

    public abstract Browser open(String url);

    public abstract SDKHandle getSDKHandle();

    public abstract void setSDKHandle(SDKHandle sdkHandle);

    abstract AVLoadingIndicatorView getLoadingView();
}
