package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Page;
import backend.BackendServer.Raw;

/**
 * The work menu's endpoints (part one): the terminal's settings, notices and messages, the app
 * update, shift sign-in, invitation codes, work incentives, the promotion desk, work orders and the
 * verification lists. Each is a handler over the store, as in CoreHandlers.
 */
public class WorkMenuHandlers {

    public static void register(BackendServer server) {
        // The terminal's settings (photoPunch: how shifts are signed, ...).
        server.on("v2/user/getPosConfig", call -> keyValues(call.store.table("posConfig")));

        // Popup notices: those this user has not read ("Y") yet; noticeReadOne keeps each read flag
        // (the last one, and all in the order they came); "P" (the popup dismissed) leaves a read one read.
        server.on("v1/notifications/listPopupNotice", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> notice : call.store.table("notices")) {
                Map<String, Object> read = noticeRead(call, notice.get("id"));
                if (read == null || !"Y".equals(read.get("readFlag"))) rows.add(notice);
            }
            return page(rows, call.param("nextId"), call.param("pageSize"));
        });
        server.on("v1/notifications/noticeReadOne", call -> {
            if (call.store.find("notices", "id", call.param("id")) == null) throw new ApiError("404", "公告不存在");
            Map<String, Object> read = noticeRead(call, call.param("id"));
            if (read == null) {
                read = new LinkedHashMap<>();
                read.put("noticeId", call.param("id"));
                read.put("userId", call.user.get("id"));
                call.store.insert("noticeReads", read);
            }
            if (!"P".equals(call.param("readFlag")) || !"Y".equals(read.get("readFlag"))) read.put("readFlag", call.param("readFlag"));
            ((List<Object>) read.computeIfAbsent("flags", k -> new ArrayList<>())).add(call.param("readFlag"));
            return null;
        });
        // A notice's page, which the app opens in its web view.
        server.onUnsigned("base/articleInfo/commonNoticeApp", call -> {
            Map<String, Object> notice = call.store.find("notices", "id", call.param("id"));
            if (notice == null) throw new ApiError("404", "公告不存在");
            return new Raw("text/html; charset=utf-8", ("<html><body><h3>" + notice.get("title") + "</h3><p>"
                    + notice.get("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        // The user's messages, a page at a time (nextId: where the page starts).
        server.on("v1/notifications/list", call ->
                page(call.store.where("notifications", "userId", call.user.get("id")), call.param("nextId"), call.param("pageSize")));
        server.on("v1/notifications/read", call -> {
            Map<String, Object> message = call.store.find("notifications", "id", call.param("id"));
            if (message == null || !message.get("userId").equals(call.user.get("id"))) throw new ApiError("404", "消息不存在");
            message.put("isRead", "Y");
            return null;
        });
        server.on("v1/notifications/readAll", call -> {
            for (Map<String, Object> message : call.store.where("notifications", "userId", call.user.get("id"))) message.put("isRead", "Y");
            return null;
        });

        // The newest version above the one the app runs, with where to download its package.
        server.on("v1/app/checkUpdate", call -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> row : call.store.table("appVersions")) {
                if (newest == null || number(row.get("newVersion")) > number(newest.get("newVersion"))) newest = row;
            }
            if (newest == null || number(newest.get("newVersion")) <= Integer.parseInt(call.param("version"))) return null;
            Map<String, Object> data = CoreHandlers.pick(newest, "newVersion", "updateType", "decription");
            data.put("downloadUrl", server.url() + "/v1/app/download?id=" + newest.get("id"));
            return data;
        });
        server.onUnsigned("v1/app/download", call -> {
            Map<String, Object> row = call.store.find("appVersions", "id", call.param("id"));
            if (row == null) throw new ApiError("404", "文件不存在");
            return new Raw("application/vnd.android.package-archive", String.valueOf(row.get("content")).getBytes(StandardCharsets.UTF_8));
        });

        // Work incentive: the day's goal and reward a manager set for each of the shift's groups
        // (yuan), with what the group's spaces took in time today; the reward once the goal is met.
        server.on("v1/workMotivation/groupGoalList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> goal : call.store.where("groupGoals", "shiftId", call.param("detailId"))) {
                Map<String, Object> group = call.store.find("berthGroups", "id", goal.get("groupId"));
                List<String> codes = new ArrayList<>();
                for (Map<String, Object> space : call.store.where("spaces", "groupId", goal.get("groupId"))) codes.add(String.valueOf(space.get("code")));
                int paid = paid(call.store, now().substring(0, 10), false, null, codes);
                boolean reached = paid >= cents(goal.get("dayGoalMoney"));
                Map<String, Object> item = CoreHandlers.pick(goal, "groupId", "dayGoalMoney");
                item.put("groupName", group == null ? null : group.get("name"));
                item.put("codes", String.join(",", codes));
                item.put("dayInTimePay", String.format("%.2f", paid / 100.0));
                item.put("inTimeLargeGoalFlag", reached);
                item.put("dayRewards", reached ? goal.get("dayRewards") : "0");
                list.add(item);
            }
            return list;
        });
        // The arrears the user recovered today and this month, and the month's above its goal (recoverGoals, yuan).
        server.on("v1/workMotivation/recoverAchieve", call -> {
            int month = paid(call.store, now().substring(0, 7), true, call.user.get("id"), null);
            Map<String, Object> goal = call.store.find("recoverGoals", "userId", call.user.get("id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dayAchievePay", String.format("%.2f", paid(call.store, now().substring(0, 10), true, call.user.get("id"), null) / 100.0));
            data.put("monthRecoverPrice", String.format("%.2f", month / 100.0));
            data.put("monthrecoverExcessivePrice", String.format("%.2f", Math.max(0, month - cents(goal == null ? null : goal.get("monthGoalMoney"))) / 100.0));
            return data;
        });
        registerSignIn(server);
        registerInvitations(server);
        registerPromotions(server);
        registerTasks(server);
        registerVerification(server);
    }

    /** Shift sign-in: the day's duties, signing in and out at them, the records and the calendar. */
    public static void registerSignIn(BackendServer server) {
        // The user's duties on a day: the rota's times on that date.
        server.on("v1/user/dutyInfos", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> duty : call.store.where("duties", "userId", call.user.get("id"))) {
                Map<String, Object> item = CoreHandlers.pick(duty, "id", "shiftName", "detailId");
                item.put("startTime", call.param("requestDate") + " " + duty.get("startTime"));
                item.put("endTime", call.param("requestDate") + " " + duty.get("endTime"));
                list.add(item);
            }
            return list;
        });
        server.on("v1/user/getShiftDetailList", call -> call.store.where("shiftDetails", "areaId", call.param("areaId")));
        // What is left undone in the shift: its streets' orders not yet ended, and not yet verified.
        server.on("v1/orders/untreatedWork", call -> {
            int unsettled = 0;
            int unverified = 0;
            for (Map<String, Object> order : OrderPayHandlers.shiftOrders(call)) {
                if (CoreHandlers.onSite(order)) unsettled++;
                if (!"Y".equals(order.get("verifyFlag"))) unverified++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notSettlementOrderCount", unsettled);
            data.put("notVerifiedOrderCount", unverified);
            return data;
        });
        server.on("v2/user/checkIn", call -> {
            if (call.store.find("duties", "id", call.param("detailId")) == null) throw new ApiError("15300", "值班不存在");
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("recordId", call.param("detailId"));
            record.put("userId", call.user.get("id"));
            record.put("signinType", call.param("signinType"));
            record.put("signinTime", now());
            record.put("pointName", call.param("pointName"));
            record.put("longitude", call.param("longitude"));
            record.put("latitude", call.param("latitude"));
            record.put("notSettlement", Integer.parseInt(call.param("notSettlement")));
            record.put("notVerified", Integer.parseInt(call.param("notVerified")));
            record.put("fileId", call.param("fileId"));
            record.put("fileUrl", call.param("fileUrl"));
            record.put("fileUrls", call.param("fileUrls"));
            record.put("psId", call.param("shiftDetailId"));
            record.put("groupNames", call.param("groupNames"));
            call.store.insert("checkIns", record);
            Map<String, Object> data = CoreHandlers.pick(record, "pointName", "fileUrl", "fileUrls");
            data.put("date", record.get("signinTime"));
            return data;
        });
        server.on("v1/user/checkInRecords", call -> checkIns(call));
        server.on("v2/user/checkInRecords", call -> page(checkIns(call), call.param("nextId"), call.param("pageSize")));
        // A month's calendar: the blank days before the 1st (weeks start on Sunday) and its days.
        server.on("v1/user/calendar", call -> {
            java.time.LocalDate first = java.time.LocalDate.of(Integer.parseInt(call.param("year")), Integer.parseInt(call.param("month")), 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("startWeekday", first.getDayOfWeek().getValue() % 7);
            data.put("days", first.lengthOfMonth());
            return data;
        });
    }

    /** The kinds of invitation code, in the order the app numbers them (0: the attendant's own). */
    public static final String[] INVITATIONS = {"posMain", "register", "monthcard", "bind", "recharge", "chargeSearch",
            "chargeList", "realName", "vehicleCertification", "autoPay", "numCard"};

    /** Invitation QR codes: each kind for the user's invitation code, as an image and as a receipt. */
    public static void registerInvitations(BackendServer server) {
        server.on("v2/invitation/getInviteQrcode", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String type : INVITATIONS) {
                data.put(type, server.url() + "/v1/invitation/qrcodeImage?type=" + type + "&code=" + call.user.get("invitationCode"));
            }
            data.put("time", now());
            return data;
        });
        server.onUnsigned("v1/invitation/qrcodeImage", call ->
                new Raw("image/png", OrderPayHandlers.qrCode(invitationLink(call.store, call.param("type"), call.param("code")))));
        server.on("v1/invitation/getInviteQrcodeInvoice", call -> {
            int type = Integer.parseInt(call.param("type"));
            if (type < 0 || type >= INVITATIONS.length) throw new ApiError("400", "二维码类型错误");
            return new Raw("image/png", OrderPayHandlers.qrCode(invitationLink(call.store, INVITATIONS[type], String.valueOf(call.user.get("invitationCode")))));
        });
        // Which invitation codes the terminal offers (name -> "Y").
        server.on("v1/user/operator/posQrcodeConfig", call -> keyValues(call.store.table("posQrcodeConfig")));
    }

    public static String invitationLink(Store store, String type, String code) {
        Map<String, Object> row = store.find("invitationLinks", "type", type);
        if (row == null) throw new ApiError("404", "二维码不存在");
        return row.get("url") + "?invitationCode=" + code;
    }

    /** The promotion desk's kinds, in the order of its blocks. */
    public static final String[] PROMOTIONS = {"plateBind", "outPlateBind", "arrears45", "moreArrears", "plateUnpaid",
            "notVip", "corpseCar", "plateAuthentication", "newCar"};

    /**
     * The promotion desk: cars in the user's berth groups worth promoting to (a plate not bound, arrears,
     * ...), each with its order; a car's state is "2" once ignored, "1" once its ticket printed, else "0".
     */
    public static void registerPromotions(BackendServer server) {
        server.on("v1/orders/getPromotionList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String group : call.param("groupIds").split(",")) {
                for (Map<String, Object> row : call.store.where("promotionCars", "groupId", group)) rows.add(promotionItem(call, row));
            }
            List<String> tabs = new ArrayList<>();
            for (String type : PROMOTIONS) {
                int pending = 0;
                int all = 0;
                for (Map<String, Object> row : rows) {
                    if (!inPromotion(row, type)) continue;
                    all++;
                    if ("0".equals(row.get("status"))) pending++;
                }
                tabs.add(pending + "/" + all);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (inPromotion(row, call.param("type"))) list.add(row);
            }
            // "berth": by space; otherwise the waiting ones first.
            java.util.Comparator<Map<String, Object>> byBerth = java.util.Comparator.comparing(item -> String.valueOf(item.get("parkplaceCode")));
            list.sort("berth".equals(call.param("orderBy")) ? byBerth
                    : java.util.Comparator.<Map<String, Object>, Boolean>comparing(item -> !"0".equals(item.get("status"))).thenComparing(byBerth));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tabs", tabs);
            data.put("list", list);
            return data;
        });
        server.on("v1/orders/updateParkingOrderMenuStatus", call -> {
            Map<String, Object> row = call.store.find("promotionCars", "orderId", call.param("orderId"));
            if (row == null) throw new ApiError("404", "订单不存在");
            row.put("status", call.param("status"));
            row.put("processTime", now());
            row.put("posUserId", call.user.get("id"));
            return null;
        });
        // What the user handled: 0 the cars that left while waiting, 1 printed, 2 ignored.
        server.on("v1/orders/listByPos", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : call.store.table("promotionCars")) {
                Map<String, Object> item = promotionItem(call, row);
                Map<String, Object> order = call.store.find("orders", "id", row.get("orderId"));
                boolean left = "0".equals(item.get("status")) && !CoreHandlers.onSite(order);
                String state = left ? "0" : "0".equals(item.get("status")) ? null : String.valueOf(item.get("status"));
                if (!call.param("status").equals(state)) continue;
                item.put("status", Integer.parseInt(state));
                item.put("beginTime", order.get("startTime"));
                item.put("processTime", left ? order.get("endTime") : row.get("processTime") != null ? row.get("processTime") : order.get("printTime"));
                item.put("posUserId", row.get("posUserId"));
                item.put("operatorId", call.user.get("operatorId"));
                list.add(item);
            }
            return page(list, call.param("nextId"), call.param("pageSize"));
        });
        // Figures of each berth group asked for (key: the group): its spaces, the cars parked there
        // now, its cars on the desk waiting (still parked), printed and ignored, its orders paid and
        // still to pay, and the money (cents) paid for them.
        server.on("v1/orders/getBerthDataList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String group : call.param("groupIds").split(",")) {
                Map<String, Object> row = call.store.find("berthGroups", "id", group);
                if (row == null) continue;
                List<Integer> value = new ArrayList<>(java.util.Collections.nCopies(8, 0));
                List<String> codes = new ArrayList<>();
                for (Map<String, Object> space : call.store.where("spaces", "groupId", group)) {
                    codes.add(String.valueOf(space.get("code")));
                    for (Map<String, Object> order : call.store.where("orders", "parkplaceCode", space.get("code"))) {
                        String status = String.valueOf(order.get("status"));
                        int column = CoreHandlers.onSite(order) ? 1 : "3".equals(status) ? 5 : "2".equals(status) ? 6 : -1;
                        if (column > 0) value.set(column, value.get(column) + 1);
                    }
                }
                for (Map<String, Object> car : call.store.where("promotionCars", "groupId", group)) {
                    int column = 2 + Integer.parseInt(promotionState(call.store, car));
                    if (column > 2 || CoreHandlers.onSite(call.store.find("orders", "id", car.get("orderId")))) value.set(column, value.get(column) + 1);
                }
                value.set(0, codes.size());
                value.set(7, paid(call.store, "", null, null, codes));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", group);
                item.put("title", row.get("name"));
                item.put("value", value);
                list.add(item);
            }
            return list;
        });
    }

    /**
     * Work orders ("tasks"): those given to the user, open ("0") or handled ("1"); the differences
     * between a device's picture and its order ("秒图不一致") are listed apart. A task handed back to
     * the service desk has no assignee.
     */
    public static void registerTasks(BackendServer server) {
        server.on("v1/tasks/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> task : call.store.where("tasks", "assigneeId", call.user.get("id"))) {
                if (DEVICE_IMAGE.equals(task.get("type")) || !taskMatches(task, call.param("status"))) continue;
                if (!empty(call.param("keyword")) && !String.valueOf(task.get("parkingNumber")).contains(call.param("keyword"))) continue;
                if (!empty(call.param("filterDate")) && !sameDay(String.valueOf(task.get("time")), call.param("filterDate"))) continue;
                list.add(taskItem(task));
            }
            return page(list, call.param("nextId"), call.param("pageSize"));
        });
        // status "2": all of them.
        server.on("v1/tasks/deviceImageList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> task : call.store.where("tasks", "assigneeId", call.user.get("id"))) {
                boolean status = "2".equals(call.param("status")) || taskMatches(task, call.param("status"));
                if (DEVICE_IMAGE.equals(task.get("type")) && status) list.add(taskItem(task));
            }
            return page(list, call.param("nextId"), call.param("pageSize"));
        });
        server.on("v1/tasks/deviceImageCount", call -> {
            int count = 0;
            for (Map<String, Object> task : call.store.where("tasks", "assigneeId", call.user.get("id"))) {
                if (DEVICE_IMAGE.equals(task.get("type")) && "0".equals(task.get("status"))) count++;
            }
            return count;
        });
        server.on("v1/tasks/details", call -> task(call, call.param("id")));
        server.on("v1/tasks/resultOptions", call -> call.store.table("taskResultOptions"));
        server.on("v1/tasks/result", call -> {
            Map<String, Object> task = task(call, call.param("id"));
            Map<String, Object> option = call.store.find("taskResultOptions", "id", call.param("how"));
            if (option == null) throw new ApiError("400", "处理类型错误");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("time", now());
            result.put("how", option.get("name"));
            result.put("description", call.param("description"));
            result.put("image", call.param("picId"));
            task.put("result", result);
            task.put("status", "1");
            return null;
        });
        // The operator's other attendants, on duty ("在岗") when they have a shift.
        server.on("v1/tasks/others", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> user : call.store.where("users", "operatorId", call.user.get("operatorId"))) {
                if (!String.valueOf(user.get("name")).contains(call.param("keyword")) && !String.valueOf(user.get("account")).contains(call.param("keyword"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("posuser_id", user.get("id"));
                item.put("posuser_name", user.get("name"));
                item.put("posuser_account", user.get("account"));
                item.put("status", call.store.shift(user) != null ? "在岗" : "离岗");
                list.add(item);
            }
            return list;
        });
        // Hands tasks (ids joined by ",") to another attendant, or with none back to the service desk.
        server.on("v1/tasks/forward", call -> {
            String to = empty(call.param("othersId")) ? null : call.param("othersId");
            if (to != null && call.store.find("users", "id", to) == null) throw new ApiError("18021", "用户不存在");
            for (String id : call.param("taskId").split(",")) {
                Map<String, Object> task = task(call, id);
                task.put("assigneeId", to);
                task.put("forwardedBy", call.user.get("id"));
            }
            return null;
        });
    }

    /**
     * Plate and order verification: the shift's orders (begun by the day asked for) not yet verified
     * ("N"), or verified ("M"); the key orders among them by the reasons they are key for; all at once;
     * an order's space corrected.
     */
    public static void registerVerification(BackendServer server) {
        server.on("v1/verify/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : verifyOrders(call, !"M".equals(call.param("verifyFlag")))) {
                if (statusMatches(order, call.param("status"))) list.add(verifyItem(call, order));
            }
            String sort = "parkPlaceCode".equals(call.param("orderBy")) ? "parkplaceCode" : "beginTime";
            list.sort(java.util.Comparator.comparing(item -> String.valueOf(item.get(sort))));
            return page(list, call.param("nextId"), call.param("pageSize"));
        });
        server.on("v1/verify/listImportantVerifyOrder", call -> {
            List<String> reasons = new ArrayList<>();
            for (String reason : new String[]{"isOftenFault", "isFalliblePlate", "isCheckPlate", "isAbnormalError", "isFalliblePlace"}) {
                if ("true".equals(call.param(reason))) reasons.add(reason);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : verifyOrders(call, true)) {
                Map<String, Object> key = call.store.find("keyOrders", "orderId", order.get("id"));
                if (key == null || !statusMatches(order, call.param("status"))) continue;
                boolean wanted = reasons.isEmpty();
                for (String reason : reasons) wanted |= Boolean.TRUE.equals(key.get(reason));
                if (!wanted) continue;
                Map<String, Object> item = verifyItem(call, order);
                item.put("id", order.get("id"));
                item.put("endTime", order.get("endTime"));
                item.put("deviceType", order.get("deviceType") == null ? "" : order.get("deviceType"));
                item.put("imgUrlList", java.util.Arrays.asList(String.valueOf(item.get("imgUrl")).split(",")));
                item.put("imgUrlsList", java.util.Arrays.asList(String.valueOf(item.get("imgUrls")).split(",")));
                list.add(item);
            }
            String sort = "parkPlaceCode".equals(call.param("orderBy")) ? "parkplaceCode" : "beginTime";
            list.sort(java.util.Comparator.comparing(item -> String.valueOf(item.get(sort))));
            return page(list, call.param("nextId"), call.param("pageSize"));
        });
        server.on("v1/verify/count", call -> verifyOrders(call, true).size());
        // Verifies the parked ones ("1" 停车中).
        server.on("v1/verify/verifyForLargeQuantity", call -> {
            for (Map<String, Object> order : verifyOrders(call, true)) {
                if (!"1".equals(String.valueOf(order.get("status")))) continue;
                order.put("verifyFlag", "Y");
                order.put("resultFlag", "Y");
            }
            return null;
        });
        // The space an order is in: confirmed (resultFlag Y), not to be told (U, with a reason), or
        // another of the street's spaces (N).
        server.on("v1/orders/verifyOrderParkPlace", call -> {
            Map<String, Object> order = OrderActionHandlers.order(call);
            if ("N".equals(call.param("resultFlag"))) {
                Map<String, Object> space = call.store.find("spaces", "code", call.param("parkPlaceCode"));
                if (space == null || !space.get("streetId").equals(order.get("streetId"))) throw new ApiError("404", "泊位不存在");
                order.put("parkplaceCode", call.param("parkPlaceCode"));
            }
            order.put("placeResultFlag", call.param("resultFlag"));
            order.put("placeResult", call.param("remark"));
            return null;
        });
    }

    /** The shift's orders begun by the day (beginTime, y-M-d) not yet verified, or verified. */
    public static List<Map<String, Object>> verifyOrders(Call call, boolean pending) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : OrderPayHandlers.shiftOrders(call)) {
            if (pending == "Y".equals(order.get("verifyFlag"))) continue;
            if (!empty(call.param("beginTime")) && String.valueOf(order.get("startTime")).compareTo(dayEnd(call.param("beginTime"))) > 0) continue;
            list.add(order);
        }
        return list;
    }

    public static boolean statusMatches(Map<String, Object> order, String status) {
        return empty(status) || "-1".equals(status) || status.equals(String.valueOf(order.get("status")));
    }

    public static Map<String, Object> verifyItem(Call call, Map<String, Object> order) {
        Map<String, Object> item = CoreHandlers.pick(order, "verifyFlag", "streetId", "parkplaceCode", "plateColor",
                "resultFlag", "placeResult", "placeResultFlag");
        item.put("price", OrderPayHandlers.total(call.store, order));
        item.put("orderId", order.get("id"));
        item.putIfAbsent("verifyFlag", "N");
        item.put("beginTime", order.get("startTime"));
        item.put("platenumberSystem", order.get("numberPlate"));
        item.put("status", Integer.parseInt(String.valueOf(order.get("status"))));
        Map<String, Object> street = call.store.find("streets", "id", order.get("streetId"));
        item.put("streetName", street == null ? null : street.get("name"));
        List<String> urls = new ArrayList<>();
        List<String> thumbnails = new ArrayList<>();
        for (Map<String, Object> picture : call.store.where("pictures", "orderId", order.get("id"))) {
            urls.add(String.valueOf(picture.get("url")));
            thumbnails.add(String.valueOf(picture.get("urls")));
        }
        item.put("imgUrl", String.join(",", urls));
        item.put("imgUrls", String.join(",", thumbnails));
        List<Object> spaces = new ArrayList<>();
        for (Map<String, Object> space : call.store.where("spaces", "streetId", order.get("streetId"))) spaces.add(space.get("code"));
        item.put("parkPlaceList", spaces);
        item.put("canChangeParkPlace", true);
        return item;
    }

    /** The last moment of a day written as y-M-d, as an order's time (yyyy-MM-dd HH:mm:ss) compares. */
    public static String dayEnd(String day) {
        String[] parts = day.split("-");
        return String.format("%s-%02d-%02d 23:59:59", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public static final String DEVICE_IMAGE = "秒图不一致";

    public static Map<String, Object> task(Call call, String id) {
        Map<String, Object> task = call.store.find("tasks", "id", id);
        if (task == null || !call.user.get("id").equals(task.get("assigneeId"))) throw new ApiError("404", "工单不存在");
        return task;
    }

    public static boolean taskMatches(Map<String, Object> task, String status) {
        return empty(status) || status.equals(task.get("status"));
    }

    public static Map<String, Object> taskItem(Map<String, Object> task) {
        return CoreHandlers.pick(task, "id", "title", "parkingStreet", "parkingNumber", "type", "time", "status", "imageFromDevice", "abnormalType");
    }

    /** Whether a time (yyyy-MM-dd ...) falls on a day written as y-M-d. */
    public static boolean sameDay(String time, String day) {
        String[] parts = day.split("-");
        return time.startsWith(String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
    }

    public static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** Unbound plates and unauthenticated plates count when their flag is 0, the rest when it is 1. */
    public static boolean inPromotion(Map<String, Object> row, String type) {
        boolean unset = "plateBind".equals(type) || "outPlateBind".equals(type) || "plateAuthentication".equals(type);
        return row.get(type) != null && number(row.get(type)) == (unset ? 0 : 1);
    }

    public static String promotionState(Store store, Map<String, Object> row) {
        if (row.get("status") != null) return String.valueOf(row.get("status"));
        Map<String, Object> order = store.find("orders", "id", row.get("orderId"));
        return "Y".equals(order.get("print")) ? "1" : "0";
    }

    /**
     * A car on the desk and its kinds, worked out from the store: its order's plate binding, a plate
     * of elsewhere (not the user's plate prefix), the plate's ended orders still unpaid (one, more,
     * one ended over 45 days ago), parked longer than corpseCarSeconds, the plate's first order. The
     * stand-in keeps no member products (notVip) and authenticates a plate only through its binding.
     */
    public static Map<String, Object> promotionItem(Call call, Map<String, Object> row) {
        Store store = call.store;
        Map<String, Object> order = store.find("orders", "id", row.get("orderId"));
        int bound = Boolean.TRUE.equals(order.get("plateBind")) ? 1 : 0;
        int arrears = 0;
        boolean arrears45 = false;
        boolean before = false;
        String day45 = new java.text.SimpleDateFormat(OrderPayHandlers.TIME).format(new java.util.Date(System.currentTimeMillis() - 45L * 86400000));
        for (Map<String, Object> other : store.where("orders", "numberPlate", order.get("numberPlate"))) {
            before |= String.valueOf(other.get("startTime")).compareTo(String.valueOf(order.get("startTime"))) < 0;
            if (other.get("endTime") == null || OrderPayHandlers.unpaid(store, other) <= 0) continue;
            arrears++;
            arrears45 |= String.valueOf(other.get("endTime")).compareTo(day45) < 0;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("plateBind", bound);
        item.put("outPlateBind", String.valueOf(order.get("numberPlate")).startsWith(String.valueOf(call.user.get("defaultPrefix"))) ? 1 : bound);
        item.put("arrears45", arrears45 ? 1 : 0);
        item.put("moreArrears", arrears > 1 ? 1 : 0);
        item.put("plateUnpaid", arrears > 0 ? 1 : 0);
        item.put("notVip", 1);
        item.put("corpseCar", CoreHandlers.onSite(order) && OrderPayHandlers.duration(order) * 60L >= Long.parseLong(store.config("corpseCarSeconds")) ? 1 : 0);
        item.put("plateAuthentication", bound);
        item.put("newCar", before ? 0 : 1);
        item.put("id", order.get("id"));
        item.put("parkplaceCode", order.get("parkplaceCode"));
        item.put("streetId", order.get("streetId"));
        item.put("platenumberSystem", order.get("numberPlate"));
        item.put("plateColor", Integer.parseInt(String.valueOf(order.get("plateColor"))));
        item.put("verifyFlag", order.get("verifyFlag"));
        item.put("status", promotionState(store, row));
        return item;
    }

    public static List<Map<String, Object>> checkIns(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : call.store.where("checkIns", "userId", call.user.get("id"))) {
            if (String.valueOf(record.get("signinTime")).startsWith(call.param("requestDate"))) list.add(record);
        }
        return list;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /**
     * The money (cents) of the payments made in the period (the start of their time, e.g. a day or
     * a month): those recovering arrears (an order paid after the day it ended), those paid in time,
     * or (recovered null) both; of one user, and of those whose (first) order is on one of the spaces.
     */
    public static int paid(Store store, String period, Boolean recovered, Object userId, List<String> codes) {
        int sum = 0;
        for (Map<String, Object> payment : store.table("payments")) {
            String time = String.valueOf(payment.get("payTime"));
            if (!time.startsWith(period) || userId != null && !userId.equals(payment.get("posuserId"))) continue;
            boolean late = false;
            Map<String, Object> first = null;
            for (String id : String.valueOf(payment.get("orderIds")).split(",")) {
                Map<String, Object> order = store.find("orders", "id", id);
                if (order == null) continue;
                if (first == null) first = order;
                String end = String.valueOf(order.get("endTime"));
                late |= order.get("endTime") != null && end.compareTo(time) < 0 && !time.startsWith(end.substring(0, 10));
            }
            if (recovered != null && late != recovered || codes != null && (first == null || !codes.contains(String.valueOf(first.get("parkplaceCode"))))) continue;
            sum += number(payment.get("money"));
        }
        return sum;
    }

    /** Yuan written as text (e.g. "500") in cents; none is 0. */
    public static int cents(Object yuan) {
        return yuan == null ? 0 : (int) Math.round(Double.parseDouble(String.valueOf(yuan)) * 100);
    }

    public static Map<String, Object> noticeRead(Call call, Object noticeId) {
        for (Map<String, Object> row : call.store.where("noticeReads", "noticeId", noticeId)) {
            if (row.get("userId").equals(call.user.get("id"))) return row;
        }
        return null;
    }

    /** The rows from nextId (an index; empty: the first) on, pageSize of them. */
    public static Page page(List<Map<String, Object>> rows, String nextId, String pageSize) {
        int from = nextId == null || nextId.isEmpty() ? 0 : Integer.parseInt(nextId);
        int to = Math.min(rows.size(), from + (pageSize == null ? 10 : Integer.parseInt(pageSize)));
        return new Page(new ArrayList<>(rows.subList(Math.min(from, to), to)), to < rows.size() ? String.valueOf(to) : "");
    }

    public static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public static Map<String, String> keyValues(List<Map<String, Object>> rows) {
        Map<String, String> data = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) data.put(String.valueOf(row.get("key")), String.valueOf(row.get("value")));
        return data;
    }
}
