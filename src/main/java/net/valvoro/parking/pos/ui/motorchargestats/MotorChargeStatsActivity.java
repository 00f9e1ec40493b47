/*
 * Shows charge statistics grouped by day, month or year over a start/end range typed into two date
 * texts. A tab sets dateType and a default range, then calls query; tapping a date text opens the
 * picker that matches dateType. Search, pull-to-refresh, load-more and the top bar's right icon
 * also call query, which checks the range, records whether the list is being replaced, and asks
 * the view model to load. The statsResult observer hands the result to onOrdersLoaded, which
 * replaces or appends adapter items and closes the refresh layout. onCreate must build the view
 * model, bind views and register the observer before selectTab(0) fires the first query.
 */
package net.valvoro.parking.pos.ui.motorchargestats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ListResponse;
import app.ui.adapter.FendaVoAdapter;
import app.fendavo.FendaVoViewModel;
import app.fendavo.FendaVoViewModelFactory;
import app.util2.LogUtil;
import app.util2.TimeUtil;

import androidx.lifecycle.ViewModelProvider;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MotorChargeStatsActivity extends BaseActivity {

    public CommonTopbar topbar;

    public FrameLayout dayTab, monthTab, yearTab;

    public TextView startDateText, endDateText, searchView;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView listView;

    public FendaVoAdapter adapter;

    public FendaVoViewModel viewModel;

    /**
     * Null until selectTab runs; every check below tests "D" and "M", so any other value, null
     * included, is treated as year mode.
     */
    public String dateType; // "D"日  "M"月  "Y"年

    /**
     * Captured once when the activity is built, so the default ranges and the day picker's
     * fallback stay on that day even if the screen stays open past midnight.
     */
    public Date today = new Date(TimeUtil.currentTimeMillis());

    /**
     * Set by query and read later in onOrdersLoaded, after the asynchronous load returns, to pick
     * between replacing and appending items and between finishing a refresh and finishing a
     * load-more.
     */
    public boolean isRefresh; // 是否是刷新

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            // Right icon re-runs the current query as a full refresh, clearing the list first.
            reloadFrom(MotorChargeStatsActivity.this, true);
        }
    };

    /**
     * Pull-down replaces the list; pull-up asks for more rows with the same range.
     */
    public OnRefreshListener refreshListener = refreshLayout -> query(true);

    public OnLoadMoreListener loadMoreListener = refreshLayout -> query(false);

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.fl_tab_day: {
                    selectTab(0);
                    break;
                }

                case R.id.fl_tab_month: {
                    selectTab(1);
                    break;
                }

                case R.id.fl_tab_year: {
                    selectTab(2);
                    break;
                }

                // Both date texts share one handler; the tapped view is passed on so the picker
                // writes back into whichever text was touched.
                case R.id.tv_start_date:
                case R.id.tv_end_date: {
                    showDatePicker((TextView) v);
                    break;

                }

                case R.id.tv_search: {
                    query(true);
                    break;
                }

            }
        }
    };

    public static void reloadFrom(MotorChargeStatsActivity activity, boolean isRefresh) {
        activity.query(isRefresh);
    }

    /**
     * The picker's granularity follows dateType, so the written text has the same shape
     * isValidRange and the load call expect for that mode.
     */
    public final void showDatePicker(TextView v) {
        if ("D".equals(dateType)) {
            showDayPicker(v);
        } else if ("M".equals(dateType)) {
            showMonthPicker(v);
        } else {
            showYearPicker(v);
        }
    }

    public final void showYearPicker(final TextView view) {
        List<String> years = new ArrayList<>();
        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        // Offers the current year and the next nine: if the current year is Y, the list runs from
        // Y to Y+9.
        int length = 10;

        String yearStr = view.getText().toString();
        // Stays 0 when the text matches none of the offered years, so the picker opens on the
        // current year. A text equal to startYear+3 gives index 3.
        int checkedYear = 0;
        for (int i = startYear; i < startYear + length; i++) {
            years.add(i + "");
            if (yearStr.equals(i + "")) {
                checkedYear = i - startYear;
            }
        }

        SinglePicker<String> picker = new SinglePicker<>(this, years);
        picker.setSelectedIndex(checkedYear);

        picker.setLineSpaceMultiplier(3.0F);
        picker.setTitleText("选择筛选日期");
        picker.setTextColor(getResources().getColor(R.color.color_0d91ef));
        picker.setTextSize(20);
        picker.setContentPadding(20, 0);
        picker.setOnItemPickListener((index, item) -> {
            LogUtil.logParkingDebug("year:" + item);
            view.setText(String.format(Locale.CHINA, "%s", item));
        });
        picker.show();
    }

    public final void showMonthPicker(final TextView view) {
        // 年月选择
        DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(2020, 1);
        picker.setRangeEnd(2030, 12);

        try {
            Calendar calendar = Calendar.getInstance();
            // Month texts hold only year and month, so "-01" is appended to give parseDate a full
            // date. A parse failure is caught and the picker keeps its default selection.
            calendar.setTime(TimeUtil.parseDate(view.getText().toString() + "-01"));

            // Calendar months are zero-based, while the picker takes 1 to 12.
            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.setLineSpaceMultiplier(3.0F);
        picker.setTitleText("选择筛选日期");
        picker.setTextColor(getResources().getColor(R.color.color_0d91ef));
        picker.setTextSize(20);
        picker.setContentPadding(20, 0);
        picker.setOnDatePickListener((DatePicker.OnYearMonthPickListener) (year, month) -> {
            LogUtil.logParkingDebug("year:" + year + ", month:" + month);
            // Writes year-month with no zero padding; isValidRange later reads it back with "-01"
            // appended.
            view.setText(String.format(Locale.CHINA, "%s-%s", year, month));
        });
        picker.show();
    }

    public final void showDayPicker(final TextView view) {
        // 年月日选择
        DatePicker picker = new DatePicker(this, 0);
        picker.setRangeStart(2020, 1, 1);
        picker.setRangeEnd(2030, 12, 31);

        try {
            String text = view.getText().toString();
            // An empty text falls back to the captured today, so the picker opens on a real day.
            if (TextUtils.isEmpty(text)) {
                text = TimeUtil.formatDate(today);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtil.parseDate(text));

            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.setLineSpaceMultiplier(3.0F);
        picker.setTitleText("选择筛选日期");
        picker.setTextColor(getResources().getColor(R.color.color_0d91ef));
        picker.setTextSize(20);
        picker.setContentPadding(20, 0);
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
            // Year, month and day are written unpadded. This text is what query sends to the view
            // model.
            view.setText(String.format(Locale.CHINA, "%s-%s-%s", year, month, day));
        });
        picker.show();
    }

    /**
     * Index 0, 1 and 2 select day, month and year mode: it highlights one tab, sets dateType,
     * fills a default range and always ends with a refreshing query. Any other index changes
     * nothing but still queries.
     */
    public final void selectTab(int index) {
        String current = TimeUtil.formatDate(today);

        switch (index) {
            case 0: {
                dayTab.setSelected(true);
                monthTab.setSelected(false);
                yearTab.setSelected(false);

                dateType = "D";

                // Day mode defaults to a span ending yesterday: from 21 days ago to 1 day ago.
                startDateText.setText(TimeUtil.getDateDaysAgo(21));
                endDateText.setText(TimeUtil.getDateDaysAgo(1));

                break;
            }

            case 1: {
                dayTab.setSelected(false);
                monthTab.setSelected(true);
                yearTab.setSelected(false);

                dateType = "M";

                // Month mode runs from January of the current year to the current month. It takes
                // the first 4 characters of the formatted today as the year and the first 7 as
                // year-month, so it depends on formatDate putting year then month first.
                startDateText.setText(String.format(Locale.CHINA, "%s-01", current.substring(0, 4)));
                endDateText.setText(current.substring(0, 7));
                break;
            }

            case 2: {
                dayTab.setSelected(false);
                monthTab.setSelected(false);
                yearTab.setSelected(true);

                dateType = "Y";

                // Year mode starts and ends on the current year, the first 4 characters of the
                // formatted today.
                startDateText.setText(current.substring(0, 4));
                endDateText.setText(current.substring(0, 4));
                break;
            }

            default:
                break;
        }

        query(true);
    }

    public final void query(boolean isRefresh) {
        String start = startDateText.getText().toString().trim();
        String end = endDateText.getText().toString().trim();

        // An invalid or unparsable range is rejected before any load. Both refresh and load-more
        // are finished so the pull spinner does not stay stuck.
        if (!isValidRange(start, end)) {
            showToast("结束时间应大于开始时间");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        this.isRefresh = isRefresh;
        showProgressDialog();

        // A refresh clears the no-more-data flag and empties the adapter before loading, so a
        // later load-more works again and stale rows never mix with new ones.
        if (isRefresh) {
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        viewModel.loadStats(isRefresh, start, end, dateType);
    }

    /**
     * Equal start and end count as valid. In day and month mode a parse failure falls through to
     * false, which query reports as a bad range. Month values get "-01" so both ends parse as the
     * first of their month.
     */
    public final boolean isValidRange(String start, String end) {
        if ("D".equals(dateType)) {
            try {
                Date startDate = TimeUtil.parseDate(start);
                Date endDate = TimeUtil.parseDate(end);
                if (startDate.getTime() <= endDate.getTime()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("M".equals(dateType)) {
            try {
                Date startDate = TimeUtil.parseDate(start + "-01");
                Date endDate = TimeUtil.parseDate(end + "-01");

                if (startDate.getTime() <= endDate.getTime()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int startYear = Integer.valueOf(start);
            int endYear = Integer.valueOf(end);

            if (startYear <= endYear) {
                return true;
            }
        }

        return false;
    }

    public final void observeOrders() {
        viewModel.statsResult.observe(this, result -> {
            dismissProgressDialog();

            // Code 0 is success; any other code shows the server message and closes both refresh
            // states because onOrdersLoaded is skipped.
            if (result.code == 0) {
                onOrdersLoaded((ListResponse<FendaVoResponse>) result.data);
            } else {
                showToast("获取订单列表失败:" + result.message);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void onOrdersLoaded(ListResponse<FendaVoResponse> response) {
        // A null or empty page only closes the spinner of the operation in progress. When the
        // response is flagged successful, the layout is also told there is no more data.
        if (response == null || response.items == null || response.items.size() == 0) {
            if (isRefresh) {
                if (response != null && response.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (response != null && response.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            return;
        }

        // With rows present, a refresh replaces the adapter contents and a load-more appends to
        // them. On a successful response the layout is marked as having no more data in both
        // cases.
        if (isRefresh) {
            if (response.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }

            adapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }

            adapter.appendItems(response.items);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor_charge_stats);

        // The factory builds the view model; ViewModelProvider keeps the same instance across
        // configuration changes for this activity.
        viewModel = new ViewModelProvider(this, new FendaVoViewModelFactory()).get(FendaVoViewModel.class);

        initView();

        observeOrders();

        selectTab(0);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        dayTab = findViewById(R.id.fl_tab_day);
        monthTab = findViewById(R.id.fl_tab_month);
        yearTab = findViewById(R.id.fl_tab_year);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        searchView = findViewById(R.id.tv_search);
        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FendaVoAdapter();
        listView.setAdapter(adapter);

        dayTab.setOnClickListener(clickListener);
        monthTab.setOnClickListener(clickListener);
        yearTab.setOnClickListener(clickListener);
        startDateText.setOnClickListener(clickListener);
        endDateText.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);
    }

    /**
     * Opens the screen with no extras; the first query comes from selectTab(0) in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MotorChargeStatsActivity.class);
        context.startActivity(intent);
    }

}
