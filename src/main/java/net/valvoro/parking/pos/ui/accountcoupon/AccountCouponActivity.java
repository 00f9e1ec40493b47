/*
 * Shows a paged list of coupons for an account and, when opened for an order or a street, lets the
 * user pick or clear one and sends the choice back to the caller. The caller picks the mode
 * through one of the three static starters, and readIntentExtras turns those extras into
 * noOrderContext. loadData then asks RecordViewModel for one of three coupon queries, and the
 * couponListResult observer feeds every answer into showCoupons. The loadingMore flag is shared
 * between loadData and the observer: it records whether the latest request was a refresh, so the
 * right refresh-layout completion is called and the list is either replaced or appended.
 */
package net.valvoro.parking.pos.ui.accountcoupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.viewmodel.pass.RecordViewModel;
import app.viewmodel.pass.RecordViewModelFactory;
import app.ui.adapter.AccountCouponAdapter;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.IntListener;
import app.parking.data.ListResponse;
import app.parking.data.Coupon;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class AccountCouponActivity extends BaseActivity {

    private CommonTopbar topbar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private RecordViewModel viewModel;
    private AccountCouponAdapter adapter;

    /**
     * Set by loadData to the value of its refresh argument, so it is true after a pull-to-refresh
     * or the first load and false after a load-more; the observer and showCoupons read it to
     * choose between finishRefresh and finishLoadMore calls.
     */
    private boolean loadingMore;
    // Neither a street nor an order was given: only the account's coupons are listed
    private boolean noOrderContext;


    /**
     * Account id passed to every coupon query.
     */
    private String id;
    private String orderId;
    /**
     * Coupon currently chosen by the caller; it is highlighted in the adapter and compared against
     * taps to detect deselection.
     */
    private String couponId;
    private String carNumber;
    private String streetId;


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

    private OnRefreshListener refreshListener = refreshLayout -> loadData(true);

    private OnLoadMoreListener loadMoreListener = refreshLayout -> loadData(false);

    private IntListener itemClickListener = new IntListener() {

        @Override
        public void onResult(int position) {
            // getItem may return null, and coupons without an id are ignored, so such taps neither
            // select nor finish.
            Coupon item = adapter.getItem(position);
            if (item == null || TextUtils.isEmpty(item.getCouponId())) {
                return;
            }
            // Tapping the already selected coupon deselects it
            boolean isCancel = item.getCouponId().equals(couponId);
            if (isCancel) {
                showToast("取消选中");
                // Returns a null id, price 0 and an empty description so the caller can clear its
                // coupon.
                finishWithCoupon(null, 0, "");
            } else {
                finishWithCoupon(item.getCouponId(), item.getPrice(), item.getDescription());
            }
        }
    };

    private void readIntentExtras() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        orderId = intent.getStringExtra("orderId");
        couponId = intent.getStringExtra("couponId");
        carNumber = intent.getStringExtra("carNumber");
        streetId = intent.getStringExtra("streetId");
        // True only for the plain start() path: a street query needs a non-null streetId, and an
        // order query needs a non-empty orderId.
        noOrderContext = null == streetId && TextUtils.isEmpty(orderId);

        // Needs the adapter that initView creates, so this method must run after initView.
        adapter.setSelectedCode(couponId);
    }

    private void loadCouponList() {
        viewModel.couponListResult.observe(this, result -> {
            dismissProgressDialog();
            // A code of 0 means the request succeeded; any other code stops the spinner that
            // matches the request type and shows the server message.
            if (result.code == 0) {
                showCoupons(result.data);
            } else {
                if (loadingMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取优惠券列表失败:" + result.message);
            }
        });
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountCouponAdapter();
        recyclerView.setAdapter(adapter);

        // Spaces the rows 10 dp apart, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_coupon);

        viewModel = new ViewModelProvider(this, new RecordViewModelFactory()).get(RecordViewModel.class);


        // Creates the adapter and views that readIntentExtras and loadData use, so it has to come
        // first.
        initView();

        loadCouponList();

        // Sets noOrderContext, which loadData and the listener check below depend on.
        readIntentExtras();

        loadData(true);

        // Tapping is enabled only when the screen was opened for an order or a street; lists
        // opened through start() cannot be tapped.
        if (!noOrderContext || streetId != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter from the RecyclerView before the activity is torn down.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, AccountCouponActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    public static void startForOrder(Activity context, String id, String orderId, String couponId, int requestCode) {
        Intent starter = new Intent(context, AccountCouponActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("orderId", orderId);
        starter.putExtra("couponId", couponId);
        context.startActivityForResult(starter, requestCode);
    }

    public static void startForStreet(Activity context, String id, String carNumber, String streetId, String couponId, int requestCode) {
        Intent starter = new Intent(context, AccountCouponActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("carNumber", carNumber);
        starter.putExtra("streetId", streetId);
        starter.putExtra("couponId", couponId);
        context.startActivityForResult(starter, requestCode);
    }

    private void showCoupons(ListResponse<Coupon> data) {
        // An empty or missing page only ends the spinner; a successful empty response also marks
        // that there is no more data.
        if (data == null || data.items == null || data.items.size() == 0) {
            if (loadingMore) {
                if (data != null && data.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (data != null && data.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }
        if (loadingMore) {
            if (data.success) {
                // After a refresh the list is replaced with this page; after a load-more the page
                // is appended. When success is true the layout is marked as having no more data,
                // which disables further load-more for this list.
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(data.items);
        } else {
            if (data.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(data.items);
        }
    }

    private void loadData(final boolean refresh) {
        // The value is kept for the asynchronous result, which arrives later through the
        // couponListResult observer.
        loadingMore = refresh;
        showProgressDialog();
        if (refresh) {
            // A refresh clears both the no-more-data mark and the current items, so stale rows
            // never mix with the new first page.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        if (noOrderContext) {
            viewModel.loadCoupons(refresh, id);
        } else {
            if (null != streetId) {
                viewModel.loadStreetCoupons(refresh, id, carNumber, streetId);
            } else {
                // The order query gets no refresh flag, so it returns the same request whether it
                // was triggered by a refresh or by a load-more.
                viewModel.loadOrderCoupons(orderId, id);
            }
        }
    }

    private void finishWithCoupon(String couponId, int couponPrice, String couponStr) {
        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponPrice", couponPrice);
        // Only discount-type descriptions are passed back
        intent.putExtra("couponStr", !couponStr.contains("折") ? "" : couponStr);
        // RESULT_OK is used for both choosing and clearing a coupon; the caller tells the two
        // apart by whether couponId is null.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
