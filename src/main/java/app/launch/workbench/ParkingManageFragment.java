/*
 * Shows the parking-space grid for the workbench, along with status filter tabs, optional
 * parking-space group chips, printing and plate-verification dialogs, update checks and a queue of
 * notice popups. onCreateView builds a WorkbenchViewModel, binds the views, registers one LiveData
 * observer per request, starts a periodic refresh and fires the first loads. Results come back
 * through those observers, which fill the adapters and fields that later handlers read. A long
 * press or tap on a space stores selectedItem, currentOrderNo and currentOrderType; the dialog
 * callbacks that follow read those fields. The requesting flag stops a new list request while one
 * is outstanding.
 */
package app.launch.workbench;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.BaseFragment;
import app.launch.ActivityLauncher;
import app.ui.adapter.ParkingListAdapter;
import app.ui.adapter.ParkingManageTabAdapter;
import app.dialog.BaseDialog;
import app.dialog.PictureVerifyDialog;
import app.dialog.PlateNumberDialog;
import app.dialog.UnfixReasonDialog;
import app.dialog.VersionUpdateDialog;
import app.push.holder.SwitchWrapper;
import app.util2.AppFlags;
import app.util2.AppPrefs;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.IntCallback;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.parking.data.AuthToken;
import app.parking.data.NamedCount;
import app.parking.data.OrderImage;
import app.parking.data.ParkingItem;
import app.parking.data.ParkingRecord2;
import app.parking.data.ParkingSession;
import app.parking.data.ParkingSpaceStatus;
import app.parking.data.ReasonItem;
import app.parking.data.ReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.parkingmanage.ParkingManageNoticePopupView;
import net.valvoro.parking.pos.ui.widget.MyDrawerLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 泊位管理：泊位列表、筛选、打印与公告
 */
public class ParkingManageFragment extends BaseFragment {
    /**
     * Tab labels in a fixed order. setupStatusTabs gives each tab its position here as its index,
     * and the filter code looks tabs up by these strings and passes the same positions to
     * setSelectedTab.
     */
    public static final String[] statusLabels = {"未登记", "待核验", "车牌出错", "手动登记", "离线泊位", "未出票", "欠或未绑", "商家预约"};

    public WorkbenchViewModel viewModel;
    public MyDrawerLayout drawerLayout;
    public ImageView openDrawerButton;
    public TextView filterTextView;
    public NavigationView navigationView;
    public TextView workStateLabel;
    public Switch workStateSwitch;
    public ImageView updateButton;
    public ImageView messageTipIcon;
    public TextView messageTipCount;
    public RecyclerView parkingInfoRecycler;
    public ParkingListAdapter parkingAdapter;
    public SmartRefreshLayout refreshLayout;

    public Spinner typeSpinner;
    /**
     * Empty until loadSystemId receives system info. It is also part of the key for the
     * update-reminder preference.
     */
    public String systemId;
    public RecyclerView tabRecycler;
    public ParkingManageTabAdapter tabAdapter;
    public TextView carportGroupButton;
    public FlexboxLayout groupContainer;
    /**
     * Set by the headerList observer; read the first time the group button expands an empty chip
     * container.
     */
    public List<ParkingRecord2> carportGroups;
    /**
     * Comma-joined tag values of the selected group chips, for example "11,13". refreshParkingList
     * sends it only while the chip container is visible.
     */
    public String selectedGroupTags;
    public BaseDialog cacheDialog;
    public ParkingItem selectedItem;
    public AlertDialog printTypeDialog;
    public PictureVerifyDialog orderSelectDialog;
    public UnfixReasonDialog repairReasonDialog;
    public PlateNumberDialog faultReasonDialog;
    public ParkingManageNoticePopupView noticePopup;
    public List<ReasonItem> deviceTypes;
    /**
     * Handle of the interval started in startRefreshTimer; disposed in onDestroyView.
     */
    public Disposable refreshTimer;
    /**
     * Notices still waiting to be shown. The popup takes them from the head one at a time.
     */
    public List<ReportItem> noticeList;
    public String updateVersion;
    public Integer updateVersionCode;
    public String updateFileUrl;
    /**
     * Spinner position: 0 means 3 columns and 1 means 2 columns. It is compared with the new
     * position so that reselecting the current entry does nothing.
     */
    public int spinnerIndex;
    /**
     * Set on each long press from getCurrentOrderNo; it can be empty or null. applyFilter and the
     * print, verify and submit requests read it.
     */
    public String currentOrderNo;
    /**
     * Set on each long press: null when there is no selection or session, -1 when the entry time
     * is empty, otherwise the session's free minutes.
     */
    public Integer currentOrderType;

    /**
     * Seven filter flags. applyFilter honours only the first true flag in this declaration order,
     * so tabFilterListener clears all of them before it turns a new one on.
     */
    public boolean unregisteredFilter = false;
    public boolean plateErrorFilter = false;
    public boolean manualRegFilter = false;
    public boolean offlineFilter = false;
    public boolean noTicketFilter = false;
    public boolean unboundFilter = false;
    public boolean merchantBookFilter = false;

    /**
     * Count shown on the pending-verification tab. It comes from its own request and falls back to
     * 0 when that request fails.
     */
    public int pendingCount;

    // 3-三列布局，2-两列布局
    public int columnCount = AppPrefs.getInstance().getParkingManageColumn();
    // 是否显示泊位分组
    public boolean showCarportGroup = AppPrefs.getInstance().isShowCarportGroup();
    // 页面是否处于 resume 状态
    public boolean resumed;
    /**
     * Set by refreshParkingList and cleared by the items observer whether the request succeeds or
     * fails, so only one list request is outstanding at a time.
     */
    public boolean requesting = false;   // 发送网络请求中
    /**
     * Becomes true only when the shop-reserve config returns "Y"; nothing here sets it back to
     * false. It is passed with every list request.
     */
    public boolean posPrintEnabled;
    /**
     * Last unfiltered list from the server. The filter setters and the column spinner reapply
     * filters to it without a new request.
     */
    public List<ParkingItem> parkingList;
    /**
     * Passed as the page size to the order-detail screen and to both print requests.
     */
    public int pageSize = 6;

