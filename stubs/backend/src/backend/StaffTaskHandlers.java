package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Page;
import backend.BackendServer.Raw;

/**
 * The work menu's staff tools: assigned tasks, performance lists, month cards, plate binding,
 * assisted patrol shifts, temporary leave, possibly wrong spaces, citizen help, the portal's
 * statistics pages, cleaning tasks and arrears-collection material.
 */
public class StaffTaskHandlers {

    /** Performance lists by endpoint (v2/invitation/list + kind): rows of "performance" of that kind. */
    public static final List<String> PROMOTION_KINDS = Arrays.asList("Register", "Card", "Bind", "ChargePay",
            "Recharge", "RealName", "Auth", "NewOrder", "Log", "NumCard", "AutoPay", "PrintOrder");

    public static void register(BackendServer server) {
        registerTasks(server);
        registerPromotion(server);
        registerSpaces(server);
        registerHelp(server);
        registerClean(server);
        registerArrearNotice(server);
    }

    /** Assigned tasks, temporary leave and the portal pages. */
    public static void registerTasks(BackendServer server) {
        // Assigned tasks: those whose posIds name the user; status 0 open, 1 handled, -1 all.
        server.on("v1/workOrder/assignTaskList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            int status = Integer.parseInt(call.param("status"));
            for (Map<String, Object> task : assignedTasks(call)) {
                if (status != -1 && status != ((Number) task.get("status")).intValue()) continue;
                if (!contains(task.get("parkcodes"), call.param("parkCode"))) continue;
                if (!sameDay(task.get("createTime"), call.param("createTimeStart"))) continue;
                rows.add(task);
            }
            return page(rows, call);
        });
        server.on("v1/workOrder/assignTaskCount", call -> {
            int count = 0;
            for (Map<String, Object> task : assignedTasks(call)) {
                if (call.param("status").equals(String.valueOf(((Number) task.get("status")).intValue()))) count++;
            }
            return count;
        });
        server.on("v1/workOrder/assignTaskUpdateStatus", call -> {
            Map<String, Object> task = call.store.find("assignTasks", "id", call.param("id"));
            if (task == null) throw new ApiError("20001", "任务不存在");
            task.put("status", Long.parseLong(call.param("status")));
            task.put("processTime", now());
            task.put("processPosUserName", call.user.get("name"));
            task.put("processUserId", call.user.get("id"));
            return null;
        });

        // Temporary leave: the user's records, newest first; a new one names its reason by id.
        server.on("v1/user/getTempLeaveList", call -> page(newestFirst(call.store.where("tempLeaves", "posId", call.user.get("id"))), call));
        server.on("v1/user/addTempLeave", call -> {
            Map<String, Object> reason = call.store.find("operatorDictionary", "id", call.param("reasonCode"));
            if (reason == null || !"tempLeaveReason".equals(reason.get("dictType"))) throw new ApiError("20002", "离岗原因不存在");
            int minutes = Integer.parseInt(call.param("minute"));
            if (minutes <= 0) throw new ApiError("20003", "离岗时长须大于0");
            Map<String, Object> shift = call.store.shift(call.user);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("posId", call.user.get("id"));
            row.put("operatorId", call.user.get("operatorId"));
            row.put("createTime", now());
            row.put("leaveReasonId", reason.get("id"));
            row.put("reasonName", reason.get("name"));
            row.put("leaveTime", minutes);
            row.put("streetIds", shift == null ? null : String.join(",", strings(shift.get("streetIds"))));
            call.store.insert("tempLeaves", row);
            return null;
        });

