/*
 * A statistics screen with day, month and year tabs, a date filter and a paged result list.
 * onCreate builds a RegisterViewModel, subscribes to its result LiveData, then selects the day
 * tab. That selection sets the period type, clears the date and calls viewModel.register; the
 * observer passes each result to showList. Pull-to-refresh and load-more reuse the same reload
 * path. The top bar's right icon opens a day, month or year picker that writes selectedDate and
 * reloads. The fields selectedTab, periodType, selectedDate and isRefreshing carry state between
 * these steps: isRefreshing tells the shared observer whether to finish a refresh or a load-more
 * animation.
 */
package net.valvoro.parking.pos.ui.mypopularizestat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ItemPage;
import app.parking.data.ListResponse;
import app.ui.adapter.PopularizeHeaderAdapter;
import app.ui.adapter.PopularizeStatAdapter;
import app.viewmodel.register.RegisterViewModel;
import app.viewmodel.register.RegisterViewModelFactory;
import app.util2.LogUtil;
import app.util2.TimeUtil;

import androidx.lifecycle.ViewModelProvider;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MyPopularizeStatActivity extends BaseActivity {

    /**
     * Starts this screen with an explicit Intent and no flags, so an Activity context is expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPopularizeStatActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate through the factory; its result LiveData is the only channel through
     * which list data reaches this screen.
     */
    public RegisterViewModel viewModel;

    public CommonTopbar topbar;
    public FrameLayout dayTab;
    public FrameLayout monthTab;
    public FrameLayout yearTab;

    public RecyclerView rightRecyclerView;
    /**
     * The header adapter shows the fixed statLabels row. The list adapter is built with the same
     * horizontal RecyclerView.
     */
    public PopularizeHeaderAdapter rightAdapter;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView listRecyclerView;
    public PopularizeStatAdapter listAdapter;
    public LinearLayout emptyView;


    /**
     * These are tab indices used by selectTab and reload, not view ids.
     */
    private static final int firstTab = 0;
    private static final int secondTab = 1;
    private static final int thirdTab = 2;

    /**
     * Starts at -1 so that the first selectTab(firstTab) call is not swallowed by the same-tab
     * early return.
     */
    public int selectedTab = -1;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        // The picker follows the current period type. Any value other than "D" or "M" opens the
        // year picker, including "Y".
        @Override
        public void onRightIconClick() {
            if ("D".equals(periodType)) {
                openDayPicker();
            } else if ("M".equals(periodType)) {
                openMonthPicker();
            } else {
                openYearPicker();
            }
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * An empty value means no date filter. The pickers store "year-month-day", "year-month" or
     * just the year, depending on the tab.
     */
    public String selectedDate;
    public String periodType;
    /**
     * Captured once when the activity is constructed. The pickers fall back to this day, which is
     * not updated while the screen stays open.
     */
    public final Date today = new Date(TimeUtil.currentTimeMillis());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_popularize_stat);

        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes such as rotation.
        viewModel = new ViewModelProvider(this, new RegisterViewModelFactory()).get(RegisterViewModel.class);

        initView();

        // The observer is registered before selectTab issues the first request, so the first
        // result is handled.
        fetchInviteList();

        //加载列表数据
        selectTab(firstTab);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        dayTab = findViewById(R.id.fl_tab_day);
        monthTab = findViewById(R.id.fl_tab_month);
        yearTab = findViewById(R.id.fl_tab_year);

        rightRecyclerView = findViewById(R.id.rv_right);

        refreshLayout = findViewById(R.id.srl_refresh);
        listRecyclerView = findViewById(R.id.rv_list);
        emptyView = findViewById(R.id.ll_empty_view);

        topbar.setListener(topbarListener);
        dayTab.setOnClickListener(tabClickListener);
        monthTab.setOnClickListener(tabClickListener);
        yearTab.setOnClickListener(tabClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rightAdapter = new PopularizeHeaderAdapter();
        // The header row has one cell per statLabels entry.
        rightAdapter.setItems(Arrays.asList(statLabels));
        rightRecyclerView.setAdapter(rightAdapter);

        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list adapter is handed the header RecyclerView.
        listAdapter = new PopularizeStatAdapter(rightRecyclerView);
        listRecyclerView.setAdapter(listAdapter);
    }

    /**
     * Selecting the tab that is already active does nothing, so tapping it again neither clears
     * the date nor reloads.
     */
    public final void selectTab(int index) {
        if (selectedTab == index) {
            //点击已选中tab
            return;
        }

        //记录已选中tab标记
        selectedTab = index;

        //对tab选中状态初始化
        switch (index) {
            case firstTab:
                dayTab.setSelected(true);
                monthTab.setSelected(false);
                yearTab.setSelected(false);
                break;
            case secondTab:
                dayTab.setSelected(false);
                monthTab.setSelected(true);
                yearTab.setSelected(false);
                break;
            case thirdTab:
                dayTab.setSelected(false);
                monthTab.setSelected(false);
                yearTab.setSelected(true);
                break;
            // An index outside the three tabs changes no highlight but is still stored, and reload
            // then keeps the previous period type.
            default:
                break;
        }

        //初始化时间筛选数据
        this.selectedDate = "";

        // A tab change always starts a fresh first page for the new period with no date filter.
        reload(true);
    }

    /**
     * The period type changes only on refresh. Load-more keeps the period of the list it extends;
     * for example, on the month tab, refresh sets "M" and later pages reuse it.
     */
    public final void reload(boolean refresh) {
        switch (selectedTab) {
            case firstTab:
                if (refresh) this.periodType = "D";
                break;
            case secondTab:
                if (refresh) this.periodType = "M";
                break;
            case thirdTab:
                if (refresh) this.periodType = "Y";
                break;
        }

        loadData(refresh);
    }


    public View.OnClickListener tabClickListener = v -> {
        switch (v.getId()) {
            case R.id.fl_tab_day:
                selectTab(firstTab);
                break;
            case R.id.fl_tab_month:
                selectTab(secondTab);
                break;
            case R.id.fl_tab_year:
                selectTab(thirdTab);
                break;
        }
    };

    /**
     * Pull-down restarts from the first page, and pull-up asks for the next page.
     */
    public OnRefreshListener refreshListener = layout -> reload(true);
    public OnLoadMoreListener loadMoreListener = layout -> reload(false);

    /**
     * Records whether this is a refresh, so the shared observer later knows which animation to
     * finish. A refresh clears the list, shows the empty view until items arrive, and resets the
     * no-more-data state so load-more works again.
     */
    public final void loadData(boolean refresh) {
        this.isRefreshing = refresh;
        showProgressDialog();
        if (refresh) {
            refreshLayout.resetNoMoreData();
            listAdapter.setData(null);
            emptyView.setVisibility(View.VISIBLE);
        }
        // A null selectedDate is sent as an empty string.
        this.viewModel.register(refresh, this.periodType, selectedDate == null ? "" : selectedDate, this.selectedDate);
    }

    public boolean isRefreshing;

    public final void fetchInviteList() {
        // The progress dialog is dismissed for every result. A code of 0 counts as success. Any
        // other code finishes whichever animation matches isRefreshing and shows the server
        // message in a toast.
        this.viewModel.result.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // Assumes success data is a ListResponse of ItemPage; any other type would fail
                // this cast.
                showList((ListResponse<ItemPage>) result.data);
            } else {
                if (this.isRefreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取邀请列表失败:" + result.message);
            }
        });
    }

    /**
     * Four cases apply: empty or non-empty items, each either refresh or load-more. The success
     * flag picks between finishing with no-more-data and a plain finish. An empty refresh leaves
     * the empty view visible, as loadData set it. A non-empty refresh replaces the items and hides
     * the empty view; load-more appends.
     */
    public final void showList(ListResponse<ItemPage> list) {
        if (list.items == null || list.items.size() == 0) {
            if (this.isRefreshing) {
                if (list.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (list.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            if (this.isRefreshing) {
                if (list.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
                listAdapter.setData(list.items);
                emptyView.setVisibility(View.GONE);
            } else {
                if (list.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                listAdapter.appendData(list.items);
            }
        }
    }

    /**
     * Offers any day from 2020-01-01 to 2030-12-31. The current filter is preselected when it is
     * ten characters long; otherwise today is used. A parse error is caught and logged, so the
     * picker still opens with its default selection.
     */
    public final void openDayPicker() {
        // mode 0: year, month and day
        DatePicker picker = new DatePicker(this, 0);
        picker.setRangeStart(2020, 1, 1);
        picker.setRangeEnd(2030, 12, 31);
        try {
            String date;
            if (TextUtils.isEmpty(this.selectedDate) || this.selectedDate.length() != 10) {
                date = TimeUtil.formatDate(this.today);
            } else {
                date = this.selectedDate;
            }

            Calendar ofTime = Calendar.getInstance();
            ofTime.setTime(TimeUtil.parseDate(date));

            // Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-based months.
            picker.setSelectedItem(ofTime.get(Calendar.YEAR), ofTime.get(Calendar.MONTH) + 1, ofTime.get(Calendar.DATE));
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
            selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
            // A picked day becomes the filter and triggers a fresh first-page load.
            reload(true);
        });
        picker.show();
    }

    /**
     * Offers months from 2020-01 to 2030-12 and preselects the current filter when it is seven
     * characters long.
     */
    public final void openMonthPicker() {
        // mode 1: year and month
        DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(2020, 1);
        picker.setRangeEnd(2030, 12);
        try {
            String date;
            if (TextUtils.isEmpty(this.selectedDate) || this.selectedDate.length() != 7) {
                date = TimeUtil.formatDate(this.today);
            } else {
                date = this.selectedDate;
            }
            // A day is appended so the year-month string can be parsed as a full date.
            date += "-01";

            Calendar ofTime = Calendar.getInstance();
            ofTime.setTime(TimeUtil.parseDate(date));

            picker.setSelectedItem(ofTime.get(Calendar.YEAR), ofTime.get(Calendar.MONTH) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        picker.setLineSpaceMultiplier(3.0F);
        picker.setTitleText("选择筛选月份");
        picker.setTextColor(getResources().getColor(R.color.color_0d91ef));
        picker.setTextSize(20);
        picker.setContentPadding(20, 0);
        picker.setOnDatePickListener((DatePicker.OnYearMonthPickListener) (year, month) -> {
            LogUtil.logParkingDebug("year:" + year + ", month:" + month);
            // A picked month becomes the filter and reloads from the first page.
            selectedDate = String.format(Locale.CHINA, "%s-%s", year, month);
            reload(true);
        });
        picker.show();
    }

    /**
     * Offers the eleven years from 2020 to 2030. The checked index is the year minus 2020, so 2023
     * selects index 3. A year outside that range leaves the index at 0, which is 2020.
     */
    public final void openYearPicker() {
        String selectedValue;
        if (!TextUtils.isEmpty(this.selectedDate) && this.selectedDate.length() == 4) {
            selectedValue = this.selectedDate;
        } else {
            // The year is taken as the first four characters of today's formatted date.
            selectedValue = TimeUtil.formatDate(this.today).substring(0, 4);
        }
        int checkedPosition = 0;
        List<String> options = new ArrayList<>();
        for (int i = 2020; i < 2031; i++) {
            options.add(String.valueOf(i));
            if (selectedValue.equals("" + i)) {
                checkedPosition = i - 2020;
            }
        }

        SinglePicker<String> picker = new SinglePicker<>(this, options);
        picker.setSelectedIndex(checkedPosition);
        picker.setLineSpaceMultiplier(3.0F);
        picker.setTitleText("选择筛选年份");
        picker.setTextColor(getResources().getColor(R.color.color_0d91ef));
        picker.setTextSize(20);
        picker.setContentPadding(20, 0);
        picker.setOnItemPickListener((index, item) -> {
            LogUtil.logParkingDebug("year:" + item);
            selectedDate = String.format(Locale.CHINA, "%s", item);
            // A picked year becomes the filter and reloads from the first page.
            reload(true);
        });
        picker.show();
    }

    /**
     * Twelve column titles shown in order by the header adapter; changing their count or order
     * changes the header row.
     */
    public static final String[] statLabels = new String[]{
            "注册用户", "绑定车辆", "实名认证", "车辆认证", "无感停车",
            "月卡购买总额", "次卡购买总额", "订单支付总额", "订单支付单数", "充值总额",
            "设备手动建单数", "人工手动建单数"
    };
}
