package com.teldedor.tpandroid.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A small tip that dismisses itself after a moment.
 */
public class TipDialog {
    private TipDialog() {
    }

    /**
     * howLong 1 keeps the tip for 2 s, any other value for 1 s; type is the tip's kind and does
     * not change its look.
     */
    public static void show(Context context, String tip, int howLong, int type) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(tip).create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, howLong == 1 ? 2000 : 1000);
    }
}
