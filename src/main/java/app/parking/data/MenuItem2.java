package app.parking.data;

/**
 * 工作台菜单项: an icon, a title and the badge count shown on it.
 */
public class MenuItem2 {
    public int iconRes;
    public String title;
    public int badgeCount;

    public MenuItem2(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
