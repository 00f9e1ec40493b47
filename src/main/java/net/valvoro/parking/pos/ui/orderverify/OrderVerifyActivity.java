/*
 * Lists parking orders for verification in two tabs, unverified and my verifications, filtered by
 * date, status and sort order through spinners, a date picker and pull-to-refresh paging. Tapping
 * a row opens OrderVerifyDialog; its buttons open plate, reason and carport sub-dialogs that set
 * verifyStep (1 to 3) and verifyState (4 to 6). Pressing next sends one or two results through the
 * view model, and the LiveData observers count the replies down in pendingVerifyCount before
 * showNextOrder moves on. Fields such as currentOrderId, selectedPlate, selectedPlace, isNext and
 * pendingRefresh carry state between these callbacks. onCreate must build the adapter in initView
 * before observeViewModel, because the highCamera observer writes to that adapter.
 */
package net.valvoro.parking.pos.ui.orderverify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog.BaseDialog;
import app.dialog.OrderVerifyDialog;
import app.dialog.PlateNumberDialog;
import app.dialog.UnfixReasonDialog;
import app.dialog.VerifyCarportDialog;
import app.ui.adapter.VerifyAdapter;
import app.parking.space.ParkingSpaceViewModel;
import app.parking.space.ParkingSpaceViewModelFactory;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.util2.AppFlags;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.data.ListResponse;
import app.parking.data.ParkingDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class OrderVerifyActivity extends BaseActivity {

    /**
     * The selected position is kept in statusFilter, and getStatusCode subtracts one, so "全部" at
     * position 0 is sent as -1 and the other entries as 0 to 4.
     */
    public static final String[] STATUS_FILTER_NAMES = {"全部", "未绑定", "停车中", "待缴费", "已付款", "免单"}; // 状态查询
    /**
     * Index 0 is sent as the sort field "parkPlaceCode" by getSortField, and index 1 as an empty
     * string.
     */
    public static final String[] SORT_NAMES = {"按泊位号排序", "按时间排序"}; // 排序

    /**
     * Starts at -1 so that the first switchTab(0) in onCreate passes its same-tab check and
     * performs the first load.
     */
    public int tabIndex = -1; // 未核验:0; 我的核验:1
    /**
     * Replaced by the date picker with an unpadded year-month-day string, and sent with every list
     * query.
     */
    public String dateFilter = TimeUtil.getToday(); // 时间过滤
    public int statusFilter = 0; // 状态过滤, 下拉框位置, 0为全部
    public int sortIndex = 0; // 排序方式, 0是泊位，1是时间

    public VerifyAdapter orderAdapter;

    public CommonTopbar topbar; // 标题栏
    public FrameLayout unverifyTab; // 未核验标签页
    public FrameLayout myVerifyTab; // 我的核验标签页
    public Spinner searchTypeSpinner; // 下拉筛选框, 添加状态搜索
    public Spinner sortTypeSpinner; // 下拉筛选框, 添加排序方式
    public SmartRefreshLayout refreshLayout; // 上拉下拉
    public RecyclerView recyclerView; // 列表
    public Button verifyAllButton; // 全部核验
    public cn.qqtheme.framework.picker.DatePicker dateFilterDialog; // 日期筛选对话框

    public ParkingSpaceViewModel viewModel;


    /**
     * Filled from the highCamera response. It controls the adapter's carport result display and is
     * passed to showResults on the my-verifications tab.
     */
    public boolean plateCheckEnabled; // 车牌审核是否可用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify);

        // The view model must exist before observeViewModel and before switchTab(0), which queries
        // it through loadOrders.
        viewModel = new ViewModelProvider(this, new ParkingSpaceViewModelFactory()).get(ParkingSpaceViewModel.class);
        initView();
        observeViewModel();

        // This first tab switch also triggers the first list load, because tabIndex starts at -1.
        switchTab(0);
        // Each load fills the option lists through its observer: history fills
        // verifyReasonOptions, plates fills plateOptions, unknown reasons fills
        // unverifyReasonOptions, change reasons fills placeOptions, and high camera fills
        // plateCheckEnabled.
        viewModel.loadHistory();
        viewModel.loadPlates();
        viewModel.loadUnknownReasons();
        viewModel.loadChangeReasons();
        viewModel.loadHighCamera();
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter so the list drops its references to the adapter and its item views
        // before the activity is torn down.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        unverifyTab = findViewById(R.id.fl_tab_unverify);
        myVerifyTab = findViewById(R.id.fl_tab_my_verify);
        searchTypeSpinner = findViewById(R.id.sp_search_type);
        sortTypeSpinner = findViewById(R.id.sp_sort_type);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        verifyAllButton = findViewById(R.id.btn_all_verify);

        topbar.setListener(topbarListener);
        // Shows today as zero-padded month-day. Clicking this text opens the date filter picker.
        topbar.setRightText(formatToday());
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, STATUS_FILTER_NAMES);
        spinnerAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        searchTypeSpinner.setAdapter(spinnerAdapter);
        // Both spinners share one listener, which tells them apart by comparing the parent view.
        searchTypeSpinner.setOnItemSelectedListener(spinnerListener);
        ArrayAdapter<String> sortListAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, SORT_NAMES);
        sortListAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        sortTypeSpinner.setAdapter(sortListAdapter);
        sortTypeSpinner.setOnItemSelectedListener(spinnerListener);
        // A pull-down reloads from the first page, and a pull-up asks for the following page.
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new VerifyAdapter();
        orderAdapter.setListener(orderListener);
        // This runs before the highCamera response arrives. The value passed is the field's
        // initial false, and the later response passes the loaded value to the adapter again.
        orderAdapter.setShowCarportResult(plateCheckEnabled); // 后台接口:配置项
        recyclerView.setAdapter(orderAdapter);
        // Adds 10 dp of spacing between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0f));

        unverifyTab.setOnClickListener(tabClickListener);
        myVerifyTab.setOnClickListener(tabClickListener);
        // The verify-all button shares the tab listener and is matched by its view id.
        verifyAllButton.setOnClickListener(tabClickListener);
    }

    // 自定义标题栏监听
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightTextClick() {
            // The picker is built on the first click and reused afterwards.
            showDateFilterDialog();
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() { }

        @Override
        public void onRightIconClick() { }
    };

    // 切换标签
    public View.OnClickListener tabClickListener = v -> {
        // An id that matches none of the three cases is ignored.
        switch(v.getId()) {
            case R.id.fl_tab_unverify: // 未核验
                switchTab(0);
                break;
            case R.id.fl_tab_my_verify: // 我的核验
                switchTab(1);
                break;
            case R.id.btn_all_verify: // 全部核验
                showVerifyAllDialog();
                break;
        }
    };

    // 下拉筛选用的监听器
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A spinner reports its initial selection when it is laid out. Because statusFilter
            // and sortIndex start at 0, the equality guards drop that report and any reselection
            // of the same item, so only real changes reload the list.
            if (parent.equals(searchTypeSpinner)) {
                if (position == statusFilter)
                    return;
                statusFilter = position;
                loadOrders(true);
            } else if (parent.equals(sortTypeSpinner)) {
                if (position == sortIndex)
                    return;
                sortIndex = position;
                loadOrders(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /*************** 下拉刷新上拉加载 ****************/
    public OnRefreshListener refreshListener = refreshLayout -> {
        loadOrders(true);
    };

    public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMoreListener = refreshLayout -> {
        loadOrders(false);
    };

    /*************** 订单相关 ****************/

    public int orderStatus = 0; // 当前订单状态
    /**
     * Starts with the same value as orderStatus, and is replaced by the type picked in the plate
     * dialog before submission.
     */
    public int verifyType = 0; // 核验类型
    /**
     * Plate codes 1 to 3 and carport codes 4 to 6 share orderDialog.setState, so the two ranges
     * must not overlap.
     */
    public int verifyStep = 0; // 车牌核验结果, 1正确, 2无法确认(已选原因), 3已修改车牌
    public int verifyState = 0; // 车位核验结果, 4正确, 5无法确认(已选原因), 6已修改车位
    public boolean isRefreshing; // 当前加载是否为刷新
    public List<String> parkingPlaces; // 订单所属车场的停车位列表
    public String currentOrderId; // 正在处理的订单id
    public String selectedPlate; // 本轮新选的车牌结果
    public String selectedPlace; // 本轮新选的车位结果
    public String currentPlate; // 当前订单车牌原始值
    public String currentPlace; // 当前订单泊位原始值

    // 订单操作监听器
    public VerifyAdapter.VerifyListener orderListener = new VerifyAdapter.VerifyListener() {
        @Override
        public void onVerify(ParkingDetail order) {
            if (order == null)
                return;
            currentOrderId = order.getId();
            currentPlate = order.getCarType();
            currentPlace = order.getPlateNo();
            orderStatus = order.getTotalCount();
            verifyType = order.getTotalCount();
            parkingPlaces = order.getTags();
            // The arguments map as follows: reviewed shows the carport panel, a non-empty plate
            // enables the confirm-plate button, the remark and the entryGate "Y" flag give the
            // plate result, and the trade number and the refundNo "Y" flag give the carport
            // result.
            showOrderDialog(order.getEntryPhotos(), order.isReviewed(), !TextUtils.isEmpty(currentPlate),
                    order.getRemark(), "Y".equals(order.getEntryGate()), order.getTradeNo(),
                    "Y".equals(order.getRefundNo()));
        }
    };

    public OrderVerifyDialog orderDialog;

    public final void showOrderDialog(List<String> plates, boolean carportResultVisible, boolean rightButtonEnabled, String plateText, boolean plateSuccess, String carportText, boolean carportSuccess) {
        // A new dialog is built for every order and replaces the previous reference.
        orderDialog = OrderVerifyDialog.create(this, (ArrayList<String>) plates, true,
                orderStatus, currentPlate, currentPlace, currentOrderId);
        orderDialog.setOnVerifyListener(orderDialogListener);
        orderDialog.setOnDismissListener(dialogDismissListener);
        orderDialog.resetState();
        // Plate action buttons appear only on the unverified tab, and stored results are shown
        // only on tab 1.
        orderDialog.setNumberButtonsVisible(tabIndex == 0);
        orderDialog.setCarportPanelVisible(carportResultVisible);
        orderDialog.setSureNumberEnabled(rightButtonEnabled);
        if (tabIndex == 1) {
            orderDialog.showResults(plateText, plateSuccess, carportText, carportSuccess, plateCheckEnabled);
        }
        orderDialog.show();
        // Both results reset to their "correct" codes, so pressing next without any choice submits
        // the plate and the carport as valid.
        verifyStep = 1;
        verifyState = 4;
        // Once any order dialog has been shown, closing it reloads the first page through
        // dialogDismissListener, unless showNextOrder moves on to another order.
        pendingRefresh = true;
    }

    // 操作对话框监听
    public OrderVerifyDialog.OnVerifyListener orderDialogListener = new OrderVerifyDialog.OnVerifyListener() {
        @Override
        public void onSureCarport() {
            verifyState = 4;
            orderDialog.setState(verifyState);
        }

        @Override
        public void onUnfixNumber() {
            openVerifyReasonDialog();
        }

        @Override
        public void onSureNumber() {
            // Selecting "correct" overrides any earlier unsure or changed plate choice for this
            // order.
            verifyStep = 1;
            orderDialog.setState(verifyStep);
        }

        @Override
        public void onUnfixCarport() {
            openUnverifyReasonDialog();
        }

        @Override
        public void onFixNumber() {
            openPlateDialog();
        }

        @Override
        public void onFixCarport(String carport) {
            openPlaceDialog();
        }

        @Override
        public void onNextPicture(String orderId) {
            // If the order has no plate and the result is still the default "correct", a choice is
            // required first. After the plate dialog sets verifyStep to 3, the check passes.
            if (TextUtils.isEmpty(currentPlate) && verifyStep == 1) {
                showToast("请选择车牌结果");
                return;
            }
            // Cancels any auto-advance still waiting on a page load, because this press decides
            // the navigation itself.
            isNext = false;
            // An order whose earlier submission got a successful reply is not sent again.
            if (verifiedOrderIds.contains(orderId)) { // 已经核验过，直接跳下一单
                showNextOrder();
            } else {
                // 记录前一车车牌核验结果
                pendingVerifyCount = 1; // 提交
                switch(verifyStep) {
                    case 1:
                        submitOrderVerify("", true, null);
                        break;
                    case 2:
                        // verifyStep reaches 2 only through the reason dialog's confirm button, so
                        // that dialog exists here, and likewise plateDialog exists for case 3.
                        submitOrderVerify("", false, verifyReasonDialog.getSelectedReason());
                        break;
                    case 3:
                        submitOrderVerify(selectedPlate, false, plateDialog.getSelectedReason());
                        break;
                }
                // 记录前一车车位核验结果, 仅在底部车位操作面板显示时
                if (orderDialog != null && orderDialog.isCarportVisible()) {
                    pendingVerifyCount = 2; // 提交
                    switch(verifyState) {
                        case 4:
                            submitPlateVerify("", true, null);
                            break;
                        case 5:
                            submitPlateVerify("", false, unverifyReasonDialog.getSelectedReason());
                            break;
                        case 6:
                            submitPlateVerify(selectedPlace, false, placeDialog.getSelectedReason());
                            break;
                    }
                }
            }
            // The reasons above have already been read into the requests, so clearing the
            // sub-dialog selections here stops them from carrying over to the next order.
            dismissSelectionDialogs(); // 清空上一单的选择结果
        }
    };

    /**
     * Reached after all replies arrive, after a next press on an order that is already verified,
     * or after a follow-up page loads while isNext is set.
     */
    public final void showNextOrder() {
        pendingVerifyCount = 0; // 重置等待中的提交数
        // If the user closed the dialog before the replies came back, nothing moves on.
        if (orderDialog == null || !orderDialog.isShowing()) { // 对话框不在
            return; // 跳过
        }
        final ParkingDetail next = orderAdapter.findNext(currentOrderId);
        if (next == null) { // 无下一单
            // With no later row and no further page, the next button is disabled. Otherwise isNext
            // makes the records observer call this method again once the appended page arrives.
            if (isLastPage) {
                showToast("已是最后一单");
                orderDialog.setNextEnabled(false);
                return;
            }
            isNext = true;
            loadOrders(false);
        } else {
            // Dismissing here fires dialogDismissListener, which reloads the list from the first
            // page only when the next order has no photos and the dialog stays closed. The next
            // order was already taken from the adapter above.
            pendingRefresh = next.getEntryPhotos().size() == 0;
            dismissOrderDialog();
            // The next order has already become the current row, but with no photos the dialog
            // stays closed and the list reloads through the dismiss listener.
            if (next.getEntryPhotos().size() == 0) { // 无图片
                showToast("下一单暂无车牌图片");
                return;
            }
            currentOrderId = next.getId();
            currentPlate = next.getCarType();
            currentPlace = next.getPlateNo();
            orderStatus = next.getTotalCount();
            verifyType = next.getTotalCount();
            parkingPlaces = next.getTags();
            selectedPlate = null; // 上一轮新选结果清空
            selectedPlace = null;
            showOrderDialog(next.getEntryPhotos(), next.isReviewed(), !TextUtils.isEmpty(currentPlate),
                    next.getRemark(), "Y".equals(next.getEntryGate()), next.getTradeNo(),
                    "Y".equals(next.getRefundNo()));
        }
    }

    /**
     * These lists are cleared and refilled in place by the observers, never replaced with new
     * objects.
     */
    public List<String> plateOptions = new ArrayList<>(); // 车牌结果选项
    public List<String> verifyReasonOptions = new ArrayList<>(); // 核验页错误原因选项
    public List<String> unverifyReasonOptions = new ArrayList<>(); // 未核验页错误原因选项
    public List<String> placeOptions = new ArrayList<>(); // 车位结果选项

    public PlateNumberDialog plateDialog; // 修改车牌对话框

    /**
     * Created once and reused. The preset plate is the one picked earlier for this order,
     * otherwise the order's plate, and otherwise AppFlags.lastPlateNumber when the order has none.
     */
    public final void openPlateDialog() {
        if (plateDialog == null) {
            plateDialog = PlateNumberDialog.newInstance(this, plateOptions);
            plateDialog.setCallback(plateSelectedListener);
        }
        if (TextUtils.isEmpty(selectedPlate)) { // 上一轮新选结果为空
            if (TextUtils.isEmpty(currentPlate)) { // 当前车牌为空
                plateDialog.setPlate(AppFlags.lastPlateNumber, verifyType);
            } else {
                plateDialog.setPlate(currentPlate, verifyType);
            }
        } else {
            plateDialog.setPlate(selectedPlate, verifyType);
        }
        plateDialog.show();
    }

    // 车牌结果对话框监听
    public PlateNumberDialog.PlateNumberListener plateSelectedListener = (plate, type) -> {
        // The type picked in the dialog replaces verifyType, which is then sent by
        // submitOrderVerify.
        verifyType = type;
        verifyStep = 3;
        selectedPlate = plate;
        orderDialog.setState(verifyStep); // 更改对话框状态
    };

    public UnfixReasonDialog verifyReasonDialog; // 核验错误原因对话框

    /**
     * Built once and reused for every order. Its reason is read at submit time with
     * getSelectedReason.
     */
    public final void openVerifyReasonDialog() {
        if (verifyReasonDialog == null) {
            verifyReasonDialog = UnfixReasonDialog.newInstance(this, verifyReasonOptions);
            verifyReasonDialog.setCallback(verifyReasonListener, false);
        }
        verifyReasonDialog.show();
    }

    // 车牌无法确认原因弹窗点击操作
    public BaseDialog.ButtonCallback verifyReasonListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            verifyReasonDialog.dismiss();
        }

        @Override
        public void onRightClick(String text) {
            // Confirming without a selected reason keeps the dialog open and leaves verifyStep
            // unchanged.
            if (TextUtils.isEmpty(verifyReasonDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }
            // 保存该轮核验结果
            verifyStep = 2;
            orderDialog.setState(verifyStep);
            verifyReasonDialog.dismiss();
        }
    };

    public VerifyCarportDialog placeDialog; // 车位重选对话框
    /**
     * Holds the list the current dialog was built with, so openPlaceDialog can tell when the
     * order's parking places have changed.
     */
    private List<String> placeDialogPlaces; // 车位对话框创建时使用的泊位列表

    public final void openPlaceDialog() {
        // Orders without parking places cannot have their carport changed.
        if (parkingPlaces == null || parkingPlaces.size() == 0) {
            showToast("无可选泊位");
            return;
        }
        // The dialog is rebuilt only when the place list differs by equals from the one it was
        // built with. For example, two orders with equal lists reuse the same dialog and its
        // listener.
        if (placeDialog == null || !parkingPlaces.equals(placeDialogPlaces)) {
            placeDialog = VerifyCarportDialog.create(this, parkingPlaces, placeOptions);
            placeDialog.setListener(placeSelectedListener);
            placeDialogPlaces = parkingPlaces;
        }
        // Preselects the carport picked earlier for this order, or otherwise the order's own
        // value.
        if (TextUtils.isEmpty(selectedPlace)) {
            placeDialog.selectCarport(currentPlace);
        } else {
            placeDialog.selectCarport(selectedPlace);
        }
        placeDialog.show();
    }

    // 车位选择结果对话框监听
    public VerifyCarportDialog.VerifyListener placeSelectedListener = (carport, reason) -> {
        // The reason passed in is ignored here. The submission reads placeDialog.getSelectedReason
        // instead.
        verifyState = 6;
        orderDialog.setState(verifyState);
        selectedPlace = carport;
    };

    public UnfixReasonDialog unverifyReasonDialog; // 车位错误原因对话框

    public final void openUnverifyReasonDialog() {
        if (unverifyReasonDialog == null) {
            unverifyReasonDialog = UnfixReasonDialog.newInstance(this, unverifyReasonOptions);
            unverifyReasonDialog.setCallback(unverifyReasonListener, false);
        }
        unverifyReasonDialog.show();
    }

    // 车位Error弹窗点击操作
    public BaseDialog.ButtonCallback unverifyReasonListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            unverifyReasonDialog.dismiss();
        }

        @Override
        public void onRightClick(String text) {
            // Without a reason the dialog stays open and verifyState keeps its value.
            if (TextUtils.isEmpty(unverifyReasonDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }
            // 保存车位核验结果
            verifyState = 5;
            orderDialog.setState(verifyState);
            unverifyReasonDialog.dismiss();

        }
    };

    // 对话框消失监听
    public DialogInterface.OnDismissListener dialogDismissListener = dialog -> {
        // pendingRefresh is set by showOrderDialog and cleared by showNextOrder when it moves to
        // an order with photos, so closing the dialog by hand reloads the first page.
        if (this.pendingRefresh) { // 刷新
            loadOrders(true);
        }
        // The chosen plate and carport must not carry over to the next order opened from the list.
        selectedPlate = null;
        selectedPlace = null;
        dismissSelectionDialogs(); // 重置展示状态
    };

    // 全部核验弹窗
    public BaseDialog confirmDialog;

    /**
     * Built once. The callback sends one request for the whole date filter rather than one per
     * row.
     */
    public final void showVerifyAllDialog() {
        if (confirmDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("全部核验");
            builder.setContent("您确定将当前停车中的订单的车牌核验结果和泊位核验结果设为正确的吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            confirmDialog = builder.create(this, -1);
            confirmDialog.setCallback(verifyAllListener);
            confirmDialog.setSize(300, 180);
        }
        confirmDialog.show();
    }

    public BaseDialog.ButtonCallback verifyAllListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onRightClick(String text) {
            // Only checks that the list has at least one row. The reply arrives through
            // cancelResult, which reloads the first page.
            ParkingDetail order = orderAdapter.getItem(0);
            if (order == null) {
                showToast("无可核验订单");
                return;
            }
            viewModel.verifyAll(dateFilter);
        }

        @Override
        public void onLeftClick() { }
    };

    public final CharSequence formatToday() {
        Calendar c = Calendar.getInstance();
        // When the calendar year is 1972, the fixed text "01-01" is returned instead of today.
        if (c.get(Calendar.YEAR) == 1972) {
            return "01-01";
        }
        StringBuffer buffer = new StringBuffer();
        // Calendar.MONTH is zero-based, hence the +1. For example, month 11 and day 5 give
        // "11-05".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        if (month < 10) {
            buffer.append("0").append(month);
        } else {
            buffer.append(month);
        }
        buffer.append("-");
        if (day < 10) {
            buffer.append("0").append(day);
        } else {
            buffer.append(day);
        }
        return buffer.toString();
    }

    /**
     * Any index other than 0 gives an empty sort field.
     */
    public final String getSortField() {
        if (sortIndex == 0) { // 按泊位排序
            return "parkPlaceCode";
        }
        return "";
    }

    public final Integer getStatusCode() {
        // Position 0 ("全部") gives -1, and position 3 ("待缴费") gives 2.
        return statusFilter -1;
    }

    public final boolean isUnverifyTab() {
        return tabIndex == 0;
    }

    public final void showDateFilterDialog() {
        // Created once, so the default selection is the day the picker was first opened. Later
        // openings keep the last picked date.
        if (dateFilterDialog == null) {
            dateFilterDialog = new cn.qqtheme.framework.picker.DatePicker(this, 0);
            dateFilterDialog.setRangeStart(2020, 1, 1); // 最小日期
            dateFilterDialog.setRangeEnd(2030, 12, 31); // 最大日期
            try { // 设置当前时间为默认时间
                Calendar calendar = Calendar.getInstance();
                dateFilterDialog.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                dateFilterDialog.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }
            dateFilterDialog.setLineSpaceMultiplier(3f);
            dateFilterDialog.setTitleText("选择筛选日期"); // 标题内容
            dateFilterDialog.setTextColor(getResources().getColor(R.color.color_0d91ef));
            dateFilterDialog.setTextSize(20);
            dateFilterDialog.setContentPadding(20, 0);
            dateFilterDialog.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
                // Neither value is zero-padded, so single-digit months and days appear as one
                // digit. For example, month 3 and day 9 show "3-9" on the topbar, while
                // formatToday gives "03-09".
                dateFilter = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                topbar.setRightText(String.format(Locale.CHINA, "%s-%s", month, day));
                loadOrders(true);
            });
        }
        dateFilterDialog.show();
    }

    /**
     * Clears each existing sub-dialog's choice without closing it. Sub-dialogs not yet created are
     * skipped.
     */
    public final void dismissSelectionDialogs() {
        if (plateDialog != null) {
            plateDialog.clearSelection();
        }
        if (verifyReasonDialog != null) {
            verifyReasonDialog.clearSelection();
        }
        if (placeDialog != null) {
            placeDialog.clearReasons();
        }
        if (unverifyReasonDialog != null) {
            unverifyReasonDialog.clearSelection();
        }
    }

    public final void observeViewModel() {
        viewModel.records.observe(this, result -> {
            // Any list reply, successful or not, hides the progress dialog opened by loadOrders.
            dismissProgressDialog();
            if (result.code == 0) {
                onOrderListLoaded(result.data);
                // When the current page ran out during next navigation, the appended page is
                // searched again. An empty page ends the navigation without a message.
                if (isNext) {
                    isNext = false;
                    if (result.data == null || result.data.items == null || result.data.items.size() == 0) {
                        return;
                    }
                    showNextOrder();
                }
            } else {
                // isRefreshing picks which refresh-layout animation to finish.
                if (isRefreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取校验列表失败:" + result.message);
            }
        });
        viewModel.submitResult.observe(this, result -> {
            // Shares the countdown with updateResult. A failed reply still counts down, but only a
            // successful reply that brings the count to 0 advances.
            pendingVerifyCount --;
            if (pendingVerifyCount == 0)
                dismissProgressDialog();
            if (result.code == 0) {
                showToast("校验成功");
                // Marks the order as done, so a later next press on it skips submission.
                verifiedOrderIds.add(currentOrderId);
                if (!TextUtils.isEmpty(selectedPlate)) {
                    // Shows the newly chosen plate in the dialog, for the case where the dialog
                    // stays open.
                    orderDialog.setPlateResult(selectedPlate, verifyType);
                }
                if (pendingVerifyCount == 0)
                    showNextOrder();
            } else {
                showToast("校验失败:" + result.message);
            }
        });
        viewModel.plateList.observe(this, result -> {
            if (result.code == 0) {
                plateOptions.clear();
                plateOptions.addAll(result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });
        // Reply to the verify-all request. On success, the first page reloads to show the new
        // statuses.
        viewModel.cancelResult.observe(this, result -> {
            if (result.code == 0) {
                showToast("全部核验成功");
                loadOrders(true);
            } else {
                showToast("全部核验失败:" + result.message);
            }
        });
        viewModel.updateResult.observe(this, result -> {
            pendingVerifyCount--;
            if (pendingVerifyCount == 0)
                dismissProgressDialog();
            if (result.code == 0) {
                showToast("校验成功");
                verifiedOrderIds.add(currentOrderId);
                // Shows the newly chosen carport in the dialog.
                if (!TextUtils.isEmpty(selectedPlace)) {
                    orderDialog.setCarportNumber(selectedPlace);
                }
                if (pendingVerifyCount == 0)
                    showNextOrder();
            } else {
                showToast("校验失败:" + result.message);
            }
        });
        viewModel.highCamera.observe(this, result -> {
            if (result.code == 0) {
                plateCheckEnabled = result.data;
                // Rows already drawn with the initial false value are redrawn.
                orderAdapter.setShowCarportResult(plateCheckEnabled);
                orderAdapter.notifyDataSetChanged();
            } else {
                showToast("配置获取失败:" + result.message);
            }
        });

        viewModel.history.observe(this, result -> {
            if (result.code == 0) {
                verifyReasonOptions.clear();
                verifyReasonOptions.addAll(result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });

        viewModel.unknownReason.observe(this, result -> {
            if (result.code == 0) {
                unverifyReasonOptions.clear();
                unverifyReasonOptions.addAll(result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });

        viewModel.changeReason.observe(this, result -> {
            if (result.code == 0) {
                placeOptions.clear();
                placeOptions.addAll(result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });
    }

    public final void loadOrders(boolean refresh) {
        // Recorded so that the later reply knows whether to replace or append rows, and which
        // animation to finish.
        isRefreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // A refresh clears the no-more-data flag and empties the adapter before the query, so
            // an empty or failed reply leaves the list blank.
            refreshLayout.resetNoMoreData();
            orderAdapter.setItems(null);
        }
        viewModel.queryRecords(refresh, isUnverifyTab(), getStatusCode(), getSortField(), dateFilter);
    }

    public final void onOrderListLoaded(ListResponse<ParkingDetail> data) {
        // The response's success flag is treated as "no more pages". It drives both the
        // no-more-data footer and the isLastPage check in showNextOrder.
        isLastPage = data != null && data.success;
        if (data == null || data.items == null || data.items.size() == 0) {
            if (isRefreshing) {
                if (isLastPage) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (isLastPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }
        // Rows are marked as verified on the my-verifications tab.
        if (tabIndex == 0) {
            orderAdapter.setVerified(false);
        } else {
            orderAdapter.setVerified(true);
        }
        if (isRefreshing) {
            if (data.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            orderAdapter.setItems(data.items);
        } else {
            if (data.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            // Load-more replies are appended, so findNext can continue into the new rows.
            orderAdapter.appendItems(data.items);
        }
    }

    /**
     * IDs are only ever added within this class, so an order stays skipped for next navigation
     * while this activity lives.
     */
    public Set<String> verifiedOrderIds = new HashSet<>(); // 已经校验过的订单

    public boolean isLastPage;
    public boolean isNext; // 是否需要查看下一单
    public boolean pendingRefresh; // 是否需要在对话框消失时进行刷新
    /**
     * Set to 1 or 2 by onNextPicture, decremented by each reply, and reset by showNextOrder.
     */
    public int pendingVerifyCount = 0; // 等待后台响应的提交次数

    public final void submitOrderVerify(String plate, boolean isValid, String reason) {
        showProgressDialog();
        String type;
        // "Y" marks a correct plate and "N" covers both unsure and changed plates. The original
        // plate is sent together with the new one, which is empty when unchanged.
        if (isValid) {
            type = "Y";
        } else {
            type = "N";
        }
        viewModel.addRecord(currentOrderId,
                currentPlate, plate, type,
                orderStatus, verifyType, reason);
    }

    public final void submitPlateVerify(String carport, boolean isValid, String reason) {
        showProgressDialog();
        String type;
        // "Y" means correct, "U" means unsure with a reason (state 5), and "N" means a new carport
        // was chosen (state 6).
        if (isValid) {
            type = "Y";
        } else if (TextUtils.isEmpty(carport)) {
            type = "U";
        } else {
            type = "N";
        }
        viewModel.updateRecord(currentOrderId, carport, type, reason);
    }

    public final void dismissOrderDialog() {
        // Dismissing fires dialogDismissListener, which may reload the list.
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
    }

    public final void switchTab(int selected) {
        // Reselecting the current tab neither reloads nor resets filters. Filters and date carry
        // over between tabs.
        if (tabIndex == selected) {
            return;
        }
        tabIndex = selected;
        switch(selected) {
            case 0:
                unverifyTab.setSelected(true);
                myVerifyTab.setSelected(false);
                ((ViewGroup) verifyAllButton.getParent()).setVisibility(View.VISIBLE);
                break;
            case 1:
                unverifyTab.setSelected(false);
                myVerifyTab.setSelected(true);
                ((ViewGroup) verifyAllButton.getParent()).setVisibility(View.GONE);
                break;
        }
        loadOrders(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderVerifyActivity.class);
        context.startActivity(intent);
    }
}
