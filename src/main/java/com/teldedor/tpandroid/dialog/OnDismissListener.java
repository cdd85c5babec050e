/*
 * A no-argument callback interface with one method, onDismiss.
 */
package com.teldedor.tpandroid.dialog;

public interface OnDismissListener {
    void onDismiss();
}
