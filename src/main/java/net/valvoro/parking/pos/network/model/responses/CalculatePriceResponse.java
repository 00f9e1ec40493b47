/*
 * Holds a price result as a tree. The top level carries a detail text, an order number, a price
 * and a rule id, plus a list of ListBean entries that repeat the same four fields and can hold
 * further lists of their own. A separate list of ListOrderMonthBillingBean entries gives rows of
 * money per month, each tied to an order id. Nothing here sums or checks the nested prices against
 * the parent price; the class only stores what it is given.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class CalculatePriceResponse {

    public String detail;
    public int order;
    public int price;
    public String rule_id;
    /**
     * Null until set. Each element is a ListBean that can hold another list, so code walking it
     * must handle any depth and any null list.
     */
    public List<ListBean> list;
    public List<ListOrderMonthBillingBean> listOrderMonthBilling;

    public CalculatePriceResponse() {
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRule_id() {
        return rule_id;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListOrderMonthBillingBean> getListOrderMonthBilling() {
        return listOrderMonthBilling;
    }

    public void setListOrderMonthBilling(List<ListOrderMonthBillingBean> listOrderMonthBilling) {
        this.listOrderMonthBilling = listOrderMonthBilling;
    }

    /**
     * Has the same shape as the outer response, and its own list field is typed as ListBean again,
     * which is what makes the tree recursive.
     */
    public static class ListBean {

        public String detail;
        public int order;
        public int price;
        public String rule_id;
        public List<ListBean> list;
        /**
         * Unlike the outer field, the element type is unknown, so elements read from it need a
         * cast or a type check.
         */
        public List<?> listOrderMonthBilling;

        public ListBean() {
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getRule_id() {
            return rule_id;
        }

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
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
    }

    /**
     * One row per month: the amount as an int, month and vip as strings, and the order id the row
     * belongs to.
     */
    public static class ListOrderMonthBillingBean {

        public int money;
        public String month;
        public String orderId;
        public String vip;

        public ListOrderMonthBillingBean() {
        }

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
    }
}
