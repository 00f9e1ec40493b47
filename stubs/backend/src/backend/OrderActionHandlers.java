package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Handler;

/**
 * What the order screen's actions send and read: ending an order (when the car leaves, or with a
 * reason) and paying it, correcting its plate, marking it as having no plate, moving it to
 * another space, irregular parking, the arrears notice and the driver's phone.
 */
public class OrderActionHandlers {

    public static void register(BackendServer server) {
        // Read by the order screen too: answered here only when no other file answers them.
        shared(server, "v1/orders/deatils", call -> orderDetail(call.store, order(call)));
        shared(server, "v1/operatorConfig/posOrderConfig", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uploadNotice", call.store.config("uploadNotice"));
            data.put("uploadNoticeRemarks", call.store.config("uploadNoticeRemarks"));
            return data;
        });
        // The arrears notice may be uploaded once an order; after that the order screen views it.
        shared(server, "v1/arrearPaymentNotice/checkConfig", call -> {
            if (call.store.find("arrearNotices", "orderId", call.param("orderId")) != null) throw new ApiError("20002", "仅限上传一次通知单");
            return "Y";
        });
        shared(server, "v1/mark/oftenCutOrder", call -> "Y".equals(call.store.config("oftenCutOrder")));
        shared(server, "v1/mark/addOftenCutOrder", call -> {
            call.store.insert("breakOrders", new LinkedHashMap<>(call.params));
            return null;
        });
        shared(server, "v1/irregular/isIrregular", call -> call.store.find("irregulars", "orderId", call.param("orderId")) != null);

