/*
 * Base screen that inflates the subclass layout, then calls init(), which finds views through
 * initView and creates an SDKHandle whose callback passes SdkData to the subclass's abstract init.
 * Both action bars are hidden only after that setup has run. Timers started through addTimer are
 * kept in a list so that onDestroy can cancel them, and the handle is dropped at the same time.
 */
package com.teldedor.tpandroid.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.teldedor.tpandroid.sdk.Data;
import com.teldedor.tpandroid.sdk.SDKHandle;
import com.teldedor.tpandroid.sdk.SdkData;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 基类
 */
public abstract class BasicActivity extends AppCompatActivity {
    private SDKHandle handle;
    private List<CountDownTimer> listTimer;

    /**
     * Subclasses do their SDK-driven setup here; the data and handle arrive through the handle's
     * callback, not directly from onCreate.
     */
    protected abstract void init(SdkData sdkData, SDKHandle handle);

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so findViewById calls in initView can resolve views from the
        // inflated layout.
        init();
        ActionBar bar = this.getActionBar();
        if (bar != null)
            bar.hide();
        androidx.appcompat.app.ActionBar bar1 = this.getSupportActionBar();
        if (bar1 != null)
            bar1.hide();
    }

    protected void init() {
        initView();
        this.handle = new SDKHandle(this) {
            @Override
            protected void handle(Data data) {
                // The Data is cast to SdkData, and the handle passes itself as the second
                // argument.
                BasicActivity.this.init((SdkData) data, this);
            }
        };
        SdkData sdkData = SdkData.getInstance(this.getApplication());
        this.handle.call(sdkData);
    }

    protected void initView() {
    }

    /**
     * The timer is started before it is stored, so callers get back a timer that is already
     * running; a null timer is skipped and returned unchanged.
     */
    public CountDownTimer addTimer(CountDownTimer timer) {
        if (this.listTimer == null) {
            this.listTimer = new ArrayList<>();
        }
        if (timer != null) {
            timer.start();//开始执行
            this.listTimer.add(timer);
        }
        return timer;
    }

    /**
     * Cancels every stored timer and resets the list to null; addTimer creates a new list the next
     * time it is called.
     */
    private void clearTimer() {
        if (this.listTimer != null) {
            int l = this.listTimer.size();//取数组长度
            for (int i = 0; i < l; i++) {
                this.listTimer.get(i).cancel();
            }
            this.listTimer.clear();
            this.listTimer = null;
        }
    }

    protected void hideStatusBar() {
        ImmersionBar.with(this).init();//初始化沉浸式状态栏
    }

    protected SDKHandle getHandle() {
        return handle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled so they stop ticking once the activity is gone.
        clearTimer();
        this.handle = null;
    }
}
