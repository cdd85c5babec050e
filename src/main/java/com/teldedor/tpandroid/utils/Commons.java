/*
 * Static helpers shared across screens: opening an activity by class, a confirm popup where either
 * button ends the app, ImmersionBar status bar setup, reading and writing one string in a named
 * private SharedPreferences file, and a tip dialog. The class keeps no fields of its own.
 * dialogShow sets the static DialogSettings fields before each tip, and those values stay in place
 * for any later dialog.
 */
package com.teldedor.tpandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.teldedor.tpandroid.dialog.DialogSettings;
import com.teldedor.tpandroid.dialog.TipDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class Commons {
    /**
     * The private constructor stops instances from being made, so callers use only the static
     * methods.
     */
    private Commons() {
    }

    //跳转Activity方法
    public static void startActivity(Context context, Class cls) {
        // This is an explicit intent that names only the target class, with no extras or flags.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    //确认提示框，确认或取消都会退出应用
    public static void failConfirmShow(final Activity activity, String title, String content) {
        new XPopup.Builder(activity)
                .asConfirm(title, content,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Finishing the activity and then calling System.exit(0) ends the
                                // whole process, not just this screen. The cancel branch does the
                                // same.
                                activity.finish();
                                System.exit(0);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                activity.finish();
                                System.exit(0);
                            }
                        })
                .show();
    }

    /**
     * 通过 ImmersionBar 设置沉浸式状态栏
     *
     * @param activity 需要设置的 activity
     */
    public static void hideStatusBar(Activity activity) {
        ImmersionBar.with(activity).init();
    }



    // 获取信息
    public static String getSharedInfo(Context context, String name, String key) {
        // name is the preferences file name; MODE_PRIVATE keeps that file readable only by this
        // app.
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns null when the key has never been saved.
        return pref.getString(key, null);
    }

    // 保存信息
    public static void saveSharedInfo(Context context, String name, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A getSharedInfo call made right after will already see the new value.
        editor.putString(key, value).apply();
    }

    // 显示提示对话框
    public static void dialogShow(final Context context, String txt) {
        // These fields are static and global, so their values carry over to every dialog shown
        // afterwards.
        DialogSettings.style = 0;
        DialogSettings.tip_theme = 0;
        DialogSettings.use_blur = true;
        TipDialog.show(context, txt, 1, 0);
    }
}
