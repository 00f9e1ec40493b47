package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

/**
 * The start path's endpoints: sign-in checks, sign-in and out, push id, on-duty info, settings,
 * and a street's parking spaces with their orders. More endpoints are added the same way, each
 * as one handler over the store.
 */
public class CoreHandlers {

    public static void register(BackendServer server) {
        server.onOpen("v1/auth/online", call -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("limitConfig", call.store.config("limitConfig"));
            return data;
        });
        // A device may sign in when devices are not limited or when its serial number is listed.
        server.onOpen("v1/auth/validLimit", call -> !"Y".equals(call.store.config("limitConfig"))
                || call.store.find("devices", "sn", call.param("sn")) != null);
        server.onOpen("v1/auth/login", call -> {
            Map<String, Object> user = call.store.find("users", "account", call.param("account"));
            // An unknown account is answered as a wrong password is.
            if (user == null) throw new ApiError("10002", "账号或密码错误");
            String password;
            try {
                password = call.store.decrypt(call.param("password"));
            } catch (Exception e) {
                password = null;
            }
            if (!String.valueOf(user.get("password")).equals(password)) throw new ApiError("10002", "账号或密码错误");
            refuse(user);
            user.put("deviceId", call.param("deviceId"));
            return loginResponse(call.store, user, call.store.startSession(String.valueOf(user.get("id"))));
        });
        server.onOpen("v1/auth/wechat", call -> {
            Map<String, Object> user = call.store.find("users", "unionId", call.param("unionId"));
            if (user == null || !"Y".equals(user.get("isWechatLinked"))) throw new ApiError("18021", "用户不存在");
            refuse(user);
            return loginResponse(call.store, user, call.store.startSession(String.valueOf(user.get("id"))));
        });
        server.on("v1/user/modifyDeviceid", call -> {
            call.user.put("pushDeviceId", call.param("deviceid"));
            return null;
        });
        server.on("v1/user/shiftDetail", call -> {
            Map<String, Object> shift = call.store.shift(call.user);
            if (shift == null) throw new ApiError("15200", "当前无排班");
            return pick(shift, "id", "startTime", "endTime");
        });
        server.on("v1/user/logout", call -> {
            call.store.sessions.values().remove(String.valueOf(call.user.get("id")));
            return null;
        });
        server.on("v1/user/profile", call -> pick(call.user, "name", "phone", "account", "isWechatLinked", "invitationCode"));
        server.on("v1/user/operator/setting", call -> {
            Map<String, String> data = new LinkedHashMap<>();
            for (Map<String, Object> row : call.store.table("config")) {
                String key = String.valueOf(row.get("key"));
                if (call.param("key") == null || call.param("key").isEmpty() || call.param("key").equals(key)) {
                    data.put(key, String.valueOf(row.get("value")));
                }
            }
            return data;
        });
        // The spaces of the shift's streets, or of one street (recordId); groupId keeps those of the listed berth groups.
        server.on("v2/parkPlace/list", call -> listed(call.store, spaces(call)));
        server.on("v3/parkPlace/orderList", call -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> space : spaces(call)) {
                for (Map<String, Object> order : call.store.where("orders", "parkplaceCode", space.get("code"))) {
                    if (onSite(order)) orders.add(spaceOrder(call.store, order));
                }
            }
            return listed(call.store, orders);
        });
        server.on("v2/parkPlace/prepaymentList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> space : spaces(call)) {
                for (Map<String, Object> row : call.store.where("prepayments", "parkplaceCode", space.get("code"))) {
                    Map<String, Object> item = new LinkedHashMap<>(row);
                    item.put("numberPlate", call.store.encrypt(String.valueOf(row.get("numberPlate"))));
                    list.add(item);
                }
            }
            return list;
        });
        server.on("v1/parkPlace/shopReserveParkplaceList", call -> {
            List<String> codes = new ArrayList<>();
            for (Map<String, Object> space : spaces(call)) {
                if (call.store.find("reservations", "parkplaceCode", space.get("code")) != null) codes.add(String.valueOf(space.get("code")));
            }
            return codes;
        });
    }

    /** A list with the display flags (table listConfig) that the app reads from the envelope's config. */
    public static BackendServer.Envelope listed(Store store, Object list) {
        Map<String, Object> config = new LinkedHashMap<>();
        for (Map<String, Object> row : store.table("listConfig")) config.put(String.valueOf(row.get("key")), row.get("value"));
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("config", config);
        return new BackendServer.Envelope(list, fields);
    }

    /** What either sign-in refuses of a known user: a disabled or a resigned one. */
    public static void refuse(Map<String, Object> user) {
        if (Boolean.TRUE.equals(user.get("disabled"))) throw new ApiError("18022", "账号已禁用");
        if (Boolean.TRUE.equals(user.get("resigned"))) throw new ApiError("16", "员工已离职");
    }

    public static Map<String, Object> loginResponse(Store store, Map<String, Object> user, String token) {
        Map<String, Object> data = pick(user, "areaId", "defaultPrefix", "posUserAreaId", "operatorId", "operatorName",
                "workType", "aliyunAlias", "coordinateUploadRate");
        data.put("id", user.get("id"));
        data.put("token", token);
        return data;
    }

    public static List<Map<String, Object>> spaces(BackendServer.Call call) {
        Map<String, Object> shift = call.store.shift(call.user);
        String street = call.param("recordId");
        String code = call.param("groupId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> space : call.store.table("spaces")) {
            boolean inShift = shift != null && String.valueOf(shift.get("streetIds")).contains(String.valueOf(space.get("streetId")));
            boolean match = street == null || street.isEmpty() ? inShift : street.equals(space.get("streetId"));
            if (match && (code == null || code.isEmpty() || java.util.Arrays.asList(code.split(",")).contains(String.valueOf(space.get("groupId"))))) list.add(space);
        }
        return list;
    }

    /**
     * Order status as the app reads it (parseOrderStatus, getStatusText): "0" 未绑定 (a device
     * opened it, no plate registered), "1" 停车中, "2" 待缴费, "3" 已付款 (免缴费 when nothing was
     * paid), "4" 已免单, "5" 已关闭 (merged into another order). A car is on its space while its
     * order is 0 or 1 and not ended.
     */
    public static boolean onSite(Map<String, Object> order) {
        String status = String.valueOf(order.get("status"));
        return order.get("endTime") == null && ("0".equals(status) || "1".equals(status));
    }

    /**
     * An order on the space list, whose status has its own codes (ParkingRepository.buildSpaceList):
     * "0" 计费中, "1" 已预付 (paid while parked), "3" 未登记 (a car the device saw, order status 0).
     */
    public static Map<String, Object> spaceOrder(Store store, Map<String, Object> order) {
        Map<String, Object> item = new LinkedHashMap<>(order);
        item.put("status", "0".equals(String.valueOf(order.get("status"))) ? "3" : OrderPayHandlers.number(order.get("money")) > 0 ? "1" : "0");
        item.put("price", OrderPayHandlers.total(store, order));
        item.put("plateBind", Boolean.TRUE.equals(order.get("plateBind")));
        return item;
    }

    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, row.get(key));
        return out;
    }
}
