/*
 * Shows the parking spaces of the selected shift group in a grid. The grid refreshes every ten
 * seconds, on pull-down or on the right icon. From it an operator can open a space's record,
 * verify a plate from its images, or print one or all orders. UI events call AssistPosViewModel
 * load and submit methods, and results come back only through the LiveData observers registered in
 * initViewModelListener, which update fields and dialogs. isRequesting and shiftChangePending
 * together keep at most one list request outstanding. selectedParking, orderNo and orderCategory
 * are set on long-press (selectedParking also on tap) and are read later by the dialog callbacks.
 */
package net.valvoro.parking.pos.ui.assistpos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import app.parking.data.OrderImage;
import app.parking.data.ParkingItem;
import app.parking.data.ParkingSession;
import app.parking.data.ParkingSpaceStatus;
import app.parking.data.ReasonItem;
import app.launch.ActivityLauncher;
import app.ui.adapter.ParkingListAdapter;
import app.dialog.BaseDialog;
import app.dialog.PictureVerifyDialog;
import app.dialog.PlateNumberDialog;
import app.dialog.UnfixReasonDialog;
import app.parking.pos.core.ui.viewmodel.AssistPosViewModel;
import app.parking.pos.core.ui.viewmodel.AssistPosViewModelFactory;
import app.util2.AppFlags;
import app.util2.AppPrefs;
import app.util2.IntCallback;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.ShiftRecordResponse;

/**
 * The printer, progress and toast helpers used here (isPrinterReady, printText, printInvoices,
 * showProgressDialog, showToast) are inherited through BasePrintActivity.
 */
public class AssistPosActivity extends BasePrintActivity {
    // UI组件
    public ImageView iv_left_icon, iv_right_icon;
    public Spinner sp_parking_duty; // 排班下拉框
    public SmartRefreshLayout srl_refresh; // 刷新布局
    public RecyclerView rv_parking_info; // 停车信息列表
    public ParkingListAdapter parkingListAdapter; // 停车列表适配器

    /**
     * Kept in the same order as the spinner entries, so the spinner's selected position indexes it
     * directly in submitShiftRecord.
     */
    public List<ShiftRecordResponse> shiftRecords; //排班信息
    public PictureVerifyDialog verifyDialog; // 车牌图片校验弹窗
    public UnfixReasonDialog unfixReasonDialog; //无法修正原因
    public PlateNumberDialog errorReasonDialog; // 校验原因选择弹窗
    public AlertDialog printTypeDialog; // 打印类型弹窗
    /**
     * Set in onResume and cleared in onPause; the polling timer skips its tick while false, so no
     * list requests go out in the background.
     */
    public boolean isResumed; //页面当前是否处于可见状态
    // 布局相关
    public int spanCount = AppPrefs.getInstance().getParkingManageColumn();
    // 页面数据和状态变量
    public boolean isRequesting = false; //是否正在请求泊位列表
    /**
     * Raised when the spinner moves during an in-flight list request; the list observer consumes
     * it by resending with the new selection and dropping the stale response.
     */
    public boolean shiftChangePending = false; //排班切换待请求
    /**
     * Passed unchanged to the order detail screen and the record-loading calls; nothing here
     * changes it.
     */
    public int pageSize = 18;
    /**
     * Passed to the picture-record and order-detail screens; never changed here.
     */
    public int copyCount = 2;
    /**
     * Only ever switched on, by the POS config observer when the config value is "Y"; it is sent
     * with every list request.
     */
    public boolean multiPrintEnabled; // POS配置返回Y时开启

    // 选中信息
    public ParkingItem selectedParking; // 选中的停车位
    /**
     * Filled by getOrderNumber on long-press: the session's entry time, "" with no session, or
     * null. Whether it is empty decides the print options offered and whether the verify dialog's
     * confirm is enabled.
     */
    public String orderNo;
    public Integer orderCategory; //订单类型
    /**
     * selectedReason tracks the latest pick in the error-reason dialog while primaryReason keeps
     * the starting value; both are sent with submitShift.
     */
    public int selectedReason = 0; //校验原因选择项
    public int primaryReason = 0; //校验原因初始选择项
    // 原因列表
    public List<String> errorReasons = new ArrayList<>(); //校验原因选择
    public List<String> unfixReasons = new ArrayList<>(); //无法修正原因选择
    // 排班选择
    public int currentDutyPosition = 0; //当前排班

