/*
 * Drives a thermal printer through one static PrinterWrapper instance that connect sets up. print
 * runs checkPaper, advancePaper type 1, printMixed and advancePaper type 2 in that order while
 * holding lock. Each step writes a command with sendData, then waits for a fixed-length reply with
 * readFeedback and compares it with the expected response arrays. A failing step reports through
 * notifyResult, which forwards to callback on the main thread, and returns false so the chain
 * stops. The operation string grows at each step to label logs and results, and the last reply is
 * kept in the shared field feedback.
 */
package app.printer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Objects;

import app.printer.PrintCallback.PrintResult;
import app.printer.util.ThreadUtil;
import app.printer2.PrinterWrapper;

/**
 * thermal printer encapsulated
 * <p>
 */
public class Printer2 extends PrinterWrapper {

	/**
	 * Null until connect opens a printer successfully, and null again after disconnect; sendData
	 * and readFeedback dereference it, so calling them with no connection throws
	 * NullPointerException, which print catches.
	 */
	public static Printer2 instance;

  /**
   * Only logs the two closed-printer results and ignores all others.
   */
  public static final PrintCallback defaultCallback = (result, feedbackBytes, tag) -> {
    if (result == PrintResult.PRINTER_CLOSED || result == PrintResult.PREPARE_LABEL_PRINTER_CLOSED)
      Log.e("Printer", "printer is not connected!");
  };

  /**
   * Receives every result; connect replaces it and falls back to defaultCallback when it is passed
   * null.
   */
  public static PrintCallback callback = defaultCallback;

  /**
   * Latest reply, overwritten by each readFeedback call; each check compares it right after
   * reading.
   */
  public static byte[] feedback;

  /**
   * Held for the whole of each print job, so jobs started through print run one after another
   * instead of mixing their commands and replies.
   */
  public static final Object lock = new Object();

  //send results to main thread if needed
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Broadcast before connect opens the port.
     */
    public static final Intent updateIntent = new Intent("com.gpiou.update.printer.high");
    /**
     * Broadcast after a failed open and after disconnect.
     */
    public static final Intent stopIntent = new Intent("");

    // printer commands
    public static final byte[] checkPaperCommand = {};
    public static final byte[] forwardFourCommand = {};
    public static final byte[] initCommand = {0x1B, 0x40};
    public static final byte[] tearLabelCommand = {};
    public static final byte[] secondBackPaperCommand = {};

    // printer feedback bytes
    public static final byte[] okResponse = {0x00};
    /**
     * checkPaper reads a single byte and compares it with okResponse and noPaperResponse.
     */
    public static final byte[] noPaperResponse = {0x01};
    public static final byte[] backPaperResponse = {};
    public static final byte[] forwardResponse = {};
    public static final byte[] forwardNoPaperResponse = {};
    public static final byte[] textDoneResponse = {};
    public static final byte[] textNoPaperResponse = {};
    public static final byte[] sectionOkResponse = {};
    public static final byte[] sectionNoPaperResponse = {};
    public static final byte[] tearOkResponse = {};
    public static final byte[] tearNoPaperResponse = {};
    public static final byte[] tearBlackFlagResponse = {};

    // Singleton Mode, and connect printer.
    public static void connect(Context context, Handler handler, PrintCallback printCallback) {
        // Only the first call opens the port: it broadcasts updateIntent, waits 200 ms, then
        // opens. A failed open broadcasts stopIntent, drops the instance and returns before
        // callback is changed, so a later call tries again.
        if (instance == null) {
            instance = new Printer2(handler);
            context.sendBroadcast(updateIntent);
            ThreadUtil.sleep(200);
            instance.open();
            if (!instance.isConnected()) {
                context.sendBroadcast(stopIntent);
                instance = null;
                return;
            }
        }
        // Reached with an open instance, whether new or from an earlier call, so a repeated
        // connect only replaces the callback.
        if (printCallback == null) {
            printCallback = defaultCallback;
        }
        callback = printCallback;
    }

