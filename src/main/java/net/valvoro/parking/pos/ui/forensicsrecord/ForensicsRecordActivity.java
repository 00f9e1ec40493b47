/*
 * Lists records in two tabs that share one RecyclerView and one SmartRefreshLayout. The forensics
 * tab calls viewModel.loadRecords, whose result arrives on records. The irregular tab calls
 * searchRecords with the chosen date and carport number, whose result arrives on cards. selectTab
 * swaps the adapter and starts a fresh load. Pull-down and pull-up go to the loader of whichever
 * tab forensicsTab.isSelected() reports. The shared isLoadMore flag tells both observers whether
 * to replace or append and which refresh-layout finish call to make. Item taps open the matching
 * detail screen.
 */
package net.valvoro.parking.pos.ui.forensicsrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cn.qqtheme.framework.picker.DatePicker;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.ui.adapter.IrregularAdapter;
import app.ui.adapter.ForensicsRecordAdapter;
import app.ui.record.RecordListViewModel;
import app.ui.record.RecordListViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.LogUtil;
import app.util2.IntListener;
import app.util2.DeviceUtils;
import app.launch.ActivityLauncher;
import app.parking.data.ForensicsRecord;
import app.parking.data.IrregularRecord;

import java.util.Calendar;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 取证查看
 */
public class ForensicsRecordActivity extends BaseActivity {

    public CommonTopbar topbar;
    public FrameLayout forensicsTab, irregularTab;
    public EditText carportNumberInput;
    public ImageView carportClearButton, datePickerButton;
    public TextView searchView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ForensicsRecordAdapter forensicsAdapter;
    public IrregularAdapter irregularAdapter;
    public DatePicker datePicker;
    public RecordListViewModel viewModel;
    /**
     * True for a first load or pull-down: the observers replace the list and call finishRefresh.
     * False for a page request: the observers append and call finishLoadMore. Each loader sets it
     * before its request, and both observers read it when any response arrives.
     */
    public boolean isLoadMore;
    /**
     * Set to "year-month-day" by the date picker, with no zero padding (month 3 is written as 3).
     * It is null until a date is picked and is passed as is to searchRecords.
     */
    public String date;
    /**
     * Holds the trimmed text from the field at the last search. It is an empty string when
     * searched with an empty field and null after the clear button.
     */
    public String carportNumber;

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

    /**
     * Pull-down passes true, so the observer replaces the current tab's list.
     */
    public OnRefreshListener refreshListener = refreshLayout -> {
        if (forensicsTab.isSelected()) {
            loadForensicsRecords(true);
        } else {
            loadIrregularRecords(true);
        }
    };

    /**
     * Pull-up passes false, so the observer appends the next page.
     */
    public OnLoadMoreListener loadMoreListener = refreshLayout -> {
        if (forensicsTab.isSelected()) {
            loadForensicsRecords(false);
        } else {
            loadIrregularRecords(false);
        }
    };

