package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;

/**
 * Paying orders: the order lists by state, several orders' details, payment through the terminal
 * (afterpay) or a scanned WeChat code, the citizen's balance with coupons (clientPayOrders,
 * settleOrder), the attendant's payment records and the receipts printed for orders and payments.
 * An order's unpaid fee is its fee by the tariff (total) less what was paid (money); paying adds the rest to money.
 */
public class OrderPayHandlers {
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static void register(BackendServer server) {
        // status: "" all, else the orders with that status (CoreHandlers.onSite); sortDuration asc/desc orders them by duration.
        server.on("v1/orders/list", call -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : shiftOrders(call)) {
                if (matches(call, order)) orders.add(order);
            }
            if (!empty(call.param("sortDuration"))) orders.sort(java.util.Comparator.comparingInt(
                    (Map<String, Object> order) -> duration(order) * ("desc".equals(call.param("sortDuration")) ? -1 : 1)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : orders) rows.add(orderItem(call.store, order));
            return AccountPayHandlers.page(call, rows, Integer.parseInt(call.param("pageSize")));
        });
        server.on("v1/orders/multipayDetails", call -> {
            int total = 0;
            int totalDuration = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> order : orders(call, call.param("orderIds"))) {
                Map<String, Object> item = CoreHandlers.pick(order, "id", "orderNumber", "startTime", "endTime", "plateColor");
                item.put("streetName", order.get("streetName") != null ? order.get("streetName") : street(call.store, order));
                item.put("parkingNumber", order.get("parkplaceCode"));
                item.put("duration", duration(order));
                item.put("totalAmount", total(call.store, order));
                item.put("unpaidAmount", unpaid(call.store, order));
                item.put("prepaidAmount", number(order.get("money")));
                total += unpaid(call.store, order);
                totalDuration += duration(order);
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalAmount", total);
            data.put("totalDuration", totalDuration);
            data.put("items", items);
            return data;
        });
        // Before paying several orders: each must still be unpaid.
        server.on("v1/orders/calculatePrice", call -> {
            for (Map<String, Object> order : orders(call, call.param("orderIds"))) {
                if (unpaid(call.store, order) <= 0) throw new ApiError("20002", "订单" + order.get("orderNumber") + "已缴费");
            }
            return null;
        });
        // The terminal's payment app took the money; the orders are paid by that transaction.
        server.on("v1/orders/afterpay", call -> String.valueOf(pay(call, orders(call, call.param("orderIds")),
                call.param("payMethod"), call.param("thirdOrderId")).get("id")));
        // A customer's WeChat payment code (18 digits, 10..15 first) pays the orders at once.
        server.on("v1/wechatPay/callMicropayForUser", call -> {
            if (!String.valueOf(call.param("authCode")).matches("1[0-5]\\d{16}")) throw new ApiError("20010", "付款码无效");
            List<Map<String, Object>> orders = orders(call, call.param("orderIds"));
            int due = 0;
            for (Map<String, Object> order : orders) due += unpaid(call.store, order);
            if (due != Integer.parseInt(call.param("money"))) throw new ApiError("20011", "支付金额与欠费不符");
            return String.valueOf(pay(call, orders, "1", call.param("authCode")).get("id"));
        });
        server.on("v1/orders/getOrderQRcode", call -> {
            Map<String, Object> order = order(call, call.param("orderId"));
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(qrCode(payLink(order)));
        });
        server.on("v1/orders/payment/list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> payment : call.store.where("payments", "posuserId", call.user.get("id"))) {
                String plate = call.param("code");
                if (plate != null && !plate.isEmpty() && !plate.equals(payment.get("numberPlate"))) continue;
                Map<String, Object> item = CoreHandlers.pick(payment, "id", "payId", "orderPrice", "count", "payTime", "plateColor");
                item.put("numberPlate", call.store.encrypt(String.valueOf(payment.get("numberPlate"))));
                rows.add(0, item);
            }
            return AccountPayHandlers.page(call, rows, Integer.parseInt(call.param("pageSize")));
        });
        // v1/orders/payment/details: OrderActionHandlers answers it from the same "payments" rows.
        // The orders to charge on the attendant's streets, with each plate's other arrears.
        server.on("v1/orders/listPosParkingOrder", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : shiftOrders(call)) {
                if (!CoreHandlers.onSite(order)) continue;
                Map<String, Object> item = CoreHandlers.pick(order, "id", "numberPlate", "parkplaceCode", "plateColor");
                String arrearsIds = arrearsIds(call.store, order);
                int arrears = 0;
                if (arrearsIds != null) for (Map<String, Object> other : orders(call, arrearsIds)) arrears += unpaid(call.store, other);
                item.put("price", unpaid(call.store, order));
                item.put("money", arrears);
                item.put("streetId", arrearsIds == null ? "" : arrearsIds);
                item.put("plateBind", Boolean.TRUE.equals(order.get("plateBind")));
                list.add(item);
            }
            return list;
        });
        // The receipt of orders (orderId: ids joined with commas, or numberPlate: every unpaid one).
        server.on("v1/print/invoice", call -> receipt(call, receiptOrders(call)));
        server.on("v1/orders/invoice", call -> new Raw("image/png", png(receipt(call, receiptOrders(call)))));
        server.on("v1/orders/invoicePayDetail", call -> {
            Map<String, Object> log = call.store.find("posPayLogs", "id", call.param("payId"));
            if (log == null) throw new ApiError("20001", "缴费记录不存在");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Object id : (List<?>) log.get("orderIdList")) orders.add(order(call, String.valueOf(((Map<?, ?>) id).get("id"))));
            return new Raw("image/png", png(receipt(call, orders)));
        });
        server.on("v1/orders/setOrderPrint", call -> {
            order(call, call.param("orderId")).put("print", "Y");
            order(call, call.param("orderId")).put("printTime", new SimpleDateFormat(TIME).format(new Date()));
            return null;
        });
    }

    /** Orders on the streets of the attendant's shift. */
    public static List<Map<String, Object>> shiftOrders(Call call) {
        Map<String, Object> shift = call.store.shift(call.user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : call.store.table("orders")) {
            if (shift != null && String.valueOf(shift.get("streetIds")).contains(String.valueOf(order.get("streetId")))) list.add(order);
        }
        return list;
    }

    /** durationMin/durationMax: seconds parked (the zombie car list sends its threshold); parking: whether the car is still on site. */
    public static boolean matches(Call call, Map<String, Object> order) {
        String status = call.param("status");
        boolean state = empty(status) || status.equals(String.valueOf(order.get("status")));
        String plate = call.param("numberPlate");
        String keyword = call.param("keyword");
        long seconds = duration(order) * 60L;
        String min = call.param("durationMin");
        String max = call.param("durationMax");
        String parking = call.param("parking");
        String color = call.param("plateColor");
        return state && (empty(plate) || plate.equals(order.get("numberPlate")))
                && (empty(keyword) || String.valueOf(order.get("parkplaceCode")).contains(keyword))
                && (empty(min) || seconds >= Long.parseLong(min)) && (empty(max) || seconds <= Long.parseLong(max))
                && (empty(parking) || Boolean.parseBoolean(parking) == CoreHandlers.onSite(order))
                && (empty(color) || color.equals(String.valueOf(order.get("plateColor"))));
    }

    public static Map<String, Object> orderItem(Store store, Map<String, Object> order) throws Exception {
        Map<String, Object> item = CoreHandlers.pick(order, "id", "orderNumber", "plateColor", "status", "startTime", "endTime",
                "streetId", "streetType", "verifyFlag", "print");
        item.put("numberPlate", store.encrypt(String.valueOf(order.get("numberPlate"))));
        item.put("parkingNumber", order.get("parkplaceCode"));
        item.put("parkingStreet", order.get("streetName") != null ? order.get("streetName") : street(store, order));
        item.put("price", total(store, order));
        item.put("realPrice", unpaid(store, order));
        item.put("duration", duration(order));
        item.put("print", order.get("print") == null ? "N" : order.get("print"));
        return item;
    }

    public static Object street(Store store, Map<String, Object> order) {
        Map<String, Object> street = store.find("streets", "id", order.get("streetId"));
        return street == null ? null : street.get("name");
    }

    public static List<Map<String, Object>> orders(Call call, String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) list.add(order(call, id.trim()));
        return list;
    }

    public static Map<String, Object> order(Call call, String id) {
        Map<String, Object> order = call.store.find("orders", "id", id);
        if (order == null) order = call.store.find("orders", "orderNumber", id);
        if (order == null) throw new ApiError("20000", "订单不存在: " + id);
        return order;
    }

    public static List<Map<String, Object>> receiptOrders(Call call) {
        if (!empty(call.param("orderId"))) return orders(call, call.param("orderId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : call.store.where("orders", "numberPlate", call.param("numberPlate"))) {
            if (unpaid(call.store, order) > 0) list.add(order);
        }
        if (list.isEmpty()) throw new ApiError("20003", "无欠费订单");
        return list;
    }

    /** Marks the orders paid and records the payment; returns its row. */
    public static Map<String, Object> pay(Call call, List<Map<String, Object>> orders, String method, String traceNumber) {
        int money = 0;
        List<String> numbers = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        String now = new SimpleDateFormat(TIME).format(new Date());
        for (Map<String, Object> order : orders) {
            if (unpaid(call.store, order) <= 0) throw new ApiError("20002", "订单" + order.get("orderNumber") + "已缴费");
            money += unpaid(call.store, order);
        }
        for (Map<String, Object> order : orders) {
            order.put("money", total(call.store, order));
            if (order.get("endTime") != null) order.put("status", "3");
            order.put("payMethod", method);
            order.put("payTime", now);
            numbers.add(String.valueOf(order.get("orderNumber")));
            ids.add(String.valueOf(order.get("id")));
        }
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("posuserId", call.user.get("id"));
        payment.put("method", method);
        payment.put("money", money);
        payment.put("orderPrice", money);
        payment.put("count", orders.size());
        payment.put("orderIds", String.join(",", ids));
        payment.put("orderNumbers", String.join(",", numbers));
        payment.put("traceNumber", traceNumber);
        payment.put("numberPlate", orders.get(0).get("numberPlate"));
        payment.put("plateColor", orders.get(0).get("plateColor"));
        payment.put("payTime", now);
        payment.put("time", now);
        call.store.insert("payments", payment);
        payment.put("payId", payment.get("id"));
        return payment;
    }

    /** The receipt's entries, as BasePrintActivity's printers take them. */
    public static List<Map<String, Object>> receipt(Call call, List<Map<String, Object>> orders) {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(entry("text", "center", "l", "true", "停车缴费通知单", null));
        lines.add(entry("text", "left", "s", "false", "车牌号：" + orders.get(0).get("numberPlate"), null));
        int due = 0;
        for (Map<String, Object> order : orders) {
            lines.add(entry("text", "left", "s", "false", "泊位：" + order.get("parkplaceCode"), null));
            lines.add(entry("text", "left", "s", "false", "入场：" + order.get("startTime"), null));
            if (order.get("endTime") != null) lines.add(entry("text", "left", "s", "false", "离场：" + order.get("endTime"), null));
            lines.add(entry("text", "left", "s", "false", "应收：" + yuan(total(call.store, order)), null));
            due += unpaid(call.store, order);
        }
        lines.add(entry("line", null, null, null, null, null));
        lines.add(entry("text", "left", "s", "true", "待缴金额：" + yuan(due), null));
        if (due > 0) lines.add(entry("image", null, null, null, null, payLink(orders.get(0))));
        lines.add(entry("text", "left", "s", "false", "收费员：" + call.user.get("name"), null));
        return lines;
    }

    public static Map<String, Object> entry(String type, String align, String size, String bold, String content, String qrCodeUrl) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("align", align);
        entry.put("size", size);
        entry.put("isBold", bold);
        entry.put("content", content);
        entry.put("qrCodeUrl", qrCodeUrl);
        return entry;
    }

    /** A receipt drawn as the picture the server sends for printing: one row per text entry. */
    public static byte[] png(List<Map<String, Object>> lines) throws Exception {
        BufferedImage image = new BufferedImage(384, 24 * lines.size() + 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < lines.size(); i++) {
            Object content = lines.get(i).get("content");
            if (content != null) g.drawString(String.valueOf(content), 4, 24 * (i + 1));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A QR code of the text, as a PNG. */
    public static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The plate's ended orders still unpaid, joined with commas (null when there are none). */
    public static String arrearsIds(Store store, Map<String, Object> order) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> other : store.where("orders", "numberPlate", order.get("numberPlate"))) {
            if (other.get("endTime") != null && unpaid(store, other) > 0) ids.add(String.valueOf(other.get("id")));
        }
        return ids.isEmpty() ? null : String.join(",", ids);
    }

    /** Where a driver pays an order (shown as a QR code). */
    public static String payLink(Map<String, Object> order) {
        return "https://pay.parking.invalid/order/" + order.get("id");
    }

    /** The order's fee by its street's tariff (v1/billing/calculatePrice), up to now for a car still parked. */
    public static int total(Store store, Map<String, Object> order) {
        try {
            Object end = order.get("endTime");
            return number(SpaceOrderHandlers.price(store, String.valueOf(order.get("streetId")), String.valueOf(order.get("startTime")),
                    end == null ? null : String.valueOf(end)).get("price"));
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int unpaid(Store store, Map<String, Object> order) {
        return Math.max(total(store, order) - number(order.get("money")), 0);
    }

    /** Minutes parked, up to now for a car still parked. */
    public static int duration(Map<String, Object> order) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME);
            Date start = format.parse(String.valueOf(order.get("startTime")));
            Date end = order.get("endTime") == null ? new Date() : format.parse(String.valueOf(order.get("endTime")));
            return (int) ((end.getTime() - start.getTime()) / 60000);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int number(Object value) {
        return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
    }

    public static String yuan(int fen) {
        return String.format("%d.%02d元", fen / 100, fen % 100);
    }

    public static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
