/*
 * Login screen offering account/password login and a QR-code login, with both buttons switched by
 * server check results from LoginViewModel. Each onResume calls checkLimitConfig. A configLive
 * result reporting connected disables both buttons and sends validateToken with the device id. A
 * pushLive boolean then decides whether the buttons are enabled, and false also opens
 * LimitSnDialog. The QR path moves forward one observer at a time: loadSettings, then loadConfig,
 * requestWechatQr and loginByWechat. A successful tokenLive result opens a home screen and
 * finishes.
 */
package net.valvoro.parking.pos.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceLocator;
import app.dialog.LimitSnDialog;
import app.dialog.VcodeDialog;
import app.dialog.BaseDialog;
import app.launch.ActivityLauncher;
import app.popup.TopBannerPopup;
import app.login.auth.LoginViewModel;
import app.login.auth.LoginViewModelFactory;
import app.parking.util.DensityUtil;
import app.util2.DeviceUtils;
import app.util2.AppPrefs;
import app.parking.data.AuthInfo;
import app.push.holder.FlagWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;

import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private LoginViewModel viewModel;

    private TextView titleView;
    private EditText accountEdit;
    private ImageView accountClearView;
    private EditText pwdEdit;
    private ImageView showPwdView;
    private ImageView pwdClearView;
    private RadioButton rememberCheck;
    private ImageView wifiView;
    private ImageView testConnectView;
    private Button loginButton;
    private Button wechatButton;
    private TextView infoView;
    private VcodeDialog qrDialog;

    /**
     * Holds the plain password restored from preferences, replaced by the trimmed input when login
     * runs.
     */
    private String password = "";
    /**
     * Counts taps on the title up to 10. Taps 1 to 10 only increase it, and tap 11 and every later
     * tap show the device id in a toast.
     */
    private int titleClickCount = 0;
    /**
     * This counter and the next one limit a hint toast to the first tap; the action itself runs on
     * every tap.
     */
    private int testConnectCount = 0;
    private int wifiCount = 0;
    /**
     * A RadioButton does not uncheck itself when tapped again, so the click handler flips this
     * flag and sets the checked state explicitly.
     */
    private boolean rememberPassword = true;
    private boolean connected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_6397c7);
        setContentView(R.layout.activity_login);

        // Registration lasts from here until onDestroy; network events are only received in
        // between.
        EventBus.getDefault().register(this);

        LoginViewModelFactory viewModelFactory = new LoginViewModelFactory();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LoginViewModel.class);

        initView();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode lets the banner be shown on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNetworkChangeEvent(FlagWrapper event) {
        TopBannerPopup.showNetworkBanner(this, event.enabled);
    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        accountEdit = findViewById(R.id.et_account);
        accountClearView = findViewById(R.id.iv_account_clear);
        pwdEdit = findViewById(R.id.et_pwd);
        showPwdView = findViewById(R.id.iv_show_pwd);
        pwdClearView = findViewById(R.id.iv_pwd_clear);
        rememberCheck = findViewById(R.id.rb_remenber);
        wifiView = findViewById(R.id.iv_open_wifi);
        testConnectView = findViewById(R.id.iv_test_connect);
        loginButton = findViewById(R.id.btn_login);
        wechatButton = findViewById(R.id.btn_wechat_login);
        infoView = findViewById(R.id.tv_info);

        // Numeric keyboard with masked digits; togglePasswordVisibility switches between this type
        // and plain numeric.
        pwdEdit.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        infoView.setText(String.format(Locale.CHINA, "%s %s %s",
                getResources().getString(com.alibaba.sdk.android.push.R.string.app_name),
                "1.14",
                ""
        ));

        titleView.setOnClickListener(clickListener);
        accountClearView.setOnClickListener(clickListener);
        showPwdView.setOnClickListener(clickListener);
        pwdClearView.setOnClickListener(clickListener);
        rememberCheck.setOnClickListener(clickListener);
        wifiView.setOnClickListener(clickListener);
        testConnectView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        wechatButton.setOnClickListener(clickListener);

        AppPrefs prefs = ServiceLocator.getPrefs();

        accountEdit.setText(prefs.getAccount());
        password = prefs.getPassword();
        rememberPassword = prefs.isRemember();
        rememberCheck.setChecked(rememberPassword);
        // If remembering is off, any stored password is dropped from the cached field and the
        // password box stays empty.
        if (rememberPassword) {
            pwdEdit.setText(password);
        } else if (!TextUtils.isEmpty(password)) {
            password = "";
            rememberCheck.setChecked(false);
        }

        // The watchers are attached after the stored text is restored, so restoring does not
        // trigger them.
        accountEdit.addTextChangedListener(accountWatcher);
        pwdEdit.addTextChangedListener(pwdWatcher);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_account_clear:
                    accountEdit.setText("");
                    break;
                case R.id.iv_show_pwd:
                    togglePasswordVisibility();
                    break;
                case R.id.iv_pwd_clear:
                    // The cached password is cleared together with the field.
                    pwdEdit.setText("");
                    password = "";
                    break;
                case R.id.tv_title:
                    if (titleClickCount < 10) titleClickCount++;
                    else {
                        showToast(DeviceUtils.getDeviceId(LoginActivity.this));
                    }
                    break;
                case R.id.rb_remenber:
                    rememberPassword = !rememberPassword;
                    rememberCheck.setChecked(rememberPassword);
                    break;
                case R.id.iv_test_connect:
                    if (testConnectCount < 1) {
                        testConnectCount++;
                        showToast("测试服务器连接");
                    }
                    // Runs the server check on every tap, not only the first.
                    queryNetwork();
                    break;
                case R.id.iv_open_wifi:
                    if (wifiCount < 1) {
                        wifiCount++;
                        showToast("跳转wifi连接");
                    }
                    DeviceUtils.openWifiSettings(LoginActivity.this);
                    break;
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_wechat_login:
                    startWechatLogin();
                    break;
                default:
                    break;
            }
        }
    };

    private void startWechatLogin() {
        showProgressDialog();
        viewModel.loadSettings();
    }

    private void showDialog(){
        LimitSnDialog dialog = LimitSnDialog.newInstance(this);
        dialog.show();
    }

    /**
     * Both values are trimmed, and an empty one stops with a toast and sends no request. The
     * remember flag is taken from the checkbox state.
     */
    private void login() {
        // 输入字段检查
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }

        password = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        showProgressDialog();
        viewModel.login(account, password, rememberCheck.isChecked());
    }

    private void observeViewModel() {
        // 账号登录结果
        viewModel.tokenLive.observe(this, result -> {
            dismissProgressDialog();
            dismissQrDialog();

            if (result.code == 0) {
                if ("B".equals(result.data)) ActivityLauncher.openCleanHome(LoginActivity.this);
                else ActivityLauncher.openHome(LoginActivity.this);
                finish();
            } else {
                showToast(result.message);
            }
        });
        // 二维码
        viewModel.qrCodeLive.observe(this, result -> {
            dismissProgressDialog();

            if (result.code == 0) {
                Bitmap bitmap = (Bitmap) result.data;
                if ("qrCode".equals(result.message) && bitmap != null) {
                    showQrCode(bitmap);
                } else if ("scanned".equals(result.message)) {
                    showToast("等待用户确认授权");
                }
            } else {
                showToast(result.message);
            }
        });
        // On success the progress dialog is shown again and loadConfig receives the version string
        // from the result.
        viewModel.wxStatusLive.observe(this, result -> {
            if (result.code == 0) {
                String version = (String) result.data;
                showProgressDialog();
                viewModel.loadConfig(version);
            } else {
                dismissProgressDialog();
                showToast(result.message);
            }
        });
        // On success the QR url in the result is passed on to requestWechatQr. Only a failure
        // clears the progress dialog here.
        viewModel.limitLive.observe(this, result -> {
            if (result.code == 0) {
                String qrUrl = (String) result.data;
                viewModel.requestWechatQr(qrUrl);
            } else {
                dismissProgressDialog();
                showToast(result.message);
            }
        });
        // On success the authorisation code is handed to loginByWechat, whose outcome is handled
        // by the tokenLive observer.
        viewModel.wxAuthLive.observe(this, result -> {
            if (result.code == 0) {
                AuthInfo authInfo = (AuthInfo) result.data;
                viewModel.loginByWechat(authInfo.getCode());
            } else {
                dismissProgressDialog();
                showToast(result.message);
            }
        });

        // 连接检测结果
        viewModel.configLive.observe(this, result -> {
            dismissProgressDialog();

            if (result.code == 0) {
                connected = (boolean) result.data;
                if (connected) {
                    loginButton.setEnabled(false);
                    wechatButton.setEnabled(false);
                    startConnect();
                }
                showToast("连接正常");
            } else {
                showErrorDialog(result.message);
            }
        });

        // 根据结果启用登录按钮
        viewModel.pushLive.observe(this, result -> {
            dismissProgressDialog();

            if (result.code == 0) {
                loginButton.setEnabled((boolean) result.data);
                wechatButton.setEnabled((boolean) result.data);
                if (!(boolean) result.data){
                    showDialog();
                }
            } else {
                showToast(result.message);
            }
        });
    }

    // 切换密码图标时同时切换输入法类型
    private void togglePasswordVisibility() {
        if (showPwdView.isSelected()) {
            pwdEdit.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        showPwdView.setSelected(!showPwdView.isSelected());
    }

    // 测试服务器连接
    private void queryNetwork() {
        showProgressDialog();
        viewModel.checkLimitConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryNetwork();
    }

    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end after each edit; pwdWatcher does the same for the
            // password box.
            accountEdit.setSelection(accountEdit.getText().length());
        }
    };

    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            pwdEdit.setSelection(pwdEdit.getText().length());
        }
    };

    private void dismissQrDialog() {
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }
    }

    /**
     * Disables nothing itself; configLive turns both buttons off before calling this.
     */
    private void startConnect() {
        showProgressDialog();
        viewModel.validateToken(DeviceUtils.getDeviceId(this));
    }

    private void showErrorDialog(String message) {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("错误信息");
        builder.setContent(message);
        builder.setRightText("确定");

        // The dialog is sized 300 by 150 and only offers a confirm button on the right.
        BaseDialog dialog = builder.create(this, -1);
        dialog.setSize(300, 150);
        dialog.show();
    }

    /**
     * The dialog is created once and reused. Dismissing it calls disposeRequests on the view
     * model. If it is already showing, a newly delivered bitmap is not applied.
     */
    private void showQrCode(Bitmap qrCode) {
        if (qrDialog == null) {
            qrDialog = VcodeDialog.create(this, (int) DensityUtil.dpToPx(250), (int) DensityUtil.dpToPx(250));
            qrDialog.setOnDismissListener(dialog -> {
                viewModel.disposeRequests();
            });
        }
        if (qrDialog.isShowing()) return;

        qrDialog.setVcode(qrCode);
        qrDialog.show();
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the existing task's activities, so login becomes
     * the only screen. NEW_TASK also lets a non-activity Context start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
