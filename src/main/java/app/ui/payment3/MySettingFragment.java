/*
 * Shows the operator's settings page with profile details, the app version and function blocks for
 * password change, update check, WeChat binding, cache clearing, column count, berth grouping,
 * account balance and a Bluetooth printer. Clicks start requests on a fragment-scoped
 * PaymentViewModel, and the LiveData observers from observeViewModel react to each result by
 * updating views, showing toasts or starting the next request. WeChat binding is such a chain:
 * tokenResult starts loginWechat, a successful wechatAuthResult starts loadSession, sessionResult
 * starts bindAccount, and bindResult ends it. Column count and grouping change only in memory and
 * are written to AppPrefs and posted on EventBus by saveSettings when the fragment is hidden or
 * destroyed.
 */
package app.ui.payment3;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import g.a.a.a.base.ProgressFragment;
import app.parking.data.AuthToken;
import app.data.WechatSession;
import app.notify.StatusNotifier;
import app.launch.ActivityLauncher;
import app.dialog.BaseDialog;
import app.dialog.VcodeDialog;
import app.dialog.VersionUpdateDialog;
import app.push.holder.FlagWrapper;
import app.push.holder.IntCarrier;
import app.push.holder.SwitchWrapper;
import app.util2.AppPrefs;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;
import app.printer.service.PrinterManager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.FunctionBlock;

/**
 * 我的设置
 */
public class MySettingFragment extends ProgressFragment {

    /**
     * Working column count; columnListener turns 3 into 2 and any other value into 3, and
     * saveSettings persists it when it differs from savedColumnCount.
     */
    public int columnCount;
    /**
     * Value last loaded from or written to AppPrefs; saveSettings writes and posts only when
     * columnCount differs from it.
     */
    public int savedColumnCount;
    /**
     * Working grouping flag, flipped by groupListener and persisted by saveSettings when it
     * differs from savedGroupEnabled.
     */
    public boolean groupEnabled;
    public boolean savedGroupEnabled;
    /**
     * Decides whether a click on the bind block opens the unbind confirmation or starts the
     * binding chain.
     */
    public boolean isWechatBound;
    /**
     * Filled by showVersionDialog only when an update is available, then read by updateListener
     * after the user confirms.
     */
    public String latestVersion;
    public Integer latestVersionCode;
    public String downloadUrl;
    /**
     * Taken from the parking detail and used by updateListener as the key for
     * setUpdateDialogShown.
     */
    public String userId;
    public boolean skipNextRefresh; // 为true时隐藏部分功能并跳过onResume中的配置检查

    public TextView tvVersion;
    public TextView tvId;
    public TextView tvName;
    public TextView tvPhone;
    public TextView tvParkingLot;

    public ImageView ivLogout;
    public FunctionBlock fbModifyPassword;
    public FunctionBlock fbCheckUpdate;
    public FunctionBlock fbBindWechat;
    public FunctionBlock fbClearCache;
    public FunctionBlock fbManageColumn;
    public FunctionBlock fbPeopleAccount;
    public FunctionBlock fbCarportGroup;
    public FunctionBlock fbBluetooth;

    public BaseDialog logoutDialog;
    public BaseDialog columnDialog;
    public BaseDialog groupDialog;
    public BaseDialog unbindDialog;

    /**
     * Built once at 250dp square; dismissing it by any path cancels the WeChat authorisation.
     */
    public VcodeDialog qrCodeDialog;

    public PaymentViewModel viewModel;

