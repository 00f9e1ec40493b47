package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Page;
import backend.BackendServer.Raw;

/**
 * Settings, the attendant's citizen account (balance, coupons, POS payment log), password change.
 * Citizens are rows of "citizens"; a user row's "citizenId" names the bound one.
 */
public class AccountPayHandlers {

    public static void register(BackendServer server) {
        server.on("v1/user/modifyPwd", call -> {
            if (!String.valueOf(call.user.get("password")).equals(call.store.decrypt(call.param("oldPwd")))) {
                throw new ApiError("10003", "原密码错误");
            }
            call.user.put("password", call.store.decrypt(call.param("newPwd")));
            return null;
        });
        server.on("v1/user/wechat/link", call -> {
            call.user.put("unionId", call.param("unionId"));
            call.user.put("isWechatLinked", "Y");
            return null;
        });
        server.on("v1/user/wechat/unlink", call -> {
            call.user.remove("unionId");
            call.user.put("isWechatLinked", "N");
            return null;
        });
        server.on("v1/userBind/getUserExtendByUserId", call -> {
            Map<String, Object> citizen = citizen(call);
            Map<String, Object> data = new LinkedHashMap<>();
            if (citizen != null) {
                data.put("userId", citizen.get("id"));
                data.put("userPhone", citizen.get("phone"));
                data.put("balance", citizen.get("balance"));
            }
            return data;
        });
        // The code a citizen would get by SMS is kept with the phone, for bindUser to check.
        server.on("v1/userBind/getPhoneCode", call -> {
            if (call.store.find("citizens", "phone", call.param("phone")) == null) throw new ApiError("18030", "该手机号未注册");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("phone", call.param("phone"));
            row.put("code", String.format("%06d", new Random().nextInt(1000000)));
            call.store.where("phoneCodes", "phone", call.param("phone")).forEach(call.store.table("phoneCodes")::remove);
            call.store.insert("phoneCodes", row);
            return null;
        });
        server.on("v1/userBind/bindUser", call -> {
            Map<String, Object> code = call.store.find("phoneCodes", "phone", call.param("phone"));
            if (code == null || !String.valueOf(code.get("code")).equals(call.param("phoneCode"))) throw new ApiError("18031", "验证码错误");
            call.store.table("phoneCodes").remove(code);
            call.user.put("citizenId", call.store.find("citizens", "phone", call.param("phone")).get("id"));
            return null;
        });
        server.on("v1/userBind/unbindUser", call -> {
            call.user.remove("citizenId");
            return null;
        });
        server.on("v1/userBind/listPosPayLog", call -> page(call,
                call.store.where("posPayLogs", "posuserId", call.user.get("id")), Integer.parseInt(call.param("pageSize"))));
        // The bound citizen's unused coupons (id is the citizen's id).
        server.on("v1/userBind/listCouponDetail", call -> page(call, usableCoupons(call, call.param("id"), null), 10));
        server.on("v1/coupon/clientListDetail", call -> usableCoupons(call, call.param("clientUserId"), call.param("streetId")));
        server.on("v1/orders/clientDistributeCoupon", call -> distribute(call,
                OrderPayHandlers.orders(call, call.param("orderIds")), call.param("clientUserId")));
        // Several orders paid from the citizen's balance, less the coupons named (each on the order it takes most off).
        server.on("v1/orders/clientPayOrders", call -> {
            Map<String, Object> citizen = call.store.find("citizens", "id", call.param("clientUserId"));
            if (citizen == null) throw new ApiError("20021", "市民账号不存在");
            List<Map<String, Object>> orders = OrderPayHandlers.orders(call, call.param("orderIds"));
            List<Map<String, Object>> coupons = new ArrayList<>();
            int due = 0;
            for (Map<String, Object> order : orders) {
                if (OrderPayHandlers.unpaid(call.store, order) <= 0) throw new ApiError("20002", "订单" + order.get("orderNumber") + "已缴费");
                due += OrderPayHandlers.unpaid(call.store, order);
            }
            List<Map<String, Object>> open = new ArrayList<>(orders);
            String[] ids = OrderPayHandlers.empty(call.param("couponId")) ? new String[0] : call.param("couponId").split(",");
            for (int i = 0; i < ids.length; i++) {
                // One id per order ("null": none for that order), or only the coupons chosen.
                if ("null".equals(ids[i])) continue;
                Map<String, Object> coupon = call.store.find("coupons", "id", ids[i]);
                if (coupon == null || !"0".equals(String.valueOf(coupon.get("state")))) throw new ApiError("20022", "优惠券不可用");
                Map<String, Object> best = null;
                for (Map<String, Object> order : ids.length == orders.size() ? List.of(orders.get(i)) : open) {
                    if (best == null || discount(coupon, OrderPayHandlers.unpaid(call.store, order)) > discount(coupon, OrderPayHandlers.unpaid(call.store, best))) best = order;
                }
                if (best == null || discount(coupon, OrderPayHandlers.unpaid(call.store, best)) < 0) throw new ApiError("20022", "优惠券不可用");
                coupon.put("usedPrice", discount(coupon, OrderPayHandlers.unpaid(call.store, best)));
                coupon.put("orderId", best.get("id"));
                due -= discount(coupon, OrderPayHandlers.unpaid(call.store, best));
                open.remove(best);
                coupons.add(coupon);
            }
            if (due != Integer.parseInt(call.param("paidPrice"))) throw new ApiError("20023", "支付金额有误，应付" + due);
            return envelope(null, Map.of("payId", payByBalance(call, citizen, orders, coupons, due).get("id")));
        });
        // An order still parked: redisKey N prices it (with the coupon), Y also issues the ticket to pay.
        server.on("v1/orders/settleOrder", call -> {
            Map<String, Object> order = OrderPayHandlers.order(call, call.param("orderId"));
            int fee = OrderPayHandlers.unpaid(call.store, order);
            Map<String, Object> coupon = OrderPayHandlers.empty(call.param("couponId")) ? null : call.store.find("coupons", "id", call.param("couponId"));
            int off = coupon == null ? 0 : Math.max(discount(coupon, fee), 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", order.get("id"));
            data.put("price", fee);
            data.put("couponPrice", off);
            data.put("realPrice", fee - off);
            data.put("couponId", coupon == null ? null : coupon.get("id"));
            if ("Y".equals(call.param("redisKey"))) {
                Map<String, Object> ticket = new LinkedHashMap<>();
                ticket.put("orderId", order.get("id"));
                ticket.put("couponId", data.get("couponId"));
                ticket.put("price", fee - off);
                call.store.insert("tickets", ticket);
                data.put("ticket", ticket.get("id"));
            }
            return data;
        });
        server.on("v1/orders/payOrderByTicket", call -> {
            Map<String, Object> ticket = call.store.find("tickets", "id", call.param("ticket"));
            if (ticket == null || ticket.get("paid") != null) throw new ApiError("20024", "票据无效");
            if (OrderPayHandlers.number(ticket.get("price")) != Integer.parseInt(call.param("payMoney"))) throw new ApiError("20023", "支付金额有误");
            Map<String, Object> citizen = call.store.find("citizens", "id", call.param("clientUserId"));
            if (citizen == null) throw new ApiError("20021", "市民账号不存在");
            List<Map<String, Object>> coupons = new ArrayList<>();
            Map<String, Object> order = OrderPayHandlers.order(call, String.valueOf(ticket.get("orderId")));
            if (ticket.get("couponId") != null) {
                Map<String, Object> coupon = call.store.find("coupons", "id", ticket.get("couponId"));
                coupon.put("usedPrice", OrderPayHandlers.unpaid(call.store, order) - OrderPayHandlers.number(ticket.get("price")));
                coupon.put("orderId", order.get("id"));
                coupons.add(coupon);
            }
            ticket.put("paid", true);
            return envelope(null, Map.of("payId", payByBalance(call, citizen, List.of(order), coupons,
                    OrderPayHandlers.number(ticket.get("price"))).get("id")));
        });
        server.on("v1/orders/payLogDetail", call -> {
            Map<String, Object> log = call.store.find("posPayLogs", "id", call.param("payId"));
            if (log == null) throw new ApiError("20001", "缴费记录不存在");
            return log;
        });
    }

    /** Coupons of the citizen for each order, the best one recommended per order. */
    public static Map<String, Object> distribute(Call call, List<Map<String, Object>> orders, String citizenId) {
        Map<String, Object> avail = new LinkedHashMap<>();
        List<Map<String, Object>> recommend = new ArrayList<>();
        List<Object> taken = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            List<Map<String, Object>> beans = new ArrayList<>();
            Map<String, Object> best = null;
            for (Map<String, Object> coupon : usableCoupons(call, citizenId, null)) {
                int discount = discount(coupon, OrderPayHandlers.unpaid(call.store, order));
                if (discount < 0) continue;
                Map<String, Object> bean = bean(call, coupon, order, discount);
                beans.add(bean);
                if (!taken.contains(coupon.get("id")) && (best == null || discount > (int) best.get("couponPrice"))) best = bean;
            }
            avail.put(String.valueOf(order.get("id")), beans);
            if (best != null) {
                taken.add(best.get("couponId"));
                recommend.add(best);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avail", avail);
        data.put("recommend", recommend);
        return data;
    }

    public static Map<String, Object> bean(Call call, Map<String, Object> coupon, Map<String, Object> order, int discount) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("couponId", coupon.get("id"));
        bean.put("couponName", coupon.get("couponName"));
        bean.put("couponCalculationRuleType", coupon.get("calculationRuleType"));
        bean.put("couponDeductionAmount", coupon.get("deductionAmount"));
        bean.put("couponSatisfactionAmount", coupon.get("satisfactionAmount"));
        bean.put("couponLimitAmount", coupon.get("limitAmount"));
        bean.put("deadlineStartTime", coupon.get("deadlineStartTime"));
        bean.put("deadlineEndTime", coupon.get("deadlineEndTime"));
        bean.put("orderId", order.get("id"));
        bean.put("price", OrderPayHandlers.unpaid(call.store, order));
        bean.put("couponPrice", discount);
        bean.put("realPrice", OrderPayHandlers.unpaid(call.store, order) - discount);
        return bean;
    }

    /**
     * What the coupon takes off a fee, or -1 when it does not apply: 1 a sum, 2 a sum from a
     * threshold, 3 a discount (80: 8折), 4 a discount without threshold (0: free), 5 minutes.
     */
    public static int discount(Map<String, Object> coupon, int fee) {
        int deduction = OrderPayHandlers.number(coupon.get("deductionAmount"));
        int threshold = OrderPayHandlers.number(coupon.get("satisfactionAmount"));
        switch (OrderPayHandlers.number(coupon.get("calculationRuleType"))) {
            case 1:
                return Math.min(deduction, fee);
            case 2:
            case 3:
                if (fee < threshold) return -1;
                return OrderPayHandlers.number(coupon.get("calculationRuleType")) == 2 ? Math.min(deduction, fee) : fee - fee * deduction / 100;
            case 4:
                return deduction == 0 ? fee : fee - fee * deduction / 100;
            default:
                return -1;
        }
    }

    /** Takes the money from the citizen's balance and logs the payment; returns the log row. */
    public static Map<String, Object> payByBalance(Call call, Map<String, Object> citizen, List<Map<String, Object>> orders,
                                                   List<Map<String, Object>> coupons, int paid) {
        int balance = OrderPayHandlers.number(citizen.get("balance"));
        if (balance < paid) throw new ApiError("20020", "余额不足");
        int price = 0;
        List<Map<String, Object>> orderIds = new ArrayList<>();
        List<Map<String, Object>> couponList = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            price += OrderPayHandlers.unpaid(call.store, order);
            orderIds.add(new LinkedHashMap<>(Map.of("id", order.get("id"))));
        }
        for (Map<String, Object> coupon : coupons) {
            coupon.put("state", 1);
            couponList.add(new LinkedHashMap<>(Map.of("id", coupon.get("id"), "price", coupon.get("usedPrice"))));
        }
        citizen.put("balance", balance - paid);
        // The attendant's payment of the orders, by balance ("B"), with what the citizen paid.
        Map<String, Object> payment = OrderPayHandlers.pay(call, orders, "B", null);
        payment.put("money", paid);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("posuserId", call.user.get("id"));
        log.put("userId", citizen.get("id"));
        log.put("userAccount", citizen.get("phone"));
        log.put("phone", citizen.get("phone"));
        log.put("createTime", payment.get("payTime"));
        log.put("orderPrice", price);
        log.put("money", paid);
        log.put("plateNumber", orders.get(0).get("numberPlate"));
        log.put("plateList", List.of(new LinkedHashMap<>(Map.of("number", orders.get(0).get("numberPlate"),
                "color", OrderPayHandlers.number(orders.get(0).get("plateColor"))))));
        log.put("orderIdList", orderIds);
        log.put("couponList", couponList);
        call.store.insert("posPayLogs", log);
        log.put("payId", log.get("id"));
        return log;
    }

