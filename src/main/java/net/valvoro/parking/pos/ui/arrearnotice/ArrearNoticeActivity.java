/*
 * Lists arrears notices under three tabs: open notices, completed notices, and the user's own
 * completed notices, with paging and a detail page for each item. selectTab records the tab and
 * reloads page one. loadData calls MaterialViewModel for that tab, and the noticeListResult
 * observer passes the answer to showArrears, which either replaces or appends rows. Loading starts
 * in onResume rather than onCreate, so returning from a detail page refreshes the current tab.
 * loadingMore is shared between loadData and the result handling, just as in the coupon list.
 */
package net.valvoro.parking.pos.ui.arrearnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.adapter.ArrearNoticeAdapter;
import app.launch.material.MaterialViewModel;
import app.launch.material.MaterialViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.IntListener;
import app.parking.data.UserInfo;
import app.parking.data.ListResponse;
import app.launch.ActivityLauncher;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class ArrearNoticeActivity extends BaseActivity {

    private CommonTopbar topbar;
    private FrameLayout tabUncomplete;
    private FrameLayout tabCompleted;
    private FrameLayout tabMyComplete;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MaterialViewModel viewModel;
    private ArrearNoticeAdapter adapter;

    /**
     * Holds the refresh argument of the latest loadData call: true for page one, false for a
     * load-more. It decides which refresh-layout completion runs and whether rows are replaced or
     * appended.
     */
    private boolean loadingMore;
    /**
     * Starts at -1 so that the first selectTab(0) is not skipped by the same-tab check.
     */
    private int currentTab = -1;

    /**
     * Lets onResume tell the first display apart from a return to this screen.
     */
    private boolean firstLoad = true;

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

    private View.OnClickListener tabClickListener = view -> {
        int id = view.getId();
        switch (id) {
            case R.id.fl_tab_uncomplete:
                selectTab(0);
                break;
            case R.id.fl_tab_completed:
                selectTab(1);
                break;
            case R.id.fl_tab_my_complete:
                selectTab(2);
                break;
        }
    };

    private OnRefreshListener refreshListener = refreshLayout -> loadData(true);

    private OnLoadMoreListener loadMoreListener = refreshLayout -> loadData(false);

    private IntListener itemClickListener = position -> {
        UserInfo data = adapter.getItem(position);
        // Items at level 2 do not open a detail page
        if (data == null || data.getLevel() == 2) {
            return;
        }
        // Opens the detail page with the item id and a flag that is true only for level-1 items;
        // for example a level-0 item opens with false.
        ActivityLauncher.openArrearNoticeDetail(this, data.getId(), data.getLevel() == 1);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrear_notice);


        viewModel = new ViewModelProvider(this, new MaterialViewModelFactory()).get(MaterialViewModel.class);

        initView();
        loadArrearList();
    }

    @Override
    protected void onDestroy() {
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume selects tab 0, which loads its first page. Later resumes, such as
        // coming back from a detail page, reload the current tab from page one.
        if (firstLoad) {
            firstLoad = false;
            selectTab(0);
        } else {
            loadData(true);
        }
    }

    private void selectTab(int tab) {
        // Tapping the tab that is already selected does nothing, so it does not trigger a reload.
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        // Exactly one tab frame is marked selected, which drives its selected-state drawing.
        switch (tab) {
            case 0:
                tabUncomplete.setSelected(true);
                tabCompleted.setSelected(false);
                tabMyComplete.setSelected(false);
                break;
            case 1:
                tabUncomplete.setSelected(false);
                tabCompleted.setSelected(true);
                tabMyComplete.setSelected(false);
                break;
            case 2:
                tabUncomplete.setSelected(false);
                tabCompleted.setSelected(false);
                tabMyComplete.setSelected(true);
                break;
        }
        loadData(true);
    }

    private void loadArrearList() {
        viewModel.noticeListResult.observe(this, result -> {
            dismissProgressDialog();
            // A code of 0 means the request succeeded; otherwise the spinner that matches the
            // request type is stopped and the server message is shown.
            if (result.code == 0) {
                showArrears(result.data);
            } else {
                if (loadingMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取催缴列表失败:" + result.message);
            }
        });
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        tabUncomplete = findViewById(R.id.fl_tab_uncomplete);
        tabCompleted = findViewById(R.id.fl_tab_completed);
        tabMyComplete = findViewById(R.id.fl_tab_my_complete);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArrearNoticeAdapter();
        // The click listener is set before the adapter is attached, so every row can be tapped
        // from the first load.
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

        tabUncomplete.setOnClickListener(tabClickListener);
        tabCompleted.setOnClickListener(tabClickListener);
        tabMyComplete.setOnClickListener(tabClickListener);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ArrearNoticeActivity.class));
    }

    private void showArrears(ListResponse<UserInfo> data) {
        // An empty or missing page only stops the spinner; when the response still reports
        // success, the list is also marked as having no more data.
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
        // A first page replaces the rows and a load-more page is appended. When success is true
        // the layout is marked as having no more data, which disables further load-more on this
        // tab until the next refresh resets it.
        if (loadingMore) {
            if (data.success) {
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
        loadingMore = refresh;
        showProgressDialog();
        if (refresh) {
            // Clears the no-more-data mark and the old rows, so a tab switch never shows the
            // previous tab's notices.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        // Tab 2 lists the current user's own notices
        if (currentTab == 2) {
            viewModel.loadMyNotices();
        } else {
            viewModel.loadNotices(currentTab);
        }
    }
}
