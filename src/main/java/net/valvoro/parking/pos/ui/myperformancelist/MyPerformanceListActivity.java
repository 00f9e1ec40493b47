/*
 * Shows one paged performance list chosen by the page-type extra. onCreate reads the type,
 * initView sets the title and binds one StatisticsViewModel LiveData to a matching adapter, and
 * loadData asks the view model for that type's page. Results arrive through the observer set in
 * observe, which ends the refresh or load-more and hands the rows to showList. The refreshing flag
 * set by loadData tells the observer whether to replace or append rows, so it always reflects the
 * most recent request.
 */
package net.valvoro.parking.pos.ui.myperformancelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Calendar;
import java.util.Locale;

import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.pos.client.ui.statistics.StatisticsViewModel;
import app.parking.pos.client.ui.statistics.StatisticsViewModelFactory;
import app.ui.adapter.AutoPayAdapter;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.CarBindAdapter;
import app.ui.adapter.InviteIdentityAdapter;
import app.ui.adapter.InviteOrderAdapter;
import app.ui.adapter.InviteRechargeAdapter;
import app.ui.adapter.InviteRegisterAdapter;
import app.ui.adapter.InviteUnpaidAdapter;
import app.ui.adapter.MonthCardAdapter2;
import app.ui.adapter.NumCardAdapter;
import app.ui.adapter.PopularizeListAdapter;
import app.ui.adapter.PrintInvoiceAdapter;
import cn.qqtheme.framework.picker.DatePicker;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 我的业绩列表: one paged list of the kind the performance menu picked (its page type, 1 to 12),
 * filtered by the account or plate in the search box and by a picked date.
 */
public class MyPerformanceListActivity extends BaseActivity {
    /**
     * Intent key for the page type; start writes it and onCreate reads it, with 1 as the default.
     */
    public static final String EXTRA_PAGE_TYPE = "pageType";

    /** Titles by page type, as the menu buttons name them. */
    public static final String[] TITLES = { "我的业绩", "邀请注册", "购买月卡", "绑定车辆", "欠费补缴",
            "充值", "实名认证", "车辆认证", "申请记录", "积分记录", "购买次卡", "无感支付", "打印凭条" };

