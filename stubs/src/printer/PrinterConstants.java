/*
 * Stand-in for the thermal printer SDK's constants (printer.PrinterConstants).
 */
package printer;

public class PrinterConstants {

    public enum Align {
        LEFT, CENTER, RIGHT
    }
}
