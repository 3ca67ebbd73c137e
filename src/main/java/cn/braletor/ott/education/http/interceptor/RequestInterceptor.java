/*
 * Rewrites each outgoing call that carries a url_name header. It sets Authorization and tenant
 * headers from AppConstant, drops url_name, and moves the URL's scheme, host and port to the base
 * URL the name selects, keeping path and query. The final URL is saved in
 * AppConstant.lastRequestUrl and logged.
 */
package cn.braletor.ott.education.http.interceptor;

import android.util.Log;

import cn.braletor.ott.education.AppConstant;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    private String TAG = "RequestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // header replaces any value already present; token and tenant are read from AppConstant on
        // every call, so a changed token applies to the next request.
        Request.Builder builder = request.newBuilder().header("Authorization", AppConstant.hqhy_token)
                .header("tenant", AppConstant.SAAS_TENAT);

        List<String> urlNameList = request.headers("url_name");

        if (urlNameList != null && urlNameList.size() > 0) {
            // Removed so the routing marker is not sent to the server.
            builder.removeHeader("url_name");
            // Only the first url_name value counts; 'vod' and 'dmt' both resolve to the VOD base
            // URL, and 'ccms' to the card base URL.
            String urlName = urlNameList.get(0);
            HttpUrl newHttpUrl = null;
            if ("oms".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.OMS_BASE_URL);
            } else if ("bms".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.BMS_BASE_URL);
            } else if ("ums".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.UMS_BASE_URL);
            } else if ("crm".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.CRM_BASE_URL);
            } else if ("vod".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.VOD_BASE_URL);
            } else if ("report".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.REPORT_BASE_URL);
            } else if ("ccms".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.CARD_BASE_URL);
            } else if ("ding".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.DING_BASE_URL);
            } else if ("wms".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.WMS_BASE_URL);
            }else if ("dmt".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.VOD_BASE_URL);
            }else if ("test".equals(urlName)) {
                newHttpUrl = HttpUrl.parse(AppConstant.TEST_BASE_URL);
            }
            if (newHttpUrl != null && !"".equals(newHttpUrl)) {
                HttpUrl url = request.url();
                // Only scheme, host and port come from the base URL, and any path in it is
                // ignored; for example a call to /list?page=2 tagged 'bms' keeps /list?page=2 but
                // goes to the BMS host and port.
                HttpUrl ownUrl = url.newBuilder()
                        .scheme(newHttpUrl.scheme())
                        .host(newHttpUrl.host())
                        .port(newHttpUrl.port())
                        .build();

                AppConstant.lastRequestUrl = ownUrl.toString();
                Log.e(TAG,"最终 : "+ownUrl.toString());

                return chain.proceed(builder.url(ownUrl).build());
            } else {
                Request newRequest = chain.request().newBuilder()
                        .addHeader("Authorization", AppConstant.hqhy_token)
                        .build();
                return chain.proceed(newRequest);
            }

        } else {
            // This branch forwards the original request, so it also lacks the Authorization and
            // tenant headers built above.
            return chain.proceed(request);
        }
    }
}
