package com.teldedor.tpandroid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teldedor.tpandroid.sdk.DataInfoBean;
import com.teldedor.tpandroid.sdk.SdkData;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests need of the host: a device's signing certificate, a refusing licence server,
 * a stop for System.exit, a test's own config, and waiting on the main looper.
 */
public final class Host {
    private Host() {
    }

    /** Thrown in place of ending the JVM. */
    public static class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    public static void stopExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    public static void allowExit() {
        System.setSecurityManager(null);
    }

    public static SystemApplication app() {
        return (SystemApplication) RuntimeEnvironment.getApplication();
    }

    /** Gives the app a signing certificate, as a device does, and loads SdkData again. */
    public static SdkData signedSdkData() {
        SystemApplication app = app();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        app.setSdkData(null);
        return SdkData.getInstance(app);
    }

    /** A licence server on the address of info.json's url that refuses with the given message. */
    public static HttpServer refusingServer(String message) throws Exception {
        JSONObject info = new JSONObject(new String(readAsset("info.json"), StandardCharsets.UTF_8));
        URL url = new URL(info.getString("url"));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        byte[] body = new JSONObject().put("code", 4003).put("message", message).toString()
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/api/cycle", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static byte[] readAsset(String name) throws Exception {
        return app().getAssets().open(name).readAllBytes();
    }

    /** The shipped config's values in a new tree that a test may change, then use(). */
    public static DataInfoBean.DataBean ownData() {
        SdkData shipped = SdkData.getInstance(app());
        DataInfoBean.DataBean data = new DataInfoBean.DataBean();
        data.setWebsiteConnection(shipped.getUrl());
        DataInfoBean.DataBean.BasicPlugsBean basic = new DataInfoBean.DataBean.BasicPlugsBean();
        basic.setExitPrompt(shipped.getExitPrompt());
        basic.setDropDownRefresh(shipped.getRefresh());
        basic.setClearCache(shipped.isCache());
        data.setBasicPlugs(basic);
        data.setAdvancedPlugs(shipped.getAdvancedPlugs());
        return data;
    }

    public static void use(DataInfoBean.DataBean data) {
        DataInfoBean bean = new DataInfoBean();
        bean.setCode(200);
        bean.setData(data);
        app().setSdkData(new SdkData(bean));
    }

    /** Runs the main looper, 10 ms a step, until the condition holds, for up to ten seconds of real time. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