        // Assisted patrol: the shifts (street and berth group) the user may patrol besides their own.
        server.on("v1/user/listShiftRecord", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : call.store.table("assistShifts")) {
                if (strings(row.get("posUserIds")).contains(String.valueOf(call.user.get("id")))) {
                    list.add(CoreHandlers.pick(row, "recordId", "groupId", "groupName"));
                }
            }
            return list;
        });

        // The portal's statistics pages (opened in the app's web view): plain pages from the store.
        server.onUnsigned("mobile/posWorkCount", call -> portalPage(call, "工作统计", workCount(call)));
        server.onUnsigned("mobile/posAttendance", call -> portalPage(call, "考勤统计",
                "签到记录：" + call.store.where("checkIns", "userId", call.param("posUserId")).size() + "条"));
        server.onUnsigned("mobile/posSchedule", call -> {
            Map<String, Object> user = call.store.find("users", "id", call.param("posUserId"));
            Map<String, Object> shift = user == null ? null : call.store.shift(user);
            return portalPage(call, "我的排班", shift == null ? "当前无排班"
                    : "班次：" + shift.get("startTime") + " - " + shift.get("endTime"));
        });
    }

    /** Performance lists, their statistics, month cards and plate binding. */
    public static void registerPromotion(BackendServer server) {
        for (String kind : PROMOTION_KINDS) {
            server.on("v2/invitation/list" + kind, call -> page(promotions(call, kind, call.param("date")), call));
        }
        server.on("v1/invitation/getDayStatList", call -> page(promotionStats(call, 10, null), call));
        server.on("v1/invitation/getMonthStatList", call -> page(promotionStats(call, 7, null), call));
        // Totals per day (D), month (M) or year (Y), optionally of the period starting with start.
        server.on("v2/invitation/listInvitation", call -> {
            int length = "Y".equals(call.param("dateType")) ? 4 : "M".equals(call.param("dateType")) ? 7 : 10;
            return page(promotionStats(call, length, call.param("start")), call);
        });

        // Month cards: streetType "A" lists cards valid in all lots, none those of some lots.
        server.on("v1/card/getMonthCardList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> card : call.store.table("monthCards")) {
                if ("A".equals(call.param("streetType")) == "A".equals(card.get("streetType"))) rows.add(card);
            }
            return page(rows, call);
        });
        // An invitation to buy a card for a plate: the driver scans the QR code to pay.
        server.on("v1/invitation/inviteBuyMonthCard", call -> {
            Map<String, Object> card = call.store.find("monthCards", "id", call.param("cardId"));
            if (card == null) throw new ApiError("20004", "月卡不存在");
            Map<String, Object> invite = invite(call, "cardInvites");
            invite.put("cardId", card.get("id"));
            return qrDataUrl("https://card.parking.invalid/buy/" + invite.get("id"));
        });
        // The printed invitation: a receipt picture with the card, the plate and the QR link.
        server.on("v1/invitation/getMonthCardInvoice", call -> {
            Map<String, Object> card = call.store.find("monthCards", "id", call.param("cardId"));
            if (card == null) throw new ApiError("20004", "月卡不存在");
            Map<String, Object> invite = invite(call, "cardInvites");
            invite.put("cardId", card.get("id"));
            invite.put("printed", true);
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(OrderPayHandlers.entry("text", "center", "l", "true", "月卡购买邀请", null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "车牌号：" + call.param("plateNumber"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "月卡：" + call.param("deadlineDesc"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "价格：" + call.param("price"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "扫码购买：https://card.parking.invalid/buy/" + invite.get("id"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "收费员：" + call.user.get("name"), null));
            return new Raw("image/png", OrderPayHandlers.png(lines));
        });
        // An invitation for a driver to bind the plate to their account.
        server.on("v1/invitation/inviteBindPlate", call -> {
            Map<String, Object> invite = invite(call, "bindInvites");
            return qrDataUrl("https://user.parking.invalid/bind/" + invite.get("id"));
        });
    }

    /** Spaces that may carry a wrong mark: listed, added by code or code range, cleared. */
    public static void registerSpaces(BackendServer server) {
        server.on("v1/parkPlace/listMayBeWrongParkPlace", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : newestFirst(call.store.table("wrongSpaces"))) {
                if (!Boolean.TRUE.equals(row.get("cleaned"))) rows.add(row);
            }
            String column = call.param("orderColumn");
            if (column != null && !column.isEmpty()) rows.sort(Comparator.comparing(row -> String.valueOf(row.get(column))));
            return page(rows, call);
        });
        server.on("v1/parkPlace/saveMayBeWrongParkPlace", call -> {
            String[] range = call.param("parkCode").split(",");
            String from = range[0];
            String to = range.length > 1 ? range[1] : range[0];
            int added = 0;
            for (Map<String, Object> space : call.store.table("spaces")) {
                String code = String.valueOf(space.get("code"));
                if (code.length() != from.length() || code.compareTo(from) < 0 || code.compareTo(to) > 0) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("createTime", now());
                row.put("parkCode", code);
                row.put("streetId", space.get("streetId"));
                row.put("streetName", space.get("streetName"));
                row.put("posUserId", call.user.get("id"));
                row.put("status", 2);
                for (Map<String, Object> order : call.store.where("orders", "parkplaceCode", code)) {
                    if (!CoreHandlers.onSite(order)) continue;
                    row.put("orderId", order.get("id"));
                    row.put("platenumberSystem", order.get("numberPlate"));
                    row.put("color", number(order.get("plateColor")));
                    row.put("carInTime", order.get("startTime"));
                    row.put("status", 1);
                }
                call.store.insert("wrongSpaces", row);
                added++;
            }
            if (added == 0) throw new ApiError("404", "泊位不存在");
            return null;
        });
        server.on("v1/parkPlace/cleanWrongFlag", call -> {
            Map<String, Object> row = call.store.find("wrongSpaces", "id", call.param("id"));
            if (row == null) throw new ApiError("404", "记录不存在");
            row.put("cleaned", true);
            row.put("cleanUserId", call.user.get("id"));
            return null;
        });
    }

    /** Citizens' help requests (status 0, 1 open, 2 cancelled, 3 solved): listed, counted, read, solved by the attendant. */
    public static void registerHelp(BackendServer server) {
        server.on("v1/helpInfo/listDetail", call -> {
            boolean finished = "finished".equals(call.param("statusType"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> help : newestFirst(call.store.table("helps"))) {
                if ((number(help.get("status")) >= 2) == finished) rows.add(help);
            }
            return page(rows, call);
        });
        server.on("v1/helpInfo/countWaitingSolveHelp", call -> {
            int count = 0;
            for (Map<String, Object> help : call.store.table("helps")) {
                if (number(help.get("status")) < 2) count++;
            }
            return count;
        });
        server.on("v1/helpInfo/detail", call -> help(call));
        server.on("v1/helpInfo/solve", call -> {
            Map<String, Object> help = help(call);
            if (number(help.get("status")) >= 2) throw new ApiError("20005", "求助已解决");
            Map<String, Object> type = call.store.find("dictionary", "id", call.param("type"));
            if (type == null || !"helpType".equals(type.get("dictType"))) throw new ApiError("20006", "问题类型不存在");
            help.put("status", 3);
            help.put("statusFormat", "已解决");
            help.put("processType", type.get("id"));
            help.put("processTypeName", type.get("name"));
            help.put("processTypeCode", type.get("code"));
            help.put("processRemark", call.param("remark"));
            help.put("processUser", call.user.get("id"));
            help.put("processUserName", call.user.get("name"));
            help.put("processTime", now());
            return null;
        });
    }

    /** Cleaning tasks: listed (0 open, 1 done), created done by the cleaner, handled, read back. */
    public static void registerClean(BackendServer server) {
        server.on("v1/cleanAssignTask/listTaskDetail", call -> {
            boolean done = "1".equals(call.param("status"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> task : newestFirst(call.store.table("cleanTasks"))) {
                boolean mine = call.user.get("id").equals(task.get("assignUserId")) || call.user.get("id").equals(task.get("createUserId"));
                if (mine && (task.get("processTime") != null) == done) rows.add(task);
            }
            return page(rows, call);
        });
        server.on("v1/cleanAssignTask/insertTask", call -> {
            Map<String, Object> space = call.store.find("spaces", "code", call.param("parkCode"));
            if (space == null) throw new ApiError("404", "泊位不存在");
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("createTime", now());
            task.put("createUserId", call.user.get("id"));
            task.put("operatorId", call.user.get("operatorId"));
            task.put("parkcode", space.get("code"));
            task.put("parkcodeId", space.get("id"));
            task.put("streetId", space.get("streetId"));
            task.put("streetName", space.get("streetName"));
            process(call, task);
            call.store.insert("cleanTasks", task);
            return null;
        });
        server.on("v1/cleanAssignTask/processTask", call -> {
            Map<String, Object> task = call.store.find("cleanTasks", "id", call.param("id"));
            if (task == null) throw new ApiError("404", "任务不存在");
            if (task.get("processTime") != null) throw new ApiError("20007", "任务已处理");
            process(call, task);
            return null;
        });
        server.on("v1/cleanAssignTask/detailTask", call -> {
            Map<String, Object> task = call.store.find("cleanTasks", "id", call.param("id"));
            if (task == null) throw new ApiError("404", "任务不存在");
            return task;
        });
    }

    /** Arrears-collection material: the notices, their files by kind, audio upload and download. */
    public static void registerArrearNotice(BackendServer server) {
        // status 0: notices still missing material, 1: complete ones.
        server.on("v1/callEvidence/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> notice : call.store.table("callEvidence")) {
                if (call.param("status").equals(String.valueOf(number(notice.get("notifyStatus"))))) {
                    list.add(CoreHandlers.pick(notice, "detailId", "notifyId", "orderId", "parkplaceCode", "plateNumber",
                            "notifyName", "plateColor", "logContent", "beginTime", "notifyStatus"));
                }
            }
            return list;
        });
        // What the user has added, newest first.
        server.on("v1/callEvidence/listLog", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> log : newestFirst(call.store.where("callEvidenceLogs", "posUserId", call.user.get("id")))) {
                list.add(CoreHandlers.pick(log, "notifyId", "plateNumber", "plateColor", "logContent", "notifyName"));
            }
            return list;
        });
        server.on("v1/callEvidence/getDetail", call -> {
            Map<String, Object> notice = notice(call);
            Map<String, Object> detail = new LinkedHashMap<>(notice);
            for (String type : Arrays.asList("smsPic", "printPic", "phoneAudio")) {
                List<Map<String, Object>> files = new ArrayList<>();
                for (String id : strings(notice.get(type))) {
                    Map<String, Object> file = call.store.find("files", "id", id);
                    if (file == null) continue;
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", id);
                    // Pictures are kept as the picture upload names them (files/<id>.jpg).
                    bean.put("url", file.getOrDefault("thumbnailUrl", "files/" + id + "_s.jpg"));
                    bean.put("urls", file.getOrDefault("fileUrl", "files/" + id + ".jpg"));
                    files.add(bean);
                }
                detail.put(type + "List", files);
                detail.put(type + "Num", files.size());
                detail.remove(type);
            }
            return detail;
        });
        // The whole id list of one kind (smsPic, printPic, phoneAudio); complete once every kind of
        // the notice's range has a file.
        server.on("v1/callEvidence/updateFileId", call -> {
            Map<String, Object> notice = notice(call);
            String type = call.param("type");
            if (!String.valueOf(notice.get("range")).contains(type)) throw new ApiError("20008", "资料类型不符");
            List<String> ids = strings(call.param("fileId"));
            for (String id : ids) {
                if (call.store.find("files", "id", id) == null) throw new ApiError("404", "文件不存在");
            }
            notice.put(type, String.join(",", ids));
            notice.put("posUserId", call.user.get("id"));
            notice.put("posUserName", call.user.get("name"));
            notice.put("logTime", now());
            boolean complete = true;
            for (String kind : String.valueOf(notice.get("range")).split(",")) {
                if (strings(notice.get(kind)).isEmpty()) complete = false;
            }
            notice.put("notifyStatus", complete ? 1 : 0);
            Map<String, Object> log = CoreHandlers.pick(notice, "notifyId", "plateNumber", "plateColor", "notifyName");
            log.put("posUserId", call.user.get("id"));
            log.put("createTime", now());
            log.put("logContent", (ids.isEmpty() ? "清空" : "更新") + type);
            call.store.insert("callEvidenceLogs", log);
            return null;
        });
        // A recording: kept with its content; the data names its id and where it is fetched.
        server.on("v1/upload/audio", call -> {
            byte[] content = call.files.get("file");
            if (content == null) throw new ApiError("400", "缺少文件");
            Map<String, Object> row = new LinkedHashMap<>(call.params);
            row.put("size", content.length);
            call.store.insert("files", row);
            row.put("fileUrl", server.url() + "/v1/upload/file?id=" + row.get("id"));
            row.put("thumbnailUrl", row.get("fileUrl"));
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("id", row.get("id"));
            stored.put("content", Base64.getEncoder().encodeToString(content));
            call.store.insert("fileContents", stored);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fileId", row.get("id"));
            data.put("fileUrl", row.get("fileUrl"));
            data.put("thumbnailUrl", row.get("thumbnailUrl"));
            return data;
        });
        server.onUnsigned("v1/upload/file", call -> {
            Map<String, Object> stored = call.store.find("fileContents", "id", call.param("id"));
            if (stored == null) throw new ApiError("404", "文件不存在");
            return new Raw("audio/mpeg", Base64.getDecoder().decode(String.valueOf(stored.get("content"))));
        });
    }

    public static List<Map<String, Object>> assignedTasks(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> task : call.store.table("assignTasks")) {
            if (strings(task.get("posIds")).contains(String.valueOf(call.user.get("id")))) rows.add(task);
        }
        return rows;
    }

    /** The user's performance rows of a kind, filtered by account or plate and by day. */
    public static List<Map<String, Object>> promotions(Call call, String kind, String day) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : newestFirst(call.store.where("performance", "posUserId", call.user.get("id")))) {
            if (kind != null && !kind.equals(row.get("kind"))) continue;
            if (!contains(row.get("phone"), call.param("account")) || !contains(row.get("number"), call.param("number"))) continue;
            if (sameDay(row.get("createTime"), day)) rows.add(row);
        }
        return rows;
    }

    /**
     * The user's performance totals per period (the first length characters of the time), newest
     * first; money in cents.
     */
    public static List<Map<String, Object>> promotionStats(Call call, int length, String start) {
        Map<String, Map<String, Object>> periods = new LinkedHashMap<>();
        for (Map<String, Object> row : promotions(call, null, null)) {
            String period = String.valueOf(row.get("createTime")).substring(0, length);
            if (!sameDay(period, start)) continue;
            Map<String, Object> stat = periods.computeIfAbsent(period, key -> {
                Map<String, Object> empty = new LinkedHashMap<>();
                empty.put("id", key);
                empty.put("date", key);
                empty.put("posUserId", call.user.get("id"));
                empty.put("sort", 1);
                return empty;
            });
            int money = number(row.get("money"));
            add(stat, "commissionMoney", number(row.get("commission")));
            switch (String.valueOf(row.get("kind"))) {
                case "Register": add(stat, "registerCount", 1); break;
                case "Bind": add(stat, "bindCount", 1); break;
                case "RealName": add(stat, "realNameCount", 1); break;
                case "Auth": add(stat, "authCount", 1); break;
                case "AutoPay": add(stat, "autoPayPlateCount", 1); break;
                case "Card": add(stat, "cardPriceCount", money); add(stat, "cardCount", 1); break;
                case "NumCard": add(stat, "numCardPriceCount", money); add(stat, "numCardCount", 1); break;
                case "ChargePay": add(stat, "chargePriceCount", money); add(stat, "chargeCount", 1); break;
                case "Recharge": add(stat, "rechargePriceCount", money); add(stat, "rechargeCount", 1); break;
                case "NewOrder": add(stat, "manualNewOrderCount", 1); break;
                case "PrintOrder": add(stat, "printOrderCount", 1); break;
                default:
            }
        }
        return new ArrayList<>(periods.values());
    }

    public static void add(Map<String, Object> stat, String key, int value) {
        stat.put(key, number(stat.get(key)) + value);
    }

    /** Keeps what the app sent for an invitation, with its attendant. */
    public static Map<String, Object> invite(Call call, String table) {
        String plate = call.param("plateNumber");
        if (plate == null || plate.isEmpty()) throw new ApiError("20009", "车牌号为空");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("plateNumber", plate);
        row.put("plateColor", call.param("plateColor"));
        row.put("posUserId", call.user.get("id"));
        row.put("createTime", now());
        return call.store.insert(table, row);
    }

    /** A QR code of the link, as an image address the app's image loader shows. */
    public static String qrDataUrl(String link) throws Exception {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(OrderPayHandlers.qrCode(link));
    }

    public static Raw portalPage(Call call, String title, String body) {
        Map<String, Object> user = call.store.find("users", "id", call.param("posUserId"));
        String name = user == null ? "未知人员" : String.valueOf(user.get("name"));
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + name + "</p><p>" + body + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Orders of the user's shift streets: count and money received. */
    public static String workCount(Call call) {
        Map<String, Object> user = call.store.find("users", "id", call.param("posUserId"));
        Map<String, Object> shift = user == null ? null : call.store.shift(user);
        int count = 0;
        int money = 0;
        for (Map<String, Object> order : call.store.table("orders")) {
            if (shift != null && strings(shift.get("streetIds")).contains(String.valueOf(order.get("streetId")))) {
                count++;
                money += number(order.get("money"));
            }
        }
        return "订单：" + count + "笔，实收：" + String.format("%.2f", money / 100.0) + "元";
    }

    public static Map<String, Object> help(Call call) {
        Map<String, Object> help = call.store.find("helps", "id", call.param("id"));
        if (help == null) throw new ApiError("404", "求助不存在");
        return help;
    }

    public static Map<String, Object> notice(Call call) {
        Map<String, Object> notice = call.store.find("callEvidence", "detailId", call.param("detailId"));
        if (notice == null) throw new ApiError("404", "催缴记录不存在");
        return notice;
    }

    /** Records the cleaning: both picture lists are required. */
    public static void process(Call call, Map<String, Object> task) {
        if (strings(call.param("beforePicList")).isEmpty() || strings(call.param("afterPicList")).isEmpty()) {
            throw new ApiError("20010", "请上传清洁前后照片");
        }
        task.put("assign_task_beforeImg", call.param("beforePicList"));
        task.put("assign_task_beforeImgs", call.param("beforePicList"));
        task.put("assign_task_afterImg", call.param("afterPicList"));
        task.put("assign_task_afterImgs", call.param("afterPicList"));
        task.put("remark", call.param("remark"));
        task.put("location", call.param("location"));
        task.put("longitude", call.param("longitude"));
        task.put("latitude", call.param("latitude"));
        task.put("processUserId", call.user.get("id"));
        task.put("processTime", now());
        task.put("status", 1);
    }

    /**
     * One page of rows after the row whose id is the call's nextId; the page's nextId is its last
     * row's id while rows remain, else empty.
     */
    public static Page page(List<Map<String, Object>> rows, Call call) {
        int start = 0;
        String nextId = call.param("nextId");
        if (nextId != null && !nextId.isEmpty()) {
            for (int i = 0; i < rows.size(); i++) {
                if (nextId.equals(String.valueOf(rows.get(i).get("id")))) start = i + 1;
            }
        }
        String size = call.param("pageSize");
        int end = Math.min(rows.size(), start + (size == null || size.isEmpty() ? 10 : Integer.parseInt(size)));
        List<Map<String, Object>> list = new ArrayList<>(rows.subList(start, end));
        return new Page(list, end < rows.size() ? String.valueOf(rows.get(end - 1).get("id")) : "");
    }

    public static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    /** A list or a comma-separated string as its non-empty items. */
    public static List<String> strings(Object value) {
        List<String> items = new ArrayList<>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) items.add(String.valueOf(item));
        } else if (value != null) {
            for (String item : String.valueOf(value).split(",")) {
                if (!item.trim().isEmpty()) items.add(item.trim());
            }
        }
        return items;
    }

    public static int number(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value == null || String.valueOf(value).isEmpty()) return 0;
        return (int) Double.parseDouble(String.valueOf(value));
    }

    /** True when no filter is given or the value contains it. */
    public static boolean contains(Object value, String filter) {
        return filter == null || filter.isEmpty() || String.valueOf(value).contains(filter);
    }

    /** True when no period is given or the time falls in it; the app writes days as 2024-5-1, months as 2024-5. */
    public static boolean sameDay(Object time, String day) {
        if (day == null || day.isEmpty()) return true;
        StringBuilder padded = new StringBuilder();
        for (String part : day.split("-")) {
            padded.append(padded.length() == 0 ? part : String.format("-%02d", Integer.parseInt(part)));
        }
        return String.valueOf(time).startsWith(padded.toString());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
