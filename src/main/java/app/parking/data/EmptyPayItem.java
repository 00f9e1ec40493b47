package app.parking.data;

/**
 * 空支付项数据实体类（实现PayItem接口）
 */
public class EmptyPayItem implements PayItem {
}
