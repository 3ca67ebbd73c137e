/*
 * Lazily builds one process-wide Retrofit client and hands out its RetrofitService. getInstance
 * creates the instance on first use, and the constructor runs initRetrofit, which assembles an
 * OkHttp client with 40-second timeouts, RequestInterceptor, a logging interceptor, a TLS socket
 * factory and a hostname verifier. Each HTTPS handshake checks the server chain against the
 * platform trust store through MyX509TrustManager, then the host through MyHostnameVerifier.
 */
package cn.braletor.ott.education.http;

import android.util.Log;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.http.gson.ResponseConverterFactory;
import cn.braletor.ott.education.http.interceptor.RequestInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RemoteDataSource {

    private RetrofitService retrofitService;
    private Retrofit retrofit;
    /**
     * volatile makes the fully built instance visible to other threads once assigned, which the
     * unlocked first check in getInstance depends on.
     */
    private static volatile RemoteDataSource remoteDataSource;

    private RemoteDataSource() {
        initRetrofit();
    }

    public static RemoteDataSource getInstance() {
        // Double-checked locking: the outer test skips the lock after creation, and the inner one
        // stops two threads that both saw null from each building a client.
        if (remoteDataSource == null) {
            synchronized (RemoteDataSource.class) {
                if (remoteDataSource == null) {
                    remoteDataSource = new RemoteDataSource();
                }
            }
        }
        return remoteDataSource;
    }

    private void initRetrofit() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(s -> {
                Log.d("cibn","message : "+s);
        });


        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Each timeout is 40 * 1000 = 40000 ms, that is 40 seconds for connecting, reading and
        // writing alike.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(40 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(40 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(40 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .sslSocketFactory(createSSLSocketFactory(), new MyX509TrustManager())
                .hostnameVerifier(new MyHostnameVerifier());
        // The OMS base URL is only the default; a url_name header lets RequestInterceptor move a
        // call's scheme, host and port to another base.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstant.OMS_BASE_URL)
                .client(okHttpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
        retrofitService = retrofit.create(RetrofitService.class);
    }
    public RetrofitService Apiservice() {
        return retrofitService;
    }


    /**
     * Accepts a host only if it appears as a substring of one of the configured base URLs and the
     * session's certificate is issued for it (the platform's default check); any other host fails
     * verification.
     */
    public class MyHostnameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            if (AppConstant.OMS_BASE_URL.contains(hostname)
                    ||AppConstant.UMS_BASE_URL.contains(hostname)
                    ||AppConstant.VOD_BASE_URL.contains(hostname)
                    ||AppConstant.BMS_BASE_URL.contains(hostname)
                    ||AppConstant.CRM_BASE_URL.contains(hostname)
                    ||AppConstant.REPORT_BASE_URL.contains(hostname)
                    ||AppConstant.CARD_BASE_URL.contains(hostname)
                    ||AppConstant.DING_BASE_URL.contains(hostname)
                    ||AppConstant.WMS_BASE_URL.contains(hostname)
                    ||AppConstant.TEST_BASE_URL.contains(hostname)){
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }else {
                return false;
            }
        }
    }

    /**
     * Builds a TLS context whose only trust manager is MyX509TrustManager, seeded with a fresh
     * SecureRandom; the same trust manager class is passed to OkHttp alongside this factory.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new MyX509TrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * Trust manager that delegates server-chain checks to the platform's default X509 trust
     * manager.
     */
    public static class MyX509TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Server certificates are validated against the platform trust store
            X509TrustManager defaultTrustManager = getDefaultTrustManager();
            // Without a default manager the check throws, so the handshake fails instead of
            // accepting the chain.
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        /**
         * Looked up afresh on each server check; initialising with a null KeyStore makes the
         * factory use the system's default trust store, and the first X509TrustManager found is
         * returned.
         */
        private static X509TrustManager getDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (Exception e) {
            }
            // Reached when no X509TrustManager exists or the lookup threw; checkServerTrusted
            // turns this null into a CertificateException.
            return null;
        }
    }
}
