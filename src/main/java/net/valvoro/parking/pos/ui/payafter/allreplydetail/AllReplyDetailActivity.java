/*
 * Shows one combined back-payment for several parking orders of one plate, and lets the user pay
 * by bank card or scan, open a separate POS-pay screen, or print receipts. onCreate binds the
 * views first, because loadIntentData writes into them. It then registers every LiveData observer
 * before loadIntentData and checkCitizenPayment issue their requests. A terminal payment comes
 * back through onActivityResult, and applyPayInfo stores it in payResult before asking the view
 * model to settle the orders. The settle observer either opens the payment detail or cancels the
 * terminal transaction by payResult's bill id.
 */
package net.valvoro.parking.pos.ui.payafter.allreplydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.dialog.ImageLoadingDialog;
import app.dialog.PictureDialog;
import app.payment.ui.PaymentViewModel;
import app.payment.ui.PaymentViewModelFactory;
import app.parking.data.ExemptItem;
import app.parking.data.LotDetail;
import app.parking.data.LotPage;
import app.parking.data.OrderImage;
import app.parking.data.PayItem;
import app.parking.data.PayOutcome;
import app.parking.data.PayRecord;
import app.util2.StringUtils;
import g.a.a.a.g0.pos.PosTransactions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.AllReplyDetailBlock;
import net.valvoro.parking.pos.ui.widget.ColorInfoBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * 一键补缴详情
 */
public class AllReplyDetailActivity extends BasePrintActivity {
    public CommonTopbar topbar;
    public TextView titleText;
    public ColorInfoBlock plateInfoBlock;
    public InfoBlock orderCountBlock;
    public InfoBlock durationBlock;
    public LinearLayout orderListLayout;
    public ConstraintLayout payScanLayout;
    public ConstraintLayout payCardLayout;
    public Button printOrderButton;
    public Button posPayButton;

    /**
     * Image URLs from the most recent bill-image response; cleared and refilled each time before
     * PictureDialog shows them.
     */
    public ArrayList<String> plateImageUrls = new ArrayList<>();
    public List<String> orderIds;
    public String carportNumber;
    public String streetId;
    /**
     * Stays null until the receipt response arrives; card and scan payment clicks do nothing while
     * it is null.
     */
    public LotPage orderDetail;
    /**
     * Set by applyPayInfo before the settle request, read by the settle-failure branch and the
     * ExemptItem branch of onActivityResult, and cleared after a successful settle.
     */
    public PayRecord payResult;

    /**
     * Passed unchanged to requestPrintReceipt on every print; nothing here changes it.
     */
    public int printCount = 10;

    public PaymentViewModel viewModel;

    public ImageLoadingDialog loadingDialog;

    /**
     * The extra keys must match those read in loadIntentData, and the clickListener reads
     * "carNumber" again.
     */
    public static void launch(Context ctx, ArrayList<String> orderIds, String carNumber, String carportNumber, String streetId) {
        Intent intent = new Intent(ctx, AllReplyDetailActivity.class);
        intent.putStringArrayListExtra("orderIdList", orderIds);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("carportNumber", carportNumber);
        intent.putExtra("streetId", streetId);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reply_detail);
        viewModel = new ViewModelProvider(this, new PaymentViewModelFactory()).get(PaymentViewModel.class);
        setTicketListener(viewModel);

        initView();
        observeViewModel();
        // Reads the extras and starts the receipt request; the progress dialog it shows is
        // dismissed by the receipt observer.
        loadIntentData();

