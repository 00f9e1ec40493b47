/*
 * Shows the account's balance and bound phone, and lets the user bind an account, unbind it after
 * a confirmation, or open pay records and coupons. The phone from the launching intent sets the
 * first view state. Each onResume asks AccountViewModel for account info, and applyAccountInfo
 * then overwrites userPhone and boundUserId and redraws. Confirming unbind calls viewModel.logout,
 * and a successful clear result triggers a fresh account load. updateBindingView decides between
 * the bound and unbound layouts from userPhone alone.
 */
package net.valvoro.parking.pos.ui.accountbalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.dialog.BaseDialog;
import app.account.AccountViewModel;
import app.account.AccountViewModelFactory;
import app.util2.StringUtils;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class AccountBalanceActivity extends BaseActivity {

    public CommonTopbar topBar;
    public AccountViewModel viewModel;

    public TextView balanceView;
    public TextView unbindButton;
    public TextView accountDescView;
    public InfoBlock recordBlock;
    public InfoBlock couponBlock;

    /**
     * Null or empty means unbound. It decides both the button label and whether the button binds
     * or unbinds.
     */
    public String userPhone;
    /**
     * Set only from loaded account info, so it is null until the first successful load. It is
     * passed to the coupon screen.
     */
    public String boundUserId;
    /**
     * Built on first use and reused afterwards, so the callback is attached only once.
     */
    public BaseDialog confirmDialog;

    public CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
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

        @Override
        public void onLeftTextClick() {

        }
    };

    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_unbind:
                onUnbindClicked();
                break;
            case R.id.ib_record:
                ActivityLauncher.openPosPayRecord(this);
                break;
            case R.id.ib_coupon:
                // Passes boundUserId as it is at click time, which is still null if account info
                // has not loaded yet.
                ActivityLauncher.openAccountCoupon((Context) this, boundUserId);
                break;
        }
    };

    public final void readAccountFromIntent() {
        String account = getIntent().getStringExtra("account");
        this.userPhone = account;
        updateBindingView();
    }

    public final void updateBindingView() {
        // Only the unbound branch sets the balance text. The bound branch keeps the amount written
        // by applyAccountInfo and only changes its color.
        if (TextUtils.isEmpty(userPhone)) {
            balanceView.setText("未绑定");
            balanceView.setTextColor(getResources().getColor(R.color.color_ff570c));
            accountDescView.setVisibility(View.GONE);
            unbindButton.setText("绑定");

            couponBlock.setVisibility(View.GONE);
        } else {
            balanceView.setTextColor(getResources().getColor(R.color.white));
            accountDescView.setVisibility(View.VISIBLE);
            accountDescView.setText(userPhone);
            unbindButton.setText("解绑");

            couponBlock.setVisibility(View.VISIBLE);
        }
    }

    public final void showUnbindDialog() {
        if (confirmDialog == null) {
            BaseDialog.BaseBuilder baseBuilder = new BaseDialog.BaseBuilder();
            baseBuilder.setTitle("提示");
            baseBuilder.setContent("您确定要解绑吗？");
            baseBuilder.setLeftText("取消");
            baseBuilder.setRightText("确定");
            // The dialog is sized once at creation, and later calls only show the same instance
            // again.
            confirmDialog = baseBuilder.create(this, -1);
            confirmDialog.setCallback(dialogListener);
            confirmDialog.setSize(300, 180);
        }
        confirmDialog.show();
    }

    public BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String name) {
            // The progress dialog is dismissed by the clearLiveData observer when the logout
            // result arrives.
            showProgressDialog();
            viewModel.logout();
        }
    };

    public final void initView() {
        topBar = findViewById(R.id.topbar);
        balanceView = findViewById(R.id.tv_price);
        unbindButton = findViewById(R.id.tv_unbind);
        accountDescView = findViewById(R.id.tv_account_desc);
        recordBlock = findViewById(R.id.ib_record);
        couponBlock = findViewById(R.id.ib_coupon);

        topBar.setListener(topBarListener);
        unbindButton.setOnClickListener(clickListener);
        recordBlock.setOnClickListener(clickListener);
        couponBlock.setOnClickListener(clickListener);
    }

    public final void observeViewModel() {
        viewModel.accountInfoLiveData.observe(this, result -> {
            dismissProgressDialog();
            // A code of 0 means success, and only then is the data cast to AccountInfoResponse.
            if (result.code == 0) {
                applyAccountInfo((AccountInfoResponse) result.data);
            } else {
                showToast("获取用户信息失败:" + result.message);
            }
        });

        viewModel.clearLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("解绑用户成功");
                // Reloads account info rather than clearing userPhone locally, so the unbound
                // state shown comes from the server's answer.
                refreshAccount();
            } else {
                showToast("解绑用户失败:" + result.message);
            }
        });
    }

    public final void startBind() {
        ActivityLauncher.openBindPeopleAccount(this);
    }

    public final void onUnbindClicked() {
        if (TextUtils.isEmpty(userPhone)) {
            startBind();
        } else {
            showUnbindDialog();
        }
    }

    public final void refreshAccount() {
        viewModel.loadAccountInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);

        viewModel = new ViewModelProvider(this
                , new AccountViewModelFactory()).get(AccountViewModel.class);

        initView();
        observeViewModel();

        // Runs after initView because updateBindingView writes to the views that initView looks
        // up.
        readAccountFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this gives the first load on opening as well as a
        // refresh after returning from bind or other screens.
        refreshAccount();
    }

    /**
     * A null or empty account opens the screen in the unbound state until account info loads.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, AccountBalanceActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    public final void applyAccountInfo(AccountInfoResponse userInfo) {
        // Replaces the phone taken from the intent, so the server's value wins from the first
        // successful load on.
        userPhone = userInfo.getUserPhone();
        boundUserId = userInfo.getUserId();

        balanceView.setText(StringUtils.formatMoneyWithSymbol(userInfo.getBalance()));
        updateBindingView();
    }

}
