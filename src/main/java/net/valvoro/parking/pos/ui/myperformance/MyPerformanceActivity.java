/*
 * Shows the user's performance in four tabs: invitation list, month-card purchases, daily
 * statistics and monthly statistics. Each tab has its own adapter and its own LiveData in the view
 * model. A tab change or search runs selectTab or search, then loadCurrentTab, then one of the
 * loadX methods, which calls the view model. The matching observer hands a successful result to a
 * showX method, which finishes the refresh animation and either sets or appends items. The tabs
 * share currentTab, refreshing, selectedDate and the keyword in accountEdit. Only the first two
 * tabs send the keyword and date; onCreate registers the observers before selectTab(0) starts the
 * first load.
 */
package net.valvoro.parking.pos.ui.myperformance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.adapter.DayStatAdapter;
import app.ui.adapter.MonthCardAdapter2;
import app.ui.adapter.DayStatAdapter2;
import app.ui.adapter.InviteRegisterAdapter;
import app.launch.plan.PlanViewModel;
import app.launch.plan.PlanViewModelFactory;
import app.util2.LogUtil;
import app.parking.data.PlanItem;
import app.parking.data.ListResponse;
import app.parking.data.DayStatData;
import app.parking.data.MonthCardItem;
import app.parking.data.DayStatItem;

import java.util.Calendar;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 我的业绩
 */
public class MyPerformanceActivity extends BaseActivity {

    public CommonTopbar topbar; // 自定义标题栏

    /**
     * The positions in this array are the spinner positions recorded in spinnerPosition: 0, 1 and
     * 2.
     */
    public static final String[] SEARCH_TYPES = { "全部", "成功", "失败" }; // 搜索类型下拉选项
    /**
     * It starts at -1 so that the selectTab(0) call in onCreate is not skipped as a tab that is
     * already selected.
     */
    public int currentTab = -1; // 当前选项卡序号

    public FrameLayout tabAll; // 选项卡：全部
    public FrameLayout tabUnbound; // 选项卡：购买月卡
    public FrameLayout tabParking; // 选项卡：业绩日统计（按日期）
    public FrameLayout tabUnpaid; // 选项卡：业绩统计（按月份）
    public Spinner searchTypeSpinner; // 搜索类型
    public EditText accountEdit; // 输入框
    public ImageView clearButton; // 清空按钮
    public TextView searchButton; // 搜索按钮
    public ImageView datePickerButton; // 日期选择按钮
    public TextView dateLabel; // 日期标签

    public SmartRefreshLayout refreshLayout; // 下拉刷新布局
    public RecyclerView recyclerView; // 列表视图

    // 各选项卡的列表适配器
    public InviteRegisterAdapter allAdapter; // 全部
    public MonthCardAdapter2 unboundAdapter; // 购买月卡
    public DayStatAdapter2 parkingAdapter; // 业绩日统计
    public DayStatAdapter unpaidAdapter; // 按月份统计

    public cn.qqtheme.framework.picker.DatePicker datePicker; // 日期选择器

    public PlanViewModel viewModel; // 业绩视图模型

    /**
     * Each loadX method sets this before its request; the observers and showX methods read it to
     * choose between the refresh and load-more animations and between setItems and appendItems.
     */
    public boolean refreshing; // 是否下拉刷新操作
    /**
     * It starts at 0 to match the spinner's default first entry.
     */
    public int spinnerPosition = 0; // 下拉菜单选中的位置
    /**
     * It is null when no date has been picked or when it was cleared. The picker callback builds
     * it without zero padding, so month and day come out as 3 and 5 rather than 03 and 05.
     */
    public String selectedDate; // 选中的日期,格式：年-月-日

