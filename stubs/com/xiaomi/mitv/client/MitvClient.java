// Stands in for the Xiaomi TV store payment SDK (com.xiaomi.mitv), not served by any registry. There is no store
// here: an order gets no payment link, so it stays unpaid.
package com.xiaomi.mitv.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;

import java.io.UnsupportedEncodingException;

public class MitvClient {

    private static Context context;

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Asks the store for the order's payment short link and answers the store's JSON
     * {"status": 0, "data": {"shortKey": ...}} on success. Without a store the answer is a refusal
     * (status 1), so the order is never paid through here.
     */
    public static String createShortkey(OrderInfoParam param, int a, int b, boolean c)
            throws MitvCommonException, UnsupportedEncodingException {
        if (context == null) {
            throw new MitvCommonException("initContext was not called");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "no Xiaomi TV store on this device, order " + param.getCustomerOrderId() + " not created");
        return answer.toString();
    }
}
