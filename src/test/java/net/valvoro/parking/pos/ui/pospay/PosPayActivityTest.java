/*
 * Pays a plate's arrears from the bound citizen's balance on PosPayActivity, reached from the
 * pay-after detail that AllReplyActivityTest.openDetail opens, or from an order's pos-pay button.
 * The main test moves the coupon to the second row through AccountCouponActivity's result and
 * pays. It then checks balance, coupon, order and log rows, the attendant's recovered money, the
 * promotion desk's arrears blocks and the printed receipt. Other tests cover a coupon that covers
 * the whole fee, a balance below the amount, and taking a coupon off a row. couponId keeps one
 * comma-joined entry per row, with "null" where a row has no coupon.
 */
package net.valvoro.parking.pos.ui.pospay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.payafter.HomeTabs;
import app.pos.viewmodel.WorkMenu;
import app.printer.service.MntPrintService;
import app.ui.adapter.AccountCouponAdapter;
import app.ui.adapter.PromotionAdapter;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.OrderActions;
import net.valvoro.parking.pos.ui.accountcoupon.AccountCouponActivity;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;
import net.valvoro.parking.pos.ui.payafter.allreply.AllReplyActivityTest;
import net.valvoro.parking.pos.ui.payafter.allreplydetail.AllReplyDetailActivity;
import net.valvoro.parking.pos.ui.promotionplatform.PromotionPlatformActivity;
import net.valvoro.parking.pos.ui.widget.PromotionBlock;
import net.valvoro.parking.pos.ui.workincentive.WorkIncentiveActivity;

