/*
 * Shows a pull-to-refresh list of parking issues with a carport-number search box and a side
 * drawer that holds a start and end date filter. Every load goes through loadList, which records
 * in refreshing whether this is a first page or a next page and asks the SearchViewModel for
 * records using the carportNumber, startTime and endTime fields. observeIssues then replaces or
 * appends the adapter items and ends the matching refresh or load-more animation. Those filter
 * fields change only through onSearch, the clear icon and onSure, so a load uses the last applied
 * values. onResume reloads the first page each time the screen comes to the foreground.
 */
package net.valvoro.parking.pos.ui.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.ui.adapter.ParkingIssueAdapter;
import app.util2.DeviceUtils;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.parking.data.ParkingIssue;
import app.ui.search.SearchViewModel;
import app.ui.search.SearchViewModelFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 故障列表页面
 */
public class IssuesListActivity extends BaseActivity {

    /**
     * Computed once per instance by TimeUtil.getToday; showDatePicker parses it with
     * TimeUtil.parseDate as the preselected day when a time view is still empty.
     */
    public final String currentDate = TimeUtil.getToday();

    public CommonTopbar topbar;
    public DrawerLayout drawerLayout;
    public EditText carportNumberEdit;
    public ImageView carportClearIcon;
    public TextView searchButton;
    public ImageView datePickerIcon;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public Button createButton;
    public TextView startTimeView;
    public TextView endTimeView;
    public Button resetButton;
    public Button sureButton;

    /**
     * Applied filter values sent with every search. All start null, so the first loads send no
     * filter, and they can differ from the visible text until onSearch or onSure copies it in.
     */
    public String carportNumber;
    public String startTime;
    public String endTime;

    public SearchViewModel viewModel;
    public ParkingIssueAdapter adapter;

    /**
     * Written by loadList before each request and read by the result observer to choose between
     * replacing items and ending a refresh, or appending items and ending a load-more.
     */
    public boolean refreshing;

