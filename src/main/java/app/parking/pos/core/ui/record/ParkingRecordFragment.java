/*
 * Shows a paginated list of parking orders for one of five status tabs, optionally narrowed by a
 * plate number or a berth number, and lets the user fill in the plate by scanning it with the
 * camera. onCreateView binds the views, subscribes to the view model and selects the first tab,
 * which starts the first load. Every later reload goes through loadRecords, whose refreshing flag
 * tells the page-result observer whether to finish a refresh or a load-more and whether to replace
 * or append adapter items. The search keys carNumber and carportNumber are set by submitSearch,
 * the scan observer and the clear actions, and after any of these paths at most one of them is
 * non-null.
 */
package app.parking.pos.core.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import g.a.a.a.base.ProgressFragment;
import g.a.a.a.base.ConditionChecker;
import app.launch.ActivityLauncher;
import app.ui.adapter.ParkingRecordAdapter;
import com.parking.pos.app.ui.input.keyboard.KeyboardHelper;
import app.util2.AppFlags;
import app.util2.TimeUtil;
import app.util2.DeviceUtils;
import app.util2.LogUtil;
import app.util2.IntListener;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.parking.data.ParkingOrder;
import app.parking.data.ListResponse;
import app.parking.data.CarportInfo;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class ParkingRecordFragment extends ProgressFragment implements ConditionChecker {

    /**
     * Spinner labels by position: 0 is plate search and 1 is berth search, the same values that
     * are stored in searchType.
     */
    public static final String[] searchTypeLabels = {"搜索车牌", "搜索泊位"};
    public static final String[] statusFilterLabels = {"显示全部", "隐藏 已驶离的无车牌 订单"};

    public CommonTopbar topbar;
    public FrameLayout tabAll;
    public FrameLayout tabUnbind;
    public FrameLayout tabParking;
    public FrameLayout tabUnpaid;
    public FrameLayout tabPaid;
    public Spinner searchTypeSpinner;
    public EditText carNumberInput;
    public ImageView carNumberClear;
    public EditText carportNumberInput;
    public ImageView carportNumberClear;
    public TextView searchButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ParkingRecordAdapter adapter;

    public RecordViewModel viewModel;

    // 页面数据
    public int tabIndex = 0;
    /**
     * 0 searches by plate through carNumberInput and 1 by berth through carportNumberInput; after
     * onItemSelected it always matches the spinner position.
     */
    public int searchType = 0;
    // 车牌号
    public String carNumber;
    // 泊位号
    public String carportNumber;
    // 是否是刷新提交
    public boolean refreshing;
    // 从拍照页面返回时跳过 onResume 中的刷新
    public boolean skipResume;

    // 停车场信息
    public CarportInfo parkingInfo;

    public int pendingTab = 0;

    /**
     * Passed to the order detail screen as the last argument of openOrderDetail; the list requests
     * made here do not use it.
     */
    public int pageSize = 9;

    /**
     * Creates a ParkingRecordFragmentBinder for this instance; the new object is not kept in any
     * field here.
     */
    public ParkingRecordFragment() {
        new ParkingRecordFragmentBinder(this);
    }

    /**
     * Must run after viewModel is assigned and bindViews has set refreshLayout, carNumberInput and
     * the spinner, because the observers use them; onCreateView calls it in that order. The
     * observers are tied to the fragment as lifecycle owner, not to its view.
     */
    public final void observeViewModel() {
        // Caches the account info so that onActivityResult can send the parking name and code
        // along with a scan.
        viewModel.getAccountInfo().observe(this, info -> this.parkingInfo = info);
        viewModel.pageResult.observe(this, result -> {
            if (result.code == 0) {
                onRecordsLoaded(result.data);
            } else {
                // A failed page request must still stop the spinner of whichever gesture started
                // it, and the refreshing flag set in loadRecords decides which one.
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取停车记录失败:" + result.message);
            }
        });
        viewModel.scanResult.observe(this, result -> {
            // Closes the progress dialog that onActivityResult opened before handing the scan to
            // the view model.
            dismissDialog();
            if (result.code == 0) {
                // A successful scan with no plate data only shows a toast and leaves the current
                // search unchanged.
                if (result.data == null) {
                    showToast("识别不到车牌号，请手动填写");
                    return;
                }
                String plate = result.data.getPlateNumber();
                this.carNumberInput.setText(plate);
                this.carNumber = plate;
                // A scanned plate replaces any berth search, so the reload filters by plate only.
                this.carportNumber = null;
                // If berth search is showing, setting the spinner back to position 0 lets
                // spinnerListener switch the visible input to the plate field; that listener also
                // calls submitSearch, which reads the plate just written into carNumberInput.
                if (this.searchType == 1) {
                    searchTypeSpinner.setSelection(0);
                }
                loadRecords(true);
            } else {
                showToast("识别车牌失败:" + result.message);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logParkingDebug("ParkingRecordFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_parking_record, container, false);
        ViewModelProvider.Factory factory = new RecordViewModelFactory();
        // The factory builds the view model in this fragment's scope, so it outlives a recreated
        // view for as long as the fragment lives.
        viewModel = new ViewModelProvider(this, factory).get(RecordViewModel.class);
        bindViews(view);
        observeViewModel();
        // Selecting tab 0 also starts the first refresh, because selectTab ends with
        // loadRecords(true).
        selectTab(0);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one passed when the camera is opened from the top bar; cancelled
        // returns and returns without data are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            // 识别车牌
            showDialog();
            // Account info may not have arrived yet; in that case the parking name and code sent
            // with the scan are the literal 未知 rather than the values from parkingInfo. The
            // timestamp is the current time formatted by TimeUtil.
            if (parkingInfo == null) {
                viewModel.parseScanIntent(data, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                        this.carportNumber, "未知", "未知");
            } else {
                viewModel.parseScanIntent(data, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                        this.carportNumber, parkingInfo.getParkingName(), parkingInfo.getParkingCode());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view goes away lets the RecyclerView release its item
        // views; bindViews creates a fresh adapter on the next onCreateView.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again through show/hide, the current tab reloads from the
        // first page.
        if (!hidden) {
            loadRecords(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not load on resume, because onHiddenChanged covers it when it is
        // shown. skipResume suppresses exactly one reload and is cleared on that same resume, so a
        // later resume reloads normally. On first display this resume refresh is a second one,
        // after the one started by selectTab(0) in onCreateView.
        if (!isHidden() && !skipResume) {
            loadRecords(true);
        }
        if (skipResume) {
            skipResume = false;
        }
    }

    // 隐藏键盘
    public final boolean hideKeyboardIfFocused() {
        // Returns true when one of the two inputs had focus. For the plate field, which is bound
        // to KeyboardHelper, the code only moves focus to the list; for the berth field the
        // keyboard is hidden through DeviceUtils.
        if (carNumberInput.hasFocus()) {
            recyclerView.requestFocus();
            return true;
        } else if (carportNumberInput.hasFocus()) {
            DeviceUtils.hideKeyboard(getActivity(), carportNumberInput);
            return true;
        }
        return false;
    }

    /**
     * 顶部栏事件
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {
            // Set before launching the camera so that the onResume following its return does not
            // reload; the scan result observer reloads instead.
            skipResume = true;
            ActivityLauncher.openPlateCameraFromFragment(ParkingRecordFragment.this, 100);
        }

        // The plate input is refilled with AppFlags.lastPlateNumber, but carNumber is set to null,
        // so the reload from selectTab(0) is unfiltered until the user searches again.
        @Override
        public void onRightTextClick() {
            // 清空搜索内容，重新请求数据
            carNumberInput.setText(AppFlags.lastPlateNumber);
            carportNumberInput.setText("");
            carNumber = null;
            carportNumber = null;
            hideKeyboardIfFocused();
            selectTab(0);
        }
    };

    /**
     * Shared by the five tabs, the search button and the two clear icons, and dispatched by view
     * id. Clearing an input only resets its key; the list is not reloaded until the next search,
     * tab change or refresh.
     */
    public View.OnClickListener tabClickListener = v -> {
        int id = v.getId();
        switch (id) {
            case R.id.fl_tab_all:
                selectTab(0);
                break;
            case R.id.fl_tab_unbind:
                selectTab(1);
                break;
            case R.id.fl_tab_parking:
                selectTab(2);
                break;
            case R.id.fl_tab_unpaid:
                selectTab(3);
                break;
            case R.id.fl_tab_paid:
                selectTab(4);
                break;
            case R.id.tv_search:
                // submitSearch reads the inputs before the keyboard is hidden; if the input is
                // empty, the search stops with a toast, but the keyboard is still hidden.
                submitSearch();
                hideKeyboardIfFocused();
                break;
            case R.id.iv_car_number_clear:
                carNumberInput.setText("");
                carNumber = null;
                break;
            case R.id.iv_carport_number_clear:
                carportNumberInput.setText("");
                carportNumber = null;
                break;
            default:
                break;
        }
    };

    /**
     * Pull-to-refresh restarts from the first page with the current tab and search keys.
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadRecords(true);

    /**
     * Load-more keeps the adapter's items, and onRecordsLoaded appends the next page to them.
     */
    public OnLoadMoreListener loadMoreListener = refreshLayout -> loadRecords(false);

    public IntListener itemClickListener = position -> {
        ParkingOrder item = adapter.getItem(position);
        // A position that has no item is ignored.
        if (item == null) {
            return;
        }
        // Opens the detail screen with the order id, 0 and pageSize, which is 9.
        ActivityLauncher.openOrderDetail(getActivity(), item.getId(), 0, pageSize);
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any change of scroll state, including the start of a drag, runs
            // hideKeyboardIfFocused.
            hideKeyboardIfFocused();
        }
    };

    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reselecting the current type does nothing. The same check swallows the initial
            // selection callback for position 0: it matches the default searchType, so binding the
            // spinner does not trigger a search.
            if (position == searchType) {
                return;
            }
            searchType = position;
            // Only one input row is visible at a time; the row being toggled is the parent of each
            // EditText.
            if (searchType == 0) {
                ((ViewGroup) carNumberInput.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) carportNumberInput.getParent()).setVisibility(View.GONE);
            } else {
                ((ViewGroup) carNumberInput.getParent()).setVisibility(View.GONE);
                ((ViewGroup) carportNumberInput.getParent()).setVisibility(View.VISIBLE);
            }
            // Switching type searches at once with the newly visible input; if that input is
            // empty, submitSearch only shows a toast and the previous keys stay in effect.
            submitSearch();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 绑定视图和事件
     */
    public final void bindViews(View view) {
        topbar = view.findViewById(R.id.topbar);
        tabAll = view.findViewById(R.id.fl_tab_all);
        tabUnbind = view.findViewById(R.id.fl_tab_unbind);
        tabParking = view.findViewById(R.id.fl_tab_parking);
        tabUnpaid = view.findViewById(R.id.fl_tab_unpaid);
        tabPaid = view.findViewById(R.id.fl_tab_paid);
        searchTypeSpinner = view.findViewById(R.id.sp_search_type);
        carNumberInput = view.findViewById(R.id.et_car_number);
        carNumberClear = view.findViewById(R.id.iv_car_number_clear);
        carportNumberInput = view.findViewById(R.id.et_carport_number);
        carportNumberClear = view.findViewById(R.id.iv_carport_number_clear);
        searchButton = view.findViewById(R.id.tv_search);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        recyclerView = view.findViewById(R.id.rv_list);

        // The plate field starts with the last plate and the cursor at its end, but carNumber
        // stays null, so the first load is not filtered by that plate.
        carNumberInput.setText(AppFlags.lastPlateNumber);
        carNumberInput.setSelection(carNumberInput.getText().toString().length());

        // 绑定键盘事件
        KeyboardHelper.bind(carNumberInput);

        // 事件监听
        topbar.setListener(topbarListener);
        tabAll.setOnClickListener(tabClickListener);
        tabUnbind.setOnClickListener(tabClickListener);
        tabParking.setOnClickListener(tabClickListener);
        tabUnpaid.setOnClickListener(tabClickListener);
        tabPaid.setOnClickListener(tabClickListener);
        carNumberClear.setOnClickListener(tabClickListener);
        carportNumberClear.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        // 搜索类型下拉框
        ArrayAdapter<String> statusFilterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_free_spinner_drop, searchTypeLabels);
        statusFilterAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        searchTypeSpinner.setAdapter(statusFilterAdapter);
        searchTypeSpinner.setOnItemSelectedListener(spinnerListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is created each time the view is created; itemClickListener reads this
        // field, so it always uses the current adapter.
        adapter = new ParkingRecordAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Spacing of 10 dp between items, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0));
    }

    // 根据搜索内容搜索
    public final void submitSearch() {
        // Example: "  A123 " in plate mode becomes carNumber "A123" with carportNumber null, and
        // then the first page is requested. An input that is empty after trimming shows a toast
        // and changes nothing.
        if (searchType == 0) {
            String number = carNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                showToast("请输入完整车牌号");
                return;
            }
            this.carNumber = number;
            this.carportNumber = null;
        } else {
            String number = carportNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                showToast("请输入完整泊位号");
                return;
            }
            this.carNumber = null;
            this.carportNumber = number;
        }
        loadRecords(true);
    }

    public final void loadRecords(boolean refresh) {
        // Read by the page-result observer to choose between refresh and load-more completion; a
        // new call made before the previous result arrives overwrites it.
        this.refreshing = refresh;
        if (refresh) {
            // A refresh turns load-more back on, since onRecordsLoaded may have switched it off,
            // and empties the list before the first page arrives.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        // The last argument is always null here.
        viewModel.loadRecords(refresh, tabIndex, carNumber, carportNumber, null);
    }

    /**
     * For values 0 to 4, marks exactly one tab selected, in the order tabAll, tabUnbind,
     * tabParking, tabUnpaid, tabPaid. Any other value still becomes tabIndex but leaves the tab
     * states unchanged. Every call refreshes from the first page.
     */
    public final void selectTab(int tab) {
        tabIndex = tab;
        switch (tab) {
            case 0:
                tabAll.setSelected(true);
                tabUnbind.setSelected(false);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(false);
                tabPaid.setSelected(false);
                break;
            case 1:
                tabAll.setSelected(false);
                tabUnbind.setSelected(true);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(false);
                tabPaid.setSelected(false);
                break;
            case 2:
                tabAll.setSelected(false);
                tabUnbind.setSelected(false);
                tabParking.setSelected(true);
                tabUnpaid.setSelected(false);
                tabPaid.setSelected(false);
                break;
            case 3:
                tabAll.setSelected(false);
                tabUnbind.setSelected(false);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(true);
                tabPaid.setSelected(false);
                break;
            case 4:
                tabAll.setSelected(false);
                tabUnbind.setSelected(false);
                tabParking.setSelected(false);
                tabUnpaid.setSelected(false);
                tabPaid.setSelected(true);
                break;
            default:
                break;
        }
        loadRecords(true);
    }

    public final void onRecordsLoaded(ListResponse<ParkingOrder> response) {
        // An empty or missing page only finishes the running gesture and leaves the list content
        // as it is; a non-null successful response also sets the no-more-data state.
        if (response == null || response.items == null || response.items.size() == 0) {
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

        // A refresh replaces the items and a load-more appends them. In both cases a successful
        // response ends in the no-more-data state, so load-more stays off until the next refresh
        // calls resetNoMoreData. Example: a successful refresh returning 9 items shows those 9 and
        // disables load-more.
        if (refreshing) {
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

    /**
     * Returns true only when an input had focus and hideKeyboardIfFocused acted on it.
     */
    @Override
    public boolean isAvailable() {
        // 隐藏键盘
        return hideKeyboardIfFocused();
    }

}
