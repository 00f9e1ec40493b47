/*
 * Manages a folder tree named "parking_pos" on external storage, with downloads, images, car and
 * feedback subfolders. Each getter creates its folder if it is missing and returns the absolute
 * path, so calling a getter is enough to make the folder exist. createDirectories empties those
 * four subfolders through deleteRecursively, which removes files but keeps every directory.
 * deleteMediaUnderRoot removes MediaStore image rows whose file path lies under the root.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 管理软件运行时创建的目录结构.
 */

public final class AppStorage {

    /**
     * 创建目录结构，如果存在，就先清空目录.
     */
    public static synchronized void createDirectories() {
        // Each getter creates its folder before the delete, so afterwards all four exist and hold
        // at most empty subdirectories.
        deleteRecursively(new File(getDownloadsDir()));
        deleteRecursively(new File(getImagesDir()));
        deleteRecursively(new File(getCarDir()));
        deleteRecursively(new File(getFeedbackDir()));
    }

    /**
     * 下载目录.
     *
     * @return Absolute path.
     */
    public static synchronized String getDownloadsDir() {
        File file = new File(getRootDir(), "downloads");
        // The mkdir result is ignored; if creation fails, the path is still returned.
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdir();
        }
        return file.getAbsolutePath();

    }


    /**
     * 图片目录
     *
     * @return Absolute path.
     */
    public static synchronized String getImagesDir() {
        File file = new File(getRootDir(), "images");
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdir();
        }

        return file.getAbsolutePath();
    }

    public static synchronized String getCarDir() {
        File file = new File(getRootDir(), "car");
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdir();
        }

        return file.getAbsolutePath();

    }

    public static synchronized String getFeedbackDir() {
        File file = new File(getRootDir(), "feedback");
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdir();
        }

        return file.getAbsolutePath();

    }

    /**
     * 软件根目录.
     *
     * @return Absolute path.
     */
    public static synchronized String getRootDir() {
        // mkdirs also creates missing parents. The subfolder getters call this first, so their
        // plain mkdir has an existing parent.
        File file = new File(Environment.getExternalStorageDirectory(), "parking_pos");
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 删除目录下的所有文件，目录本身保留.
     *
     * @param root File dir.
     */
    public static void deleteRecursively(File root) {
        // Directories at any depth are only emptied, never removed. For a path that does not
        // exist, isFile is false and listFiles returns null, so nothing happens.
        if (root.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            root.delete();
        } else {
            File[] files = root.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
    }

    public static void deleteMediaUnderRoot(Context context) {
        String path = getRootDir();
        // The LIKE pattern is the root path followed by %, so it matches every _data value that
        // starts with the root path.
        String where = "_data like \"" + path + "%\"";
        // delete returns the number of rows removed; the log line is written only when at least
        // one row was removed.
        int row = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
        if (row > 0) {
            LogUtil.logParkingDebug("媒体库更新成功！");
        }
    }

    public static String getDownloadPath() {
        return getDownloadsDir();
    }
}