    /**
     * Opens the list for one page type; for example, 2 titles the screen 购买月卡.
     */
    public static void start(Context context, int pageType) {
        Intent intent = new Intent(context, MyPerformanceListActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    /**
     * Values 1 to 12 select a list; any other value falls to the default branch of both switches
     * and to TITLES[0] for the title.
     */
    public int pageType;
    public CommonTopbar topbar;
    public EditText accountEdit; // 车主号或车牌号
    public ImageView clearButton;
    public TextView searchButton;
    public ImageView datePickerButton;
    public TextView dateLabel;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Set by observe during initView; loadData clears it on refresh, so it must be assigned first.
     */
    public BaseListAdapter<?> adapter;
    public DatePicker datePicker;
    public StatisticsViewModel viewModel;

    /**
     * Set by each loadData call and read when a result arrives, where it decides between replacing
     * and appending rows and which finish call the refresh layout gets.
     */
    public boolean refreshing;
    /** Null means no date filter; a picked date reads "2021-3-5". */
    public String selectedDate;

    /**
     * Only the left icon acts: it closes the screen.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {
        }
    };

    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            // Clearing the box does not reload; the next search or refresh sends the empty
            // keyword.
            case R.id.iv_car_number_clear:
                accountEdit.setText("");
                break;
            case R.id.iv_date_picker:
                showDatePicker();
                break;
            // A search restarts from the first page with the current keyword and date.
            case R.id.tv_search:
                loadData(true);
                break;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance_list);
        // A missing extra gives 1, which is the default list.
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 1);
        viewModel = new ViewModelProvider(this, new StatisticsViewModelFactory()).get(StatisticsViewModel.class);

        // initView has to come first because loadData calls adapter.setItems, and adapter is set
        // inside initView.
        initView();
        loadData(true);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        accountEdit = findViewById(R.id.et_account);
        clearButton = findViewById(R.id.iv_car_number_clear);
        searchButton = findViewById(R.id.tv_search);
        datePickerButton = findViewById(R.id.iv_date_picker);
        dateLabel = findViewById(R.id.tv_table_date);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        // Example: pageType 12 gives 打印凭条, while 0 or 13 give 我的业绩.
        topbar.setTitle(pageType > 0 && pageType < TITLES.length ? TITLES[pageType] : TITLES[0]);
        clearButton.setOnClickListener(clickListener);
        datePickerButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        // Pulling down reloads the first page; pulling up asks for the next page.
        refreshLayout.setOnRefreshListener(layout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadData(false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each page type has its own row layout and its own result in the view model.
        switch (pageType) {
            case 2: observe(viewModel.daily, new MonthCardAdapter2()); break;
            case 3: observe(viewModel.weekly, new CarBindAdapter()); break;
            case 4: observe(viewModel.monthly, new InviteUnpaidAdapter()); break;
            case 5: observe(viewModel.yearly, new InviteRechargeAdapter()); break;
            case 6: observe(viewModel.category, new InviteIdentityAdapter()); break;
            case 7: observe(viewModel.car, new CarBindAdapter()); break;
            case 8: observe(viewModel.operator, new InviteOrderAdapter()); break;
            case 9: observe(viewModel.plate, new PopularizeListAdapter()); break;
            case 10: observe(viewModel.lane, new NumCardAdapter()); break;
            case 11: observe(viewModel.payment, new AutoPayAdapter()); break;
            case 12: observe(viewModel.shift, new PrintInvoiceAdapter()); break;
            // Page type 1 and any value outside 2 to 12 land here, the same as the default branch
            // of loadData.
            default: observe(viewModel.hourly, new InviteRegisterAdapter()); break;
        }
    }

    /**
     * The LiveData and the adapter share the row type T, so each result goes to the adapter
     * without casts.
     */
    public final <T> void observe(LiveData<ApiResult<ListResponse<T>>> data, BaseListAdapter<T> listAdapter) {
        adapter = listAdapter;
        recyclerView.setAdapter(listAdapter);
        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        data.observe(this, result -> {
            // Every result, successful or not, ends the progress dialog that loadData opened.
            dismissProgressDialog();
            // Code 0 counts as success; any other code shows the message and adds no rows.
            if (result.code == 0) {
                showList(listAdapter, result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取列表失败:" + result.message);
            }
        });
    }

    /**
     * A refresh replaces the rows and a load-more appends them; success marks the last page.
     */
    public final <T> void showList(BaseListAdapter<T> listAdapter, ListResponse<T> response) {
        // Each request ends its own indicator; a true success flag also turns load-more off until
        // the next refresh calls resetNoMoreData.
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
        // A null or empty page changes no rows; on a refresh the old rows were already cleared by
        // loadData.
        if (response.items != null && response.items.size() > 0) {
            if (refreshing) {
                listAdapter.setItems(response.items);
            } else {
                listAdapter.appendItems(response.items);
            }
        }
    }

    /**
     * Sends the filters in the order each list's request takes them.
     */
    public final void loadData(boolean refresh) {
        // Recorded before the request so the observer knows how to apply the answer.
        refreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // Turns load-more back on after an earlier last page turned it off, and empties the
            // list before the first page arrives.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        // Example: typing " A12345 " sends "A12345"; an empty box sends an empty string, not null.
        String keyword = accountEdit.getText().toString().trim();
        // The requests take their filters in different orders, some with the keyword before the
        // date and others the reverse, and null is passed for their remaining parameters.
        switch (pageType) {
            case 2: viewModel.loadDaily(refresh, keyword, selectedDate); break;
            case 3: viewModel.loadSummary(refresh, keyword, selectedDate, null, null); break;
            case 4: viewModel.loadByCategory(refresh, selectedDate, keyword, null); break;
            case 5: viewModel.loadYearly(refresh, selectedDate, keyword); break;
            case 6: viewModel.loadMonthly(refresh, selectedDate, keyword); break;
            case 7: viewModel.loadByLane(refresh, selectedDate, keyword, null, null); break;
            case 8: viewModel.loadByCar(refresh, selectedDate, keyword, null); break;
            case 9: viewModel.loadByPayment(refresh, selectedDate, keyword, null); break;
            case 10: viewModel.loadWeekly(refresh, keyword, selectedDate); break;
            case 11: viewModel.loadByOperator(refresh, keyword, selectedDate); break;
            case 12: viewModel.loadByShift(refresh, keyword, null, selectedDate); break;
            default: viewModel.loadHourly(refresh, keyword, selectedDate); break;
        }
    }

    public final void showDatePicker() {
        if (datePicker == null) {
            // Built on the first tap; later taps show the same picker again.
            datePicker = new DatePicker(this, 0);
            // Dates outside 2020-01-01 to 2030-12-31 cannot be picked.
            datePicker.setRangeStart(2020, 1, 1);
            datePicker.setRangeEnd(2030, 12, 31);
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, hence the +1; the picker opens on today.
            datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.setTitleText("选择筛选日期");
            datePicker.setTextColor(getResources().getColor(R.color.color_0d91ef));
            datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                // A pick sets the date filter, shows it in the label and reloads from the first
                // page.
                selectedDate = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                dateLabel.setText(selectedDate);
                loadData(true);
            });
            // The cancel button is relabelled 清空 and used to clear the date filter.
            datePicker.setCancelText("清空");
            datePicker.show();
            // Setting this listener replaces any click listener the picker put on the button, so
            // this one dismisses the dialog itself.
            datePicker.getCancelButton().setOnClickListener(view -> {
                selectedDate = null;
                dateLabel.setText("");
                datePicker.dismiss();
                loadData(true);
            });
        } else {
            datePicker.show();
        }
    }
}
