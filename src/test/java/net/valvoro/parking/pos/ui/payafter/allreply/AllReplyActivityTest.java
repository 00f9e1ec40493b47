/*
 * Tests the one-tap arrears screen (一键补缴) and the pay screen it leads to. openDetail searches
 * 粤E12345, checks that paying with nothing chosen is refused, selects all orders and builds
 * AllReplyDetailActivity from the started intent; PosPayActivityTest reuses it. payByCard taps
 * card payment, answers the payment app and hands its result back to the detail screen. The tests
 * check the payments and orders tables after a confirmed and a cancelled payment, the extras the
 * one-tap button sends, and the plate input after a reset.
 */
package net.valvoro.parking.pos.ui.payafter.allreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorsaza.PayAppActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.parking.util.ClickThrottle;
import app.payafter.HomeTabs;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.payafter.allreplydetail.AllReplyDetailActivity;
import net.valvoro.parking.pos.ui.paydetail.PayDetailActivity;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;

/**
 * 一键补缴: a plate's unpaid orders, chosen together and paid on the terminal's payment app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllReplyActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** From the post-paid tab: the plate's unpaid orders, all chosen, on the pay screen. */
    public static AllReplyDetailActivity openDetail(HomeActivity home) {
        // Selecting the pay-after tab first gives payAfterFragment a view whose button can be
        // tapped.
        HomeTabs.select(home, R.id.ll_pay_after);
        AllReplyActivity reply = Robolectric.buildActivity(AllReplyActivity.class,
                HomeTabs.tap(home, home.payAfterFragment.getView(), R.id.btn_all_reply)).setup().get();
        reply.carInputBlock.setOriNumber("粤E12345");
        reply.searchButton.performClick();
        // The search for the plate returns its two unpaid orders.
        StandInBackend.waitUntil(() -> reply.adapter.getItemCount() == 2);
        reply.replyText.performClick();
        // Replying before any order is chosen gives only the toast "请选择订单".
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());

        reply.selectAllRadio.performClick();
        // Selecting all adds the two orders at 4.00 each, shown as ¥ 8.00.
        assertEquals("¥ 8.00", reply.amountMoneyText.getText().toString());
        reply.replyText.performClick();
        HomeTabs.next(reply);
        // The detail screen is started only after a wait, so the test polls for it before building
        // it.
        StandInBackend.waitUntil(() -> shadowOf(reply).peekNextStartedActivity() != null);
        AllReplyDetailActivity detail = Robolectric.buildActivity(AllReplyDetailActivity.class, HomeTabs.next(reply)).setup().get();
        // The title fills with the total once the detail has loaded.
        StandInBackend.waitUntil(() -> "¥ 8.00".equals(detail.titleText.getText().toString()));
        return detail;
    }

    /** Taps card payment and answers the payment app: confirmed or cancelled. */
    static void payByCard(AllReplyDetailActivity detail, boolean confirm) {
        detail.payCardLayout.performClick();
        // The card tap starts the payment app for a result; that request is the one taken here.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // Clearing the queue keeps the payment app's intent out of the way, so a later
        // getNextStartedActivity sees only what follows the payment.
        shadowOf(detail).clearNextStartedActivities();
        PayAppActivity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
        // The request carries the amount as text in yuan, "8.00" for the 800 shown as cents
        // elsewhere.
        assertEquals("8.00", payApp.request.optString("amt"));
        if (confirm) payApp.confirm(null); else payApp.cancel();
        // RESULT_OK is passed for both answers; what the detail screen receives beyond that is the
        // result intent payApp set.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payApp).getResultIntent());
    }

    @Test
    public void paysAPlatesArrearsTogetherOnTheTerminal() {
        AllReplyDetailActivity detail = openDetail(HomeTabs.open(backend, R.id.ll_pay_after));
        payByCard(detail, true);

        List<Map<String, Object>> payments = backend.server.store.table("payments");
        // The table already holds one payment, so the card payment makes it two and is read at
        // index 1.
        StandInBackend.waitUntil(() -> payments.size() == 2);
        Map<String, Object> payment = payments.get(1);
        assertEquals("U", payment.get("method"));
        // One payment of 800 covers both orders, whose ids are compared as a set because their
        // order in the list is not fixed.
        assertEquals(800, ((Number) payment.get("money")).intValue());
        assertEquals(Set.of("202404280900000000011", "202404291400000000012"), Set.of(String.valueOf(payment.get("orderIds")).split(",")));
        assertTrue(String.valueOf(payment.get("traceNumber")).startsWith("000001-"));
        // The first order now records 400 paid, where a cancelled payment leaves it at 0.
        assertEquals(400, ((Number) backend.server.store.find("orders", "id", "202404280900000000011").get("money")).intValue());
        StandInBackend.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payDetail = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), payDetail.getComponent().getClassName());
        // After the payment the detail screen opens PayDetailActivity with the new payment's id as
        // payId.
        assertEquals(payment.get("id"), payDetail.getStringExtra("payId"));
    }

    @Test
    public void aCancelledPaymentLeavesTheOrdersUnpaid() {
        AllReplyDetailActivity detail = openDetail(HomeTabs.open(backend, R.id.ll_pay_after));
        payByCard(detail, false);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A cancel adds no payment row and leaves the order's money at 0.
        assertEquals(1, backend.server.store.table("payments").size());
        assertEquals(0, ((Number) backend.server.store.find("orders", "id", "202404280900000000011").get("money")).intValue());
    }

    @Test
    public void oneTapGathersAllThePlatesArrears() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_pay_after);
        AllReplyActivity reply = Robolectric.buildActivity(AllReplyActivity.class,
                HomeTabs.tap(home, home.payAfterFragment.getView(), R.id.btn_all_reply)).setup().get();
        reply.carInputBlock.setOriNumber("粤E12345");
        // The one-tap button gathers the plate's orders itself, with no search or selection first.
        reply.allReplyButton.performClick();
        HomeTabs.next(reply);
        StandInBackend.waitUntil(() -> shadowOf(reply).peekNextStartedActivity() != null);
        Intent detail = HomeTabs.next(reply);
        // The started intent lists both unpaid order ids and carries the plate and its space
        // ZM002.
        assertEquals(Set.of("202404280900000000011", "202404291400000000012"), Set.copyOf(detail.getStringArrayListExtra("orderIdList")));
        assertEquals("粤E12345", detail.getStringExtra("carNumber"));
        assertEquals("ZM002", detail.getStringExtra("carportNumber"));
    }

    @Test
    public void resetShowsThePlatePrefixAgainAfterAnotherPlateType() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_pay_after);
        AllReplyActivity reply = Robolectric.buildActivity(AllReplyActivity.class,
                HomeTabs.tap(home, home.payAfterFragment.getView(), R.id.btn_all_reply)).setup().get();
        CardNumberInputBlock input = reply.carInputBlock;
        // The green tab switches to the longer plate type, here an eight-character plate.
        input.greenTab.performClick();
        input.setText("粤E12345D");
        // Zeroing lastClickTime stops the click throttle from dropping the reset tap.
        ClickThrottle.lastClickTime = 0;
        reply.topbar.ivRightIcon.performClick();
        StringBuilder shown = new StringBuilder();
        // The input cells are joined in order; after the reset only the prefix 粤E is shown.
        for (TextView cell : input.mainInputViews) shown.append(cell.getText());
        assertEquals("粤E", shown.toString());
    }
}
