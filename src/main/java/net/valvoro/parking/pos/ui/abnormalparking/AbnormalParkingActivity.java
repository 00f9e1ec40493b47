/*
 * Lists abnormal parking records in a pull-to-refresh list, filtered by a typed keyword and a
 * status chosen in a spinner. Every load goes through loadData, which records whether it is a
 * refresh, empties the list on refresh and asks RecordListViewModel for records. Results arrive
 * through recordsLiveData at onListLoaded, which closes the refresh or load-more indicator and
 * then replaces or appends adapter rows. initView must run before observeList and before any
 * loadData call, because both use the views and adapter it creates. Tapping a row opens the detail
 * screen for that record's order id.
 */
package net.valvoro.parking.pos.ui.abnormalparking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.record.RecordListViewModel;
import app.record.RecordListViewModelFactory;
import app.ui.adapter.AbnormalInfoAdapter;
import app.util2.IntListener;
import app.parking.pos.common.util.KeyboardUtil;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.parking.data.ListResponse;
import app.parking.data.VehicleInfo;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class AbnormalParkingActivity extends BaseActivity {
    /**
     * Spinner labels, indexed by searchType. getStatusCode turns each index into a server status
     * code, so this order must stay in step with that switch.
     */
    public static final String[] STATUS_NAMES = new String[]{"全部", "待受理", "已挂起", "待处理", "已取消", "已处理"};

    /**
     * Search text taken only when search() runs. It stays null until the first search, and editing
     * the field without tapping search does not change later loads.
     */
    public String keyword;
    public int searchType = 0;
    /**
     * Written by loadData and read later by onListLoaded to tell whether a result answers a
     * refresh or a load-more. A newer call overwrites it.
     */
    public boolean refreshing;

    public CommonTopbar topBar;
    public EditText carportNumberEdit;
    public ImageView clearIcon;
    public TextView searchView;
    public Spinner searchTypeSpinner;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Button uploadButton;

    public RecordListViewModel viewModel;

    public AbnormalInfoAdapter adapter;

    public CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightIconClick() {
            // Reloads from a cleared list with the stored keyword and status. It does not re-read
            // the edit text.
            hideKeyboard();
            loadData(true);
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * Pull-to-refresh clears and reloads, while the load-more swipe keeps existing rows and lets
     * onListLoaded append the new ones.
     */
    public OnRefreshListener refreshListener = layout -> loadData(true);

    public OnLoadMoreListener loadMoreListener = layout -> loadData(false);

    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_carport_number_clear:
                carportNumberEdit.setText("");
                break;
            case R.id.tv_search:
                // search() takes the trimmed text into keyword and starts a refresh before the
                // keyboard is hidden.
                search();
                hideKeyboardIfFocused();
                break;
            case R.id.sp_search_type:
                hideKeyboardIfFocused();
                break;
            case R.id.btn_upload:
                ActivityLauncher.openUploadAbnormal(this);
                break;
        }
    };

    public IntListener itemClickListener = position -> {
        VehicleInfo message = adapter.getItem(position);
        // Returns without opening anything when the adapter gives no item for the position, so the
        // detail screen is never opened without an order id.
        if (message == null) {
            return;
        }
        ActivityLauncher.openAbnormalDetail(this, message.getOrderId());
    };

    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only stores the new index and starts no reload. The chosen status takes effect on
            // the next search, refresh, right-icon tap or resume.
            if (position == searchType) {
                return;
            }
            searchType = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll state change hides the keyboard, so a drag on the list dismisses it.
            hideKeyboard();
        }
    };

    private void hideKeyboard() {
        hideKeyboardIfFocused();
    }

    public final void hideKeyboardIfFocused() {
        // Only acts when the plate edit text has focus, which makes it harmless to call from
        // pause, scroll and spinner touches.
        if (carportNumberEdit.hasFocus()) {
            KeyboardUtil.hideSoftInput(this, carportNumberEdit);
        }
    }

    public final void search() {
        keyword = carportNumberEdit.getText().toString().trim();
        loadData(true);
    }

    public final void initView() {
        topBar = findViewById(R.id.topbar);
        carportNumberEdit = findViewById(R.id.et_carport_number);
        clearIcon = findViewById(R.id.iv_carport_number_clear);
        searchView = findViewById(R.id.tv_search);
        searchTypeSpinner = findViewById(R.id.sp_search_type);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        uploadButton = findViewById(R.id.btn_upload);

        topBar.setListener(topBarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AbnormalInfoAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

        recyclerView.addOnScrollListener(scrollListener);

        // The same item layout serves both the closed spinner and its drop-down rows.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(AbnormalParkingActivity.this
                , R.layout.item_free_spinner_drop
                , STATUS_NAMES);
        spinnerAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        searchTypeSpinner.setAdapter(spinnerAdapter);
        searchTypeSpinner.setOnItemSelectedListener(spinnerListener);
        // Returns false so the touch is not consumed and the spinner still opens its drop-down
        // after the keyboard is hidden.
        searchTypeSpinner.setOnTouchListener((v, event) -> {
            hideKeyboardIfFocused();
            return false;
        });

        clearIcon.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);
        uploadButton.setOnClickListener(clickListener);
    }

    public final void observeList() {
        viewModel.recordsLiveData.observe(this, result -> {
            // Dismisses the progress dialog that loadData showed, on success and on failure alike.
            // A code of 0 means success.
            dismissProgressDialog();
            if (result.code == 0) {
                onListLoaded((ListResponse) result.data);
            } else {
                showToast("获取异常列表失败:" + result.message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_parking);

        viewModel = new ViewModelProvider(this
                , new RecordListViewModelFactory()).get(RecordListViewModel.class);

        initView();
        observeList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the list is fresh after the
        // upload or detail screens close.
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboardIfFocused();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AbnormalParkingActivity.class);
        context.startActivity(intent);
    }

    public final void onListLoaded(ListResponse<VehicleInfo> result) {
        // Null, missing or empty items only close whichever indicator is active. A success flag
        // additionally marks that no more data exists.
        if (result == null || result.items == null || result.items.size() == 0) {
            if (refreshing) {
                if (result != null && result.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (result != null && result.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            // With items, a refresh replaces the adapter contents and a load-more appends to them
            // after the indicator is closed.
            if (refreshing) {
                if (result.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
                adapter.setData(result.items);
            } else {
                if (result.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.appendItems(result.items);
            }
        }
    }

    // Maps the spinner position to the status code sent to the server; "all" sends none.
    public final String getStatusCode() {
        // Example: searchType 3 returns "1", and searchType 5 returns "3". Position 0 falls to
        // default.
        switch (searchType) {
            case 1:
                return "0";
            case 2:
                return "2";
            case 3:
                return "1";
            case 4:
                return "5";
            case 5:
                return "3";
            default:
                return null;
        }
    }

    public final void loadData(boolean refresh) {
        // Must be set before the request so the observer knows whether to replace or append when
        // the result arrives.
        refreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // Clears the no-more-data mark left by an earlier load so load-more works again, and
            // empties the adapter so old rows do not show under a new filter.
            refreshLayout.resetNoMoreData();
            adapter.setData(null);
        }
        // A null status from getStatusCode is passed straight to the view model for the "all"
        // choice.
        String statusCode = getStatusCode();
        viewModel.loadRecords(refresh, keyword, statusCode);
    }

}
