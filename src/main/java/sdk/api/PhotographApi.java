/*
 * Lifecycle API whose callback delivers a photo as raw bytes; SonarManager implements it.
 */
package sdk.api;

/**
 * 拍照（声纳）接口
 */
public interface PhotographApi extends LifecycleApi {
    interface PhotographCallback {
        void onPhoto(byte[] photo);

    }

}
