/*
 * Builds OkHttp clients that trust one certificate read from the app's assets, and sends
 * asynchronous GET requests that carry a token and a sign as query parameters. getHttpsClient
 * makes a fresh in-memory keystore holding that certificate and derives a trust manager and a TLS
 * socket factory from it. get works with any OkHttpClient, including one built this way.
 */
package com.teldedor.tpandroid.net;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Client {
    private Client() {
    }

    /**
     * 信任assets中证书的客户端
     */
    public static OkHttpClient getHttpsClient(Context context, String certAsset, String password) {
        try (InputStream in = context.getAssets().open(certAsset)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty keystore. The password only guards this
            // in-memory store.
            keyStore.load(null, password.toCharArray());
            keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // The same trust manager goes to both the SSLContext and OkHttp's builder, so the two
            // stay consistent.
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new X509TrustManager[]{trustManager}, null);
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
        } catch (Exception e) {
            // Any failure, such as a missing asset, a bad certificate or an unavailable algorithm,
            // becomes one unchecked exception that names the asset.
            throw new IllegalStateException("load certificate " + certAsset, e);
        }
    }

    /**
     * 异步GET，token与sign作为查询参数
     */
    public static void get(OkHttpClient client, String token, String url, String sign, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL. The builder keeps any
        // query the URL already has and appends the two encoded parameters after it.
        HttpUrl httpUrl = HttpUrl.get(url).newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("sign", sign)
                .build();
        // enqueue returns at once. The callback runs later on an OkHttp worker thread, not the
        // main thread.
        client.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(callback);
    }
}
