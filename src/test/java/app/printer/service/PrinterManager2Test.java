/*
 * Tests printing through PrinterManager2 on a plain activity. setUp clears the shared print
 * service and the MntPrinter record and turns Bluetooth on; connectByScan sets a callback, inits
 * the manager and answers the label scan with ADDRESS. Every connect and print reports to the
 * callback, which adds "success:message" to results, and await polls the main looper until enough
 * results arrive. Tests cover a receipt printed line by line, reconnecting a remembered printer
 * without a new scan, and a printer failure reported to the callback. tearDown destroys the
 * manager and clears the failure so later tests start unaffected.
 */
package app.printer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import device.mnt.printer.sdk.MntPrinter;

/**
 * Printing as BasePrintActivity does it: PrinterManager2 picks the printer for this machine's
 * manufacturer (the Bluetooth printer reached through ScanController), the printer's address is
 * scanned once, and receipts go to the printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterManager2Test {
    /**
     * The printer's address the scan answers with, in Bluetooth form.
     */
    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    /**
     * Synchronized because results may be added from the service's handler thread while the test
     * reads them.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() {
        // Static state is reset here since each test would otherwise see the previous test's
        // service and printed lines.
        MntPrintService.instance = null;
        MntPrinter.printed.clear();
        MntPrinter.failure = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Releases the printer each time so the next test's init starts a new connection.
        PrinterManager2.destroy(activity);
        MntPrinter.failure = null;
    }

    @Test
    public void orderReceiptIsPrintedLineByLine() throws IOException {
        // On this machine the manager hands out MntPrintService.
        assertTrue(PrinterManager2.getPrinter() instanceof MntPrintService);
        connectByScan();
        // Exactly one result: the connect success, with nothing else reported.
        assertEquals(Collections.singletonList("true:连接成功"), results);
        results.clear();

        PrinterManager2.getPrinter().printInvoice(Arrays.asList(
                entry("text", "center", "l", "true", "停车缴费凭证", null),
                entry("text", "left", "s", "false", "车牌号：粤A12345", null),
                entry("text", "left", "s", "false", "应收金额：5.00元", null),
                entry("line", null, null, null, null, null),
                entry("image", null, null, null, null, "https://pay.example.com/order/1001"),
                entry("text", "center", "s", "false", "谢谢惠顾", null)));
        // One result is awaited since results was cleared; it is the report for the whole receipt.
        await(1);

        assertEquals("true:", results.get(0));
        // Each entry gives one printed line: a line entry gives 32 dashes, and an image entry with
        // a QR url prints a 300 by 300 image.
        assertEquals(Arrays.asList("停车缴费凭证", "车牌号：粤A12345", "应收金额：5.00元",
                "--------------------------------", "[image 300x300]", "谢谢惠顾"),
                MntPrinter.printed.subList(0, 6));

        // A receipt downloaded as an image prints at half its size.
        File receipt = new File(activity.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MntPrinter.printed.clear();
        // The 200 by 100 PNG prints at half size, 100 by 50.
        PrinterManager2.getPrinter().printImage(receipt.getPath());
        // Two results, as the receipt's report is still at index 0.
        await(2);
        assertEquals("true:", results.get(1));
        assertEquals("[image 100x50]", MntPrinter.printed.get(0));
    }

    @Test
    public void rememberedPrinterIsReconnectedWithoutScanning() throws InterruptedException {
        connectByScan();
        // As a print screen does when it pauses, so the closing report is not heard.
        PrinterManager2.getPrinter().setCallback(null);
        Thread reports = MntPrintService.getInstance().handlerThread;
        PrinterManager2.destroy(activity);
        // Waits up to ten seconds for the old handler thread to end, so none of its reports reach
        // the next callback.
        reports.join(10000);
        results.clear();

        PrinterManager2.getPrinter().setCallback((success, message) -> results.add(success + ":" + message));
        PrinterManager2.init(activity);
        await(1);
        // No scan started: the scanned address from the first connect is reused.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("true:连接成功", results.get(0));
    }

    @Test
    public void printerErrorsReachThePrintCallback() {
        // With a failure set, the connect fails and its report is false.
        MntPrinter.failure = "printer switched off";
        connectByScan();
        assertEquals("false:连接失败", results.get(0));

        // Printing without a connection is refused and reported false, without touching the file.
        PrinterManager2.getPrinter().printImage("/no/such/receipt.png");
        await(2);
        assertEquals("false:未连打印设备", results.get(1));
    }

    /**
     * Starts the printer as HomeActivity does and answers the scan of the printer's label.
     */
    private void connectByScan() {
        PrinterManager2.getPrinter().setCallback((success, message) -> results.add(success + ":" + message));
        PrinterManager2.init(activity);
        // The first activity started for result must be the zxing capture screen that scans the
        // label.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.callanor.zxing.CaptureActivity", scan.getComponent().getClassName());
        // Request code 11000 is the one the manager treats as the label scan.
        PrinterManager2.onActivityResult(11000, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ADDRESS));
        await(1);
    }

    /**
     * Polls every 10 ms, idling the main looper so posted callbacks run, for up to 10 seconds;
     * then fails unless at least count results arrived.
     */
    private void await(int count) {
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no print result", results.size() >= count);
    }

    /**
     * Builds one receipt entry; null fields are left unset for types that do not use them, such as
     * line.
     */
    private static InvoiceTextResponse entry(String type, String align, String size, String bold, String content, String qrCodeUrl) {
        InvoiceTextResponse entry = new InvoiceTextResponse();
        entry.setType(type);
        entry.setAlign(align);
        entry.setSize(size);
        entry.setIsBold(bold);
        entry.setContent(content);
        entry.setQrCodeUrl(qrCodeUrl);
        return entry;
    }
}
