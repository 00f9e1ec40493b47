/*
 * Shows a paged list of assigned parking tasks that the user can filter by status tab, plate
 * keyword and date, and mark as handled. Every request goes through fetchOrders, which records
 * whether it is a refresh, empties the list on refresh and asks OrderViewModel for a page using
 * the shared tabType, plateKeyword and dateFilter fields. Results come back through three LiveData
 * observers: the order page goes to handleOrderList, which ends the pull gesture and replaces or
 * extends the adapter's items; a handle result triggers a new refresh; and a count drives the
 * badge. The views and the adapter must exist before selectTab(0) starts the first fetch in
 * onCreate.
 */
package net.valvoro.parking.pos.ui.assigntask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import cn.qqtheme.framework.picker.DatePicker;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog.BaseDialog;
import app.ui.adapter.TaskAdapter;
import app.parking.pos.client.ui.order.OrderViewModel;
import app.parking.pos.client.ui.order.OrderViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.DeviceUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.parking.data.PlateInfo;
import app.parking.data.ListResponse;

import java.util.Calendar;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 任务列表
 *
 */
public class AssignTaskActivity extends BaseActivity {

    /**
     * Tab 类型, -1 表示全部, 0表示未处理/未完成, 1表示已处理/已完成
     */
    public int tabType = -1;

    public CommonTopbar topbar;
    public FrameLayout tabUndispose;
    public FrameLayout tabDisposed;
    public FrameLayout tabAll;
    public TextView taskCountText;
    public EditText plateInput;
    public ImageView clearPlateButton;
    public TextView searchButton;
    public ImageView datePickerButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public TaskAdapter taskAdapter;

    /**
     * 日期筛选控件
     */
    public DatePicker datePicker;

    /**
     * true 表示刷新, false 表示加载更多
     */
    public boolean isLoadMore;

    /**
     * 记录要处理的order id
     */
    public String handleId;

    /**
     * 车牌筛选关键字
     */
    public String plateKeyword;

    /**
     * 日期筛选时间
     */
    public String dateFilter;

    /**
     * 订单处理确认弹窗
     */
    public BaseDialog confirmDialog;

    /**
     * Created in onCreate before any listener can fire. Its orderPage, message and count streams
     * are observed in observeViewModel, and its load and handle calls are made from fetchOrders
     * and the confirm callback.
     */
    public OrderViewModel orderViewModel;

