/*
 * Lists the operator's charge records in a pull-to-refresh, paged list, optionally filtered by a
 * plate typed into the input block. requestRecords records whether the request is a refresh in
 * loadingMore, clears the list for a refresh, and asks RecordViewModel for data. The records
 * observer hands each page to onRecordsLoaded, which ends the matching refresh or load-more
 * animation and then replaces or appends the adapter data. Tapping a row opens the payment detail
 * for that order. The plate keyboard is hidden on pause, on search and on any scroll.
 */
package net.valvoro.parking.pos.ui.payafter.mycharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.ui.adapter.ChargeAdapter;
import app.parking.pos.client.ui.payafter.record.RecordViewModel;
import app.parking.pos.client.ui.payafter.record.RecordViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.AppFlags;
import app.util2.LogUtil;
import app.util2.IntListener;
import app.parking.data.ChargeItem;
import app.parking.data.ListResponse;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 我的收费
 */
public class MyChargeActivity extends BaseActivity {
    public CommonTopbar topbar;
    public CardNumberInputBlock carNumberInput;
    public Button searchButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ChargeAdapter adapter;

    /**
     * Holds the isRefresh flag of the pending request: true means the list is replaced and the
     * refresh animation ends, false means the page is appended and load-more ends.
     */
    public boolean loadingMore;
    /**
     * Null means no plate filter; searchCars sets it and resetInput clears it.
     */
    public String searchCarNumber;

    public RecordViewModel viewModel;

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, MyChargeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_charge);
        viewModel = new ViewModelProvider(this, new RecordViewModelFactory()).get(RecordViewModel.class);
        initView();
        observeRecords();

        // The first load is a refresh with no plate filter.
        requestRecords(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        clearInput();
    }

    public final void clearInput() {
        carNumberInput.hideKeyboards();
    }

    /**
     * Restores the last plate with the cursor at its end, so a seven-character plate gets focus
     * index 7, and drops the search filter.
     */
    public final void resetInput() {
        carNumberInput.setOriNumber(AppFlags.lastPlateNumber);
        carNumberInput.setFocusIndex(AppFlags.lastPlateNumber.length());
        searchCarNumber = null;
    }

    public final void searchCars() {
        // The plate is captured only at search time; later edits do not affect paging until the
        // next search.
        String number = carNumberInput.getCarNumber();
        LogUtil.logParkingDebug("search:" + number);
        searchCarNumber = number;
        clearInput();
        requestRecords(true);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carNumberInput = findViewById(R.id.car_input_block);
        searchButton = findViewById(R.id.btn_search);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        topbar.setListener(topbarListener);
        carNumberInput.setListener(inputListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        searchButton.setOnClickListener(clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChargeAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
        recyclerView.addOnScrollListener(scrollListener);

        // Prefills the input with the last plate and puts the cursor after its final character.
        carNumberInput.setOriNumber(AppFlags.lastPlateNumber);
        carNumberInput.setFocusIndex(AppFlags.lastPlateNumber.length());
    }

    public final void observeRecords() {
        viewModel.records.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                onRecordsLoaded((ListResponse<ChargeItem>) result.data);
            } else {
                // A failure ends whichever animation matches the pending request kind.
                if (loadingMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取我的收费列表失败:" + result.message);
            }
        });
    }

    public final void onRecordsLoaded(ListResponse<ChargeItem> result)  {
        // With no items, only the animation is ended. A success flag ends it in the no-more-data
        // state, while a missing or unsuccessful response ends it normally.
        if (result == null || result.items == null || result.items.size() == 0) {
            if (loadingMore) {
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
            return;
        }
        // With items, success again selects the no-more-data ending. A refresh then replaces the
        // adapter data, and a load-more appends to it.
        if (loadingMore) {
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

    // A refresh replaces the list; otherwise the next page is appended
    public final void requestRecords(boolean isRefresh) {
        // Must be set before the request, because the observer reads it to choose between
        // replacing and appending.
        loadingMore = isRefresh;
        if (isRefresh) {
            // Clears any earlier no-more-data state so loading more works again, and empties the
            // list before the new first page arrives.
            refreshLayout.resetNoMoreData();
            adapter.setData(null);
        }
        // The plate colour is always read from the input, even when searchCarNumber is null.
        viewModel.loadRecords(isRefresh, searchCarNumber, carNumberInput.getPlateColor());
    }

    /**
     * The search button is enabled only while the input reports a valid plate.
     */
    public CardNumberInputBlock.ValidityListener inputListener = valid -> {
        searchButton.setEnabled(valid);
    };

    public IntListener itemClickListener = idx -> {
        ChargeItem item = adapter.getItem(idx);
        // Taps on positions with no item are ignored.
        if (item == null) {
            return;
        }
        ActivityLauncher.openPayDetail(this, item.getOrderId(), -1);
    };

    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_search:
                searchCars();
                break;
        }
    };

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            // The right icon resets the plate and filter, then reloads from the first page.
            resetInput();
            requestRecords(true);
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * A pull-down reloads from the first page, and a pull-up fetches the next page.
     */
    public OnRefreshListener refreshListener = layout -> requestRecords(true);

    public OnLoadMoreListener loadMoreListener = layout -> requestRecords(false);

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Any scroll state change hides the plate keyboard.
            super.onScrollStateChanged(view, newState);
            clearInput();
        }
    };

    @Override
    public void onDestroy() {
        // Detaching the adapter lets the RecyclerView drop its views and its adapter observer
        // before the activity is torn down.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }
}
