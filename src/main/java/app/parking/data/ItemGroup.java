package app.parking.data;

import java.util.List;

/**
 * 项目分组数据实体类
 */
public class ItemGroup {
    public String title;           // 标题
    public String subtitle;        // 副标题
    /**
     * items and extraItems are two separate lists, both stored by reference. Either one may be
     * null.
     */
    public List<Picture> items;    // 图片项目列表
    public List<Picture> extraItems; // 额外图片项目列表

    /**
     * 构造函数
     * @param title 标题
     * @param subtitle 副标题
     * @param items 图片项目列表
     * @param extraItems 额外图片项目列表
     */
    public ItemGroup(String title, String subtitle, List<Picture> items, List<Picture> extraItems) {
        // All values are stored as passed, with no null checks.
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.extraItems = extraItems;
    }

    // Getter methods

    public List<Picture> getExtraItems() {
        return extraItems;
    }

    public List<Picture> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
