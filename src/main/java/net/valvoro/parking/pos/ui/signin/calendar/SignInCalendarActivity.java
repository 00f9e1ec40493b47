/*
 * Drives a sign-in calendar screen: a six-by-seven month grid on top and, below it, a paged list
 * of sign-in and sign-out records for one selected day. Startup fixes today's year, month and
 * selectedDate, requests the month grid and, depending on the isNoDutyCheckIn launch extra,
 * requests either the day's duties or its shift details. Each view-model result arrives through a
 * LiveData observer; the duty or shift result stores its list, shows name tags and then starts the
 * first page load. That page's items become list rows by matching them against the stored list.
 * Tapping a day or a month arrow updates the shared year, month and selectedDate fields and
 * repeats the matching loads.
 */
package net.valvoro.parking.pos.ui.signin.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog.PictureDialog;
import app.ui.adapter.SignInInfoAdapter;
import app.shift.report.ShiftReportViewModel;
import app.shift.report.ShiftReportViewModelFactory;
import app.parking.util.DensityUtil;
import app.util2.TimeUtil;
import app.parking.data.ListResponse;
import app.parking.data.PageInfo;
import app.parking.data.ParkOrder;
import app.parking.data.ParkingArea;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;
import net.valvoro.parking.pos.ui.widget.AttendanceTextView;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * @des 签到
 */
public class SignInCalendarActivity extends BaseActivity {

    public CommonTopbar topbar;
    public ImageView preMonthIcon;
    public TextView preMonthText;
    public TextView calendarTitle;
    public ImageView nextMonthIcon;
    public TextView nextMonthText;
    public TableLayout calendarContent;
    public FlexboxLayout dutyInfoLayout;
    public LinearLayout signInLayout;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;

    //表格的行，日期1-31，固定为7X6，即7列6行42个
    public TableRow[] rows = new TableRow[6];
    /**
     * Cursor shared by addDayView and addEmptyDay. Because fillCalendar always adds exactly 42
     * cells, the cursor wraps from row 5, column 6 back to row 0, column 0 after every fill, so it
     * needs no reset between months.
     */
    public int rowIndex = 0;       //当前添加日期所处的行号
    public int columnIndex = 0;    //当前添加的日期所处的列号
    /**
     * Filled at index rowIndex * 7 + columnIndex, so slot 0 is the top-left cell and slot 41 the
     * bottom-right. Slots are overwritten on each fill and stay null until the first month result
     * arrives.
     */
    public AttendanceTextView[] dayViews = new AttendanceTextView[7 * 6]; //本月日期下标对应数组对应的日历view
    //用于获取系统当前日期
    public Calendar calendar = Calendar.getInstance();
    //当前日历上选中的年，月，日，日期
    public int year;
    public int month;
    public int day;
    /**
     * Year, month and day joined by dashes without zero padding when set by initToday.
     * onDaySelected replaces it with the tapped cell's log time, and formatSelectedDate,
     * isSelectedDay and the collapse toggle all parse or compare against it.
     */
    public String selectedDate;
    /**
     * Duties of the selected day in the scheduled mode. The records observer sets it, to an empty
     * list when there are none, and buildRecordsFromDuty reads it.
     */
    public List<PageInfo> dutyList;
    /**
     * Shifts of the selected day in the no-schedule mode. The shiftDetails observer sets it and
     * buildRecordsFromShifts reads it.
     */
    public List<ShiftDetailResponse> shiftDetails;
    /**
     * Chooses the mode. True loads shift details and builds rows with buildRecordsFromShifts;
     * false loads duties and uses buildRecordsFromDuty. Read from the launch extra in
     * loadInitialData.
     */
    public boolean isNoDutyCheckIn = false; // 是否是无排班签到

    /**
     * Whether the page request in flight is a refresh (first page, replace rows) or a load-more
     * (append rows). loadData sets it, and the page result reads it to pick the matching finish
     * call.
     */
    public boolean isRefresh;
    public ShiftReportViewModel viewModel;
    public SignInInfoAdapter adapter;