        // The answer arrives through the check observer, which shows or hides posPayButton.
        viewModel.checkCitizenPayment();
    }

    public final void loadIntentData() {
        orderIds = getIntent().getStringArrayListExtra("orderIdList");
        String carNumber = getIntent().getStringExtra("carNumber");
        carportNumber = getIntent().getStringExtra("carportNumber");
        streetId = getIntent().getStringExtra("streetId");

        showProgressDialog();
        viewModel.loadReceipts(orderIds);

        plateInfoBlock.setDesc(carNumber);
        // The count comes from the id list, not the response; for example, three ids give "3单".
        orderCountBlock.setDesc(String.format(Locale.CHINA, "%d单", orderIds.size()));
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        titleText = findViewById(R.id.tv_order_title);
        plateInfoBlock = findViewById(R.id.cib_car_number);
        orderCountBlock = findViewById(R.id.ib_amount_order);
        durationBlock = findViewById(R.id.ib_amount_duration);
        orderListLayout = findViewById(R.id.ll_order_list);
        payScanLayout = findViewById(R.id.cl_scan_pay);
        payCardLayout = findViewById(R.id.cl_card_pay);
        printOrderButton = findViewById(R.id.btn_print_order);
        posPayButton = findViewById(R.id.btn_pos_pay);
        topbar.setListener(topbarListener);
        payScanLayout.setOnClickListener(clickListener);
        payCardLayout.setOnClickListener(clickListener);
        printOrderButton.setOnClickListener(clickListener);
        posPayButton.setOnClickListener(clickListener);
        // The right text is what triggers loadStatus for the first order.
        topbar.setRightTextVisible(true);
    }

    public final void showPlateImages() {
        PictureDialog.create(this, plateImageUrls, true).show();
    }

    public final void observeViewModel() {
        // Code 0 means success, and data is then a LotPage; any other code shows the server
        // message.
        viewModel.receipt.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showOrderDetail((LotPage) result.data);
            } else {
                showToast("获取一键补缴详情失败:" + result.message);
            }
        });

        // Handles the result of viewModel.refund, which applyPayInfo starts after a terminal
        // payment.
        viewModel.refund.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("支付成功");
                payResult = null;
                // Disabling both pay areas stops this screen from starting a second card or scan
                // payment for orders already settled.
                payScanLayout.setEnabled(false);
                payCardLayout.setEnabled(false);
                ActivityLauncher.openPayDetail(this, (String) result.data, -1);
            } else {
                showToast("支付失败:" + result.message);
                // The settle failed after the terminal charged, so the terminal transaction is
                // cancelled using the stored bill id.
                PosTransactions.cancelTrans(this, payResult.getBillId());
            }
        });

        viewModel.printText.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                // orderNo is an inherited field; both print paths tag the job with the first order
                // id only.
                orderNo = orderIds.get(0);
                printText((String) result.data);
            } else {
                dismissProgressDialog();
                showToast("获取订单小票失败:" + result.message);
            }
        });

        viewModel.printList.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = orderIds.get(0);
                printInvoices((List) result.data);
            } else {
                dismissProgressDialog();
                showToast("获取订单小票失败:" + result.message);
            }
        });

        // Only failures are reported; a successful print-status update is silent.
        viewModel.printStatus.observe(this, result -> {
            if (result.code != 0) {
                showToast("更新打印状态失败:" + result.message);
            }
        });

        viewModel.check.observe(this, result -> {
            if (result.code == 0) {
                // data is a Boolean deciding whether the POS-pay button is offered.
                posPayButton.setVisibility(((Boolean) result.data) ? View.VISIBLE : View.GONE);
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });

        // On success, data is a string that showDialog loads as an image URL.
        viewModel.status.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showDialog((String) result.data);
            } else {
                showToast("获取泊位列表失败:" + result.message);
            }
        });

        // Answers loadBills from a row tap; the images replace any earlier set before the picture
        // dialog opens.
        viewModel.list.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                Object images = result.data;
                if (images != null && ((List) images).size() != 0) {
                    plateImageUrls.clear();
                    for (OrderImage image : (List<OrderImage>) images) {
                        plateImageUrls.add(image.getImageUrl());
                    }
                    showPlateImages();
                } else {
                    showToast("车牌图片无法获取");
                }
            } else {
                showToast(result.message);
            }
        });
    }

    /**
     * Reuses one lazily created dialog and ignores calls while it is already showing, so a
     * repeated tap does not reload it.
     */
    public final void showDialog(String url) {
        if (loadingDialog == null) {
            loadingDialog = ImageLoadingDialog.create(this);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.loadImage(url);
        loadingDialog.show();
    }

    /**
     * Maps LotPage fields onto the screen: getPageIndex sets the plate colour, and getPageSize is
     * formatted as money in the title. The same getPageSize is also the amount handed to card and
     * scan payment. getLot is shown as a time span, and each LotDetail becomes one tappable
     * AllReplyDetailBlock row.
     */
    public final void showOrderDetail(LotPage detail) {
        if (detail == null) {
            return;
        }

        orderDetail = detail;

        ((ViewGroup) plateInfoBlock.getParent()).setVisibility(View.VISIBLE);

        plateInfoBlock.setColor(detail.getPageIndex());
        titleText.setText(StringUtils.formatMoneyWithSymbol(detail.getPageSize()));
        durationBlock.setDesc(StringUtils.formatTimeSpan(detail.getLot()));

        // Old rows are removed so that a repeated response does not duplicate the list.
        orderListLayout.removeAllViews();

        for (LotDetail item : detail.getItems()) {
            AllReplyDetailBlock view = new AllReplyDetailBlock(this);
            view.setData(item);
            view.setListener(blockListener);
            orderListLayout.addView(view);
        }
    }

    /**
     * Requires a non-empty order list and a ready printer. The reply arrives through the printText
     * or printList observer.
     */
    public final void printOrder() {
        if (orderIds == null || orderIds.size() == 0) {
            showToast("订单列表为空");
            return;
        }
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }

        showProgressDialog();

        // The plate is read back from the displayed text, trimmed, rather than from the intent.
        String plateNumber = plateInfoBlock.getTvInfoDesc().getText().toString().trim();
        StringBuffer buffer = new StringBuffer();
        // Joins the ids with commas and then drops the trailing comma; for example, A1, B2 gives
        // "A1,B2," and then "A1,B2".
        for (String id : orderIds) {
            buffer.append(id).append(",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        viewModel.requestPrintReceipt(buffer.toString(), plateNumber, printCount, plateInfoBlock.getPlateColor(),
                carportNumber, streetId, 1);
    }

    /**
     * The record is stored first so the settle observer can cancel the terminal transaction by its
     * bill id if settling fails.
     */
    public final void applyPayInfo(PayRecord record) {
        payResult = record;
        showProgressDialog();
        viewModel.refund(orderIds, record.getPayType(), record.getPlateNo());
    }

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
            showProgressDialog();
            // Only the first order's status is requested, even when several orders are listed.
            viewModel.loadStatus(orderIds.get(0));
        }
    };

    /**
     * The card and scan payments charge the total from getPageSize. The POS-pay path instead
     * passes the order ids and the plate number taken from the intent.
     */
    public View.OnClickListener clickListener = v -> {
        LotPage detail = orderDetail;
        switch (v.getId()) {
            case R.id.cl_card_pay:
                if (detail != null) {
                    PosTransactions.startBankCardPayment(this, detail.getPageSize());
                }
                break;
            case R.id.cl_scan_pay:
                if (detail != null) {
                    PosTransactions.startScanPay(this, detail.getPageSize());
                }
                break;
            case R.id.btn_print_order:
                printOrder();
                break;
            case R.id.btn_pos_pay:
                // The cast holds because orderIds comes from getStringArrayListExtra.
                ActivityLauncher.openPosPay(this, (ArrayList<String>) orderIds, getIntent().getStringExtra("carNumber"));
                break;
        }
    };

    /**
     * A row tap loads that order's bill images, and the list observer displays them.
     */
    public AllReplyDetailBlock.OnInfoDescClickListener blockListener = orderId -> {
        showProgressDialog();
        viewModel.loadBills(orderId);
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes that PosTransactions recognises are handled, and only when result
        // data came back.
        if (PosTransactions.isKnownRequestCode(requestCode) && data != null) {
            PayItem item = PosTransactions.parseResult(requestCode, data);
            // A PayOutcome without a record counts as a failed payment; one with a record goes on
            // to settle the orders.
            if (item instanceof PayOutcome) {
                PayRecord record = ((PayOutcome) item).getRecord();
                if (record == null) {
                    showToast("支付失败");
                } else {
                    applyPayInfo(record);
                }
            } else if (item instanceof ExemptItem) {
                ExemptItem information = (ExemptItem) item;
                // A non-exempt ExemptItem shows a refund failure and saves it with the fields of
                // the earlier payResult.
                if (!information.isExempt()) {
                    showToast("退款失败");
                    viewModel.saveFailedRefund(orderIds, payResult.getPayTime(), payResult.getBillId(),
                            payResult.getPlateNo(), payResult.getPayType(), payResult.getAmount());
                }
            }
        }
    }
}
