package app.parking.data;

/**
 * 支付项接口
 */
public interface PayItem {
}
