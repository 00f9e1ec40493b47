/*
 * Shows a screen of two grids of menu tiles: a small personal list of sign-in and scan tiles, plus
 * an optional invite QR tile, and a work list built from a menu config map sent by the view model.
 * Creation calls loadPhotoPunch. Its result fills the personal list and requests parameters, and
 * the map result then builds the work list and asks for badge counts. Those counts come back
 * through LiveData observers into updateBadgeCount, keyed by tile title. Tile clicks mostly open
 * screens through ActivityLauncher; request 100 (plate printing) and request 101 (plate binding)
 * return through onActivityResult.
 */
package app.pos.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.ui.adapter.WorkBlockAdapter;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.AppFlags;
import app.util2.TimeUtil;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.parking.data.ParkingRecord2;
import app.parking.data.CarportInfo;
import app.parking.data.MenuItem2;
import app.service.ServiceProvider;
import app.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvoro.parking.pos.chancheng.R;

/**
 * Fields are public and shared by the observers, click listeners and list builders; mineItems and
 * workItems stay null until their first build.
 */
public class WorkFragment extends BaseFragment {
    public ParkingViewModel viewModel;
    public RecyclerView mineList;
    public RecyclerView workList;
    public WorkBlockAdapter mineAdapter;
    public List<MenuItem2> mineItems;
    public WorkBlockAdapter workAdapter;
    public List<MenuItem2> workItems;
    /**
     * Raw config value stored for titles[19]: "0" and "1" choose which performance screen opens,
     * and any other value, null included, opens none.
     */
    public String performanceFlag;
    /**
     * POS config string from the photo result; the value "2" switches the first personal tile to
     * the photo sign-in title.
     */
    public String signMode;
    /**
     * Latest value from getOrderDetail, null until one arrives; scan printing then sends
     * placeholder text as name and number.
     */
    public CarportInfo printerInfo;
    /**
     * Fixes the display order of work tiles and serves as the keys looked up in the menu config.
     * Badge and visibility code refers to entries by index (7, 8, 13, 18, 19, 25, 29, 30), so
     * inserting or reordering entries shifts all of those references.
     */
    public static final String[] titles = {"工作激励情况", "推广台", "工单", "车牌核验", "扫车牌打印", "违停取证",
            "提示车位", "违停核验", "订单核验", "异常泊位", "车牌出错", "经常断单", "黑名单",
            "摩托车收费", "取证记录", "上报故障", "在停收费", "重点车牌核验", "指派任务",
            "我的业绩", "邀请购买月卡", "绑定车牌", "辅助巡检", "临时离岗登记",
            "可能出错泊位", "市民求助", "工作统计", "考勤统计", "我的排班", "秒图不一致",
            "清洁任务", "录入手机号", "催缴告知资料"};
    /**
     * Dispatches on the tile title rather than its position, so the order set by setupMineItems
     * and applyMenuConfig does not matter; an unknown title does nothing.
     */
    public IntListener mineClickListener = position -> {
        MenuItem2 item = mineAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (item.getTitle()) {
            case "邀请二维码":
                ActivityLauncher.openInviteQrcodeNew(getActivity());
                break;
            case "市民端扫码":
                // Request code 101 routes the scan result to the plate-binding branch of
                // onActivityResult.
                ActivityLauncher.openCapture(getActivity(), 101);
                break;
            // Both sign titles open the same screen; which one is shown depends on signMode.
            case "打卡签到":
            case "拍照签到":
                ActivityLauncher.openSignIn(getActivity());
                break;
        }
    };
    /**
     * Titles must equal entries of titles exactly, since buildWorkItems creates tiles from that
     * array and this switch matches them as strings.
     */
    public IntListener workClickListener = index -> {
        MenuItem2 item = workAdapter.getItem(index);
        if (item == null) {
            return;
        }
        switch (item.getTitle()) {
            case "工作激励情况":
                ActivityLauncher.openWorkIncentive(getActivity());
                break;
            case "推广台":
                // The loading indicator stays until an observer hides it; the invoices observer
                // hides it only on failure, while the records observer always hides it.
                showLoading();
                viewModel.loadInvoices();
                break;
            case "工单":
                ActivityLauncher.openWorkOrder(getActivity());
                break;
            case "车牌核验":
                ActivityLauncher.openVerifyCarNumber(getActivity());
                break;
            case "扫车牌打印":
                // Without print support no camera opens and only a toast is shown, so request 100
                // is never started on such a device.
                if (!isPrintSupported()) {
                    showToast("当前设备无法打印");
                    return;
                }
                // Launched from the fragment itself so that the result for request 100 reaches
                // this fragment's onActivityResult.
                ActivityLauncher.openPlateCameraFromFragment(this, 100);
                break;
            case "违停取证":
                ActivityLauncher.openFoulForensics(getActivity());
                break;
            case "提示车位":
                ActivityLauncher.openRemindCarport(getActivity());
                break;
            case "违停核验":
                ActivityLauncher.openFoulForensicsVerify(getActivity());
                break;
            case "订单核验":
                ActivityLauncher.openOrderVerify(getActivity());
                break;
            case "异常泊位":
                ActivityLauncher.openAbnormalParking(getActivity());
                break;
            case "车牌出错":
                ActivityLauncher.openMistakeCarNumber(getActivity());
                break;
            case "经常断单":
                ActivityLauncher.openBreakOrder(getActivity());
                break;
            case "黑名单":
                ActivityLauncher.openBlackList(getActivity());
                break;
            case "摩托车收费":
                ActivityLauncher.openMotorCharge(getActivity());
                break;
            case "取证记录":
                ActivityLauncher.openForensicsRecord(getActivity());
                break;
            case "上报故障":
                ActivityLauncher.openIssuesList(getActivity());
                break;
            case "在停收费":
                ActivityLauncher.openParkingPay(getActivity());
                break;
            case "重点车牌核验":
                ActivityLauncher.openVerifyImportantCarNumber(getActivity());
                break;
            case "指派任务":
                ActivityLauncher.openAssignTask(getActivity());
                break;
            case "我的业绩":
                // Value "0" opens the first performance screen and "1" the second; any other value
                // leaves the click without effect.
                if ("0".equals(performanceFlag)) {
                    ActivityLauncher.openMyPerformance(getActivity());
                } else {
                    if ("1".equals(performanceFlag)) {
                        ActivityLauncher.openMyPerformanceV2(getActivity());
                    }
                }
                break;
            case "邀请购买月卡":
                ActivityLauncher.openMonthCard(getActivity());
                break;
            case "绑定车牌":
                ActivityLauncher.openBindPlate(getActivity());
                break;
            case "辅助巡检":
                ActivityLauncher.openAssistPos(getActivity());
                break;
            case "临时离岗登记":
                ActivityLauncher.openShortAbsense(getActivity());
                break;
            case "可能出错泊位":
                ActivityLauncher.openMaybeErrorBerth(getActivity());
                break;
            case "市民求助":
                ActivityLauncher.openPeopleHelp(getActivity());
                break;
            case "工作统计":
                // Each web page receives the session user's id and a fixed operator id as query
                // parameters, read at click time.
                ActivityLauncher.openWebView(getActivity(), "工作统计",
                        "http://portal.city-ops.example/mobile/posWorkCount?posUserId=" +
                                ServiceProvider.getLoginRepository().getSession().getUser().getUserId() + "&operatorId=1301");
                break;
            case "考勤统计":
                ActivityLauncher.openWebView(getActivity(), "考勤统计",
                        "http://portal.city-ops.example/mobile/posAttendance?posUserId=" +
                                ServiceProvider.getLoginRepository().getSession().getUser().getUserId() + "&operatorId=1301");
                break;
            case "我的排班":
                ActivityLauncher.openWebView(getActivity(), "我的排班",
                        "http://portal.city-ops.example/mobile/posSchedule?posUserId=" +
                                ServiceProvider.getLoginRepository().getSession().getUser().getUserId() + "&operatorId=1301");
                break;
            case "秒图不一致":
                ActivityLauncher.openDeviceImageInconsistent(getActivity());
                break;
            case "清洁任务":
                ActivityLauncher.openCleanTask(getActivity());
                break;
            case "录入手机号":
                ActivityLauncher.openInputPhoneList(getActivity());
                break;
            case "催缴告知资料":
                ActivityLauncher.openArrearNotice(getActivity());
                break;
            default:
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment through ViewModelProvider(this), so it is kept
        // across configuration changes of the fragment and not shared with the activity.
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        viewModel = new ViewModelProvider(this, new ParkingViewModelFactory()).get(ParkingViewModel.class);
        // Views and adapters must exist before observers are registered, because observer
        // callbacks write into the adapters and layout managers.
        initViews(view);
        observeViewModel();
        // Starts the chain: the photo result builds the personal list and then requests
        // parameters, and the menu config that follows builds the work list.
        viewModel.loadPhotoPunch();
        return view;
    }

    public final void initViews(View view) {
        mineList = view.findViewById(R.id.rv_list_mine);

        workList = view.findViewById(R.id.rv_list);
        // Both grids start with one column; setupMineItems, applyMenuConfig and buildWorkItems
        // later set 2, 3 or 4 columns.
        mineList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mineAdapter = new WorkBlockAdapter();
        mineAdapter.setGroupSize(1);
        mineAdapter.setOnItemClickListener(mineClickListener);
        mineList.setAdapter(mineAdapter);
        mineList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5),
                DensityUtil.dpToPx(5)));

        workList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        workAdapter = new WorkBlockAdapter();
        workAdapter.setOnItemClickListener(workClickListener);
        workList.setAdapter(workAdapter);
        workList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0));
    }

    public final void observeViewModel() {
        // The order detail is kept only to supply name and number when a scanned plate is printed.
        viewModel.getOrderDetail().observe(this, orderDetail -> {
            printerInfo = orderDetail;
        });
        // On success the loading indicator is not hidden here; only the failure branch hides it.
        viewModel.message.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                printText(result.data);
            } else {
                hideLoading();
                showToast("打印失败:" + result.message);
            }
        });
        viewModel.invoices.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                printList(result.data);
            } else {
                hideLoading();
                showToast("打印失败:" + result.message);
            }
        });
        // Results of this kind feed the badge of titles[25]; the other count observers below do
        // the same for titles 7, 8, 18 and 29.
        viewModel.count.observe(this, result -> {
            if (result.code == 0) {
                updatePeopleHelpBadge(result.data);
            } else {
                showToast("获取求助数量失败:" + result.message);
            }
        });
        // Only failures are reported; a successful status update is silent.
        viewModel.plate.observe(this, result -> {
            if (result.code != 0) {
                showToast("更新打印状态失败:" + result.message);
            }
        });
        viewModel.payResult.observe(this, result -> {
            if (result.code == 0) {
                updateForensicsVerifyBadge(result.data);
            } else {
                showToast("获取违停核验数量失败:" + result.message);
            }
        });

        viewModel.state.observe(this, result -> {
            if (result.code == 0) {
                updateDutyBadge(result.data);
            } else {
                showToast("获取订单核验数量失败:" + result.message);
            }
        });
        // Removing titles[13] has effect only once buildWorkItems has run, because before that
        // indexOfWorkItem returns -1; a later buildWorkItems adds the tile back.
        viewModel.flag.observe(this, result -> {
            if (result.code == 0) {
                if (!result.data) {
                    removeWorkItem("摩托车收费");
                }
            } else {
                showToast("获取摩托车收费显示失败:" + result.message);
            }
        });

        viewModel.intValue.observe(this, result -> {
            if (result.code == 0) {
                updateAssignTaskBadge(result.data);
            } else {
                showToast("获取指派任务数量失败:" + result.message);
            }
        });

        // Loading is hidden before the result is checked, so it disappears on both success and
        // failure.
        viewModel.records.observe(this, result -> {
            hideLoading();
            if (result.code == 0) {
                printSelectedParkingSpots(result.data);
            } else {
                showToast("获取泊位分组失败:" + result.message);
            }
        });

        viewModel.map.observe(this, result -> {
            hideLoading();
            if (result.code == 0) {
                applyMenuConfig(result.data);
            } else {
                showToast("获取菜单配置失败:" + result.message);
            }
        });

        // Rebuilds the mine list from scratch, so the menu config, which may add the invite QR
        // item to it, is loaded only after this result.
        viewModel.photo.observe(this, result -> {
            hideLoading();
            if (result.code == 0) {
                signMode = result.data;
                setupMineItems();
            } else {
                showToast("POS配置获取失败:" + result.message);
            }
            // Requested after both success and failure, so the work list is still configured when
            // POS config fails; in that case mineItems stays null until applyMenuConfig creates
            // it.
            viewModel.loadParameters();
        });
        viewModel.punch.observe(this, result -> {
            if (result.code == 0) {
                updateImageBadge(result.data);
            } else {
                showToast("获取秒图不一致数量失败:" + result.message);
            }
        });

    }

    /**
     * Results that are not RESULT_OK, or that carry a null intent, are ignored. Request 100 sends
     * a scanned plate to processScan for printing; request 101 parses a scanned payload and opens
     * plate binding.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 100) {
                showLoading();
                if (printerInfo == null) {
                    // The timestamp is taken when the result returns, not when the camera was
                    // opened.
                    viewModel.processScan(data, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), "未知", "未知");
                } else {
                    viewModel.processScan(data, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), printerInfo.getName(), printerInfo.getNumber());
                }
            } else {
                if(requestCode == 101){
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    LogUtil.logParkingDebug("scanResult:" + scanResult);
                    // The payload is read as &-separated key=value pairs with keys matched by
                    // substring; for example "plateNumber=X1&plateColor=2" yields plate X1 and
                    // color 2.
                    String[] pairs = scanResult.split("&");
                    String plate = "";
                    // plate color code used when the scan carries none
                    int color = 20;
                    // Any parse error, such as a pair with nothing after '=' or a non-numeric
                    // color, is swallowed and keeps the values parsed before it; binding still
                    // opens, with an empty plate if none was found.
                    try {
                        for (String pair : pairs) {
                            if (pair.contains("plateNumber")) {
                                plate = pair.split("=")[1];
                            } else if (pair.contains("plateColor")) {
                                color = Integer.valueOf(pair.split("=")[1]);
                            }
                        }
                    } catch (Throwable e) {

                    }
                    ActivityLauncher.openBindPlate(getActivity(), plate, color);
                }
            }

        }
    }


    /**
     * Does nothing when the title is absent or the count is unchanged, so repeated refreshes cause
     * no redraw; otherwise only that one tile is rebound.
     */
    public final void updateBadgeCount(String title, int count) {
        int index = indexOfWorkItem(title);
        if (index == -1) {
            return;
        }

        if (workItems.get(index).getBadgeCount() == count) {
            return;
        }
        workItems.get(index).setBadgeCount(count);
        workAdapter.notifyItemChanged(index);
    }

    /**
     * Linear search for the first exact title match; returns -1 when workItems is null, the title
     * is empty, or nothing matches.
     */
    public final int indexOfWorkItem(String title) {
        if (workItems == null) {
            return -1;
        }
        if (TextUtils.isEmpty(title)) {
            return -1;
        }
        for (int i = 0; i < workItems.size(); i++) {
            if (title.equals(workItems.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each of these wrappers unboxes its Integer into updateBadgeCount's int, so a null count
     * throws NullPointerException.
     */
    public final void updateForensicsVerifyBadge(Integer code) {
        updateBadgeCount(titles[7], code);
    }

    public final void updateDutyBadge(Integer count) {
        updateBadgeCount(titles[8], count);
    }

    public final void updateAssignTaskBadge(Integer count) {
        updateBadgeCount(titles[18], count);
    }

    public final void updatePeopleHelpBadge(Integer count) {
        updateBadgeCount(titles[25], count);
    }

    public final void updateImageBadge(Integer count) {
        updateBadgeCount(titles[29], count);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Counts are refetched each time the fragment becomes visible again.
            refreshBadges();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hidden check skips fragments kept hidden in a show/hide container; they refresh
        // through onHiddenChanged when shown.
        if (!isHidden()) {
            refreshBadges();
        }
    }

    /**
     * Replaces the personal list with exactly two tiles in two columns, dropping any invite QR
     * tile added earlier; the photo observer's call order keeps applyMenuConfig after this.
     */
    public final void setupMineItems() {
        mineItems = new ArrayList<>();
        mineItems.add(new MenuItem2(R.drawable.sign_icon, "2".equals(signMode) ? "拍照签到" : "打卡签到"));
        mineItems.add(new MenuItem2(R.drawable.print_icon_white, "市民端扫码"));
        ((GridLayoutManager) mineList.getLayoutManager()).setSpanCount(2);
        mineAdapter.setItems(mineItems);
    }

    /**
     * Appends only when keyTitle is an exact element of menuTitles, so the order of calls in
     * buildWorkItems sets display order.
     */
    public final void addItemIfPresent(List<String> menuTitles, int iconResId, String keyTitle) {
        if (!menuTitles.contains(keyTitle)) {
            return;
        }
        workItems.add(new MenuItem2(iconResId, keyTitle));
    }

    public final void removeWorkItem(String title) {
        int index = indexOfWorkItem(title);
        if (index == -1) {
            return;
        }
        // Removes the first matching item. With none left, the grid drops to one column and the
        // adapter receives null instead of an empty list.
        workItems.remove(workItems.get(index));
        if (workItems.isEmpty()) {
            ((GridLayoutManager) workList.getLayoutManager()).setSpanCount(1);
            workAdapter.setItems( null);
        } else {
            workAdapter.setItems( workItems);
        }
    }

    /**
     * Rebuilds the list from scratch in titles order. For example, a config with titles[2]="Y" and
     * titles[19]="1" gives tiles titles[2], titles[13], titles[19] and titles[32], because 13 and
     * 32 are added whatever the config says.
     */
    public final void buildWorkItems(List<String> enabledTitles) {
        workItems = new ArrayList<>();
        addItemIfPresent(enabledTitles, R.drawable.work_incentive_icon, titles[0]);
        addItemIfPresent(enabledTitles, R.drawable.promotion_icon, titles[1]);
        addItemIfPresent(enabledTitles, R.drawable.work_order_icon, titles[2]);
        addItemIfPresent(enabledTitles, R.drawable.verify_car_icon, titles[3]);
        addItemIfPresent(enabledTitles, R.drawable.scan_icon, titles[4]);
        addItemIfPresent(enabledTitles, R.drawable.foul_forensics_icon, titles[5]);
        addItemIfPresent(enabledTitles, R.drawable.reminder_icon, titles[6]);
        addItemIfPresent(enabledTitles, R.drawable.foul_forensics_verify_icon, titles[7]);
        addItemIfPresent(enabledTitles, R.drawable.duty_statistics_icon, titles[8]);
        addItemIfPresent(enabledTitles, R.drawable.parking_error_icon, titles[9]);
        addItemIfPresent(enabledTitles, R.drawable.notice_icon, titles[10]);
        addItemIfPresent(enabledTitles, R.drawable.break_order_icon, titles[11]);
        addItemIfPresent(enabledTitles, R.drawable.black_list_icon, titles[12]);
        // Added whatever the config says; only the flag observer can remove it.
        workItems.add(new MenuItem2(R.drawable.motor_icon, titles[13]));
        addItemIfPresent(enabledTitles, R.drawable.record_icon, titles[14]);
        addItemIfPresent(enabledTitles, R.drawable.black_list_icon, titles[15]);
        addItemIfPresent(enabledTitles, R.drawable.record_icon, titles[16]);
        addItemIfPresent(enabledTitles, R.drawable.record_icon, titles[17]);
        addItemIfPresent(enabledTitles, R.drawable.assign_task_icon, titles[18]);
        addItemIfPresent(enabledTitles, R.drawable.my_performance_icon, titles[19]);
        addItemIfPresent(enabledTitles, R.drawable.month_card_icon_white, titles[20]);
        addItemIfPresent(enabledTitles, R.drawable.bind_plate_icon, titles[21]);
        addItemIfPresent(enabledTitles, R.drawable.assist_icon, titles[22]);
        addItemIfPresent(enabledTitles, R.drawable.absence_icon, titles[23]);
        addItemIfPresent(enabledTitles, R.drawable.notice_icon, titles[24]);
        addItemIfPresent(enabledTitles, R.drawable.people_help_icon, titles[25]);
        addItemIfPresent(enabledTitles, R.drawable.work_statistics_icon, titles[26]);
        addItemIfPresent(enabledTitles, R.drawable.sign_in_statistics_icon, titles[27]);
        addItemIfPresent(enabledTitles, R.drawable.duty_statistics_icon, titles[28]);
        addItemIfPresent(enabledTitles, R.drawable.image_inconsistent_icon, titles[29]);
        addItemIfPresent(enabledTitles, R.drawable.clean_task_icon, titles[30]);
        addItemIfPresent(enabledTitles, R.drawable.input_phone_icon, titles[31]);
        workItems.add(new MenuItem2(R.drawable.arrear_notice_icon, titles[32]));
        // Sets four columns and hands over the list before the work-type filter below, which may
        // then remove a tile and reset the adapter.
        if (workItems.size() > 0) {
            ((GridLayoutManager) workList.getLayoutManager()).setSpanCount(4);
            workAdapter.setItems( workItems);
        }
        String workType = ServiceProvider.getLoginRepository().getSession().getUser().getWorkType();
        // The titles[30] tile is kept only for work type exactly "A" or any type containing "B";
        // "AB" passes through the B check, while "C" or null removes it.
        boolean isA = "A".equals(workType);
        boolean includeB = workType != null && workType.contains("B");
        if (!isA && !includeB) {
            removeWorkItem("清洁任务");
        }
    }

    /**
     * Sends one count request for each badge-carrying tile present in workItems; tiles missing
     * from the config trigger no request. Results arrive later through the observers.
     */
    public final void refreshBadges() {
        if (workItems == null) {
            return;
        }
        for (MenuItem2 item : workItems) {
            if (titles[25].equals(item.getTitle())) {
                viewModel.loadPlateInfo();
            } else if (titles[7].equals(item.getTitle())) {
                viewModel.loadParkingStatus();
            } else if (titles[8].equals(item.getTitle())) {
                viewModel.loadParkingCount();
            } else if (titles[18].equals(item.getTitle())) {
                viewModel.loadPayStatus(0);
            } else if (titles[29].equals(item.getTitle())) {
                viewModel.loadPayState();
            }
        }
    }

    /**
     * Collects the ids of managed records only and opens the promotion screen with them joined by
     * commas.
     */
    public final void printSelectedParkingSpots(List<ParkingRecord2> parkingRecords) {
        // Without a stored image path the promotion screen opens with an empty id string, and the
        // records are ignored.
        if (TextUtils.isEmpty(AppFlags.lastImagePath)) {
            ActivityLauncher.openPromotionPlatform(getActivity(), "");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (ParkingRecord2 record : parkingRecords) {
            if (record.isManaged()) {
                buffer.append(record.getId());
                buffer.append(",");
            }
        }
        // No managed record means no launch, only a toast.
        if (buffer.length() == 0) {
            showToast("我管理的泊位为空");
            return;
        }
        // Drops the trailing comma: managed ids 3 and 7 build "3,7," and become "3,7".
        buffer.deleteCharAt(buffer.length() - 1);
        ActivityLauncher.openPromotionPlatform(getActivity(), buffer.toString());
    }

    /**
     * Adds to the list created by setupMineItems, or to a new list when that has not run.
     */
    public final void applyMenuConfig(Map<String, String> menuConfig) {
        // Only the exact value "Y" enables an entry; a missing key gives null and leaves it
        // disabled.
        boolean supportQrCode = "Y".equals(menuConfig.get("邀请二维码"));
        if (supportQrCode) {
            if (mineItems == null) {
                mineItems = new ArrayList<>();
            }
            mineItems.add(new MenuItem2(R.drawable.show_qrcode_icon, "邀请二维码"));
            ((GridLayoutManager) mineList.getLayoutManager()).setSpanCount(3);
            mineAdapter.setItems(mineItems);
        }

        List<String> enabledTitles = new ArrayList<>();
        // Looping over titles rather than over the map keeps the display order fixed and ignores
        // unknown keys.
        for (String title : titles) {
            if ("Y".equals(menuConfig.get(title))) {
                enabledTitles.add(title);
            }
        }
        performanceFlag = menuConfig.get(titles[19]);
        if ("0".equals(performanceFlag) || "1".equals(performanceFlag)) {
            // Values "0" and "1" are mutually exclusive with "Y", so titles[19] cannot be added
            // twice.
            enabledTitles.add(titles[19]);
        }
        // Badge refresh has to follow the build, because refreshBadges returns early while
        // workItems is null.
        buildWorkItems(enabledTitles);
        refreshBadges();
        viewModel.loadPaymentWay();
    }
}
