package app.parking.data;

import java.util.List;

/**
 * 列表响应数据实体类（泛型类）
 * @param <T> 列表项类型
 */
public class ListResponse<T> {
    public boolean success; // 是否成功
    public List<T> items;   // 项目列表

    /**
     * 构造函数
     * @param result 是否成功
     * @param items 项目列表
     */
    public ListResponse(boolean result, List<T> items) {
        // success and items are independent. items may be null or empty even when success is true.
        this.success = result;
        this.items = items;
    }
}
