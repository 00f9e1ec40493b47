/*
 * Shows a paged list of break orders for one selected date, with pull-to-refresh and load-more
 * driven by SmartRefreshLayout. Each load shows a progress dialog and asks RecordListViewModel for
 * a page; liveResults then either replaces or appends adapter items and finishes the matching
 * refresh-layout animation. The top bar's right text shows the chosen date and opens a date
 * picker, and picking a date reloads from scratch. The list also reloads on every resume, and
 * tapping an item opens its order detail.
 */
package net.valvoro.parking.pos.ui.breakorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.ListResponse;
import app.parking.data.VehicleInfo2;
import app.launch.ActivityLauncher;
import app.ui.adapter.BreakOrderAdapter;
import app.records.vm.RecordListViewModel;
import app.records.vm.RecordListViewModelFactory;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 断单列表
 */
public class BreakOrderActivity extends BaseActivity {
    public CommonTopbar topbar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public BreakOrderAdapter adapter;
    public cn.qqtheme.framework.picker.DatePicker datePicker;

    public RecordListViewModel viewModel;

    /**
     * Holds the isRefresh flag of the latest loadOrders call, so true means a refresh and false a
     * load-more. The result handlers use it to pick which animation to finish and whether to
     * replace or append items.
     */
    public boolean isLoadingMore;

    /**
     * The date sent with every page request; it starts as TimeUtil's today value and changes only
     * when a date is picked.
     */
    public String selectedDate = TimeUtil.getToday();
    public int filterType =0;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightTextClick() {
            // The right text shows the selected date, and tapping it opens the date picker through
            // onTopbarBack.
            onTopbarBack(BreakOrderActivity.this);
        }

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
    };

    public OnRefreshListener refreshListener = layout -> loadOrders(true);

    public OnLoadMoreListener loadMoreListener = layout -> loadOrders(false);

    /**
     * A null item is ignored; otherwise the order's remark and the current filterType are passed
     * to the detail screen.
     */
    public IntListener itemClickListener = index -> {
        VehicleInfo2 vehicle = adapter.getItem(index);
        if (vehicle == null) {
            return;
        }

        ActivityLauncher.openOrderDetail(BreakOrderActivity.this,
                vehicle.getRemark(), 0, filterType);
    };

    public static void onTopbarBack(BreakOrderActivity activity) {
        activity.showDatePicker();
    }

    /**
     * 开始
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BreakOrderActivity.class);
        context.startActivity(intent);
    }

    public final CharSequence formatToday() {
        Calendar ca = Calendar.getInstance();

        if (ca.get(Calendar.YEAR) == 1972) {
            return "01-01";
        }

        StringBuffer res = new StringBuffer();
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DATE);

        // Month and day are zero-padded to two digits, e.g. month 3 and day 5 give "03-05".
        if (month < 10) {
            res.append("0");
            res.append(month);
        } else {
            res.append(month);
        }
        res.append("-");
        if (day < 10) {
            res.append("0");
            res.append(day);
        } else {
            res.append(day);
        }

        return res.toString();
    }

    /**
     * 显示日期选择对话框
     */
    public final void showDatePicker() {
        // The picker is built only once and then reused, so reopening it keeps the last choice.
        if (datePicker == null) {
            datePicker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
            datePicker.setRangeStart(2020, 1, 1);
            datePicker.setRangeEnd(2030, 12, 31);

            // Preselects the current date; if that throws, a fixed date inside the 2020–2030 range
            // is used instead.
            try {
                // 获取当前时间
                Calendar ca = Calendar.getInstance();
                datePicker.setSelectedItem(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DATE));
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

                // The fields are not zero-padded, so month 3 and day 5 give "…-3-5" for the
                // request and "3-5" in the top bar, unlike formatToday's "03-05".
                selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                topbar.setRightText(String.format(Locale.CHINA, "%s-%s", month, day));

                // A new date always reloads from scratch, never appending to the old date's rows.
                loadOrders(true);
            });
        }

        datePicker.show();
    }

    public final void observeBreakOrders() {
        viewModel.liveResults
                .observe(this, res -> {
                    dismissProgressDialog();
                    if (res.code == 0) {
                        onBreakOrdersLoaded(res.data);
                    } else {
                        // Finishes the refresh animation for refresh requests and the load-more
                        // animation otherwise, so the spinner does not stay on after an error.
                        if (isLoadingMore) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        showToast("获取断单列表失败:" + res.message);
                    }
                });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        topbar.setRightText(formatToday());

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BreakOrderAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0));
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_order);

        viewModel = new ViewModelProvider(this,
                new RecordListViewModelFactory()).get(RecordListViewModel.class);

        initView();
        observeBreakOrders();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the screen comes back into view, including the first time it is
        // shown.
        loadOrders(true);
    }

    public final void onBreakOrdersLoaded(ListResponse<VehicleInfo2> result) {
        // 判断结果是否符合需求
        if (result == null
                || result.items == null
                || result.items.size() == 0) {
            // A null, item-less or empty result still stops the animation, and "no more data" is
            // marked only when the result reports success.
            boolean success = result != null && result.success;
            if (isLoadingMore) {
                if (success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }

        if (isLoadingMore) {
            if (result.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            // A refresh replaces the adapter contents, while a load-more appends to the rows
            // already shown.
            adapter.setItems(result.items);
        } else {
            if (result.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(result.items);
        }
    }

    public final void loadOrders(final boolean isRefresh) {
        isLoadingMore = isRefresh;
        showProgressDialog();

        if (isRefresh) {
            // A refresh first clears the no-more-data state and empties the adapter, so rows from
            // a previous date or page never mix with the new results.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        // Sends the refresh flag and date; the response comes back through liveResults in
        // observeBreakOrders.
        viewModel.loadPage(isRefresh, selectedDate);
    }
}
