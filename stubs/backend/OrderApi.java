// Part of the backend stand-in (see BackendServer): VIP packages and prices, the H5 order pages, orders
// (per member, unpaid until paid: only payForTest, a Java call for tests, pays one; a paid order gives its package), coupons and card keys.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderApi implements BackendServer.Api {

    private static final String NOT_FOUND = "E0008001";
    private static final String CARD_WRONG = "E0009001";
    private static final String CARD_USED = "E0009002";

    private final AtomicInteger orderSeq = new AtomicInteger();
    private final Set<String> usedCards = ConcurrentHashMap.newKeySet();

    @Override
    public void register(BackendServer s) {
        // VIP 基础课程：数据文件 vipSeries 里的课程，最多 limit 门
        s.get("/edu_api/recommend!getVIPSeriesInfo", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement code : s.data.getAsJsonArray("vipSeries")) {
                if (list.size() >= q.intParam("limit", Integer.MAX_VALUE)) {
                    break;
                }
                JsonObject series = CatalogueApi.find(s, "series", code.getAsString());
                JsonObject info = new JsonObject();
                info.add("seriesCode", series.get("code"));
                info.add("code", series.get("code"));
                info.add("showName", series.get("name"));
                info.add("posterUrl", series.get("poster"));
                info.addProperty("action", "OPEN_DETAIL");
                info.addProperty("assetType", "SERIES");
                info.addProperty("coursePoint", list.size());
                list.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("listInfo", list);
            return data;
        });
        // 当前服务下全部套餐的价格
        s.get("/bms_api/price!getAllAssetPrices", q -> {
            DeviceApi.combo(s, q);
            JsonObject data = new JsonObject();
            data.addProperty("isOrder", 0);
            data.add("packagePriceList", s.data.getAsJsonArray("vipPackages"));
            return data;
        });
        s.get("/crm_api/crm/vipRightsUrl", q -> s.data.get("vipRightsUrl").getAsString());
        // H5 订购页：纯 HTML，由套餐数据生成（页面脚本在 Robolectric 下不运行）
        s.get("/selectDuration.html", q -> page(packageHtml(s, q.param("packageCode"))));
        s.get("/selectPackage.html", q -> {
            StringBuilder b = new StringBuilder();
            for (JsonElement p : s.data.getAsJsonArray("vipPackages")) {
                b.append(packageHtml(s, p.getAsJsonObject().get("packageCode").getAsString()));
            }
            return page(b.toString());
        });
        // 单课订购页：显示详情页在地址里带来的课程和价格
        s.get("/createOrderSingle.html", q -> page("<h1>" + q.param("productName") + "</h1><ul><li>" + q.param("name") + ' '
                + Integer.parseInt(q.param("discountPrice")) / 100.0 + "元</li></ul>"));
        // 订购结果页：按 orderCode 显示订单和它的支付状态
        s.get("/paySuccess.html", q -> {
            for (JsonObject member : s.members.values()) {
                for (JsonElement e : orders(member)) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("orderCode").getAsString().equals(q.param("orderCode"))) {
                        return page("<h1>" + o.get("productName").getAsString() + " " + o.get("policyName").getAsString() + "</h1><p>"
                                + (o.get("orderStatus").getAsInt() == 1 ? "订购成功" : "订单未支付") + "</p>");
                    }
                }
            }
            return page("<h1>订单不存在</h1>");
        });
        s.get("/vipRights.html", q -> page("<h1>会员权益</h1><p>VIP课程、名课优选、生日礼包、升学优选</p>"));
        // 预订单：价格取套餐政策的折后价，减去会员自己的优惠券；订单一律未支付
        s.get("/bms_api/member/createPreOrder", q -> {
            JsonObject member = s.member(q);
            JsonObject[] found = policy(s, q.param("productCode"), q.param("vendorPolicyCode"));
            int price = found[1].get("discountPrice").getAsInt();
            if (!q.param("couponCode").isEmpty()) {
                JsonObject coupon = coupon(s, member, q.param("couponCode"));
                if (price < coupon.get("minPrice").getAsInt()) {
                    throw new BackendServer.Fail("E0008002", "未满足优惠券使用条件");
                }
                price = Math.max(0, price - coupon.get("amount").getAsInt());
            }
            return newOrder(member, found, price, q.param("couponCode"));
        });
        // 活动订单：套餐（assetCode）按政策（priceCode）的折后价下单，同样未支付
        s.get("/bms_api/order!createActivityOrder", q -> {
            JsonObject[] found = policy(s, q.param("assetCode"), q.param("priceCode"));
            return newOrder(s.member(q), found, found[1].get("discountPrice").getAsInt(), "");
        });
        // 零元订单：只有价格为 0 的订单可以不付款完成
        s.get("/bms_api/member/createFreeOrder", q -> {
            JsonObject order = order(s.member(q), q.param("orderCode"));
            if (order.get("price").getAsInt() != 0) {
                throw new BackendServer.Fail("E0008003", "订单需要支付");
            }
            complete(s, s.member(q), order);
            return order.get("orderCode").getAsString();
        });
        BackendServer.Route result = q -> {
            JsonObject order = order(s.member(q), q.param("preOrderCode"));
            JsonObject data = new JsonObject();
            data.add("orderCode", order.get("orderCode"));
            data.add("payStatus", order.get("orderStatus"));
            return data;
        };
        s.get("/bms_api/member/getPayResult", result);
        s.get("/bms_api/member/getPayResultCycle", result);
        // 订单列表：orderType 0 全部，1 已支付，2 未支付；pageNum 从 1 数
        s.get("/bms_api/member/getOrderList", q -> {
            JsonArray all = orders(s.member(q));
            JsonArray picked = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                int status = all.get(i).getAsJsonObject().get("orderStatus").getAsInt();
                int type = q.intParam("orderType", 0);
                if (type == 0 || (type == 1) == (status == 1)) {
                    picked.add(all.get(i));
                }
            }
            int limit = q.intParam("pageLimit", 10);
            int from = (Math.max(q.intParam("pageNum", 1), 1) - 1) * limit;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + limit, picked.size()); i++) {
                list.add(picked.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", picked.size());
            data.add("list", list);
            return data;
        });
        s.get("/bms_api/member/getOrderDetail", q -> order(s.member(q), q.param("orderCode")));
        // 取消（删除）未支付的预订单
        s.get("/bms_api/member/deletePreOrderByCode", q -> {
            JsonObject member = s.member(q);
            JsonObject order = order(member, q.param("preOrderCode"));
            if (order.get("orderStatus").getAsInt() == 1) {
                throw new BackendServer.Fail("E0008004", "已支付的订单不能取消");
            }
            orders(member).remove(order);
            return "";
        });
        // 会员的优惠券；带 price 时只列出该价格能用的
        s.get("/crm_api/member/coupon", q -> {
            String code = s.member(q).get("memberCode").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("memberCode").getAsString().equals(code)
                        && (q.param("price").isEmpty() || q.intParam("price", 0) >= c.get("minPrice").getAsInt())) {
                    list.add(c);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", list.size());
            data.add("list", list);
            return data;
        });
        // 卡密校验：卡号与激活码须匹配，已激活的卡不能再用
        s.get("/ccms_api/api/card/verification", q -> verification(s, q.param("code"), q.param("activateCode")));
        // 卡密激活：给会员加上卡对应套餐政策的会员记录
        s.get("/ccms_api/api/card/activate", q -> {
            JsonObject member = s.member(q);
            JsonObject card = verification(s, q.param("code"), q.param("activateCode"));
            JsonObject[] found = policy(s, card.get("packageCode").getAsString(), card.get("policyCode").getAsString());
            usedCards.add(card.get("code").getAsString());
            JsonObject activated = new JsonObject();
            activated.add("packageCode", found[0].get("packageCode"));
            activated.add("packageName", found[0].get("packageName"));
            activated.add("policyName", found[1].get("policyName"));
            activated.addProperty("expireTime", grant(member, found));
            JsonArray list = new JsonArray();
            list.add(activated);
            return list;
        });
    }

    /** For tests only (no path reaches it): marks a member's order paid, as the payment platform's notice would. */
    public static void payForTest(BackendServer s, String memberCode, String orderCode) {
        JsonObject member = s.members.get(memberCode);
        complete(s, member, order(member, orderCode));
    }

    /** Marks the order paid and gives the member what its package gives. */
    private static void complete(BackendServer s, JsonObject member, JsonObject order) {
        order.addProperty("orderStatus", 1);
        order.addProperty("payTime", now());
        grant(member, policy(s, order.get("productCode").getAsString(), order.get("policyCode").getAsString()));
    }

    /**
     * Gives the member {package, policy}: the package's courses ("series") join the bought courses, and a package with
     * a member type adds a VIP record of it for the policy's duration (0: for good). Returns the duration's end.
     */
    private static String grant(JsonObject member, JsonObject[] found) {
        JsonObject pkg = found[0];
        int days = found[1].get("duration").getAsInt();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, days == 0 ? 365 * 70 : days);
        String expireTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime());
        if (pkg.has("series")) {
            JsonArray courses = MyPagesApi.list(member, MyPagesApi.COURSE_ORDERS);
            for (JsonElement code : pkg.getAsJsonArray("series")) {
                if (!courses.contains(code)) {
                    courses.add(code);
                }
            }
        }
        if (pkg.get("memberTypeCode").getAsString().isEmpty()) {
            return expireTime;
        }
        if (!member.has("vipRecords")) {
            member.add("vipRecords", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.add("memberTypeCode", pkg.get("memberTypeCode"));
        record.add("memberEpgName", pkg.get("packageName"));
        record.addProperty("effectTime", now());
        record.addProperty("expireTime", expireTime);
        member.getAsJsonArray("vipRecords").add(record);
        return expireTime;
    }

    private JsonObject verification(BackendServer s, String code, String activateCode) {
        for (JsonElement e : s.data.getAsJsonArray("cardKeys")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("code").getAsString().equals(code) && card.get("activateCode").getAsString().equals(activateCode)) {
                if (usedCards.contains(code)) {
                    throw new BackendServer.Fail(CARD_USED, "该卡已激活");
                }
                JsonObject data = card.deepCopy();
                data.remove("activateCode");
                data.addProperty("packageName", policy(s, card.get("packageCode").getAsString(), card.get("policyCode").getAsString())[0].get("packageName").getAsString());
                return data;
            }
        }
        throw new BackendServer.Fail(CARD_WRONG, "卡号或激活码错误");
    }

    /** {package, pricing policy}; the package's first policy when policyCode is empty. */
    private static JsonObject[] policy(BackendServer s, String packageCode, String policyCode) {
        for (JsonElement p : s.data.getAsJsonArray("vipPackages")) {
            JsonObject pkg = p.getAsJsonObject();
            if (pkg.get("packageCode").getAsString().equals(packageCode)) {
                for (JsonElement pr : pkg.getAsJsonArray("pricingList")) {
                    if (policyCode.isEmpty() || pr.getAsJsonObject().get("policyCode").getAsString().equals(policyCode)) {
                        return new JsonObject[]{pkg, pr.getAsJsonObject()};
                    }
                }
            }
        }
        throw new BackendServer.Fail(NOT_FOUND, "套餐不存在: " + packageCode + " " + policyCode);
    }

    private static JsonObject coupon(BackendServer s, JsonObject member, String couponCode) {
        for (JsonElement e : s.data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("couponCode").getAsString().equals(couponCode) && c.get("memberCode").equals(member.get("memberCode"))) {
                return c;
            }
        }
        throw new BackendServer.Fail(NOT_FOUND, "优惠券不存在: " + couponCode);
    }

    private JsonObject newOrder(JsonObject member, JsonObject[] found, int price, String couponCode) {
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", "OD" + System.currentTimeMillis() + orderSeq.incrementAndGet());
        order.add("productCode", found[0].get("packageCode"));
        order.add("productName", found[0].get("packageName"));
        order.add("policyCode", found[1].get("policyCode"));
        order.add("policyName", found[1].get("policyName"));
        order.addProperty("price", price);
        order.addProperty("couponCode", couponCode);
        order.addProperty("orderStatus", 0);
        order.addProperty("createTime", now());
        orders(member).add(order);
        return order;
    }

    private static JsonArray orders(JsonObject member) {
        if (!member.has("orders")) {
            member.add("orders", new JsonArray());
        }
        return member.getAsJsonArray("orders");
    }

    private static JsonObject order(JsonObject member, String orderCode) {
        for (JsonElement e : orders(member)) {
            if (e.getAsJsonObject().get("orderCode").getAsString().equals(orderCode)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(NOT_FOUND, "订单不存在: " + orderCode);
    }

    private static String packageHtml(BackendServer s, String packageCode) {
        JsonObject pkg = policy(s, packageCode, "")[0];
        StringBuilder b = new StringBuilder("<h1>").append(pkg.get("packageName").getAsString()).append("</h1><ul>");
        for (JsonElement pr : pkg.getAsJsonArray("pricingList")) {
            JsonObject p = pr.getAsJsonObject();
            b.append("<li>").append(p.get("policyName").getAsString()).append(' ')
                    .append(p.get("discountPrice").getAsInt() / 100.0).append("元</li>");
        }
        return b.append("</ul>").toString();
    }

    private static BackendServer.Raw page(String body) {
        return new BackendServer.Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订购</title></head><body>"
                + body + "</body></html>");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
