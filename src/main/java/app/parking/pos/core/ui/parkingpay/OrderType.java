package app.parking.pos.core.ui.parkingpay;

/**
 * 待缴订单排序方式: by arrears, by the current order's fee, or by carport number.
 */
public enum OrderType {
    HISTORY,
    CURRENT,
    PLACE
}
