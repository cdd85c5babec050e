package com.teldedor.tpandroid.dialog;

import android.app.Dialog;

/**
 * Dialog lifecycle callbacks; only onDismiss gets no Dialog.
 */
public interface DialogLifeCycleListener {
    /**
     * Dialog 显示后回调
     *
     * @param d Dialog
     */
    void onShow(Dialog d);

    /**
     * Dialog 创建后回调
     *
     * @param dialog Dialog
     */
    void onCreate(Dialog dialog);


    /**
     * Dialog dismiss 回调
     */
    void onDismiss();
}
