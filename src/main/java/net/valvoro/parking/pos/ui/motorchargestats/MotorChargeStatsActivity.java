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

import b.m.v;

import c.a.a.b.a_2;
import c.a.a.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.n.a.b.i.b_2;
import d.n.a.b.i.d_2;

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

    public String dateType; // "D"日  "M"月  "Y"年

    public Date today = new Date(TimeUtil.currentTimeMillis());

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
            // Reloads from the first page using the dates currently shown.
            reloadFrom(MotorChargeStatsActivity.this, true);
        }
    };

    /**
     * query(true) clears the list and reloads it; query(false) keeps the items already shown and
     * appends the new ones.
     */
    public d_2 refreshListener = refreshLayout -> query(true);

    public b_2 loadMoreListener = refreshLayout -> query(false);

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
     * Any dateType other than "D" or "M" opens the year picker.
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

    /**
     * Offers ten years, from the current year through nine years ahead. If the field's text
     * matches none of them, checkedYear stays 0.
     */
    public final void showYearPicker(final TextView view) {
        List<String> years = new ArrayList<>();
        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        int length = 10;

        String yearStr = view.getText().toString();
        int checkedYear = 0;
        for (int i = startYear; i < startYear + length; i++) {
            years.add(i + "");
            if (yearStr.equals(i + "")) {
                checkedYear = i;
            }
        }

        c_2<String> picker = new c_2<>(this, years);
        picker.c(checkedYear);

        picker.a(3.0F);
        picker.b("选择筛选日期");
        picker.a(getResources().getColor(R.color.color_0d91ef));
        picker.b(20);
        picker.b(20, 0);
        picker.a((index, item) -> {
            LogUtil.logParkingDebug("year:" + item);
            view.setText(String.format(Locale.CHINA, "%s", item));
        });
        picker.g();
    }

    /**
     * There is no fallback for empty text here. If parsing fails, the error is only logged and the
     * picker's initial selection is not set.
     */
    public final void showMonthPicker(final TextView view) {
        // 年月选择
        a_2 picker = new a_2(this, 1);
        picker.g(2020, 1);
        picker.f(2030, 12);

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtil.parseDate(view.getText().toString()));

            // Calendar months are 0-based, so add 1 to get the picker's 1-12 month.
            picker.h(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.a(3.0F);
        picker.b("选择筛选日期");
        picker.a(getResources().getColor(R.color.color_0d91ef));
        picker.b(20);
        picker.b(20, 0);
        picker.a((a_2.g_2) (year, month) -> {
            LogUtil.logParkingDebug("year:" + year + ", month:" + month);
            view.setText(String.format(Locale.CHINA, "%s-%s", year, month));
        });
        picker.g();
    }

    /**
     * Empty field text falls back to today. A parse failure is logged and leaves the initial
     * selection unset.
     */
    public final void showDayPicker(final TextView view) {
        // 年月日选择
        a_2 picker = new a_2(this, 0);
        picker.d(2020, 1, 1);
        picker.c(2030, 12, 31);

        try {
            String text = view.getText().toString();
            if (TextUtils.isEmpty(text)) {
                text = TimeUtil.formatDate(today);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtil.parseDate(text));

            picker.e(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.a(3.0F);
        picker.b("选择筛选日期");
        picker.a(getResources().getColor(R.color.color_0d91ef));
        picker.b(20);
        picker.b(20, 0);
        picker.a((a_2.f_2) (year, month, day) -> {
            LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
            view.setText(String.format(Locale.CHINA, "%s-%s-%s", year, month, day));
        });
        picker.g();
    }

    /**
     * Each tab fills in a default range and then reloads. Index values other than 0-2 change
     * nothing but still run the query.
     */
    public final void selectTab(int index) {
        String current = TimeUtil.formatDate(today);

        switch (index) {
            case 0: {
                dayTab.setSelected(true);
                monthTab.setSelected(false);
                yearTab.setSelected(false);

                dateType = "D";

                // Example: this sets a range from 21 days ago to yesterday, a 21-day window that
                // leaves out today.
                startDateText.setText(TimeUtil.getDateDaysAgo(21));
                endDateText.setText(TimeUtil.getDateDaysAgo(1));

                break;
            }

            case 1: {
                dayTab.setSelected(false);
                monthTab.setSelected(true);
                yearTab.setSelected(false);

                dateType = "M";

                // Relies on formatDate starting with "yyyy-MM". The start becomes January of this
                // year ("yyyy-01") and the end becomes the current "yyyy-MM".
                startDateText.setText(String.format(Locale.CHINA, "%s-01", current.substring(0, 4)));
                endDateText.setText(current.substring(0, 7));
                break;
            }

            case 2: {
                dayTab.setSelected(false);
                monthTab.setSelected(false);
                yearTab.setSelected(true);

                dateType = "Y";

                startDateText.setText(current.substring(0, 4));
                endDateText.setText(current.substring(0, 4));
                break;
            }

            default:
                break;
        }

        query(true);
    }

    /**
     * An invalid range returns before the progress dialog is shown, so no dialog is left open.
     */
    public final void query(boolean isRefresh) {
        String start = startDateText.getText().toString().trim();
        String end = endDateText.getText().toString().trim();

        if (!isValidRange(start, end)) {
            showToast("结束时间应大于开始时间");
            return;
        }

        // Stored before loading because onOrdersLoaded reads it to decide whether to replace or
        // append the items.
        this.isRefresh = isRefresh;
        showProgressDialog();

        if (isRefresh) {
            refreshLayout.g();
            // Clears the list up front. If a refresh then returns no items, the list stays empty.
            adapter.setItems(null);
        }

        viewModel.loadStats(isRefresh, start, end, dateType);
    }

    /**
     * Equal start and end dates count as valid. In the day and month branches, a parse failure
     * returns false, so the user sees the range toast.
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
                // Month text has the form "yyyy-MM". Appending "-01" lets it be parsed as a full
                // date, the first of that month.
                Date startDate = TimeUtil.parseDate(start + "-01");
                Date endDate = TimeUtil.parseDate(end + "-01");

                if (startDate.getTime() <= endDate.getTime()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any dateType other than "D" or "M" is compared as whole years.
            int startYear = Integer.valueOf(start);
            int endYear = Integer.valueOf(end);

            if (startYear <= endYear) {
                return true;
            }
        }

        return false;
    }

    /**
     * The progress dialog is dismissed for every result, whether it succeeded or failed.
     */
    public final void observeOrders() {
        viewModel.statsResult.a(this, result -> {
            dismissProgressDialog();

            if (result.code == 0) {
                onOrdersLoaded((ListResponse<FendaVoResponse>) result.data);
            } else {
                showToast("获取订单列表失败:" + result.message);
            }
        });
    }

    public final void onOrdersLoaded(ListResponse<FendaVoResponse> response) {
        // Empty results still finish the refresh or load-more state. Otherwise the indicator would
        // keep spinning.
        if (response == null || response.items == null || response.items.size() == 0) {
            if (isRefresh) {
                if (response.success) {
                    refreshLayout.e();
                } else {
                    refreshLayout.d();
                }
            } else {
                if (response.success) {
                    refreshLayout.c();
                } else {
                    refreshLayout.b();
                }
            }

            return;
        }

        if (isRefresh) {
            if (response.success) {
                refreshLayout.e();
            } else {
                refreshLayout.d();
            }

            adapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.c();
            } else {
                refreshLayout.b();
            }

            adapter.appendItems(response.items);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor_charge_stats);

        // Created before selectTab runs, because the first query calls viewModel.loadStats.
        viewModel = new v(this, new FendaVoViewModelFactory()).a(FendaVoViewModel.class);

        initView();

        observeOrders();

        // Must come last. It fires the first query, which needs the views, the adapter and the
        // viewModel.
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

        refreshLayout.a(refreshListener);
        refreshLayout.a(loadMoreListener);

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

    public static void start(Context context) {
        Intent intent = new Intent(context, MotorChargeStatsActivity.class);
        context.startActivity(intent);
    }

}
