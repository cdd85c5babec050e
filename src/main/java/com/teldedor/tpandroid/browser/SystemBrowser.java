/*
 * Adapts an Android WebView to the Browser contract. Navigation, reload, cache, zoom and
 * long-click calls go straight to the wrapped view, and init wires the page lifecycle to the
 * BrowserHandle and the loading indicator. init should run before open: until then this class has
 * attached no WebViewClient or WebChromeClient and has not enabled JavaScript or DOM storage.
 * During a load, onPageStarted shows the indicator and onPageFinished hides it, then reports the
 * URL to the handle. The handle also decides URL overrides and full-screen custom views. The
 * SDKHandle is only stored here, for other code to set and read.
 */
package com.teldedor.tpandroid.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldedor.tpandroid.sdk.SDKHandle;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Browser over the system WebView.
 */
public class SystemBrowser extends Browser<WebSettings> {
    private final WebView webView;
    private final BrowserHandle<WebSettings> handle;
    private final AVLoadingIndicatorView loadingView;
    /**
     * Not set by the constructor, so getSDKHandle returns null until setSDKHandle is called.
     */
    private SDKHandle sdkHandle;

    public SystemBrowser(WebView webView, BrowserHandle<WebSettings> handle, AVLoadingIndicatorView loadingView) {
        this.webView = webView;
        this.handle = handle;
        this.loadingView = loadingView;
    }

    @Override
    public boolean back() {
        // Returns false when there is no history entry behind, so the caller can handle the back
        // press itself, for example by leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean forward() {
        if (webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public Browser clearCache(boolean cache) {
        // True also removes the WebView's disk cache files, false only its memory cache. Returning
        // this lets calls be chained, as in clearCache(true).open(url).
        webView.clearCache(cache);
        return this;
    }

    @Override
    public void setZoomAble() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        webView.setOnLongClickListener(onLongClickListener);
    }

    @Override
    WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public Browser init() {
        WebSettings settings = getSettings();
        // Both settings are applied before the clients are attached, so they are in place for the
        // first page opened after init.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The handle gets this Browser, not the raw WebView. Returning true stops the
                // WebView from loading the URL itself.
                return handle.shouldOverrideUrlLoading(getThis(), url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.hide();
                // The handle hears of the load only after the indicator is hidden, so anything it
                // shows is not covered by the indicator.
                handle.onLoad(getThis(), url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                handle.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                handle.onHideCustomView();
            }
        });
        return this;
    }

    @Override
    public Browser open(String url) {
        webView.loadUrl(url);
        return this;
    }

    @Override
    public SDKHandle getSDKHandle() {
        return sdkHandle;
    }

    @Override
    public void setSDKHandle(SDKHandle sdkHandle) {
        this.sdkHandle = sdkHandle;
    }

    @Override
    AVLoadingIndicatorView getLoadingView() {
        return loadingView;
    }
}