    /** An envelope with the fields beside data that ApiResponse and ApiResponseWithoutPayload read. */
    public static Raw envelope(Object data, Map<String, Object> extra) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", "0");
        envelope.put("msg", "成功");
        if (data != null) envelope.put("data", data);
        envelope.putAll(extra);
        envelope.put("time", new java.text.SimpleDateFormat(OrderPayHandlers.TIME).format(new java.util.Date()));
        return new Raw("application/json; charset=utf-8", Store.GSON.toJson(envelope).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static Map<String, Object> citizen(Call call) {
        Object id = call.user.get("citizenId");
        return id == null ? null : call.store.find("citizens", "id", id);
    }

    /** Coupons of the citizen not used yet (state 0), for every street or for one. */
    public static List<Map<String, Object>> usableCoupons(Call call, String citizenId, String streetId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : call.store.where("coupons", "userId", citizenId)) {
            boolean street = streetId == null || coupon.get("streetId") == null || streetId.equals(coupon.get("streetId"));
            if (street && "0".equals(String.valueOf(coupon.get("state")))) list.add(coupon);
        }
        return list;
    }

    /** One page of rows after the row whose id is nextId; nextId of the answer is the last row's id. */
    public static Page page(Call call, List<Map<String, Object>> rows, int size) {
        String after = call.param("nextId");
        int start = 0;
        for (int i = 0; after != null && !after.isEmpty() && i < rows.size(); i++) {
            if (after.equals(String.valueOf(rows.get(i).get("id")))) start = i + 1;
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
        String next = start + size < rows.size() ? String.valueOf(list.get(list.size() - 1).get("id")) : null;
        return new Page(list, next);
    }
}
