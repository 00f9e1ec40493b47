/*
 * Lists MotorOrderData orders page by page, with a filter drawer for date range, plate and parking
 * lot. onCreate requests the parking lot list, and onResume requests the first order page; both
 * replies arrive through OrderListViewModel LiveData and are handled in observeData. submitQuery
 * copies the drawer inputs into the stored query fields, and loadOrders always sends those stored
 * fields. A filter therefore takes effect only after the sure button, and later refreshes and
 * load-mores keep using it. Pull-to-refresh and load-more both go through loadOrders, whose
 * loadingMore flag tells onOrdersLoaded whether to replace or append rows.
 */
package net.valvoro.parking.pos.ui.motorcharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.order.list2.OrderListViewModel;
import app.order.list2.OrderListViewModelFactory;
import app.ui.adapter.MotorOrderAdapter;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.AppFlags;
import app.util2.TimeUtil;
import app.util2.LogUtil;
import app.util2.IntListener;
import app.launch.ActivityLauncher;
import app.parking.data.AbnormalType;
import app.parking.data.ListResponse;
import app.parking.data.MotorOrderData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.MotorCardNumberInputBlock;

public class MotorChargeActivity extends BaseActivity {

  /**
   * Today's date string from TimeUtil, taken once when the activity is created. The date picker
   * starts on it when a date field is empty.
   */
  public String currentDate = TimeUtil.getToday();
  public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
    @Override
    public void onLeftTextClick() {
      ActivityLauncher.openMotorChargeStats(MotorChargeActivity.this);
    }

    @Override
    public void onLeftIconClick() {
      MotorChargeActivity.this.finish();
    }

    @Override
    public void onRightTextClick() {

    }

