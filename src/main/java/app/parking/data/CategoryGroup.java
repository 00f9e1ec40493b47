package app.parking.data;

import java.util.List;

/**
 * 类别分组数据实体类
 */
public class CategoryGroup {
    public String name;           // 名称
    public String code;           // 编码
    public String id;             // 唯一标识
    /**
     * The picture list is stored by reference. Changes made through getItems() affect this group.
     */
    public List<Picture> items;   // 图片列表

    /**
     * 构造函数
     * @param id 唯一标识
     * @param name 名称
     * @param code 编码
     * @param items 图片列表
     */
    public CategoryGroup(String id, String name, String code, List<Picture> items) {
        // All four values are stored as passed, with no null checks.
        this.id = id;
        this.name = name;
        this.code = code;
        this.items = items;
    }

    // Getter methods

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<Picture> getItems() {
        return items;
    }

    public String getId() {
        return id;
    }
}
