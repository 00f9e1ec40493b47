/*
 * Registers canned handlers on a BackendServer for the attendant work menu: inspection
 * dictionaries, picture uploads, illegal parking evidence, reminder lists, abnormal space reports,
 * plate errors, blacklist, motorcycle orders and facility faults. Each handler reads the call's
 * params and user, reads or changes rows held as maps in the call's Store tables, and returns
 * data, null, a Page, or Raw bytes such as a PNG notice. Paged lists go through page, which
 * reverses the rows and slices them from the nextId index by pageSize (10 when absent), giving the
 * next index or an empty string once the end is reached. Date filters compare y-M-d strings part
 * by part as numbers, so a day written without leading zeros also matches. The payment route looks
 * up whatever handler is already registered for its path and passes calls for non-motorcycle
 * orders to it, so register must run after that handler is registered for the delegation to
 * happen.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Page;

/**
 * The work menu's config and its inspection items: dictionaries, picture upload, illegal parking
 * evidence and its verification, reminder lists, abnormal spaces, plate errors, order breaks,
 * blacklist, motorcycle charging and facility faults.
 */
public class InspectionHandlers {

    public static void register(BackendServer server) {
        // Which work menu items show (title -> "Y") and the home's top config.
        server.on("v2/operatorConfig/posWorkbenchConfig", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("posWorkbenchParameter", keyValues(call.store, "workbench"));
            data.put("posMainTopConfig", keyValues(call.store, "mainTopConfig"));
            return data;
        });
        server.on("v1/dictionary/listDataDictionary", call -> dictionary(call.store, "dictionary", call.param("dictType")));
        server.on("v1/dictionary/listOperatorDataDictionary", call -> dictionary(call.store, "operatorDictionary", call.param("dictType")));
        // A picture: kept with its fields; answers its id and addresses.
        server.on("v1/upload/imagePlus", call -> {
            if (call.files.get("file") == null) throw new ApiError("400", "缺少文件");
            Map<String, Object> row = new LinkedHashMap<>(call.params);
            row.put("size", call.files.get("file").length);
            call.store.insert("files", row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fileId", row.get("id"));
            data.put("fileUrl", "files/" + row.get("id") + ".jpg");
            data.put("thumbnailUrl", "files/" + row.get("id") + "_s.jpg");
            // The app reads the id from the envelope's fid.
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", "0");
            envelope.put("msg", "成功");
            envelope.put("fid", row.get("id"));
            envelope.put("data", data);
            envelope.put("time", now());
            return new BackendServer.Raw("application/json; charset=utf-8",
                    Store.GSON.toJson(envelope).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // Evidence of illegal parking: reported, listed by its reporter, read back with pictures.
        server.on("v1/illegal/insert", call -> {
            Map<String, Object> row = new LinkedHashMap<>(call.params);
            row.put("posUserId", call.user.get("id"));
            row.put("operatorId", call.user.get("operatorId"));
            row.put("createTime", now());
            call.store.insert("illegals", row);
            return null;
        });
        server.on("v1/illegal/list", call -> page(call, call.store.where("illegals", "posUserId", call.user.get("id"))));
        server.on("v1/illegal/detail", call -> {
            Map<String, Object> row = call.store.find("illegals", "id", call.param("id"));
            if (row == null) throw new ApiError("404", "记录不存在");
            Map<String, Object> data = new LinkedHashMap<>(row);
            List<Map<String, Object>> files = new ArrayList<>();
            for (String id : String.valueOf(row.get("fileId")).split(",")) {
                files.add(fileInfo(id));
            }
            data.put("fileInfos", files);
            return data;
        });

        // Camera-caught illegal parking waiting for an attendant's verdict (status 1) or given one (2).
        server.on("v1/VideoIllegal/videoIllegalCount", call -> call.store.where("videoIllegals", "status", "1").size());
        server.on("v1/VideoIllegal/videoIllegalList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : call.store.where("videoIllegals", "status", call.param("status"))) {
                if ("1".equals(call.param("status")) || String.valueOf(call.user.get("id")).equals(row.get("checkedBy"))) rows.add(row);
            }
            return page(call, rows);
        });
        server.on("v1/VideoIllegal/checkIllegal", call -> {
            Map<String, Object> row = call.store.find("videoIllegals", "illegalId", call.param("illegalId"));
            if (row == null || !"1".equals(String.valueOf(row.get("status")))) throw new ApiError("404", "记录不存在或已核验");
            row.put("status", "2");
            row.put("illegalResult", call.param("result"));
            row.put("illegalExplain", call.param("explain"));
            row.put("checkedBy", call.user.get("id"));
            return null;
        });

        // Reminder lists: the cars parked now on spaces where parking is forbidden, and the
        // blacklisted cars parked now; a forbid notice is printed for an order.
        server.on("v1/orders/forbidParkingOrderList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> forbid : call.store.table("forbidOrders")) {
                Map<String, Object> order = call.store.find("orders", "id", forbid.get("orderId"));
                if (order != null && CoreHandlers.onSite(order)) list.add(orderInfo(order, forbid.get("print")));
            }
            return list;
        });
        server.on("v1/orders/forbidParking", call -> {
            Map<String, Object> forbid = call.store.find("forbidOrders", "orderId", call.param("orderId"));
            Map<String, Object> order = call.store.find("orders", "id", call.param("orderId"));
            if (forbid == null || order == null) throw new ApiError("404", "订单不存在");
            forbid.put("print", "Y");
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("orderId", order.get("id"));
            notice.put("posUserId", call.user.get("id"));
            notice.put("time", now());
            call.store.insert("forbidNotices", notice);
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(OrderPayHandlers.entry("text", "center", "l", "true", "禁停告知单", null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "车牌号：" + order.get("numberPlate"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "泊位：" + order.get("parkplaceCode"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "告知时间：" + notice.get("time"), null));
            return new BackendServer.Raw("image/png", OrderPayHandlers.png(lines));
        });
        // The other reminder lists: the shift's parked orders that the server put on each list
        // (remindOrders rows: list, orderId and the list's own flags).
        for (String list : new String[]{"newUserOrderList", "listPosParkingOrderUnpaid", "listPosParkingOrderNotBind",
                "listPosParkingOrderNotAuth", "listPosParkingOrderNoName", "listPosMoreArrearsOrder",
                "listPosParkingOrderNotBindOrMoreArrears", "listPlateOrder"}) {
            server.on("v1/orders/" + list, call -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> remind : call.store.where("remindOrders", "list", list)) {
                    Map<String, Object> order = call.store.find("orders", "id", remind.get("orderId"));
                    if (order == null || !CoreHandlers.onSite(order)) continue;
                    Map<String, Object> item = orderInfo(order, order.get("print"));
                    item.put("beginTime", order.get("startTime"));
                    for (Map.Entry<String, Object> flag : remind.entrySet()) {
                        if (!"list".equals(flag.getKey()) && !"orderId".equals(flag.getKey()) && !"id".equals(flag.getKey())) item.put(flag.getKey(), flag.getValue());
                    }
                    rows.add(item);
                }
                return "listPlateOrder".equals(list) ? page(call, rows) : rows;
            });
        }
        // The zombie car list's threshold (seconds parked) and the attendant's duty times today.
        server.on("v1/operatorConfig/getCorpseCarConfig", call -> Long.parseLong(String.valueOf(call.store.config("corpseCarSeconds"))));
        server.on("v1/orders/getInfoByStartTimeAndEndTime", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> shift = call.store.shift(call.user);
            if (shift != null) {
                String today = now().substring(0, 10);
                Map<String, Object> duty = new LinkedHashMap<>();
                duty.put("recordId", shift.get("id"));
                duty.put("posUserId", call.user.get("id"));
                duty.put("posUserName", call.user.get("name"));
                duty.put("startTime", today + " " + shift.get("startTime") + ":00");
                duty.put("endTime", today + " " + shift.get("endTime") + ":00");
                list.add(duty);
            }
            return list;
        });
        // The merchants' reserved spaces of the shift's streets, with the car parked on each.
        server.on("v1/parkPlace/shopReserveList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> space : CoreHandlers.spaces(call)) {
                Map<String, Object> reservation = call.store.find("reservations", "parkplaceCode", space.get("code"));
                if (reservation == null) continue;
                Map<String, Object> item = CoreHandlers.pick(reservation, "parkplaceCode", "endTime", "remainder");
                for (Map<String, Object> order : call.store.where("orders", "parkplaceCode", space.get("code"))) {
                    if (!CoreHandlers.onSite(order)) continue;
                    item.put("orderId", order.get("id"));
                    item.put("numberPlate", order.get("numberPlate"));
                    item.put("plateColor", order.get("plateColor"));
                }
                list.add(item);
            }
            return list;
        });
        server.on("v1/blackList/getlist", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : call.store.table("orders")) {
                if (!CoreHandlers.onSite(order)) continue;
                if (call.store.find("blacklist", "platenumber", order.get("numberPlate")) == null) continue;
                Map<String, Object> item = orderInfo(order, order.get("print"));
                item.put("platenumber", order.get("numberPlate"));
                list.add(item);
            }
            return list;
        });
        server.on("v1/parkPlace/insertBlacklist", call -> {
            if (call.store.find("blacklist", "platenumber", call.param("platenumber")) != null) throw new ApiError("500", "该车牌已在黑名单中");
            Map<String, Object> row = new LinkedHashMap<>(call.params);
            row.put("posUserId", call.user.get("id"));
            row.put("createTime", now());
            call.store.insert("blacklist", row);
            return null;
        });

        // Abnormal spaces: reported by an attendant (status 0, 待受理), handled by the maintainers
        // (1 待处理, 2 已挂起, 3 已处理), then closed or rejected by the attendant, or cancelled.
        server.on("v1/abnormal/getAbnormalList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : call.store.table("abnormals")) {
                if (!empty(call.param("status")) && !call.param("status").equals(String.valueOf(row.get("status")))) continue;
                if (!empty(call.param("parkplaceCode")) && !String.valueOf(row.get("parkCodes")).contains(call.param("parkplaceCode"))) continue;
                rows.add(row);
            }
            return page(call, rows);
        });
        server.on("v1/abnormal/getDetail", call -> {
            Map<String, Object> data = new LinkedHashMap<>(abnormal(call));
            List<Map<String, Object>> files = pictures(data.get("fileIds"));
            data.put("fileInfoList", files);
            data.put("haveFile", !files.isEmpty());
            return data;
        });
        server.on("v1/abnormal/getRecord", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : call.store.where("abnormalRecords", "abnormalId", call.param("id"))) {
                Map<String, Object> item = CoreHandlers.pick(row, "title", "content", "dateTime");
                item.put("fileList", pictures(row.get("fileIds")));
                list.add(item);
            }
            return list;
        });
        server.on("v1/abnormal/cancelAbnormal", call -> abnormalStep(call, "0", "5", "已取消", "取消异常"));
        server.on("v1/abnormal/closeAbnormal", call -> abnormalStep(call, "3", "4", "已关闭", "关闭异常"));
        server.on("v1/abnormal/rejectAbnormal", call -> abnormalStep(call, "3", "1", "待处理", "驳回异常"));
        server.on("v1/abnormal/getSubType", call -> dictionary(call.store, "abnormalSubTypes", call.param("type")));
        server.on("v1/parkPlace/getAllStreetList", call -> {
            Map<String, Object> shift = call.store.shift(call.user);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> street : call.store.where("streets", "areaId", call.user.get("areaId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("street_id", street.get("id"));
                item.put("street_name", street.get("name"));
                item.put("isShift", shift != null && String.valueOf(shift.get("streetIds")).contains(String.valueOf(street.get("id"))) ? 1 : 0);
                list.add(item);
            }
            return list;
        });
        server.on("v1/abnormal/getParkCodes", call -> {
            List<Object> codes = new ArrayList<>();
            for (Map<String, Object> space : call.store.where("spaces", "streetId", call.param("streetId"))) codes.add(space.get("code"));
            return codes;
        });
        server.on("v1/abnormal/submitAbnormal", call -> {
            Map<String, Object> row = new LinkedHashMap<>(call.params);
            Map<String, Object> street = call.store.find("streets", "id", call.param("streetId"));
            if (street == null) throw new ApiError("404", "路段不存在");
            row.put("status", "0");
            row.put("statusName", "待受理");
            row.put("typeName", "0".equals(call.param("type")) ? "泊位异常" : "路段异常");
            for (Map<String, Object> subType : call.store.where("abnormalSubTypes", "dictType", call.param("type"))) {
                if (String.valueOf(subType.get("code")).equals(call.param("subTypeCode"))) row.put("subTypeName", subType.get("name"));
            }
            row.put("streetName", street.get("name"));
            row.put("reportUserId", call.user.get("id"));
            row.put("reportTime", now());
            call.store.insert("abnormals", row);
            abnormalRecord(call, row, "上报异常", call.param("content"), call.param("fileIds"));
            return null;
        });

        // Plate errors found on the shift's orders: pending (status 0) or checked (1).
        server.on("v1/workOrder/listPlateError", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> error : call.store.where("plateErrors", "workStatus", call.param("status"))) {
                Map<String, Object> item = plateError(call.store, error);
                item.put("id", error.get("id"));
                rows.add(item);
            }
            return page(call, rows);
        });
        server.on("v1/workOrder/plateErrorDetail", call -> {
            Map<String, Object> error = call.store.find("plateErrors", "id", call.param("workId"));
            if (error == null) throw new ApiError("404", "工单不存在");
            Map<String, Object> item = plateError(call.store, error);
            item.put("orderId", error.get("orderId"));
            item.put("workStatus", error.get("workStatus"));
            return item;
        });
        // Orders often broken off, by the day they were marked (a date without leading zeros matches too).
        server.on("v1/mark/listOftenCutOrder", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : call.store.table("breakOrders")) {
                if (sameDay(String.valueOf(row.get("markTime")), call.param("date"))) rows.add(row);
            }
            return page(call, rows);
        });

        // Motorcycle charging: orders created by the attendant, paid by the customer's WeChat code.
        server.on("v1/motor/showMotorCharge", call -> !"N".equals(call.store.config("showMotorCharge")));
        server.on("v1/motor/getOrderList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : call.store.where("motorOrders", "posUserId", call.user.get("id"))) {
                String day = String.valueOf(order.get("createTime")).substring(0, 10);
                if (!empty(call.param("startTime")) && !onOrAfter(day, call.param("startTime"))) continue;
                if (!empty(call.param("endTime")) && !onOrAfter(call.param("endTime"), day)) continue;
                if (!empty(call.param("plateNumber")) && !call.param("plateNumber").equals(order.get("plateNumber"))) continue;
                if (!empty(call.param("streetId")) && !call.param("streetId").equals(order.get("streetId"))) continue;
                rows.add(order);
            }
            call.params.put("pageSize", call.param("size"));
            return page(call, rows);
        });
        server.on("v1/motor/addOrder", call -> {
            Map<String, Object> street = call.store.find("streets", "id", call.param("streetId"));
            if (street == null) throw new ApiError("404", "停车场不存在");
            if (Integer.parseInt(call.param("chargePrice")) <= 0) throw new ApiError("500", "金额不能为0");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("streetId", street.get("id"));
            order.put("streetName", street.get("name"));
            order.put("plateNumber", call.param("plateNumber"));
            order.put("plateColor", empty(call.param("plateColor")) ? 0 : Integer.parseInt(call.param("plateColor")));
            order.put("chargePrice", Integer.parseInt(call.param("chargePrice")));
            order.put("fileIds", call.param("fid"));
            order.put("payType", call.param("payType"));
            order.put("payTypeStr", "待支付");
            order.put("posUserId", call.user.get("id"));
            order.put("posUserName", call.user.get("name"));
            order.put("posAccount", call.user.get("account"));
            order.put("createTime", now());
            call.store.insert("motorOrders", order);
            return order.get("id");
        });
        // A customer's payment code pays a motor order; any other order goes to the parking payment.
        BackendServer.Handler orderPay = server.handlers.get("v1/wechatPay/callMicropayForUser");
        server.on("v1/wechatPay/callMicropayForUser", call -> {
            Map<String, Object> order = call.store.find("motorOrders", "id", call.param("orderIds"));
            if (order == null) {
                if (orderPay == null) throw new ApiError("20000", "订单不存在");
                return orderPay.handle(call);
            }
            if (!String.valueOf(call.param("authCode")).matches("1[0-5]\\d{16}")) throw new ApiError("20010", "付款码无效");
            if (order.get("thirdOrderId") != null) throw new ApiError("20002", "订单已支付");
            if (Integer.parseInt(call.param("money")) != ((Number) order.get("chargePrice")).intValue()) throw new ApiError("20011", "支付金额不符");
            order.put("payTypeStr", "微信支付");
            order.put("thirdOrderId", "WX" + call.param("authCode"));
            order.put("chargeTime", now());
            return order.get("id");
        });
        server.on("v1/motor/getOrderDetail", call -> {
            Map<String, Object> data = new LinkedHashMap<>(motorOrder(call));
            List<String> urls = new ArrayList<>();
            for (String id : String.valueOf(data.get("fileIds")).split(",")) {
                if (!id.isEmpty() && !"null".equals(id)) urls.add(id);
            }
            data.put("picUrl", urls);
            return data;
        });
        server.on("v1/motor/getInvoiceInfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>(motorOrder(call));
            data.put("payPrice", OrderPayHandlers.yuan(((Number) data.get("chargePrice")).intValue()));
            data.put("operatorName", call.user.get("operatorName"));
            data.put("content", "摩托车停车费");
            return data;
        });
        server.on("v1/motor/invoice", call -> {
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(OrderPayHandlers.entry("text", "center", "l", "true", "摩托车停车收费凭证", null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "车牌号：" + call.param("plateNumber"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "停车场：" + call.param("streetName"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "收费：" + call.param("payPrice") + "元", null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "支付方式：" + call.param("payTypeStr"), null));
            lines.add(OrderPayHandlers.entry("text", "left", "s", "false", "时间：" + call.param("date"), null));
            return new BackendServer.Raw("image/png", OrderPayHandlers.png(lines));
        });
        // The paid charges per day, month or year (dateType D, M, Y) within the range.
        server.on("v1/motor/getStatsList", call -> {
            int length = "D".equals(call.param("dateType")) ? 10 : "M".equals(call.param("dateType")) ? 7 : 4;
            Map<String, Map<String, Object>> stats = new java.util.TreeMap<>();
            for (Map<String, Object> order : call.store.where("motorOrders", "posUserId", call.user.get("id"))) {
                if (order.get("chargeTime") == null) continue;
                String date = String.valueOf(order.get("chargeTime")).substring(0, length);
                if (!onOrAfter(date, call.param("startTime")) || !onOrAfter(call.param("endTime"), date)) continue;
                Map<String, Object> stat = stats.computeIfAbsent(date, d -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", d);
                    row.put("date", d);
                    row.put("chargeCount", 0);
                    row.put("chargeMoney", 0);
                    return row;
                });
                stat.put("chargeCount", (Integer) stat.get("chargeCount") + 1);
                stat.put("chargeMoney", (Integer) stat.get("chargeMoney") + ((Number) order.get("chargePrice")).intValue());
            }
            List<Map<String, Object>> rows = new ArrayList<>(stats.values());
            call.params.put("pageSize", call.param("size"));
            return page(call, rows);
        });

        // Facility faults reported by attendants (status 0 待处理, 1 已处理), on the manage server.
        server.on("v1/pos/fault/getFaultType", call -> dictionary(call.store, "dictionary", "faultType"));
        server.on("v1/pos/fault/getStreets", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> street : call.store.where("streets", "areaId", call.user.get("areaId"))) {
                Map<String, Object> item = CoreHandlers.pick(street, "id", "name");
                item.put("longitude", street.getOrDefault("longitude", 0));
                item.put("latitude", street.getOrDefault("latitude", 0));
                list.add(item);
            }
            return list;
        });
        server.on("v1/pos/fault/listFault", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> fault : call.store.where("faults", "operatorId", call.user.get("operatorId"))) {
                String day = String.valueOf(fault.get("createTime")).substring(0, 10);
                if (!empty(call.param("createTimeStart")) && !onOrAfter(day, call.param("createTimeStart"))) continue;
                if (!empty(call.param("createTimeEnd")) && !onOrAfter(call.param("createTimeEnd"), day)) continue;
                if (!empty(call.param("keySearch")) && !String.valueOf(fault.get("parkCode")).contains(call.param("keySearch"))) continue;
                rows.add(fault);
            }
            return page(call, rows);
        });
        server.on("v1/pos/fault/reportFault", call -> {
            Map<String, Object> street = call.store.find("streets", "id", call.param("streetId"));
            if (street == null) throw new ApiError("404", "停车场不存在");
            Map<String, Object> fault = new LinkedHashMap<>(call.params);
            for (Map<String, Object> type : call.store.where("dictionary", "dictType", "faultType")) {
                if (String.valueOf(type.get("id")).equals(call.param("typeCode"))) fault.put("typeName", type.get("name"));
            }
            fault.put("streetName", street.get("name"));
            fault.put("status", "0");
            fault.put("userName", call.user.get("name"));
            fault.put("createTime", now());
            call.store.insert("faults", fault);
            return null;
        });
        server.on("v1/pos/fault/getFaultById", call -> {
            Map<String, Object> fault = call.store.find("faults", "id", call.param("id"));
            if (fault == null) throw new ApiError("404", "故障不存在");
            Map<String, Object> data = new LinkedHashMap<>(fault);
            data.put("imgs", pictures(fault.get("ids")));
            data.put("replyImgs", pictures(fault.get("replyIds")));
            return data;
        });
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** An order as the reminder lists show it. */
    public static Map<String, Object> orderInfo(Map<String, Object> order, Object print) {
        Map<String, Object> item = CoreHandlers.pick(order, "id", "numberPlate", "parkplaceCode", "plateColor", "startTime", "streetId");
        item.put("print", print == null ? "N" : print);
        item.put("plateBind", Boolean.TRUE.equals(order.get("plateBind")));
        return item;
    }

    public static Map<String, Object> abnormal(BackendServer.Call call) {
        Map<String, Object> row = call.store.find("abnormals", "id", call.param("id"));
        if (row == null) throw new ApiError("404", "异常不存在");
        return row;
    }

    /** Moves an abnormal space on from the status "from" and records the step. */
    public static Object abnormalStep(BackendServer.Call call, String from, String to, String name, String title) {
        Map<String, Object> row = abnormal(call);
        if (!from.equals(String.valueOf(row.get("status")))) throw new ApiError("500", "当前状态不能" + title);
        row.put("status", to);
        row.put("statusName", name);
        abnormalRecord(call, row, title, call.param("info"), call.param("fileIds"));
        return null;
    }

    public static void abnormalRecord(BackendServer.Call call, Map<String, Object> abnormal, String title, String content, String fileIds) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("abnormalId", abnormal.get("id"));
        record.put("title", title + "（" + call.user.get("name") + "）");
        record.put("content", content);
        record.put("dateTime", now());
        record.put("fileIds", fileIds);
        call.store.insert("abnormalRecords", record);
    }

    /** A stored picture as the detail screens read it: id, full-size url and thumbnail url. */
    public static Map<String, Object> fileInfo(String id) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", id);
        file.put("url", "files/" + id + ".jpg");
        file.put("urls", "files/" + id + "_s.jpg");
        return file;
    }

    public static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** A plate error as the lists show it: the order's space, street, plate, status and pictures. */
    public static Map<String, Object> plateError(Store store, Map<String, Object> error) {
        Map<String, Object> order = store.find("orders", "id", error.get("orderId"));
        Map<String, Object> street = store.find("streets", "id", order.get("streetId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("parkingNumber", order.get("parkplaceCode"));
        item.put("parkingStreet", street == null ? null : street.get("name"));
        item.put("numberPlate", order.get("numberPlate"));
        item.put("orderStatus", order.get("status"));
        item.put("time", order.get("startTime"));
        item.put("plateColor", order.get("plateColor"));
        item.put("price", OrderPayHandlers.total(store, order));
        item.put("streetId", order.get("streetId"));
        List<Map<String, Object>> files = new ArrayList<>();
        for (String id : String.valueOf(error.get("fileIds")).split(",")) {
            if (!id.isEmpty() && !"null".equals(id)) files.add(fileInfo(id));
        }
        item.put("fileList", files);
        return item;
    }

    /** Whether a time (yyyy-MM-dd ...) falls on a day given as y-M-d, with or without zeros. */
    public static boolean sameDay(String time, String day) {
        if (time == null || day == null) return false;
        String[] a = time.split("[- ]");
        String[] b = day.trim().split("-");
        if (a.length < 3 || b.length < 3) return false;
        for (int i = 0; i < 3; i++) {
            if (Integer.parseInt(a[i]) != Integer.parseInt(b[i])) return false;
        }
        return true;
    }

    public static Map<String, Object> motorOrder(BackendServer.Call call) {
        Map<String, Object> order = call.store.find("motorOrders", "id", call.param("id"));
        if (order == null) throw new ApiError("404", "订单不存在");
        return order;
    }

    /** Whether date a is on or after date b, both y-M-d (or shorter) with or without zeros. */
    public static boolean onOrAfter(String a, String b) {
        String[] x = a.trim().split("-");
        String[] y = b.trim().split("-");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int d = Integer.parseInt(x[i]) - Integer.parseInt(y[i]);
            if (d != 0) return d > 0;
        }
        return true;
    }

    /** The pictures a report names by comma-joined ids or addresses. */
    public static List<Map<String, Object>> pictures(Object ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            if (id.isEmpty() || "null".equals(id)) continue;
            Map<String, Object> picture = fileInfo(id);
            if (id.contains("/")) {
                picture.put("url", id);
                picture.put("urls", id);
            }
            list.add(picture);
        }
        return list;
    }

    /** Rows of a key/value table as one map. */
    public static Map<String, String> keyValues(Store store, String table) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map<String, Object> row : store.table(table)) {
            map.put(String.valueOf(row.get("key")), String.valueOf(row.get("value")));
        }
        return map;
    }

    public static List<Map<String, Object>> dictionary(Store store, String table, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.where(table, "dictType", type)) {
            list.add(CoreHandlers.pick(row, "id", "name", "code"));
        }
        return list;
    }

    /** One page of rows by the nextId (an index) and pageSize fields; newest first. */
    public static Page page(BackendServer.Call call, List<Map<String, Object>> rows) {
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        int from = call.param("nextId") == null || call.param("nextId").isEmpty() ? 0 : Integer.parseInt(call.param("nextId"));
        int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        int to = Math.min(newest.size(), from + size);
        return new Page(newest.subList(Math.min(from, to), to), to < newest.size() ? String.valueOf(to) : "");
    }
}
