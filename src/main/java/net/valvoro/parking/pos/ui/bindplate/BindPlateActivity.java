/*
 * Lets the operator type a plate number, or fill it from a camera recognition result, and then
 * request and show a QR code for that plate. The screen switches between an input group and a QR
 * group, and back (both the system key and the top-bar left icon) returns from the QR group to
 * input before it leaves the screen. Every request goes through PaymentViewModel after a progress
 * dialog is shown, and the matching LiveData observer dismisses it. The plate color held by the
 * input block is sent with the request and also decides how the shown plate text is styled.
 */
package net.valvoro.parking.pos.ui.bindplate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.CarportInfo;
import app.launch.ActivityLauncher;
import app.viewmodel.payment.PaymentViewModel;
import app.viewmodel.payment.PaymentViewModelFactory;
import app.util2.AppFlags;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 绑定车牌：输入或识别车牌后显示二维码
 */
public class BindPlateActivity extends BaseActivity {
    public CommonTopbar topbar;
    public CardNumberInputBlock carNumberInput;
    public Button searchButton;
    public Group inputGroup;
    public TextView plateNumberText;
    public ImageView qrCodeImage;
    public Group qrCodeGroup;

    public PaymentViewModel viewModel;

    /**
     * Latest value from the view model's network status, used only to supply the carport name and
     * number when a camera result is parsed.
     */
    public CarportInfo plateResult;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            handleBack();
        }

        @Override
        public void onLeftTextClick() {

        }

        // Hides the keyboard and opens the plate camera with request code 100, which
        // onActivityResult must match for the result to be handled.
        @Override
        public void onRightIconClick() {
            clearInput();
            ActivityLauncher.openPlateCamera(BindPlateActivity.this, 100);
        }
    };


    public View.OnClickListener searchClickListener = view -> {
        if (view.getId() == R.id.btn_search) {
            search();
        }
    };

    /**
     * 返回
     *
     * @param activity
     */
    public static void onTopbarBack(BindPlateActivity activity) {
        activity.handleBack();
    }

    /**
     * 收起输入键盘
     *
     * @param activity
     */
    public static void onTopbarClear(BindPlateActivity activity) {
        activity.clearInput();
    }

    /**
     * 处理返回事件
     */
    public final void handleBack() {
        clearInput();
        // While the QR code is shown, back returns to the input group instead of leaving the
        // screen.
        if (qrCodeGroup.getVisibility() == View.VISIBLE) {
            showInputGroup();
        } else {
            // Calls the superclass directly because this class overrides onBackPressed to call
            // handleBack, so calling the override here would recurse.
            super.onBackPressed();
        }
    }

    /**
     * 收起输入键盘
     */
    public final void clearInput() {
        carNumberInput.hideKeyboards();
    }

    /**
     * 加载车牌号
     */
    public final void loadCarNumberFromIntent() {
        // The default 20 only matters when the carNumber extra is non-empty, since otherwise
        // neither value is applied.
        String content = getIntent().getStringExtra("carNumber");
        int color = getIntent().getIntExtra("plateColor", 20);
        // A missing or empty extra leaves the input untouched, so the prefill set in initView
        // stays.
        if (!TextUtils.isEmpty(content)) {
            carNumberInput.setPlateFromColor(color,
                    StringUtils.startsWithProvince(content));
            carNumberInput.setText(content);
        }
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carNumberInput = findViewById(R.id.car_input_block);
        searchButton = findViewById(R.id.btn_search);
        inputGroup = findViewById(R.id.group_input);
        plateNumberText = findViewById(R.id.tv_car_number);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        qrCodeGroup = findViewById(R.id.group_qrcode);

        topbar.setListener(topbarListener);
        searchButton.setOnClickListener(searchClickListener);

        // Prefills the last plate number; onCreate may later replace it with the plate from the
        // launching intent.
        carNumberInput.setText(AppFlags.lastPlateNumber);
    }

    /**
     * 点击查询按钮后，按车牌号请求二维码
     */
    public final void search() {
        String carNumber = carNumberInput.getCarNumber();
        // An empty value stops the request here, and the toast asks for a complete plate.
        if (TextUtils.isEmpty(carNumber)) {
            showToast("请输入完整车牌号");
            return;
        }

        clearInput();
        showProgressDialog();
        // The result arrives through codeResult in observeViewModel, which dismisses the progress
        // dialog.
        viewModel.requestPayment(carNumber, carNumberInput.getPlateColor());
    }

    public final void showInputGroup() {
        inputGroup.setVisibility(View.VISIBLE);
        qrCodeGroup.setVisibility(View.GONE);
        // The camera icon is offered only while the input group is visible.
        topbar.setRightIconVisible(true);
    }

    public final void showQrGroup() {
        inputGroup.setVisibility(View.GONE);
        qrCodeGroup.setVisibility(View.VISIBLE);
        topbar.setRightIconVisible(false);
    }

    public final void observeViewModel() {
        // Only caches the value; no view is updated here.
        viewModel.getNetworkStatus().observe(this, res -> plateResult = res);
        viewModel.codeResult.observe(this, res -> {
            dismissProgressDialog();
            // Code 0 means success, and res.data is the image URL handed to showQrCode.
            if (res.code == 0) {
                showQrCode(res.data);
            } else {
                showToast("获取邀请列表失败:" + res.message);
            }
        });

        viewModel.intentResult.observe(this, res -> {
            dismissProgressDialog();
            if (res.code == 0) {
                // A success with no data means no plate was recognised, so the user must type it
                // by hand.
                if (res.data == null) {
                    showToast("识别不到车牌号，请手动填写");
                } else {
                    String plateNumber = res.data.getPlateNumber();
                    int plateColor = res.data.getPlateColor();
                    // Color and province flag are set before the text, the same order
                    // loadCarNumberFromIntent uses.
                    carNumberInput.setPlateFromColor(plateColor,
                            StringUtils.startsWithProvince(plateNumber));
                    carNumberInput.setText(plateNumber);
                }
            } else {
                showToast("识别车牌失败:" + res.message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // 相机返回结果后，解析返回的数据
            if (data != null) {

                showProgressDialog();

                // With no cached carport result, the carport name and number fall back to the
                // placeholder "未知".
                if (plateResult == null) {
                    viewModel.parsePaymentIntent(data,
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            "",
                            "未知",
                            "未知");
                } else {
                    viewModel.parsePaymentIntent(data,
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            "",
                            plateResult.getCarportName(),
                            plateResult.getCarportNumber());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_plate);

        // The view model is scoped to this activity, so it survives configuration changes along
        // with its LiveData values.
        viewModel = new ViewModelProvider(this,
                new PaymentViewModelFactory()).get(PaymentViewModel.class);

        // initView must run first, because the observers and loadCarNumberFromIntent use the views
        // it looks up.
        initView();
        observeViewModel();

        // Runs after initView so that a plate passed in the intent overrides the last-plate
        // prefill.
        loadCarNumberFromIntent();
    }

    @Override
    public void onPause() {
        super.onPause();

        // 收起键盘
        clearInput();
    }

    /**
     * 开始当前activity
     *
     * @param activity
     */
    public static void start(Context activity, String carNumber, int plateColor) {
        Intent intent = new Intent(activity, BindPlateActivity.class);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("plateColor", plateColor);
        activity.startActivity(intent);
    }

    public final void showQrCode(final String url) {
        // The plate text is read from the input block at display time, so it shows the plate that
        // was searched.
        plateNumberText.setText(carNumberInput.getCarNumber());

        // 车牌颜色为 4 或 6 时使用深色字体，其余为白色
        if (carNumberInput.getPlateColor() != 4
                && carNumberInput.getPlateColor() != 6) {
            plateNumberText.setTextColor(getResources().getColor(R.color.white));
        } else {
            plateNumberText.setTextColor(getResources().getColor(R.color.color_555555));
        }
        if (carNumberInput.getPlateColor() == 5) {
            // 黄绿双色车牌
            plateNumberText.setBackgroundResource(R.drawable.yellow_green_block_bg_two_column);
        } else {
            // 其余按车牌颜色取背景
            plateNumberText.setBackgroundResource(StringUtils.plateColorDrawable(carNumberInput.getPlateColor()));
        }

        // The image is loaded from the returned URL, and then the view switches to the QR group.
        ImageLoader.loadImage(BindPlateActivity.this, qrCodeImage, url);

        showQrGroup();
    }
}
