/*
 * Shows a paged list of work orders with three status tabs, a carport-number search, a date filter
 * and a batch mode for transferring selected orders. Every list load goes through loadData. It
 * records whether the load is a refresh and forwards the current tab, carport number and date to
 * RecordViewModel. The records observer then stops the pull-to-refresh or load-more indicator and
 * fills or appends to the adapter. Selection state lives in selectedIds and allSelected, which are
 * shared by the adapter callbacks, the select-all button and both transfer actions. A transfer
 * confirmed in the dialog calls finishRecord, and the action observer reloads the list on success.
 */
package net.valvoro.parking.pos.ui.workorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.ui.adapter.WorkOrderAdapter;
import app.dialog.BaseDialog;
import app.push.holder.EmptyHolderL;
import com.parking.pos.app.ui.task.RecordViewModel;
import com.parking.pos.app.ui.task.RecordViewModelFactory;
import app.parking.data.ListResponse;
import app.parking.data.OrderInfo;
import app.util2.DeviceUtils;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

import org.greenrobot.eventbus.ThreadMode;

public class WorkOrderActivity extends BaseActivity {

    private CommonTopbar topbar;

    private FrameLayout tabUndispose, tabDisposed, tabAll;

    private EditText carportNumberEdit;
    private ImageView carportClearButton;
    private TextView searchButton;
    private ImageView datePickerButton;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;

    private RelativeLayout bottomBar;
    private TextView toServiceButton;
    private TextView toOthersButton;
    private TextView amountText;

    private WorkOrderAdapter adapter;


    private RecordViewModel viewModel;

    // 0: undisposed, 1: disposed, 2: all
    private int tabIndex = -1;

    /**
     * Order ids of checked items, kept as a set so checking the same item twice counts once;
     * joined by getSelectedIdsString for both transfer actions and emptied on every refresh.
     */
    private Set<String> selectedIds = new HashSet<>();
    /**
     * True after select-all is toggled on; while it stays true, each page appended by load-more is
     * selected as well.
     */
    private boolean allSelected = false;

    /**
     * Whether the request in flight is a refresh (true) or a load-more (false); both observers
     * read it to stop the matching indicator.
     */
    private boolean refreshing;

    /**
     * Set by the EventBus subscriber and cleared in onResume, so several events received while
     * paused lead to a single reload.
     */
    private boolean needsRefresh = false;

    /**
     * Binds views and attaches listeners; must run after setContentView and before the first
     * selectTab, because selectTab and loadData use the views and adapter created here.
     */
    private void initView() {


        topbar = findViewById(R.id.topbar);

        tabUndispose = findViewById(R.id.fl_tab_undispose);
        tabDisposed = findViewById(R.id.fl_tab_disposed);
        tabAll = findViewById(R.id.fl_tab_all);

        carportNumberEdit = findViewById(R.id.et_carport_number);
        carportClearButton = findViewById(R.id.iv_carport_number_clear);
        searchButton = findViewById(R.id.tv_search);
        datePickerButton = findViewById(R.id.iv_date_picker);

        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);

        bottomBar = findViewById(R.id.rl_bottom);
        toServiceButton = findViewById(R.id.tv_to_service);
        toOthersButton = findViewById(R.id.tv_to_others);
        amountText = findViewById(R.id.tv_amount_work_order);


        topbar.setListener(topbarListener);

        tabUndispose.setOnClickListener(clickListener);
        tabDisposed.setOnClickListener(clickListener);
        tabAll.setOnClickListener(clickListener);

        carportClearButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        datePickerButton.setOnClickListener(clickListener);

