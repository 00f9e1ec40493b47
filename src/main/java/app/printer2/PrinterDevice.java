/*
 * Contract for a raw printer channel: open, close, state query, byte read and byte write.
 */
package app.printer2;

public interface PrinterDevice {
    void open();
    byte[] read() ;
    int getState();
    void close();
    int write(byte[] data);
}
