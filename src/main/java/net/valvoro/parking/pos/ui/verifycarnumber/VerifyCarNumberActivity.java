/*
 * Shows a date-filtered, paged list of parking records in two tabs, pending and verified, and lets
 * the operator confirm, correct or reject each record's plate, or confirm all at once. Tabs,
 * spinners, the date picker, pull-to-refresh and load-more all go through reloadList, which asks
 * RecordViewModel for a page. The results come back through LiveData observers that fill or extend
 * VerifyCarAdapter. Each row action first copies the row's plate, type and position into shared
 * fields, then opens a dialog or calls verifyPlate, which submits those fields.
 */
package net.valvoro.parking.pos.ui.verifycarnumber;

import android.content.Context;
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

import cn.qqtheme.framework.picker.DatePicker;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.ListResponse;
import app.parking.data.ParkingDetail;
import app.launch.ActivityLauncher;
import app.ui.adapter.VerifyCarAdapter;
import app.dialog.BaseDialog;
import app.dialog.ParkingImageDialog;
import app.dialog.PlateNumberDialog;
import app.dialog.UnfixReasonDialog;
import app.ui.records.RecordViewModel;
import app.ui.records.RecordViewModelFactory;
import app.util2.AppFlags;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 校验车牌
 */
public class VerifyCarNumberActivity extends BaseActivity {
    private CommonTopbar topbar;

    private FrameLayout tabUnverify;
    private FrameLayout tabMyVerify;

    private Spinner searchTypeSpinner;
    private Spinner sortTypeSpinner;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private Button verifyAllButton;

    private RecordViewModel viewModel;

    private ParkingImageDialog verifyDialog;

    private VerifyCarAdapter listAdapter;

    /**
     * Starts at -1 so that the first tabId(0) call from onCreate is not skipped by the equality
     * guard in tabId, and so the initial load runs.
     */
    private int tabIndex = -1;

    /**
     * Set by reloadList before each request. The page observer reads it to decide whether to
     * finish the refresh indicator or the load-more indicator, and whether to replace or append
     * items.
     */
    private boolean isRefresh;

    // 搜索参数
    private String selectedDate = TimeUtil.getToday();
    /**
     * Spinner position into statusLabels. It is sent as position - 1 by getSearchTypeCode, so "全部"
     * at position 0 becomes -1.
     */
    private int searchType = 0;
    /**
     * Spinner position into sortLabels. Position 0 sorts by parkPlaceCode, and any other position
     * sends an empty sort field.
     */
    private int sortType = 0;
    /**
     * True whenever the last page response was non-null and had success set. The submit observer
     * reads it to choose a full reload or a load-more.
     */
    private boolean hasMoreData;

    // 当前车辆信息
    private int currentPosition = 0;
    /**
     * These four fields are shared state: each row or dialog action overwrites them before
     * verifyPlate submits them, so they must be set before any dialog that ends in a submit is
     * opened.
     */
    private String plateNumber;
    private String parkPlaceName;
    private int selectedIndex = 0;

    /**
     * Filled in place by the listResultLive observer with clear/addAll. The same list object is
     * handed to the correction dialog when that dialog is first built.
     */
    private List<String> errorReasons = new ArrayList<>();
    /**
     * Filled in place by the archiveResultLive observer and handed to the unfixable-reason dialog
     * on its first creation.
     */
    private List<String> unfixableReasons = new ArrayList<>();

    // 日期选择
    private DatePicker datePicker;

    // 错误原因弹窗
    private PlateNumberDialog filterDialog;

    // 无法修正弹窗
    private UnfixReasonDialog reasonDialog;

