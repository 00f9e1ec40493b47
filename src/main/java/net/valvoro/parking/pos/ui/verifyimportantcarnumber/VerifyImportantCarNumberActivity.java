/*
 * Shows a paged, filterable list of parking records for one chosen date and lets the operator
 * confirm each record, correct it with a chosen value, or reject it with a reason, singly or all
 * at once. The spinners, the filter panel and the date picker store query state in fields and call
 * reloadData, which asks RecordViewModel for a page. Results come back through the LiveData
 * observers wired in bindObservers, which fill VerifyCarAdapter and end the SmartRefreshLayout
 * refresh or load-more. Adapter and dialog callbacks first copy the tapped record's values into
 * shared fields, and submitVerifyRequest then sends those fields. On success the record is removed
 * and, while the image dialog is open, the next record is shown in it.
 */
package net.valvoro.parking.pos.ui.verifyimportantcarnumber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.ui.record2.RecordViewModel;
import app.ui.record2.RecordViewModelFactory;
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

public class VerifyImportantCarNumberActivity extends BaseActivity {
    public CommonTopbar topbar;
    public TextView selectionCountText;
    public ImageView expandIcon;
    public Spinner statusSpinner;
    public Spinner sortSpinner;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Button allVerifyButton;
    public LinearLayout moreLayout;
    public TextView selectionsText;
    public ImageView collapseIcon;
    public FrameLayout moreFrame;
    public CheckBox oftenFaultCheckBox;
    public CheckBox falliblePlateCheckBox;
    public CheckBox checkPlateCheckBox;
    public CheckBox abnormalErrorCheckBox;
    public CheckBox falliblePlaceCheckBox;
    public Button selectAllButton;
    public Button confirmButton;
    /**
     * Holds the five filter boxes in the order built by initView; selectAllFilters walks this
     * list, so its fixed "5" text relies on exactly these five entries.
     */
    public final List<CheckBox> checkBoxes = new ArrayList<>();
    public cn.qqtheme.framework.picker.DatePicker datePicker;
    public RecordViewModel viewModel;
    public VerifyCarAdapter verifyAdapter;
    public UnfixReasonDialog statusDialog;
    public PlateNumberDialog parkPlaceDialog;
    public ParkingImageDialog checkDialog;
    public BaseDialog verifyAllDialog;

    /**
     * Starts as the value TimeUtil.getToday returns and is replaced by the date picker; every list
     * query and the verify-all request send it.
     */
    public String selectedDate = TimeUtil.getToday();
    /**
     * Last applied spinner positions; the listener compares against them so that selecting the
     * same entry again does not trigger a reload.
     */
    public int statusIndex = 0;
    public int sortIndex = 0;
    /**
     * Both receive the count an adapter callback passes, but parkPlaceIndex is later overwritten
     * by the position picked in the park-place dialog before submitting.
     */
    public int checkItemPosition = 0;
    public int parkPlaceIndex = 0;
    /**
     * Identifies the record under verification: the addResult observer removes the adapter item by
     * this value, so it must be set before any submit.
     */
    public String plateNumber;
    public String parkPlaceCode;
    /**
     * Set from the response's success flag by handleListResult and used as the clear argument of
     * follow-up reloads after a verification.
     */
    public boolean hasMore;
    /**
     * Remembers whether the pending query was a refresh, so the result handlers know whether to
     * finish the refresh or the load-more indicator.
     */
    public boolean refreshing;

    /**
     * Applied filter state sent with every query, kept apart from the checkboxes, which may hold
     * unapplied edits while the panel is open.
     */
    public boolean abnormalErrorChecked;
    public boolean oftenFaultChecked;
    public boolean checkPlateChecked;
    public boolean falliblePlateChecked;
    public boolean falliblePlaceChecked;
    /**
     * Index 0 is the default selection; getStatusCode turns each index into the status code sent
     * with queries.
     */
    public static final String[] statusOptions = new String[]{
            "全部", "未绑定", "停车中", "待缴费", "已付款", "免单"
    };
    public static final String[] sortOptions = new String[]{
            "按泊位号排序", "按时间排序"
    };

