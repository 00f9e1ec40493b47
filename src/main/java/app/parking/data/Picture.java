/*
 * Carries one image's id and two urls, fixed at construction. Every getter except getId returns
 * url or thumbnail unchanged, and the names don't say which, so check the body before choosing
 * one.
 */
package app.parking.data;

/**
 * 图片: the file id, the full-size url and the thumbnail url. Screens read the two urls under
 * several names.
 */
public class Picture {
    public String id;
    public String url;
    public String thumbnail;

    public Picture(String id, String url, String thumbnail) {
        this.id = id;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return url;
    }

    public String getPreviewUrl() {
        return url;
    }

    public String getDisplayUrl() {
        return url;
    }

    public String getFullUrl() {
        return url;
    }

    public String getImage() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public String getFilePath() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbUrl() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }

    /**
     * Despite the plural name, this returns the single thumbnail url, not a list.
     */
    public String getUrls() {
        return thumbnail;
    }

    /**
     * Returns the thumbnail url, not a file name.
     */
    public String getName() {
        return thumbnail;
    }

    /**
     * Returns the full-size url, like getResult and the other url aliases.
     */
    public String getData() {
        return url;
    }

    public String getResult() {
        return url;
    }
}