    /**
     * Launches the screen. The boolean is stored under the key that loadInitialData reads, which
     * falls back to false when the key is absent.
     */
    public static void start(Context context, boolean isNoDutyCheckIn) {
        Intent intent = new Intent(context, SignInCalendarActivity.class);
        intent.putExtra("isNoDutyCheckIn", isNoDutyCheckIn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_calendar);

        // The factory supplies the view model; all four LiveData streams observed below come from
        // it.
        viewModel = new ViewModelProvider(this, new ShiftReportViewModelFactory()).get(ShiftReportViewModel.class);

        // Views must exist before the observers touch them. initToday must run before
        // loadInitialData, because formatSelectedDate reads selectedDate.
        initView();
        observeViewModel();
        initToday();
        loadInitialData();
        loadMonth();
    }

    /**
     * Requests grid data for the current year and month fields. The answer arrives in the detail
     * observer, which rebuilds the grid.
     */
    public final void loadMonth() {
        viewModel.loadDetail(year, month);
    }

    public final void observeViewModel() {

        // The month result gives the number of blank cells before day 1 and the number of days;
        // both go straight to fillCalendar.
        viewModel.detail.observe(this, result -> {
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                fillCalendar(result.data.getFirstDayOffset(), result.data.getDayCount());
            } else {
                showToast("获取签到信息失败:" + result.message);
            }
        });

        // Scheduled mode: the day's duties. An empty or missing list shows the no-duty message and
        // stops, so no page load follows. Otherwise each duty becomes a name tag and the first
        // page is requested.
        viewModel.records.observe(this, result -> {
            if (result.code == 0) {
                if (result.data == null || result.data.size() == 0) {
                    dutyList = new ArrayList<>();
                    showNoDutyView();
                    return;
                }
                dutyList = result.data;
                dutyInfoLayout.setVisibility(View.VISIBLE);
                dutyInfoLayout.removeAllViews();
                for (PageInfo duty : dutyList) {
                    String dutyName = duty.getName();
                    addDutyTag(dutyName);
                }
                // dutyList is already stored at this point, which matters because building rows
                // from the page result reads it.
                loadData(true);
            } else {
                showToast("获取排班信息失败:" + result.message);
            }
        });

