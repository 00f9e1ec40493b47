/*
 * Declares how callers open and release a camera, control its preview and take pictures, whose
 * bytes reach a registered PictureCallback.
 */
package app.pos.camera;

/**
 * 相机操作接口
 */
public interface CameraController {

    interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    void setPictureCallback(PictureCallback callback);

    boolean isOpen();

    void openCamera();

    void releaseCamera();

    void startPreview();

    void stopPreview();

    boolean isPreviewing();

    void takePicture();
}