    public static void disconnect(Context context) {
        // Does nothing when not connected; otherwise closes the port before clearing instance and
        // broadcasting stopIntent.
        if (instance != null) {
            instance.close();
            instance = null;
            context.sendBroadcast(stopIntent);
        }
    }

    public Printer2(Handler handler) {
        // Passes a baud rate of 115200 and the handler on to PrinterWrapper.
        super(new File(""), 115200, handler);
    }

    /**
     * print once
     * <p>
     *
     * @param content mixed print outcome
     */
    public static void print(PrintContent content, int top, int forward, String operation, boolean async) {
        // Both early checks report before any job starts, even when async is true.
        if (content.items.size() == 0) {
            notifyResult(PrintResult.NO_CONTENT, "", operation);
            return;
        }
        if (instance == null) {
            notifyResult(PrintResult.PRINTER_CLOSED, "", operation);
            return;
        }
        Runnable runnable = () -> {
            try {
                synchronized (lock) {
                    // Short-circuit && runs the steps in order and stops at the first false. Each
                    // failing step has already sent its own result, so PRINT_OK is sent only when
                    // all four succeed.
                    boolean flag = checkPaper(operation)
                            && advancePaper(1, top, forward, operation)
                            && printMixed(content, operation)
                            && advancePaper(2, top, forward, operation);
                    if (flag) notifyResult(PrintResult.PRINT_OK, "", operation);
                }
            } catch (NullPointerException e) {
                notifyResult(PrintResult.PRINTER_CLOSED, "", operation + " when got lock");
                e.printStackTrace();
            }

        };
        // With async the job runs on a new thread; otherwise it blocks the caller, including while
        // it waits for the lock.
        if (async) new Thread(runnable).start();
        else runnable.run();
    }