    public static void start(Context context) {
        Intent starter = new Intent(context, AssignTaskActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_task);
        orderViewModel = new ViewModelProvider(this, new OrderViewModelFactory()).get(OrderViewModel.class);
        // initView must run before selectTab, because selectTab reads the tab views, the refresh
        // layout and the adapter. The observers are attached before the first request is issued.
        initView();
        observeViewModel();
        // tabType starts at -1, so index 0 passes the early-return check; this selects the
        // unhandled tab and performs the first refresh.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter from the list before the activity is torn down.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        tabUndispose = findViewById(R.id.fl_tab_undispose);
        tabDisposed = findViewById(R.id.fl_tab_disposed);
        tabAll = findViewById(R.id.fl_tab_all);
        taskCountText = findViewById(R.id.tv_assign_task_count);
        plateInput = findViewById(R.id.et_carport_number);
        clearPlateButton = findViewById(R.id.iv_carport_number_clear);
        searchButton = findViewById(R.id.tv_search);
        datePickerButton = findViewById(R.id.iv_date_picker);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        tabUndispose.setOnClickListener(tabClickListener);
        tabDisposed.setOnClickListener(tabClickListener);
        tabAll.setOnClickListener(tabClickListener);
        // The clear, search and date buttons share the tab listener, which dispatches on the view
        // id.
        clearPlateButton.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
        datePickerButton.setOnClickListener(tabClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskAdapter();
        taskAdapter.setListener(handleListener);
        recyclerView.setAdapter(taskAdapter);
        recyclerView.addOnScrollListener( scrollListener);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0f));
    }

    public final void observeViewModel() {
        orderViewModel.orderPage.observe(this, (t) -> {
            dismissProgressDialog();
            // A code of 0 means the request succeeded; any other code shows its message in a
            // toast.
            if (t.code == 0) {
                //查询工单列表成功
                handleOrderList(t.data);
            } else {
                //查询工单列表失败
                if (isLoadMore) {
                    // isLoadMore is true for a refresh, so a failed refresh ends the pull-down and
                    // a failed load-more ends the pull-up.
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取工单列表失败:" + t.message);
            }
        });

        orderViewModel.message.observe(this, (t) -> {
            dismissProgressDialog();
            if (t.code == 0) {
                //处理工单成功
                showToast("处理成功");
                // After a successful handle, the list reloads from the first page so it shows the
                // task's new state.
                fetchOrders(true);
            } else {
                //处理工单失败
                showToast("处理失败:" + t.message);
            }
        });

        // Unlike the other two observers, this one does not dismiss the progress dialog; the count
        // is requested alongside a page whose observer already does that.
        orderViewModel.count.observe(this, (t) -> {
            if (t.code == 0) {
                //获取指派任务数量成功
                showCount(t.data);
            } else {
                //获取指派任务数量失败
                showToast("获取指派任务数量失败:" + t.message);
            }
        });
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {
            // The right icon reloads from the first page with the current tab and filters.
            fetchOrders(true);
        }
    };


    public View.OnClickListener tabClickListener = v -> {
        switch (v.getId()) {
            case R.id.fl_tab_undispose:
                // 未处理
                selectTab(0);
                break;
            case R.id.fl_tab_disposed:
                // 已处理
                selectTab(1);
                break;
            case R.id.fl_tab_all:
                // 全部
                selectTab(2);
                break;
            case R.id.iv_carport_number_clear:
                // 清除车牌筛选
                plateInput.setText("");
                // This only clears the keyword. The list is not reloaded until the next fetch.
                plateKeyword = null;
                break;
            case R.id.tv_search:
                // Reads the trimmed input into plateKeyword and refreshes, then hides the keyboard
                // if the input has focus.
                applyPlateFilter();
                hideSearchKeyboard();
                break;
            case R.id.iv_date_picker:
                // 显示日期选择器
                showDatePicker();
                break;
        }
    };

    /**
     * A pull-down passes true (refresh from the first page) and a pull-up passes false (next
     * page).
     */
    public OnRefreshListener refreshListener = refreshLayout -> fetchOrders(true);

    public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadListener = refreshLayout -> fetchOrders(false);

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll state change hides the keyboard, but only while the plate input has
            // focus.
            hideSearchKeyboard();
        }
    };

    /**
     * The adapter reports a row action. The id is kept in handleId and is read only when the user
     * confirms, so the dialog acts on the most recently tapped row.
     */
    public TaskAdapter.OnHandleListener handleListener = orderId -> {
        handleId = orderId;
        showConfirmDialog();
    };


    public final void selectTab(int tabIndex) {
        // Returns early when the tab is already selected. tabType holds the normalized value, so
        // after index 2 it holds -1 and never equals 2; tapping the all tab again still refetches.
        if (tabType == tabIndex) {
            return;
        }
        tabType = normalizeTab(tabIndex);
        switch (tabIndex) {
            case 0:
                tabUndispose.setSelected(true);
                tabDisposed.setSelected(false);
                tabAll.setSelected(false);
                break;
            case 1:
                tabUndispose.setSelected(false);
                tabDisposed.setSelected(true);
                tabAll.setSelected(false);
                break;
            case 2:
                tabUndispose.setSelected(false);
                tabDisposed.setSelected(false);
                tabAll.setSelected(true);
                break;
        }
        // The fetch runs after tabType is updated, because the request reads that field.
        fetchOrders(true);
    }

    public final boolean hideSearchKeyboard() {
        // Hides the keyboard only when the input is focused, and returns whether it did so.
        if (plateInput.hasFocus()) {
            DeviceUtils.hideKeyboard(this, plateInput);
            return true;
        }
        return false;
    }

    public final void applyPlateFilter() {
        // An empty box gives an empty string here, not null; only the clear button sets the
        // keyword back to null.
        plateKeyword = plateInput.getText().toString().trim();
        fetchOrders(true);
    }

    /**
     * 显示日期选择器
     */
    public final void showDatePicker() {
        // The picker is built once and reused, so it reopens on the last picked date.
        if (datePicker == null) {
            datePicker = new DatePicker(this, 0);
            //可以直接调用以下方法，分别设置起止日期
            datePicker.setRangeStart(
                    2020, 1, 1
            );
            datePicker.setRangeEnd(
                    2030, 12, 31
            );
            try {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so one is added to give the 1 to 12 form used by
                // the range calls above; for example, March is 2 and becomes 3.
                int month = calendar.get(Calendar.MONTH) + 1;
                datePicker.setSelectedItem(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DATE));
            } catch (Exception e) {
                // If reading the current date throws, the picker falls back to a fixed preselected
                // date.
                datePicker.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }
            datePicker.setLineSpaceMultiplier(3f);
            datePicker.setTitleText("选择筛选日期");
            datePicker.setTextColor(getResources().getColor(R.color.color_0d91ef));
            datePicker.setTextSize(20);
            datePicker.setContentPadding(20, 0);
            datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
                // Joins the three picked values with hyphens in year-month-day order, in the form
                // the picker delivers them.
                dateFilter = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                // Reuses applyPlateFilter, so the current plate text is read again and the list
                // refreshes with both filters applied.
                applyPlateFilter();
            });
        }
        datePicker.show();
    }

    /**
     * 处理订单列表数据
     *
     * @param page 服务端返回的数据
     */
    public final void handleOrderList(ListResponse<PlateInfo> page) {
        // A null page, null items and an empty item list all take this branch. It only ends the
        // pull gesture and leaves the adapter as is; on a refresh, fetchOrders has already emptied
        // it.
        if (page == null || page.items == null || page.items.size() == 0) {
            if (isLoadMore) {
                // An empty page flagged as success switches to the no-more-data state. Otherwise
                // the gesture ends normally so the user can try again.
                if (page != null && page.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (page != null && page.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }

        //数据列表不为空
        if (isLoadMore) {
            // 刷新
            if (page.success) {
                // A successful non-empty page also ends in the no-more-data state. Only
                // resetNoMoreData in fetchOrders(true) turns loading more back on.
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            // A refresh replaces the whole list with this page.
            taskAdapter.setItems(page.items);
        } else {
            // 加载更多
            if (page.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }

            //追加列表数据
            taskAdapter.appendItems(page.items);
        }
    }

    /**
     * 获取任务数据列表
     * 刷新或加载更多
     */
    public final void fetchOrders(boolean isRefresh) {
        // The flag is stored in isLoadMore, where true means refresh. The observers and
        // handleOrderList read it to decide which gesture to finish.
        isLoadMore = isRefresh;
        showProgressDialog();
        if (isRefresh) {
            // Turns load-more back on and empties the list before the request, so a failed refresh
            // leaves the list empty.
            refreshLayout.resetNoMoreData();
            taskAdapter.setItems(null);
        }
        // The request carries the current tab and both filters; the keyword and the date stay null
        // until they are set.
        orderViewModel.loadOrders(isRefresh, tabType, plateKeyword, dateFilter);
        // The task count is fetched only on the unhandled tab, with status 0.
        if (tabType == 0) {
            // 获取【指派任务】数量
            orderViewModel.loadOrderCount(0);
        }
    }

    public final void showCount(Integer cot) {
        // A null, zero or negative count hides the badge. A positive count is shown as text
        // formatted by StringUtils.badgeCount.
        if (cot != null && cot > 0) {
            taskCountText.setVisibility(View.VISIBLE);
            taskCountText.setText(StringUtils.badgeCount(cot));
        } else {
            taskCountText.setVisibility(View.GONE);
        }
    }

    public final void showConfirmDialog() {
        // The dialog is built once and reused; the content stays the same, and only handleId
        // changes between uses.
        if (confirmDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("处理");
            builder.setContent("确定任务已处理？");
            builder.setLeftText("取消");
            builder.setRightText("确定");

            confirmDialog = builder.create(this, -1);
            confirmDialog.setCallback(buttonCallback);
            confirmDialog.setSize(300, 150);
        }
        confirmDialog.show();
    }

    public BaseDialog.ButtonCallback buttonCallback = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            // 取消
        }

        @Override
        public void onRightClick(String result) {
            // 确定
            if (TextUtils.isEmpty(handleId)) {
                showToast("处理id为空");
                return;
            }
            showProgressDialog();
            // Sends the handle request for the stored id. The result arrives through the message
            // observer, which shows a toast and, on success, reloads the list.
            orderViewModel.cancelOrder(handleId);
        }
    };

    /**
     * Maps tab indexes to the status sent with the request: 0 stays 0, 1 stays 1, and any other
     * index, such as 2 for the all tab, becomes -1.
     */
    public final int normalizeTab(int tabIndex) {
        if (tabIndex == 0 || tabIndex == 1) {
            return tabIndex;
        }
        return -1;
    }
}
