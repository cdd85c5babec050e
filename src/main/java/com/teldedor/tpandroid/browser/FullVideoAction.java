/*
 * Full-screen video hooks for a web view; both defaults do nothing and return true.
 */
package com.teldedor.tpandroid.browser;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullVideoAction {
    default boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback){
        return true;
    }


    default boolean onHideCustomView(){
        return true;
    }
}
