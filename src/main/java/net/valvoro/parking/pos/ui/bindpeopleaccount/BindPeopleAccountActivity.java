/*
 * Lets the user enter a phone number, request a verification code for it, and then submit the
 * number with the code, both through AccountViewModel. Each request shows a progress dialog that
 * the matching observer in observeResults dismisses, and a successful submit closes the screen.
 * The code button is a countdown view: it starts before the code request and stops when that
 * request fails or the activity is destroyed.
 */
package net.valvoro.parking.pos.ui.bindpeopleaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.account.AccountViewModel;
import app.viewmodel.account.AccountViewModelFactory;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.CountDownTextView;

/**
 * 绑定人员
 */
public class BindPeopleAccountActivity extends BaseActivity {

    public CommonTopbar mTopbar;
    public EditText mPhoneInput;
    public CountDownTextView mGetVcodeButton;
    public EditText mVcodeInput;
    public Button mBindButton;

    public AccountViewModel mAccountViewModel;

    public CommonTopbar.TopbarListener mTopbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }
    };

    public View.OnClickListener mClickListener = v -> {
        int id = v.getId();
        if (id == R.id.ctv_get_vcode) {
            requestVerifyCode();
        } else if (id == R.id.btn_bind) {
            submitBind();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPeopleAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_people_account);
        mAccountViewModel = new ViewModelProvider(this, new AccountViewModelFactory()).get(AccountViewModel.class);
        initView();
        observeResults();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown when the activity is destroyed; the null check covers a destroy
        // before initView assigned the field.
        if (mGetVcodeButton != null) {
            mGetVcodeButton.finish();
        }
        super.onDestroy();
    }

    public final void requestVerifyCode() {
        String phone = mPhoneInput.getText().toString().trim();
        // Only the trimmed length is checked: "12345678901" (11 characters) passes, while a
        // 10-character entry gets a toast and sends no request.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToast("请输入完整的手机号");
            return;
        }

        // 开始验证码获取倒计时
        mGetVcodeButton.start();
        // 请求验证码
        showProgressDialog();
        // The countdown is already running when this request goes out; the verifyResult observer
        // stops it if the request fails.
        mAccountViewModel.verifyAccount(phone);
    }

    public final void submitBind() {
        String phone = mPhoneInput.getText().toString().trim();
        String vcode = mVcodeInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToast("请输入完整的手机号");
            return;
        }

        // The code must be at least 6 characters after trimming; the phone check repeats the one
        // in requestVerifyCode.
        if (TextUtils.isEmpty(vcode) || vcode.length() < 6) {
            showToast("请输入完整的验证码");
            return;
        }

        // 提交绑定
        showProgressDialog();
        // The phone and code go to changePassword, whose outcome arrives in the passwordResult
        // observer.
        mAccountViewModel.changePassword(phone, vcode);
    }

    public final void observeResults() {
        // 获取验证码结果
        mAccountViewModel.verifyResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("获取验证码成功");
            } else {
                // A failed code request stops the countdown started in requestVerifyCode.
                mGetVcodeButton.finish();
                showToast("获取验证码失败:" + result.message);
            }
        });

        // 绑定结果
        mAccountViewModel.passwordResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("绑定用户成功");
                // Success closes the screen; on failure it stays open with the inputs kept for
                // another try.
                finish();
            } else {
                showToast("绑定用户失败:" + result.message);
            }
        });
    }

    public final void initView() {
        mTopbar = findViewById(R.id.topbar);
        mPhoneInput = findViewById(R.id.et_phone);
        mGetVcodeButton = findViewById(R.id.ctv_get_vcode);
        mVcodeInput = findViewById(R.id.et_vcode);
        mBindButton = findViewById(R.id.btn_bind);

        mTopbar.setListener(mTopbarListener);
        mGetVcodeButton.setOnClickListener(mClickListener);
        mBindButton.setOnClickListener(mClickListener);
    }
}
