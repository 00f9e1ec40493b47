/*
 * Covers the citizen-account screens reached from the home screen's settings tab against
 * StandInBackend. The first test reads the bound account's phone and balance, opens its coupon
 * list and its POS payment log down to one payment's detail, then unbinds. It binds again with the
 * code stored in the backend's "phoneCodes" table and checks the user's "citizenId" in the store
 * after each step. The second test first removes the binding, then checks that a short phone, a
 * short code and a wrong code are each refused with a toast and leave the user unbound.
 */
package net.valvoro.parking.pos.ui.accountbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.service.StandInBackend;
import app.ui.adapter.PosPayAdapter;
import app.payafter.HomeTabs;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.accountcoupon.AccountCouponActivity;
import net.valvoro.parking.pos.ui.bindpeopleaccount.BindPeopleAccountActivity;
import net.valvoro.parking.pos.ui.home.HomeActivity;
import net.valvoro.parking.pos.ui.pospaydetail.PosPayDetailActivity;
import net.valvoro.parking.pos.ui.pospayrecord.PosPayRecordActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBalanceActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheBoundCitizensBalanceCouponsAndPayLogThenRebinds() {
        HomeActivity home = HomeTabs.open(backend, R.id.ll_my_setting);
        // The account entry turns visible some time after the tab opens, so the test waits for it
        // before tapping.
        StandInBackend.waitUntil(() -> home.mySettingFragment.fbPeopleAccount.getVisibility() == android.view.View.VISIBLE);
        AccountBalanceActivity account = Robolectric.buildActivity(AccountBalanceActivity.class,
                HomeTabs.tap(home, home.mySettingFragment.getView(), R.id.fb_people_account)).setup().get();
        // The screen fills in its data asynchronously, so the phone text is awaited first; the
        // balance, formatted as "¥ 50.00", is asserted once the phone is shown.
        StandInBackend.waitUntil(() -> "13900000001".equals(account.accountDescView.getText().toString()));
        assertEquals("¥ 50.00", account.balanceView.getText().toString());

        // Coupons of the bound citizen.
        account.couponBlock.performClick();
        AccountCouponActivity coupons = Robolectric.buildActivity(AccountCouponActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.rv_list);
        // The seeded data gives the bound citizen two coupons, and the wait holds until both are
        // listed.
        StandInBackend.waitUntil(() -> couponList.getAdapter().getItemCount() == 2);

        // The POS payment log and one payment's detail.
        account.recordBlock.performClick();
        PosPayRecordActivity records = Robolectric.buildActivity(PosPayRecordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView recordList = records.findViewById(R.id.rv_list);
        StandInBackend.waitUntil(() -> ((PosPayAdapter) recordList.getAdapter()).getItem(0) != null);
        // HomeTabs.tapRow taps the first payment row, which starts the detail screen built next.
        HomeTabs.tapRow(recordList, 0);
        PosPayDetailActivity detail = Robolectric.buildActivity(PosPayDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        android.widget.TextView plate = detail.findViewById(R.id.tv_car_number);
        // The plate text fills in only after the payment's detail arrives, so it is awaited rather
        // than asserted.
        StandInBackend.waitUntil(() -> "粤E55555".equals(plate.getText().toString()));

        // Unbind, then bind again with the code the citizen received.
        Map<String, Object> user = backend.server.store.find("users", "id", "u1");
        // While an account is bound, this button unbinds it, and HomeTabs.confirm accepts the
        // confirmation dialog it shows.
        account.unbindButton.performClick();
        HomeTabs.confirm();
        StandInBackend.waitUntil(() -> "未绑定".equals(account.balanceView.getText().toString()));
        assertNull(user.get("citizenId"));

        // Once unbound, the same button starts the bind screen instead of unbinding.
        account.unbindButton.performClick();
        Intent bindIntent = shadowOf(account).getNextStartedActivity();
        BindPeopleAccountActivity bind = Robolectric.buildActivity(BindPeopleAccountActivity.class, bindIntent).setup().get();
        bind.mPhoneInput.setText("13900000001");
        bind.mGetVcodeButton.performClick();
        // Requesting a code stores it in "phoneCodes", and the test reads it back from there to
        // enter it.
        StandInBackend.waitUntil(() -> !backend.server.store.table("phoneCodes").isEmpty());
        bind.mVcodeInput.setText(String.valueOf(backend.server.store.table("phoneCodes").get(0).get("code")));
        bind.mBindButton.performClick();
        StandInBackend.waitUntil(bind::isFinishing);
        assertEquals("c1", user.get("citizenId"));
    }

    @Test
    public void refusesABindWithAShortPhoneOrAWrongCode() {
        // Removing "citizenId" before the home screen loads makes the user unbound from the start.
        backend.server.store.find("users", "id", "u1").remove("citizenId");
        HomeTabs.open(backend, R.id.ll_my_setting);
        // The bind screen is built straight from an explicit intent, not through the account
        // screen.
        BindPeopleAccountActivity bind = Robolectric.buildActivity(BindPeopleAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPeopleAccountActivity.class)).setup().get();
        // Seven digits is too short, and the refusal comes as a toast right away.
        bind.mPhoneInput.setText("1390000");
        bind.mGetVcodeButton.performClick();
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());

        bind.mPhoneInput.setText("13900000002");
        // A five-digit code is refused as incomplete.
        bind.mVcodeInput.setText("12345");
        bind.mBindButton.performClick();
        assertEquals("请输入完整的验证码", ShadowToast.getTextOfLatestToast());

        bind.mGetVcodeButton.performClick();
        StandInBackend.waitUntil(() -> !backend.server.store.table("phoneCodes").isEmpty());
        // Picks a six-digit code that differs from the one issued: if the stored code is "000000"
        // the test types "111111", otherwise it types "000000".
        bind.mVcodeInput.setText("000000".equals(backend.server.store.table("phoneCodes").get(0).get("code")) ? "111111" : "000000");
        bind.mBindButton.performClick();
        // The failure toast follows the server's answer, so the test waits on its prefix and then
        // asserts the full text.
        StandInBackend.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定用户失败"));
        assertEquals("绑定用户失败:验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server.store.find("users", "id", "u1").get("citizenId"));
    }
}
