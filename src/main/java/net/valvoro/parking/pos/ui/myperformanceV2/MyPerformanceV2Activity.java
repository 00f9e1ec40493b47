/*
 * A menu screen whose buttons each open a performance list. On create it inflates its layout,
 * finds every button and the top bar, and attaches one shared click listener to all of them. That
 * listener maps each button id to a fixed integer code and passes the code to
 * ActivityLauncher.openMyPerformanceList. The one exception is the integral summary button, which
 * opens the popularize statistics screen instead. The top bar's left icon closes the screen.
 */
package net.valvoro.parking.pos.ui.myperformanceV2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.launch.ActivityLauncher;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MyPerformanceV2Activity extends BaseActivity {
    /**
     * Builds an explicit Intent with no extra flags, so the caller should pass an Activity
     * context; starting from a plain application Context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPerformanceV2Activity.class);
        context.startActivity(intent);
    }

    /**
     * The views are assigned in initView and stay null until onCreate has run.
     */
    public Button inviteRegisterButton;
    public Button buyMonthCardButton;
    public Button buyNumCardButton;
    public Button bindCarButton;
    public Button unpaidButton;
    public Button rechargeButton;
    public Button realNameButton;
    public Button carVerifyButton;
    public Button applyRecordButton;
    public Button autoPayButton;
    public Button printInvoiceButton;
    public Button integralRecordButton;
    public Button integralSummaryButton;
    public CommonTopbar topbar;

    /**
     * Only the left icon does anything: it finishes this activity and returns to the previous
     * screen; the other three callbacks are left empty.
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
     * A single listener serves all buttons by switching on the clicked view's id; an id not listed
     * falls through and does nothing. The codes do not follow the order of the buttons: bind car
     * sends 3, month card sends 2, and number card sends 10. Using R.id values as case labels
     * needs them to be compile-time constants, as they are in an app module.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_invite_register:
                // Inside the lambda, this is the enclosing activity, so the list opens on top of
                // this screen.
                ActivityLauncher.openMyPerformanceList((Context) this, 1);
                break;
            case R.id.btn_bind_car:
                ActivityLauncher.openMyPerformanceList((Context) this, 3);
                break;
            case R.id.btn_buy_month_card:
                ActivityLauncher.openMyPerformanceList((Context) this, 2);
                break;
            case R.id.btn_buy_num_card:
                ActivityLauncher.openMyPerformanceList((Context) this, 10);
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
            case R.id.btn_auto_pay:
                ActivityLauncher.openMyPerformanceList((Context) this, 11);
                break;
            case R.id.btn_print_invoice:
                ActivityLauncher.openMyPerformanceList((Context) this, 12);
                break;
            case R.id.btn_integral_record:
                ActivityLauncher.openMyPerformanceList((Context) this, 9);
                break;
            case R.id.btn_integral_summary:
                // This button bypasses the list launcher and opens the statistics screen with no
                // code.
                ActivityLauncher.openMyPopularizeStat(this);
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content view;
        // if it were missing, every lookup would return null and the first setListener call would
        // throw.
        setContentView(R.layout.activity_my_performance_v2);

        initView();
    }

    /**
     * Every button looked up here must exist in activity_my_performance_v2, because each reference
     * is used right away without a null check.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        inviteRegisterButton = findViewById(R.id.btn_invite_register);
        buyMonthCardButton = findViewById(R.id.btn_buy_month_card);
        buyNumCardButton = findViewById(R.id.btn_buy_num_card);
        bindCarButton = findViewById(R.id.btn_bind_car);
        unpaidButton = findViewById(R.id.btn_unpaid);
        rechargeButton = findViewById(R.id.btn_recharge);
        realNameButton = findViewById(R.id.btn_real_name);
        carVerifyButton = findViewById(R.id.btn_car_verify);
        applyRecordButton = findViewById(R.id.btn_apply_record);
        autoPayButton = findViewById(R.id.btn_auto_pay);
        printInvoiceButton = findViewById(R.id.btn_print_invoice);
        integralRecordButton = findViewById(R.id.btn_integral_record);
        integralSummaryButton = findViewById(R.id.btn_integral_summary);

        // Listeners are attached only after all lookups are done, so one shared clickListener
        // instance serves all thirteen buttons.
        topbar.setListener(topbarListener);
        inviteRegisterButton.setOnClickListener(clickListener);
        bindCarButton.setOnClickListener(clickListener);
        buyMonthCardButton.setOnClickListener(clickListener);
        buyNumCardButton.setOnClickListener(clickListener);
        unpaidButton.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        realNameButton.setOnClickListener(clickListener);
        carVerifyButton.setOnClickListener(clickListener);
        applyRecordButton.setOnClickListener(clickListener);
        autoPayButton.setOnClickListener(clickListener);
        printInvoiceButton.setOnClickListener(clickListener);
        integralRecordButton.setOnClickListener(clickListener);
        integralSummaryButton.setOnClickListener(clickListener);
    }


}