    public final CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {
            loadList(true);
        }
    };
    /**
     * Pull-down asks for the first page again; pull-up asks for the next page.
     */
    public final OnRefreshListener refreshListener = refreshLayout -> loadList(true);
    public final OnLoadMoreListener loadMoreListener = refreshLayout -> loadList(false);
    public final IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int index) {
            // Maps the tapped row position to its issue; when the adapter returns null, nothing
            // opens.
            ParkingIssue item = adapter.getItem(index);
            if (item != null) {
                ActivityLauncher.openIssueDetail(IssuesListActivity.this, item.id);
            }
        }
    };
    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener clickListener = v -> {
        // One listener serves every clickable view, dispatched by view id.
        switch (v.getId()) {
            case R.id.tv_search:
                onSearch();
                hideKeyboard();
                break;
            case R.id.iv_carport_number_clear:
                carportNumberEdit.setText("");
                // The applied number is dropped too, but the list is not reloaded; the next load
                // sends no number.
                carportNumber = null;
                break;
            case R.id.tv_start_time_desc:
            case R.id.tv_end_time_desc:
                hideKeyboard();
                // Both time views share one picker, and the tapped view receives the chosen date.
                showDatePicker((TextView) v);
                break;
            case R.id.iv_date_picker:
                hideKeyboard();
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.btn_create:
                openCreate();
                break;
            case R.id.btn_reset:
                resetFilter();
                break;
            case R.id.btn_sure:
                onSure();
                break;
            default:
        }
    };
    public final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }
    };

    public final void hideKeyboard() {
        // Only hides the keyboard when the search box has focus, so taps elsewhere leave other
        // input untouched.
        if (carportNumberEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(IssuesListActivity.this, carportNumberEdit);
        }
    }

    public final void refresh() {
        loadList(true);
    }

    public final void onSearch() {
        // Empty text after trimming is stored as an empty string, not null.
        carportNumber = carportNumberEdit.getText().toString().trim();
        refresh();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        drawerLayout = findViewById(R.id.dl_select);
        carportNumberEdit = findViewById(R.id.et_carport_number);
        carportClearIcon = findViewById(R.id.iv_carport_number_clear);
        searchButton = findViewById(R.id.tv_search);
        datePickerIcon = findViewById(R.id.iv_date_picker);
        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);
        createButton = findViewById(R.id.btn_create);
        startTimeView = findViewById(R.id.tv_start_time_desc);
        endTimeView = findViewById(R.id.tv_end_time_desc);
        resetButton = findViewById(R.id.btn_reset);
        sureButton = findViewById(R.id.btn_sure);

        topbar.setListener(topbarListener);
        drawerLayout.addDrawerListener(drawerListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParkingIssueAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        // Adds 10dp between rows, converted to pixels for the device density.
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

        createButton.setOnClickListener(clickListener);
        startTimeView.setOnClickListener(clickListener);
        endTimeView.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);
        carportClearIcon.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        datePickerIcon.setOnClickListener(clickListener);
    }

    public final void onSure() {
        // Copies the drawer text into the applied times. Order is checked only when both are
        // filled; a rejected pair shows a toast, leaves the drawer open and skips the reload.
        // Equal days pass because isStartNotAfterEnd compares with <=.
        startTime = startTimeView.getText().toString().trim();
        endTime = endTimeView.getText().toString().trim();

        //验证开始结束时间
        if (!TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime)
                && !isStartNotAfterEnd(startTime, endTime)) {
            showToast("结束时间应大于开始时间");
            return;
        }
        drawerLayout.closeDrawer(Gravity.END);
        refresh();
    }

    public final void openCreate() {
        ActivityLauncher.openCreateParkingIssue(IssuesListActivity.this);
    }

    public final void resetFilter() {
        // Clears only the drawer text. The applied times stay until onSure copies in the now-empty
        // text, which is then sent as empty strings.
        startTimeView.setText("");
        endTimeView.setText("");
    }

    public final void observeIssues() {
        // Every result dismisses the dialog shown by loadList. On code 0, data.success set to true
        // ends the animation in no-more-data mode, which stops further load-more; otherwise it
        // ends normally. The items replace the list after a refresh and are appended after a
        // load-more. Any other code only ends the pending animation and toasts the message,
        // leaving the list as it was.
        viewModel.result.observe(this, listResponseResult -> {
            dismissProgressDialog();
            if (listResponseResult.code == 0) {
                if (refreshing) {
                    if (listResponseResult.data.success) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    adapter.setItems(listResponseResult.data.items);
                } else {
                    if (listResponseResult.data.success) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    adapter.appendItems(listResponseResult.data.items);
                }
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取故障列表失败:" + listResponseResult.message);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, IssuesListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issues_list);

        viewModel = new ViewModelProvider(this, new SearchViewModelFactory()).get(SearchViewModel.class);
        initView();
        observeIssues();
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter so the RecyclerView drops its reference before the activity is torn
        // down.
        listView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start and on every return, for example after creating an issue, so the
        // first page reflects current data under the applied filters.
        loadList(true);
    }

    public final void loadList(boolean refresh) {
        // The progress dialog is dismissed by the observer in observeIssues when the result
        // arrives.
        showProgressDialog();
        // Must be set before the request so the observer reads the mode of this load.
        refreshing = refresh;
        viewModel.searchRecords(refreshing, startTime, endTime, carportNumber);
    }

    public final void showDatePicker(final TextView textView) {
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
        // Picker range is fixed from 2020 through 2030.
        picker.setRangeStart(2020, 1, 1);
        picker.setRangeEnd(2030, 12, 31);
        // If the current text cannot be parsed, the stack trace is printed and the picker keeps
        // its default selection.
        try {
            String date = textView.getText().toString();
            if (TextUtils.isEmpty(date)) {
                date = currentDate;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtil.parseDate(date));
            // Calendar.MONTH is zero-based while the picker takes 1 to 12, hence the +1.
            picker.setSelectedItem(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        picker.setLineSpaceMultiplier(3.0F);
        picker.setTitleText("选择筛选日期");
        picker.setTextColor(getResources().getColor(R.color.color_0d91ef));
        picker.setTextSize(20);
        picker.setContentPadding(20, 0);
        picker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            LogUtil.logParkingDebug("year:" + year + ", month:" + month + ", day:" + day);
            // Month and day are written without zero padding; this text is later parsed by
            // TimeUtil.parseDate here and in isStartNotAfterEnd.
            textView.setText(String.format(Locale.CHINA, "%s-%s-%s", year, month, day));
        });
        picker.show();
    }

    /**
     * Returns true when the start day is on or before the end day. Any parse failure returns
     * false, which makes onSure reject the pair.
     */
    public final boolean isStartNotAfterEnd(String startTime, String endTime) {
        try {
            Date start = TimeUtil.parseDate(startTime);
            Date end = TimeUtil.parseDate(endTime);
            return start.getTime() <= end.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
