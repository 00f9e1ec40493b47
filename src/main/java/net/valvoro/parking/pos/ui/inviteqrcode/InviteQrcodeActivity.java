/*
 * Shows invitation QR images fetched through InviteViewModel and, in month-card-only mode, prints
 * receipt text from it. onCreate wires the views, registers both observers, applies the mode read
 * from the launching intent and then requests the QR addresses. In month-card-only mode the
 * register and bind-plate views are hidden, and a print button becomes visible. That button shows
 * a progress dialog and calls loadInviteCode, whose result reaches the codeSource observer and is
 * printed. Both observers dismiss the progress dialog and report a non-zero code with a toast.
 */
package net.valvoro.parking.pos.ui.inviteqrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.invite.InviteViewModel;
import app.viewmodel.invite.InviteViewModelFactory;
import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 邀请二维码页面
 * 1. 显示注册、月卡、绑定车牌三个二维码
 */
public class InviteQrcodeActivity extends BasePrintActivity {

    /**标题视图*/
    public CommonTopbar topbar;

    /**注册二维码（如果仅显示月卡，则隐藏）*/
    public TextView registerText;
    public ImageView registerQrcode;

    /**月卡二维码*/
    public ImageView monthCardQrcode;

    /**绑定车牌二维码（如果仅显示月卡，则隐藏）*/
    public TextView bindPlateText;
    public ImageView bindPlateQrcode;

    /**仅月卡购买时显示的提示与按钮*/
    public TextView tipText;
    public Button printInvoiceButton;

    public InviteViewModel viewModel;

    /**
     * Filled in setupMonthCardMode from the intent extra; it stays false when the extra is absent.
     */
    public boolean onlyMonth;

    /**顶部栏监听器*/
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**打印按钮点击监听器*/
    public View.OnClickListener printClickListener = v -> {
        // The id check limits the action to the print button, the only view this listener is
        // attached to here.
        if (v.getId() == R.id.btn_print_invoice) {
            showProgressDialog();
            viewModel.loadInviteCode();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_qrcode);
        // ViewModelProvider scoped to this activity hands back the same InviteViewModel instance
        // across configuration changes.
        viewModel = new ViewModelProvider(this, new InviteViewModelFactory()).get(InviteViewModel.class);
        initView();
        // Observers are registered before any load is started, so the results of both requests go
        // to the handlers below.
        observeData();
        // Must follow initView, because it uses topbar and the other view fields that initView
        // fills; before that they are null.
        setupMonthCardMode();
        // 加载二维码
        viewModel.loadInviteQrcode();
    }

    /**
     * 根据 onlyMonth 控制仅显示月卡的模式
     */
    public final void setupMonthCardMode() {
        // The key must match the one written in start; launching without that extra gives false,
        // so all three QR codes show.
        onlyMonth = getIntent().getBooleanExtra("onlyMonth", false);
        if (onlyMonth) {
            topbar.setTitle("月卡购买");
            // 隐藏不需要的布局
            registerText.setVisibility(View.GONE);
            registerQrcode.setVisibility(View.GONE);
            bindPlateText.setVisibility(View.GONE);
            bindPlateQrcode.setVisibility(View.GONE);
            // 显示提示与按钮
            tipText.setVisibility(View.VISIBLE);
            printInvoiceButton.setVisibility(View.VISIBLE);
            printInvoiceButton.setOnClickListener(printClickListener);
        }
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        registerText = findViewById(R.id.tv_register);
        registerQrcode = findViewById(R.id.iv_register_qrcode);
        monthCardQrcode = findViewById(R.id.iv_month_card_qrcode);
        tipText = findViewById(R.id.tv_tip);
        printInvoiceButton = findViewById(R.id.btn_print_invoice);
        bindPlateText = findViewById(R.id.tv_bind_plate);
        bindPlateQrcode = findViewById(R.id.iv_bind_plate_qrcode);

        topbar.setListener(topbarListener);
    }

    /**
     * 观察数据变化
     */
    public final void observeData() {
        // 观察二维码数据
        viewModel.qrcode.observe(this, result -> {
            dismissProgressDialog();
            // Code 0 means success; any other code shows the returned message instead of the
            // images.
            if (result.code == 0) {
                showQrcodes(result.data);
            } else {
                showToast("获取邀请二维码失败:" + result.message);
            }
        });

        // 观察打印结果
        viewModel.codeSource.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // The receipt text is handed to printText, which is inherited from
                // BasePrintActivity.
                printText(result.data);
            } else {
                showToast("获取小票失败:" + result.message);
            }
        });
    }

    /**
     * 显示二维码
     * @param response 二维码响应
     */
    public final void showQrcodes(InviteQrcodeResponse response) {
        // 显示三个二维码
        ImageLoader.loadImage(this, registerQrcode, response.getRegister());
        // All three images load in either mode; in month-card-only mode the register and bind
        // images go into views that are GONE.
        ImageLoader.loadImage(this, monthCardQrcode, response.getMonthcard());
        ImageLoader.loadImage(this, bindPlateQrcode, response.getBind());
    }

    /**
     * 启动方法
     * @param context 上下文
     * @param onlyMonth 是否仅显示月卡
     */
    public static void start(Context context, boolean onlyMonth) {
        Intent intent = new Intent(context, InviteQrcodeActivity.class);
        // setupMonthCardMode reads this key back with a default of false.
        intent.putExtra("onlyMonth", onlyMonth);
        context.startActivity(intent);
    }
}
