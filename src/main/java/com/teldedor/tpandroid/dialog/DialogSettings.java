package com.teldedor.tpandroid.dialog;

/**
 * Global dialog settings, set by Commons.dialogShow.
 */
public class DialogSettings {
    public static int style;
    public static int tip_theme;
    public static boolean use_blur;
}
