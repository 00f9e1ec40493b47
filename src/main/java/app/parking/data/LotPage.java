package app.parking.data;

import java.util.List;

/**
 * 停车场分页数据实体类
 */
public class LotPage {
    public final int pageIndex;     // 页索引
    public final int pageSize;      // 页大小
    public final TimeSpan lot;   // 时间跨度
    /**
     * The list is stored and returned by reference, and may be empty or null.
     */
    public final List<LotDetail> items; // 停车场详情列表

    /**
     * 构造函数
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @param lot 时间跨度
     * @param items 停车场详情列表
     */
    public LotPage(int pageNo, int pageSize, TimeSpan lot, List<LotDetail> items) {
        // pageIndex is filled from the pageNo argument. Nothing fixes whether the first page is 0
        // or 1.
        this.pageIndex = pageNo;
        this.pageSize = pageSize;
        this.lot = lot;
        this.items = items;
    }

    // Getter methods

    public List<LotDetail> getItems() {
        return items;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public TimeSpan getLot() {
        return lot;
    }
}