    /**
     * 初始化视图
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        tabAll = findViewById(R.id.fl_tab_all);
        tabUnbound = findViewById(R.id.fl_tab_unbind);
        tabParking = findViewById(R.id.fl_tab_parking);
        tabUnpaid = findViewById(R.id.fl_tab_unpaid);
        searchTypeSpinner = findViewById(R.id.sp_search_type);
        accountEdit = findViewById(R.id.et_account);
        clearButton = findViewById(R.id.iv_car_number_clear);
        searchButton = findViewById(R.id.tv_search);
        datePickerButton = findViewById(R.id.iv_date_picker);
        dateLabel = findViewById(R.id.tv_table_date);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        // One listener handles all seven clickable views and dispatches on the view id in
        // tabClickListener.
        tabAll.setOnClickListener(tabClickListener);
        tabUnbound.setOnClickListener(tabClickListener);
        tabParking.setOnClickListener(tabClickListener);
        tabUnpaid.setOnClickListener(tabClickListener);
        clearButton.setOnClickListener(tabClickListener);
        datePickerButton.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        // The same item layout is used both for the closed spinner and for its dropdown rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, R.layout.item_free_spinner_drop, SEARCH_TYPES);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        searchTypeSpinner.setAdapter(adapter);
        searchTypeSpinner.setOnItemSelectedListener(spinnerListener);

        // 列表视图
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        allAdapter = new InviteRegisterAdapter();
        unboundAdapter = new MonthCardAdapter2();
        parkingAdapter = new DayStatAdapter2();
        unpaidAdapter = new DayStatAdapter();
        // The invitation adapter is attached first because the first tab loaded is 0;
        // loadCurrentTab swaps in the right adapter on each refresh.
        recyclerView.setAdapter(allAdapter);
        // Any scroll moves focus away from the search box, so the soft keyboard does not stay over
        // the list.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance);

        viewModel = new ViewModelProvider(this, new PlanViewModelFactory())
                .get(PlanViewModel.class);

        // The observers are registered before selectTab(0), so the first load's result is handled.
        initView();
        observeData();
        selectTab(0);
    }

    /**
     * 显示此页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPerformanceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 标题栏回调监听
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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
        }
    };

    /**
     * 选项卡点击事件
     */
    public View.OnClickListener tabClickListener = view -> {
        // The ids are constants from R, and tabs map to indexes 0 to 3 in the same order that
        // selectTab and loadCurrentTab use.
        switch (view.getId()) {
            case R.id.fl_tab_all: // 选项卡：全部
                selectTab(0);
                break;
            case R.id.fl_tab_unbind: // 选项卡：购买月卡
                selectTab(1);
                break;
            case R.id.fl_tab_parking: // 选项卡：业绩日统计
                selectTab(2);
                break;
            case R.id.fl_tab_unpaid: // 选项卡：按月份统计
                selectTab(3);
                break;
            case R.id.iv_car_number_clear: // 清除搜索框
                // Clearing the text does not reload anything; the next search or refresh sends the
                // empty keyword.
                accountEdit.setText("");
                break;
            case R.id.iv_date_picker: // 日期选择按钮
                showDatePicker();
                break;
            case R.id.tv_search: // 搜索
                // The search reloads the current tab from the start with the current keyword and
                // date, then moves focus off the input.
                search();
                clearSearchFocus(); // 清除焦点，隐藏键盘
                break;
        }
    };

    /**
     * 下拉刷新回调
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadCurrentTab(true);

    /**
     * 上拉加载更多回调
     */
    public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMoreListener = layout -> loadCurrentTab(false);