    public IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int position) {
            // position is looked up in the adapter of the selected tab; a null item is ignored and
            // opens nothing.
            if (forensicsTab.isSelected()) {
                ForensicsRecord record = forensicsAdapter.getItem(position);
                if (record == null) {
                    return;
                }
                ActivityLauncher.openForensicsDetail(ForensicsRecordActivity.this,
                        record.getRecordId());
            } else {
                IrregularRecord record = irregularAdapter.getItem(position);
                if (record == null) {
                    return;
                }
                ActivityLauncher.openParkingIrregularDetail(ForensicsRecordActivity.this,
                        record.getRecordId());
            }
        }
    };

    public View.OnClickListener clickListener = view -> {
        int viewId = view.getId();
        switch (viewId) {
            // The search runs before the keyboard is hidden.
            case R.id.tv_search: {
                applySearch();
                hideKeyboard();
                break;
            }
            case R.id.iv_carport_number_clear: {
                // Clearing resets both the field and the stored value but does not reload the
                // list.
                carportNumberInput.setText("");
                carportNumber = null;
                break;
            }
            case R.id.fl_tab_forensics: {
                selectTab(0);
                break;
            }
            case R.id.fl_tab_irregular: {
                selectTab(1);
                break;
            }
            case R.id.iv_date_picker: {
                showDatePicker();
                break;
            }
        }
    };

    /**
     * Returns true only if the carport field had focus and the keyboard was asked to hide; the
     * return value is not used here.
     */
    public final boolean hideKeyboard() {
        if (carportNumberInput.hasFocus()) {
            DeviceUtils.hideKeyboard(this, carportNumberInput);
            return true;
        }
        return false;
    }

    /**
     * Always reloads the irregular list from its first page, whichever tab is selected. The
     * current date filter is included.
     */
    public final void applySearch() {
        carportNumber = carportNumberInput.getText().toString().trim();
        loadIrregularRecords(true);
    }

    public final void showDatePicker() {
        // The picker is built once and reused, so its range, styling and listener are set up only
        // on the first call.
        if (datePicker == null) {
            datePicker = new DatePicker(this, 0);
            // The selectable range is 2020-01-01 to 2030-12-31. The picker takes 1-based months,
            // hence the +1 on Calendar.MONTH, which is 0-based.
            int currentYear = 2020;
            int currentMonth = 1;
            int currentDay = 1;
            datePicker.setRangeStart(currentYear, currentMonth, currentDay);
            currentYear = 2030;
            currentMonth = 12;
            currentDay = 31;
            datePicker.setRangeEnd(currentYear, currentMonth, currentDay);
            try {
                Calendar now = Calendar.getInstance();
                currentYear = now.get(Calendar.YEAR);
                currentMonth = now.get(Calendar.MONTH) + 1;
                currentDay = now.get(Calendar.DAY_OF_MONTH);
                datePicker.setSelectedItem(currentYear, currentMonth, currentDay);
            } catch (Exception e) {
                datePicker.setSelectedItem(2021, 1, 1);
                e.printStackTrace();
            }

            datePicker.setLineSpaceMultiplier(3f);
            datePicker.setTitleText("选择筛选日期");
            // getColor returns the color value itself, not a resource id.
            int resId = getResources().getColor(R.color.color_0d91ef);
            datePicker.setTextColor(resId);
            datePicker.setTextSize(20);
            datePicker.setContentPadding(20, 0);

            datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
                // Each pick rewrites date and reruns the search at once.
                date = String.format(Locale.CHINA, "%s-%s-%s", year, month, day);
                applySearch();
            });
        }
        datePicker.show();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        forensicsTab = findViewById(R.id.fl_tab_forensics);
        irregularTab = findViewById(R.id.fl_tab_irregular);
        carportNumberInput = findViewById(R.id.et_carport_number);
        carportClearButton = findViewById(R.id.iv_carport_number_clear);
        searchView = findViewById(R.id.tv_search);
        datePickerButton = findViewById(R.id.iv_date_picker);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the forensics adapter is attached at first. The irregular adapter is built now but
        // attached only by selectTab(1). Both share itemClickListener, which checks the selected
        // tab.
        forensicsAdapter = new ForensicsRecordAdapter();
        forensicsAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(forensicsAdapter);
        // Adds 10 dp of spacing between list items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
        irregularAdapter = new IrregularAdapter();
        irregularAdapter.setOnItemClickListener(itemClickListener);

        forensicsTab.setOnClickListener(clickListener);
        irregularTab.setOnClickListener(clickListener);
        carportClearButton.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);
        datePickerButton.setOnClickListener(clickListener);
    }

    public final void observeData() {
        viewModel.records.observe(this, result -> {
            // Every response dismisses the progress dialog opened by the loaders, whether it
            // succeeded or failed.
            dismissProgressDialog();
            if (result.code == 0) {
                if (isLoadMore) {
                    // When data.success is true, the layout is finished with the no-more-data
                    // state, which stops further load-more. Otherwise it gets a normal finish.
                    if (result.data.success) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    // Items are applied only while the forensics tab is selected, so a response
                    // that arrives after switching tabs is dropped.
                    if (forensicsTab.isSelected()) {
                        forensicsAdapter.setItems(result.data.items);
                    }
                } else {
                    if (result.data.success) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (forensicsTab.isSelected()) {
                        forensicsAdapter.appendItems(result.data.items);
                    }
                }
            } else {
                // On failure, only the spinner matching the request kind is stopped, and a toast
                // shows the server message.
                if (isLoadMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取消息列表失败:" + result.message);
            }
        });

        // Mirrors the records observer for the irregular list, guarded by irregularTab instead.
        viewModel.cards.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (isLoadMore) {
                    if (result.data.success) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    if (irregularTab.isSelected()) {
                        irregularAdapter.setItems(result.data.items);
                    }
                } else {
                    if (result.data.success) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (irregularTab.isSelected()) {
                        irregularAdapter.appendItems(result.data.items);
                    }
                }
            } else {
                if (isLoadMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取消息列表失败:" + result.message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forensics_record);
        viewModel = new ViewModelProvider(this, new RecordListViewModelFactory())
                .get(RecordListViewModel.class);
        initView();
        observeData();
        // Opens the forensics tab, which also starts its first load.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        // Detaches whichever adapter is attached before the activity is torn down.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ForensicsRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Indexes other than 0 and 1 change nothing.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0: {
                forensicsTab.setSelected(true);
                irregularTab.setSelected(false);
                recyclerView.setAdapter(forensicsAdapter);
                loadForensicsRecords(true);
                ((ViewGroup) searchView.getParent()).setVisibility(View.GONE);
                break;
            }
            case 1: {
                forensicsTab.setSelected(false);
                irregularTab.setSelected(true);
                recyclerView.setAdapter(irregularAdapter);
                loadIrregularRecords(true);
                ((ViewGroup) searchView.getParent()).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed by the cards observer. date and carportNumber
     * are sent as they stand, including null.
     */
    public final void loadIrregularRecords(boolean isLoadMore) {
        showProgressDialog();
        this.isLoadMore = isLoadMore;
        viewModel.searchRecords(isLoadMore, date, carportNumber);
    }

    /**
     * Forensics records take no filters; only the page mode is passed, and the result arrives on
     * records.
     */
    public final void loadForensicsRecords(boolean isLoadMore) {
        showProgressDialog();
        this.isLoadMore = isLoadMore;
        viewModel.loadRecords(isLoadMore);
    }
}
