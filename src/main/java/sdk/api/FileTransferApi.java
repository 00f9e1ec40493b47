/*
 * Lifecycle API bound to BizServiceInvoker; its callback receives file bytes with name and path,
 * and a separate success status.
 */
package sdk.api;

/**
 * 文件传输接口
 */
public interface FileTransferApi extends LifecycleApi {

    interface FileTransferCallback {

        void onFileData(String fileName, String path, byte[] data);

        void onFileStatus(boolean success, String message);

    }

}