        // Order status (CoreHandlers.onSite): ending gives "2" 待缴费, or "3" 已付款 when nothing is due.
        // The car leaves: the order ends now and the amount still due is its ticket's to pay.
        server.on("v1/orders/endAndCalculate", call -> {
            Map<String, Object> order = order(call);
            if (order.get("endTime") == null) order.put("endTime", now());
            order.put("status", OrderPayHandlers.unpaid(call.store, order) > 0 ? "2" : "3");
            order.put("ticket", "T" + order.get("orderNumber"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ticket", order.get("ticket"));
            data.put("shouldPayMoney", OrderPayHandlers.unpaid(call.store, order));
            return data;
        });
        server.on("v1/orders/pay", call -> {
            Map<String, Object> order = call.store.find("orders", "ticket", call.param("ticket"));
            if (order == null) throw new ApiError("404", "票据不存在");
            long amount = Long.parseLong(call.param("amount"));
            // A row as OrderPayHandlers keeps payments, so the attendant's payment records list it.
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("posuserId", call.user.get("id"));
            payment.put("method", call.param("payMethod"));
            payment.put("money", amount);
            payment.put("orderPrice", amount);
            payment.put("count", 1);
            payment.put("orderIds", order.get("id"));
            payment.put("orderNumbers", order.get("orderNumber"));
            payment.put("traceNumber", call.param("payNumber"));
            payment.put("numberPlate", order.get("numberPlate"));
            payment.put("plateColor", order.get("plateColor"));
            payment.put("payTime", call.param("time"));
            payment.put("time", call.param("time"));
            call.store.insert("payments", payment);
            payment.put("payId", payment.get("id"));
            order.put("money", ((Number) order.get("money")).longValue() + amount);
            order.put("payTime", call.param("time"));
            if (OrderPayHandlers.unpaid(call.store, order) <= 0) order.put("status", "3");
            return payment.get("id");
        });
        server.on("v1/orders/payment/details", call -> {
            Map<String, Object> payment = call.store.find("payments", "id", call.param("id"));
            if (payment == null) throw new ApiError("404", "支付记录不存在");
            return CoreHandlers.pick(payment, "method", "money", "orderNumbers", "traceNumber", "time");
        });

        // Ended with a reason: the end time is the event time, or now less the minutes asked.
        server.on("v1/orders/endWithoutCar", call -> {
            Map<String, Object> order = order(call);
            if (!CoreHandlers.onSite(order)) throw new ApiError("20001", "订单已结束");
            order.putAll(pick(call.params, "imageUrl", "endType", "remark", "forwardMinutes", "eventTime"));
            int minutes = empty(call.param("forwardMinutes")) ? 0 : Integer.parseInt(call.param("forwardMinutes"));
            order.put("endTime", !empty(call.param("eventTime")) ? call.param("eventTime")
                    : format(new Date(System.currentTimeMillis() - minutes * 60000L)));
            order.put("status", OrderPayHandlers.unpaid(call.store, order) > 0 ? "2" : "3");
            return null;
        });

        // Plate corrections: the new plate replaces the order's, the old one is kept with the record
        // (the car registration screen sends them too).
        shared(server, "v1/verify/getReasonList", call -> names(call.store, "plateReasons"));
        shared(server, "v1/orders/modifyPlate", call -> {
            Map<String, Object> order = order(call);
            Map<String, Object> record = pick(call.params, "orderId", "numberPlate", "imageUrl", "number", "envImageUrl",
                    "eventType", "plateColor", "carModel", "remark");
            record.put("oldPlate", order.get("numberPlate"));
            call.store.insert("plateChanges", record);
            order.put("numberPlate", call.param("numberPlate"));
            order.put("plateColor", call.param("plateColor"));
            // A device's order (未绑定) is registered once it has a plate.
            if (CoreHandlers.onSite(order) && !empty(call.param("numberPlate"))) order.put("status", "1");
            return order.get("id");
        });
        // Without an order id, a car without a plate is registered on the free space (parkPlaceNo).
        server.on("v1/orders/setOrderNoPlate", call -> {
            if (empty(call.param("picId"))) throw new ApiError("400", "缺少车牌图片");
            Map<String, Object> order = empty(call.param("orderId")) ? SpaceOrderHandlers.openOrder(call, call.param("parkPlaceNo"), "", "0") : order(call);
            Map<String, Object> record = pick(call.params, "orderId", "parkPlaceNo", "picId", "envPicId", "remark");
            record.put("orderId", order.get("id"));
            call.store.insert("noPlates", record);
            order.put("numberPlate", "");
            // An empty plate waiting for verification ("W") is how the spaces list and tap read a car without a plate.
            order.put("verifyFlag", "W");
            // A device's order (未绑定) is registered as a car without a plate.
            if (CoreHandlers.onSite(order)) order.put("status", "1");
            return order.get("id");
        });

        // Moving an order to another space of its street (the cleaning task checks a space too).
        shared(server, "v1/street/getStreetParkingInfoByCode", call -> {
            Map<String, Object> space = call.store.find("spaces", "code", call.param("parkingCode"));
            if (space == null) throw new ApiError("404", "泊位不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("streetId", space.get("streetId"));
            data.put("streetName", space.get("streetName"));
            data.put("carportNumber", space.get("code"));
            return data;
        });
        server.on("v1/orders/changeParkPlace", call -> {
            Map<String, Object> order = order(call);
            Map<String, Object> space = call.store.find("spaces", "code", call.param("parkPlaceCode"));
            if (space == null) throw new ApiError("404", "泊位不存在");
            Map<String, Object> record = pick(call.params, "orderId", "parkPlaceCode", "remark", "picList");
            record.put("oldParkPlaceCode", order.get("parkplaceCode"));
            call.store.insert("spaceChanges", record);
            order.put("parkplaceCode", space.get("code"));
            order.put("streetId", space.get("streetId"));
            return null;
        });

        // Irregular parking: the pictures' file ids with the order; read back with the order.
        server.on("v1/irregular/addIrregular", call -> {
            Map<String, Object> order = order(call);
            if (empty(call.param("picList"))) throw new ApiError("400", "缺少图片");
            Map<String, Object> record = pick(call.params, "orderId", "picList");
            record.put("posuserId", call.user.get("id"));
            record.put("streetId", order.get("streetId"));
            record.put("nsCreateTime", now());
            call.store.insert("irregulars", record);
            return null;
        });
        server.on("v1/irregular/getIrregularDetail", call -> {
            Map<String, Object> record = call.store.find("irregulars", "id", call.param("id"));
            if (record == null) throw new ApiError("404", "记录不存在");
            Map<String, Object> order = call.store.find("orders", "id", record.get("orderId"));
            Map<String, Object> data = new LinkedHashMap<>(record);
            data.put("platenumberSystem", order.get("numberPlate"));
            data.put("plateColor", Integer.parseInt(String.valueOf(order.get("plateColor"))));
            data.put("parkplaceCode", order.get("parkplaceCode"));
            data.put("beginTime", order.get("startTime"));
            data.put("status", Integer.parseInt(String.valueOf(order.get("status"))));
            data.put("price", OrderPayHandlers.total(call.store, order));
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (String id : String.valueOf(record.get("picList")).split(",")) {
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("id", id);
                picture.put("url", "files/" + id + ".jpg");
                picture.put("urls", "files/" + id + "_s.jpg");
                pictures.add(picture);
            }
            data.put("picList", pictures);
            return data;
        });
        // The attendant's records, newest first, of a day (date "2024-5-1") and a space when given.
        server.on("v1/irregular/getIrregularList", call -> {
            String day = empty(call.param("date")) ? "" : format(new SimpleDateFormat("yyyy-M-d").parse(call.param("date"))).substring(0, 10);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : StaffTaskHandlers.newestFirst(call.store.where("irregulars", "posuserId", call.user.get("id")))) {
                Map<String, Object> order = call.store.find("orders", "id", record.get("orderId"));
                if (!String.valueOf(record.get("nsCreateTime")).startsWith(day)
                        || !empty(call.param("parkPlace")) && !call.param("parkPlace").equals(order.get("parkplaceCode"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("nsId", record.get("id"));
                item.put("nsCreateTime", record.get("nsCreateTime"));
                item.put("platenumberSystem", order.get("numberPlate"));
                item.put("plateColor", Integer.parseInt(String.valueOf(order.get("plateColor"))));
                item.put("streetName", streetName(call.store, order.get("streetId")));
                item.put("parkplaceCode", order.get("parkplaceCode"));
                list.add(item);
            }
            return StaffTaskHandlers.page(list, call);
        });

        // The arrears notice of an order: saved with its pictures, read back by the order.
        server.on("v1/arrearPaymentNotice/save", call -> {
            order(call);
            if (empty(call.param("fileId"))) throw new ApiError("400", "缺少通知单图片");
            Map<String, Object> notice = pick(call.params, "orderId", "streetId", "beginTime", "endTime", "plateNumber",
                    "plateColor", "parkplaceCode", "fileId", "location", "longitude", "latitude");
            notice.put("posUserId", call.user.get("id"));
            notice.put("createTime", now());
            call.store.insert("arrearNotices", notice);
            return null;
        });
        server.on("v1/arrearPaymentNotice/getNotice", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> notice : call.store.where("arrearNotices", "orderId", call.param("orderId"))) {
                for (String url : String.valueOf(notice.get("fileId")).split(",")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("url", url);
                    item.put("urls", url.replace(".jpg", "_s.jpg"));
                    item.put("createTime", notice.get("createTime"));
                    list.add(item);
                }
            }
            return list;
        });

        // The driver's phone, entered with the plate and pictures; listed by the attendant.
        server.on("v1/posOperationLog/insert", call -> {
            Map<String, Object> row = pick(call.params, "phone", "plateColor", "plateNumber", "picList");
            row.put("posUserId", call.user.get("id"));
            row.put("createTime", now());
            call.store.insert("phones", row);
            return null;
        });
        server.on("v1/posOperationLog/listDetail", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : call.store.where("phones", "posUserId", call.user.get("id"))) {
                boolean phone = empty(call.param("phone")) || String.valueOf(row.get("phone")).contains(call.param("phone"));
                boolean plate = empty(call.param("plateNumber")) || String.valueOf(row.get("plateNumber")).contains(call.param("plateNumber"));
                if (phone && plate) rows.add(CoreHandlers.pick(row, "id", "phone", "plateColor", "plateNumber", "createTime"));
            }
            return InspectionHandlers.page(call, rows);
        });
    }