/**
 * Paying a plate's arrears from the bound citizen's balance, with the coupon the server recommends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosPayActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void paysSeveralOrdersFromTheBalanceWithACoupon() {
        // As in ParkingPayActivityTest's setUp: Bluetooth on and the printer's static state
        // cleared before connectPrinter, so an earlier test's output is not read.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MntPrintService.instance = null;
        MntPrinter.printed.clear();
        HomeActivity home = HomeTabs.open(backend, R.id.ll_pay_after);
        HomeTabs.connectPrinter(home);
        AllReplyDetailActivity detail = AllReplyActivityTest.openDetail(home);
        // The balance-pay button appears only after the detail has loaded.
        StandInBackend.waitUntil(() -> detail.posPayButton.getVisibility() == View.VISIBLE);
        detail.posPayButton.performClick();
        PosPayActivity pay = Robolectric.buildActivity(PosPayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Two orders of two hours: 8.00 owed by the tariff, less the 2.00 coupon: 6.00 from the 50.00 balance.
        StandInBackend.waitUntil(() -> "¥ 6.00".equals(pay.multiAmountMoneyView.getText().toString()));
        // The unpaid line keeps the tariff's 8.00 while the amount to pay shows the 6.00 after the
        // coupon.
        assertEquals("¥ 8.00", pay.multiUnpaidDesc.getText().toString());
        // The attendant moves the coupon to the second order; the first has none ("null").
        HomeTabs.row(pay.orderList, 1).findViewById(R.id.ib_coupon).performClick();
        // The coupon picker is started for a result, and that result is handed back to pay below.
        ShadowActivity.IntentForResult picker = shadowOf(pay).getNextStartedActivityForResult();
        AccountCouponActivity coupons = Robolectric.buildActivity(AccountCouponActivity.class, picker.intent).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.rv_list);
        // The coupon list loads after setup, so row 0 is awaited before it is tapped.
        StandInBackend.waitUntil(() -> couponList.getAdapter().getItemCount() > 0);
        HomeTabs.tapRow(couponList, 0);
        // The picker's own result code and intent are passed back, as the system would deliver
        // them.
        shadowOf(pay).receiveResult(picker.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // After the move the first row has no coupon and the second holds cp1.
        assertEquals("null,cp1", pay.couponId);
        // Moving the coupon between rows leaves the total at 6.00.
        assertEquals("¥ 6.00", pay.multiAmountMoneyView.getText().toString());
        pay.multiPayMoneyView.performClick();
        Map<String, Object> citizen = backend.server.store.find("citizens", "id", "c1");
        StandInBackend.waitUntil(() -> pay.paySuccessGroup.getVisibility() == View.VISIBLE);

        // 5000 cents of balance less the 600 paid leaves 4400.
        assertEquals(4400, ((Number) citizen.get("balance")).intValue());
        // State 1 marks the coupon as used, and it is tied to the second order, the row it was
        // moved to.
        assertEquals(1, backend.server.store.find("coupons", "id", "cp1").get("state"));
        assertEquals("202404291400000000012", backend.server.store.find("coupons", "id", "cp1").get("orderId"));
        assertEquals(400, ((Number) backend.server.store.find("orders", "id", "202404291400000000012").get("money")).intValue());
        Map<String, Object> log = backend.server.store.find("posPayLogs", "id", pay.payTradeNo);
        // The payment log is keyed by the screen's payTradeNo and records the 600 actually taken
        // from the balance.
        assertEquals(600, ((Number) log.get("money")).intValue());

        // The attendant recovered 6.00 of arrears, and 粤E12345 has left the desk's arrears blocks.
        WorkMenu menu = new WorkMenu(backend);
        WorkIncentiveActivity incentive = Robolectric.buildActivity(WorkIncentiveActivity.class, menu.tap("工作激励情况")).setup().get();
        // The month total is awaited as the sign the figures have loaded; today's total is then
        // read.
        StandInBackend.waitUntil(() -> incentive.tvMonthRecoveredMoney.getText().length() > 0);
        assertEquals("6.00", incentive.tvTodayRecoveredMoney.getText().toString());
        menu.tap("推广台");
        // The desk is started by the menu's host activity after a wait, so its intent is polled
        // for.
        StandInBackend.waitUntil(() -> shadowOf(menu.host).peekNextStartedActivity() != null);
        PromotionPlatformActivity desk = Robolectric.buildActivity(PromotionPlatformActivity.class, shadowOf(menu.host).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> ((PromotionAdapter) ((RecyclerView) desk.findViewById(R.id.rv_list)).getAdapter()).getItems().size() > 0);
        // Each of the three arrears blocks shows "/0", with nothing left owed for the plate.
        for (int block : new int[]{R.id.pb_3, R.id.pb_4, R.id.pb_5}) {
            assertEquals("/0", ((PromotionBlock) desk.findViewById(block)).allCountView.getText().toString());
        }

        // The payment's receipt, downloaded as a picture, goes to the printer.
        pay.printInvoiceButton.performClick();
        // The receipt is printed once it has been downloaded, so the printer's output is polled
        // for.
        StandInBackend.waitUntil(() -> !MntPrinter.printed.isEmpty());
        assertTrue(MntPrinter.printed.get(0).startsWith("[image 192x"));
    }

    @Test
    public void aCouponCoveringAParkedCarsFeeNeedsNoPayment() {
        // 20 minutes: one 2.00 unit past the free quarter hour, all of it taken off by the 2.00 coupon.
        OrderActions.parkedFor(backend, "202405010830000000001", 20);
        OrderDetailActivity order = OrderActions.openOrder(backend, "202405010830000000001");
        PosPayActivity pay = OrderActions.tap(order, R.id.btn_pos_pay, PosPayActivity.class);
        // With the single order of this test the recommended coupon is the whole of couponId.
        StandInBackend.waitUntil(() -> "cp1".equals(pay.couponId));
        // A fee that the coupon fully covers brings up the free-exit dialog instead of a payment.
        assertTrue(pay.freeExitDialog != null && pay.freeExitDialog.isShowing());
    }

    @Test
    public void refusesToPayMoreThanTheBalance() {
        Map<String, Object> citizen = backend.server.store.find("citizens", "id", "c1");
        // 100 cents is 1.00, below the 6.00 to pay.
        citizen.put("balance", 100);
        AllReplyDetailActivity detail = AllReplyActivityTest.openDetail(HomeTabs.open(backend, R.id.ll_pay_after));
        StandInBackend.waitUntil(() -> detail.posPayButton.getVisibility() == View.VISIBLE);
        detail.posPayButton.performClick();
        PosPayActivity pay = Robolectric.buildActivity(PosPayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> "¥ 6.00".equals(pay.multiAmountMoneyView.getText().toString()));
        pay.multiPayMoneyView.performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the screen: no pay request reaches the server and the balance
        // stays at 100.
        assertEquals(0, HomeTabs.requests(backend, "v1/orders/clientPayOrders"));
        assertEquals(100, ((Number) citizen.get("balance")).intValue());
    }

    @Test
    public void takesTheCouponOffARow() {
        AllReplyDetailActivity detail = AllReplyActivityTest.openDetail(HomeTabs.open(backend, R.id.ll_pay_after));
        StandInBackend.waitUntil(() -> detail.posPayButton.getVisibility() == View.VISIBLE);
        detail.posPayButton.performClick();
        PosPayActivity pay = Robolectric.buildActivity(PosPayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> "¥ 6.00".equals(pay.multiAmountMoneyView.getText().toString()));
        // The second row's status is kept so the test can show that removing the first row's
        // coupon leaves it unchanged.
        String second = pay.orderAdapter.getItem(1).getPayStatus();

        // The first row's coupon, tapped again in the picker ("取消选中").
        HomeTabs.row(pay.orderList, 0).findViewById(R.id.ib_coupon).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(pay).getNextStartedActivityForResult();
        AccountCouponActivity coupons = Robolectric.buildActivity(AccountCouponActivity.class, picker.intent).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.rv_list);
        StandInBackend.waitUntil(() -> couponList.getAdapter().getItemCount() > 0);
        int held = 0;
        while (!"cp1".equals(((AccountCouponAdapter) couponList.getAdapter()).getItem(held).getCouponId())) held++;
        HomeTabs.tapRow(couponList, held);
        // RESULT_OK is passed explicitly here, with the picker's result intent.
        shadowOf(pay).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        // The first row has no pay status once its coupon is gone.
        assertNull(pay.orderAdapter.getItem(0).getPayStatus());
        assertEquals(second, pay.orderAdapter.getItem(1).getPayStatus());
        // With no coupon left the total goes back to the full 8.00.
        assertEquals("¥ 8.00", pay.multiAmountMoneyView.getText().toString());
    }
}
