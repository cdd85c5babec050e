/*
 * Stand-in for the XPopup library (not served by any registry here): the cancel callback.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
