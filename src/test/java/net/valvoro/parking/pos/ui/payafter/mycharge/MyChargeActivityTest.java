/*
 * Opens the attendant's own charge list from the left top-bar icon on the pay-after tab, taps the
 * first charge, and checks that PayDetailActivity, built from the intent that tap started, shows
 * the charge's amount and serial number.
 */
package net.valvoro.parking.pos.ui.payafter.mycharge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.payafter.HomeTabs;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.paydetail.PayDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyChargeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void listsTheAttendantsChargesAndShowsOne() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_pay_after);
        MyChargeActivity charges = Robolectric.buildActivity(MyChargeActivity.class,
                HomeTabs.tap(home, home.payAfterFragment.getView(), R.id.iv_left_icon)).setup().get();
        // The list fills after setup, so row 0 is awaited before it is tapped.
        StandInBackend.waitUntil(() -> charges.adapter.getItem(0) != null);

        HomeTabs.tapRow(charges.recyclerView, 0);
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, HomeTabs.next(charges)).setup().get();
        // The amount text appears once the payment detail has loaded, so the serial number is only
        // read after this wait.
        StandInBackend.waitUntil(() -> "¥ 4.00".equals(detail.amountText.getText().toString()));
        assertEquals("4200000001", detail.serialNumberBlock.getTvInfoDesc().getText().toString());
    }
}