    // 设备类型信息
    public List<ReasonItem> deviceTypes; //设备类型列表

    // 定时器
    public io.reactivex.disposables.Disposable refreshTimer;

    public AssistPosViewModel assistPosViewModel;

    // ==================== 生命周期方法 ====================
    public static void start(Context context) {
        Intent intent = new Intent(context, AssistPosActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_pos);
        assistPosViewModel = new ViewModelProvider(this, new AssistPosViewModelFactory()).get(AssistPosViewModel.class);
        setTicketListener(assistPosViewModel);
        initView();
        initViewModelListener();
        // Observers are registered before the initial loads below; the shift-record result is what
        // triggers the first list request, through its observer.
        initTimer();
        assistPosViewModel.loadDeviceTypes();
        assistPosViewModel.loadErrorReasons();
        assistPosViewModel.loadUnfixReasons();
        assistPosViewModel.loadShiftRecords();
        assistPosViewModel.loadPosConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        // The polling subscription is disposed before teardown so its ticks stop calling
        // submitShiftRecord on a finishing activity.
        stopTimer();
        super.onDestroy();
    }

    // ==================== 点击事件处理 ====================
    public View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.iv_right_icon:
                // Plays only the refresh animation and sends the request itself; the animation is
                // stopped by finishRefresh in the list observer or in submitShiftRecord's early
                // returns.
                srl_refresh.autoRefreshAnimationOnly();
                submitShiftRecord();
                break;
            // The three remaining ids live in the print-type dialog's inflated view; each handler
            // dismisses that dialog first.
            case R.id.tv_verify_number: // 车牌校验
                verifyNumber();
                break;
            case R.id.tv_select_cur_order: // 打印单个订单
                printCurrentOrder();
                break;
            case R.id.tv_select_all_orders: // 打印全部订单
                printAllOrders();
                break;
        }
    };
    public OnRefreshListener onRefreshListener = refreshLayout -> submitShiftRecord();

    // ==================== 排班相关方法 ====================
    public AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reselecting the position already loaded does nothing, which also absorbs the
            // callback for item 0 when the adapter is first set.
            if (currentDutyPosition == position) {
                return;
            }
            // While a poll or pull-to-refresh is still pending, the shift change is held and its
            // request is sent once that response arrives.
            if (isRequesting) {
                shiftChangePending = true;
                return;
            }
            submitShiftRecord();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Confirm requires a chosen reason; it is sent as the status argument of submitShift with
     * correct = false and an empty corrected number.
     */
    public BaseDialog.ButtonCallback unfixReasonListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            unfixReasonDialog.dismiss();
        }

        @Override
        public void onRightClick(String text) {
            if (TextUtils.isEmpty(unfixReasonDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }
            submitWithReason("", false, unfixReasonDialog.getSelectedReason());
            unfixReasonDialog.dismiss();
        }
    };
    /**
     * index replaces selectedReason while primaryReason keeps its start value; text becomes the
     * corrected number passed to submitWithReason.
     */
    public PlateNumberDialog.PlateNumberListener errorReasonListener = (text, index) -> {
        selectedReason = index;
        submitWithReason(text, false, errorReasonDialog.getSelectedReason());
    };
    /**
     * Four outcomes from the plate image dialog: fix opens the error-reason picker, sure submits a
     * correct verification, unfix opens the unfix-reason picker, and no-number hands off to a
     * separate screen.
     */
    public PictureVerifyDialog.VerifyListener verifyListener = new PictureVerifyDialog.VerifyListener() {
        @Override
        public void onVerifyFix() {
            showErrorReasonDialog();
        }

        @Override
        public void onVerifySure() {
            submitWithReason("", true, null);
        }

        @Override
        public void onVerifyUnfix() {
            showRepairReasonDialog();
        }

        @Override
        public void onNoNumberCar() {
            verifyDialog.dismiss();
            // Request code 110 is matched in onActivityResult, which toasts success when that
            // screen returns RESULT_OK with data.
            ActivityLauncher.openSetNoNumberCar(AssistPosActivity.this, selectedParking.getSession().getOrderNo(), selectedParking.getSpaceId(), selectedParking.getPlateNo(), 110);
        }
    };

    // ==================== UI方法 ====================
    public final void initView() {
        iv_left_icon = findViewById(R.id.iv_left_icon);
        sp_parking_duty = findViewById(R.id.sp_parking_duty);
        iv_right_icon = findViewById(R.id.iv_right_icon);
        srl_refresh = findViewById(R.id.srl_refresh);
        rv_parking_info = findViewById(R.id.rv_parking_info);
        iv_left_icon.setOnClickListener(onClickListener);
        iv_right_icon.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setEnableLoadMore(false);
        // Column count comes from saved preferences; the adapter switches to its two-column mode
        // only when it is exactly 2.
        rv_parking_info.setLayoutManager(new GridLayoutManager(this, spanCount));
        parkingListAdapter = new ParkingListAdapter();
        parkingListAdapter.setOnItemClickListener(new IntListener() {
            @Override
            public void onResult(int position) {
                ParkingItem parkingInfo = parkingListAdapter.getItem(position);
                if (parkingInfo == null) return;
                // Items with status 2 ignore taps and long-presses; status 0 items also ignore
                // long-press, and items without a session cannot be long-pressed into printing.
                if (parkingInfo.getStatus() == 2) {
                    return;
                }
                // Only selectedParking is set on tap; the space status that comes back on
                // shopInfoLiveData decides which screen opens, in handleOrderStatus.
                selectedParking = parkingInfo;
                showProgressDialog();
                assistPosViewModel.loadRecords(parkingInfo.getSpaceId());
            }
        });

        parkingListAdapter.setOnItemLongClickListener(new IntCallback() {
            @Override
            public void onResult(int position) {
                ParkingItem parkingInfo = parkingListAdapter.getItem(position);
                if (parkingInfo == null) return;
                if (parkingInfo.getStatus() == 2) {
                    return;
                }
                if (parkingInfo.getStatus() == 0) {
                    return;
                }
                if (parkingInfo.getSession() == null) return;
                selectedParking = parkingInfo;
                orderNo = getOrderNumber();
                orderCategory = getOrderCategory();
                // Print options: no order number with session remark "W" offers only the
                // current-order print. No order number otherwise adds plate verification. With an
                // order number, print-all is shown and verification depends on the space's device
                // type.
                if (TextUtils.isEmpty(orderNo) && "W".equals(parkingInfo.getSession().getRemark())) {
                    showPrintTypeDialog(false, false);
                    return;
                }
                if (TextUtils.isEmpty(orderNo)) {
                    showPrintTypeDialog(true, false);
                    return;
                }
                showPrintTypeDialog(canPrintSpace(parkingInfo), true);
            }
        });
        parkingListAdapter.setTwoColumn(spanCount == 2);
        rv_parking_info.setAdapter(parkingListAdapter);
        rv_parking_info.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), DensityUtil.dpToPx(5)));
    }

    // ==================== 数据展示方法 ====================
    //绑定排班下拉列表
    public final void bindShiftRecords(List<ShiftRecordResponse> shiftRecordResponse) {
        // Stored before the spinner is rebuilt so submitShiftRecord reads the new list for
        // whatever position the spinner reports.
        shiftRecords = shiftRecordResponse;
        List<String> categoryList = new ArrayList<>();
        for (ShiftRecordResponse response : shiftRecordResponse) {
            categoryList.add(response.getGroupName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_parking_duty_spinner_drop, categoryList);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop); // 下拉样式
        sp_parking_duty.setAdapter(adapter);
        // The listener is attached after the adapter so it handles later selections.
        sp_parking_duty.setOnItemSelectedListener(onItemSelectedListener);
    }

    //更新泊位信息
    public final void updateParkingList(List<ParkingItem> parkingInfoList) {
        // A null list keeps the current items; the grid is emptied explicitly by the list observer
        // with setItems(null).
        if (parkingInfoList == null) return;
        // 更新列表数据
        parkingListAdapter.setItems(parkingInfoList);
    }

    // 显示车牌图片校验弹窗
    public final void showPlateImageDialog(List<String> imagePaths) {
        // Both reason indexes start from orderCategory, unboxed here; primaryReason then keeps
        // this start value while selectedReason follows later picks.
        primaryReason = selectedReason = orderCategory;
        verifyDialog = PictureVerifyDialog.newInstance(this, (ArrayList<String>) imagePaths, orderNo, orderCategory, true);
        verifyDialog.setListener(verifyListener);
        // Confirming is enabled only when the long-press produced a non-empty order number.
        verifyDialog.setSureEnabled(!TextUtils.isEmpty(orderNo));
        verifyDialog.setVerifyMode(true);
        verifyDialog.show();
    }

    public final boolean isAutoPrintEnabled(int index) {
        // The result comes from the global AppFlags.isRecognizing flag alone.
        return AppFlags.isRecognizing;
    }

    /**
     * 初始化轮询定时器，每10秒请求一次接口
     */
    public final void initTimer() {
        // Ticks every 10 s, the first one 10 s after subscribing; counting runs on the io
        // scheduler and the handler on the main thread, so it can touch views and the request
        // flags.
        refreshTimer = Observable.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(interval -> {
                    if (!isResumed) {
                        return;
                    }
                    // If a list request is still pending, this call only finishes the refresh
                    // animation and shows the duplicate-request toast.
                    submitShiftRecord();
                }, throwable -> {
                    // An error terminates the interval stream, so polling ends after any logged
                    // error.
                    LogUtil.logParkingWarning(throwable.getMessage());
                });
    }

    /**
     * 停止轮询定时器
     */
    public final void stopTimer() {
        // Checking isDisposed lets onDestroy call this even if the subscription already ended.
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
    }


    // ==================== 工具方法 ====================
    public final void handleOrderStatus(ParkingSpaceStatus status) {
        // Handles the status returned for the tapped space; a null status opens the picture-record
        // screen using the space's own details.
        if (selectedParking == null) return;
        ParkingSession session = selectedParking.getSession();
        // A paid session's notice is dismissed before any navigation.
        if (session != null && session.isPaid()) {
            assistPosViewModel.dismissNotice(session.getOrderNo());
        }
        if (status == null) {
            ActivityLauncher.openPicRecord(
                    this,
                    null,
                    selectedParking.getSpaceId(),
                    null,
                    selectedParking.getPlateNo(),
                    selectedParking.getLotName(),
                    null,
                    isAutoPrintEnabled(selectedParking.getStatus()),
                    copyCount
            );
            return;
        }
        // Status code "D" stops here and reloads the list so the grid reflects the change.
        if ("D".equals(status.getStatusCode())) {
            showToast("泊位已禁用");
            submitShiftRecord();
            return;
        }
        String orderNo = status.getOrderNo();
        // Worked cases: no order number and space type "W" skips the picture-record branch. No
        // order number with any other type opens picture-record with the status details. An order
        // number goes on to the order-detail choices below.
        boolean isUnpaid = TextUtils.isEmpty(orderNo) && "W".equals(status.getSpaceType());
        if (TextUtils.isEmpty(orderNo) && !isUnpaid) {
            ActivityLauncher.openPicRecord(
                    this,
                    status.getLotName(),
                    status.getPlateNo(),
                    null,
                    status.getEntryTime(),
                    status.getFreeMinutes(),
                    status.getCouponNo(),
                    isAutoPrintEnabled(selectedParking.getStatus()),
                    copyCount
            );
            return;
        }
        // Order detail opens with the status's lot name when present, otherwise with the session's
        // order number; with neither, an error toast is shown.
        if (!TextUtils.isEmpty(status.getLotName())) {
            ActivityLauncher.openOrderDetail(this, status.getLotName(), copyCount, pageSize);
            return;
        }
        if (session != null) {
            ActivityLauncher.openOrderDetail(this, session.getOrderNo(), copyCount, pageSize);
            return;
        }
        showToast("订单数据错误");
    }

    /**
     * Reached only from the print-type dialog, so printTypeDialog and a session on selectedParking
     * were already set by the long-press.
     */
    public final void verifyNumber() {
        printTypeDialog.dismiss();
        showProgressDialog();
        assistPosViewModel.loadEmployees(selectedParking.getSession().getOrderNo());
    }

    public final void printCurrentOrder() {
        printTypeDialog.dismiss();
        showProgressDialog();
        // Sends both the session's order number and the orderNo field; the print result comes back
        // on the print LiveData observers.
        assistPosViewModel.loadCurrentOrderRecords(selectedParking.getSession().getOrderNo(), orderNo, pageSize, orderCategory, selectedParking.getSpaceId(), selectedParking.getPlateNo());
    }

    public final void printAllOrders() {
        printTypeDialog.dismiss();
        showProgressDialog();
        assistPosViewModel.loadAllOrderRecords(orderNo, orderCategory, pageSize, selectedParking.getSpaceId(), selectedParking.getPlateNo());
    }

    /**
     * The parameter orderNo is the corrected plate and shadows the field; this.orderNo is sent as
     * the original value. Example: a sure click sends the session order, the field orderNo, "",
     * "Y", primaryReason, selectedReason and null.
     */
    public final void submitWithReason(String orderNo, boolean correct, String orderStatus) {
        // Every caller is reached through the plate image dialog, so verifyDialog is already set
        // here.
        verifyDialog.dismiss();
        showProgressDialog();
        assistPosViewModel.submitShift(selectedParking.getSession().getOrderNo(), this.orderNo, orderNo, correct ? "Y" : "N", primaryReason, selectedReason, orderStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 110) {
                showToast("校验成功");
            }
        }
    }

    public final void showRepairReasonDialog() {
        // Created once and reused; it is given the unfixReasons field list, which the reason
        // observer clears and refills in place.
        if (unfixReasonDialog == null) {
            unfixReasonDialog = UnfixReasonDialog.newInstance(this, unfixReasons);
            unfixReasonDialog.setCallback(unfixReasonListener, false);
        }
        unfixReasonDialog.show();
    }

    public final void showErrorReasonDialog() {
        if (errorReasonDialog == null) {
            errorReasonDialog = PlateNumberDialog.newInstance(this, errorReasons);
            errorReasonDialog.setCallback(errorReasonListener);
        }
        // Prefills with the long-press order number, or with the last global plate when that is
        // empty. The selection is cleared on every show so a previous pick does not carry over.
        if (TextUtils.isEmpty(this.orderNo)) {
            errorReasonDialog.setPlate(AppFlags.lastPlateNumber, primaryReason);
        } else {
            errorReasonDialog.setPlate(this.orderNo, primaryReason);
        }
        errorReasonDialog.clearSelection();
        errorReasonDialog.show();
    }

    public final void showPrintTypeDialog(boolean isCodeOrder, boolean isDisplayPrintAll) {
        // Without a ready printer no dialog is shown, so none of the verify or print actions can
        // start.
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_print_type, null);
        dialogView.findViewById(R.id.tv_select_cur_order).setOnClickListener(onClickListener);
        if (isDisplayPrintAll) {
            dialogView.findViewById(R.id.tv_select_all_orders).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tv_select_all_orders).setOnClickListener(onClickListener);
        } else {
            dialogView.findViewById(R.id.tv_select_all_orders).setVisibility(View.GONE);
        }
        if (isCodeOrder) {
            dialogView.findViewById(R.id.tv_verify_number).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.tv_verify_number).setOnClickListener(onClickListener);
        } else {
            dialogView.findViewById(R.id.tv_verify_number).setVisibility(View.GONE);
        }
        // A new dialog replaces printTypeDialog on each call; the click handlers dismiss whichever
        // one is current.
        printTypeDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        printTypeDialog.show();
    }

    public void submitShiftRecord() {
        // Only one list request may be in flight. The flag is cleared in the shiftListLiveData
        // observer on both success and failure; a spinner change made meanwhile is sent when the
        // pending response arrives.
        if (isRequesting) {
            // Both early returns call finishRefresh so a pull or tap animation does not keep
            // spinning.
            srl_refresh.finishRefresh();
            showToast("请勿重复请求");
            return;
        }
        if (shiftRecords == null || shiftRecords.size() == 0) {
            srl_refresh.finishRefresh();
            showToast("无排班列表");
            return;
        }
        // Both ids come from the entry at the spinner's current position, e.g. position 1 sends
        // the record and group ids of shiftRecords.get(1).
        String shiftRecordId = shiftRecords.get(sp_parking_duty.getSelectedItemPosition()).getRecordId();
        String groupId = shiftRecords.get(sp_parking_duty.getSelectedItemPosition()).getGroupId();
        // Set before the call so any spinner change or timer tick until the response is either
        // held as pending or rejected.
        isRequesting = true;
        assistPosViewModel.loadShopRecords(true, multiPrintEnabled, shiftRecordId, groupId);
    }

    /**
     * Returns the session's entry time when it is non-empty. Returns "" when nothing is selected
     * or the space has no session, with a toast in the latter case. Otherwise returns null.
     */
    public final String getOrderNumber() {
        if (selectedParking == null) {
            return "";
        }
        ParkingSession parkingSession = selectedParking.getSession();
        if (parkingSession == null) {
            showToast("当前泊位无订单");
            return "";
        }
        if (!TextUtils.isEmpty(parkingSession.getEntryTime())) {
            return parkingSession.getEntryTime();
        } else if (!TextUtils.isEmpty(parkingSession.getEntryTime())) {
            return parkingSession.getEntryTime();
        }
        return null;
    }

    /**
     * Returns the session's free minutes when its entry time is non-empty, -1 when it is empty,
     * and null with no selection or no session.
     */
    public final Integer getOrderCategory() {
        if (selectedParking == null) {
            return null;
        }
        ParkingSession parkingSession = selectedParking.getSession();
        if (parkingSession == null) {
            showToast("当前泊位无订单");
            return null;
        }
        if (!TextUtils.isEmpty(parkingSession.getEntryTime()) || !TextUtils.isEmpty(parkingSession.getEntryTime())) {
            return parkingSession.getFreeMinutes();
        }
        return -1;
    }

    // 按泊位设备类型判断是否提供车牌校验入口
    public final boolean canPrintSpace(ParkingItem parkingInfo) {
        // The device code comes from the session when there is one, else from the space; the only
        // caller, the long-press handler, always has a session.
        ParkingSession parkingSession = parkingInfo.getSession();
        String deviceCode = parkingSession == null ? parkingInfo.getCarType() : parkingSession.getCarType();
        if (TextUtils.isEmpty(deviceCode) || deviceTypes == null || deviceTypes.size() == 0) return false;
        // The first entry whose code matches and whose type is one of the five listed decides; a
        // match with another type keeps scanning. Example: the code matches an "lyj" entry and the
        // session is not auto-pay, so verification is offered.
        for (ReasonItem reasonItem : deviceTypes) {
            if (deviceCode.equals(reasonItem.getDeviceCode())) {
                switch (reasonItem.getDeviceType()) {
                    case "dc":
                    case "parkinglock":
                        return false;
                    case "lyj":
                    case "dwspz":
                    case "gwspz":
                        return !parkingSession.isAutoPay();
                }
            }
        }
        return false;
    }

    public final void initViewModelListener() {
        assistPosViewModel.shiftListLiveData.observe(this, parkingListApiResult -> {
            // Cleared first on success and failure alike, so the resend below and later polls are
            // allowed.
            isRequesting = false;
            // Example: position 0 is loading when the user picks 2; the flag is raised, this stale
            // response is discarded, and the request for position 2 goes out at once.
            if (shiftChangePending) {
                shiftChangePending = false;
                submitShiftRecord();
                return;
            }
            if (parkingListApiResult.code == 0) {
                srl_refresh.finishRefresh();
                if (parkingListApiResult.data == null || parkingListApiResult.data.size() == 0) {
                    showToast("无泊位号");
                }
                // Recorded only on success, so a failed load leaves currentDutyPosition at the
                // last good position.
                currentDutyPosition = sp_parking_duty.getSelectedItemPosition();
                updateParkingList(parkingListApiResult.data);
            } else {
                srl_refresh.finishRefresh();
                // A failure without a message leaves the grid as is; messages containing any of
                // the three listed phrases empty the grid, others keep it.
                if (TextUtils.isEmpty(parkingListApiResult.message)) return;
                showToast("获取泊位信息失败:" + parkingListApiResult.message);
                if (parkingListApiResult.message.contains("当前无排班…") || parkingListApiResult.message.contains("泊位分组被移除") || parkingListApiResult.message.contains("没有辅助巡检的权限")) {
                    parkingListAdapter.setItems(null);
                }
            }
        });
        assistPosViewModel.shopInfoLiveData.observe(this, shopInfoApiResult -> {
            dismissProgressDialog();
            if (shopInfoApiResult.code == 0) {
                handleOrderStatus(shopInfoApiResult.data);
            } else {
                showToast("获取泊位状态失败:" + shopInfoApiResult.message);
            }
        });
        assistPosViewModel.printTextLiveData.observe(this, printTextApiResult -> {
            if (selectedParking == null) return;
            if (printTextApiResult.code == 0) {
                showToast("开始打印...");
                // The base class's orderNo is set to the session order before printing; the
                // progress dialog is dismissed here only on failure.
                super.orderNo = selectedParking.getSession().getOrderNo();
                printText(printTextApiResult.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + printTextApiResult.message);
            }
        });
        assistPosViewModel.printInvoiceLiveData.observe(this, printInvoiceApiResult -> {
            if (selectedParking == null) return;
            if (printInvoiceApiResult.code == 0) {
                showToast("开始打印...");
                super.orderNo = selectedParking.getSession().getOrderNo();
                printInvoices(printInvoiceApiResult.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + printInvoiceApiResult.message);
            }
        });
        assistPosViewModel.statusUpdateLiveData.observe(this, voidApiResult -> {
            if (voidApiResult.code != 0) {
                showToast("更新打印状态失败:" + voidApiResult.message);
            }
        });
        // Device types feed both the adapter and canPrintSpace; until they arrive canPrintSpace
        // returns false.
        assistPosViewModel.recordLiveData.observe(this, listApiResult -> {
            if (listApiResult.code == 0) {
                deviceTypes = listApiResult.data;
                parkingListAdapter.setDevices(deviceTypes);
            } else {
                showToast("获取设备类型失败:" + listApiResult.message);
            }
        });
        assistPosViewModel.employeeListLiveData.observe(this, listApiResult -> {
            dismissProgressDialog();
            if (listApiResult.code == 0) {
                if (listApiResult.data == null || listApiResult.data.size() == 0) {
                    showToast("车牌图片无法获取");
                    return;
                }
                List<String> imagePaths = new ArrayList<>();
                // Only the image URLs are passed on; the ArrayList built here matches the cast in
                // showPlateImageDialog.
                for (OrderImage item : listApiResult.data) {
                    imagePaths.add(item.getUrl());
                }
                showPlateImageDialog(imagePaths);
            } else {
                showToast(listApiResult.message);
            }
        });
        assistPosViewModel.tokenLiveData.observe(this, booleanApiResult -> {
            dismissProgressDialog();
            if (booleanApiResult.code == 0) {
                showToast("校验成功");
            } else {
                showToast("校验失败:" + booleanApiResult.message);
            }
        });
        assistPosViewModel.stringListLiveData.observe(this, listApiResult -> {
            if (listApiResult.code == 0) {
                // Cleared and refilled in the same list object held by the field, rather than
                // replaced.
                errorReasons.clear();
                errorReasons.addAll(listApiResult.data);
            } else {
                showToast("获取错误原因失败:" + listApiResult.message);
            }
        });
        assistPosViewModel.reasonListLiveData.observe(this, listApiResult -> {
            if (listApiResult.code == 0) {
                unfixReasons.clear();
                unfixReasons.addAll(listApiResult.data);
            } else {
                showToast("获取无法修正原因失败:" + listApiResult.message);
            }
        });
        assistPosViewModel.shiftRecordLiveData.observe(this, apiResult -> {
            if (apiResult.code == 0) {
                // Binding and then requesting at once makes this the page's first list load.
                bindShiftRecords(apiResult.data);
                submitShiftRecord();
            } else {
                showToast("获取排班列表失败:" + apiResult.message);
            }
        });
        assistPosViewModel.reserveLiveData.observe(this, apiResult -> {
            if (apiResult.code == 0) {
                // Any value other than "Y" leaves the flag as it was.
                if ("Y".equals(apiResult.data)) {
                    multiPrintEnabled = true;
                }
            } else {
                showToast("POS配置获取失败:" + apiResult.message);
            }
        });
    }
}