    /** An endpoint that another file may answer already (the order screen's own). */
    public static void shared(BackendServer server, String path, Handler handler) {
        if (!server.handlers.containsKey(path)) server.on(path, handler);
    }

    public static Map<String, Object> order(Call call) {
        Map<String, Object> order = call.store.find("orders", "id", call.param("orderId"));
        if (order == null) throw new ApiError("404", "订单不存在");
        return order;
    }

    /** The order as the detail screen reads it (OrderDetailsResponse). */
    public static Map<String, Object> orderDetail(Store store, Map<String, Object> order) throws Exception {
        Map<String, Object> data = CoreHandlers.pick(order, "orderNumber", "status", "startTime", "endTime", "plateColor",
                "streetId", "deviceType", "payTime", "verifyFlag");
        data.put("plateNumber", store.encrypt(String.valueOf(order.get("numberPlate"))));
        data.put("parkingNumber", order.get("parkplaceCode"));
        data.put("parkingStreet", streetName(store, order.get("streetId")));
        data.put("duration", OrderPayHandlers.duration(order));
        data.put("totalAmount", OrderPayHandlers.total(store, order));
        data.put("paidPrice", order.get("money"));
        data.put("laterPaidAmount", OrderPayHandlers.unpaid(store, order));
        data.put("hasPlateBind", Boolean.TRUE.equals(order.get("plateBind")));
        data.put("arrearsIds", OrderPayHandlers.arrearsIds(store, order));
        data.put("canChangeParkPlace", true);
        data.putAll(CoreHandlers.pick(order, "combineId", "isCombineBilling", "refundAmount"));
        List<Object> codes = new ArrayList<>();
        for (Map<String, Object> space : store.where("spaces", "streetId", order.get("streetId"))) {
            if (!space.get("code").equals(order.get("parkplaceCode"))) codes.add(space.get("code"));
        }
        data.put("parkPlaceList", codes);
        return data;
    }

    public static Object streetName(Store store, Object streetId) {
        Map<String, Object> street = store.find("streets", "id", streetId);
        return street == null ? null : street.get("name");
    }

    public static List<Object> names(Store store, String table) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) list.add(row.get("name"));
        return list;
    }

    public static Map<String, Object> pick(Map<String, String> params, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, params.get(key));
        return out;
    }

    public static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    public static String now() {
        return format(new Date());
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
