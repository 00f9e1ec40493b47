/*
 * Base of PlayerApi and ServiceApiV: an alignment enum, a text state callback, and printText,
 * which takes raw bytes with an alignment.
 */
package sdk.api;

public interface ServiceCallbackApi extends LifecycleApi {

    public enum TextAlign {
        LEFT,
        CENTER,
        RIGHT,
    }


    /**
     * TextCallback
     */
    public interface TextCallback {
        void onText(int state, String message);

    }



    void setTextCallback(TextCallback callback);


    void printText(byte[] buffer, TextAlign align);
}