    /**
     * Working and saved copies start equal, so saveSettings writes and posts nothing until the
     * user changes a setting.
     */
    public MySettingFragment() {
        this.columnCount = AppPrefs.getInstance().getParkingManageColumn();
        this.savedColumnCount = columnCount;
        this.groupEnabled = AppPrefs.getInstance().isShowCarportGroup();
        this.savedGroupEnabled = groupEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, including while hidden, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logParkingDebug("MySettingFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_my_setting, container, false);

        PaymentViewModelFactory viewModelFactory = new PaymentViewModelFactory();
        // The provider is scoped to the fragment, so a recreated view gets the same view model,
        // whose LiveData may already hold observers from an earlier view.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PaymentViewModel.class);
        viewModel.refreshToken();

        bindViews(view);
        // Observers use the fragment as lifecycle owner and outlive the view, so they are added
        // once; bindViews reassigns the view fields, so existing observers write to the newest
        // views.
        if (!viewModel.refreshResult.hasObservers()) {
            observeViewModel();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Destruction and hiding are the only points where edited column and grouping values reach
        // AppPrefs and EventBus.
        saveSettings();
        StatusNotifier.getInstance().notifyUninit();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding saves; becoming visible again does nothing here.
            saveSettings();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result arrives in paymentEnabledResult, which sets the people-account block's
        // visibility and, on success, calls fetchAccountInfo.
        if (!skipNextRefresh) {
            viewModel.checkPaymentEnabled();
        }
    }

    public final void observeViewModel() {
        // 用户信息结果
        viewModel.refreshResult.observe(this, result -> {
            if (result.code == 0) {
                LogUtil.logParkingDebug("用户信息获成功");
            } else {
                showToast("用户信息获取失败:" + result.message);
            }
        });

        // 登出结果
        viewModel.logoutResult.observe(this, result -> {
            if (result.code == 0) {
                // The login screen is opened before the host activity finishes, so back navigation
                // cannot return to this page.
                ActivityLauncher.openLogin(getActivity());
                getActivity().finish();
            } else {
                showToast("退出账号失败");
            }
        });

        // 用户详情
        viewModel.getParkingDetail().observe(this, detail -> {
            // Keeps the binding flag and the bind block title in step with the server detail each
            // time it is delivered.
            if (detail.isBound()) {
                MySettingFragment.this.isWechatBound = true;
                MySettingFragment.this.fbBindWechat.getTvTitle().setText("解除绑定");
            } else {
                MySettingFragment.this.isWechatBound = false;
                MySettingFragment.this.fbBindWechat.getTvTitle().setText("绑定微信");
            }
            userId = detail.getUserId();
            tvName.setText(detail.getName());
            tvId.setText(detail.getUserId());
            tvParkingLot.setText(TextUtils.isEmpty(detail.getManagedParkingLot()) ?
                    "管理的停车场：无" : String.format(Locale.CHINA, "管理的停车场：%s", detail.getManagedParkingLot()));
            String phone = detail.getPhone();
            // Only phones of at least 4 characters go to maskPhone; empty or shorter values clear
            // the text.
            if (!TextUtils.isEmpty(phone) && phone.length() >= 4) {
                tvPhone.setText(StringUtils.maskPhone(phone));
            } else {
                tvPhone.setText("");
            }
        });

        // 检查更新结果
        viewModel.accountInfoResult.observe(this, result -> {
            // Closes the progress opened by the update-check click; the AuthToken in data decides
            // whether the version dialog appears.
            dismissDialog();
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                showVersionDialog(result.data);
            } else {
                showToast("检查更新失败:" + result.message);
            }
        });

        // 下载文件结果
        viewModel.fileResult.observe(this, result -> {
            dismissDialog();
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                // The downloaded result started by updateListener is handed to installApk.
                DeviceUtils.installApk(getActivity(), result.data);
            } else {
                showToast("下载更新失败:" + result.message);
            }
        });

        // 二维码返回
        viewModel.qrCodeResult.observe(this, result -> {
            dismissDialog();
            if (result.code == 0) {
                Bitmap bitmap = result.data;
                // Success carries its state in message: "qrCode" with a bitmap shows the code,
                // "scanned" only toasts, and any other message with code 0 does nothing.
                if ("qrCode".equals(result.message) && bitmap != null) {
                    showQrCode(bitmap);
                } else if ("scanned".equals(result.message)) {
                    showToast("等待用户确认授权");
                }
            } else {
                showToast(result.message);
            }
        });

        // 微信授权结果
        viewModel.wechatAuthResult.observe(this, result -> {
            if (result.code == 0) {
                // Progress is shown again because the chain continues into loadSession; a failure
                // ends the chain and closes it.
                String wechatSession = result.data;
                showDialog();
                viewModel.loadSession(wechatSession);
            } else {
                dismissDialog();
                showToast(result.message);
            }
        });

        // Token结果
        viewModel.tokenResult.observe(this, result -> {
            if (result.code == 0) {
                String token = result.data;
                // Progress stays open here because the chain continues; only a failure closes it.
                viewModel.loginWechat(token);
            } else {
                dismissDialog();
                showToast(result.message);
            }
        });

        // Session结果
        viewModel.sessionResult.observe(this, result -> {
            if (result.code == 0) {
                // The session's account and credential are passed to bindAccount; the chain's
                // progress is next closed by bindResult.
                viewModel.bindAccount(((WechatSession) result.data).getAccount(), ((WechatSession) result.data).getCredential());
            } else {
                dismissDialog();
                showToast(result.message);
            }
        });

        // 绑定结果
        viewModel.bindResult.observe(this, result -> {
            // Progress and the QR dialog close on either outcome; closing the QR dialog also runs
            // its cancelWechatAuth listener.
            dismissDialog();
            dismissQrCode();
            if (result.code == 0) {
                showToast("绑定微信成功");
                MySettingFragment.this.isWechatBound = true;
                MySettingFragment.this.fbBindWechat.getTvTitle().setText("解除绑定");
                viewModel.refreshToken();
            } else {
                showToast("绑定微信失败");
            }
        });

        // 解除绑定结果
        viewModel.syncResult.observe(this, result -> {
            // Outcome of syncData, started from the unbind confirmation; success switches the
            // block back to offering binding.
            dismissDialog();
            if (result.code == 0) {
                showToast("解除绑定成功");
                MySettingFragment.this.fbBindWechat.getTvTitle().setText("绑定微信");
                MySettingFragment.this.isWechatBound = false;
                viewModel.refreshToken();
            } else {
                showToast(result.message);
            }
        });

        // 清理缓存结果
        viewModel.unbindResult.observe(this, result -> {
            // Outcome of viewModel.unbind, started by the clear-cache block; on success local
            // media under the app root are deleted as well.
            dismissDialog();
            if (result.code == 0) {
                showToast("缓存已清理");
                AppStorage.deleteMediaUnderRoot(getActivity());
            } else {
                showToast("清理失败：" + result.message);
            }
        });

        // 配置结果
        viewModel.paymentEnabledResult.observe(this, result -> {
            // data decides whether the people-account block is shown; the account request is made
            // only when the check succeeds.
            if (result.code == 0) {
                viewModel.fetchAccountInfo();
                fbPeopleAccount.setVisibility(result.data ? View.VISIBLE : View.GONE);
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });

        // 账户信息(绑定市民)
        viewModel.accountResult.observe(this, result -> {
            dismissDialog();
            if (result.code == 0) {
                // An empty user id in the account data marks the citizen account as not bound.
                if (TextUtils.isEmpty(result.data.getUserId())) {
                    fbPeopleAccount.setTitle("未绑定市民");
                } else {
                    fbPeopleAccount.setTitle("已绑定市民");
                }
            } else {
                showToast("获取用户信息失败:" + result.message);
            }
        });
    }

    /**
     * Must run before any observer delivers, because the observers write to these fields;
     * onCreateView calls it before observeViewModel.
     */
    public final void bindViews(View view) {
        tvVersion = view.findViewById(R.id.tv_version);
        tvId = view.findViewById(R.id.tv_id);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvParkingLot = view.findViewById(R.id.tv_parkinglot);
        ivLogout = view.findViewById(R.id.iv_logout);
        fbModifyPassword = view.findViewById(R.id.fb_modify_password);
        fbCheckUpdate = view.findViewById(R.id.fb_check_update);
        fbBindWechat = view.findViewById(R.id.fb_bind_wechat);
        fbClearCache = view.findViewById(R.id.fb_clear_cache);
        fbManageColumn = view.findViewById(R.id.fb_manage_column);
        fbPeopleAccount = view.findViewById(R.id.fb_people_account);
        fbCarportGroup = view.findViewById(R.id.fb_carport_group);
        fbBluetooth = view.findViewById(R.id.fb_bluetooth);

        ivLogout.setOnClickListener(clickListener);
        fbModifyPassword.setOnClickListener(clickListener);
        fbCheckUpdate.setOnClickListener(clickListener);
        fbBindWechat.setOnClickListener(clickListener);
        fbClearCache.setOnClickListener(clickListener);
        fbManageColumn.setOnClickListener(clickListener);
        fbPeopleAccount.setOnClickListener(clickListener);
        fbCarportGroup.setOnClickListener(clickListener);
        fbBluetooth.setOnClickListener(clickListener);

        // The version text is a fixed string, not read from the package.
        tvVersion.setText(String.format(Locale.CHINA, "V %s", "1.14"));
        // skipNextRefresh is read only here and in onResume, so markSkipNextRefresh changes the
        // layout only if called before onCreateView.
        if (skipNextRefresh) {
            hideFunctionBlocks();
        } else {
            // Not set in the skip mode, because hideFunctionBlocks removes these blocks there.
            fbCarportGroup.setTitle(groupEnabled ? "泊位已分组" : "泊位未分组");
            // columnCount 3 shows the three-column icon; any other value shows the two-column
            // icon.
            fbManageColumn.getIvIcon().setImageResource(columnCount == 3 ? R.drawable.manage_coloum_icon_three : R.drawable.manage_coloum_icon_two);
            // The printer block appears only when PrinterManager2 reports that printer type.
            fbBluetooth.setVisibility(PrinterManager2.isMntPrinter() ? View.VISIBLE : View.GONE);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every block by view id; update check and cache clearing show
            // progress before their request, and the matching observer closes it.
            switch (v.getId()) {
                case R.id.fb_modify_password:
                    ActivityLauncher.openModifyPassword(getActivity());
                    break;
                case R.id.fb_check_update:
                    showDialog();
                    viewModel.loadAccountInfo();
                    break;
                case R.id.fb_bind_wechat:
                    if (isWechatBound) {
                        showUnbindDialog();
                    } else {
                        bindWechat();
                    }
                    break;
                case R.id.fb_bluetooth:
                    PrinterManager2.init(getActivity());
                    break;
                case R.id.fb_carport_group:
                    showGroupDialog();
                    break;
                case R.id.fb_clear_cache:
                    showDialog();
                    viewModel.unbind();
                    break;
                case R.id.fb_manage_column:
                    showColumnDialog();
                    break;
                case R.id.fb_people_account:
                    // Opens the balance screen with an empty string argument.
                    ActivityLauncher.openAccountBalance(getActivity(), "");
                    break;
                case R.id.iv_logout:
                    showLogoutDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public final void showLogoutDialog() {
        // Dialogs are built lazily once and reused on later clicks.
        if (logoutDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("登出");
            builder.setContent("您确认要退出账号吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            logoutDialog = builder.create(getActivity(), -1);
            logoutDialog.setCallback(logoutListener);
            logoutDialog.setSize(300, 150);
        }
        logoutDialog.show();
    }

    public final void showGroupDialog() {
        if (groupDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("分组");
            builder.setContent("泊位分组");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            groupDialog = builder.create(getActivity(), -1);
            groupDialog.setCallback(groupListener);
            groupDialog.setSize(300, 150);
        }
        // Refreshed on every show because groupEnabled may have changed: when enabled the dialog
        // offers to turn grouping off, otherwise to turn it on.
        groupDialog.getContentView().setText(groupEnabled ? "关闭泊位分组" : "开启泊位分组");
        groupDialog.show();
    }

    public final void showVersionDialog(AuthToken authToken) {
        // With no update the stored version fields keep their previous values.
        if (!authToken.isUpdateAvailable()) {
            showToast("已是最新版本");
            return;
        }
        latestVersion = authToken.getVersion();
        latestVersionCode = authToken.getVersionCode();
        downloadUrl = authToken.getDownloadUrl();
        VersionUpdateDialog dialog = new VersionUpdateDialog(getActivity(), latestVersion, authToken.getDescription());
        dialog.setCallback(updateListener);
        dialog.show();
    }

    public final void showQrCode(Bitmap bitmap) {
        if (qrCodeDialog == null) {
            qrCodeDialog = VcodeDialog.create(getActivity(), (int) DensityUtil.dpToPx(250), (int) DensityUtil.dpToPx(250));
            // This also fires after dismissQrCode, so a successful bind still calls
            // cancelWechatAuth.
            qrCodeDialog.setOnDismissListener(dialog -> {
                viewModel.cancelWechatAuth();
            });
        }
        // A new bitmap is ignored while the dialog is up; the displayed code is not replaced.
        if (qrCodeDialog.isShowing()) {
            return;
        }
        qrCodeDialog.setVcode(bitmap);
        qrCodeDialog.show();
    }

    public final void bindWechat() {
        // Progress stays up across the chain until a later result such as qrCodeResult, bindResult
        // or a failure closes it.
        showDialog();
        viewModel.loadToken();
    }

    public final void dismissQrCode() {
        if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
            qrCodeDialog.dismiss();
        }
    }

    public final void showColumnDialog() {
        if (columnDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("列数设置");
            builder.setContent("列数");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            columnDialog = builder.create(getActivity(), -1);
            columnDialog.setCallback(columnListener);
            columnDialog.setSize(300, 150);
        }
        // Refreshed on each show: with columnCount 3 it asks to change to 2 columns, with any
        // other value to 3.
        columnDialog.getContentView().setText(String.format(Locale.CHINA, "要改为%s列？", columnCount == 3 ? "2" : "3"));
        columnDialog.show();
    }

    public final void showUnbindDialog() {
        if (unbindDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("解除绑定");
            builder.setContent("您确认要解除微信账号的绑定吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            unbindDialog = builder.create(getActivity(), -1);
            unbindDialog.setCallback(unbindListener);
            unbindDialog.setSize(300, 150);
        }
        unbindDialog.show();
    }

    /**
     * Leaves only the name, id, version, password change and logout visible.
     */
    public final void hideFunctionBlocks() {
        tvPhone.setVisibility(View.GONE);
        tvParkingLot.setVisibility(View.GONE);
        fbCheckUpdate.setVisibility(View.GONE);
        fbBindWechat.setVisibility(View.GONE);
        fbClearCache.setVisibility(View.GONE);
        fbManageColumn.setVisibility(View.GONE);
        fbPeopleAccount.setVisibility(View.GONE);
        fbCarportGroup.setVisibility(View.GONE);
        fbBluetooth.setVisibility(View.GONE);
    }

    /**
     * Each setting is saved and posted only when changed since the last save; the saved copy is
     * updated first, so a repeated call posts nothing. Example: columnCount 2 with
     * savedColumnCount 3 writes 2, posts IntCarrier(2) and sets savedColumnCount to 2.
     */
    public final void saveSettings() {
        if (columnCount != savedColumnCount) {
            savedColumnCount = columnCount;
            AppPrefs.getInstance().setParkingManageColumn(columnCount);
            EventBus.getDefault().post(new IntCarrier(columnCount));
        }
        if (groupEnabled != savedGroupEnabled) {
            savedGroupEnabled = groupEnabled;
            AppPrefs.getInstance().setShowCarportGroup(groupEnabled);
            EventBus.getDefault().post(new SwitchWrapper(groupEnabled));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNetworkChangeEvent(FlagWrapper event) {

    }

    /**
     * The only assignment of the flag in this class; nothing here resets it to false, and it must
     * be set before onResume to skip the configuration check.
     */
    public void markSkipNextRefresh() {
        this.skipNextRefresh = true;
    }

    public BaseDialog.ButtonCallback unbindListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String message) {
            // The outcome is handled by the syncResult observer, which closes this progress.
            showDialog();
            viewModel.syncData();
        }
    };

    public BaseDialog.ButtonCallback logoutListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String message) {
            // No progress is shown; the logoutResult observer either opens login or toasts.
            viewModel.logout();
        }
    };

    public BaseDialog.ButtonCallback columnListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String message) {
            // Changes only the in-memory value and icon; saveSettings later persists and posts the
            // new count.
            MySettingFragment.this.columnCount = MySettingFragment.this.columnCount == 3 ? 2 : 3;
            MySettingFragment.this.fbManageColumn.getIvIcon().setImageResource(MySettingFragment.this.columnCount == 3 ? R.drawable.manage_coloum_icon_three : R.drawable.manage_coloum_icon_two);
        }
    };

    public BaseDialog.ButtonCallback groupListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String message) {
            // Flipped in memory only; saveSettings later persists it and posts a SwitchWrapper.
            groupEnabled = !groupEnabled;
            fbCarportGroup.setTitle(groupEnabled ? "泊位已分组" : "泊位未分组");
        }
    };

    public BaseDialog.ButtonCallback updateListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String message) {
            // An empty version or "R" records the prompt under userId and latestVersionCode with
            // false and toasts instead of downloading; an empty download URL does nothing;
            // otherwise the file downloads and fileResult installs it.
            if (TextUtils.isEmpty(latestVersion) || "R".equals(latestVersion)) {
                AppPrefs.getInstance().setUpdateDialogShown(userId, latestVersionCode, false);
                showToast("不再提醒");
            } else if (TextUtils.isEmpty(downloadUrl)) {
            } else {
                showToast("下载更新中...");
                showDialog();
                viewModel.downloadFile(downloadUrl);
            }
        }
    };
}
