package sdk.api;

/**
 * Lattice printer interface; ApiRegistry binds it, as PlayerApi, to PrintService.
 */
public interface PrinterApi extends PlayerApi {

    /**
     * Where a line is placed. The ordinal is what the print service receives.
     */
    public enum PrintMode {
        LEFT,
        CENTER,
        RIGHT,
    }

    void printText(String content, PrintMode mode, FontSize size, FontStyle style);

    void setLineSpacing(double spacing);

    void submitPrint();
}
