/*
 * Holds the result of settling a parking order as a tree of plain data objects. The top-level
 * object carries amounts, identifiers, time strings and flags, and points to three nested holders:
 * the order record, the billing breakdown and the pricing inputs. The billing breakdown repeats
 * the same shape three levels deep, ending in untyped lists, and adds a list of per-month entries.
 * No method computes anything. Every field is public, and each getter or setter reads or writes
 * exactly one field with no check, conversion or copy, so whatever is stored is exactly what later
 * readers see.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * Top-level response object. Because every field is public, code can skip the accessors entirely;
 * the accessors add no behaviour, so either route leaves the object in the same state. A field
 * that is never assigned keeps the Java default: 0 for the int amounts, false for the flags, and
 * null for the strings and nested objects.
 */
public class SettleOrderResponse {

    /**
     * Nested order record, null until assigned. Any reader that walks into it, as in
     * getOrderInfo().price, must check for null first or it gets a NullPointerException.
     */
    public OrderInfoBean orderInfo;
    /**
     * couponPrice, paidPrice, price, calculatePrice and realPrice at this level share names with
     * fields in OrderInfoBean, but they are separate ints. Nothing here keeps the two copies
     * equal, so setting one leaves the other unchanged.
     */
    public int couponPrice;
    /**
     * Boolean flags like this one read false when never set, and that cannot be told apart from an
     * explicit false.
     */
    public boolean favourable;
    /**
     * Coupon start and end, deadline, event and end times are held as raw strings. No format is
     * parsed or checked here, so any date comparison must parse them first, and an unset one is
     * null.
     */
    public String couponEndTime;
    /**
     * vipId, couponId and whitelistId are plain strings that stay null until assigned; this class
     * gives them no default and checks no link between them.
     */
    public String vipId;
    public String operatorId;
    /**
     * Amounts are plain ints, and no unit is recorded here. Like any int arithmetic, adding
     * several of them can wrap past Integer.MAX_VALUE (2147483647) without an error.
     */
    public int paidPrice;
    public String orderId;
    /**
     * Billing breakdown. Its own price and orderId are held apart from the top-level fields of the
     * same names, and nothing keeps them in step.
     */
    public UserBillingDetailBean userBillingDetail;
    /**
     * price, calculatePrice, shouldPayMoney and realPrice are four distinct ints. This class
     * defines no relation among them, so code that needs one must read it by name rather than
     * derive it from another.
     */
    public int price;
    public int calculatePrice;
    public String ticket;
    public String deviceSn;
    public boolean dayCapping;
    /**
     * Pricing inputs, every one stored as a String in CalPriceParamBean; null until assigned.
     */
    public CalPriceParamBean calPriceParam;
    public String deadlineTime;
    public String couponId;
    public String eventTime;
    public int shouldPayMoney;
    public int realPrice;
    public String whitelistId;
    public String endTime;
    public String couponStartTime;
    /**
     * carOut, monthCapping and loadOldBillInfo default to false, as dayCapping does. monthCapping
     * is a boolean here, while ListOrderMonthBillingBean has an int field of the same name, so a
     * value cannot be copied between them without a conversion.
     */
    public boolean carOut;
    public boolean monthCapping;
    public boolean loadOldBillInfo;

    /**
     * Each getter returns its field directly and each setter overwrites it. For object fields the
     * reference itself is handed over, so changes made through a returned nested object are also
     * visible through this response.
     */
    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public boolean isFavourable() {
        return favourable;
    }

