/*
 * Holds one order picture. Several getters return the full-size url under different names, and
 * getExitTime returns createTime.
 */
package app.parking.data;

/**
 * 订单图片: url is the full picture, thumbnailUrl its thumbnail, createTime when it was taken.
 */
public class OrderImage {
    public String id;
    public String url;
    public String thumbnailUrl;
    public String createTime;

    public OrderImage(String id, String url, String thumbnailUrl, String createTime) {
        this.id = id;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * getPreviewUrl, getImageUrl, getPicUrl and getImagePath all return url, so changing url
     * changes what these four and getUrl return.
     */
    public String getPreviewUrl() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public String getPicUrl() {
        return url;
    }

    public String getImagePath() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getExitTime() {
        return createTime;
    }
}
