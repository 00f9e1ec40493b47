/*
 * Declares the outcomes a print job can report, and the callback that receives each one with the
 * raw reply bytes and the label of the step.
 */
package app.printer;

/**
 * print result interface
 */
public interface PrintCallback {
	
  enum PrintResult {
    NO_CONTENT,
    PRINTER_CLOSED,
    SEND_DATA_FAILED,
    NO_PAPER,
    PRINT_FAILED,
    PRINT_OK,
    BLACK_FLAG_NOT_FOUND,
    PREPARE_LABEL_PRINTER_CLOSED,
    PREPARE_LABEL_SEND_DATA_FAILED,
    PREPARE_LABEL_NO_PAPER,
    PREPARE_LABEL_BLACK_FLAG_NOT_FOUND,
    PREPARE_LABEL_FAILED,
    PREPARE_LABEL_OK
  }
	
	void onResult(PrintResult result, String feedbackBytes, String tag);
	
}
