/*
 * A ten-button menu screen that routes each tap to a performance list. It works like the V2 menu
 * but lacks the number card, auto pay and print invoice buttons, and it has no static start
 * helper. onCreate inflates activity_my_performance_new, then initView finds the views and
 * attaches the listeners. One shared click listener turns the button id into an integer code for
 * ActivityLauncher.openMyPerformanceList, except the integral summary button, which opens the
 * popularize statistics screen.
 */
package net.valvoro.parking.pos.ui.myperformancenew;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.launch.ActivityLauncher;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MyPerformanceNewActivity extends BaseActivity {
    /**
     * All views are filled by initView and are null before onCreate runs.
     */
    public Button inviteRegisterButton;
    public Button buyMonthCardButton;
    public Button bindCarButton;
    public Button unpaidButton;
    public Button rechargeButton;
    public Button realNameButton;
    public Button carVerifyButton;
    public Button applyRecordButton;
    public Button integralRecordButton;
    public Button integralSummaryButton;
    public CommonTopbar topbar;
    /**
     * Only the left icon acts, finishing this screen; the other top bar callbacks are deliberately
     * empty.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };
    /**
     * Switches on the clicked view's id. The codes sent here match those used for the same buttons
     * in the V2 menu: invite 1, month card 2, bind car 3, up to integral record 9. Unlisted ids
     * are ignored.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_invite_register:
                ActivityLauncher.openMyPerformanceList((Context) this, 1);
                break;
            case R.id.btn_bind_car:
                ActivityLauncher.openMyPerformanceList((Context) this, 3);
                break;
            case R.id.btn_buy_month_card:
                ActivityLauncher.openMyPerformanceList((Context) this, 2);
                break;
            case R.id.btn_unpaid:
                ActivityLauncher.openMyPerformanceList((Context) this, 4);
                break;
            case R.id.btn_recharge:
                ActivityLauncher.openMyPerformanceList((Context) this, 5);
                break;
            case R.id.btn_real_name:
                ActivityLauncher.openMyPerformanceList((Context) this, 6);
                break;
            case R.id.btn_car_verify:
                ActivityLauncher.openMyPerformanceList((Context) this, 7);
                break;
            case R.id.btn_apply_record:
                ActivityLauncher.openMyPerformanceList((Context) this, 8);
                break;
            case R.id.btn_integral_record:
                ActivityLauncher.openMyPerformanceList((Context) this, 9);
                break;
            case R.id.btn_integral_summary:
                // The summary button opens the statistics screen directly instead of a coded list.
                ActivityLauncher.openMyPopularizeStat(this);
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because every findViewById result is used
        // without a null check.
        setContentView(R.layout.activity_my_performance_new);
        initView();
    }

    /**
     * Each id looked up here must exist in the layout, or the matching setOnClickListener call
     * throws a NullPointerException.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        inviteRegisterButton = findViewById(R.id.btn_invite_register);
        buyMonthCardButton = findViewById(R.id.btn_buy_month_card);
        bindCarButton = findViewById(R.id.btn_bind_car);
        unpaidButton = findViewById(R.id.btn_unpaid);
        rechargeButton = findViewById(R.id.btn_recharge);
        realNameButton = findViewById(R.id.btn_real_name);
        carVerifyButton = findViewById(R.id.btn_car_verify);
        applyRecordButton = findViewById(R.id.btn_apply_record);
        integralRecordButton = findViewById(R.id.btn_integral_record);
        integralSummaryButton = findViewById(R.id.btn_integral_summary);

        topbar.setListener(topbarListener);
        inviteRegisterButton.setOnClickListener(clickListener);
        bindCarButton.setOnClickListener(clickListener);
        buyMonthCardButton.setOnClickListener(clickListener);
        unpaidButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        realNameButton.setOnClickListener(clickListener);
        carVerifyButton.setOnClickListener(clickListener);
        applyRecordButton.setOnClickListener(clickListener);
        integralRecordButton.setOnClickListener(clickListener);
        integralSummaryButton.setOnClickListener(clickListener);
    }
}
