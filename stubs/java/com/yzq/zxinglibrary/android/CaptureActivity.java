/*
 * Stand-in for the zxing scanner library's CaptureActivity (a camera device, not available here):
 * it scans nothing and ends at once with RESULT_CANCELED. A real scanner returns RESULT_OK with
 * the scanned text in the extra CODED_CONTENT.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
