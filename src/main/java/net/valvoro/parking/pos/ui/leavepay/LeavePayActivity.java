/*
 * Payment screen for ending a parking order, opened with an order id. On every resume it shows a
 * progress dialog and asks the RefundViewModel for two things: the order record, which arrives on
 * result as an order number and an amount due, and the order detail, which arrives on detail. The
 * pay options appear only when the amount is positive and the pay state is not 6. A tap hands the
 * amount to the POS scan or bank-card flow, and onActivityResult parses what that flow returns. A
 * successful payment record is submitted through submitRefund. A successful save opens the pay
 * detail screen with request code 101, and when that screen returns RESULT_OK this one closes as
 * well.
 */
package net.valvoro.parking.pos.ui.leavepay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.parking.data.ExemptItem;
import app.parking.data.ParkingRecord;
import app.parking.data.PayItem;
import app.parking.data.PayOutcome;
import app.parking.data.PayRecord;
import app.parking.data.StatusCode;
import app.pos.refund.RefundViewModel;
import app.pos.refund.RefundViewModelFactory;
import app.util2.StringUtils;
import g.a.a.a.g0.pos.PosTransactions;

import java.util.Arrays;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.ColorInfoBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class LeavePayActivity extends BaseActivity {
    public CommonTopbar topbar;
    public TextView orderTitleText;
    public InfoBlock carportNumberBlock, carInTimeBlock, carOutTimeBlock, carInDurationBlock, discountBlock, refundBlock;
    public ColorInfoBlock carNumberBlock;
    public ConstraintLayout scanPayLayout, cardPayLayout;
    public Button backButton;

    /**
     * Set from the order's pay state in showOrderDetail. It is read together with amountDue in
     * refreshPayButtons.
     */
    public boolean isNoPayRequired;
    public String orderId, orderNo;
    /**
     * Taken from the StatusCode code of the record response. It is formatted for the title and
     * passed unchanged to both POS payment flows.
     */
    public int amountDue;
    public RefundViewModel viewModel;
    /**
     * Set in startPayment and cleared when the save succeeds. While it is held, a failed save
     * cancels its POS transaction.
     */
    public PayRecord currentPayOrder;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * The scan and card options both pass amountDue. The launched POS activity reports back
     * through onActivityResult.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.cl_scan_pay:
                PosTransactions.startScanPay(this, amountDue);
                break;
            case R.id.cl_card_pay:
                PosTransactions.startBankCardPayment(this, amountDue);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    };

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LeavePayActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public final void loadOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    public final void refreshPayButtons() {
        orderTitleText.setText(StringUtils.formatMoneyWithSymbol(amountDue));
        // For example, amountDue 0 shows only the back button, while amountDue 500 with a pay
        // state other than 6 shows both pay options.
        if (isNoPayRequired || amountDue <= 0) {
            scanPayLayout.setVisibility(View.GONE);
            cardPayLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            scanPayLayout.setVisibility(View.VISIBLE);
            cardPayLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }

    public final void observeViewModel() {
        // A failed detail load closes the screen. A successful load with null data only shows a
        // toast and keeps the screen open.
        viewModel.detail.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                showOrderDetail((ParkingRecord) result.data);
            } else {
                showToast("正常结束订单失败:" + result.message);
                finish();
            }

        });

        viewModel.result.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                // The StatusCode is reused as a pair: its message carries the order number used by
                // startPayment, and its code carries the amount due.
                orderNo = ((StatusCode) result.data).getMessage();
                amountDue = ((StatusCode) result.data).getCode();

                refreshPayButtons();
            } else {
                showToast("获取订单金额失败:" + result.message);
            }
        });

        // On success the pay options are hidden so the same order cannot be paid twice from this
        // screen. The saved result's data, as a String, is passed to the pay detail screen.
        viewModel.saveStatus.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("支付成功");
                currentPayOrder = null;
                scanPayLayout.setVisibility(View.GONE);
                cardPayLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                ActivityLauncher.openPayDetail(this, (String) result.data, 101);
            } else {
                showToast("支付失败:" + result.message);

                // Rolls back the POS transaction by its bill id when the server did not record the
                // payment.
                if (currentPayOrder != null) PosTransactions.cancelTrans(this, currentPayOrder.getBillId());
            }
        });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        orderTitleText = findViewById(R.id.tv_order_title);
        carportNumberBlock = findViewById(R.id.ib_carport_number);
        carNumberBlock = findViewById(R.id.cib_car_number);
        carInTimeBlock = findViewById(R.id.ib_car_in_time);
        carOutTimeBlock = findViewById(R.id.ib_car_out_time);
        carInDurationBlock = findViewById(R.id.ib_car_in_duration);
        discountBlock = findViewById(R.id.ib_discount);
        refundBlock = findViewById(R.id.ib_refund);
        scanPayLayout = findViewById(R.id.cl_scan_pay);
        cardPayLayout = findViewById(R.id.cl_card_pay);
        backButton = findViewById(R.id.btn_back);

        topbar.setListener(topbarListener);

        scanPayLayout.setOnClickListener(clickListener);
        cardPayLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the pay detail screen opened after a successful save. Any other code is
        // handled only if PosTransactions recognizes it and data is present.
        if (resultCode == RESULT_OK && requestCode == 101) {
            finish();
        } else if (PosTransactions.isKnownRequestCode(requestCode) && data != null) {
            PayItem payItem = PosTransactions.parseResult(requestCode, data);
            // A payment outcome without a record counts as a failed payment. Otherwise the record
            // is submitted to the server.
            if (payItem instanceof PayOutcome) {
                PayRecord payOrder = ((PayOutcome) payItem).getRecord();
                if (payOrder == null) {
                    showToast("支付失败");
                } else {
                    startPayment(payOrder);
                }
            } else if (payItem instanceof ExemptItem) {
                // A non-exempt result is handled as a failed refund. The order id is wrapped in a
                // one-element list and saved together with the fields of the held pay record.
                if (!((ExemptItem) payItem).isExempt()) {
                    showToast("退款失败");

                    //退款失败
                    viewModel.saveRefundRecords(Arrays.asList(orderId), currentPayOrder.getPayTime(), currentPayOrder.getBillId(), currentPayOrder.getPlateNo(), currentPayOrder.getPayType(), currentPayOrder.getAmount());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_pay);

        RefundViewModelFactory factory = new RefundViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(RefundViewModel.class);

        initView();
        observeViewModel();
        // The order id is read here because onResume, which runs after onCreate, uses it for both
        // requests.
        loadOrderId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run again on every resume, including each return from the POS or pay
        // detail screens. Whichever observer fires first dismisses the dialog.
        showProgressDialog();
        viewModel.loadRecord(orderId);
        viewModel.loadDetail(orderId);
    }

    /**
     * Makes the container of the info blocks visible, then fills them from the order. Park and
     * gate names pass through StringUtils.orDash, and the plate colour tints the car number block.
     */
    public final void showOrderDetail(ParkingRecord order) {
        ((ViewGroup) carportNumberBlock.getParent()).setVisibility(View.VISIBLE);
        String value = order.getCarType();
        carportNumberBlock.setDesc(value);

        value = StringUtils.orDash(order.getParkName());
        carNumberBlock.setDesc(value);

        value = String.valueOf(order.getPlateColor());
        carNumberBlock.setColor(order.getPlateColor());

        value = order.getInTime();
        carInTimeBlock.setDesc(value);

        value = StringUtils.orDash(order.getGateName());
        carOutTimeBlock.setDesc(value);

        value = StringUtils.formatTimeSpan(order.getRule());
        carInDurationBlock.setDesc(value);

        value = StringUtils.formatYuanWithUnit(order.getDurationMinutes());
        discountBlock.setDesc(value);

        value = StringUtils.formatYuanWithUnit(order.getRefundAmount());
        refundBlock.setDesc(value);

        //是否需要支付
        isNoPayRequired = order.getPayState() == 6;
        //刷新金额显示
        refreshPayButtons();
    }

    public final void startPayment(PayRecord payInfo) {
        // Stored before submitting, so that the saveStatus observer can cancel the transaction if
        // the save fails.
        currentPayOrder = payInfo;
        showProgressDialog();
        //提交支付结果
        viewModel.submitRefund(orderNo, payInfo.getPayType(), payInfo.getPlateNo(), payInfo.getAmount());
    }
}
