/*
 * Shows a personal QR image and a row of buttons, each of which opens one shared QrCodeDialog with
 * a QR address stored in a field. onCreate requests three things: the QR addresses, a switch for
 * the invitation code's visibility, and a config map that decides which buttons are visible.
 * showQrcodes stores every address but loads only the personal one into the page; the show methods
 * read those fields later. Before that data arrives, a button press passes null to the dialog. The
 * dialog's listener either fetches receipt content for printing or switches between the quick-pay
 * and arrears QR codes.
 */
package net.valvoro.parking.pos.ui.inviteqrcodenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.QrCodeDialog;
import app.viewmodel.invoice.InvoiceViewModel;
import app.viewmodel.invoice.InvoiceViewModelFactory;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.Map;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 显示用于邀请用户注册和其他操作的二维码页面。
 * 该活动包含个人二维码显示、各种功能按钮以及顶部栏的标题和操作按钮。
 */
public class InviteQrcodeNewActivity extends BasePrintActivity {

    // Views
    public CommonTopbar topbar; // 顶部栏
    public ImageView personQrcodeView; // 个人二维码
    public TextView registerText; // 注册文本
    public TextView invitationCodeText; // 邀请码文本
    public TextView noDataText; // 无数据文本
    public Button registerButton; // 注册按钮
    public Button monthCardButton; // 月卡按钮
    public Button bindButton; // 绑定按钮
    public Button rechargeButton; // 充值按钮
    public Button paymentButton; // 支付按钮
    public Button realNameButton; // 实名认证按钮
    public Button carVerifyButton; // 车辆认证按钮
    public Button autoPayButton; // 无感停车按钮
    public Button numCardButton; // 次卡按钮

    // QR Code dialog
    public QrCodeDialog dialog; // 二维码对话框

    // QR Codes and titles
    public String posMainQrcode; // 个人二维码
    /**
     * Set by the network status observer; when null or empty, the personal dialog falls back to a
     * fixed title.
     */
    public String personTitle; // 人员标题
    public String registerCode; // 注册码
    public String monthCardCode; // 月卡码
    public String bindCode; // 绑定码
    public String rechargeCode; // 充值码
    public String chargeSearchCode; // 收费搜索码
    public String chargeListCode; // 收费列表码
    public String realNameCode; // 实名认证码
    public String vehicleCertCode; // 车辆认证码
    public String autoPayCode; // 无感停车码
    public String numCardCode; // 次卡码

    // ViewModel
    public InvoiceViewModel viewModel; // 发票视图模型

