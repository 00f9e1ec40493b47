/*
 * Lets the operator enter a plate number and submit it to be added to the blacklist through
 * OperationViewModel. Submitting checks the input, shows a progress dialog and starts the
 * operation. The operationResult observer dismisses the dialog. On success it closes the screen;
 * on failure it shows the error message and keeps the input so the operator can retry.
 */
package net.valvoro.parking.pos.ui.blacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import app.parking.operation.OperationViewModel;
import app.parking.operation.OperationViewModelFactory;
import app.util2.AppFlags;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 黑名单：输入车牌号加入黑名单
 */
public class BlackListActivity extends BaseActivity {
    public CommonTopbar topbar;
    public CardNumberInputBlock carNumberInput;
    public Button searchButton;

    public OperationViewModel viewModel;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            // The left icon closes the screen; the other top-bar callbacks do nothing here.
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }
    };

    public View.OnClickListener searchClickListener = view -> search();

    /**
     * 开启activity
     * @param activity
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 收起输入键盘
     */
    public final void clearInput() {
        carNumberInput.hideKeyboards();
    }

    /**
     * 点击按钮后，将输入的车牌加入黑名单
     */
    public final void search() {
        String carNumber = carNumberInput.getCarNumber();
        // An empty value means the plate is incomplete, so nothing is sent.
        if (TextUtils.isEmpty(carNumber)) {
            showToast("请输入完整车牌号");
            return;
        }

        int plateColor = carNumberInput.getPlateColor();
        showProgressDialog();
        // The outcome is delivered to the observer registered in observeBlacklistAdd.
        viewModel.startOperation(carNumber, plateColor);
    }

    /**
     * 加入黑名单之后
     */
    public final void observeBlacklistAdd() {
        viewModel.operationResult.observe(this, res -> {
            dismissProgressDialog();
            if (res.code == 0) {
                showToast("加入黑名单成功");
                // Success closes the screen; failure keeps the entered plate for another attempt.
                finish();
            } else {
                showToast("加入黑名单失败:" + res.message);
            }
        });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carNumberInput = findViewById(R.id.car_input_block);
        searchButton = findViewById(R.id.btn_search);

        topbar.setListener(topbarListener);
        searchButton.setOnClickListener(searchClickListener);

        // 加载车牌文字
        carNumberInput.setOriNumber(AppFlags.lastPlateNumber);
        // Puts focus right after the prefilled text, e.g. a 7-character plate gives index 7, so
        // typing continues at the end.
        carNumberInput.setFocusIndex(AppFlags.lastPlateNumber.length());
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        viewModel = new ViewModelProvider(this,
                new OperationViewModelFactory()).get(OperationViewModel.class);

        initView();

        // Registered after initView because the callback shows toasts and finishes the screen
        // using state set up by then.
        observeBlacklistAdd();
    }

    @Override
    public void onPause() {
        super.onPause();

        // 收起键盘
        clearInput();
    }
}
