/*
 * Gathers three FindLastOrderResponse values into one reply: a single havePlaceOrder, a single
 * nowOrder and a list in orderInfos. Each is a public mutable field that starts null, and the
 * class does not check for overlap or order among them.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class CombineOrdersResponse {

    public FindLastOrderResponse havePlaceOrder;
    public FindLastOrderResponse nowOrder;
    public List<FindLastOrderResponse> orderInfos;

    public FindLastOrderResponse getHavePlaceOrder() {
        return havePlaceOrder;
    }

    public FindLastOrderResponse getNowOrder() {
        return nowOrder;
    }

    public List<FindLastOrderResponse> getOrderInfos() {
        return orderInfos;
    }

    public void setHavePlaceOrder(FindLastOrderResponse havePlaceOrder) {
        this.havePlaceOrder = havePlaceOrder;
    }

    public void setNowOrder(FindLastOrderResponse nowOrder) {
        this.nowOrder = nowOrder;
    }

    public void setOrderInfos(List<FindLastOrderResponse> orderInfos) {
        this.orderInfos = orderInfos;
    }


}