        toServiceButton.setOnClickListener(clickListener);
        toOthersButton.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkOrderAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setListener(selectListener);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(scrollListener);
        // Adds 10dp of spacing between list items.
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0f));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order);
        // Registration here is paired with unregister in onDestroy, so events reach only a live
        // activity.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        viewModel = new ViewModelProvider(this, new RecordViewModelFactory())
                .get(RecordViewModel.class);

        initView();

        // Observers must be attached before the first load so its result is not missed.
        observeViewModel();

        // tabIndex starts at -1, so this first call passes the same-tab guard and triggers the
        // initial load.
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter so the list releases it before the activity goes away.
        listView.setAdapter(null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; the event object is unused and acts only as a signal that the
     * list is stale.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWorkOrderRefreshEvent(EmptyHolderL empty) {
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The flag is cleared before loading so the reload runs once per batch of events.
            needsRefresh = false;
            loadData(true);
        }
    }

    private void observeViewModel() {
        // Both outcomes dismiss the progress dialog shown by loadData; a nonzero code stops
        // whichever indicator the refreshing flag names and toasts the server message.
        viewModel.records.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                handleListResult(result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取工单列表失败:" + result.message);
            }
        });
        viewModel.action.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("转移成功");
                // Reloads from the first page, which also empties the selection through loadData.
                loadData(true);
            } else {
                showToast("转移失败:" + result.message);
            }
        });

    }

    private void selectTab(int tab) {
        // Re-tapping the current tab does nothing, which avoids a duplicate load.
        if (tabIndex == tab) {
            return;
        }
        tabIndex = tab;
        switch (tab) {
            case 0:
                tabUndispose.setSelected(true);
                tabDisposed.setSelected(false);
                tabAll.setSelected(false);
                break;
            case 1:
                tabUndispose.setSelected(false);
                tabDisposed.setSelected(true);
                tabAll.setSelected(false);
                // Batch transfer exists only on the undisposed tab, so moving to tab 1 or 2 closes
                // batch mode and its bottom bar.
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    exitBatchMode();
                }
                break;
            case 2:
                tabUndispose.setSelected(false);
                tabDisposed.setSelected(false);
                tabAll.setSelected(true);
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    exitBatchMode();
                }
                break;
        }
        // A tab change always reloads from the first page and drops any selection.
        loadData(true);
    }

    /**
     * Filters sent with each load; null means no filter. carportNumber changes only in
     * applySearch, the clear button and reset, so typing alone does not filter.
     */
    private String carportNumber;
    private String selectedDate;

    /**
     * Clears selection and both filters but keeps the tab and batch mode; the caller reloads, and
     * loadData then resets the count text.
     */
    private void reset() {
        allSelected = false;
        selectedIds.clear();

        selectedDate = null;

        carportNumberEdit.setText("");
        carportNumber = null;
    }

    /**
     * Empties the selection and shows a count of zero; loadData calls it on each refresh because
     * the adapter's items are replaced.
     */
    private void updateSelectedCount() {
        selectedIds.clear();
        amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));

    }

    /**
     * Hides the keyboard only when the search box has focus; the result tells whether it did.
     */
    private boolean clearSearchFocus() {
        if (carportNumberEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(this, carportNumberEdit);
            return true;
        }
        return false;
    }

    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {
            // Toggles select-all and passes the shared set to the adapter, then shows the set's
            // size.
            allSelected = !allSelected;
            adapter.selectAll(allSelected, selectedIds);
            amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
        }

        @Override
        public void onRightIconClick() {
            reset();
            loadData(true);
        }

        @Override
        public void onRightTextClick() {
            // Tabs 1 and 2 refuse batch mode, matching the exit in selectTab.
            if (tabIndex == 1 || tabIndex == 2) {
                showToast("待处理才可批量转移");
                return;
            }
            // The bottom bar's visibility serves as the batch-mode state.
            if (bottomBar.getVisibility() == View.GONE) {
                enterBatchMode();
            } else {
                exitBatchMode();
            }
        }
    };

    private View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.fl_tab_undispose:
                selectTab(0);
                break;
            case R.id.fl_tab_disposed:
                selectTab(1);
                break;
            case R.id.fl_tab_all:
                selectTab(2);
                break;
            case R.id.iv_carport_number_clear:
                // Clears the filter without reloading; the next load runs without a carport
                // number.
                carportNumberEdit.setText("");
                carportNumber = null;
                break;
            case R.id.tv_search:
                // The filter is read before focus is cleared, so the typed text is what gets
                // applied.
                applySearch();
                clearSearchFocus();
                break;
            case R.id.iv_date_picker:
                showDatePicker();
                break;
            case R.id.tv_to_service:
                // An empty joined string means nothing is selected.
                if (TextUtils.isEmpty(getSelectedIdsString())) {
                    showToast("请选择要转移的工单");
                    return;
                }
                showTransferDialog();
                break;
            case R.id.tv_to_others:
                if (TextUtils.isEmpty(getSelectedIdsString())) {
                    showToast("请选择要转移的工单");
                    return;
                }
                // Hands the comma-joined ids to the other screen with request code 100.
                ActivityLauncher.openTransferToOther(this, getSelectedIdsString(), 100);
                break;
            default:
                break;
        }
    };

    private OnRefreshListener refreshListener = refreshLayout -> {
        loadData(true);
    };
    private OnLoadMoreListener loadMoreListener = refreshLayout -> {
        loadData(false);
    };

    private IntListener itemClickListener = position -> {
        OrderInfo info = adapter.getItem(position);
        // A position with no item is ignored.
        if (info == null) {
            return;
        }
        ActivityLauncher.openWorkOrderDetail(WorkOrderActivity.this, info.getOrderId());
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll-state change dismisses the keyboard.
            clearSearchFocus();
        }
    };

    private WorkOrderAdapter.CheckListener selectListener = (selected, position) -> {
        OrderInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }
        // Checking adds the order id and unchecking removes it, and the count reflects the set
        // after each change.
        if (selected) {
            selectedIds.add(info.getOrderId());
        } else {
            selectedIds.remove(info.getOrderId());
        }
        amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
    };


    private void showDatePicker() {
        // The picker is built once, so its initial selection is the day it was first opened; later
        // calls just show it again.
        if (datePicker == null) {
            datePicker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
            datePicker.setRangeStart(2020, 1, 1);
            datePicker.setRangeEnd(2030, 12, 31);
            try {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based while the picker takes months from 1, hence the +1.
                datePicker.setSelectedItem(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                datePicker.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }

            datePicker.setLineSpaceMultiplier(3f);
            datePicker.setTitleText("选择筛选日期");
            datePicker.setTextColor(getResources().getColor(R.color.color_0d91ef));
            datePicker.setTextSize(20);
            datePicker.setContentPadding(20, 0);

            datePicker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
                // Year, month and day are joined with hyphens and no zero padding, so one-digit
                // months and days stay one character.
                selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                // Applying the date also re-reads the carport box, so both filters apply together.
                applySearch();
            });
        }
        datePicker.show();
    }

    private void enterBatchMode() {
        // Batch mode swaps the back and refresh icons for select-all and cancel texts and makes
        // list items checkable.
        adapter.setSelectable(true);
        bottomBar.setVisibility(View.VISIBLE);
        topbar.setLeftIconVisible(false);
        topbar.setLeftTextVisible(true);
        topbar.setLeftText("全选");
        topbar.setRightIconVisible(false);
        topbar.setRightText("取消");
    }

    /**
     * Restores the normal top bar. The selection set is left as it is until the next refresh.
     */
    private void exitBatchMode() {
        adapter.setSelectable(false);
        bottomBar.setVisibility(View.GONE);
        topbar.setLeftIconVisible(true);
        topbar.setLeftTextVisible(false);
        topbar.setRightIconVisible(true);
        topbar.setRightText("批量转移");
    }

    private void applySearch() {
        // Trimmed text is stored, so an empty box sends an empty string rather than null.
        carportNumber = carportNumberEdit.getText().toString().trim();
        loadData(true);
    }


    private cn.qqtheme.framework.picker.DatePicker datePicker;

    private void showTransferDialog() {
        // The dialog is created once and reused, and its callback reads the selection when the
        // user confirms.
        if (confirmDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("重新指派");
            builder.setContent("您确定将该工单转移至客服人员重新安排吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            confirmDialog = builder.create(this, -1);
            confirmDialog.setCallback(dialogListener);
            confirmDialog.setSize(300, 180);
        }
        confirmDialog.show();
    }

    private BaseDialog confirmDialog;
    private BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String tag) {
            showProgressDialog();
            // Ids are read at confirmation time, so changes made while the dialog was open are
            // included.
            String watchIds = getSelectedIdsString();
            if (TextUtils.isEmpty(watchIds)) {
                showToast("请选择要转移的工单");
                return;
            }

            viewModel.finishRecord(watchIds);
        }
    };

    /**
     * Launches this screen without extras; it needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WorkOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Joins ids with commas and drops the trailing one: a set holding a and b gives "a,b" or
     * "b,a", since set order is not fixed. An empty set gives an empty string.
     */
    private String getSelectedIdsString() {
        StringBuffer sb = new StringBuffer();
        for (String str : selectedIds) {
            sb.append(str);
            sb.append(",");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private void handleListResult(ListResponse<OrderInfo> result) {

        // A null response, a missing list or an empty list only stops the indicator. When the
        // response reports success, the layout is told there is no more data.
        if (result == null || result.items == null || result.items.size() == 0) {
            if (refreshing) {
                if (result != null && result.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (result != null && result.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            // A refresh replaces the items and a load-more appends them. In both cases a
            // successful response marks the list as having no more data.
            if (refreshing) {
                if (result.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
                adapter.setItems(result.items);
            } else {
                if (result.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.appendItems(result.items);
                // keep "select all" in effect for newly loaded pages
                if (allSelected) {
                    // The set is cleared first so the count shows only what selectAll puts back
                    // across all loaded items.
                    selectedIds.clear();
                    adapter.selectAll(true, selectedIds);
                    amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
                }
            }
        }
    }

    private void loadData(boolean refresh) {
        // Set before the request so the observers know which indicator to stop when the result
        // arrives.
        refreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // A refresh re-enables load-more, clears the list and empties the selection before
            // fetching the first page.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
            updateSelectedCount();
        }

        // Sends the current tab and both filters; the view model also receives the refresh flag to
        // choose the page.
        viewModel.loadRecords(refresh, tabIndex, carportNumber, selectedDate);
    }
}
