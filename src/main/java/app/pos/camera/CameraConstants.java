/*
 * Defines a default 4:3 aspect ratio, and its initialized field runs initialize(), which builds a
 * 16:9 ratio.
 */
package app.pos.camera;

import net.valvoro.parking.pos.ui.camera.AspectRatio;

/**
 * 摄像头常量相关
 */
public interface CameraConstants {

    // 创建16:9比例
    static boolean initialize() {
        AspectRatio.of(16, 9);
        return true;
    }
    AspectRatio defaultRatio = AspectRatio.of(4, 3);

    boolean initialized = initialize();
}
