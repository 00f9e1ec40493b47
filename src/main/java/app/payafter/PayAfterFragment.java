/*
 * Shows pay-after parking orders in a paged list with pull-to-refresh and load-more. Every load
 * goes through loadData, which records in refreshing whether it is a refresh and asks
 * PayAfterViewModel for a page. The observer set up in observeData then finishes the matching
 * SmartRefreshLayout animation and fills or extends the adapter. A refresh runs when the view is
 * created, on each resume while the fragment is visible, and whenever it is shown again.
 */
package app.payafter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import g.a.a.a.base.ProgressFragment;

import app.launch.ActivityLauncher;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.ui.adapter.PayAfterAdapter;
import app.util2.IntListener;
import app.util2.LogUtil;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class PayAfterFragment extends ProgressFragment {
    /**
     * This is not the request size, which PayAfterViewModel fixes at 10; it is only passed on to
     * openOrderDetail.
     */
    public int pageSize = 7;
    // 是否正在刷新
    public boolean refreshing;
    public CommonTopbar topbar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public Button replyButton;
    public PayAfterAdapter adapter;
    public PayAfterViewModel viewModel;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            ActivityLauncher.openMyCharge(getActivity());
        }
        @Override
        public void onLeftTextClick() {}
        @Override
        public void onRightIconClick() {}
        @Override
        public void onRightTextClick() {}
    };

    public View.OnClickListener replyClickListener = (v) -> {
        // Only the reply button's id triggers this handler; openAllReply receives null and -1.
        if (v.getId() == R.id.btn_all_reply) {
            ActivityLauncher.openAllReply(getActivity(), null, -1);
        }
    };

    public OnRefreshListener refreshListener = (layout) -> loadData(true);

    public OnLoadMoreListener loadMoreListener = (layout) -> loadData(false);

    /**
     * A position with no item is ignored; otherwise the order detail opens with the order id, 1
     * and pageSize.
     */
    public IntListener itemClickListener = (pos) -> {
        ParkingOrder vo = adapter.getItem(pos);
        if (vo == null) return;
        ActivityLauncher.openOrderDetail(getActivity(),
                vo.getId(), 1, pageSize);
    };

    public final void initViews(View view) {
        topbar = view.findViewById(R.id.topbar);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        listView = view.findViewById(R.id.rv_list);
        replyButton = view.findViewById(R.id.btn_all_reply);

        topbar.setListener(topbarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PayAfterAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpaceItemDecoration(
            DensityUtil.dpToPx(10), 0.0F));

        replyButton.setOnClickListener(replyClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.logParkingDebug("PayAfterFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_pay_after, container,
                false);
        PayAfterViewModelFactory factory = new PayAfterViewModelFactory();
        // Scoped to this fragment, so the ViewModel and its cursor survive view recreation; the
        // provider only calls the factory when no instance exists yet.
        viewModel = new ViewModelProvider(this, factory).get(PayAfterViewModel.class);
        // Views and the adapter must exist before observing and loading, because the observer and
        // loadData both use refreshLayout and adapter.
        initViews(view);
        observeData();
        loadData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter field outlives the view; detaching the adapter lets the old RecyclerView be
        // released.
        listView.setAdapter(null);
        super.onDestroyView();
    }

    public final void loadData(boolean refresh) {
        // Must be set before the request so the observer finishes the right animation. A second
        // load started before the first returns overwrites it.
        refreshing = refresh;
        if (refresh) {
            // A refresh re-enables load-more after an earlier no-more-data state and empties the
            // list before the new page arrives.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        // The fee argument is always null from this screen.
        viewModel.loadPage(refresh, null);
    }

    public final void observeData() {
        // Bound to the view lifecycle, so the observer is removed with the view and added again
        // for each new view.
        viewModel.pageLiveData.observe(getViewLifecycleOwner(), (data) -> {
            if (data.code == 0) {
                renderPage(data.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取事后付款失败:" + data.message);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreateView, so on first display both places request a refresh.
        if (!isHidden()) {
            loadData(true);
        }
    }

    /**
     * An empty or null page only ends the animation. success true ends it with no-more-data, which
     * disables load-more until the next refresh. For example, a load-more that returns 10 items
     * with success false appends them and keeps load-more enabled, while an empty page with
     * success true ends the list.
     */
    public final void renderPage(ListResponse<ParkingOrder> page) {
        if (page == null || page.items == null || page.items.size() == 0) {
            if (refreshing) {
                if (page != null && page.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (page != null && page.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }

        // A refresh replaces the adapter's items, whereas a load-more appends the new page to
        // them.
        if (refreshing) {
            if (page.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(page.items);
        } else {
            if (page.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(page.items);
        }
    }
}