    // Topbar listener
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish(); // 返回按钮点击事件
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {
        }
    };

    // Click listener for all buttons
    public View.OnClickListener clickListener = v -> {
        // Dispatches on the clicked view id; an id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_person_qrcode:
                showPersonQrcodeDialog(); // 点击个人二维码显示对话框
                break;
            case R.id.btn_register_qrcode:
                showRegisterDialog(); // 点击注册按钮显示注册对话框
                break;
            case R.id.btn_month_card_qrcode:
                showMonthCardDialog(); // 点击月卡按钮显示月卡对话框
                break;
            case R.id.btn_bind_qrcode:
                showBindDialog(); // 点击绑定按钮显示绑定对话框
                break;
            case R.id.btn_recharge_qrcode:
                showRechargeDialog(); // 点击充值按钮显示充值对话框
                break;
            case R.id.btn_payment_qrcode:
                showQuickPayDialog(); // 点击支付按钮显示快速支付对话框
                break;
            case R.id.btn_realname_verify_qrcode:
                showRealNameDialog(); // 点击实名认证按钮显示实名认证对话框
                break;
            case R.id.btn_car_verify_qrcode:
                showCarVerifyDialog(); // 点击车辆认证按钮显示车辆认证对话框
                break;
            case R.id.btn_auto_pay:
                showAutoPayDialog(); // 点击无感停车按钮显示无感停车对话框
                break;
            case R.id.btn_num_card:
                showNumCardDialog(); // 点击次卡按钮显示次卡对话框
                break;
            default:
                break;
        }
    };

    // QR Code dialog action listener
    public QrCodeDialog.QrActionListener qrActionListener = new QrCodeDialog.QrActionListener() {
        @Override
        public void onPrintOrder(int orderId) {
            // The dialog is closed before the progress dialog appears. The order id comes from the
            // dialog; the show methods here give it ids 0 to 10 through setOrderId.
            dismissDialog(); // 关闭对话框
            showProgressDialog();
            viewModel.fetchPaymentStatus(orderId); // 获取小票内容
        }

        @Override
        public void onSecondOperation(int optionId) {
            // Only the quick-pay (5) and arrears (6) dialogs set a second text. Pressing the
            // second action on quick pay opens arrears, and on arrears opens quick pay again. Any
            // other id is ignored.
            if (optionId == 5) {
                showArrearsDialog(); // 转到欠费对话框
            } else if (optionId == 6) {
                showQuickPayDialog(); // 转到快速支付对话框
            }
        }
    };

    /**
     * 关闭对话框
     */
    public final void dismissDialog() {
        // The null check is needed because the dialog does not exist until a show method has run
        // once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss(); // 关闭对话框
        }
    }

    /**
     * 初始化视图组件及其监听器
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        personQrcodeView = findViewById(R.id.iv_person_qrcode);
        registerText = findViewById(R.id.tv_register);
        invitationCodeText = findViewById(R.id.tv_invitation_code);
        registerButton = findViewById(R.id.btn_register_qrcode);
        monthCardButton = findViewById(R.id.btn_month_card_qrcode);
        bindButton = findViewById(R.id.btn_bind_qrcode);
        rechargeButton = findViewById(R.id.btn_recharge_qrcode);
        paymentButton = findViewById(R.id.btn_payment_qrcode);
        realNameButton = findViewById(R.id.btn_realname_verify_qrcode);
        carVerifyButton = findViewById(R.id.btn_car_verify_qrcode);
        autoPayButton = findViewById(R.id.btn_auto_pay);
        numCardButton = findViewById(R.id.btn_num_card);
        noDataText = findViewById(R.id.tv_no_data);

        topbar.setListener(topbarListener); // 设置顶部栏监听器

        // One shared listener serves the image and all nine buttons; it tells them apart by view
        // id.
        personQrcodeView.setOnClickListener(clickListener); // 设置个人二维码点击监听器
        registerButton.setOnClickListener(clickListener); // 设置注册按钮点击监听器
        monthCardButton.setOnClickListener(clickListener); // 设置月卡按钮点击监听器
        bindButton.setOnClickListener(clickListener); // 设置绑定按钮点击监听器
        rechargeButton.setOnClickListener(clickListener); // 设置充值按钮点击监听器
        paymentButton.setOnClickListener(clickListener); // 设置支付按钮点击监听器
        realNameButton.setOnClickListener(clickListener); // 设置实名认证按钮点击监听器
        carVerifyButton.setOnClickListener(clickListener); // 设置车辆认证按钮点击监听器
        autoPayButton.setOnClickListener(clickListener); // 设置无感停车按钮点击监听器
        numCardButton.setOnClickListener(clickListener); // 设置次卡按钮点击监听器
    }

    /**
     * 显示个人二维码对话框
     */
    public final void showPersonQrcodeDialog() {
        // This lazy create-and-attach-listener step is repeated in every show method, so whichever
        // runs first creates the dialog.
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(0);
        // TextUtils.isEmpty is true for both null and "", so either case uses the fallback title.
        dialog.showQrCode(posMainQrcode, TextUtils.isEmpty(personTitle) ? "龙巡检" : personTitle);
        // A null second text is used for dialogs that have no second action.
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示注册对话框
     */
    public final void showRegisterDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(1);
        dialog.showQrCode(registerCode, "邀请注册");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示月卡对话框
     */
    public final void showMonthCardDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(2);
        dialog.showQrCode(monthCardCode, "月卡购买");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示绑定对话框
     */
    public final void showBindDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(3);
        dialog.showQrCode(bindCode, "绑定车辆");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示充值对话框
     */
    public final void showRechargeDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(4);
        dialog.showQrCode(rechargeCode, "余额充值");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示快速支付对话框
     */
    public final void showQuickPayDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(5);
        dialog.showQrCode(chargeSearchCode, "快捷缴费");
        // The second text names the arrears dialog that optionId 5 switches to in
        // qrActionListener.
        dialog.setSecondText("我的欠费");
        dialog.show();
    }

    /**
     * 显示欠费对话框
     */
    public final void showArrearsDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(6);
        dialog.showQrCode(chargeListCode, "补缴我的欠费");
        // The second text leads back to quick pay through optionId 6.
        dialog.setSecondText("快捷缴费");
        dialog.show();
    }

    /**
     * 显示实名认证对话框
     */
    public final void showRealNameDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(7);
        dialog.showQrCode(realNameCode, "实名认证");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示车辆认证对话框
     */
    public final void showCarVerifyDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(8);
        dialog.showQrCode(vehicleCertCode, "车辆认证");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示无感停车对话框
     */
    public final void showAutoPayDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(9);
        dialog.showQrCode(autoPayCode, "无感停车");
        dialog.setSecondText(null);
        dialog.show();
    }

    /**
     * 显示次卡对话框
     */
    public final void showNumCardDialog() {
        if (dialog == null) {
            dialog = QrCodeDialog.newInstance(this);
            dialog.setListener(qrActionListener);
        }
        dialog.setOrderId(10);
        dialog.showQrCode(numCardCode, "次卡");
        dialog.setSecondText(null);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_qrcode_new);
        viewModel = new ViewModelProvider(this, new InvoiceViewModelFactory()).get(InvoiceViewModel.class);

        initView();
        observeData();
        // No progress dialog is shown for these three requests, yet the QR observer still
        // dismisses it on its result.
        viewModel.fetchInviteQrcode();
        viewModel.fetchQrcodeSwitch();
        viewModel.fetchConfigMap();
    }

    /**
     * 观察视图模型中的数据变化并更新UI组件。
     */
    public final void observeData() {
        viewModel.inviteQrcodeResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showQrcodes(result.data); // 显示二维码
            } else {
                showToast("获取邀请二维码失败:" + result.message);
            }
        });

        // Answers fetchPaymentStatus from the dialog print action; success prints a single text
        // through printText.
        viewModel.paymentStatus.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                printText(result.data); // 打印发票文本
            } else {
                showToast("获取小票失败:" + result.message);
            }
        });

        // Delivers a list that printInvoices prints; nothing in this class requests it.
        viewModel.invoiceTexts.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                printInvoices(result.data); // 打印发票列表
            } else {
                showToast("获取小票失败:" + result.message);
            }
        });

        viewModel.getNetworkStatus().observe(this, status -> {
            // Stored because showPersonQrcodeDialog uses it as the dialog title.
            personTitle = status.getTitle();
            registerText.setText(personTitle); // 更新注册文本
            invitationCodeText.setText(status.getInvitationCode()); // 更新邀请码文本
        });

        viewModel.switchEnabled.observe(this, result -> {
            if (result.code == 0) {
                // True shows the invitation code, false removes it from the layout; a non-zero
                // code leaves its visibility unchanged.
                invitationCodeText.setVisibility(result.data ? View.VISIBLE : View.GONE); // 更新邀请码文本可见性
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });

        viewModel.configMap.observe(this, result -> {
            if (result.code == 0) {
                // A failed config request leaves every button at its layout default visibility.
                updateVisibility(result.data); // 更新按钮可见性
            } else {
                showToast("获取二维码显示状态失败:" + result.message);
            }
        });
    }

    /**
     * 启动InviteQrcodeNewActivity
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteQrcodeNewActivity.class));
    }

    /**
     * 显示各种二维码。
     * @param response 二维码响应数据
     */
    public final void showQrcodes(InviteQrcodeResponse response) {
        // 保存各二维码地址，仅加载个人二维码
        posMainQrcode = response.getPosMain();
        registerCode = response.getRegister();
        monthCardCode = response.getMonthcard();
        bindCode = response.getBind();
        rechargeCode = response.getRecharge();
        chargeSearchCode = response.getChargeSearch();
        chargeListCode = response.getChargeList();
        realNameCode = response.getRealName();
        vehicleCertCode = response.getVehicleCertification();
        autoPayCode = response.getAutoPay();
        numCardCode = response.getNumCard();

        // Only the personal QR is loaded into the page; the other addresses are shown only when
        // their dialog opens.
        ImageLoader.loadImage(this, personQrcodeView, posMainQrcode);
    }

    /**
     * 根据配置映射更新按钮的可见性。
     * @param configs 配置映射
     */
    public final void updateVisibility(Map<String, String> configs) {
        // "Y".equals is null-safe, so a missing key or any value other than exactly "Y" counts as
        // hidden. For example, {"注册": "Y", "月卡": "N"} shows only the register button among these.
        boolean posMainVisible = "Y".equals(configs.get("个人二维码"));
        boolean registerVisible = "Y".equals(configs.get("注册"));
        boolean monthCardVisible = "Y".equals(configs.get("月卡"));
        boolean bindVisible = "Y".equals(configs.get("绑定车牌"));
        boolean rechargeVisible = "Y".equals(configs.get("充值"));
        // The payment button's visibility follows the "补缴" key. The auto-pay and count-card
        // buttons have no key here and keep their layout visibility.
        boolean chargeListVisible = "Y".equals(configs.get("补缴"));
        boolean realNameVisible = "Y".equals(configs.get("实名认证"));
        boolean vehicleCertVisible = "Y".equals(configs.get("车辆认证"));

        // When all eight flags are false, only the no-data text is made visible. In that branch no
        // other view's visibility is changed.
        if (!posMainVisible && !registerVisible && !monthCardVisible && !bindVisible && !rechargeVisible && !chargeListVisible
                && !realNameVisible && !vehicleCertVisible) {
            // 所有二维码均未开启，显示"无数据"文本
            noDataText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden entry takes no space in the layout.
            personQrcodeView.setVisibility(posMainVisible ? View.VISIBLE : View.GONE);
            registerButton.setVisibility(registerVisible ? View.VISIBLE : View.GONE);
            monthCardButton.setVisibility(monthCardVisible ? View.VISIBLE : View.GONE);
            bindButton.setVisibility(bindVisible ? View.VISIBLE : View.GONE);
            rechargeButton.setVisibility(rechargeVisible ? View.VISIBLE : View.GONE);
            paymentButton.setVisibility(chargeListVisible ? View.VISIBLE : View.GONE);
            realNameButton.setVisibility(realNameVisible ? View.VISIBLE : View.GONE);
            carVerifyButton.setVisibility(vehicleCertVisible ? View.VISIBLE : View.GONE);
        }
    }
}
