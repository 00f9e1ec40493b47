/*
 * Shows one payment record, whose id arrives as the "id" intent extra, and lets the user print its
 * receipt. onCreate finds the views, subscribes to the view model and then asks it for the detail.
 * A detail result either fills the screen or, on any non-zero code, shows a toast and closes the
 * activity. The top bar's right icon asks the view model for ticket text, which is handed to the
 * inherited printText. Leaving by the back key or by the left icon sets RESULT_OK for the caller.
 */
package net.valvoro.parking.pos.ui.pospaydetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.Order;
import app.order.detail.OrderDetailViewModel;
import app.order.detail.OrderDetailViewModelFactory;
import app.util2.StringUtils;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class PosPayDetailActivity extends BasePrintActivity {

    /**
     * Read from the intent in loadDetail and reused by printTicket, so printing depends on the
     * detail load having run first, which onCreate ensures.
     */
    private String orderId;

    private OrderDetailViewModel viewModel;

    private CommonTopbar topbar;
    private TextView amountText;
    private View colorView;
    private TextView carNumberText;
    private InfoBlock serialNumberBlock;
    private InfoBlock peopleAccountBlock;
    private InfoBlock couponMoneyBlock;
    private InfoBlock orderIdListBlock;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PosPayDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pos_pay_detail);

        viewModel = new ViewModelProvider(this, new OrderDetailViewModelFactory()).get(OrderDetailViewModel.class);

        initView();
        observeViewModel();
        loadDetail();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK on the back key as well as on the left icon, so the caller sees the
        // same result either way.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        amountText = findViewById(R.id.tv_amount_money);
        colorView = findViewById(R.id.v_color);
        carNumberText = findViewById(R.id.tv_car_number);
        serialNumberBlock = findViewById(R.id.ib_serial_number);
        peopleAccountBlock = findViewById(R.id.ib_people_account);
        couponMoneyBlock = findViewById(R.id.ib_coupon_money);
        orderIdListBlock = findViewById(R.id.ib_order_id_list);
        topbar.setListener(topbarListener);
    }

    private void loadDetail() {

        orderId = getIntent().getStringExtra("id");

        showProgressDialog();

        viewModel.loadDetail(orderId);
    }

    private void printTicket() {

        showProgressDialog();

        // The ticket request uses the same id as the detail; its reply arrives on ticketLiveData,
        // whose observer closes the progress dialog shown here.
        viewModel.requestTicket(orderId);
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightIconClick() {
            printTicket();
        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            finishWithResult();
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    private void showDetail(Order order) {
        amountText.setText(StringUtils.formatYuanWithUnit(order.getAmount()));
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(order.getPlateColor()));
        carNumberText.setText(StringUtils.orDash(order.getPlateNumber()));
        serialNumberBlock.setDesc(StringUtils.truncate(order.getSerialNumber()));
        peopleAccountBlock.setDesc(order.getPeopleAccount());
        // Only a positive coupon amount is shown, with a leading minus sign; a zero or negative
        // amount shows a fixed placeholder text instead.
        couponMoneyBlock.setDesc(order.getCouponMoney() > 0 ? "-" + StringUtils.formatYuanWithUnit(order.getCouponMoney()) : "无");
        showOrderIds(order.getOrderIds());
    }

    private void showOrderIds(String orderIds) {
        // A comma-separated list is split, and each id is truncated and followed by a newline, so
        // "A,B" becomes "A\nB\n" after truncation; a single id is only truncated, with no newline.
        if (orderIds.contains(",")) {
            String[] ids = orderIds.split(",");
            StringBuffer buffer = new StringBuffer();
            for (String id : ids) {
                buffer.append(StringUtils.truncate(id))
                        .append("\n");
            }
            orderIdListBlock.setDesc(buffer.toString());
        } else {
            orderIdListBlock.setDesc(StringUtils.truncate(orderIds));
        }
    }

    private void observeViewModel() {

        viewModel.detailLiveData.observe(this, result -> {

            dismissProgressDialog();

            // Code 0 means success, and result.data is cast to Order; any other code closes the
            // screen, since there is no detail to show.
            if (result.code == 0) {
                showDetail((Order) result.data);
            } else {
                showToast("获取缴费详情失败：" + result.message);
                finish();
            }
        });

        viewModel.ticketLiveData.observe(this, result -> {

            dismissProgressDialog();

            // On success the ticket text in result.data goes straight to printText; a failure only
            // shows a toast and leaves the screen open.
            if (result.code == 0) {
                showToast("开始打印...");
                printText((String) result.data);
            } else {
                showToast("获取小票失败:" + result.message);
            }
        });
    }
}
