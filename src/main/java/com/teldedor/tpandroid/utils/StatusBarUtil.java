/*
 * Switches the status bar text between dark and light by setting or clearing one flag in the decor
 * view's system UI visibility, leaving every other flag as it was.
 */
package com.teldedor.tpandroid.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    private StatusBarUtil() {
    }

    //黑色模式：状态栏文字为深色
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing adds the light-status-bar flag and keeps the other visibility flags set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    //白色模式：状态栏文字为浅色
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND-ing with the complement clears only this flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