    /**
     * 滚动监听回调
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The focus is cleared on every scroll-state change, including the change back to
            // idle; if the search box does not have focus, this does nothing.
            super.onScrollStateChanged(recyclerView, newState);

            // 清除输入框焦点，隐藏软键盘
            clearSearchFocus();
        }
    };

    /**
     * 下拉菜单监听
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Picking the same entry again returns early; a new position is only recorded, and no
            // reload is started here.
            if (position == spinnerPosition) {
                return;
            }
            spinnerPosition = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 数据观察
     */
    public final void observeData() {
        // The four observers follow the same pattern. Each one dismisses the progress dialog. A
        // code of 0 passes the data to the tab's show method. Any other code finishes the
        // animation for the current mode and shows the server message.
        viewModel.planItemsLive.observe(this, result -> {
            dismissProgressDialog(); // 隐藏加载动画

            if (result.code == 0) {
                showAllData((ListResponse) result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取邀请列表失败:" + result.message);
            }
        });

        viewModel.planCategoriesLive.observe(this, result -> {
            dismissProgressDialog(); // 隐藏加载动画

            if (result.code == 0) {
                showUnboundData((ListResponse) result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取购买月卡列表失败:" + result.message);
            }
        });

        viewModel.planDetailsLive.observe(this, result -> {
            dismissProgressDialog(); // 隐藏加载动画

            if (result.code == 0) {
                showParkingData((ListResponse) result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取业绩日统计失败:" + result.message);
            }
        });

        viewModel.planSummariesLive.observe(this, result -> {
            dismissProgressDialog(); // 隐藏加载动画

            if (result.code == 0) {
                showUnpaidData((ListResponse) result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取业绩日统计失败:" + result.message);
            }
        });
    }

    /**
     * 邀请列表
     */
    public final void showAllData(ListResponse<PlanItem> response) {
        // When the response is null or has no items, only the animation is finished and the
        // adapter is left alone. On a refresh, loadAll has already cleared the list, so it stays
        // empty.
        if (response == null || response.items == null
                || response.items.size() == 0) {
            if (refreshing) {
                // A successful empty page is treated as the end of the data, so pull-up loading is
                // turned off.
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

        // With items present, a true success flag still ends paging with no more data, while false
        // leaves load-more available.
        if (refreshing) {
            if (response.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            // A refresh replaces the adapter's items, and a load-more appends the new page to
            // them.
            allAdapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            allAdapter.appendItems(response.items);
        }
    }

    /**
     * 购买月卡
     */
    public final void showUnboundData(ListResponse<MonthCardItem> response) {
        // This follows the same empty-response and paging rules as showAllData, applied to the
        // month-card adapter.
        if (response == null || response.items == null
                || response.items.size() == 0) {
            if (refreshing) {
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

        if (refreshing) {
            if (response.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            unboundAdapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            unboundAdapter.appendItems(response.items);
        }
    }

    /**
     * 业绩日统计
     */
    public final void showParkingData(ListResponse<DayStatItem> response) {
        // This follows the same empty-response and paging rules as showAllData, applied to the
        // daily-statistics adapter.
        if (response == null || response.items == null
                || response.items.size() == 0) {
            if (refreshing) {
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

        if (refreshing) {
            if (response.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            parkingAdapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            parkingAdapter.appendItems(response.items);
        }
    }

    /**
     * 按月份统计
     */
    public final void showUnpaidData(ListResponse<DayStatData> response) {
        // This follows the same empty-response and paging rules as showAllData, applied to the
        // monthly-statistics adapter.
        if (response == null || response.items == null
                || response.items.size() == 0) {
            if (refreshing) {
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

        if (refreshing) {
            if (response.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            unpaidAdapter.setItems(response.items);
        } else {
            if (response.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            unpaidAdapter.appendItems(response.items);
        }
    }

    /**
     * 清除输入框焦点，隐藏软键盘
     *
     * @return 是否正在输入状态
     */
    public final boolean clearSearchFocus() {
        if (accountEdit.hasFocus()) {
            // Asking the list to take focus takes it away from the edit box; true is returned only
            // when the box had focus.
            recyclerView.requestFocus(); // 清除输入框焦点，隐藏软键盘
            return true;
        }

        return false;
    }

    /**
     * 选择选项卡，切换页面
     *
     * @param index 选项卡序号
     */
    public final void selectTab(int index) {
        // Tapping the tab that is already selected does not reload; new data then comes from a
        // pull-to-refresh or a search.
        if (currentTab == index) {
            return;
        }

        // The keyword is cleared so it does not carry over to the new tab. selectedDate is not
        // reset, so a picked date stays in effect across tabs.
        accountEdit.setText("");
        currentTab = index;

        switch (index) {
            case 0: // 全部
                tabAll.setSelected(true);
                tabUnbound.setSelected(false);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(false);
                ((ViewGroup) searchTypeSpinner.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) dateLabel.getParent()).setVisibility(View.GONE);
                break;
            case 1: // 购买月卡
                tabAll.setSelected(false);
                tabUnbound.setSelected(true);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(false);
                ((ViewGroup) searchTypeSpinner.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) dateLabel.getParent()).setVisibility(View.GONE);
                break;
            case 2: // 业绩日统计
                tabAll.setSelected(false);
                tabUnbound.setSelected(false);
                tabParking.setSelected(true);
                tabUnpaid.setSelected(false);

                ((ViewGroup) searchTypeSpinner.getParent()).setVisibility(View.GONE);
                ((ViewGroup) dateLabel.getParent()).setVisibility(View.VISIBLE);
                // The daily tab labels its column with a date, and the monthly tab uses the month
                // label below.
                dateLabel.setText("日期");
                break;
            case 3: // 按月份统计
                tabAll.setSelected(false);
                tabUnbound.setSelected(false);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(true);
                ((ViewGroup) searchTypeSpinner.getParent()).setVisibility(View.GONE);
                ((ViewGroup) dateLabel.getParent()).setVisibility(View.VISIBLE);
                dateLabel.setText("月份");
                break;
        }

        // Every tab switch reloads from the start, which also resets no-more-data and swaps the
        // adapter in loadCurrentTab.
        loadCurrentTab(true);
    }

    /**
     * 根据当前选项卡选择查询数据
     *
     * @param refresh 是否刷新
     */
    public final void loadCurrentTab(boolean refresh) {
        // Any currentTab value outside 0 to 3, such as the initial -1, matches no case and loads
        // nothing.
        switch (currentTab) {
            case 0: // 全部
                if (refresh) {
                    // The adapter is swapped only on a refresh; a load-more stays on the tab
                    // already shown, so its adapter is already attached.
                    recyclerView.setAdapter(allAdapter);
                }
                loadAll(refresh);
                break;
            case 1: // 购买月卡
                if (refresh) {
                    recyclerView.setAdapter(unboundAdapter);
                }
                loadUnbound(refresh);
                break;
            case 2: // 业绩日统计
                if (refresh) {
                    recyclerView.setAdapter(parkingAdapter);
                }
                loadParking(refresh);
                break;
            case 3: // 按月份统计
                if (refresh) {
                    recyclerView.setAdapter(unpaidAdapter);
                }

                loadUnpaid(refresh);
                break;
        }
    }

    /**
     * A search is a refresh of the current tab, which reads the keyword and selectedDate at call
     * time.
     */
    public final void search() {
        loadCurrentTab(true);
    }

    /**
     * 显示日期选择器
     */
    public final void showDatePicker() {
        // The picker is built once and then reused, so later calls only show it again with the
        // same settings and listeners.
        if (datePicker == null) {
            datePicker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
            // Picks are limited to this fixed span of years.
            datePicker.setRangeStart(2020,1,1); // 开始日期
            datePicker.setRangeEnd(2030,12,31); // 结束日期
            try { // 设置当前选择日期
                final Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from zero, so 1 is added. For example, a value of 0
                // becomes month 1 for the picker.
                datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                // If pre-selecting today throws, the picker falls back to the fixed date given
                // here, and the exception is printed.
                datePicker.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }

            datePicker.setLineSpaceMultiplier(3.0f);
            datePicker.setTitleText("选择筛选日期"); // 标题文字
            datePicker.setTextColor(getResources().getColor(R.color.color_0d91ef));
            datePicker.setTextSize(20);
            datePicker.setContentPadding(20, 0);
            // Picking a date stores it in selectedDate and reloads the current tab at once.
            datePicker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener) (year, month, day) -> { // 设置选择器回调
                LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
                selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);

                search();
            });
            // The cancel button is relabelled so that it clears the date filter instead of just
            // closing.
            datePicker.setCancelText("清空"); // 清空按钮文字
            datePicker.show();
            // setOnClickListener replaces the button's earlier click handler, so a tap clears
            // selectedDate, closes the picker and reloads without a date.
            datePicker.getCancelButton().setOnClickListener(view -> {
                // 清空按钮点选事件监听
                selectedDate = null;
                datePicker.dismiss();

                search();
            });
        } else {
            datePicker.show();
        }
    }

    /**
     * 邀请列表
     *
     * @param clear 清除旧数据
     */
    public final void loadAll(boolean clear) {
        // The mode is recorded before the request so the observer can finish the right animation.
        refreshing = clear;
        showProgressDialog(); // 显示加载动画

        if (clear) {
            // Resetting no-more-data lets pull-up loading work again after an earlier page ended
            // paging.
            refreshLayout.resetNoMoreData();
            // The old rows are cleared at once, so stale items are not shown while the new page
            // loads.
            allAdapter.setItems(null);
        }

        // The keyword is trimmed and may be empty; it is sent together with selectedDate, which
        // may be null.
        String keyword = accountEdit.getText().toString().trim();
        viewModel.loadPlanItems(clear, keyword, selectedDate);
    }

    /**
     * 购买月卡
     *
     * @param clear 加载更多 | 刷新
     */
    public final void loadUnbound(boolean clear) {
        refreshing = clear;
        showProgressDialog(); // 显示加载动画

        if (clear) {
            refreshLayout.resetNoMoreData();
            unboundAdapter.setItems(null);
        }

        String keyword = accountEdit.getText().toString().trim();
        // The same keyword and date filter are sent for the month-card list.
        viewModel.loadPlanCategories(clear, keyword, selectedDate);
    }

    /**
     * 业绩日统计列表
     *
     * @param clear 加载更多 | 刷新
     */
    public final void loadParking(boolean clear) {
        refreshing = clear;
        showProgressDialog(); // 显示加载动画

        if (clear) {
            refreshLayout.resetNoMoreData();
            parkingAdapter.setItems(null);
        }

        // The daily statistics request takes only the refresh flag; the keyword and selectedDate
        // are not sent.
        viewModel.loadPlanDetails(clear);
    }

    /**
     * 按月份统计数据
     *
     * @param clear 刷新
     */
    public final void loadUnpaid(boolean clear) {
        refreshing = clear;
        showProgressDialog(); // 显示加载动画

        if (clear) {
            refreshLayout.resetNoMoreData();
            unpaidAdapter.setItems(null);
        }

        // Like the daily tab, the monthly statistics request takes only the refresh flag and sends
        // no keyword or date.
        viewModel.loadPlanSummaries(clear);
    }

}