    @Override
    public void onRightIconClick() {
      drawerLayout.openDrawer(Gravity.END);
    }
  };
  /**
   * Pulling down reloads from the first page and pulling up requests the next page, both with the
   * stored query.
   */
  public OnRefreshListener refreshListener = refreshLayout -> loadOrders(true);
  public OnLoadMoreListener loadMoreListener = refreshLayout -> loadOrders(false);
  public View.OnClickListener clickListener = view -> {
    switch (view.getId()) {
      case R.id.btn_create:
        ActivityLauncher.openCreateMotorCharge(this);
        break;
      case R.id.btn_reset:
        resetForm();
        break;
      case R.id.btn_sure:
        submitQuery();
        break;
      case R.id.tv_start_time_desc:
      case R.id.tv_end_time_desc:
        clearInput();
        showDatePicker((TextView) view);
        break;
      // A tap on the spinner view only hides the plate keyboard; parkingLotSelectedListener tracks
      // the selection itself.
      case R.id.sp_parking_lot:
        clearInput();
        break;
    }
  };
  public IntListener itemClickListener = index -> {
    // Taps on the list are ignored while the filter drawer is open, and an index with no item is
    // ignored.
    if (this.drawerLayout.isDrawerOpen(Gravity.END)) {
      return;
    }

    MotorOrderData item = this.adapter.getItem(index);
    if (item == null) {
      return;
    }
    ActivityLauncher.openMotorOrderDetail(this, item.getOrderId());
  };
  public AdapterView.OnItemSelectedListener parkingLotSelectedListener = new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
      // Stores the raw spinner position: 0 is the all-lots entry, and position n stands for
      // parkingLots index n-1. submitQuery does that mapping.
      selectedLotIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
  };
  public DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
      // Closing the drawer by any route hides the plate keyboard.
      clearInput();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
  };

  public CommonTopbar topbar;
  public Button createButton;
  public TextView startTimeView;
  public TextView endTimeView;
  public DrawerLayout drawerLayout;
  public MotorCardNumberInputBlock carNumberInput;
  public Spinner parkingLotSpinner;
  public Button resetButton;
  public Button sureButton;
  public SmartRefreshLayout refreshLayout;
  public RecyclerView recyclerView;

  public MotorOrderAdapter adapter;
  public OrderListViewModel viewModel;
  /**
   * Holds the refresh argument of the last loadOrders call: true for a first-page reload, false
   * for load-more. onOrdersLoaded reads it to choose between replacing and appending rows.
   */
  public boolean loadingMore;
  // order query
  public String startTime;
  /**
   * These fields hold the last submitted filter, and null means no restriction. They all start
   * null, so the first load is unfiltered.
   */
  public String endTime;
  public String carNumber;
  /**
   * Boxed so it can be null when no plate is entered.
   */
  public Integer plateColor;
  public List<AbnormalType> parkingLots;
  public int selectedLotIndex;
  public String parkingLotId;

  public static void start(Context context) {
    Intent intent = new Intent(context, MotorChargeActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_motor_charge);
    viewModel = new ViewModelProvider(this, new OrderListViewModelFactory())
        .get(OrderListViewModel.class);
    initView();
    observeData();
    // Fetches the parking lots for the spinner. The first order page is requested from onResume,
    // which runs after onCreate.
    viewModel.loadList();
  }

  @Override
  public void onPause() {
    super.onPause();
    clearInput();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads from the first page each time the screen comes back to the foreground, including
    // after the create or detail screens close.
    loadOrders(true);
  }

  public final void clearInput() {
    carNumberInput.hideKeyboards();
  }

  public final void resetForm() {
    startTimeView.setText("");
    endTimeView.setText("");
    // Resets only the drawer widgets, using plate color 2 and the last plate from AppFlags. The
    // stored query fields keep their values until submitQuery runs.
    carNumberInput.setPlateColor(2);
    carNumberInput.setOriNumber(AppFlags.lastPlateNumber);
    // Places the input cursor after the prefilled characters.
    carNumberInput.setFocusIndex(AppFlags.lastPlateNumber.length());
    parkingLotSpinner.setSelection(0);
  }

  public final void submitQuery() {
    // start time
    startTime = startTimeView.getText().toString().trim();
    // end time
    endTime = endTimeView.getText().toString().trim();
    // check time range
    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
      // The range is checked only when both dates are filled, and equal dates pass.
      if (!isValidTimeRange(startTime, endTime)) {
        showToast("结束时间应大于开始时间");
        return;
      }
    }
    // car number and color
    carNumber = carNumberInput.getCarNumber();
    // With no plate, plateColor is null, so no color is sent as a filter either.
    if (TextUtils.isEmpty(carNumber)) {
      plateColor = null;
    } else {
      plateColor = carNumberInput.getPlateColor();
    }
    // parking lot selected
    if (selectedLotIndex > 0) {
      // The bounds check keeps selectedLotIndex - 1 inside the list; with three lots, position 2
      // reads parkingLots.get(1). If the check fails, parkingLotId keeps its previous value.
      if (parkingLots != null && parkingLots.size() > 0
          && parkingLots.size() + 1 > selectedLotIndex) {
        // 跳过第一个全部选项
        parkingLotId = parkingLots.get(selectedLotIndex - 1).getId();
      }
    } else {
      parkingLotId = null;
    }

    // Closing the drawer also runs drawerListener, which hides the keyboard.
    drawerLayout.closeDrawer(Gravity.END);

    loadOrders(true);
  }

  public final void initView() {
    topbar = findViewById(R.id.topbar);
    drawerLayout = findViewById(R.id.dl_select);
    refreshLayout = findViewById(R.id.srl_refresh);
    recyclerView = findViewById(R.id.rv_list);
    createButton = findViewById(R.id.btn_create);
    startTimeView = findViewById(R.id.tv_start_time_desc);
    endTimeView = findViewById(R.id.tv_end_time_desc);
    carNumberInput = findViewById(R.id.cib_car_number);
    parkingLotSpinner = findViewById(R.id.sp_parking_lot);
    resetButton = findViewById(R.id.btn_reset);
    sureButton = findViewById(R.id.btn_sure);

    topbar.setListener(topbarListener);
    refreshLayout.setOnRefreshListener(refreshListener);
    refreshLayout.setOnLoadMoreListener(loadMoreListener);

    drawerLayout.addDrawerListener(drawerListener);

    // list
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MotorOrderAdapter();
    adapter.setOnItemClickListener(itemClickListener);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

    createButton.setOnClickListener(clickListener);
    startTimeView.setOnClickListener(clickListener);
    endTimeView.setOnClickListener(clickListener);
    resetButton.setOnClickListener(clickListener);
    sureButton.setOnClickListener(clickListener);

    carNumberInput.setOriNumber(AppFlags.lastPlateNumber);
    carNumberInput.setFocusIndex(AppFlags.lastPlateNumber.length());
  }

  public final void observeData() {
    viewModel.pageResult.observe(this, result -> {
      // Dismisses the dialog opened by loadOrders for both outcomes.
      dismissProgressDialog();
      if (result.code == 0) {
        onOrdersLoaded(result.data);
      } else {
        showToast("获取订单列表失败:" + result.message);
      }
    });

    viewModel.listResult.observe(this, result -> {
      dismissProgressDialog();
      if (result.code == 0) {
        // An empty lot list only shows a toast, and the spinner is left as it was.
        if (result.data == null || result.data.size() == 0) {
          showToast("停车场为空");
          return;
        }

        setParkingLots(result.data);
      } else {
        showToast("获取停车场失败:" + result.message);
      }
    });
  }

  public final void onOrdersLoaded(ListResponse<MotorOrderData> pageResult) {
    // A null or empty page only stops the refresh or load-more animation. When the page reports
    // success, the no-more-data variant of the finish call is used.
    if (pageResult == null || pageResult.items == null || pageResult.items.size() == 0) {
      if (loadingMore) {
        if (pageResult != null && pageResult.success) {
          refreshLayout.finishRefreshWithNoMoreData();
        } else {
          refreshLayout.finishRefresh();
        }
      } else {
        if (pageResult != null && pageResult.success) {
          refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
          refreshLayout.finishLoadMore();
        }
      }
      return;
    }

    // For a refresh, the rows replace the list; otherwise they are appended after the rows already
    // shown. The success flag again selects the no-more-data finish call.
    if (loadingMore) {
      if (pageResult.success) {
        refreshLayout.finishRefreshWithNoMoreData();
      } else {
        refreshLayout.finishRefresh();
      }
      adapter.setItems(pageResult.items);
    } else {
      if (pageResult.success) {
        refreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        refreshLayout.finishLoadMore();
      }
      adapter.appendItems(pageResult.items);
    }
  }

  public final void loadOrders(boolean refresh) {
    // Set before the request so onOrdersLoaded knows which kind of load the reply belongs to.
    loadingMore = refresh;
    showProgressDialog();
    if (refresh) {
      // A refresh clears the no-more-data state and the old rows first, so rows from an earlier
      // query are not shown while the new page loads.
      refreshLayout.resetNoMoreData();
      adapter.setItems(null);
    }
    viewModel.loadPage(refresh, startTime, endTime, carNumber, plateColor, parkingLotId);
  }

  public final void setParkingLots(List<AbnormalType> parkingLots) {
    this.parkingLots = parkingLots;
    List<String> parkingLotNames = new ArrayList<>();
    parkingLotNames.add("全部停车场");
    int defaultSelection = 0;
    for (int index = 0; index < parkingLots.size(); index++) {
      parkingLotNames.add(parkingLots.get(index).getName());
      // Only the first lot marked default is preselected, offset by one for the all-lots entry.
      // For example, lots A, B(default) and C(default) give the names all, A, B, C and selection
      // 2.
      if (parkingLots.get(index).isDefault() && defaultSelection == 0) {
        defaultSelection = index + 1;
      }
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, parkingLotNames);
    parkingLotSpinner.setAdapter(adapter);
    parkingLotSpinner.setSelection(defaultSelection);
    parkingLotSpinner.setOnItemSelectedListener(parkingLotSelectedListener);
    // Returning false lets the spinner still handle the touch after the keyboard is hidden.
    parkingLotSpinner.setOnTouchListener((view, motionEvent) -> {
      clearInput();
      return false;
    });
  }

  public final void showDatePicker(TextView timeView) {
    cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this, 0);
    picker.setRangeStart(2020, 1, 1);
    picker.setRangeEnd(2030, 12, 31);
    try {
      String content = timeView.getText().toString();
      if (TextUtils.isEmpty(content)) {
        content = currentDate;
      }
      // 将字符串转为Calendar对象
      Calendar c = Calendar.getInstance();
      // If parsing fails, the exception is logged and the picker keeps its own default day.
      c.setTime(TimeUtil.parseDate(content));
      // Calendar months are zero-based, so one is added before passing the month to the picker.
      picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
          c.get(Calendar.DAY_OF_MONTH));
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
      // Fields are written without zero padding, so month 3 and day 5 appear as 3 and 5. This same
      // text is later parsed by TimeUtil.parseDate in isValidTimeRange and when the picker
      // reopens.
      timeView.setText(String.format(Locale.CHINA, "%s-%s-%s", year, month, day));
    });
    picker.show();
  }

  public final boolean isValidTimeRange(String startTime, String endTime) {
    try {
      Date startDate = TimeUtil.parseDate(startTime);
      Date endDate = TimeUtil.parseDate(endTime);
      // Equal dates count as a valid range.
      return startDate.getTime() <= endDate.getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any parse failure makes the range invalid, so submitQuery shows its toast and sends nothing.
    return false;
  }
}