    /**
     * check paper before printing
     */
    public static boolean checkPaper(String operation) {
        // Expects a one-byte reply within 1000 ms. noPaperResponse gives NO_PAPER and okResponse
        // passes; anything else, including a timeout that leaves feedback null, gives PRINT_FAILED
        // with the bytes as text.
        String operation0 = operation + " firstCheckPaper";
        boolean flag = sendData(checkPaperCommand, operation0);
        if (flag) {
            feedback = readFeedback(1, 1000, operation0);
            // The label variants are chosen only when operation is exactly prepareToPrintLabel,
            // tested on the name before the suffix was added.
            boolean isLabelMode = Objects.equals(operation, "prepareToPrintLabel");
            if (Arrays.equals(feedback, noPaperResponse)) {
                notifyResult(isLabelMode ? PrintResult.PREPARE_LABEL_NO_PAPER : PrintResult.NO_PAPER, "", operation0);
                flag = false;
            } else if (Arrays.equals(feedback, okResponse)) {
                flag = true;
            } else {
                notifyResult(isLabelMode ? PrintResult.PREPARE_LABEL_FAILED : PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation0);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * advance paper (base on type map)
     * type 1 set top (base 56) before print
     * type 2 forward more paper after mixed print
     * type 3 and 6 tear label
     * type 4 set top (base 44)
     * type 5 second back paper
     *
     * @param top top calibration
     * @param type advance paper type
     */
    public static boolean advancePaper(int type, int top, int forward, String operation) {
        byte forwardLen;
        byte backLen;
        int fixedGap1;
        int fixedGap2;
        int fixedGap3;
        int finalTop;
        boolean isLabelMode;
        boolean flag = false;
        switch (type) {
            case 1:
                fixedGap1 = 56;
                fixedGap2 = 304;
                fixedGap3 = 8;
                // Clamps top to 8..304, so 2 becomes 8 and 400 becomes 304, then leaves the switch
                // for the common portion below with base 56.
                finalTop = top <= fixedGap3 ? fixedGap3 : Math.min(top, fixedGap2);

                break;
            case 2:
                // Clamps forward to 0..248; 0 means no extra feed and succeeds without sending
                // anything.
                forward = forward <= 0 ? 0 : Math.min(forward, 248);
                if (forward == 0) return true;
                operation += " forwardMorePaper " + (byte) forward;
                flag = sendData(new byte[]{}, operation);
                if (flag) {
                    // Waits up to 3000 ms for a six-byte reply; this type always reports plain
                    // NO_PAPER or PRINT_FAILED, never the label variants.
                    feedback = readFeedback(6, 3000, operation);
                    if (Arrays.equals(feedback, forwardNoPaperResponse)) {
                        notifyResult(PrintResult.NO_PAPER, "", operation);
                        flag = false;
                    } else if (Arrays.equals(feedback, forwardResponse)) {
                        flag = true;
                    } else {
                        notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                        flag = false;
                    }
                }
                return flag;
            case 3:
            case 6:
                String tearOperation = operation + " tearLabel";
                flag = sendData(tearLabelCommand, tearOperation);
                if (flag) {
                    // Waits up to 5000 ms for the six-byte tear reply. There are three outcomes:
                    // no paper, ok, or black flag not found, and anything else fails.
                    feedback = readFeedback(6, 5000, tearOperation);
                    isLabelMode = Objects.equals(operation, "prepareToPrintLabel");
                    if (Arrays.equals(feedback, tearNoPaperResponse)) {
                        notifyResult(isLabelMode ? PrintResult.PREPARE_LABEL_NO_PAPER : PrintResult.NO_PAPER, "", tearOperation);
                        flag = false;
                    } else {
                        if (Arrays.equals(feedback, tearOkResponse))
                            flag = true;
                        else if (Arrays.equals(feedback, tearBlackFlagResponse)) {
                            notifyResult(isLabelMode ? PrintResult.PREPARE_LABEL_BLACK_FLAG_NOT_FOUND : PrintResult.BLACK_FLAG_NOT_FOUND, "", tearOperation);
                            flag = false;
                        } else {
                            notifyResult(isLabelMode ? PrintResult.PREPARE_LABEL_FAILED : PrintResult.PRINT_FAILED, Arrays.toString(feedback), tearOperation);
                            flag = false;
                        }
                    }
                }
                return flag;
            case 4:
                fixedGap1 = 44;
                fixedGap2 = 300;
                fixedGap3 = 4;
                // Same positioning as type 1, but with base 44 and top clamped to 4..300, done
                // inline and returning directly.
                finalTop = top <= fixedGap3 ? fixedGap3 : Math.min(top, fixedGap2);
                if (finalTop == fixedGap1)
                    return true;
                if (finalTop < fixedGap1) {
                    // Backing up by base - top + 4 and then feeding 4 leaves a net move back of
                    // base - top; with base 44 and top 20 that is 28 back and 4 forward, 24 net.
                    backLen = (byte) (fixedGap1 - finalTop + 4);
                    String backOperation = operation + " setTop " + finalTop + " backPaper " + backLen;
                    flag = sendData(new byte[]{}, backOperation);
                    if (flag) {
                        feedback = readFeedback(6, 2000, backOperation);
                        if (Arrays.equals(feedback, backPaperResponse)) {
                            operation += " setTop " + finalTop + " forwardPaper 4";
                            flag = sendData(forwardFourCommand, operation);
                            if (flag) {
                                feedback = readFeedback(6, 1000, operation);
                                if (Arrays.equals(feedback, forwardNoPaperResponse)) {
                                    notifyResult(PrintResult.NO_PAPER, "", operation);
                                    flag = false;
                                } else if (Arrays.equals(feedback, forwardResponse)) {
                                    flag = true;
                                } else {
                                    notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                                    flag = false;
                                }
                            }
                        } else {
                            notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), backOperation);
                            flag = false;
                        }
                    }
                } else if (finalTop > fixedGap1) {

                    forwardLen = (byte) (finalTop - fixedGap1);
                    operation += " setTop " + finalTop + " forwardPaper " + forwardLen;
                    flag = sendData(new byte[]{}, operation);
                    if (flag) {
                        feedback = readFeedback(6, 3000, operation);
                        if (Arrays.equals(feedback, forwardNoPaperResponse)) {
                            notifyResult(PrintResult.NO_PAPER, "", operation);
                            flag = false;
                        } else if (Arrays.equals(feedback, forwardResponse)) {
                            flag = true;
                        } else {
                            notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                            flag = false;
                        }
                    }
                }
                return flag;
            case 5:
                operation += " secondBackPaper";
                // Only the back-paper reply counts as success; there is no separate no-paper case.
                flag = sendData(secondBackPaperCommand, operation);
                if (flag) {
                    feedback = readFeedback(6, 2000, operation);
                    if (!Arrays.equals(feedback, backPaperResponse)) {
                        notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                        flag = false;
                    }
                }
                return flag;
            default:
                // Unknown types fail without sending or reporting anything.
                return false;
        }
        //common portion
        if (finalTop == fixedGap1) return true;
        // Only type 1 gets here, and a top equal to the base needs no movement. A smaller top
        // backs up and then feeds 4: top 20 backs 40 and feeds 4, a net 36 = 56 - 20.
        if (finalTop < fixedGap1) {
            backLen = (byte) (fixedGap1 - finalTop + 4);
            String backOperation = operation + " setTop " + finalTop + " backPaper " + backLen;
            flag = sendData(new byte[]{}, backOperation);
            if (flag) {
                feedback = readFeedback(6, 2000, backOperation);
                if (Arrays.equals(feedback, backPaperResponse)) {
                    operation += " setTop " + finalTop + " forwardPaper 4";
                    flag = sendData(forwardFourCommand, operation);
                    if (flag) {
                        feedback = readFeedback(6, 1000, operation);
                        if (Arrays.equals(feedback, forwardNoPaperResponse)) {
                            notifyResult(PrintResult.NO_PAPER, "", operation);
                            flag = false;
                        } else if (Arrays.equals(feedback, forwardResponse)) {
                            flag = true;
                        } else {
                            notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                            flag = false;
                        }
                    }
                } else {
                    notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), backOperation);
                    flag = false;
                }
            }
        } else if (finalTop > fixedGap1) {

            // A larger top feeds the difference, so top 100 feeds 44.
            forwardLen = (byte) (finalTop - fixedGap1);
            operation += " setTop " + finalTop + " forwardPaper " + forwardLen;
            flag = sendData(new byte[]{}, operation);
            if (flag) {
                feedback = readFeedback(6, 3000, operation);
                if (Arrays.equals(feedback, forwardNoPaperResponse)) {
                    notifyResult(PrintResult.NO_PAPER, "", operation);
                    flag = false;
                } else if (Arrays.equals(feedback, forwardResponse)) {
                    flag = true;
                } else {
                    notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Prints parts in list order, labelling each as part i/size, and returns false at the first
     * failing part so later parts are not sent; otherwise the result is that of the last part
     * printed.
     */
    public static boolean printMixed(PrintContent content, String operation) {
        String pre = operation + " printMixed";
        String sub;
        int size = content.items.size();
        boolean flag = false;
        for (int i = 0; i < size; i++) {
            sub = pre + " part " + (i + 1) + "/" + size;
            Object part = content.items.get(i);
            if (part instanceof TextData) {
                if (!(flag = printText((TextData) part, sub))) return false;
            } else if (part instanceof BitmapData) {
                if (!(flag = printBitmap((BitmapData) part, sub))) return false;
            }
        }
        return flag;
    }

    public static boolean printBitmap(BitmapData bitmapData, String operation) {
        // Waits for the raster, then sends init, concentration and the left offset, then each
        // section as one write, expecting a seven-byte reply within 5000 ms after each; any
        // failure returns false at once.
        byte[][] bytes = bitmapData.getData();
        if (bytes == null) {
            // getData returned null, either after its 5000 ms wait or because the bitmap was null.
            notifyResult(PrintResult.NO_CONTENT, "", operation + "when getPrintBytes");
            return false;
        }

        operation += " printBmp";
        boolean flag = sendData(initCommand, operation + " init");
        if (flag && setConcentration(bitmapData.concentration, operation) && setLeft(bitmapData.left, operation)) {
            String operation1 = operation + " section ";
            int length = bytes.length;
            flag = false;
            for (int i = 0; i < length; i++) {
                operation = operation1 + (i + 1) + "/" + length;
                flag = sendData(bytes[i], operation);
                if (flag) {
                    feedback = readFeedback(7, 5000, operation);
                    if (Arrays.equals(feedback, sectionNoPaperResponse)) {
                        notifyResult(PrintResult.NO_PAPER, "", operation);
                        return false;
                    }
                    if (!Arrays.equals(feedback, sectionOkResponse)) {
                        notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation);
                        return false;
                    }
                } else return false;
            }
        } else return false;
        return flag;
    }

    public static boolean printText(TextData text, String operation) {
        String operation0 = operation + " printText";

        // Sends init and the optional settings, and a failure of any of them stops the text. Then
        // it sends the text in the printer's charset and waits up to 5000 ms for a seven-byte
        // reply: textNoPaperResponse gives NO_PAPER, and anything but textDoneResponse gives
        // PRINT_FAILED.
        boolean flag = sendData(initCommand, operation0 + " init");
        if (!(flag && setConcentration(text.concentration, operation0)
                && setAlign(text.align, operation0)
                && setLineHeight(text.lineHeight, operation0)
                && setPrintMode(text.bold, text.doubleHeight, text.doubleWidth, text.underline, operation0)))
            return false;
        flag = sendData(encode(text.text), operation0);
        if (flag) {
            feedback = readFeedback(7, 5000, operation0);
            if (Arrays.equals(feedback, textNoPaperResponse)) {
                notifyResult(PrintResult.NO_PAPER, "", operation0);
                flag = false;
            } else if (!Arrays.equals(feedback, textDoneResponse)) {
                notifyResult(PrintResult.PRINT_FAILED, Arrays.toString(feedback), operation0);
                flag = false;
            }
        } else return false;
        return flag;
    }

    /**
     * set concentration
     *
     * @param num print Concentration
     */
    public static boolean setConcentration(int num, String operation0) {
        operation0 += " setConcentration " + num;
        // The fourth byte is num XOR 0x72, so for num 10 the last two bytes are 0x0A and 0x78.
        return sendData(new byte[]{0x12, 0x60, (byte) num, (byte) (num ^ 0x72)}, operation0);
    }

    /**
     * set align type
     *
     * @param num 0:left, 1:center, 2:right
     */
    public static boolean setAlign(int num, String operation0) {
        // 0 sends nothing; any other value is labelled right unless it is 1, while the raw value
        // is still sent.
        if (num == 0) return true;
        operation0 = operation0 + " setAlign " + (num == 1 ? "center" : "right");
        return sendData(new byte[]{0x1B, 0x61, (byte) num}, operation0);
    }

    /**
     * set print mode
     *
     * @param bold         print bold or not
     * @param doubleHeight print doubleHeight or not
     * @param doubleWidth  print doubleWidth or not
     * @param underline    print underline or not
     */
    public static boolean setPrintMode(boolean bold, boolean doubleHeight, boolean doubleWidth, boolean underline, String operation0) {
        // Each flag is ORed into the third byte: bold 0x08, doubleHeight 0x10, doubleWidth 0x20,
        // underline 0x80, so bold with underline gives 0x88.
        int count = 3;
        byte[] command = {0x1B, 0x21, 0x00};
        StringBuilder mode = new StringBuilder(operation0).append(" setPrintMode");
        if (bold) {
            command[count - 1] |= 0x08;
            mode.append(" bold").append(" &");
        }
        if (doubleHeight) {
            command[count - 1] |= 0x10;
            mode.append(" doubleHeight").append(" &");
        }
        if (doubleWidth) {
            command[count - 1] |= 0x20;
            mode.append(" doubleWidth").append(" &");
        }
        if (underline) {
            command[count - 1] |= 0x80;
            mode.append(" underline").append(" &");
        }
        // With no flags set nothing is sent and success is returned.
        if (command[count - 1] == 0) return true;// no need set.
        // Drops the trailing " &", so the label ends as setPrintMode bold & underline.
        operation0 = mode.delete(mode.length() - 2, mode.length()).toString();
        return sendData(command, operation0);
    }

    /**
     * set left calibration
     *
     * @param length left offset, not sent when not positive
     */
    public static boolean setLeft(int length, String operation0) {
        // Zero or negative offsets send nothing and succeed.
        if (length > 0) {
            operation0 = operation0 + " setLeft " + length;
            return sendData(new byte[]{}, operation0);
        } else return true;
    }

    /**
     * set line Height
     *
     * @param height line height, not sent when 0
     */
    public static boolean setLineHeight(int height, String operation0) {
        // TextData keeps non-zero heights within 24..255; 255 is sent as the byte 0xFF.
        if (height == 0) return true;
        operation0 = operation0 + " setLineHeight " + height;
        return sendData(new byte[]{0x1B, 0x33, (byte) height}, operation0);
    }

    /**
     * get feedback
     *
     * @param responseLen → how much byte need to be read.
     */
    public static byte[] readFeedback(int responseLen, int timeout, String operation) {
        // Collects chunks from instance.read() into a buffer of responseLen bytes until it is full
        // or timeout ms pass. Returns null on timeout, which the callers' Arrays.equals checks
        // treat as a mismatch.
        byte[] feedback = new byte[responseLen];
        int readLen = 0;
        boolean finish = false;
        long currentTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - currentTime <= timeout) {
            byte[] r = instance.read();
            if (r != null) {
                // Bytes beyond responseLen are dropped: with responseLen 7, 5 bytes already read
                // and a 4-byte chunk, only 2 are copied.
                int len = Math.min(responseLen - readLen, r.length);
                System.arraycopy(r, 0, feedback, readLen, len);
                readLen += len;
                if (readLen == responseLen) {
                    finish = true;
                    break;
                }
            }
        }

        if (finish) {
            Log.i(operation + " feedback", Arrays.toString(feedback));
            return feedback;
        } else {
            Log.e(operation + " feedback", "null");
        }

        return null;
    }

    /**
     * send Data
     *
     * @param cmd order
     */
    public static boolean sendData(byte[] cmd, String operation) {
        // Reads once before writing and discards the result, so bytes left from an earlier reply
        // are less likely to be taken as this command's reply.
        instance.read();
        // A return of 1 from send counts as success. Anything else reports SEND_DATA_FAILED, or
        // the label variant when operation starts with prepareToPrintLabel.
        boolean flag = instance.send(cmd) == 1;
        if (!flag) {
            Log.e(operation, "send data to printer failed");
            notifyResult(operation.startsWith("prepareToPrintLabel") ? PrintResult.PREPARE_LABEL_SEND_DATA_FAILED : PrintResult.SEND_DATA_FAILED, "", operation);
        } else {
            Log.i(operation, "send data to printer success");
        }
        return flag;
    }

    /**
     * send result to upper layer
     *
     * @param result result
     * @param feedback feedback bytes
     */
	public static void notifyResult(PrintResult result, String feedback, String operation) {
        // The callback always runs on the main thread: directly when already there, otherwise
        // posted to mainHandler, so from a worker thread it runs after the log line below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(result, feedback, operation);
        } else {
            String finalFeedback = feedback;
            mainHandler.post(() -> callback.onResult(result, finalFeedback, operation));
        }
        // The feedback text is appended only when it is non-empty; feedback must not be null here.
        Log.i(operation + " onResult", result.toString() + (!feedback.equals("") ? ", feedbackBytes -> " + feedback : feedback));
    }

    public static byte[] encode(String txt) {
        // Starts from the bytes in the platform default charset, which are kept if the printer's
        // charset name is unsupported.
        byte[] bytes = txt.getBytes();
        try {
            bytes = txt.getBytes(instance.getCharset());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
