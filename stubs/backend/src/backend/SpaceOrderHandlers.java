package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Handler;

/**
 * A street's parking spaces and their orders: the space list's checks (device time, berth groups,
 * what a space holds), verifying and printing from a space, registering a parked car, continuing
 * the last order and the order screen with its price details.
 */
public class SpaceOrderHandlers {

    public static void register(BackendServer server) {
        servePictures(server);
        // Whether the device's date (yyyy-MM-dd) is the server's.
        server.on("v1/user/system/time", call -> new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(call.param("date")));
        // The operator's berth groups; isMy marks those the attendant works in.
        server.on("v1/user/getCurrentGroupName", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> group : call.store.where("berthGroups", "operatorId", call.user.get("operatorId"))) {
                Map<String, Object> item = CoreHandlers.pick(group, "id", "name", "operatorId", "areaId");
                item.put("isMy", String.valueOf(group.get("userIds")).contains(String.valueOf(call.user.get("id"))) ? "Y" : "N");
                list.add(item);
            }
            return list;
        });
        // What a space (number) holds: its order on site, or 15100 when it is free.
        server.on("v1/orders/detailsByParkingSpace", call -> {
            Map<String, Object> space = call.store.find("spaces", "code", call.param("number"));
            if (space == null) throw new ApiError("404", "泊位不存在");
            Map<String, Object> order = null;
            for (Map<String, Object> row : call.store.where("orders", "parkplaceCode", space.get("code"))) {
                if (CoreHandlers.onSite(row)) order = row;
            }
            if (order == null && !"D".equals(space.get("status"))) throw new ApiError("15100", "泊位空闲");
            Map<String, Object> data = CoreHandlers.pick(space, "streetId");
            data.put("parkingStreet", space.get("streetName"));
            data.put("parkingNumber", space.get("code"));
            data.put("parkplaceStatus", space.get("status"));
            if (order != null) {
                data.put("orderNumber", order.get("id"));
                data.put("plateNumber", call.store.encrypt(String.valueOf(order.get("numberPlate"))));
                data.put("status", Integer.parseInt(String.valueOf(order.get("status"))));
                data.put("startTime", order.get("startTime"));
                data.put("verifyFlag", order.get("verifyFlag"));
            }
            return data;
        });
        server.on("v1/orders/modifyPlate", registerCar(server.handlers.get("v1/orders/modifyPlate")));
        // The space numbers of a street, for a car parked across two spaces.
        server.on("v1/parkPlace/getParkplace", call -> {
            List<Object> codes = new ArrayList<>();
            for (Map<String, Object> space : call.store.where("spaces", "streetId", call.param("streetId"))) codes.add(space.get("code"));
            return codes;
        });
        server.on("v1/parkPlace/addCrossPark", call -> {
            OrderActionHandlers.order(call);
            if (call.store.find("spaces", "code", call.param("carportNumber")) == null) throw new ApiError("404", "泊位不存在");
            call.store.insert("crossParks", CoreHandlers.pick(new LinkedHashMap<>(call.params), "orderId", "streetId", "carportNumber"));
            return null;
        });
        server.on("v1/orders/getPictures", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> picture : call.store.where("pictures", "orderId", OrderActionHandlers.order(call).get("id"))) {
                list.add(CoreHandlers.pick(picture, "id", "url", "urls", "createTime"));
            }
            return list;
        });
        // The space's last order with a plate, the orders since it ended and the order on it now.
        server.on("v1/orders/combineOrders", call -> {
            Map<String, Object> now = null;
            Map<String, Object> last = null;
            List<Map<String, Object>> ended = new ArrayList<>();
            for (Map<String, Object> order : call.store.where("orders", "parkplaceCode", call.param("parkplaceCode"))) {
                if (CoreHandlers.onSite(order)) {
                    now = order;
                } else {
                    ended.add(order);
                    if (!empty(order.get("numberPlate")) && (last == null || later(order, last, "endTime"))) last = order;
                }
            }
            if (last == null) throw new ApiError("20010", "无上一单");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("havePlaceOrder", lastOrder(call.store, last));
            List<Object> middle = new ArrayList<>();
            for (Map<String, Object> order : ended) {
                if (later(order, last, "startTime")) middle.add(lastOrder(call.store, order));
            }
            data.put("orderInfos", middle);
            data.put("nowOrder", now == null ? null : lastOrder(call.store, now));
            return data;
        });
        // Continuing the last order: the first order goes on (on site again, under the plate); the
        // orders after it are merged into it (已关闭).
        server.on("v1/orders/continueOrder", call -> {
            String[] ids = call.param("orderIds").replaceFirst("^,", "").split(",");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> order = call.store.find("orders", "id", id);
                if (order == null) throw new ApiError("404", "订单不存在");
                orders.add(order);
            }
            Map<String, Object> kept = orders.get(0);
            for (Map<String, Object> order : orders.subList(1, orders.size())) {
                order.put("status", "5");
                order.put("mergedInto", kept.get("id"));
            }
            kept.put("status", "1");
            kept.remove("endTime");
            if (!"true".equals(call.param("noPlate"))) {
                kept.put("numberPlate", call.param("plateNumber"));
                kept.put("plateColor", call.param("plateColor"));
            }
            call.store.insert("continuedOrders", CoreHandlers.pick(new LinkedHashMap<>(call.params), "plateNumber", "plateColor", "orderIds", "noPlate"));
            return null;
        });
        // The order on the space before the given one (nextOrPrev "prev"), with its pictures.
        server.on("v1/orders/findOrderByOrder", call -> {
            Map<String, Object> current = OrderActionHandlers.order(call);
            Map<String, Object> prev = null;
            for (Map<String, Object> order : call.store.where("orders", "parkplaceCode", current.get("parkplaceCode"))) {
                if (order != current && later(current, order, "startTime") && (prev == null || later(order, prev, "startTime"))) prev = order;
            }
            if (prev == null) throw new ApiError("20010", "无上一单");
            return lastOrder(call.store, prev);
        });
        // The order screen: its price by the street's tariff, car model, notices to the driver,
        // the space it also covers and its combined billing.
        server.on("v1/billing/calculatePrice", call -> price(call.store, call.param("streetId"), call.param("begin"), call.param("end")));
        server.on("v2/order/modifyCarModel", call -> {
            Map<String, Object> order = OrderActionHandlers.order(call);
            order.put("carModel", Integer.parseInt(call.param("carModel")));
            return null;
        });
        server.on("v1/orders/sendNotice", call -> {
            OrderActionHandlers.order(call);
            call.store.insert("carNotices", CoreHandlers.pick(new LinkedHashMap<>(call.params), "orderId", "plateNumber", "plateColor",
                    "carAddress", "alarmType"));
            return null;
        });
        server.on("v1/parkPlace/getCrossParkFlag", call -> {
            Map<String, Object> order = OrderActionHandlers.order(call);
            Map<String, Object> cross = call.store.find("crossParks", "orderId", order.get("id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", cross != null);
            data.put("carport", cross == null ? "" : order.get("parkplaceCode") + "," + cross.get("carportNumber"));
            return data;
        });
        server.on("v1/combine/combineOrderList", call -> {
            List<Map<String, Object>> orders = call.store.where("orders", "combineId", call.param("id"));
            if (orders.isEmpty()) throw new ApiError("404", "合并订单不存在");
            Map<String, Object> combine = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            int minutes = 0;
            int price = 0;
            for (Map<String, Object> order : orders) {
                Map<String, Object> item = CoreHandlers.pick(order, "id", "numberPlate", "parkplaceCode", "startTime", "endTime", "streetId");
                item.put("plateColor", Integer.parseInt(String.valueOf(order.get("plateColor"))));
                item.put("streetName", OrderActionHandlers.streetName(call.store, order.get("streetId")));
                int duration = minutes(String.valueOf(order.get("startTime")), order.get("endTime") == null ? null : String.valueOf(order.get("endTime")));
                item.put("duration", duration);
                item.put("durationStr", duration / 60 + "小时" + duration % 60 + "分钟");
                list.add(item);
                minutes += duration;
                price += OrderPayHandlers.total(call.store, order);
                if (!empty(order.get("numberPlate"))) {
                    combine.put("plate", order.get("numberPlate"));
                    combine.put("plateColor", item.get("plateColor"));
                }
            }
            combine.put("count", orders.size());
            combine.put("duration", minutes);
            combine.put("durationStr", minutes / 60 + "小时" + minutes % 60 + "分钟");
            combine.put("price", price);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("combine", combine);
            data.put("orderList", list);
            return data;
        });
        // A picture taken for an order (pid) joins its pictures.
        BackendServer.Handler upload = server.handlers.get("v1/upload/imagePlus");
        if (upload != null) {
            server.on("v1/upload/imagePlus", call -> {
                Object result = upload.handle(call);
                if (!empty(call.param("pid")) && call.store.find("orders", "id", call.param("pid")) != null) {
                    Map<?, ?> file = (Map<?, ?>) (result instanceof BackendServer.Raw ? Store.GSON.fromJson(new String(((BackendServer.Raw) result).body,
                            java.nio.charset.StandardCharsets.UTF_8), Map.class).get("data") : result);
                    Map<String, Object> picture = new LinkedHashMap<>();
                    picture.put("orderId", call.param("pid"));
                    picture.put("url", file.get("fileUrl"));
                    picture.put("urls", file.get("thumbnailUrl"));
                    picture.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    call.store.insert("pictures", picture);
                }
                return result;
            });
        }
        server.on("v1/verify/getReasonListForNoVerifyOrder", call -> names(call.store, "noVerifyReasons"));
        // A plate verification of an order: Y confirms its plate, N corrects it (afterNumber) or
        // gives the reason it can't be corrected (faultReason).
        server.on("v1/verify/operation", call -> {
            Map<String, Object> order = OrderActionHandlers.order(call);
            call.store.insert("verifications", CoreHandlers.pick(new LinkedHashMap<>(call.params), "orderId", "beforeNumber",
                    "afterNumber", "resultFlag", "beforeColor", "afterColor", "faultReason"));
            order.put("verifyFlag", "Y");
            if (!"Y".equals(call.param("resultFlag")) && call.param("afterNumber") != null && !call.param("afterNumber").isEmpty()) {
                order.put("numberPlate", call.param("afterNumber"));
                order.put("plateColor", call.param("afterColor"));
            }
            return String.valueOf(order.get("id"));
        });
    }

    /**
     * Registering a parked car: modifyPlate without an order id opens an order on the space
     * (number) with the plate and its pictures; with one it goes on to the plate correction.
     */
    public static Handler registerCar(Handler correction) {
        return call -> {
            if (call.param("orderId") != null && !call.param("orderId").isEmpty()) return correction.handle(call);
            if (call.param("numberPlate") == null || call.param("numberPlate").isEmpty()) throw new ApiError("400", "车牌号不得为空");
            Map<String, Object> order = openOrder(call, call.param("number"), call.param("numberPlate"), call.param("plateColor"));
            for (String url : new String[]{call.param("imageUrl"), call.param("envImageUrl")}) {
                if (url == null || url.isEmpty()) continue;
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("orderId", order.get("id"));
                picture.put("url", url);
                picture.put("urls", url);
                picture.put("createTime", order.get("startTime"));
                call.store.insert("pictures", picture);
            }
            return order.get("id");
        };
    }

    /** A car registered now on the free space (code), with the plate (empty: a car without one). */
    public static Map<String, Object> openOrder(BackendServer.Call call, String code, String plate, String plateColor) {
        Map<String, Object> space = call.store.find("spaces", "code", code);
        if (space == null) throw new ApiError("404", "泊位不存在");
        for (Map<String, Object> row : call.store.where("orders", "parkplaceCode", space.get("code"))) {
            if (CoreHandlers.onSite(row)) throw new ApiError("15101", "泊位已有车辆停放");
        }
        Date now = new Date();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNumber", "PK" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now));
        order.put("parkplaceCode", space.get("code"));
        order.put("streetId", space.get("streetId"));
        order.put("numberPlate", plate);
        order.put("plateColor", plateColor);
        order.put("status", "1");
        order.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.put("money", 0);
        order.put("deviceType", space.get("deviceType"));
        order.put("registeredBy", call.user.get("id"));
        order.put("remark", call.param("remark"));
        return call.store.insert("orders", order);
    }

    /**
     * The price of a stay by the street's tariff (table tariffs): free for the first minutes, then
     * each started unit at the unit price, at most the day cap a day. Lines: the first day, the
     * full days after it, the last part day.
     */
    public static Map<String, Object> price(Store store, String streetId, String begin, String end) throws Exception {
        Map<String, Object> tariff = store.find("tariffs", "streetId", streetId);
        if (tariff == null) throw new ApiError("404", "无计费规则");
        int free = ((Number) tariff.get("freeMinutes")).intValue();
        int unit = ((Number) tariff.get("unitMinutes")).intValue();
        int unitPrice = ((Number) tariff.get("unitPrice")).intValue();
        int cap = ((Number) tariff.get("dayCap")).intValue();
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long from = minute.parse(begin.substring(0, 16)).getTime();
        int total = minutes(begin, end);
        int fullDays = Math.max(0, total - 1440) / 1440;
        int[][] parts = {{0, Math.min(total, 1440)}, {1440, fullDays * 1440}, {1440 + fullDays * 1440, Math.max(0, total - 1440 - fullDays * 1440)}};
        List<Object> lines = new ArrayList<>();
        int sum = 0;
        for (int[] part : parts) {
            if (part[1] == 0 && part[0] > 0) continue;
            int due = total <= free ? 0 : part[0] == 1440 ? fullDays * Math.min(cap, (1440 + unit - 1) / unit * unitPrice) : Math.min(cap, (part[1] + unit - 1) / unit * unitPrice);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("detail", minute.format(new Date(from + part[0] * 60000L)) + " 至 " + minute.format(new Date(from + (part[0] + part[1]) * 60000L)));
            line.put("order", lines.size() + 1);
            line.put("price", due);
            lines.add(line);
            sum += due;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", sum);
        data.put("list", lines);
        data.put("listOrderMonthBilling", new ArrayList<>());
        return data;
    }

    /** Minutes from begin to end (yyyy-MM-dd HH:mm, seconds ignored; no end: now). */
    public static int minutes(String begin, String end) throws Exception {
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long to = end == null || end.isEmpty() ? System.currentTimeMillis() : minute.parse(end.substring(0, 16)).getTime();
        return (int) Math.max(0, (to - minute.parse(begin.substring(0, 16)).getTime()) / 60000);
    }

    /** An order as FindLastOrderResponse reads it: plate in clear, with its pictures. */
    public static Map<String, Object> lastOrder(Store store, Map<String, Object> order) {
        Map<String, Object> data = CoreHandlers.pick(order, "id", "parkplaceCode", "streetId", "verifyFlag", "endTime", "deviceType");
        data.put("price", OrderPayHandlers.total(store, order));
        data.put("platenumberSystem", order.get("numberPlate"));
        data.put("plateColor", Integer.parseInt(String.valueOf(order.get("plateColor") == null ? 0 : order.get("plateColor"))));
        data.put("beginTime", order.get("startTime"));
        data.put("status", Integer.parseInt(String.valueOf(order.get("status"))));
        List<Object> pictures = new ArrayList<>();
        for (Map<String, Object> picture : store.where("pictures", "orderId", order.get("id"))) {
            pictures.add(CoreHandlers.pick(picture, "id", "url", "urls", "createTime"));
        }
        data.put("picList", pictures);
        return data;
    }

    /** Whether a's time field (yyyy-MM-dd HH:mm:ss) is after b's. */
    public static boolean later(Map<String, Object> a, Map<String, Object> b, String field) {
        return String.valueOf(a.get(field)).compareTo(String.valueOf(b.get(field))) > 0;
    }

    public static boolean empty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    /**
     * The seeded pictures at their addresses: a small JPEG whose description (EXIF) names the
     * plate the picture shows, as the plate engine reads it.
     */
    public static void servePictures(BackendServer server) {
        for (Map<String, Object> picture : server.store.table("pictures")) {
            Object plate = picture.get("plate");
            server.onUnsigned(String.valueOf(picture.get("url")), call -> new BackendServer.Raw("image/jpeg", jpeg(plate == null ? null : String.valueOf(plate))));
        }
    }

    public static byte[] jpeg(String description) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        byte[] image = out.toByteArray();
        if (description == null) return image;
        // APP1 "Exif": a big-endian TIFF header and one IFD entry, ImageDescription (ASCII).
        byte[] text = (description + "\0").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.ByteBuffer tiff = java.nio.ByteBuffer.allocate(26 + text.length);
        tiff.put(new byte[]{'M', 'M', 0, 42}).putInt(8).putShort((short) 1);
        tiff.putShort((short) 0x010E).putShort((short) 2).putInt(text.length).putInt(26).putInt(0).put(text);
        byte[] exif = "Exif\0\0".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        jpeg.write(image, 0, 2);
        jpeg.write(0xFF);
        jpeg.write(0xE1);
        int length = 2 + exif.length + tiff.capacity();
        jpeg.write(length >> 8);
        jpeg.write(length & 0xFF);
        jpeg.write(exif);
        jpeg.write(tiff.array());
        jpeg.write(image, 2, image.length - 2);
        return jpeg.toByteArray();
    }

    public static List<Object> names(Store store, String table) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) list.add(row.get("name"));
        return list;
    }
}
