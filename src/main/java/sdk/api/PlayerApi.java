package sdk.api;

public interface PlayerApi extends ServiceCallbackApi {

    /**
     * SONG is the only PlayMode value, so play() receives either SONG or null.
     */
    public enum PlayMode {
        SONG,
    }

    public enum FontSize {
        SMALL,
        MEDIUM,
        LARGE,
        EXTRALARGE,
    }

    public enum FontStyle {
        NORMAL,
        BOLD,
        ITALIC,
    }

    void play(String url, PlayMode mode, FontSize size, FontStyle style);

    void stop();

    void setVolume(double volume);

    void printImageData(byte[] data, TextAlign align);

    void setOnEventListener(OnEventListener listener);

    /**
     * Printer events: 3 is printed, other codes are errors (0 unknown, 1 no paper, 2 paper jam,
     * 4 overheated, 6 cannot connect, 8 print failed).
     */
    public interface OnEventListener {
        void onEvent(int code, String message);
    }

}