    /**
     * Copied from currentOrderType when the picture dialog opens. It pre-selects the type in the
     * plate dialog and is sent to submitForm as the original type.
     */
    public int dialogOrderType = 0;
    /**
     * Starts equal to dialogOrderType and is replaced by the type the user picks in the plate
     * dialog.
     */
    public int selectedOrderType = 0;
    /**
     * Filled in place by the stringList observer, so the same list instance is the one handed to
     * PlateNumberDialog.newInstance. repairReasons below is handled the same way by the labelList
     * observer for UnfixReasonDialog.
     */
    public List<String> faultReasons = new ArrayList<>();
    public List<String> repairReasons = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 is handled. onNoNumberCar launches the no-number-car screen with
        // that code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 110:
                    showToast("校验成功");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logParkingDebug("ParkingManageFragment onCreateView");
        // Paired with the unregister in onDestroyView; between the two calls
        // onShowCarportGroupEvent receives posted SwitchWrapper events.
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.fragment_parking_manage, container, false);
        WorkbenchViewModelFactory factory = new WorkbenchViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(WorkbenchViewModel.class);
        // Order matters: bindViews creates the adapters that observeViewModel's callbacks write
        // into, and it must run before any load result can arrive. setLoadingMode(true) is the
        // default until the autoDismiss config replaces it.
        bindViewModel(viewModel);
        setLoadingMode(true);
        bindViews(rootView);
        observeViewModel();
        startRefreshTimer();

        // Fire-and-forget loads. Each result reaches the matching observer registered above;
        // loadSystemId and checkUpdate follow from the first list response.
        viewModel.loadList();
        viewModel.loadDeviceType();
        viewModel.loadFlag();
        viewModel.loadStringList();
        viewModel.loadStrings();
        viewModel.loadAutoDismiss();
        viewModel.loadTopConfig();
        viewModel.loadShopReserve();

        // Runs once per view creation; it may open the clear-cache dialog.
        checkStorageSpace();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The timer is disposed first so that no tick calls refreshParkingList against views being
        // torn down.
        cancelRefreshTimer();
        EventBus.getDefault().unregister(this);
        // Detaching the adapter lets the RecyclerView release its item views along with the
        // fragment view.
        parkingInfoRecycler.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Coming back into view with show/hide transactions does not call onResume, so the
            // list is refreshed here.
            refreshParkingList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // resumed was just set to true, so in practice only a hidden fragment skips the refresh.
        if (isHidden() || !resumed) {
            return;
        }

        refreshParkingList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCarportGroupEvent(SwitchWrapper carportGroup) {
        boolean enabled = carportGroup.enabled;
        if (enabled == this.showCarportGroup) {
            return;
        }

        this.showCarportGroup = enabled;
        updateCarportGroupVisibility();

        if (!showCarportGroup) {
            // 收起
            if (groupContainer.getVisibility() == View.VISIBLE) {
                groupContainer.setVisibility(View.GONE);
            }
        }

    }

    public final void cancelRefreshTimer() {
        // Safe to call when the timer was never started or is already disposed.
        if (refreshTimer != null && !refreshTimer.isDisposed()) refreshTimer.dispose();
    }

    public final void observeViewModel() {
        // List result. requesting is cleared first so the next refresh can go out. On success the
        // raw list is kept and filtered. On failure with an empty message the callback returns
        // early, leaving the adapters and counts as they were and skipping loadSystemId. For the
        // two listed messages the cached list is also dropped, so later filter changes show
        // nothing instead of stale spaces.
        viewModel.items.observe(this, listResult -> {   //获取泊位信息
            requesting = false;
            if (listResult.code == 0) {
                refreshLayout.finishRefresh();
                if (listResult.data == null || listResult.data.size() == 0) {
                    showToast("无泊位号");
                }

                parkingList = listResult.data;
                applyFilter(listResult.data);
            } else {
                refreshLayout.finishRefresh();
                if (TextUtils.isEmpty(listResult.message)) return;
                tabAdapter.resetCounts();
                parkingAdapter.setItems((List) null);
                showToast("获取泊位信息失败:" + listResult.message);
                if ((listResult.message.contains("当前无排班…")) || listResult.message.contains("泊位分组被移除")) {
                    parkingAdapter.setItems((List) null);
                    parkingList = null;
                }
            }
            // Requests system info once; when it arrives it triggers the update check.
            loadSystemId();
        });
        // Result of the update check started in loadSystemId; a successful non-null result goes to
        // handleUpdateInfo.
        viewModel.parkingInfo.observe(this, accountResult -> {  //获取更新信息
            if (accountResult.code == 0) {
                if (accountResult.data == null) {
                    showToast("数据错误");
                    return;
                }
                handleUpdateInfo(accountResult.data);
            } else {
                showToast("获取更新失败:" + accountResult.message);
            }
        });
        // Result of downloadFile. The returned data is handed to DeviceUtils.installApk; the
        // loading indicator is cleared whether the download succeeds or fails.
        viewModel.message.observe(this, msgResult -> {     //下载更新文件
            hideLoading();
            if (msgResult.code == 0) {
                if (msgResult.data == null) {
                    showToast("数据错误");
                    return;
                }
                DeviceUtils.installApk(getActivity(), msgResult.data);
            } else {
                showToast("下载更新失败:" + msgResult.message);
            }
        });
        viewModel.count.observe(this, countResult -> {    //查询待核验数量
            if (countResult.code == 0) {
                // Not applied to the tab until the next applyFilter call.
                pendingCount = countResult.data;
            } else {
                pendingCount = 0;
            }
        });
        // Result of the loadDetail request started by a tap; it ends the loading indicator that
        // the tap started.
        viewModel.detail.observe(this, detailResult -> {   //查询泊位状态
            hideLoading();
            if (detailResult.code == 0) {
                handleParkingDetail(detailResult.data);
            } else {
                showToast("获取泊位状态失败:" + detailResult.message);
            }
        });
        // Results of the two print requests. On success, printingOrderNo is taken from the
        // selected space's session before printing starts.
        viewModel.printSingle.observe(this, statusResult -> {  // 打印小票
            if (statusResult.code != 0) {
                hideLoading();
                showToast("打印失败:" + statusResult.message);
                return;
            }
            showToast("开始打印...");
            printingOrderNo = selectedItem.getSession().getOrderNo();
            printOrder(statusResult.data);  // 打印当前订单
        });
        viewModel.printAll.observe(this, statusResult -> {
            if (statusResult.code != 0) {
                hideLoading();
                showToast("打印失败:" + statusResult.message);
                return;
            }
            showToast("开始打印...");
            printingOrderNo = selectedItem.getSession().getOrderNo();
            printOrders(statusResult.data);

        });
        // Notice list; a failed load is ignored without a toast.
        viewModel.listData.observe(this, listResult -> {  //获取公告
            if (listResult.code == 0) {
                showNoticePopup(listResult.data);
            }
        });
        viewModel.printStatus.observe(this, statusResult -> {
            if (statusResult.code != 0) {
                showToast("更新打印状态失败:" + statusResult.message);
            }
        });

        // Device types drive isPrintAllowed and are passed to the list adapter.
        viewModel.statusList.observe(this, stringListResult -> {  // 获取设备列表
            if (stringListResult.code == 0) {
                deviceTypes = stringListResult.data;
                parkingAdapter.setDevices(deviceTypes);
            } else {
                showToast("获取设备类型失败:" + stringListResult.message);
            }
        });

        viewModel.flag.observe(this, flagResult -> {    //系统时间是否和服务器一致
            if (flagResult.code == 0) {
                // A null flag is treated like false: the warning is shown, and TimeUtil is told to
                // use system time only when the flag is exactly TRUE.
                if (null == flagResult.data || !flagResult.data) {  // 系统时间不对应
                    showTimeWarning();
                }
                TimeUtil.setUseSystemTime(Boolean.TRUE.equals(flagResult.data));

            } else {
                showToast("获取设备类型失败:" + flagResult.message);
            }

        });

        // Result of loadEntries from verifyPlateNumber. Image URLs keep the server's order and all
        // go to the picture dialog; an empty list shows a toast instead.
        viewModel.entryList.observe(this, listResult -> {  //获取图片列表
            hideLoading();
            if (listResult.code == 0) {
                if (listResult.data == null || listResult.data.size() == 0) {
                    showToast("车牌图片无法获取");
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (OrderImage image : listResult.data) {
                    urls.add(image.getUrl());
                }
                showOrderSelectDialog(urls);   // 显示全部车牌图片
            } else {
                showToast(listResult.message);
            }
        });
        // Result of the plate check; it ends the loading indicator either way.
        viewModel.name.observe(this, msgResult -> {   //校验车牌
            hideLoading();
            if (msgResult.code == 0) {
                showToast("校验成功");
            } else {
                showToast("校验失败:" + msgResult.message);
            }
        });
        viewModel.stringList.observe(this, listResult -> {  //获取错误原因
            if (listResult.code == 0) {
                // The list is cleared and refilled rather than reassigned, so the list passed to
                // the dialog factory stays the same object.
                faultReasons.clear();
                faultReasons.addAll(listResult.data);
            } else {
                showToast("获取错误原因失败:" + listResult.message);
            }
        });
        viewModel.labelList.observe(this, listResult -> {   //获取无法修正原因
            if (listResult.code == 0) {
                repairReasons.clear();
                repairReasons.addAll(listResult.data);
            } else {
                showToast("获取无法修正原因失败:" + listResult.message);
            }
        });
        // Overrides the default loading mode that onCreateView set.
        viewModel.autoDismiss.observe(this, boolResult -> {   //获取loading模式
            if (boolResult.code == 0) {
                setLoadingMode(boolResult.data);
            } else {
                showToast("loading模式获取失败:" + boolResult.message);
            }
        });
        // Menu config decides which filter tabs exist; see setupStatusTabs.
        viewModel.map.observe(this, mapResult -> {   //获取菜单配置
            hideLoading();
            if (mapResult.code == 0) {
                setupStatusTabs(mapResult.data);
            } else {
                showToast("获取菜单配置失败:" + mapResult.message);
            }
        });
        viewModel.clear.observe(this, voidResult -> {   //清理缓存
            hideLoading();
            // Media under the app's storage root is deleted only after the server-side clear
            // succeeds.
            if (voidResult.code == 0) {
                showToast("缓存已清理");
                AppStorage.deleteMediaUnderRoot(getActivity());
            } else {
                showToast("清理失败：" + voidResult.message);
            }
        });
        // Groups are stored but not shown; chips are built when the group button first expands the
        // container.
        viewModel.headerList.observe(this, listResult -> {   //获取泊位分组
            hideLoading();
            if (listResult.code == 0) {
                carportGroups = listResult.data;
            } else {
                showToast("获取泊位分组失败:" + listResult.message);
            }
        });

        viewModel.shopReserve.observe(this, stringResult -> {
            if (stringResult.code == 0) {
                // Any value other than "Y" leaves the current setting unchanged.
                if ("Y".equals(stringResult.data)) {
                    posPrintEnabled = true;
                }
            } else {
                showToast("POS配置获取失败:" + stringResult.message);
            }

        });
    }

    /**
     * Reached from the print dialog's verify option; selectedItem has a session because a long
     * press on a space without one returns early.
     */
    public final void verifyPlateNumber() {
        printTypeDialog.dismiss();
        showLoading();
        viewModel.loadEntries(selectedItem.getSession().getOrderNo());
    }

    public final void startRefreshTimer() {
        // The first tick comes after 5 seconds, then one every 10 seconds. Work is delivered on
        // the main thread. An error is logged and, as with any RxJava stream, ends the interval.
        refreshTimer = Observable.interval(5, 10, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> autoRefresh(), throwable -> LogUtil.logParkingWarning(throwable.getMessage()));
    }

    /**
     * Timer ticks are ignored while the fragment is hidden or paused, so background refreshes do
     * not pile up.
     */
    public final void autoRefresh() {
        if (isHidden() || !resumed) {
            return;
        }

        LogUtil.logParkingDebug("auto update parkingmanage");
        refreshParkingList();
    }

    public final void showFaultReasonDialog() {   //标注故障
        // Created once and reused; later calls only update the plate and clear the previous reason
        // choice.
        if (faultReasonDialog == null) {
            faultReasonDialog = PlateNumberDialog.newInstance(getActivity(), faultReasons);
            faultReasonDialog.setCallback(orderTypeListener);
        }
        // With no current order number, the last plate recorded in AppFlags is pre-filled instead.
        if (TextUtils.isEmpty(currentOrderNo)) {   //  使用了之前的车牌
            faultReasonDialog.setPlate(AppFlags.lastPlateNumber, dialogOrderType);
        } else {
            faultReasonDialog.setPlate(currentOrderNo, dialogOrderType);
        }
        faultReasonDialog.clearSelection();
        faultReasonDialog.show();
    }

    public final void showOrderSelectDialog(List<String> urls) {   // 车牌图片对话框
        // currentOrderType is unboxed here. Both type fields restart from it, so an earlier
        // plate-dialog choice does not carry over.
        dialogOrderType = currentOrderType;
        selectedOrderType = currentOrderType;
        orderSelectDialog = PictureVerifyDialog.newInstance(getActivity(), (ArrayList) urls, currentOrderNo, currentOrderType, true);
        orderSelectDialog.setListener(printChoiceListener);
        // Confirm is enabled only when the long-pressed space produced a non-empty order number.
        orderSelectDialog.setSureEnabled(!TextUtils.isEmpty(currentOrderNo));
        orderSelectDialog.setVerifyMode(true);
        orderSelectDialog.show();

    }

    public final void showRepairReasonDialog() {  //  是否无法修正
        // Created once with the shared repairReasons list; the callback is attached only at
        // creation.
        if (repairReasonDialog == null) {
            repairReasonDialog = UnfixReasonDialog.newInstance(getActivity(), repairReasons);
            repairReasonDialog.setCallback(repairReasonListener, false);
        }
        repairReasonDialog.show();
    }

    public final void showCacheDialog() {  // 存储空间不足提示
        // Built once, with a fixed 300 by 150 size; its right button clears the cache through
        // cacheDialogListener.
        if (cacheDialog == null) {
            BaseDialog.BaseBuilder baseBuilder = new BaseDialog.BaseBuilder();
            baseBuilder.setTitle("提示");
            baseBuilder.setContent("你好，机器存储空间不够，请及时清理。");
            baseBuilder.setRightText("清除缓存");
            cacheDialog = baseBuilder.create(getActivity(), -1);
            cacheDialog.setCallback(cacheDialogListener);
            cacheDialog.setSize(300, 150);
        }

        cacheDialog.show();
    }

    public final void bindViews(View view) {
        drawerLayout = view.findViewById(R.id.drawer_layout);
        openDrawerButton = view.findViewById(R.id.iv_open_drawer);
        filterTextView = view.findViewById(R.id.tv_filter);

        navigationView = view.findViewById(R.id.nav_view);
        // The work-state switch, its label and the tab list live in the first navigation header
        // view rather than in the page layout.
        workStateLabel = navigationView.getHeaderView(0).findViewById(R.id.tv_work_state);  // 工作模式
        workStateSwitch = navigationView.getHeaderView(0).findViewById(R.id.sw_work_state);   //工作状态

        updateButton = view.findViewById(R.id.iv_update);

        messageTipIcon = view.findViewById(R.id.iv_message_tip);
        messageTipCount = view.findViewById(R.id.tv_message_tip_count);

        typeSpinner = view.findViewById(R.id.sp_select_type);

        tabRecycler = navigationView.getHeaderView(0).findViewById(R.id.rv_parking_manage_tab);
        carportGroupButton = view.findViewById(R.id.tv_carport_group);  //泊位分组
        groupContainer = view.findViewById(R.id.fl_groups);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        parkingInfoRecycler = view.findViewById(R.id.rv_parking_info);

        noticePopup = view.findViewById(R.id.popup_notice_view);

        // Page buttons share clickListener, which dispatches by view id.
        workStateSwitch.setOnCheckedChangeListener(workStateListener);
        openDrawerButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);

        messageTipIcon.setOnClickListener(clickListener);
        messageTipCount.setOnClickListener(clickListener);
        carportGroupButton.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnableLoadMore(false);

        noticePopup.setListener(noticeListener);

        tabAdapter = new ParkingManageTabAdapter();
        tabAdapter.setOnItemClickListener(tabFilterListener);
        tabRecycler.setAdapter(tabAdapter);

        tabRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5), DensityUtil.dpToPx(5)));

        // The grid span comes from the saved column preference; the adapter is also told whether
        // it is the two-column layout.
        parkingInfoRecycler.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));   //根据设置，生成三列或两列
        parkingAdapter = new ParkingListAdapter();
        parkingAdapter.setOnItemClickListener(carportSelectListener);
        parkingAdapter.setOnItemLongClickListener(carportCheckListener);
        parkingAdapter.setTwoColumn(columnCount == 2);
        parkingInfoRecycler.setAdapter(parkingAdapter);

        parkingInfoRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5), DensityUtil.dpToPx(2)));

        // Must run after the adapter and layout manager exist, because the spinner listener
        // changes both.
        setupTypeSpinner("3列,2列");   //设置"3列,2列"下拉框
        updateCarportGroupVisibility();   // 显示/隐藏泊位分组选项

        // The menu switch has no cases: each item only logs, closes the drawer and returns false,
        // so the item is not shown as selected.
        navigationView.setNavigationItemSelectedListener(item -> {  //Filter筛选select item
            LogUtil.logParkingDebug("Filter筛选：" + item.getTitle());
            switch (item.getItemId()) {
            }
            drawerLayout.closeDrawer(Gravity.LEFT);
            return false;
        });
    }

    public final void setUnregisteredFilter(boolean unregistered) {   //未登记
        // Sets this flag alone, then re-filters the cached list. Any flag earlier in applyFilter's
        // order still takes priority, which is why tabFilterListener clears all flags first.
        unregisteredFilter = unregistered;
        filterTextView.setText(unregistered ? "仅未登记" : "");
        applyFilter(parkingList);
    }

    public final void setPlateErrorFilter(boolean plateError) {   //车牌出错
        plateErrorFilter = plateError;
        filterTextView.setText(plateError ? "仅车牌出错" : "");
        applyFilter(parkingList);
    }

    public final void setManualRegFilter(boolean manualReg) {   //手动登记
        manualRegFilter = manualReg;
        // Turning manual registration on or off also switches off the unregistered, no-ticket and
        // unbound tabs and flags when any of them is on. For example, with the unbound tab active,
        // toggling manual registration disables unbound before re-filtering.
        if (unregisteredFilter || noTicketFilter || unboundFilter) {
            List<NamedCount> tabs = tabAdapter.getItems();
            for (NamedCount tab : tabs) {
                if (statusLabels[0].equals(tab.getName())) {
                    tab.setEnabled(false);
                }
                if (statusLabels[5].equals(tab.getName())) {
                    tab.setEnabled(false);
                }
                if (statusLabels[6].equals(tab.getName())) {
                    tab.setEnabled(false);
                }

            }
            unregisteredFilter = false;
            noTicketFilter = false;
            unboundFilter = false;
        }
        filterTextView.setText(manualReg ? "仅手动登记" : "");
        applyFilter(parkingList);
    }

    public final void setOfflineFilter(boolean offline) {   //离线泊位
        offlineFilter = offline;
        filterTextView.setText(offline ? "仅离线泊位" : "");
        applyFilter(parkingList);
    }

    public final void setNoTicketFilter(boolean noTicket) {   //未出票
        noTicketFilter = noTicket;
        // Same pattern as setManualRegFilter: unregistered, manual-registration and unbound are
        // turned off together, here so that the no-ticket filter is not overruled.
        if (unregisteredFilter || manualRegFilter || unboundFilter){
            List<NamedCount> tabs = tabAdapter.getItems();
            for (NamedCount tab : tabs) {
                if (statusLabels[0].equals(tab.getName())) {
                    tab.setEnabled(false);
                }
                if (statusLabels[3].equals(tab.getName())) {
                    tab.setEnabled(false);
                }
                if (statusLabels[6].equals(tab.getName())) {
                    tab.setEnabled(false);
                }
            }
            unregisteredFilter = false;
            manualRegFilter = false;
            unboundFilter = false;
        }
        filterTextView.setText(noTicket ? "仅未出票" : "");
        applyFilter(parkingList);
    }

    public final void setUnboundFilter(boolean unbound) {   //欠或未绑
        unboundFilter = unbound;
        filterTextView.setText(unbound ? "仅欠或未绑" : "");
        applyFilter(parkingList);
    }

    public final void setMerchantBookFilter(boolean merchantBook) {   //商家预约
        merchantBookFilter = merchantBook;
        filterTextView.setText(merchantBook ? "仅商家预约" : "");
        applyFilter(parkingList);
    }

    public final void clearAllFilters() {
        // Disables every tab except pending verification, which only opens a screen and never
        // filters. Flags are reset, but the list and counts are not reapplied; the setter called
        // next does that.
        List<NamedCount> tabs = tabAdapter.getItems();
        for (NamedCount tab : tabs) {
            if (!statusLabels[1].equals(tab.getName())) {   //待核验不参与筛选
                tab.setEnabled(false);
            }
        }
        unregisteredFilter = false;
        plateErrorFilter = false;
        manualRegFilter = false;
        offlineFilter = false;
        noTicketFilter = false;
        unboundFilter = false;
        merchantBookFilter = false;
    }

    /**
     * 按当前筛选条件显示泊位列表，并更新各筛选项的数量
     */
    public final void applyFilter(List<ParkingItem> orderList) {
        // A null list leaves the current adapter contents and counts untouched.
        if (orderList == null) return;   //如果没有查询到数据，则返回
        if (unregisteredFilter) {   //仅未登记
            List<ParkingItem> newOrderList = new ArrayList<>();
            for (ParkingItem info : orderList) {
                // Status 3 or 4 marks an unregistered space here; the same test feeds the
                // unregistered count below.
                if (info.getStatus() == 3 || info.getStatus() == 4) {
                    newOrderList.add(info);
                }
            }
            parkingAdapter.setItems(newOrderList);
        } else if (plateErrorFilter) {
            List<ParkingItem> newOrderList = new ArrayList<>();
            for (ParkingItem info : orderList) {   //是否车牌出错
                ParkingSession session = info.getSession();
                // Spaces without a session never match the session-based filters.
                if (session != null && !session.isNeedInvoice()) {
                    newOrderList.add(info);
                }
            }
            parkingAdapter.setItems(newOrderList);
        } else if (manualRegFilter) {
            List<ParkingItem> newOrderList = new ArrayList<>();
            for (ParkingItem info : orderList) {
                ParkingSession session = info.getSession();
                if (session != null && session.isPending()) {
                    newOrderList.add(info);
                }
            }
            parkingAdapter.setItems(newOrderList);
        } else if (offlineFilter) {
            List<ParkingItem> newOrderList = new ArrayList<>();
            for (ParkingItem info : orderList) {
                if (!info.isOnline()) {
                    newOrderList.add(info);
                }
            }
            parkingAdapter.setItems(newOrderList);
        } else if (noTicketFilter) {   // 未出票
            List<ParkingItem> newOrderList = new ArrayList<>();
            for (ParkingItem info : orderList) {
                ParkingSession session = info.getSession();

                if (session != null && session.isClosed()) {
                    // Closed sessions with remark "W" are dropped only when the fragment-wide
                    // currentOrderNo from the last long press is empty; it is not checked per
                    // item.
                    if (TextUtils.isEmpty(currentOrderNo) && "W".equals(info.getSession().getRemark())) {
                    } else {
                        newOrderList.add(info);
                    }
                }
            }
            parkingAdapter.setItems(newOrderList);
        }  else if (unboundFilter) {
            List<ParkingItem> newOrderList = new ArrayList<>();
            for (ParkingItem info : orderList) {
                // Unbound/owing: status 3 and 4 are excluded, and so are sessions with an empty
                // entry time and remark "W". Of the rest, a space matches when its session is
                // overtime or has no coupon.
                if (info.getStatus() == 3 || info.getStatus() == 4) {
                } else {
                    ParkingSession session = info.getSession();
                    if (session != null) {
                        if (TextUtils.isEmpty(session.getEntryTime()) && "W".equals(session.getRemark())) {
                        } else {
                            if (session.isOvertime() || !session.isHasCoupon()) {
                                newOrderList.add(info);
                            }
                        }
                    }
                }
            }
            parkingAdapter.setItems(newOrderList);
        } else if (merchantBookFilter) {   // 商家预约
            List<ParkingItem> newOrderList = new ArrayList<>();

            for (ParkingItem info : orderList) {
                if (info.isShopReserved()) {
                    newOrderList.add(info);
                }
            }
            parkingAdapter.setItems(newOrderList);
        } else {
            // No flag set: the full list is shown.
            parkingAdapter.setItems(orderList);
        }
        // Counts are recomputed only when the tab list is visible and has tabs. They are always
        // taken over the full list, not the filtered subset, so a tab shows its total even while
        // another filter is active.
        if (tabRecycler.getVisibility() != View.GONE && !tabAdapter.getItems().isEmpty()) {    // 菜单处于显示状态
            int offlineCount = 0;
            int manualRegCount = 0;
            int plateErrorCount = 0;
            int unrecognizedCount = 0;
            int merchantBookCount = 0;
            int noTicketCount = 0;
            int unboundCount = 0;
            for (ParkingItem s : orderList) {
                if (s.getStatus() == 3 || s.getStatus() == 4) {
                    unrecognizedCount++;
                }

                ParkingSession session = s.getSession();
                if (session != null) {

                    if (session.isPending()) {
                        manualRegCount++;
                    }

                    if (!session.isNeedInvoice()) {
                        plateErrorCount++;
                    }
                    if (session.isClosed()) {
                        if (TextUtils.isEmpty(currentOrderNo) && "W".equals(s.getSession().getRemark())) {
                        } else {
                            noTicketCount++;
                        }
                    }

                    if (!(s.getStatus() == 3 || s.getStatus() == 4)) {
                        if (TextUtils.isEmpty(session.getEntryTime()) && "W".equals(session.getRemark())) {
                        } else {

                            if (session.isOvertime() || !session.isHasCoupon()) {
                                unboundCount++;
                            }
                        }

                    }
                }

                if (!s.isOnline()) {
                    offlineCount++;
                }
                if (s.isShopReserved()) {
                    merchantBookCount++;
                }
            }
            List<NamedCount> tabs = tabAdapter.getItems();
            for (NamedCount tab : tabs) {
                // A tab gets a count only if its label is in the adapter keyword, which is the
                // concatenation of enabled labels built in setupStatusTabs. Pending verification
                // uses pendingCount from its own request instead of the list.
                if (tab.getName().equals(statusLabels[0]) && tabAdapter.getKeyword().contains(statusLabels[0])) {   // 未登记
                    tab.setCount(unrecognizedCount);
                }
                if (tab.getName().equals(statusLabels[1]) && tabAdapter.getKeyword().contains(statusLabels[1])) {   //待核验
                    tab.setCount(pendingCount);
                }
                if (tab.getName().equals(statusLabels[2]) && tabAdapter.getKeyword().contains(statusLabels[2])) {   //车牌出错
                    tab.setCount(plateErrorCount);
                }
                if (tab.getName().equals(statusLabels[3]) && tabAdapter.getKeyword().contains(statusLabels[3])) {   //手动登记
                    tab.setCount(manualRegCount);
                }
                if (tab.getName().equals(statusLabels[4]) && tabAdapter.getKeyword().contains(statusLabels[4])) {    // 离线泊位
                    tab.setCount(offlineCount);
                }
                if (tab.getName().equals(statusLabels[5]) && tabAdapter.getKeyword().contains(statusLabels[5])) {   //未出票
                    tab.setCount(noTicketCount);
                }
                if (tab.getName().equals(statusLabels[6]) && tabAdapter.getKeyword().contains(statusLabels[6])) {   //欠或未绑
                    tab.setCount(unboundCount);
                }
                if (tab.getName().equals(statusLabels[7]) && tabAdapter.getKeyword().contains(statusLabels[7])) {    // 商家预约
                    tab.setCount(merchantBookCount);
                }
            }
            // Counts are written into the tab objects first, then one redraw is requested.
            tabAdapter.refreshTabs();
        }
    }

    public final void checkStorageSpace() {  // 检测机器存储空间是否不足
        // Expects strings shaped like "<number> <unit>" and uses only the first token of each,
        // assuming both values share a unit. For example, "32 GB" total and "5 GB" available give
        // 0.156, which is below 0.2 and opens the dialog. A total without a space skips the check.
        String totalStorage = DeviceUtils.getTotalStorage(getActivity());
        if (!totalStorage.contains(" ")) return;
        String availableStorage = DeviceUtils.getAvailableStorage(getActivity());
        double totalSize = Double.parseDouble(totalStorage.split(" ")[0]);
        double availablePercentage = Double.parseDouble(availableStorage.split(" ")[0]) / totalSize;
        LogUtil.logParkingDebug(totalStorage + "，" + availableStorage + "，占比：" + availablePercentage);

        // 低于20%
        if (availablePercentage < 0.2) {
            showCacheDialog();
        }
    }

    public void refreshParkingList() {
        // A second request while one is outstanding is refused: the pull animation is stopped and
        // a toast is shown.
        if (requesting) {
            refreshLayout.finishRefresh();
            showToast("请勿重复请求");
            return;
        }

        requesting = true;
        // Group tags are sent only while the chip container is expanded; the switch state picks
        // work mode or sequence mode.
        viewModel.loadItems(workStateSwitch.isChecked(), groupContainer.getVisibility() == View.VISIBLE ? selectedGroupTags : null, posPrintEnabled);
        // The pending count is requested on every refresh, not only when the list request goes
        // out.
        viewModel.loadCount();  // 查询待核验数量
    }

    public final void loadSystemId() {
        // After the first successful load there is nothing more to do.
        if (!TextUtils.isEmpty(systemId)) {
            return;
        }
        viewModel.getSystemInfo().observe(this, summaryRecord2 -> {
            // This check stops any later delivery to this observer from running checkUpdate again
            // once systemId is set.
            if (!TextUtils.isEmpty(systemId)) {
                // 检查是否已经设置过
                return;
            }
            systemId = summaryRecord2.getSystemId();
            viewModel.checkUpdate();
        });
    }

    public final void showNoticePopup(List<ReportItem> reports) {   //显示公告
        LogUtil.logParkingDebug("popup notice list: " + reports.size());

        // Keeps the list passed in and removes its first entry to show it; noticeListener shows
        // the remaining entries one at a time after each cancel or confirm.
        this.noticeList = reports;
        if (noticeList == null || noticeList.isEmpty()) {
            noticePopup.setVisibility(View.GONE);
        } else {
            ReportItem item = noticeList.remove(0);   // 取出第一个
            noticePopup.showNotice(item.getTitle(), item.getContent());
            noticePopup.setVisibility(View.VISIBLE);
        }
    }

    public final boolean getDefaultPrintFlag(int status) {  // 打印标志
        // The status argument is not used; the result depends only on the global recognizing flag.
        return AppFlags.isRecognizing;
    }

    public final void handleUpdateInfo(AuthToken authToken) {
        if (!authToken.hasUpdate()) {
            showToast("已是最新版本");
            return;
        }

        // Version fields are stored because the dialog callback reads them after this method
        // returns.
        updateVersion = authToken.getVersion();
        updateVersionCode = authToken.getVersionCode();

        // 非"R"版本，或仍需提醒时才显示弹框
        if (!TextUtils.isEmpty(updateVersion) && !"R".equals(authToken.getVersion())
                || AppPrefs.getInstance().isUpdateRemind(systemId, updateVersionCode)) {
            updateFileUrl = authToken.getFileUrl();
            VersionUpdateDialog dialog = new VersionUpdateDialog(getActivity(), updateVersion, authToken.getDescription());
            // The right button either turns the reminder off or starts the download; see
            // cacheClearListener.
            dialog.setCallback(cacheClearListener);
            dialog.show();
        }

    }

    public final void handleParkingDetail(ParkingSpaceStatus detail) {
        ParkingSession session = selectedItem.getSession();
        // A paid session's record is deleted before navigating, whatever the detail returns.
        if (session != null && session.isPaid()) {
            viewModel.deleteRecord(session.getOrderNo());
        }

        // With no detail, the registration screen opens using the space's own id, car number and
        // name.
        if (detail == null) {
            ActivityLauncher.openPicRecord(getActivity(), null,
                    selectedItem.getItemId(), null, selectedItem.getCarNumber(),
                    selectedItem.getCarportName(), null, getDefaultPrintFlag(selectedItem.getStatus()));
        } else {
            // Disabled space: nothing opens and the list is reloaded to show the current state.
            if ("D".equals(detail.getStatusCode())) {
                showToast("泊位已禁用");
                refreshParkingList();
                return;
            }

            String oldSpaceId = detail.getSpaceId();
            // emptyParking can be true only when spaceId is empty, so the first branch below means
            // an empty spaceId whose space type is not "W". For example, an empty spaceId with
            // type "W" skips registration and falls through to the order-detail checks.
            boolean emptyParking = TextUtils.isEmpty(oldSpaceId) && "W".equals(detail.getSpaceType());
            if (TextUtils.isEmpty(oldSpaceId) && !emptyParking) {
                ActivityLauncher.openPicRecord(getActivity(),
                        detail.getOrderNo(), detail.getPlateNo(), null, detail.getEntryTime(),
                        detail.getFreeMinutes(), detail.getCarType(), getDefaultPrintFlag(selectedItem.getStatus()));
            } else if (!TextUtils.isEmpty(detail.getOrderNo())) {
                // The detail's order number is preferred over the session's.
                ActivityLauncher.openOrderDetail(getActivity(), detail.getOrderNo(), 0, pageSize);
            } else if (session != null) {
                ActivityLauncher.openOrderDetail(getActivity(), session.getOrderNo(), 0, pageSize);
            } else {
                showToast("订单数据错误");
            }
        }
    }

    public final void showTimeWarning() {
        // Built fresh on each call, with no button callback; it only informs.
        BaseDialog.BaseBuilder baseBuilder = new BaseDialog.BaseBuilder();
        baseBuilder.setTitle("提醒");
        baseBuilder.setContent("系统时间不准确，请调整系统时间。");
        baseBuilder.setRightText("知道了");
        BaseDialog dialog = baseBuilder.create(getActivity(), -1);
        dialog.setSize(300, 150);
        dialog.show();
    }

    public final void showPrintTypeDialog(boolean canVerify, boolean haveCur) {   // 显示打印方式的对话框
        // canPrint comes from the base class. Without it, no dialog is built.
        if (!canPrint()) {
            showToast("当前设备无法打印");
            return;
        }
        View selectView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_print_type, null);

        View selectCurTextView = selectView.findViewById(R.id.tv_select_cur_order);   // 只打印当前
        selectCurTextView.setOnClickListener(clickListener);

        View selectAllTextView = selectView.findViewById(R.id.tv_select_all_orders);   // 打印全部
        // Printing the current order is always offered; printing all is offered only when there is
        // a current order number, and plate verification only when the caller allows it.
        if (haveCur) {
            selectAllTextView.setVisibility(View.VISIBLE);
            selectAllTextView.setOnClickListener(clickListener);
        } else {
            selectAllTextView.setVisibility(View.GONE);
        }
        View verifyNumberView = selectView.findViewById(R.id.tv_verify_number);   // 校验车牌
        if (canVerify) {
            verifyNumberView.setVisibility(View.VISIBLE);
            verifyNumberView.setOnClickListener(clickListener);
        } else {
            verifyNumberView.setVisibility(View.GONE);
        }
        // Kept in a field so the option handlers can dismiss it before starting their requests.
        printTypeDialog = new AlertDialog.Builder(getActivity()).setView(selectView).create();
        printTypeDialog.show();
    }

    public final boolean isPrintAllowed(ParkingItem info) {  // 判断是否可以校验车牌
        // The car type comes from the session when there is one, otherwise from the space itself.
        String carType;
        if (info.getSession() == null) {
            carType = info.getCarType();
        } else {
            carType = info.getSession().getCarType();
        }
        // 判断是否由设备管理
        if (TextUtils.isEmpty(carType) || deviceTypes == null || deviceTypes.size() == 0) {
            return false;
        }

        // The first device whose code matches and whose kind is listed decides the result; kinds
        // not listed let the loop continue, and no match gives false. For example, kind "lyj"
        // allows verification unless the session pays automatically.
        for (ReasonItem item : deviceTypes) {
            if (carType.equals(item.getDeviceCode())) {
                String kind = item.getDeviceKind();
                switch (kind) {
                    case "dc":
                    case "parkinglock":
                        return false;
                    case "gwspz":
                    case "dwspz":
                    case "lyj":
                        return !info.getSession().isAutoPay();   //自动支付不可校验
                }
            }
        }

        return false;
    }

    public final void printCurrentOrder() {
        printTypeDialog.dismiss();
        showLoading();
        // The result arrives in the printSingle observer.
        viewModel.requestPrintCurrent(selectedItem.getSession().getOrderNo(), currentOrderNo, pageSize, currentOrderType, selectedItem.getItemId(), selectedItem.getCarNumber());
    }

    public final void printAllOrders() {   //打印全部订单
        printTypeDialog.dismiss();
        showLoading();
        // The result arrives in the printAll observer.
        viewModel.requestPrintAll(currentOrderNo, currentOrderType, pageSize, selectedItem.getItemId(), selectedItem.getCarNumber());
    }

    /**
     * @return 车牌或订单号
     */
    public final String getCurrentOrderNo() {
        // Returns "" with no selection, and "" plus a toast when the space has no session.
        // Otherwise it returns the session's entry time when non-empty, or null.
        if (selectedItem == null) {
            return "";
        }
        ParkingSession session = selectedItem.getSession();
        if (session == null) {
            showToast("当前泊位无订单");
            return "";
        }
        String licensePlate;

        if (!TextUtils.isEmpty(session.getEntryTime())) {
            licensePlate = session.getEntryTime();
        } else if (!TextUtils.isEmpty(session.getEntryTime())) {
            licensePlate = session.getEntryTime();
        } else {
            licensePlate = null;
        }

        return licensePlate;
    }

    /**
     * @return 订单类型，无车牌时为-1
     */
    public final Integer getCurrentOrderType() {
        // Mirrors getCurrentOrderNo's checks: null when there is no selection or session, the
        // session's free minutes when the entry time is set, otherwise -1.
        if (selectedItem == null) {
            return null;
        }
        ParkingSession session = selectedItem.getSession();
        if (session == null) {
            showToast("当前泊位无订单");
            return null;
        }

        if (!TextUtils.isEmpty(session.getEntryTime())) {
            return session.getFreeMinutes();
        } else if (!TextUtils.isEmpty(session.getEntryTime())) {
            return session.getFreeMinutes();
        } else {
            return -1;
        }
    }

    public final void setupTypeSpinner(String orderTypes) {    //  设置列数下拉框
        // "3列,2列" splits into two entries, so position 0 is three columns and position 1 is two
        // columns.
        String[] split = orderTypes.split(",");
        if (split.length == 0) {
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.item_select_type_spinner_drop, split);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        typeSpinner.setAdapter(adapter);

        // spinnerIndex is matched to the saved column count before the listener is attached, so
        // the callback for the initial selection returns early on its equality check.
        spinnerIndex = columnCount == 3 ? 0 : 1;   //设置spinnerIndex
        typeSpinner.setSelection(spinnerIndex);
        typeSpinner.setOnItemSelectedListener(spinnerListener);
    }

    public View.OnClickListener clickListener = v -> {   // 页面与打印对话框的点击事件
        // Shared by page buttons, print-dialog options and group chips. Chip views are created
        // without an id, so they match no case and are handled after the switch.
        switch (v.getId()) {
            case R.id.iv_open_drawer:   //打开菜单
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_update:
                refreshLayout.autoRefresh();
                refreshParkingList();
                break;
            case R.id.iv_message_tip:
            case R.id.tv_message_tip_count:
                ActivityLauncher.openMyMessage(getActivity());
                break;
            case R.id.tv_select_cur_order:
                printCurrentOrder();
                break;
            case R.id.tv_select_all_orders:
                printAllOrders();
                break;
            case R.id.tv_verify_number:
                verifyPlateNumber();
                break;
            case R.id.tv_carport_group:   //泊位分组
                // The button's selected state is set to the expanded state before the container is
                // toggled, so the two stay in step.
                carportGroupButton.setSelected(groupContainer.getVisibility() != View.VISIBLE);   //切换展开和收起的状态
                groupContainer.setVisibility(groupContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // Chips are built only the first time the container is empty, from groups the
                // server marked as selected; every chip starts selected. For example, groups 11
                // (selected), 12 and 13 (selected) give chips 11 and 13 and tags "11,13". The list
                // is not reloaded here.
                if (groupContainer.getChildCount() == 0) {
                    for (ParkingRecord2 t : carportGroups) {
                        if (t.isSelected()) {
                            addCarportTag(t.getCarportName(), t.getCarportId());  // 显示选中的泊位分组
                        }
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < groupContainer.getChildCount(); i++) {
                        View child = groupContainer.getChildAt(i);
                        if (child.isSelected()) {
                            stringBuffer.append((String) child.getTag());
                            stringBuffer.append(",");
                        }
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        selectedGroupTags = stringBuffer.toString();
                    }
                }
                break;
        }

        // Any TextView whose parent is the chip container is a group chip, and a click on it
        // toggles its selection.
        if (v instanceof TextView && v.getParent().equals(groupContainer)) {
            toggleGroupSelection(v);   //多选泊位分组
        }
    };

    // 长按泊位：显示打印方式对话框
    public IntCallback carportCheckListener = position -> {
        ParkingItem info = parkingAdapter.getItem(position);
        // Status 0 and 2 spaces, and spaces without a session, ignore long presses and keep the
        // previous selection.
        if (info == null || info.getStatus() == 2 || info.getStatus() == 0) {
            return;
        }
        if (info.getSession() == null) {
            return;
        }

        selectedItem = info;
        currentOrderNo = getCurrentOrderNo();
        currentOrderType = getCurrentOrderType();
        // No order number with remark "W": only current-order printing is offered. Any other empty
        // order number: verification and current-order printing. Otherwise the device check
        // decides verification, and printing all is offered.
        if (TextUtils.isEmpty(currentOrderNo) && "W".equals(info.getSession().getRemark())) {
            showPrintTypeDialog(false, false);
            return;
        }
        if (TextUtils.isEmpty(currentOrderNo)) {
            showPrintTypeDialog(true, false);
            return;
        }

        showPrintTypeDialog(isPrintAllowed(info), true);
    };

    public IntListener carportSelectListener = position -> {
        ParkingItem info = parkingAdapter.getItem(position);
        // Status 2 ignores taps; for other spaces the selection is stored and the detail observer
        // opens the next screen.
        if (info == null || info.getStatus() == 2) {
            return;
        }
        selectedItem = info;
        showLoading();

        viewModel.loadDetail(info.getItemId());
    };

    /**
     * Despite its name, this is the version-update dialog's callback, set in handleUpdateInfo.
     */
    public BaseDialog.ButtonCallback cacheClearListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String param) {
            // For an empty or "R" version, the right button turns off the reminder for this system
            // id and version code; otherwise it downloads the file, whose path the message
            // observer installs.
            if (TextUtils.isEmpty(updateVersion) || "R".equals(updateVersion)) {
                AppPrefs.getInstance().setUpdateRemind(systemId, updateVersionCode, false);
                showToast("不再提醒");
            } else {
                if (!TextUtils.isEmpty(updateFileUrl)) {
                    showToast("下载更新中...");
                    showLoading();
                    viewModel.downloadFile(updateFileUrl);
                }
            }
        }
    }, cacheDialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String param) {
            showLoading();
            viewModel.clearCache();
        }
    }, repairReasonListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            repairReasonDialog.dismiss();
        }

        @Override
        public void onRightClick(String param) {
            // A reason is required; the request goes out with an empty plate and without applying
            // for printing.
            if (TextUtils.isEmpty(repairReasonDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }

            submitPrint("", false, repairReasonDialog.getSelectedReason());
            repairReasonDialog.dismiss();
        }
    };

    /**
     * The plate dialog returns the edited plate and chosen type; the type is stored before
     * submitting because submitPrint reads selectedOrderType.
     */
    public PlateNumberDialog.PlateNumberListener orderTypeListener = (plate, orderType) -> {
        selectedOrderType = orderType;
        submitPrint(plate, false, faultReasonDialog.getSelectedReason());
    };

    public PictureVerifyDialog.VerifyListener printChoiceListener = new PictureVerifyDialog.VerifyListener() {
        @Override
        public void onVerifySure() {   //申请打印
            // Confirm applies for printing with no custom plate and no reason.
            submitPrint("", true, null);
        }

        @Override
        public void onVerifyUnfix() {
            showRepairReasonDialog();
        }

        @Override
        public void onVerifyFix() {   //标注故障
            showFaultReasonDialog();
        }

        @Override
        public void onNoNumberCar() {
            orderSelectDialog.dismiss();
            // Opens the no-number-car screen with request code 110, which onActivityResult turns
            // into a success toast.
            ActivityLauncher.openSetNoNumberCar(getActivity(), selectedItem.getSession().getOrderNo(),
                    selectedItem.getItemId(), selectedItem.getCarNumber(), 110);
        }
    };

    public final void submitPrint(String appLicense,   // 自定义车牌
                             boolean apply,   // 申请打印
                             String reason)  // 原因
    {
        // orderSelectDialog must already exist; each caller is reached through a dialog opened
        // from it. The apply flag is sent as "Y" or "N", along with both the original and the
        // chosen order type.
        orderSelectDialog.dismiss();
        showLoading();
        viewModel.submitForm(selectedItem.getSession().getOrderNo(),
                currentOrderNo, appLicense, apply ? "Y" : "N",
                dialogOrderType, selectedOrderType, reason);
    }

    public IntListener tabFilterListener = position -> {   // 点击筛选项
        // A null tab returns without closing the drawer. Turning on a disabled tab other than
        // pending verification first clears every filter, so at most one is active. For example,
        // tapping offline while manual registration is on leaves only offline on; tapping the
        // active offline tab again turns it off and shows the full list.
        NamedCount tab = tabAdapter.getItem(position);
        if (tab != null) {
            if (tab.isEnabled()) {
            } else {
                if (!statusLabels[1].equals(tab.getName())) {   // 不是待核验
                    clearAllFilters();
                }
            }
        } else {
            return;
        }
        if (statusLabels[0].equals(tab.getName())) {   //未登记
            tab.setEnabled(!tab.isEnabled());
            setUnregisteredFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(0);
        } else if (statusLabels[1].equals(tab.getName())) {   // 待核验
            // Pending verification opens the verification screen and does not change any filter.
            ActivityLauncher.openVerifyCarNumber(getActivity());
        } else if (statusLabels[2].equals(tab.getName())) {   //车牌出错
            tab.setEnabled(!tab.isEnabled());
            setPlateErrorFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(2);
        } else if (statusLabels[3].equals(tab.getName())) {   //手动登记
            tab.setEnabled(!tab.isEnabled());
            setManualRegFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(3);
        }else if (statusLabels[4].equals(tab.getName())) {   //离线泊位
            tab.setEnabled(!tab.isEnabled());
            setOfflineFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(4);
        } else if (statusLabels[5].equals(tab.getName())) {   //未出票
            tab.setEnabled(!tab.isEnabled());
            setNoTicketFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(5);
        } else if (statusLabels[6].equals(tab.getName())) {   //欠或未绑
            tab.setEnabled(!tab.isEnabled());
            setUnboundFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(6);
        } else if (statusLabels[7].equals(tab.getName())) {   //商家预约
            tab.setEnabled(!tab.isEnabled());
            setMerchantBookFilter(tab.isEnabled());
            tabAdapter.setSelectedTab(7);
        }
        drawerLayout.closeDrawer(Gravity.LEFT);   //关闭侧拉栏
    };

    public CompoundButton.OnCheckedChangeListener workStateListener = (compoundButton, isChecked) -> {
        // The switch state is sent with each list request, so changing it reloads the list.
        if (isChecked) {
            workStateLabel.setText("工作模式");
        } else {
            workStateLabel.setText("顺序模式");
        }
        refreshParkingList();
    };

    public OnRefreshListener refreshListener = refreshLayout -> {
        // Pull-to-refresh goes through the same duplicate-request guard as the other refresh
        // paths.
        refreshParkingList();
    };

    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {   //三列或两列
            // The position is saved as the new column count, and the grid and adapter are updated
            // in place. Filters are reapplied to the cached list so the items rebind for the new
            // layout.
            if (spinnerIndex == position) {
                return;
            }

            spinnerIndex = position;
            if (spinnerIndex == 0) {
                columnCount = 3;
            } else {
                columnCount = 2;
            }

            AppPrefs.getInstance().setParkingManageColumn(columnCount);
            parkingAdapter.setTwoColumn(columnCount == 2);
            GridLayoutManager layoutManager = (GridLayoutManager) parkingInfoRecycler.getLayoutManager();
            layoutManager.setSpanCount(columnCount);

            applyFilter(parkingList);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public ParkingManageNoticePopupView.PopupListener noticeListener = new ParkingManageNoticePopupView.PopupListener() {
        @Override
        public void onCancel(String noticeId) {
            viewModel.updateConfig(noticeId);
            if (noticeList == null || noticeList.isEmpty()) {
                noticePopup.setVisibility(View.GONE);
            } else {
                ReportItem item = noticeList.remove(0);
                noticePopup.showNotice(item.getTitle(), item.getContent());
            }
        }

        @Override
        public void onConfirm(String noticeId) {
            // Confirm also removes the notice on the server side, advances the queue, then opens
            // the notice page for that id in a web view.
            viewModel.updateConfig(noticeId);
            viewModel.removeItem(noticeId);
            if (noticeList == null || noticeList.isEmpty()) {
                noticePopup.setVisibility(View.GONE);
            } else {
                ReportItem item = noticeList.remove(0);
                noticePopup.showNotice(item.getTitle(), item.getContent());
            }
            String url = String.format("%sbase/articleInfo/commonNoticeApp?id=%s", "http://notice.example/", noticeId);
            ActivityLauncher.openWebView(getActivity(), "通知公告", url);
        }
    };

    public final void updateCarportGroupVisibility() {// 显示/隐藏泊位分组选项
        // Groups are reloaded each time the button is shown: once from bindViews and again
        // whenever an event turns groups on.
        carportGroupButton.setVisibility(showCarportGroup ? View.VISIBLE : View.GONE);
        if (showCarportGroup) {//加载泊位分组
            viewModel.loadHeaders();
        }
    }

    public final void setupStatusTabs(Map<String, String> groupMap) {
        // An empty config hides the tab list. applyFilter then skips counting because the list is
        // gone.
        if (groupMap.isEmpty()) {
            tabRecycler.setVisibility(View.GONE);   //不显示TabRecycler
        } else {   //   处理tab
            ArrayList<NamedCount> styles = new ArrayList<>();
            StringBuffer keywordBuffer = new StringBuffer();
            int index = 0;
            // Tabs follow statusLabels order, and each keeps its label position as its index. For
            // example, {unregistered: Y, pending: Y, offline: N} gives tabs 0 and 1 and the
            // keyword "未登记待核验".
            for (String label : statusLabels) {     //判断配置中是否启用label
                addStatusTab(groupMap, styles, label, keywordBuffer, index);
                index++;
            }
            if (styles.isEmpty()) {
                tabRecycler.setVisibility(View.GONE);
            } else {
                tabRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

                tabAdapter.setKeyword(keywordBuffer.toString());
                // Selected-tab highlighting is enabled only when more than five tabs are
                // configured.
                tabAdapter.setHighlightSelected(styles.size() > 5);

                tabAdapter.setItems(styles);
            }
        }
    }

    public final void addStatusTab(Map<String, String> groupMap, ArrayList<NamedCount> styles, String label, StringBuffer keywordBuffer, int index) {
        // Only the exact value "Y" enables a label; new tabs start with count -1 until applyFilter
        // sets real counts.
        if ("Y".equals(groupMap.get(label))) {
            styles.add(new NamedCount(-1, label, index));
            keywordBuffer.append(label);
        }
    }

    public final void toggleGroupSelection(View v) {
        // The clicked chip is flipped first, then the tags are rebuilt from every selected chip.
        // If none remain selected, the chip is reselected with a toast and no reload. For example,
        // deselecting 13 from "11,13" sends "11".
        v.setSelected(!v.isSelected());
        StringBuffer selectedGroup = new StringBuffer();
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            View child = groupContainer.getChildAt(i);
            if (child.isSelected()) {
                selectedGroup.append((String) child.getTag());
                selectedGroup.append(",");
            }
        }
        if (selectedGroup.length() > 0) {
            selectedGroup.deleteCharAt(selectedGroup.length() - 1);
            selectedGroupTags = selectedGroup.toString();
            refreshParkingList();
        } else {
            showToast("至少选中一项");
            v.setSelected(true);   //不允许全部取消
        }
    }

    public final void addCarportTag(String tag, String value) {  // 增加泊位分组标签
        // Each chip carries its group id in the view tag and starts selected; its clicks go to
        // clickListener, which recognises it by its parent.
        TextView tagView = new TextView(getActivity());
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMinWidth((int) DensityUtil.dpToPx(100));
        layoutParams.setMargins(0, (int) DensityUtil.dpToPx(2), (int) DensityUtil.dpToPx(5), 0);
        tagView.setLayoutParams(layoutParams);

        tagView.setText(tag);
        tagView.setTextColor(getResources().getColor(R.color.white));
        tagView.setTextSize(16);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(R.drawable.fault_reason_bg);
        tagView.setPadding((int) DensityUtil.dpToPx(5),
                (int) DensityUtil.dpToPx(5),
                (int) DensityUtil.dpToPx(5),
                (int) DensityUtil.dpToPx(5));
        tagView.setOnClickListener(clickListener);
        tagView.setSelected(true);
        tagView.setTag(value);
        groupContainer.addView(tagView);

    }

}