        // Page result for either mode. On failure the refresh or load-more spinner is closed as
        // failed, chosen by the isRefresh flag of the request that produced this result.
        viewModel.page.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                onAttendanceLoaded(result.data);
            } else {
                if (isRefresh) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                showToast("获取签到信息失败:" + result.message);
            }
        });

        // No-schedule mode follows the same flow as the duty observer: shift details are stored in
        // shiftDetails and listed as tags before the first page is requested. Unlike the duty
        // path, an empty list shows no message; the tag area is just cleared.
        viewModel.shiftDetails.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                shiftDetails = result.data;
                dutyInfoLayout.setVisibility(View.VISIBLE);
                dutyInfoLayout.removeAllViews();
                for (ShiftDetailResponse s : shiftDetails) {
                    String dutyName = s.getName();
                    addDutyTag(dutyName);
                }
                loadData(true);
            } else {
                showToast("获取班次信息失败:" + result.message);
            }
        });

    }

    /**
     * Seeds the shown month and the selection from the calendar instance captured when the
     * activity was created. month is stored 1-based, so Calendar.MONTH is shifted by one.
     */
    public final void initToday() {
        year = calendar.get(Calendar.YEAR);          // 获取当前日历的年月日
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = String.format(Locale.CHINA, "%d-%d-%d", year, month, day);
        showMonthTitle(year, month);
    }

    /**
     * 加载签到信息
     */
    public final void loadSignInInfo() {
        String date = formatSelectedDate();
        // The view model receives the zero-padded form, not the unpadded selectedDate.
        viewModel.loadRecords(date);
    }

    /**
     * No-schedule counterpart of loadSignInInfo: asks for the day's shift details, which are
     * answered in the shiftDetails observer.
     */
    public final void loadNoDutySignInInfo() {
        String date = formatSelectedDate();
        viewModel.loadShiftDetails(date);
    }

    /**
     * The launch extra is read here, so the mode is fixed from the first request onward.
     */
    public final void loadInitialData() {
        isNoDutyCheckIn = getIntent().getBooleanExtra("isNoDutyCheckIn", false);

        if (isNoDutyCheckIn) {
            loadNoDutySignInInfo();
        } else {
            loadSignInInfo();
        }
    }

    /**
     * 填充日历：上月空白、本月日期、下月空白
     *
     * @param preDays  ：本月第一天之前的空白天数
     * @param thisDays ：本月的天数
     */
    public final void fillCalendar(int preDays, int thisDays) {
        // The grid holds 42 cells, so a month needing more is rejected and the old grid stays in
        // place. Example: 6 leading blanks plus 31 days is 37, which leaves 5 trailing blanks.
        if (preDays + thisDays > 42) {
            showToast("日历数据错误");
            return;
        }

        // Old cells are dropped row by row. The cursor is not reset because the previous 42-cell
        // fill already wrapped it to the first cell.
        for (TableRow row : rows) {
            row.removeAllViews();
        }
        //添加上个月多余日期空白
        for (int i = 0; i < preDays; i++) {
            addEmptyDay();
        }
        //添加本月日期
        for (int i = 0; i < thisDays; i++) {
            addDayView(String.valueOf((i + 1)));
        }
        //添加下个月多余日期空白
        int left = 42 - preDays - thisDays;
        for (int i = 0; i < left; i++) {
            addEmptyDay();
        }
    }

    /**
     * 初始化日历View，默认为空
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        preMonthIcon = findViewById(R.id.iv_pre_month);
        preMonthText = findViewById(R.id.tv_pre_month);
        nextMonthIcon = findViewById(R.id.iv_next_month);
        nextMonthText = findViewById(R.id.tv_next_month);
        calendarTitle = findViewById(R.id.tv_calendar_title);
        calendarContent = findViewById(R.id.tl_calendar_content);
        dutyInfoLayout = findViewById(R.id.fbl_duty_info);
        signInLayout = findViewById(R.id.ll_sign_in);

        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);

        // Creates the six fixed rows once; fillCalendar reuses them for every month by clearing
        // their children.
        for (int i = 0; i < rows.length; i++) {
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(30));//设置行高
            row.setLayoutParams(lp);
            row.setPadding(0, (int) DensityUtil.dpToPx(3), 0, 0);
            rows[i] = row;
            calendarContent.addView(row);
        }

        topbar.setListener(topbarListener);
        // The same click listener serves both month arrows and every dated cell; it tells them
        // apart by view id and by type.
        preMonthIcon.setOnClickListener(dayClickListener);
        preMonthText.setOnClickListener(dayClickListener);
        nextMonthIcon.setOnClickListener(dayClickListener);
        nextMonthText.setOnClickListener(dayClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignInInfoAdapter();
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
    }

    /**
     * The left icon closes the screen. The right text toggles the grid between showing all six
     * rows and showing only the row that holds the selected day.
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
            // Collapse when the right text reads 收起: a row stays visible only if one of its cells
            // has a log time equal to selectedDate, and then the label switches to 展开. Any other
            // label expands all rows and restores 收起. If no cell's log time equals selectedDate,
            // every row is hidden.
            if ("收起".equals(topbar.getTvRight().getText().toString().trim())) {
                for (TableRow row : rows) {
                    boolean isExist = false;
                    for (int i = 0; i < row.getChildCount(); i++) {
                        // The cast holds because rows only ever receive cells from addDayView and
                        // addEmptyDay.
                        AttendanceTextView v = (AttendanceTextView) row.getChildAt(i);
                        if (selectedDate.equals(v.getLogTime())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        row.setVisibility(View.GONE);
                    }
                }
                topbar.setRightText("展开");
            } else {
                for (TableRow row : rows) {
                    row.setVisibility(View.VISIBLE);
                }
                topbar.setRightText("收起");
            }
        }
    };

    /**
     * 添加日期
     *
     * @param day
     */
    public final void addDayView(String day) {
        AttendanceTextView dayView = new AttendanceTextView(this);
        dayView.setDate(String.valueOf(year), String.valueOf(month), day);
        dayView.setShowText(day);

        // State 1 is used for today and state 8 for every other day of the shown month.
        if (isToday(day)) {
            dayView.setShowTextState(1);
        } else {
            dayView.setShowTextState(8);
        }

        // Keeps the selection visible when the grid is rebuilt for a month that contains the
        // selected day.
        if (isSelectedDay(day)) {
            dayView.setSelected(true);
        }

        dayView.setOnClickListener(dayClickListener);

        // Example: with the cursor at row 2, column 3, the cell lands in slot 17.
        dayViews[rowIndex * 7 + columnIndex] = dayView;

        rows[rowIndex].addView(dayView);

        // Advances the cursor. After column 6 it moves to the next row, and after the last row it
        // wraps to row 0.
        columnIndex++;
        if (columnIndex == 7) {
            columnIndex = 0;
            if (rowIndex + 1 < rows.length) {
                rowIndex++;
            } else {
                rowIndex = 0;
            }
        }
    }

    /**
     * 添加空的占位日期
     */
    public final void addEmptyDay() {
        // Blank placeholder with no date and no click listener, so tapping it does nothing. It
        // still occupies a slot and advances the cursor like a dated cell.
        AttendanceTextView emptyDayView = new AttendanceTextView(this);
        emptyDayView.setShowText(" ");
        dayViews[rowIndex * 7 + columnIndex] = emptyDayView;

        rows[rowIndex].addView(emptyDayView);

        columnIndex++;
        if (columnIndex == 7) {
            columnIndex = 0;
            if (rowIndex + 1 < rows.length) {
                rowIndex++;
            } else {
                rowIndex = 0;
            }
        }
    }

    /**
     * Handles both month arrows and dated cells. The arrows are plain image and text views, so
     * they fail the instanceof check below. Dated cells match no id case and run only the
     * selection branch.
     */
    public View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_next_month:
                case R.id.tv_next_month:
                    showNextMonth();
                    break;
                case R.id.iv_pre_month:
                case R.id.tv_pre_month:
                    showPreviousMonth();
                    break;
            }

            //点击日期：选中并加载当天的签到信息
            if (v instanceof AttendanceTextView) {
                clearDaySelection();
                v.setSelected(true);
                dutyInfoLayout.setVisibility(View.GONE);
                adapter.setItems(null);
                onDaySelected(((AttendanceTextView) v).getLogTime());
            }
        }
    };

    /**
     * 处理签到记录的分页数据
     */
    public final void onAttendanceLoaded(ListResponse<ParkingArea> signInfo) {

        // Rows are built only when the page has items. A true success flag picks the finish call
        // that also marks no more data, which stops further load-more; otherwise the plain finish
        // call leaves paging open.
        if (signInfo != null &&
                signInfo.items != null && signInfo.items.size() != 0) {
            if (isRefresh) {
                if (signInfo.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
                // Rows are rebuilt from the stored duty or shift list for this page's items. A
                // refresh replaces the list and a load-more appends to it.
                adapter.setItems(isNoDutyCheckIn ? buildRecordsFromShifts(signInfo.items) : buildRecordsFromDuty(signInfo.items));
            } else {
                if (signInfo.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.appendItems(isNoDutyCheckIn ? buildRecordsFromShifts(signInfo.items) : buildRecordsFromDuty(signInfo.items));
            }
            // Hides the no-duty message once real rows are present.
            if (signInLayout.getVisibility() == View.VISIBLE) {
                signInLayout.setVisibility(View.GONE);
            }
        } else {
            // Empty or missing page: only the spinner is closed and existing rows stay. A missing
            // page never marks no more data.
            if (isRefresh) {
                if (signInfo != null && signInfo.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (signInfo != null && signInfo.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    public final List<ParkOrder> buildRecordsFromDuty(List<ParkingArea> areas) {
        List<ParkOrder> newRecords = new ArrayList<>();
        boolean isChecked;

        // Rows follow the order of dutyList, with each duty's sign-in rows placed before its
        // sign-out rows.
        for (PageInfo duty : dutyList) {
            if (isPast(duty.getStartTime())) {
                isChecked = false;
                for (ParkingArea area : areas) {
                    if (duty.getId().equals(area.getId()) && "I".equals(area.getCode())) {
                        if (!isChecked) {
                            newRecords.add(createDutyRecord(duty, area, true));
                            isChecked = true;
                        } else {
                            newRecords.add(createDutyRecord(duty, area, true, false));
                        }
                    }
                }
                if (!isChecked) {
                    newRecords.add(createDutyRecord(duty, null, true));
                }
            }
            if (isPast(duty.getEndTime())) {
                isChecked = false;
                for (ParkingArea area : areas) {
                    if (duty.getId().equals(area.getId()) && "O".equals(area.getCode())) {
                        if (!isChecked) {
                            newRecords.add(createDutyRecord(duty, area, false));
                            isChecked = true;
                        } else {
                            newRecords.add(createDutyRecord(duty, area, false, false));
                        }
                    }
                }
                if (!isChecked) {
                    newRecords.add(createDutyRecord(duty, null, false));
                }
            }
        }

        return newRecords;
    }

    /**
     * Uses the same pairing as buildRecordsFromDuty, but for shifts. Here a record belongs to a
     * shift when the area's update time equals the shift id. Shift times are first combined with
     * the selected day by formatDateTime before the past-time test.
     */
    public final List<ParkOrder> buildRecordsFromShifts(List<ParkingArea> areas) {
        List<ParkOrder> newRecords = new ArrayList<>();
        boolean isChecked;

        for (ShiftDetailResponse shiftDetail : shiftDetails) {
            // Example: with a start time of 08:30 and a selected day of year Y, month 3, day 5,
            // the value tested is Y-03-05 08:30:00.
            if (isPast(formatDateTime(shiftDetail.getStartTime()))) {
                isChecked = false;
                for (ParkingArea area : areas) {
                    if (shiftDetail.getId().equals(area.getUpdateTime())
                            && "I".equals(area.getCode())) {
                        if (!isChecked) {
                            newRecords.add(createShiftRecord(shiftDetail, area, true));
                            isChecked = true;
                        } else {
                            newRecords.add(createShiftRecord(shiftDetail, area, true, false));
                        }
                    }
                }
                if (!isChecked) {
                    newRecords.add(createShiftRecord(shiftDetail, null, true));
                }
            }
            if (isPast(formatDateTime(shiftDetail.getEndTime()))) {
                isChecked = false;
                for (ParkingArea area : areas) {
                    if (shiftDetail.getId().equals(area.getUpdateTime())
                            && "O".equals(area.getCode())) {
                        if (!isChecked) {
                            newRecords.add(createShiftRecord(shiftDetail, area, false));
                            isChecked = true;
                        } else {
                            newRecords.add(createShiftRecord(shiftDetail, area, false, false));
                        }
                    }
                }
                if (!isChecked) {
                    newRecords.add(createShiftRecord(shiftDetail, null, false));
                }
            }
        }

        return newRecords;
    }

    /**
     * Shorthand for the first match of a duty, or for the placeholder row when area is null.
     */
    public final ParkOrder createDutyRecord(PageInfo duty, ParkingArea area, boolean isSignIn) {
        return createDutyRecord(duty, area, isSignIn, true);
    }

    public final ParkOrder createDutyRecord(PageInfo duty, ParkingArea area, boolean isSignIn, boolean isFirst) {
        // The shown span is characters 10 to 15 of the start and end times joined by a dash, so
        // both times must be at least 16 characters long or substring throws.
        String time = String.format("%s-%s", duty.getStartTime().substring(10, 16), duty.getEndTime().substring(10, 16));
        if (area != null) {
            String date = area.getAddress();
            String address = area.getName();

            return new ParkOrder(duty.getId(), time, true, true, address, date, false, isSignIn, isFirst,
                    -1, -1, area.getImage(), area.getRemark(), area.getUpdateTime());
        } else {
            // No matching record: the shorter constructor is used without any area details, and
            // isFirst is not passed on.
            return new ParkOrder(duty.getId(), time, true, false, null, null, false, isSignIn, null);
        }
    }

    public final ParkOrder createShiftRecord(ShiftDetailResponse shiftDetail, ParkingArea area, boolean isSignIn) {
        return createShiftRecord(shiftDetail, area, isSignIn, true);
    }

    /**
     * Unlike duties, shift times are shown as given. The row carries the shift id in its last
     * position while its first argument is empty.
     */
    public final ParkOrder createShiftRecord(ShiftDetailResponse shiftDetail, ParkingArea area, boolean isSignIn, boolean isFirst) {
        String time = String.format("%s-%s", shiftDetail.getStartTime(), shiftDetail.getEndTime());
        if (area != null) {
            String date = area.getAddress();
            String address = area.getName();

            // && binds tighter than ||, so either non-null minute count at zero or above is enough
            // for both counts to be passed on; otherwise -1 is passed for each.
            if (area.getLateMinutes() != null && area.getLateMinutes() >= 0
                    || area.getEarlyMinutes() != null && area.getEarlyMinutes() >= 0) {
                return new ParkOrder("", time, true, true, address, date, false, isSignIn, isFirst,
                        area.getLateMinutes(), area.getEarlyMinutes(), area.getImage(), area.getRemark(),
                        shiftDetail.getId());
            }
            return new ParkOrder("", time, true, true, address, date, false, isSignIn, isFirst,
                    -1, -1, area.getImage(), area.getRemark(), shiftDetail.getId());
        } else {
            return new ParkOrder("", time, true, false, null, null, false, isSignIn, shiftDetail.getId());
        }
    }

    /**
     * Only the re-sign action does anything here: it opens the photo viewer at the tapped row. The
     * sign-in callback is empty.
     */
    public SignInInfoAdapter.SignInListener adapterListener = new SignInInfoAdapter.SignInListener() {
        @Override
        public void onResign(int position) {
            showPhotoDialog(position);
        }

        @Override
        public void onSignIn(int position) {
        }
    };

    /**
     * 显示签到图片
     *
     * @param position
     */
    public final void showPhotoDialog(int position) {
        // Photos are the non-empty parking-lot values of the adapter's rows, collected in list
        // order. index counts the photo rows that come before position, so the viewer opens on the
        // tapped row's photo. Example: rows photo, none, photo, photo with position 2 give index
        // 1, which is row 2's photo.
        if (adapter.getItems().isEmpty()) {
            showToast("无图片可显示");
            return;
        }

        ArrayList<String> p = new ArrayList<>();
        int index = 0;
        int i = 0;
        for (ParkOrder order : adapter.getItems()) {
            if (!TextUtils.isEmpty(order.getParkingLot())) {
                if (i < position) {
                    index++;
                }
                p.add(order.getParkingLot());
            }
            i++;
        }

        PictureDialog dialog = PictureDialog.create(this, p, true);
        if (p.size() > 0) {
            // Clamps the start index when position is past the last photo row. For example, rows
            // photo, photo, none with position 2 give index 2, which is clamped to 1. When no row
            // has a photo, the dialog opens with an empty list and no index set.
            dialog.setCurrentIndex(Math.min(index, p.size() - 1));
        }
        dialog.show();
    }

    /**
     * Appends one blue name tag to the flexbox. Callers clear the flexbox first, so tags
     * accumulate only within a single result.
     */
    public final void addDutyTag(String dutyName) {
        TextView dutyTag = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, (int) DensityUtil.dpToPx(2), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(2));
        dutyTag.setLayoutParams(lp);
        dutyTag.setText(dutyName);
        dutyTag.setTextColor(getResources().getColor(R.color.white));
        dutyTag.setTextSize(14f);
        dutyTag.setPadding((int) DensityUtil.dpToPx(20),
                (int) DensityUtil.dpToPx(5),
                (int) DensityUtil.dpToPx(20),
                (int) DensityUtil.dpToPx(5));
        dutyTag.setBackgroundResource(R.drawable.blue_block_bg);
        dutyInfoLayout.addView(dutyTag);
    }

    /**
     * Shows 无 in the tag area and a centred message in signInLayout, replacing whatever either
     * held. onAttendanceLoaded hides signInLayout again when rows arrive.
     */
    public final void showNoDutyView() {
        TextView noDutyTag = new TextView(this);
        noDutyTag.setText("无");
        noDutyTag.setTextSize(16f);
        noDutyTag.setTextColor(getResources().getColor(R.color.color_dd3635));
        dutyInfoLayout.removeAllViews();
        dutyInfoLayout.setVisibility(View.VISIBLE);
        dutyInfoLayout.addView(noDutyTag);

        TextView tv = new TextView(this);
        tv.setText("今天无轮值，无需打卡");
        tv.setTextSize(20f);
        tv.setTextColor(getResources().getColor(R.color.color_555555));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, (int) DensityUtil.dpToPx(30), 0, 0);
        signInLayout.removeAllViews();
        signInLayout.setVisibility(View.VISIBLE);
        signInLayout.addView(tv);
    }

    /**
     * Zero-pads months below 10, so month 3 of year Y reads Y年03月.
     */
    public final void showMonthTitle(int year, int month) {
        if (month > 9) {
            calendarTitle.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        } else {
            calendarTitle.setText(String.format(Locale.CHINA, "%d年0%d月", year, month));
        }
    }

    /**
     * The year must roll before month wraps, because the check uses the old month: 12 becomes 1 of
     * the next year. The selection is kept, so the new grid highlights a day only if selectedDate
     * falls inside it.
     */
    public final void showNextMonth() {
        if (month == 12) {
            year++;
        }
        month = nextMonthOf(month);
        showMonthTitle(year, month);
        loadMonth();
    }

    /**
     * Mirror of showNextMonth: month 1 becomes 12 of the previous year.
     */
    public final void showPreviousMonth() {
        if (month == 1) {
            year--;
        }
        month = previousMonthOf(month);
        showMonthTitle(year, month);

        //设置日历重新加载数据
        loadMonth();
    }

    /**
     * 选中某一天后，刷新列表
     *
     * @param date
     */
    public final void onDaySelected(String date) {
        // date must hold three dash-separated integers. Year, month and day follow the tapped
        // cell, so a later month change starts from the cell's month.
        selectedDate = date;
        String[] ss = date.split("-");
        year = Integer.valueOf(ss[0]);
        month = Integer.valueOf(ss[1]);
        day = Integer.valueOf(ss[2]);

        if (isNoDutyCheckIn) {
            loadNoDutySignInInfo();
        } else {
            loadSignInInfo();
        }
    }

    /**
     * 下一个月份
     *
     * @param month
     * @return
     */
    public final int nextMonthOf(int month) {
        if (month == 12) {
            return 1;
        } else {
            return ++month;
        }
    }

    /**
     * 上一个月份
     *
     * @param month
     * @return
     */
    public final int previousMonthOf(int month) {
        if (month == 1) {
            return 12;
        } else {
            return --month;
        }
    }

    /**
     * 当前日期是否选中
     *
     * @param day
     * @return
     */
    public final boolean isSelectedDay(String day) {
        // Builds the unpadded form, so it matches selectedDate only when both use the same
        // unpadded layout.
        String selectedDay = String.format(Locale.CHINA, "%d-%d-%s", year, month, day);

        return selectedDate.equals(selectedDay);
    }

    /**
     * 该日期是否是今天
     *
     * @param day
     * @return
     */
    public final boolean isToday(String day) {
        // Reads the calendar instance captured at creation, so today means the day the screen was
        // opened.
        int themonth = calendar.get(Calendar.MONTH) + 1;
        int theday = calendar.get(Calendar.DAY_OF_MONTH);
        int theyear = calendar.get(Calendar.YEAR);

        return theyear == this.year && themonth == this.month && String.valueOf(theday).equals(day);
    }

    /**
     * 该时间是否已经过去
     *
     * @param day
     * @return
     */
    public final boolean isPast(String day) {
        // Any parse failure counts as not past, so a duty or shift with an unreadable time gets no
        // row for that end.
        try {
            long dayMills = TimeUtil.parseDateTime(day).getTime();
            long now = TimeUtil.currentTimeMillis();

            return now > dayMills;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void clearDaySelection() {
        // Null slots exist only before the first grid fill.
        for (FrameLayout af : dayViews) {
            if (af != null)
                af.setSelected(false);
        }
    }

    public final String formatSelectedDate() {

        // Expects three dash-separated integers, otherwise parsing throws. Month and day are
        // padded to two digits. Example: year Y, month 3, day 12 becomes Y-03-12, while month 11,
        // day 5 becomes Y-11-05.
        String[] ss = selectedDate.split("-");
        int year = Integer.parseInt(ss[0]);
        int month = Integer.parseInt(ss[1]);
        int day = Integer.parseInt(ss[2]);
        String date;
        // 添加0
        if (month > 9) {
            if (day > 9) {
                date = String.format(Locale.CHINA, "%d-%d-%d", year, month, day);
            } else {
                date = String.format(Locale.CHINA, "%d-%d-0%d", year, month, day);
            }
        } else {
            if (day > 9) {
                date = String.format(Locale.CHINA, "%d-0%d-%d", year, month, day);
            } else {
                date = String.format(Locale.CHINA, "%d-0%d-0%d", year, month, day);
            }
        }

        return date;
    }

    /**
     * Prefixes the padded selected day and appends seconds, so an input of 08:30 becomes a full
     * date-time string that isPast can parse.
     */
    public final String formatDateTime(String dateTime) {
        return formatSelectedDate() + " " + dateTime + ":00";
    }

    /**
     * Pulling down reloads the first page; pulling up requests the next one.
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadData(true);
    public OnLoadMoreListener loadMoreListener = refreshLayout -> loadData(false);

    /**
     * The flag is stored before the request so the page observer knows which spinner to close and
     * whether to replace or append rows. A refresh also clears the no-more-data state and empties
     * the list first.
     */
    public final void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;

        showProgressDialog();
        if (isRefresh) {
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        // Requests the page for the padded selected day; the result arrives in the page observer.
        viewModel.loadPage(isRefresh, formatSelectedDate());
    }
}