    /**
     * Filled in place by the plateList and history observers, so each final field keeps the object
     * first handed to its dialog factory.
     */
    public final List<String> parkPlaceList = new ArrayList<>();
    public final List<String> statusList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifyImportantCarNumberActivity.class));
    }

    /**
     * The left icon closes the screen and the right text, which shows the selected month and day,
     * opens the date picker.
     */
    public final CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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

    /**
     * Must run after setContentView, since every field here comes from findViewById, and before
     * bindObservers and the first reloadData, which use the adapter and refresh layout set up
     * here.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        selectionCountText = findViewById(R.id.tv_actual_selections);
        expandIcon = findViewById(R.id.iv_expand);
        statusSpinner = findViewById(R.id.sp_search_type);
        sortSpinner = findViewById(R.id.sp_sort_type);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        allVerifyButton = findViewById(R.id.btn_all_verify);
        moreLayout = findViewById(R.id.ll_more);
        selectionsText = findViewById(R.id.tv_selections);
        collapseIcon = findViewById(R.id.iv_collapse);
        moreFrame = findViewById(R.id.fl_more);
        oftenFaultCheckBox = findViewById(R.id.cb_often_fault);
        falliblePlateCheckBox = findViewById(R.id.cb_fallible_plate);
        checkPlateCheckBox = findViewById(R.id.cb_check_plate);
        abnormalErrorCheckBox = findViewById(R.id.cb_abnormal_error);
        falliblePlaceCheckBox = findViewById(R.id.cb_fallible_place);
        selectAllButton = findViewById(R.id.btn_select_all);
        confirmButton = findViewById(R.id.btn_confirm);

        topbar.setListener(topbarListener);
        // The top bar starts with today's month and day in MM-dd form, matching the initial
        // selectedDate.
        topbar.setRightText(getCurrentDateText());

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, statusOptions);
        statusAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        statusSpinner.setAdapter(statusAdapter);
        statusSpinner.setOnItemSelectedListener(spinnerSelectedListener);

        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, sortOptions);
        sortAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(spinnerSelectedListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        verifyAdapter = new VerifyCarAdapter();
        verifyAdapter.setListener(verifyAdapterListener);
        recyclerView.setAdapter(verifyAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

        // Cleared first so that calling initView again never leaves duplicate boxes in the list.
        checkBoxes.clear();
        checkBoxes.add(oftenFaultCheckBox);
        checkBoxes.add(falliblePlateCheckBox);
        checkBoxes.add(checkPlateCheckBox);
        checkBoxes.add(abnormalErrorCheckBox);
        checkBoxes.add(falliblePlaceCheckBox);

        oftenFaultCheckBox.setOnClickListener(buttonClickListener);
        falliblePlateCheckBox.setOnClickListener(buttonClickListener);
        checkPlateCheckBox.setOnClickListener(buttonClickListener);
        abnormalErrorCheckBox.setOnClickListener(buttonClickListener);
        falliblePlaceCheckBox.setOnClickListener(buttonClickListener);
        allVerifyButton.setOnClickListener(buttonClickListener);
        expandIcon.setOnClickListener(buttonClickListener);
        collapseIcon.setOnClickListener(buttonClickListener);
        moreFrame.setOnClickListener(buttonClickListener);
        selectAllButton.setOnClickListener(buttonClickListener);
        confirmButton.setOnClickListener(buttonClickListener);
    }

    /**
     * One listener serves both spinners and tells them apart by the parent view.
     */
    public final AdapterView.OnItemSelectedListener spinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.equals(statusSpinner)) {
                // A Spinner reports its initial selection once it is laid out; since both indexes
                // start at 0, this check stops that first report from triggering an extra reload.
                if (position == statusIndex) {
                    return;
                }
                statusIndex = position;
                reloadData(true);
            } else if (parent.equals(sortSpinner)) {
                if (position == sortIndex) {
                    return;
                }
                sortIndex = position;
                reloadData(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Single entry point for list queries: clear true restarts from the top, clear false asks for
     * the next page.
     */
    public final void reloadData(boolean clear) {
        refreshing = clear;
        showProgressDialog();
        if (clear) {
            // On a restart the empty-footer state is reset and the visible list is emptied at
            // once, so stale records are not shown while the request is pending.
            refreshLayout.resetNoMoreData();
            verifyAdapter.setItems(null);
        }
        // Sends the applied filter flags, not the checkbox states, so unconfirmed panel edits
        // never affect a query.
        viewModel.queryRecords(clear, getStatusCode(), getSortField(), selectedDate, oftenFaultChecked, falliblePlateChecked, checkPlateChecked, abnormalErrorChecked, falliblePlaceChecked);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter from the list before the base class is destroyed.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first list load happens here rather than in onCreate; onResume always follows
        // onCreate, and every later return to the screen reloads from the top.
        reloadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_important_car_number);
        // RecordViewModelFactory supplies the view model, which is scoped to this activity by the
        // ViewModelProvider.
        viewModel = new ViewModelProvider(this, new RecordViewModelFactory()).get(RecordViewModel.class);
        initView();
        // Observers are attached before the load calls below, so their results are delivered to
        // these handlers.
        bindObservers();
        // These fill parkPlaceList and statusList, the choice lists of the correction and
        // rejection dialogs.
        viewModel.loadPlates();
        viewModel.loadHistory();
    }

    /**
     * Pull-to-refresh restarts the list and load-more appends the next page; both go through
     * reloadData so the refreshing flag stays correct.
     */
    public final OnRefreshListener refreshListener = layout -> reloadData(true);

    public final OnLoadMoreListener loadMoreListener = layout -> reloadData(false);

    /**
     * Each action first stores the record's plate, carType and count in the shared fields, because
     * submitVerifyRequest and the dialogs read those fields rather than taking arguments.
     */
    public final VerifyCarAdapter.OnVerifyActionListener verifyAdapterListener =
            new VerifyCarAdapter.OnVerifyActionListener() {
                @Override
                public void onImageClick(String plate, String carType, int count, List<String> photos, String parkPlaceCode, String exitGate) {
                    plateNumber = plate;
                    // The qualified name is needed because the parameter parkPlaceCode shadows the
                    // field; the field gets carType, while the parameter is passed on as the
                    // dialog's plate argument.
                    VerifyImportantCarNumberActivity.this.parkPlaceCode = carType;
                    checkItemPosition = count;
                    parkPlaceIndex = count;
                    showCheckResultDialog(photos, checkItemPosition, VerifyImportantCarNumberActivity.this.parkPlaceCode, parkPlaceCode, exitGate);
                }

                @Override
                public void onVerifySure(String plate, String carType, int count) {
                    plateNumber = plate;
                    parkPlaceCode = carType;
                    checkItemPosition = count;
                    parkPlaceIndex = count;
                    // Confirms the record as correct right away: empty correction value, success
                    // flag "Y" and no reason.
                    submitVerifyRequest("", true, null);
                }

                @Override
                public void onVerifyFix(String plate, String carType, int count) {
                    plateNumber = plate;
                    parkPlaceCode = carType;
                    checkItemPosition = count;
                    parkPlaceIndex = count;
                    showParkPlaceDialog();
                }

                @Override
                public void onVerifyUnFix(String plate, String carType, int count) {
                    plateNumber = plate;
                    parkPlaceCode = carType;
                    checkItemPosition = count;
                    parkPlaceIndex = count;
                    showStatusDialog();
                }

                @Override
                public void onNoNumberCar(String scanResult, String parkPlaceCode, String exitGate) {
                    plateNumber = scanResult;
                    // Request code 110 ties this launch to the check in onActivityResult.
                    ActivityLauncher.openSetNoNumberCar(VerifyImportantCarNumberActivity.this, plateNumber, parkPlaceCode, exitGate, 110);
                }
            };

    /**
     * The image dialog's buttons reuse the fields set when it was opened, either by onImageClick
     * or by the addResult observer moving to the next record.
     */
    public final ParkingImageDialog.ImageVerifyListener checkDialogListener =
            new ParkingImageDialog.ImageVerifyListener() {
                @Override
                public void onUnfix() {
                    showStatusDialog();
                }

                @Override
                public void onFix() {
                    showParkPlaceDialog();
                }

                @Override
                public void onSure() {
                    submitVerifyRequest("", true, null);
                }
            };

    /**
     * Each observer ends the progress dialog opened before its request, except plateList and
     * history, whose loads open none.
     */
    public final void bindObservers() {
        viewModel.records.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                handleListResult(result.data);
            } else {
                // On failure the adapter is left untouched and only the matching indicator is
                // stopped.
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取校验列表失败:" + result.message);
            }
        });
        viewModel.addResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                VerifyCarAdapter adapter = verifyAdapter;
                // removeItem returns the removed record's position; the record that then sits at
                // that position is the next one to verify.
                int position = adapter.removeItem(plateNumber);
                showToast("校验成功");
                // While the image dialog is open, verification continues with the next record
                // without returning to the list.
                if (checkDialog != null && checkDialog.isShowing()) {
                    ParkingDetail detail = adapter.getItemAt(position);
                    checkDialog.dismiss();
                    if (detail == null) {
                        // The removed item was the last one loaded. One request follows, chosen as
                        // in the low-count rule below: hasMore holds the last-page flag, so after
                        // the last page the list reloads from the start, else the next page is
                        // appended.
                        reloadData(hasMore);
                        return;
                    } else {
                        // When the next record has no entry photos the dialog stays closed and the
                        // method returns early, which also skips the low-count reload below.
                        if (detail.getEntryPhotos().size() == 0) {
                            showToast("下一单暂无车牌图片");
                            return;
                        }
                        // The next record's id, car type and total count replace the shared
                        // fields, so the dialog's buttons act on it.
                        plateNumber = detail.getId();
                        parkPlaceCode = detail.getCarType();
                        checkItemPosition = detail.getTotalCount();
                        parkPlaceIndex = detail.getTotalCount();
                        showCheckResultDialog(detail.getEntryPhotos(), checkItemPosition, parkPlaceCode, detail.getPlateNo(), detail.getExitGate());
                    }
                }
                // With fewer than three records left, one more request is sent: hasMore true
                // reloads from the start, false appends the next page.
                if (adapter.getItemCount() < 3) {
                    reloadData(hasMore);
                }
            } else {
                showToast("校验失败:" + result.message);
                // A failed verification reloads from the start, so the list matches the server
                // again.
                reloadData(true);
            }
        });
        viewModel.plateList.observe(this, result -> {
            if (result.code == 0) {
                // Cleared before adding so repeated loads do not stack duplicate entries.
                parkPlaceList.clear();
                parkPlaceList.addAll(result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });
        // Result of the verify-all request sent by verifyAllConfirmListener; on success the list
        // is reloaded from the start.
        viewModel.cancelResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("全部核验成功");
                reloadData(true);
            } else {
                showToast("全部核验失败:" + result.message);
            }
        });
        viewModel.history.observe(this, result -> {
            if (result.code == 0) {
                // Same in-place refill as parkPlaceList, here for the rejection reasons.
                statusList.clear();
                statusList.addAll(result.data);
            } else {
                showToast("获取错误原因失败:" + result.message);
            }
        });
    }

    /**
     * The picked position replaces parkPlaceIndex, and the picked value is sent as the correction
     * with success flag "N" plus the dialog's selected reason.
     */
    public final PlateNumberDialog.PlateNumberListener parkPlaceSelectListener = new PlateNumberDialog.PlateNumberListener() {
        @Override
        public void onConfirm(String selectedValue, int position) {
            parkPlaceIndex = position;
            VerifyImportantCarNumberActivity verifyImportantCarNumberActivity = VerifyImportantCarNumberActivity.this;
            verifyImportantCarNumberActivity.submitVerifyRequest(selectedValue, false, parkPlaceDialog.getSelectedReason());
        }
    };

    /**
     * Rejection needs a reason: with none selected a toast appears and the dialog stays open
     * without sending anything.
     */
    public final BaseDialog.ButtonCallback statusDialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            statusDialog.dismiss();
        }

        @Override
        public void onRightClick(String content) {
            if (TextUtils.isEmpty(statusDialog.getSelectedReason())) {
                showToast("请选择原因");
                return;
            }
            submitVerifyRequest("", false, statusDialog.getSelectedReason());
            statusDialog.dismiss();
        }
    };

    /**
     * Sends one request covering the whole selected date rather than one per record.
     */
    public final BaseDialog.ButtonCallback verifyAllConfirmListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String content) {
            // Only the first adapter item is checked, so a single loaded record is enough to
            // proceed.
            if (verifyAdapter.getItem(0) == null) {
                showToast("无可核验订单");
                return;
            }
            showProgressDialog();
            viewModel.cancelRecord(selectedDate);
        }
    };

    /**
     * One listener handles the verify-all button, the filter panel's open and close controls, its
     * confirm and select-all buttons and the five checkboxes.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_all_verify) {
                showVerifyAllDialog();
            } else if (id == R.id.iv_expand) {
                // Opening the panel copies the applied flags back into the boxes, which throws
                // away edits made before the panel was last closed without confirming.
                abnormalErrorCheckBox.setChecked(abnormalErrorChecked);
                oftenFaultCheckBox.setChecked(oftenFaultChecked);
                falliblePlaceCheckBox.setChecked(falliblePlaceChecked);
                falliblePlateCheckBox.setChecked(falliblePlateChecked);
                checkPlateCheckBox.setChecked(checkPlateChecked);
                int selected = 0;
                if (oftenFaultChecked) selected++;
                if (falliblePlateChecked) selected++;
                if (checkPlateChecked) selected++;
                if (abnormalErrorChecked) selected++;
                if (falliblePlaceChecked) selected++;
                selectionsText.setText(String.format("已选中%d项筛选", selected));
                moreLayout.setVisibility(View.VISIBLE);
            } else if (id != R.id.iv_collapse && id != R.id.fl_more) {
                if (id == R.id.btn_confirm) {
                    applyFilters();
                } else if (id == R.id.btn_select_all) {
                    selectAllFilters();
                } else if (view instanceof CheckBox) {
                    // A box click recounts from the boxes' current states, not the applied flags;
                    // for example, two checked boxes shows a count of 2 even before confirming.
                    int selected = 0;
                    if (checkPlateCheckBox.isChecked()) {
                        selected++;
                    }
                    if (oftenFaultCheckBox.isChecked()) {
                        selected++;
                    }
                    if (falliblePlateCheckBox.isChecked()) {
                        selected++;
                    }
                    if (abnormalErrorCheckBox.isChecked()) {
                        selected++;
                    }
                    if (falliblePlaceCheckBox.isChecked()) {
                        selected++;
                    }
                    selectionsText.setText(String.format("已选中%d项筛选", selected));
                }
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Ends the pending refresh or load-more and fills the adapter; refreshing, set by reloadData,
     * picks which indicator to stop and whether to replace or append.
     */
    public final void handleListResult(ListResponse<ParkingDetail> response) {
        // The success flag is read as the last-page flag: when true the no-more-data state is set
        // and later loads are blocked.
        hasMore = response.success;
        // An empty or missing page only stops the indicator; on a refresh the adapter was already
        // emptied by reloadData.
        if (response.items == null || response.items.size() == 0) {
            if (refreshing) {
                if (response.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (response.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }
        if (refreshing) {
            if (response.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            // A refresh replaces all items, while a load-more below appends the page after those
            // already shown.
            verifyAdapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            verifyAdapter.appendItems(response.items);
        }
    }

    /**
     * Builds the top bar's initial MM-dd text from the system calendar; fields 1, 2 and 5 are
     * YEAR, MONTH and DAY_OF_MONTH.
     */
    public final CharSequence getCurrentDateText() {
        Calendar calendar = Calendar.getInstance();
        // In the year 1972 the fixed text 01-01 is returned instead of today's month and day.
        if (calendar.get(1) == 1972) {
            return "01-01";
        }
        StringBuilder builder = new StringBuilder();
        // Calendar months are zero-based, hence the +1; values under 10 get a leading zero, so
        // month index 2 and day 5 give "03-05".
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        if (month < 10) {
            builder.append("0");
            builder.append(month);
        } else {
            builder.append(month);
        }
        builder.append("-");
        if (day < 10) {
            builder.append("0");
            builder.append(day);
        } else {
            builder.append(day);
        }
        return builder.toString();
    }

    // Spinner index 0 ("all") is sent as -1.
    public final Integer getStatusCode() {
        // Each later index maps one lower, so index 3 sends status code 2.
        return statusIndex - 1;
    }

    /**
     * Index 0 sorts by the parkPlaceCode field; index 1 sends an empty field name.
     */
    public final String getSortField() {
        if (sortIndex == 0) {
            return "parkPlaceCode";
        }
        return "";
    }

    /**
     * Commits the panel: the box states become the applied flags, both counters are updated, the
     * panel closes and the list restarts with the new filters.
     */
    public final void applyFilters() {
        checkPlateChecked = checkPlateCheckBox.isChecked();
        oftenFaultChecked = oftenFaultCheckBox.isChecked();
        falliblePlateChecked = falliblePlateCheckBox.isChecked();
        abnormalErrorChecked = abnormalErrorCheckBox.isChecked();
        falliblePlaceChecked = falliblePlaceCheckBox.isChecked();
        int selected = 0;
        if (oftenFaultChecked) selected++;
        if (falliblePlateChecked) selected++;
        if (checkPlateChecked) selected++;
        if (abnormalErrorChecked) selected++;
        if (falliblePlaceChecked) selected++;
        selectionsText.setText(String.format("已选中%d项筛选", selected));
        selectionCountText.setText(String.format("已选中%d项", selected));
        moreLayout.setVisibility(View.GONE);
        reloadData(true);
    }

    /**
     * Only ticks the boxes; the flags stay unchanged until the confirm button runs applyFilters.
     */
    public final void selectAllFilters() {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(true);
        }
        selectionsText.setText("已选中5项筛选");
    }

    /**
     * The confirmation dialog is built on first use and reused afterwards, keeping the same
     * callback.
     */
    public final void showVerifyAllDialog() {
        if (verifyAllDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("全部核验");
            builder.setContent("是否确认将当前管辖的停车中核验为正确？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            verifyAllDialog = builder.create(this, -1);
            verifyAllDialog.setCallback(verifyAllConfirmListener);
            verifyAllDialog.setSize(300, 150);
        }
        verifyAllDialog.show();
    }

    /**
     * Built once; later opens show the last picked date, since the picker is kept.
     */
    public final void showDatePicker() {
        if (datePicker == null) {
            datePicker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
            datePicker.setRangeStart(2020, 1, 1);
            datePicker.setRangeEnd(2030, 12, 31);
            try {
                Calendar calendar = Calendar.getInstance();
                // Preselects today, with the month moved from Calendar's zero-based value to the
                // picker's one-based value.
                datePicker.setSelectedItem(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
            } catch (Exception e) {
                // If preselecting today throws, a fixed fallback date is preselected instead.
                datePicker.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }
            datePicker.setLineSpaceMultiplier(3.0F);
            datePicker.setTitleText("选择筛选日期");
            datePicker.setTextColor(getResources().getColor(R.color.color_0d91ef));
            datePicker.setTextSize(20);
            datePicker.setContentPadding(20, 0);
            datePicker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
                // The picked parts are joined with hyphens as the picker delivers them, becoming
                // the date for queries and verify-all; the list then restarts.
                selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                topbar.setRightText(String.format(Locale.CHINA, "%s-%s", month, day));
                reloadData(true);
            });
        }
        datePicker.show();
    }

    /**
     * Built on first use with statusList; later calls reuse it with the same callback.
     */
    public final void showStatusDialog() {
        if (statusDialog == null) {
            statusDialog = UnfixReasonDialog.newInstance(this, statusList);
            statusDialog.setCallback(statusDialogListener, false);
        }
        statusDialog.show();
    }

    /**
     * The park-place dialog is built once, but its plate text, position and selection are reset on
     * every open.
     */
    public final void showParkPlaceDialog() {
        if (parkPlaceDialog == null) {
            parkPlaceDialog = PlateNumberDialog.newInstance(this, parkPlaceList);
            parkPlaceDialog.setCallback(parkPlaceSelectListener);
        }
        // Without a code from the tapped record, the value kept in AppFlags.lastPlateNumber is
        // shown instead.
        if (TextUtils.isEmpty(parkPlaceCode)) {
            parkPlaceDialog.setPlate(AppFlags.lastPlateNumber, checkItemPosition);
        } else {
            parkPlaceDialog.setPlate(parkPlaceCode, checkItemPosition);
        }
        // Clearing the selection each time stops the last record's choice from carrying over to
        // this one.
        parkPlaceDialog.clearSelection();
        parkPlaceDialog.show();
    }

    /**
     * correctValue, the Y/N flag and reason come from the caller; the record identity and both
     * counts come from the shared fields.
     */
    public final void submitVerifyRequest(String correctValue, boolean isSuccess, String reason) {
        showProgressDialog();
        viewModel.addRecord(plateNumber, parkPlaceCode, correctValue, isSuccess ? "Y" : "N", checkItemPosition, parkPlaceIndex, reason);
    }

    /**
     * A new dialog is made on every call and replaces checkDialog, the field the addResult
     * observer checks.
     */
    public final void showCheckResultDialog(List<String> photos, Integer checkItem, String placeCode, String plate, String exitGate) {
        // The photo list is cast to ArrayList, so callers must pass an ArrayList or the cast
        // throws ClassCastException.
        checkDialog = ParkingImageDialog.create(this, (ArrayList<String>) photos, true, checkItem, placeCode, plate, exitGate);
        checkDialog.setListener(checkDialogListener);
        // The confirm button depends on the parkPlaceCode field, which every caller sets just
        // before this call.
        checkDialog.setSureEnabled(!TextUtils.isEmpty(parkPlaceCode));
        checkDialog.setActionVisible(false);
        checkDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code used when opening the no-number car screen.
        if (resultCode == RESULT_OK && requestCode == 110) {
            // A no-number entry saved on that screen counts as a verification, so the list
            // restarts to drop the handled record.
            showToast("校验成功");
            reloadData(true);
        }
    }
}
