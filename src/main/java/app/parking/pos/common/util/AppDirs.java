package app.parking.pos.common.util;

import app.util2.AppStorage;

/**
 * The app's directories are AppStorage's.
 */
public class AppDirs {

    public static String getImageDir() {
        return AppStorage.getImagesDir();
    }
}
