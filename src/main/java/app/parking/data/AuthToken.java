/*
 * Holds the update check result as given. Several getters are aliases over the same fields.
 */
package app.parking.data;

/**
 * 版本更新信息. Without an update the texts are null and the version is 0.
 */
public class AuthToken {
    public boolean hasUpdate;
    public String downloadUrl;
    public String updateType;
    public String description;
    /**
     * Boxed, so it can be null, and unboxing a null value into an int would throw
     * NullPointerException.
     */
    public Integer versionCode;

    public AuthToken(boolean hasUpdate, String downloadUrl, String updateType, String description, Integer versionCode) {
        this.hasUpdate = hasUpdate;
        this.downloadUrl = downloadUrl;
        this.updateType = updateType;
        this.description = description;
        this.versionCode = versionCode;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    /**
     * Returns the same flag as hasUpdate.
     */
    public boolean isUpdateAvailable() {
        return hasUpdate;
    }

    /**
     * Returns updateType, not versionCode.
     */
    public String getVersion() {
        return updateType;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getFileUrl() {
        return downloadUrl;
    }

    /**
     * Returns the same URL as getFileUrl.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }
}
