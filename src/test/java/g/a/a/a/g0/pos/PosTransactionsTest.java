/*
 * Each test starts a card payment, scan payment or refund through PosTransactions from a plain
 * host activity. It then builds PayAppActivity from the intent that was launched and lets it
 * confirm or cancel. The result intent goes back into PosTransactions.parseResult with result code
 * 1000, and the returned value is cast to PayOutcome for payments and ExemptItem for refunds. The
 * refund test chains launches, so the sale's record supplies the trace number for the two later
 * cancelTrans calls.
 */
package g.a.a.a.g0.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Locale;

import com.dorsaza.PayAppActivity;

import app.parking.data.ExemptItem;
import app.parking.data.PayOutcome;
import app.parking.data.PayRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The hand-off to the terminal's payment app and back, as the order screens use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosTransactionsTest {
    /**
     * A host activity built per test instance; its shadow queues every startActivityForResult that
     * PosTransactions makes, and payApp takes them from that queue.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The payment app the last call started; its reply comes from confirm or cancel.
     */
    private PayAppActivity payApp() {
        // Removes the oldest pending launch from the shadow's queue, so each call consumes one
        // launch, and a start must come before every payApp call.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The request code PosTransactions chose must be one it recognises again when the reply
        // comes back.
        assertTrue(PosTransactions.isKnownRequestCode(started.requestCode));
        // The payment app is built from the very intent that was sent, so it reads the amount and
        // transaction type the caller wrote into it.
        return Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
    }

    private Intent reply(PayAppActivity payApp) {
        // The result intent set by confirm or cancel, which is what the caller's onActivityResult
        // would receive.
        return shadowOf(payApp).getResultIntent();
    }

    @Test
    public void confirmedCardPaymentIsPaidWithTheAmountAsked() {
        PosTransactions.startBankCardPayment(caller, 1999);
        PayAppActivity payApp = payApp();
        payApp.confirm(null);

        // The integer sent, 1999, must come back unchanged as the record's amount, so no rounding
        // or scaling happens across the round trip.
        PayRecord record = ((PayOutcome) PosTransactions.parseResult(1000, reply(payApp))).getRecord();
        assertEquals(1999, record.amount);
        // "U" is the pay type expected for a card payment confirmed with no channel.
        assertEquals("U", record.payType);
    }

    @Test
    public void theAmountAskedIsWrittenWithADecimalPointInAnyLocale() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so an amount formatted with the default
        // locale would be read back as a different number and the assertion below would fail.
        Locale.setDefault(Locale.GERMANY);
        try {
            PosTransactions.startBankCardPayment(caller, 1999);
            PayAppActivity payApp = payApp();
            payApp.confirm(null);

            assertEquals(1999, ((PayOutcome) PosTransactions.parseResult(1000, reply(payApp))).getRecord().amount);
        } finally {
            // Restores the JVM-wide default even on failure, so later tests do not run under the
            // German locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void scannedPaymentTakesItsWalletFromTheChannel() {
        PosTransactions.startScanPay(caller, 500);
        PayAppActivity payApp = payApp();
        // The channel string given to confirm is what sets payType, and "2" is expected for this
        // one.
        payApp.confirm("支付宝");

        PayRecord record = ((PayOutcome) PosTransactions.parseResult(1000, reply(payApp))).getRecord();
        assertEquals(500, record.amount);
        assertEquals("2", record.payType);
    }

    @Test
    public void cancelledPaymentIsNotPaid() {
        PosTransactions.startBankCardPayment(caller, 800);
        PayAppActivity payApp = payApp();
        payApp.cancel();

        // A cancel still yields a PayOutcome, only with a null record, so callers test getRecord
        // rather than the cast.
        assertNull(((PayOutcome) PosTransactions.parseResult(1000, reply(payApp))).getRecord());
    }

    @Test
    public void refundSucceedsOnlyForAPaymentMade() {
        PosTransactions.startBankCardPayment(caller, 300);
        PayAppActivity sale = payApp();
        sale.confirm(null);
        // The sale record's billId is the trace number that names the transaction to refund.
        String traceNo = ((PayOutcome) PosTransactions.parseResult(1000, reply(sale))).getRecord().billId;

        PosTransactions.cancelTrans(caller, traceNo);
        PayAppActivity refund = payApp();
        refund.confirm(null);
        assertTrue(((ExemptItem) PosTransactions.parseResult(1000, reply(refund))).isExempt());

        // A second refund of the same trace number is answered as not exempt.
        PosTransactions.cancelTrans(caller, traceNo);
        PayAppActivity again = payApp();
        again.confirm(null);
        assertFalse(((ExemptItem) PosTransactions.parseResult(1000, reply(again))).isExempt());
    }
}
