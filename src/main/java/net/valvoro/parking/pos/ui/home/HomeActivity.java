/*
 * Hosts the main POS screen: a five-tab bar that swaps fragments in one container, plus the
 * handling of push messages delivered over EventBus. In onCreate it wires the views and the
 * SettingsViewModel, registers observers, then starts loading configuration whose results are
 * copied into AppFlags or handed to the push dispatcher. Each push message is routed by its state
 * to an alert path, a dialog path, or both. The alert path maps a title prefix to a numeric
 * CountWrapper event and may be throttled. The dialog path picks one of several reusable dialogs
 * by title prefix. Services and registrations started in onCreate are stopped in reverse order in
 * onDestroy.
 */
package net.valvoro.parking.pos.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.base.BackPressHelper;
import app.parking.data.IdTypeItem;
import app.service.ServiceLocator;
import app.launch.ActivityLauncher;
import app.dialog.BaseDialog;
import app.dialog.TextScrollDialog;
import app.push.holder.CountWrapper;
import app.push.holder.FlagWrapper;
import app.ui.event.InvalidOnDutyInfoEvent;
import app.push.holder.PushWrapper;
import app.parking.pos.client.ui.settings.PushMessageDispatcher;
import app.parking.pos.client.ui.settings.SettingsViewModel;
import app.parking.pos.client.ui.settings.SettingsViewModelFactory;
import app.launch.workbench.ParkingManageFragment;
import app.payafter.PayAfterFragment;
import app.popup.TopBannerPopup;
import app.parking.pos.core.ui.record.ParkingRecordFragment;
import app.ui.payment3.MySettingFragment;
import app.pos.viewmodel.WorkFragment;
import app.util2.AppFlags;
import app.util2.LogUtil;
import g.a.a.a.g0.pos.PosTransactions;
import app.printer.service.PrinterManager2;
import app.parking.util.ClickThrottle;
import app.parking.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.MediaService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.vo.PushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {
    /**
     * Title prefixes for the three message kinds that each get their own cached dialog and a
     * per-title alert limit; index order matches the category numbers 0, 1 and 2 used by
     * showCategoryDialog.
     */
    public static final String[] VOICE_TITLES = {"泊位离线", "拍照取证提醒", "商家预约"};
    /**
     * Index of the visible tab, 0 to 4; -1 means nothing is shown yet, so the first switchTab call
     * never returns early.
     */
    public int currentTab = -1;
    public LinearLayout parkingManageTab;
    public LinearLayout parkingRecordTab;
    public LinearLayout payAfterTab;
    public LinearLayout workTab;
    public LinearLayout mySettingTab;
    public ParkingManageFragment parkingManageFragment;
    public ParkingRecordFragment parkingRecordFragment;
    public PayAfterFragment payAfterFragment;
    public WorkFragment workFragment;
    public MySettingFragment mySettingFragment;
    public TextScrollDialog offlineDialog;//泊位离线
    public TextScrollDialog photoEvidenceDialog;//拍照取证
    public TextScrollDialog merchantDialog;//商家预约
    /**
     * Keyed by the full message title passed to checkVoiceCount, so a title longer than its prefix
     * starts with no entry and is then counted as 0.
     */
    public Map<String, Integer> voiceCounts; //语音消息计数
    /**
     * Time of the last back press that only showed the exit hint; starts at 0, so the first press
     * always shows the hint.
     */
    public long lastBackPressTime = 0L;
    public TextScrollDialog entryExitDialog;//进出记录
    public SettingsViewModel viewModel;
    public PushMessageDispatcher pushManager;

    /**
     * Launches this screen with a plain explicit intent, adding no flags or extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Seeds each prefix in VOICE_TITLES with a count of 0; checkVoiceCount also copes with titles
     * that are missing from the map.
     */
    public final void initVoiceCounts() {
        voiceCounts = new HashMap<>();
        for (String title : VOICE_TITLES) {
            voiceCounts.put(title, 0);
        }
    }

    /**
     * Must run before loadMap's result arrives, because the map observer calls setPriorities on
     * this dispatcher without a null check.
     */
    public final void initPushManager() {
        pushManager = new PushMessageDispatcher();
        pushManager.start();
    }

    /**
     * Each select method marks exactly one tab view as selected and then shows the fragment with
     * the matching index; this one is index 4.
     */
    public final void selectMySetting() {
        parkingManageTab.setSelected(false);
        parkingRecordTab.setSelected(false);
        payAfterTab.setSelected(false);
        workTab.setSelected(false);
        mySettingTab.setSelected(true);
        switchTab(4);
    }

    /**
     * Clicks that ClickThrottle reports as rapid, called with 300L, are dropped before the view id
     * is checked. Ids outside the five tabs fall through and do nothing.
     */
    public View.OnClickListener tabClickListener = view -> {
        if (ClickThrottle.isRapidClick(300L)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_parking_manage) {
            selectParkingManage();
        } else if (id == R.id.ll_parking_record) {
            selectParkingRecord();
        } else if (id == R.id.ll_pay_after) {
            selectPayAfter();
        } else if (id == R.id.ll_work) {
            selectWork();
        } else if (id == R.id.ll_my_setting) {
            selectMySetting();
        }
    };

    /**
     * Must run before any select call, because switchTab dereferences all five fragment fields.
     */
    public final void initView() {
        parkingManageTab = findViewById(R.id.ll_parking_manage);
        parkingRecordTab = findViewById(R.id.ll_parking_record);
        payAfterTab = findViewById(R.id.ll_pay_after);
        workTab = findViewById(R.id.ll_work);
        mySettingTab = findViewById(R.id.ll_my_setting);
        //初始化按钮点击事件监听器
        parkingManageTab.setOnClickListener(tabClickListener);
        parkingRecordTab.setOnClickListener(tabClickListener);
        payAfterTab.setOnClickListener(tabClickListener);
        workTab.setOnClickListener(tabClickListener);
        mySettingTab.setOnClickListener(tabClickListener);
        //初始化片段
        FragmentManager fm = getSupportFragmentManager();
        // Looking each fragment up by tag first reuses the instance the FragmentManager restored
        // after recreation, instead of adding a duplicate. The tag strings must match the ones
        // switchTab uses when adding.
        parkingManageFragment = (ParkingManageFragment) fm.findFragmentByTag("ParkingManage");
        if (parkingManageFragment == null) {
            parkingManageFragment = new ParkingManageFragment();
        }
        parkingRecordFragment = (ParkingRecordFragment) fm.findFragmentByTag("ParkingRecord");
        if (parkingRecordFragment == null) {
            parkingRecordFragment = new ParkingRecordFragment();
        }
        payAfterFragment = (PayAfterFragment) fm.findFragmentByTag("PayAfter");
        if (payAfterFragment == null) {
            payAfterFragment = new PayAfterFragment();
        }
        workFragment = (WorkFragment) fm.findFragmentByTag("Work");
        if (workFragment == null) {
            workFragment = new WorkFragment();
        }
        mySettingFragment = (MySettingFragment) fm.findFragmentByTag("MySetting");
        if (mySettingFragment == null) {
            mySettingFragment = new MySettingFragment();
        }
    }

    /**
     * Index 0, and the tab that onCreate selects, so a recreated activity always opens on this tab
     * whatever was shown before.
     */
    public final void selectParkingManage() {
        parkingManageTab.setSelected(true);
        parkingRecordTab.setSelected(false);
        payAfterTab.setSelected(false);
        workTab.setSelected(false);
        mySettingTab.setSelected(false);
        switchTab(0);
    }

    public final void selectParkingRecord() {
        parkingManageTab.setSelected(false);
        parkingRecordTab.setSelected(true);
        payAfterTab.setSelected(false);
        workTab.setSelected(false);
        mySettingTab.setSelected(false);
        switchTab(1);
    }

    public final void selectPayAfter() {
        parkingManageTab.setSelected(false);
        parkingRecordTab.setSelected(false);
        payAfterTab.setSelected(true);
        workTab.setSelected(false);
        mySettingTab.setSelected(false);
        switchTab(2);
    }

    public final void selectWork() {
        parkingManageTab.setSelected(false);
        parkingRecordTab.setSelected(false);
        payAfterTab.setSelected(false);
        workTab.setSelected(true);
        mySettingTab.setSelected(false);
        switchTab(3);
    }

    /**
     * Raises the music stream to the maximum the device reports; FLAG_PLAY_SOUND asks the system
     * to play a tone for the change.
     */
    public final void setVolumeToMax() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Each observer looks only at result.code. A code of 0 means success and result.data is used;
     * any other code shows result.message in a toast.
     */
    public final void observeConfigs() {
        // On failure this one does more than warn: it opens the login screen and finishes this
        // activity.
        viewModel.pictureFlag.observe(this, result -> {
            if (result.code == 0) {
                showToast("更新排班成功");
            } else {
                showToast("更新排班失败，请重新登录");
                ActivityLauncher.openLogin(HomeActivity.this);
                finish();
            }
        });
        viewModel.roundingFlag.observe(this, result -> {
            if (result.code == 0) {
                AppFlags.isRecognizing = result.data;
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });
        viewModel.transferType.observe(this, result -> {
            if (result.code == 0) {
                AppFlags.isRunning = result.data;
            } else {
                showToast("分钟模式获取失败:" + result.message);
            }
        });
        viewModel.clearCache.observe(this, result -> {
            if (result.code == 0) {
                AppFlags.isLocationReady = result.data;
            } else {
                showToast("打印模式获取失败:" + result.message);
            }
        });
        // This observer and the map observer also dismiss the progress dialog, on success and on
        // failure alike.
        viewModel.printUrl.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // "Y" is compared first, so a null result.data yields false instead of throwing;
                // any value other than exactly "Y" also gives false.
                AppFlags.isConnected = "Y".equals(result.data);
            } else {
                showToast("获取通知单配置失败:" + result.message);
            }
        });
        viewModel.map.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // A null or empty map leaves the dispatcher's current priorities unchanged.
                if (result.data != null && !result.data.isEmpty()) {
                    pushManager.setPriorities(result.data);
                }
            } else {
                showToast("获取推送配置失败:" + result.message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognised transaction codes that carry data are forwarded to whichever of the manage
        // and work fragments is visible; both get it if neither is hidden.
        if (PosTransactions.isKnownRequestCode(requestCode) && data != null) {
            if ((parkingManageFragment != null) && (!parkingManageFragment.isHidden()))
                parkingManageFragment.onActivityResult(requestCode, resultCode, data);
            if ((workFragment != null) && (!workFragment.isHidden()))
                workFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 101) {
            if ((workFragment != null) && (!workFragment.isHidden()))
                workFragment.onActivityResult(requestCode, resultCode, data);
        }else if(requestCode==11000 || requestCode==11001){
            PrinterManager2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The helper gets first refusal; if it reports the press as handled, the exit timer is
        // neither checked nor reset.
        if (BackPressHelper.handleBackPress(HomeActivity.this)) return;
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastBackPressTime;
        // Two presses less than 2000 ms apart exit. For example, a press at 10000 ms stores 10000
        // and shows the hint; a press at 11500 ms gives a gap of 1500 and calls super. A press at
        // 12500 ms instead gives a gap of 2500, shows the hint again and restarts the window.
        if (time < 2 * 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = currentTime;
            ToastUtil.showToast("再次返回键退出应用");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        // The view model must exist before observeConfigs, which reads its LiveData fields, and
        // before the load calls below.
        viewModel = new ViewModelProvider(this, new SettingsViewModelFactory()).get(SettingsViewModel.class);
        initView();
        observeConfigs();
        // Selecting the first tab needs initView to have filled the tab and fragment fields.
        selectParkingManage();
        setVolumeToMax();
        initPushManager();
        initVoiceCounts();
        LocationService.start(this);
        MediaService.start(this);
        // Loads are issued after the observers are registered and after pushManager exists, which
        // the map observer needs.
        viewModel.loadPictureFlag();
        viewModel.loadRoundingFlag();
        viewModel.loadTransferType();
        viewModel.loadPrintUrl();
        viewModel.loadMap();
        PrinterManager2.init(this);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in the reverse order of setup in onCreate, and unregisters from EventBus
        // before the activity is destroyed.
        PrinterManager2.destroy(this);
        MediaService.stop(this);
        LocationService.stop(this);
        pushManager.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onGetInvalidOnDutyInfoEvent(InvalidOnDutyInfoEvent event) {
        viewModel.refreshCache();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onGetNetworkChangeEvent(FlagWrapper wrapper) {
        // Shows or hides the network banner according to the wrapper's enabled flag.
        TopBannerPopup.showNetworkBanner(this, wrapper.enabled);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onGetPushMessageEvent(PushWrapper wrapper) {
        PushMessage message = wrapper.message;
        int state = message.state;
        if (state == 0) {
            dispatchAlertByTitle(message.title());
            handlePushMessage(message);
        } else if (state == 1) {
            dispatchAlertByTitle(message.title());
        } else if (state == 2) {
            handlePushMessage(message);
        }
    }

    /**
     * Builds a new dialog for each message, unlike the cached ones. Titles starting with the
     * unpaid-exit prefix get only a right button; all others get both buttons. The message's deep
     * link is attached as extra data, and messageActionListener is set as the button callback.
     */
    public final void showPushDialog(PushMessage message) {
        BaseDialog dialog;
        if (message.title().startsWith("支付未驶出")) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle(message.title());
            builder.setContent(message.content());
            builder.setRightText("马上查看");
            dialog = builder.create(this, -1);
        } else {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle(message.title());
            builder.setContent(message.content());
            builder.setLeftText("取消");
            builder.setRightText("确定");
            dialog = builder.create(this, -1);
        }
        dialog.setExtraData(message.deepLink());
        dialog.setCallback(messageActionListener);
        dialog.setSize(300, 200);
        dialog.show();
    }

    public final void switchTab(int selected) {
        // Reselecting the visible tab does nothing, which also prevents an empty transaction from
        // being committed.
        if (selected == currentTab) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (selected) {
            case 0:
                // A fragment is added to the container, with its lookup tag, only on its first
                // display; after that it is only shown or hidden, so its state is kept between tab
                // switches.
                if (!parkingManageFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, parkingManageFragment, "ParkingManage");
                }
                fragmentTransaction.show(parkingManageFragment);
                fragmentTransaction.hide(parkingRecordFragment);
                fragmentTransaction.hide(payAfterFragment);
                fragmentTransaction.hide(workFragment);
                fragmentTransaction.hide(mySettingFragment);
                break;
            case 1:
                if (!parkingRecordFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, parkingRecordFragment, "ParkingRecord");
                }
                fragmentTransaction.hide(parkingManageFragment);
                fragmentTransaction.show(parkingRecordFragment);
                fragmentTransaction.hide(payAfterFragment);
                fragmentTransaction.hide(workFragment);
                fragmentTransaction.hide(mySettingFragment);
                break;
            case 2:
                if (!payAfterFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, payAfterFragment, "PayAfter");
                }
                fragmentTransaction.hide(parkingManageFragment);
                fragmentTransaction.hide(parkingRecordFragment);
                fragmentTransaction.show(payAfterFragment);
                fragmentTransaction.hide(workFragment);
                fragmentTransaction.hide(mySettingFragment);
                break;
            case 3:
                if (!workFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, workFragment, "Work");
                }
                fragmentTransaction.hide(parkingManageFragment);
                fragmentTransaction.hide(parkingRecordFragment);
                fragmentTransaction.hide(payAfterFragment);
                fragmentTransaction.show(workFragment);
                fragmentTransaction.hide(mySettingFragment);
                break;
            case 4:
                if (!mySettingFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fl_content, mySettingFragment, "MySetting");
                }
                fragmentTransaction.hide(parkingManageFragment);
                fragmentTransaction.hide(parkingRecordFragment);
                fragmentTransaction.hide(payAfterFragment);
                fragmentTransaction.hide(workFragment);
                fragmentTransaction.show(mySettingFragment);
                break;
        }
        // The index is updated before commit. commit() is asynchronous, so the fragments change
        // visibility later on the main thread.
        currentTab = selected;
        fragmentTransaction.commit();
    }

    /**
     * Uses one shared dialog for all car entry and exit messages, built lazily on the first
     * message. While it is open, each new message is appended on its own line after the trimmed
     * existing text, and the text view becomes scrollable. When it is closed, the scroll is reset
     * and the text is replaced, so only the latest message shows.
     */
    public final void showEntryExitDialog(PushMessage message) {
        if (entryExitDialog == null) {
            TextScrollDialog.TextBuilder builder = new TextScrollDialog.TextBuilder();
            builder.setTitle("车入车出消息");
            builder.withContent(message.content());
            builder.setLeftText("取消");
            builder.setRightText("确定");
            entryExitDialog = builder.create(this, -1);
            entryExitDialog.setSize(320, -2);
            entryExitDialog.setOnDismissListener(dismissListener);
        }
        TextView messageView = entryExitDialog.getContentView();
        if (entryExitDialog.isShowing()) {
            String src = messageView.getText().toString().trim();
            String newMessage = String.format("%s\n%s", src, message.content());
            messageView.setText(newMessage);
            messageView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            messageView.scrollTo(0, 0);
            messageView.setText(message.content());
        }
        entryExitDialog.show();
    }

    /**
     * Categories 0, 1 and 2 each reuse their own lazily built dialog. Any other category builds a
     * fresh dialog that is never stored, so a new one is created every time. When the dialog is
     * already open, the content is added as a numbered line; otherwise the text is replaced with
     * the content after trimNewlines.
     */
    public final void showCategoryDialog(PushMessage message, int category) {
        TextScrollDialog messageDialog = null;
        switch (category) {
            case 0:
                messageDialog = offlineDialog;
                break;
            case 1:
                messageDialog = photoEvidenceDialog;
                break;
            case 2:
                messageDialog = merchantDialog;
                break;
            default:
                break;
        }
        if (messageDialog == null) {
            TextScrollDialog.TextBuilder builder = new TextScrollDialog.TextBuilder();
            builder.setTitle(message.title());
            builder.withContent(message.content());
            builder.setLeftText("取消");
            builder.setRightText("确定");
            messageDialog = builder.create(this, -1);
            messageDialog.setSize(320, -2);
            switch (category) {
                case 0:
                    offlineDialog = messageDialog;
                    break;
                case 1:
                    photoEvidenceDialog = messageDialog;
                    break;
                case 2:
                    merchantDialog = messageDialog;
                    break;
                default:
                    break;
            }
        }
        TextView messageView = messageDialog.getContentView();
        if (messageDialog.isShowing()) {
            messageDialog.addNumberedLine(message.content());
            messageView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            messageView.scrollTo(0, 0);
            messageView.setText(messageDialog.trimNewlines(message.content()));
        }
        messageDialog.show();
    }

    public final void handlePushMessage(PushMessage message) {
        String title = message.title();
        // Entry and exit prefixes are checked before the three category prefixes; a title that
        // matches none of them falls through to the generic confirm dialog.
        if (title.startsWith("车入提醒") || title.startsWith("车出提醒")) {
            showEntryExitDialog(message);
        } else if (title.startsWith(VOICE_TITLES[0])) {
            showCategoryDialog(message, 0);
        } else if (title.startsWith(VOICE_TITLES[1])) {
            showCategoryDialog(message, 1);
        } else if (title.startsWith(VOICE_TITLES[2])) {
            showCategoryDialog(message, 2);
        } else {
            showPushDialog(message);
        }
    }

    /**
     * Empty or null titles and throttled titles post nothing. Otherwise the first matching prefix,
     * checked in the order below, selects a count code from 1 to 23, and titles matching no prefix
     * post nothing. Because the checks are ordered, a title that starts with two listed prefixes
     * only gets the code of the earlier one.
     */
    public final void dispatchAlertByTitle(String title) {
        if (TextUtils.isEmpty(title)) return;
        if (isVoiceThrottled(title)) return;
        if (title.startsWith("车入提醒")) {
            EventBus.getDefault().post(new CountWrapper(1));
        } else if (title.startsWith("车出提醒")) {
            EventBus.getDefault().post(new CountWrapper(2));
        } else if (title.startsWith("车牌识别不到")) {
            EventBus.getDefault().post(new CountWrapper(3));
        } else if (title.startsWith("预付车牌不一致")) {
            EventBus.getDefault().post(new CountWrapper(4));
        } else if (title.startsWith("车位异常")) {
            EventBus.getDefault().post(new CountWrapper(5));
        } else if (title.startsWith("视频被遮挡")) {
            EventBus.getDefault().post(new CountWrapper(6));
        }else if (title.startsWith("预付无订单")) {
            EventBus.getDefault().post(new CountWrapper(7));
        }else if (title.startsWith("车牌识别错误")) {
            EventBus.getDefault().post(new CountWrapper(8));
        }else if (title.startsWith("市民求助")) {
            EventBus.getDefault().post(new CountWrapper(9));
        }else if (title.startsWith("催缴提醒")) {
            EventBus.getDefault().post(new CountWrapper(10));
        }else if (title.startsWith("监控车辆通知")) {
            EventBus.getDefault().post(new CountWrapper(11));
        }else if (title.startsWith("新的指派任务")) {
            EventBus.getDefault().post(new CountWrapper(12));
        }else if (title.startsWith("禁停提醒")) {
            EventBus.getDefault().post(new CountWrapper(13));
        }else if (title.startsWith("缴费自动截单提醒")) {
            EventBus.getDefault().post(new CountWrapper(14));
        }else if (title.startsWith(VOICE_TITLES[0])) {
            EventBus.getDefault().post(new CountWrapper(15));
        }else if (title.startsWith("新车辆驶入消息")) {
            EventBus.getDefault().post(new CountWrapper(16));
        }else if (title.startsWith("秒图不一致")) {
            EventBus.getDefault().post(new CountWrapper(17));
        }else if (title.startsWith("欠费且未注册")) {
            EventBus.getDefault().post(new CountWrapper(18));
        }else if (title.startsWith("黑名单")) {
            EventBus.getDefault().post(new CountWrapper(19));
        }else if (title.startsWith("支付未驶出")) {
            EventBus.getDefault().post(new CountWrapper(20));
        }else if (title.startsWith("拍照取证提醒")) {
            EventBus.getDefault().post(new CountWrapper(21));
        }else if (title.startsWith("需采集资料提醒")) {
            EventBus.getDefault().post(new CountWrapper(22));
        }else if (title.startsWith(VOICE_TITLES[2])) {
            EventBus.getDefault().post(new CountWrapper(23));
        }
    }

    /**
     * Only the three VOICE_TITLES prefixes can be throttled, each against its own cached dialog;
     * every other title returns false.
     */
    public final boolean isVoiceThrottled(String title) {
        if (title.startsWith(VOICE_TITLES[0])) {
            return checkVoiceCount(title, offlineDialog);
        } else if (title.startsWith(VOICE_TITLES[1])) {
            return checkVoiceCount(title, photoEvidenceDialog);
        } else if (title.startsWith(VOICE_TITLES[2])) {
            return checkVoiceCount(title, merchantDialog);
        }
        return false;
    }

    //弹窗显示期间，同一标题的提醒最多再发送两次
    public final boolean checkVoiceCount(String title, TextScrollDialog borderlessDialog) {
        // Before the dialog for this kind has ever been created, alerts always pass and no count
        // is kept.
        if (borderlessDialog == null) return false;
        if (borderlessDialog.isShowing()) {
            Integer value = voiceCounts.get(title);
            LogUtil.logTagged("HomeActivityTAG", "changeVoiceCount:" + title + ", count:" + value);
            if (value == null) {
                value = 0;
            }
            // Trace while the dialog stays open: the first alert finds 0 and stores 1, the next
            // stores 2, and every later one finds 2 and returns true. Once the dialog is closed,
            // the next alert resets the count to 0 and passes.
            if (value >= 2) {
                return true;
            } else {
                value = ++value;
                voiceCounts.put(title, value);
            }
        } else {
            voiceCounts.put(title, 0);
        }
        return false;
    }

    /**
     * Handles the buttons of the generic push dialog; the left button does nothing.
     */
    public BaseDialog.ButtonCallback messageActionListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String data) {
            // An empty payload is ignored. Otherwise it is parsed as JSON into an IdTypeItem, and
            // its type chooses the screen to open, using item.id where needed. Unrecognised types
            // do nothing.
            if (TextUtils.isEmpty(data)) return;
            IdTypeItem item = ServiceLocator.getComponent().getJsonParser().fromJson(data, IdTypeItem.class);
            if ("work".equals(item.type)) {
                ActivityLauncher.openWorkOrderDetail(HomeActivity.this, item.id);
            } else if ("posSchedule".equals(item.type)) {
                // A schedule message refreshes the cached data before opening the schedule web
                // page.
                onGetInvalidOnDutyInfoEvent(null);
                ActivityLauncher.openWebView(HomeActivity.this, "我的排班", item.id);
            } else if ("H".equals(item.type)) {
                ActivityLauncher.openPeopleHelpDetail(HomeActivity.this, item.id);
            } else if ("blacklist".equals(item.type)) {
                ActivityLauncher.openLongParking(HomeActivity.this, 8);
            } else if ("paidNotOut".equals(item.type)) {
                ActivityLauncher.openOrderDetail(HomeActivity.this, item.id, 0, 6);
            } else if ("urgingEvidence".equals(item.type)) {
                ActivityLauncher.openArrearNoticeDetail(HomeActivity.this, item.id, false);
            }
        }
    };

    public DialogInterface.OnDismissListener dismissListener = dialog -> {
    };
}
