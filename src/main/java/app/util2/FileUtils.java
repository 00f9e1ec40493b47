package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths of the photos the app takes. The screens ask for a new photo path in a directory under
 * several names; all give the same kind of path: the directory (created if missing) and a
 * "yyyyMMdd_HHmmss_SSS.jpg" name.
 */
public final class FileUtils {

    public static String createFilePath(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            folder.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(folder, name).getAbsolutePath();
    }

    public static String createPhotoFile(String dir) {
        return createFilePath(dir);
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new file for the camera screens; mediaType 1 is a photo, the only kind they take. The
     * file lies in the app's images directory when external storage is there, else in the app's
     * private files.
     */
    public static File getOutputFile(Context context, int mediaType) {
        String dir = isExternalStorageAvailable() ? AppStorage.getImagesDir() : context.getFilesDir().getAbsolutePath();
        return new File(createFilePath(dir));
    }
}