    // 确认弹窗
    private BaseDialog confirmDialog;

    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
            showDatePicker();
        }
    };

    private View.OnClickListener tabClickListener = v -> {
        switch (v.getId()) {
            case R.id.fl_tab_unverify:
                //点击待校验项
                tabId(0);
                break;
            case R.id.fl_tab_my_verify:
                //点击已校验项
                tabId(1);
                break;
            case R.id.btn_all_verify:
                //点击全部核验
                showConfirmDialog();
                break;
        }
    };

    private AdapterView.OnItemSelectedListener spinnerItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Re-selecting the current position, including a first callback for position 0 while
            // both fields are still 0, returns early so no extra reload starts.
            if (parent.equals(searchTypeSpinner)) {
                if (position == searchType)
                    return;

                searchType = position;
                reloadList(true);
            } else if (parent.equals(sortTypeSpinner)) {
                if (position == sortType)
                    return;

                sortType = position;
                reloadList(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Pull-down starts a fresh first page, and pull-up asks for the next page of the same query.
     */
    private OnRefreshListener refreshListener = refreshLayout -> reloadList(true);
    private OnLoadMoreListener loadMoreListener = refreshLayout -> reloadList(false);

    // 待校验列表
    private VerifyCarAdapter.OnVerifyActionListener adapterListener = new VerifyCarAdapter.OnVerifyActionListener() {
        // 看大图
        @Override
        public void onImageClick(String plateNo, String type, int position, List<String> urlList, String enterGateName, String enterTime) {
            // The detail dialog's own buttons use verifyListener, which submits these stored
            // values. They must therefore be set before the dialog opens.
            plateNumber = plateNo;
            parkPlaceName = type;
            currentPosition = position;
            selectedIndex = position;

            showVerifyDialog(urlList, currentPosition, parkPlaceName, enterGateName, enterTime);
        }

        @Override
        public void onVerifySure(String plateNo, String type, int position) {
            plateNumber = plateNo;
            parkPlaceName = type;
            currentPosition = position;
            selectedIndex = position;

            // An accepted plate is submitted as "Y" with an empty selected reason and no other
            // reason.
            verifyPlate("", true, null);
        }

        @Override
        public void onVerifyFix(String plateNo, String type, int position) {
            plateNumber = plateNo;
            parkPlaceName = type;
            currentPosition = position;
            selectedIndex = position;

            showFilterDialog();
        }

        @Override
        public void onVerifyUnFix(String plateNo, String type, int position) {
            plateNumber = plateNo;
            parkPlaceName = type;
            currentPosition = position;
            selectedIndex = position;

            showReasonDialog();
        }

        @Override
        public void onNoNumberCar(String id, String enterGateName, String enterTime) {
            // Only plateNumber is updated here. Request code 110 is matched in onActivityResult,
            // where RESULT_OK triggers a full reload.
            plateNumber = id;

            // 设置无牌车
            ActivityLauncher.openSetNoNumberCar(VerifyCarNumberActivity.this,
                    plateNumber, enterGateName, enterTime, 110);
        }
    };

    /**
     * Buttons in the detail dialog reuse the shared fields stored when the dialog was shown, so
     * they act on that same record.
     */
    private ParkingImageDialog.ImageVerifyListener verifyListener = new ParkingImageDialog.ImageVerifyListener() {

        @Override
        public void onUnfix() {
            showReasonDialog();
        }

        @Override
        public void onSure() {
            verifyPlate("", true, null);
        }

        @Override
        public void onFix() {
            showFilterDialog();
        }
    };
    private PlateNumberDialog.PlateNumberListener filterListener = (String info, int type) -> {
        //点击待校验项下的车辆修正列表----核验提交
        selectedIndex = type;
        verifyPlate(info, false, filterDialog.getSelectedReason());
    };
    private BaseDialog.ButtonCallback reasonCallback = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            reasonDialog.dismiss();
        }

        @Override
        public void onRightClick(String s) {
            // With no reason chosen, a toast is shown and the dialog stays open. Otherwise the
            // record is submitted as "N" with the chosen reason, and the dialog closes.
            if (TextUtils.isEmpty(reasonDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }

            verifyPlate("", false, reasonDialog.getSelectedReason());
            reasonDialog.dismiss();
        }
    };
    private BaseDialog.ButtonCallback confirmListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String s) {
            // A null first item means the adapter has no rows. Otherwise the whole date is
            // confirmed through removeRecord, and the clearResultLive observer reloads the list on
            // success.
            if (listAdapter.getItem(0) == null) {
                showToast("无可核验订单");
                return;
            }

            // 全部核验
            viewModel.removeRecord(selectedDate);
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, VerifyCarNumberActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_car_number);

        viewModel = new ViewModelProvider(this,
                new RecordViewModelFactory()).get(RecordViewModel.class);

        // initView must run before tabId(0), because reloadList uses refreshLayout and
        // listAdapter. Observers are attached before any request is sent. The two later loads are
        // issued once; their reason lists arrive through the listResultLive and archiveResultLive
        // observers.
        initView();
        observeViewModel();

        tabId(0);
        viewModel.loadRecentItems();
        viewModel.loadArchivedItems();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter from the RecyclerView before the activity is torn down.
        listView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, or a cancelled child screen, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    showToast("校验成功");
                    reloadList(true);
                    break;
            }
        }
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);

        tabUnverify = findViewById(R.id.fl_tab_unverify);
        tabMyVerify = findViewById(R.id.fl_tab_my_verify);

        searchTypeSpinner = findViewById(R.id.sp_search_type);
        sortTypeSpinner = findViewById(R.id.sp_sort_type);

        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);
        verifyAllButton = findViewById(R.id.btn_all_verify);

        topbar.setListener(topbarListener);
        // The label comes from the device clock as MM-dd, while selectedDate starts from
        // TimeUtil.getToday(). Both are replaced together once a date is picked.
        topbar.setRightText(getDateLabel());

        // The order of labels matches the positions used by searchType and sortType.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_free_spinner_drop,
                statusLabels);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        searchTypeSpinner.setAdapter(adapter);
        searchTypeSpinner.setOnItemSelectedListener(spinnerItemListener);

        adapter = new ArrayAdapter<>(this,
                R.layout.item_free_spinner_drop,
                sortLabels);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        sortTypeSpinner.setAdapter(adapter);
        sortTypeSpinner.setOnItemSelectedListener(spinnerItemListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new VerifyCarAdapter();
        listAdapter.setListener(adapterListener);
        listView.setAdapter(listAdapter);
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0f));

        tabUnverify.setOnClickListener(tabClickListener);
        tabMyVerify.setOnClickListener(tabClickListener);
        verifyAllButton.setOnClickListener(tabClickListener);
    }

    private void observeViewModel() {
        viewModel.recordsPageResultLive.observe(this, (listResult) -> {
            // This closes the progress dialog opened by reloadList, on both success and failure. A
            // failed page only stops whichever indicator isRefresh names, so the items already
            // shown remain.
            dismissProgressDialog();
            if (listResult.code == 0) {
                onListLoaded(listResult.data);
            } else {
                if (isRefresh)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();

                showToast("获取校验列表失败:" + listResult.message);
            }
        });

        viewModel.submitResultLive.observe(this, (result) -> {
            dismissProgressDialog();
            if (result.code == 0) {

                // removeItem finds the row by the plateNumber that was just submitted, and returns
                // an index that is used below to pick the next record.
                int selected = listAdapter.removeItem(plateNumber);
                showToast("校验成功");

                // 刷新详情弹窗
                if (null != verifyDialog && verifyDialog.isShowing()) {
                    // The dialog is only advanced if it was open. When no item comes back for that
                    // index, the next page is requested instead.
                    ParkingDetail item = listAdapter.getItem2(selected);
                    verifyDialog.dismiss();

                    if (null == item) {
                        // 没有下一单, 加载更多
                        reloadList(false);
                    } else {
                        // This return also skips the low-count reload below.
                        if (item.getEntryPhotos().size() == 0) {
                            showToast("下一单暂无车牌图片");
                            return;
                        }

                        // 展示下一单详情
                        plateNumber = item.getId();
                        // The shared fields are pointed at the next record, so the reopened
                        // dialog's buttons submit that record.
                        parkPlaceName = item.getCarType();
                        currentPosition = item.getPosition();
                        selectedIndex = item.getPosition();
                        showVerifyDialog(item.getEntryPhotos(), currentPosition, parkPlaceName, item.getPlateNo(), item.getExitGate());
                    }
                }

                // 列表项不足时重新加载
                if (listAdapter.getItemCount() < 3) {
                    // When fewer than 3 rows remain, the list tops itself up. For example, with 2
                    // rows left and hasMoreData true, the first page is reloaded; with hasMoreData
                    // false, the next page is requested.
                    if (hasMoreData) {
                        reloadList(true);
                    } else {
                        reloadList(false);
                    }
                }

            } else {
                showToast("校验失败:" + result.message);
                // After a failed submit the whole list is reloaded from the first page.
                reloadList(true);
            }
        });

        viewModel.listResultLive.observe(this, (listResult) -> {
            if (listResult.code == 0) {
                // The list is refreshed in place so that a correction dialog built earlier keeps
                // referring to the same list object.
                errorReasons.clear();
                errorReasons.addAll(listResult.data);
            } else {
                showToast("获取错误原因失败:" + listResult.message);
            }
        });

        viewModel.clearResultLive.observe(this, (result) -> {
            if (result.code == 0) {
                showToast("全部核验成功");
                reloadList(true);
            } else {
                showToast("全部核验失败:" + result.message);
            }
        });

        viewModel.archiveResultLive.observe(this, (listResult) -> {
            if (listResult.code == 0) {
                unfixableReasons.clear();
                unfixableReasons.addAll(listResult.data);
            } else {
                showToast("获取无法修正原因失败:" + listResult.message);
            }
        });
    }

    // Utils
    private CharSequence getDateLabel() {
        Calendar calendar = Calendar.getInstance();
        // For a clock year of 1972 the label is a fixed string instead of being derived from the
        // date.
        if (calendar.get(Calendar.YEAR) == 1972) {
            return "01-01";
        }

        StringBuffer buffer = new StringBuffer();
        // Calendar.MONTH counts from 0, hence the +1. Month and day are zero-padded to two digits,
        // so 5 March gives "03-05".
        int month = (calendar.get(Calendar.MONTH) + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (month < 10) {
            buffer.append("0");
            buffer.append(month);
        } else {
            buffer.append(month);
        }
        buffer.append("-");
        if (day < 10) {
            buffer.append("0");
            buffer.append(day);
        } else {
            buffer.append(day);
        }

        return buffer.toString();
    }

    private String getSortField() {
        if (0 == sortType) {
            return "parkPlaceCode";
        } else {
            // 按时间排序
            return "";
        }
    }

    private Integer getSearchTypeCode() {
        // Maps the spinner position to the code the query expects: position 2, "停车中", sends 1.
        return searchType - 1;
    }

    private boolean isUnverifiedTab() {
        return 0 == tabIndex;
    }

    // Dialogs
    private void showConfirmDialog() {
        // The dialog is built once and reused, so its callback stays confirmListener for the life
        // of the activity.
        if (null == confirmDialog) {
            BaseDialog.BaseBuilder sb = new BaseDialog.BaseBuilder();
            sb.setTitle("全部核验");
            sb.setContent("是否确认将当前管辖的停车中核验为正确？");
            sb.setLeftText("取消");
            sb.setRightText("确定");

            confirmDialog = sb.create(this, -1);
            confirmDialog.setCallback(confirmListener);
            confirmDialog.setSize(300, 150);
        }

        confirmDialog.show();
    }

    private void showDatePicker() {
        if (null == datePicker) {
            // The picker is built once. Its range is fixed to 2020-01-01 through 2030-12-31, and
            // it starts on today's date, with the month adjusted by +1 from Calendar.
            datePicker = new DatePicker(this, 0);
            // 可选日期范围
            datePicker.setRangeStart(2020, 1, 1);
            datePicker.setRangeEnd(2030, 12, 31);

            try {
                final Calendar now = Calendar.getInstance();
                datePicker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                // If setting today fails, the picker falls back to a fixed date and logs the
                // exception.
                datePicker.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }

            datePicker.setLineSpaceMultiplier(3f);
            datePicker.setTitleText("选择筛选日期");
            datePicker.setTextColor(getResources().getColor(R.color.color_0d91ef));

            datePicker.setTextSize(20);
            datePicker.setContentPadding(20, 0);

            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);

                    // The picker's year, month and day strings are joined with dashes into the
                    // query date. The top bar shows only month-day, and a fresh first page is
                    // loaded.
                    selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                    topbar.setRightText(String.format(Locale.CHINA, "%s-%s", month, day));
                    reloadList(true);
                }
            });
        }

        datePicker.show();
    }

    private void showFilterDialog() {
        // 车牌修正弹窗
        if (null == filterDialog) {
            // Built once. Later calls only update the plate shown and clear the previous
            // selection.
            filterDialog = PlateNumberDialog.newInstance(this, errorReasons);
            filterDialog.setCallback(filterListener);
        }

        // An empty row type makes the dialog show AppFlags.lastPlateNumber instead.
        if (TextUtils.isEmpty(parkPlaceName)) {
            filterDialog.setPlate(AppFlags.lastPlateNumber, currentPosition);
        } else {
            filterDialog.setPlate(parkPlaceName, currentPosition);
        }

        // Prevents a reason chosen for an earlier record from being resubmitted with this one.
        filterDialog.clearSelection();
        filterDialog.show();
    }

    private void showReasonDialog() {
        // 无法修正原因弹窗
        if (null == reasonDialog) {
            // Built once and reused. Its selected reason is read by reasonCallback when the right
            // button is pressed.
            reasonDialog = UnfixReasonDialog.newInstance(this, unfixableReasons);
            reasonDialog.setCallback(reasonCallback, false);
        }

        reasonDialog.show();
    }

    private void onListLoaded(ListResponse<ParkingDetail> listResult) {
        // A success flag on the response is read as "no further pages". Whenever it is set, the
        // matching indicator below is finished in its no-more-data state until reloadList(true)
        // resets it.
        hasMoreData = null != listResult && listResult.success;

        // An empty or missing page only stops the indicator. On a refresh, the adapter was already
        // cleared by reloadList, so the list shows nothing.
        if (null == listResult || null == listResult.items || 0 == listResult.items.size()) {
            if (isRefresh) {
                if (hasMoreData) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (hasMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            return;
        }

        // Tab 0 lists pending records, so verify mode is off; any other tab turns it on.
        if (tabIndex == 0) {
            // 待处理列表
            listAdapter.setVerifyMode(false);
        } else {
            // 已完成列表
            listAdapter.setVerifyMode(true);
        }

        // 展示数据
        if (isRefresh) {
            // A refresh replaces the adapter's rows with this page, while a load-more appends
            // them.
            if (listResult.success)
                refreshLayout.finishRefreshWithNoMoreData();
            else
                refreshLayout.finishRefresh();
            listAdapter.setItems(listResult.items);
        } else {
            if (listResult.success)
                refreshLayout.finishLoadMoreWithNoMoreData();
            else
                refreshLayout.finishLoadMore();
            listAdapter.appendItems(listResult.items);
        }
    }

    private void tabId(int tabId) {
        // Tapping the tab that is already selected does nothing. A value other than 0 or 1 leaves
        // the tab highlights unchanged but still reloads.
        if (tabIndex == tabId)
            return;

        tabIndex = tabId;

        switch (tabId) {
            case 0:
                // On tab 0 the parent of the verify-all button is shown; on tab 1 it is hidden
                // along with the button.
                tabUnverify.setSelected(true);
                tabMyVerify.setSelected(false);
                ((ViewGroup) verifyAllButton.getParent()).setVisibility(View.VISIBLE);
                break;
            case 1:
                tabUnverify.setSelected(false);
                tabMyVerify.setSelected(true);
                ((ViewGroup) verifyAllButton.getParent()).setVisibility(View.GONE);
                break;
        }

        reloadList(true);
    }

    // 获取列表
    private void reloadList(boolean refresh) {
        // Must be set before the request, because the page observer reads it when the result
        // arrives.
        isRefresh = refresh;

        showProgressDialog();

        if (refresh) {
            // A refresh clears any earlier no-more-data state, so load-more works again, and
            // empties the adapter before the first page arrives.
            refreshLayout.resetNoMoreData();
            listAdapter.setItems(null);
        }

        viewModel.loadRecords(refresh, isUnverifiedTab(),
                getSearchTypeCode(), getSortField(), selectedDate);
    }

    // 提交校验
    private void verifyPlate(String selectedReason, boolean isPassed, String otherReason) {
        // The progress dialog is closed by the submitResultLive observer. isPassed is sent as "Y"
        // or "N" together with the shared record fields.
        showProgressDialog();

        viewModel.submitRecord(plateNumber, parkPlaceName, selectedReason, isPassed ? "Y" : "N", currentPosition, selectedIndex, otherReason);
    }

    // 停车详情弹窗
    private void showVerifyDialog(List<String> urlList, Integer currentPosition,
                                  String parkPlaceName, String enterGate, String enterTime) {
        // A new dialog replaces verifyDialog on each call. The URL list must be an ArrayList at
        // runtime because of this cast.
        verifyDialog = ParkingImageDialog.create(this, (ArrayList<String>) urlList, true,
                currentPosition, parkPlaceName, enterGate, enterTime);
        verifyDialog.setListener(verifyListener);
        // Confirm is enabled only when the stored record type is non-empty, and the action buttons
        // appear only on the pending tab.
        verifyDialog.setSureEnabled(!TextUtils.isEmpty(this.parkPlaceName));
        verifyDialog.setActionVisible(tabIndex == 0);
        verifyDialog.show();
    }

    /**
     * The position in each array is the spinner position stored in searchType or sortType.
     */
    private static final String[] statusLabels = new String[]{"全部", "未绑定", "停车中", "待缴费", "已付款", "免单"};
    private static final String[] sortLabels = new String[]{"按泊位号排序", "按时间排序"};
}