    public void setFavourable(boolean favourable) {
        this.favourable = favourable;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(int paidPrice) {
        this.paidPrice = paidPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public UserBillingDetailBean getUserBillingDetail() {
        return userBillingDetail;
    }

    /**
     * Stores the caller's object itself, not a copy. Later edits the caller makes to that object
     * show up here, and passing null removes the breakdown.
     */
    public void setUserBillingDetail(UserBillingDetailBean userBillingDetail) {
        this.userBillingDetail = userBillingDetail;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCalculatePrice() {
        return calculatePrice;
    }

    public void setCalculatePrice(int calculatePrice) {
        this.calculatePrice = calculatePrice;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public boolean isDayCapping() {
        return dayCapping;
    }

    public void setDayCapping(boolean dayCapping) {
        this.dayCapping = dayCapping;
    }

    public CalPriceParamBean getCalPriceParam() {
        return calPriceParam;
    }

    public void setCalPriceParam(CalPriceParamBean calPriceParam) {
        this.calPriceParam = calPriceParam;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getShouldPayMoney() {
        return shouldPayMoney;
    }

    public void setShouldPayMoney(int shouldPayMoney) {
        this.shouldPayMoney = shouldPayMoney;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public String getWhitelistId() {
        return whitelistId;
    }

    public void setWhitelistId(String whitelistId) {
        this.whitelistId = whitelistId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public boolean isCarOut() {
        return carOut;
    }

    public void setCarOut(boolean carOut) {
        this.carOut = carOut;
    }

    public boolean isMonthCapping() {
        return monthCapping;
    }

    public void setMonthCapping(boolean monthCapping) {
        this.monthCapping = monthCapping;
    }

    public boolean isLoadOldBillInfo() {
        return loadOldBillInfo;
    }

    public void setLoadOldBillInfo(boolean loadOldBillInfo) {
        this.loadOldBillInfo = loadOldBillInfo;
    }

    /**
     * Order record nested in the response. Identifiers, times and the flags autoPay, verifyFlag
     * and modifyFlag are strings. type, status, freeType, inType, outType, plateColor and carModel
     * are ints whose codes are not defined in this class.
     */
    public static class OrderInfoBean {

        public String id;
        public String operatorId;
        public String posuserId;
        public String beginTime;
        /**
         * Amounts here repeat names used at the top level but are stored separately; prePrice
         * appears only in this record.
         */
        public int price;
        public int freeType;
        public String couponId;
        public int paidPrice;
        /**
         * Two plate strings, platenumberSystem and platenumberUser, are kept side by side. Nothing
         * here chooses between them or requires them to match.
         */
        public String platenumberSystem;
        public String platenumberUser;
        public int type;
        public int status;
        public int duration;
        public int realPrice;
        public int prePrice;
        public String parkplaceCode;
        public String streetId;
        public String streetName;
        public String streetAddress;
        public String streetType;
        /**
         * disable and enableCombineBilling are booleans read through isDisable and
         * isEnableCombineBilling, and both default to false.
         */
        public boolean disable;
        public String remark;
        public String autoPay;
        public String verifyFlag;
        public String modifyFlag;
        /**
         * plateColor is an int here but a String in CalPriceParamBean, so moving a value between
         * the two needs an explicit conversion; for example, String.valueOf(2) gives "2", and
         * Integer.parseInt throws on text that is not a number.
         */
        public int plateColor;
        public String deviceType;
        public int carModel;
        public int couponPrice;
        public int calculatePrice;
        public String portalId;
        public int inType;
        public boolean enableCombineBilling;
        public int outType;
        public String endReason;
        public String userId;
        public String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getPosuserId() {
            return posuserId;
        }

        public void setPosuserId(String posuserId) {
            this.posuserId = posuserId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getFreeType() {
            return freeType;
        }

        public void setFreeType(int freeType) {
            this.freeType = freeType;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public int getPaidPrice() {
            return paidPrice;
        }

        public void setPaidPrice(int paidPrice) {
            this.paidPrice = paidPrice;
        }

        public String getPlatenumberSystem() {
            return platenumberSystem;
        }

        public void setPlatenumberSystem(String platenumberSystem) {
            this.platenumberSystem = platenumberSystem;
        }

        public String getPlatenumberUser() {
            return platenumberUser;
        }

        public void setPlatenumberUser(String platenumberUser) {
            this.platenumberUser = platenumberUser;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(int realPrice) {
            this.realPrice = realPrice;
        }

        public int getPrePrice() {
            return prePrice;
        }

        public void setPrePrice(int prePrice) {
            this.prePrice = prePrice;
        }

        public String getParkplaceCode() {
            return parkplaceCode;
        }

        public void setParkplaceCode(String parkplaceCode) {
            this.parkplaceCode = parkplaceCode;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
        }

        public String getStreetType() {
            return streetType;
        }

        public void setStreetType(String streetType) {
            this.streetType = streetType;
        }

        public boolean isDisable() {
            return disable;
        }

        public void setDisable(boolean disable) {
            this.disable = disable;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAutoPay() {
            return autoPay;
        }

        public void setAutoPay(String autoPay) {
            this.autoPay = autoPay;
        }

        public String getVerifyFlag() {
            return verifyFlag;
        }

        public void setVerifyFlag(String verifyFlag) {
            this.verifyFlag = verifyFlag;
        }

        public String getModifyFlag() {
            return modifyFlag;
        }

        public void setModifyFlag(String modifyFlag) {
            this.modifyFlag = modifyFlag;
        }

        public int getPlateColor() {
            return plateColor;
        }

        public void setPlateColor(int plateColor) {
            this.plateColor = plateColor;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getCarModel() {
            return carModel;
        }

        public void setCarModel(int carModel) {
            this.carModel = carModel;
        }

        public int getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getCalculatePrice() {
            return calculatePrice;
        }

        public void setCalculatePrice(int calculatePrice) {
            this.calculatePrice = calculatePrice;
        }

        public String getPortalId() {
            return portalId;
        }

        public void setPortalId(String portalId) {
            this.portalId = portalId;
        }

        public int getInType() {
            return inType;
        }

        public void setInType(int inType) {
            this.inType = inType;
        }

        public boolean isEnableCombineBilling() {
            return enableCombineBilling;
        }

        public void setEnableCombineBilling(boolean enableCombineBilling) {
            this.enableCombineBilling = enableCombineBilling;
        }

        public int getOutType() {
            return outType;
        }

        public void setOutType(int outType) {
            this.outType = outType;
        }

        public String getEndReason() {
            return endReason;
        }

        public void setEndReason(String endReason) {
            this.endReason = endReason;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Billing breakdown. Its fields from rule_id through orderId recur in ListBeanX and ListBean,
     * giving three nested levels of the same shape: this object holds a List of ListBeanX, each
     * ListBeanX holds a List of ListBean, and each ListBean ends in untyped List<?> fields.
     */
    public static class UserBillingDetailBean {

        public String rule_id;
        /**
         * Nothing in this class sorts entries by order; the entries in list stay in whatever
         * sequence the list was given.
         */
        public int order;
        public String specialBerthName;
        public String detail;
        /**
         * favourableActivityOrder and prices point to classes that declare no fields, so an
         * instance of either carries no values reachable through this model.
         */
        public FavourableActivityOrderBean favourableActivityOrder;
        public String billingDurationDetail;
        /**
         * hasDayCapping is separate from the top-level dayCapping flag. Both are booleans, and
         * nothing here links them.
         */
        public boolean hasDayCapping;
        public int price;
        public PricesBean prices;
        public int billingDuration;
        public String orderId;
        /**
         * Both lists are null until assigned and may be empty once assigned, so loops over them
         * should check for null. The setter keeps the given list itself, so adding to that list
         * later changes this object.
         */
        public List<ListBeanX> list;
        /**
         * Per-month entries are typed here. In ListBeanX and ListBean the field of the same name
         * is List<?>, so elements there must be inspected before use.
         */
        public List<ListOrderMonthBillingBean> listOrderMonthBilling;

        public String getRule_id() {
            return rule_id;
        }

        /**
         * rule_id keeps its underscore in both the field and the accessor names (getRule_id,
         * setRule_id), so code that locates it by name must use that exact spelling.
         */
        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getSpecialBerthName() {
            return specialBerthName;
        }

        public void setSpecialBerthName(String specialBerthName) {
            this.specialBerthName = specialBerthName;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public FavourableActivityOrderBean getFavourableActivityOrder() {
            return favourableActivityOrder;
        }

        public void setFavourableActivityOrder(FavourableActivityOrderBean favourableActivityOrder) {
            this.favourableActivityOrder = favourableActivityOrder;
        }

        public String getBillingDurationDetail() {
            return billingDurationDetail;
        }

        public void setBillingDurationDetail(String billingDurationDetail) {
            this.billingDurationDetail = billingDurationDetail;
        }

        public boolean isHasDayCapping() {
            return hasDayCapping;
        }

        public void setHasDayCapping(boolean hasDayCapping) {
            this.hasDayCapping = hasDayCapping;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public PricesBean getPrices() {
            return prices;
        }

        public void setPrices(PricesBean prices) {
            this.prices = prices;
        }

        public int getBillingDuration() {
            return billingDuration;
        }

        public void setBillingDuration(int billingDuration) {
            this.billingDuration = billingDuration;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Returns the stored list itself, not a copy, so modifying the returned list modifies this
         * breakdown.
         */
        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public List<ListOrderMonthBillingBean> getListOrderMonthBilling() {
            return listOrderMonthBilling;
        }

        public void setListOrderMonthBilling(List<ListOrderMonthBillingBean> listOrderMonthBilling) {
            this.listOrderMonthBilling = listOrderMonthBilling;
        }

        public static class FavourableActivityOrderBean {
        }

        public static class PricesBean {
        }
        /**
         * Second level of the breakdown. It has the same fields as its parent except
         * favourableActivityOrder, which is absent here.
         */
        public static class ListBeanX {

            public String rule_id;
            public int order;
            public String specialBerthName;
            public String detail;
            public String billingDurationDetail;
            public boolean hasDayCapping;
            public int price;
            /**
             * prices uses its own field-less type, PricesBeanX, which is unrelated to the parent's
             * PricesBean, so a value of one type cannot be assigned to the other's field.
             */
            public PricesBeanX prices;
            public int billingDuration;
            public String orderId;
            public List<ListBean> list;
            /**
             * Declared List<?>: elements can be read only as Object, and nothing except null can
             * be added through this reference.
             */
            public List<?> listOrderMonthBilling;

            public String getRule_id() {
                return rule_id;
            }

            public void setRule_id(String rule_id) {
                this.rule_id = rule_id;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getSpecialBerthName() {
                return specialBerthName;
            }

            public void setSpecialBerthName(String specialBerthName) {
                this.specialBerthName = specialBerthName;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getBillingDurationDetail() {
                return billingDurationDetail;
            }

            public void setBillingDurationDetail(String billingDurationDetail) {
                this.billingDurationDetail = billingDurationDetail;
            }

            public boolean isHasDayCapping() {
                return hasDayCapping;
            }

            public void setHasDayCapping(boolean hasDayCapping) {
                this.hasDayCapping = hasDayCapping;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public PricesBeanX getPrices() {
                return prices;
            }

            public void setPrices(PricesBeanX prices) {
                this.prices = prices;
            }

            public int getBillingDuration() {
                return billingDuration;
            }

            public void setBillingDuration(int billingDuration) {
                this.billingDuration = billingDuration;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<?> getListOrderMonthBilling() {
                return listOrderMonthBilling;
            }

            public void setListOrderMonthBilling(List<?> listOrderMonthBilling) {
                this.listOrderMonthBilling = listOrderMonthBilling;
            }

            public static class PricesBeanX {
            }

            /**
             * Third and deepest level. Its list is List<?>, so the typed nesting stops here and
             * any deeper entries are untyped objects.
             */
            public static class ListBean {

                public String rule_id;
                public int order;
                public String specialBerthName;
                public String detail;
                public String billingDurationDetail;
                public boolean hasDayCapping;
                public int price;
                public PricesBeanXX prices;
                public int billingDuration;
                public String orderId;
                /**
                 * Elements read as Object; a caller must check their runtime type before casting,
                 * or a ClassCastException follows.
                 */
                public List<?> list;
                public List<?> listOrderMonthBilling;

                public String getRule_id() {
                    return rule_id;
                }

                public void setRule_id(String rule_id) {
                    this.rule_id = rule_id;
                }

                public int getOrder() {
                    return order;
                }

                public void setOrder(int order) {
                    this.order = order;
                }

                public String getSpecialBerthName() {
                    return specialBerthName;
                }

                public void setSpecialBerthName(String specialBerthName) {
                    this.specialBerthName = specialBerthName;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getBillingDurationDetail() {
                    return billingDurationDetail;
                }

                public void setBillingDurationDetail(String billingDurationDetail) {
                    this.billingDurationDetail = billingDurationDetail;
                }

                public boolean isHasDayCapping() {
                    return hasDayCapping;
                }

                public void setHasDayCapping(boolean hasDayCapping) {
                    this.hasDayCapping = hasDayCapping;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public PricesBeanXX getPrices() {
                    return prices;
                }

                public void setPrices(PricesBeanXX prices) {
                    this.prices = prices;
                }

                public int getBillingDuration() {
                    return billingDuration;
                }

                public void setBillingDuration(int billingDuration) {
                    this.billingDuration = billingDuration;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public List<?> getList() {
                    return list;
                }

                public void setList(List<?> list) {
                    this.list = list;
                }

                public List<?> getListOrderMonthBilling() {
                    return listOrderMonthBilling;
                }

                public void setListOrderMonthBilling(List<?> listOrderMonthBilling) {
                    this.listOrderMonthBilling = listOrderMonthBilling;
                }

                public static class PricesBeanXX {
                }
            }
        }

        /**
         * Per-month billing entry. monthCapping is an int, while monthCappingFlag, vip and
         * whitelist are strings; month and openday are strings with no format enforced here.
         */
        public static class ListOrderMonthBillingBean {

            /**
             * money is a plain int, so summing it over many months can wrap past 2147483647
             * without any error.
             */
            public int money;
            public String month;
            public int monthCapping;
            public String monthCappingFlag;
            public String openday;
            /**
             * orderId is stored on each entry and is not checked against the orderId of the
             * breakdown that holds the list.
             */
            public String orderId;
            public String vip;
            public String whitelist;

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public int getMonthCapping() {
                return monthCapping;
            }

            public void setMonthCapping(int monthCapping) {
                this.monthCapping = monthCapping;
            }

            public String getMonthCappingFlag() {
                return monthCappingFlag;
            }

            public void setMonthCappingFlag(String monthCappingFlag) {
                this.monthCappingFlag = monthCappingFlag;
            }

            public String getOpenday() {
                return openday;
            }

            public void setOpenday(String openday) {
                this.openday = openday;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getVip() {
                return vip;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }

            public String getWhitelist() {
                return whitelist;
            }

            public void setWhitelist(String whitelist) {
                this.whitelist = whitelist;
            }
        }
    }

    /**
     * Pricing inputs. Every field is a String, even where a field of the same name elsewhere in
     * this response has another type: plateColor is an int in OrderInfoBean.
     */
    public static class CalPriceParamBean {

        public String plateModel;
        public String plateColor;
        public String berthCode;
        public String operatorId;
        /**
         * calculateVip, calculateMonthCapping, autoPay and beforePaid are strings rather than
         * booleans, so testing them means comparing text. An unset one is null, and calling a
         * method on it throws a NullPointerException.
         */
        public String calculateVip;
        public String orderId;
        public String streetId;
        /**
         * begin and end are kept as unparsed strings, and nothing here ensures that begin comes
         * before end.
         */
        public String begin;
        public String plateNumber;
        public String calculateMonthCapping;
        public String autoPay;
        public String beforePaid;
        public String end;

        public String getPlateModel() {
            return plateModel;
        }

        public void setPlateModel(String plateModel) {
            this.plateModel = plateModel;
        }

        public String getPlateColor() {
            return plateColor;
        }

        public void setPlateColor(String plateColor) {
            this.plateColor = plateColor;
        }

        public String getBerthCode() {
            return berthCode;
        }

        public void setBerthCode(String berthCode) {
            this.berthCode = berthCode;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getCalculateVip() {
            return calculateVip;
        }

        public void setCalculateVip(String calculateVip) {
            this.calculateVip = calculateVip;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getCalculateMonthCapping() {
            return calculateMonthCapping;
        }

        public void setCalculateMonthCapping(String calculateMonthCapping) {
            this.calculateMonthCapping = calculateMonthCapping;
        }

        public String getAutoPay() {
            return autoPay;
        }

        public void setAutoPay(String autoPay) {
            this.autoPay = autoPay;
        }

        public String getBeforePaid() {
            return beforePaid;
        }

        public void setBeforePaid(String beforePaid) {
            this.beforePaid = beforePaid;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
