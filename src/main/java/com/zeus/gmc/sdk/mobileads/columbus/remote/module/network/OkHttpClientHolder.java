/*
 * Keeps one process-wide OkHttpClient, built lazily by getOkHttpClient with double-checked locking
 * on a volatile field. Each request passes through the header interceptor, which replaces the
 * User-Agent, then the shared logging interceptor, then the encryption network interceptor.
 * initialize stores the Context that the cache-directory and User-Agent lookups read, so it should
 * run before the first getOkHttpClient. setLogEnabled changes the level of the shared logging
 * interceptor after making sure the client exists, because building the client resets that level
 * to NONE.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mi.encrypt.okhttp.EncryptInterceptor;
import com.mi.encrypt.okhttp.EncryptInterceptorV2;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.Servers;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.Base64Decoder;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.MLog;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.NetWorkUtils;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.SystemProperties;
import com.zeus.gmc.sdk.mobileads.columbus.util.ExecutorHolder;
import com.zeus.gmc.sdk.mobileads.columbus.util.UserAgentUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientHolder {
    private static final String TAG = "OkHttpClientHolder";

    private static final int DEFAULT_TIME_OUT = 30;

    public static volatile OkHttpClient mOkHttpClient;

    private static Context mContext;

    private static HttpLoggingInterceptor mLogInterceptor;
    /**
     * Read once at class load from a system property whose name is Base64-decoded, defaulting to
     * "false". setLogEnabled turns on body logging only when this value parses as true.
     */
    private static final String S_LOG;

    static {
        S_LOG = SystemProperties.get(Base64Decoder.decode("ZGVidWcuYWQuc0xvZw=="), "false");

        // One logging interceptor, shared by the client and by setLogEnabled. Messages are
        // URL-decoded for readability; if decoding throws, for example on a malformed percent
        // escape, the raw message is logged instead.
        mLogInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    MLog.i("OkHttp", URLDecoder.decode(message));
                } catch (Exception e) {
                    MLog.i("OkHttp", message);
                }
            }
        });
    }

    private OkHttpClientHolder() {
    }

    /**
     * Below API 22, installs the socket factory from TLSSocketFactory together with the platform's
     * default trust managers, where a null KeyStore selects the system store. If the factory
     * cannot be created or the trust setup throws, the builder is left unchanged.
     */
    private static void enableTls(OkHttpClient.Builder okHttpClientBuilder) {
        if (Build.VERSION.SDK_INT < 22) {
            TLSSocketFactory tlsFactory = TLSSocketFactory.create();
            if (tlsFactory == null) {
                return;
            }

            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers != null) {
                    for (TrustManager trustManager : trustManagers) {
                        if (trustManager instanceof X509TrustManager) {
                            okHttpClientBuilder.sslSocketFactory(tlsFactory, (X509TrustManager) trustManager);
                        }
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                MLog.e(TAG, "Failed to enable TLS 1.2", e);
            } catch (KeyStoreException e) {
                MLog.e(TAG, "Failed to enable TLS 1.2", e);
            }
        }
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * Application interceptor that drops any User-Agent set by the caller and adds the value from
     * getUserAgent. That value is computed again for each request, so it follows the current
     * mContext.
     */
    private static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder().removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                        .build();
                return chain.proceed(request);
            }
        };
    }

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            // The second null check inside the lock stops two racing threads from each building a
            // client.
            synchronized (OkHttpClient.class) {
                if (mOkHttpClient == null) {
                    // A build always starts with logging off; setLogEnabled raises the level
                    // afterwards.
                    mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                    EncryptInterceptor encryptInterceptor = new EncryptInterceptorV2.Builder()
                            .setReservedQueryKeys(new String[] { "r" }).setDefaultEncrypt(false)
                            .setEncryptDomainList(Servers.getDomainList()).build();

                    // Interceptors run in this order: header, logging, then encryption as a
                    // network interceptor, so logged requests show their content before
                    // encryption. Calls run on the shared ExecutorHolder executor with 30-second
                    // connect, write and read timeouts.
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .dispatcher(new Dispatcher(ExecutorHolder.executorService)).addInterceptor(getHeaderInterceptor())
                            .addInterceptor(mLogInterceptor).addNetworkInterceptor(encryptInterceptor);

                    String cacheDir = NetWorkUtils.getOkHttpCacheDir(mContext);
                    // The cache holds 50 * 1024 * 1024 = 52,428,800 bytes. With an empty or null
                    // directory the client runs without an HTTP cache.
                    if (!TextUtils.isEmpty(cacheDir)) {
                        // enable http cache
                        okHttpClientBuilder.cache(new Cache(new File(cacheDir), 50 * 1024 * 1024));
                    }

                    enableTls(okHttpClientBuilder);
                    mOkHttpClient = okHttpClientBuilder.build();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * Uses UserAgentUtil from API 17 onward, and falls back to the http.agent system property if
     * it throws or on older releases.
     */
    private static String getUserAgent() {
        String userAgent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = UserAgentUtil.getUserAgent(mContext);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void initialize(Context context) {
        mContext = context;
    }

    /**
     * getOkHttpClient is called first so that a later build cannot reset the level to NONE after
     * BODY has been set. Any exception is logged, not thrown.
     */
    public static void setLogEnabled(boolean enabled) {
        try {
            if (enabled && Boolean.parseBoolean(S_LOG)) {
                getOkHttpClient();
                mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
        } catch (Exception e) {
            MLog.i(TAG, e.getMessage());
        }
    }
}
