/*
 * Lists payment records in a pull-to-refresh list with paging and opens the detail screen for a
 * tapped record. loadRecords(true) clears the list and starts over, and loadRecords(false) asks
 * the view model for the next page. Both share one result stream, so the loadMore field remembers
 * which kind of request is outstanding. It decides whether the refresh or the load-more indicator
 * is finished, and whether the items replace or extend the adapter's list. onCreate runs one
 * refresh to fill the screen.
 */
package net.valvoro.parking.pos.ui.pospayrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.ListResponse;
import app.parking.data.PosPayItem;
import app.launch.ActivityLauncher;
import app.ui.adapter.PosPayAdapter;
import app.coupon.CouponViewModel;
import app.coupon.CouponViewModelFactory;
import app.util2.IntListener;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class PosPayRecordActivity extends BaseActivity {

    private CouponViewModel viewModel;

    /**
     * Holds the isRefresh flag of the latest loadRecords call: true means a refresh is in flight
     * and false means a page load; both the error branch and showRecords read it.
     */
    private boolean loadMore;

    private CommonTopbar topbar;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PosPayAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PosPayRecordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pos_pay_record);

        viewModel = new ViewModelProvider(this, new CouponViewModelFactory()).get(CouponViewModel.class);

        initView();
        observeRecords();

        loadRecords(true);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter before the activity is destroyed, so the RecyclerView no longer
        // holds it.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PosPayAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void loadRecords(boolean isRefresh) {

        loadMore = isRefresh;

        showProgressDialog();

        // A refresh clears any no-more-data state left by an earlier last page and empties the
        // list before the request, so stale rows never mix with the new first page.
        if (isRefresh) {
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        viewModel.load(isRefresh);
    }

    private void observeRecords() {

        viewModel.couponsLiveData.observe(this, result -> {

            dismissProgressDialog();

            if (result.code == 0) {
                showRecords((ListResponse) result.data);
            } else {

                // On failure only the indicator of the pending request is stopped; the list keeps
                // the rows it already had.
                if (loadMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                showToast("获取优惠券列表失败:" + result.message);
            }
        });
    }

    private void showRecords(ListResponse<PosPayItem> listResponse) {

        // A null or empty response still has to stop the spinning indicator; when the response
        // reports success, it also sets the no-more-data state so that paging stops.
        if (listResponse == null || listResponse.items == null || listResponse.items.size() == 0) {

            if (loadMore) {
                if (listResponse != null && listResponse.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (listResponse != null && listResponse.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            return;
        }

        // A refresh replaces the list and a page load appends to it; in both cases a successful
        // response ends the indicator in the no-more-data state, and an unsuccessful one ends it
        // with a plain finish.
        if (loadMore) {
            if (listResponse.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(listResponse.items);
        } else {
            if (listResponse.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(listResponse.items);
        }
    }

    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * Pull-down and pull-up both go through loadRecords, so the loadMore flag and the progress
     * dialog are set the same way for every request.
     */
    private OnRefreshListener refreshListener = layout -> loadRecords(true);

    private OnLoadMoreListener loadMoreListener = layout -> loadRecords(false);

    private IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int position) {

            // A null item from the adapter is ignored; otherwise the record's id is passed to the
            // detail screen.
            PosPayItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }

            ActivityLauncher.openPosPayDetail(PosPayRecordActivity.this, item.getId());
        }
    };
}
