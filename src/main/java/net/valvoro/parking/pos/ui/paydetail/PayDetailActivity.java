/*
 * Shows one payment's details. onCreate builds a RecordDetailViewModel, binds the views,
 * subscribes to its resultLive, then reads the pay ID from the launching Intent and asks the view
 * model for that record, keeping a progress dialog open until the result arrives. A successful
 * result fills in the amount, order IDs, serial number, pay type and pay time. A failing code
 * shows a toast and closes the page. The print button, the top bar's left icon and the back key
 * each finish with RESULT_OK for the caller that used start().
 */
package net.valvoro.parking.pos.ui.paydetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.detail.viewmodel.RecordDetailViewModel;
import app.detail.viewmodel.RecordDetailViewModelFactory;
import app.util2.StringUtils;
import app.parking.data.PaymentDetail;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * 支付详情页面。
 */
public class PayDetailActivity extends BaseActivity {

    public CommonTopbar topbar;
    public TextView amountText;
    public InfoBlock orderIdBlock;
    public InfoBlock serialNumberBlock;
    public InfoBlock payTypeBlock;
    public InfoBlock payTimeBlock;
    public Button printButton;

    public RecordDetailViewModel viewModel;
    public String payId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        // The factory builds the view model, and ViewModelProvider keyed to this activity hands
        // back the same instance across configuration changes.
        viewModel = new ViewModelProvider(this, new RecordDetailViewModelFactory()).get(RecordDetailViewModel.class);
        initView();
        // The observer opened here closes the progress dialog that loadPayDetail shows, whichever
        // way the request ends.
        requestPayDetail();
        loadPayDetail();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        amountText = findViewById(R.id.tv_amount_money);
        orderIdBlock = findViewById(R.id.ib_order_id_list);
        serialNumberBlock = findViewById(R.id.ib_serial_number);
        payTypeBlock = findViewById(R.id.ib_pay_type);
        payTimeBlock = findViewById(R.id.ib_pay_time);
        printButton = findViewById(R.id.btn_print_order);

        topbar.setListener(topbarListener);
        printButton.setOnClickListener(printClickListener);
    }

    public final void showPayDetail(PaymentDetail detail) {
        ((ViewGroup) amountText.getParent()).setVisibility(View.VISIBLE);
        printButton.setVisibility(View.VISIBLE);
        amountText.setText(StringUtils.formatMoneyWithSymbol(detail.getAmount()));
        showOrderIds(detail.getOrderIds());
        serialNumberBlock.setDesc(StringUtils.truncate(detail.getSerialNumber()));
        payTypeBlock.setDesc(detail.getPayType());
        payTimeBlock.setDesc(detail.getPayTime());
    }

    /**
     * Comma-separated IDs are split and each truncated ID goes on its own line, so "A1,B2" becomes
     * truncate("A1") + "\n" + truncate("B2") + "\n". A single ID is truncated and shown as it is.
     */
    public final void showOrderIds(String orderId) {
        if (orderId.contains(",")) {
            String[] orders = orderId.split(",");
            StringBuffer buffer = new StringBuffer();
            for (String order : orders) {
                buffer.append(StringUtils.truncate(order)).append("\n");
            }
            orderIdBlock.setDesc(buffer.toString());
        } else {
            orderIdBlock.setDesc(StringUtils.truncate(orderId));
        }
    }

    public final void requestPayDetail() {
        viewModel.resultLive.observe(this, it -> {
            dismissProgressDialog();
            // Code 0 means success. Success with null data only shows a toast and leaves the page
            // open, while any other code shows the server message and closes the page without
            // setting a result.
            if (it.code == 0) {
                PaymentDetail payment = it.data;
                if (payment == null) {
                    showToast("数据错误");
                } else {
                    showPayDetail(payment);
                }
            } else {
                showToast("获取支付详情失败：" + it.message);
                finish();
            }
        });
    }

    public final void loadPayDetail() {
        // getStringExtra returns null when the extra is absent, and that value is passed on to the
        // fetch unchanged.
        payId = getIntent().getStringExtra(KEY_PAY_ID);
        showProgressDialog();
        viewModel.fetchRecordDetail(payId);
    }

    public final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Tapping print does nothing besides closing the page with RESULT_OK.
     */
    public View.OnClickListener printClickListener = v -> {
        finishWithResult();
    };

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finishWithResult();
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

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the default back handling finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private static final String KEY_PAY_ID = "payId";

    /**
     * 从父页面进入到支付详情页面。
     *
     * @param activity 父页面。
     * @param payId    支付的ID。
     */
    public static void start(Activity activity, String payId, int request) {
        // The request code goes to startActivityForResult so the caller can match the returned
        // result.
        Intent intent = new Intent(activity, PayDetailActivity.class);
        intent.putExtra(KEY_PAY_ID, payId);
        activity.startActivityForResult(intent, request);
    }
}
