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

}
