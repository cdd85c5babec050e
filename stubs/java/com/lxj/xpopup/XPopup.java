/*
 * Stand-in for the XPopup library (not served by any registry here): only the confirm popup that
 * the app calls, shown as a plain android.app.AlertDialog.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private OnConfirmListener confirmListener;
        private OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, confirmListener, null);
        }

        public Builder asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                 OnCancelListener cancelListener) {
            this.title = title;
            this.content = content;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Builds and shows the dialog on the main looper, so it may be called from any thread. The
         * cancel button always shows: it calls the cancel listener when one is given, otherwise it
         * only closes the popup.
         */
        public void show() {
            new Handler(Looper.getMainLooper()).post(() -> {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(content)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (d, w) -> confirmListener.onConfirm())
                        .setNegativeButton(android.R.string.cancel, (d, w) -> {
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        })
                        .show();
            });
        }
    }
}
