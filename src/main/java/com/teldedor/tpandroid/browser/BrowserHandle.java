/*
 * Per-browser callbacks for URL overrides and loads, plus inherited full-screen video hooks.
 */
package com.teldedor.tpandroid.browser;

public abstract class BrowserHandle<T> implements FullVideoAction{

    public abstract boolean shouldOverrideUrlLoading(Browser<T> browser, String url);

    public abstract boolean onLoad(Browser<T> browser, String url);

}
