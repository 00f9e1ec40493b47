/*
 * Shows a paged list of history records split across three tabs, fed by a WaitHistoryViewModel
 * whose historyLiveData delivers each page. Tab clicks, pull-to-refresh and load-more all go
 * through loadData, which records in refreshing whether the request is a refresh and asks the view
 * model for records of the selected tab. The single observer registered in fetchHistory reads that
 * flag to decide whether to finish the refresh or the load-more animation and whether to replace
 * or append adapter items. onCreate must bind views and subscribe before selecting the first tab,
 * because selecting a tab starts the first load.
 */
package net.valvoro.parking.pos.ui.waithistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui.adapter.WaitHistoryAdapter;
import app.wait.history.WaitHistoryViewModel;
import app.wait.history.WaitHistoryViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.parking.data.ListResponse;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.WaitHistoryResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * @description 工单历史列表页面
 */
public class WaitHistoryActivity extends BaseActivity {

    /** 顶部导航栏 */
    public CommonTopbar topbar;
    /** Tab1 */
    public FrameLayout tabOne;
    /** Tab2 */
    public FrameLayout tabTwo;
    /** Tab3 */
    public FrameLayout tabThree;
    /** 下拉刷新和加载更多 */
    public SmartRefreshLayout refreshLayout;
    /** 列表 */
    public RecyclerView listView;
    /** 适配器 */
    public WaitHistoryAdapter adapter;

    /** ViewModel */
    public WaitHistoryViewModel viewModel;
    /** 标记当前加载是否为刷新 */
    public boolean refreshing;
    /** 当前选中的 Tab */
    public int selectedTab = -1;

    /**
     * Starts this screen with a plain intent; the activity reads no extras.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, WaitHistoryActivity.class);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up every child view by id.
        setContentView(R.layout.activity_wait_history);
        // 初始化ViewModel
        viewModel = new ViewModelProvider(this, new WaitHistoryViewModelFactory())
                .get(WaitHistoryViewModel.class);

        // 初始化View
        initView();
        // 订阅数据
        fetchHistory();
        // 选中第1个
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter from the RecyclerView before the base teardown runs, so the list
        // holds no adapter once the activity is destroyed.
        listView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    public final void initView() {
        // These ids must exist in activity_wait_history; selectTab and the observer use these
        // fields without null checks.
        topbar = findViewById(R.id.topbar);
        tabOne = findViewById(R.id.fl_tab_1);
        tabTwo = findViewById(R.id.fl_tab_2);
        tabThree = findViewById(R.id.fl_tab_3);
        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        tabOne.setOnClickListener(tabClickListener);
        tabTwo.setOnClickListener(tabClickListener);
        tabThree.setOnClickListener(tabClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        // 设置Adapter
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WaitHistoryAdapter();
        listView.setAdapter(adapter);
        // Items are separated by a decoration sized 10 dp, converted to pixels through
        // DensityUtil.dpToPx.
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    /**
     * 选择Tab
     *
     * @param index Tab索引
     */
    public final void selectTab(int index) {
        // Re-selecting the current tab does nothing, so tapping it twice does not reload;
        // selectedTab starts at -1, so the selectTab(0) call in onCreate always passes this check.
        if (selectedTab == index) {
            return;
        }
        selectedTab = index;
        // Only indexes 0 to 2 change which tab frame is selected; any other index is still stored
        // in selectedTab and still reloads, with the tab selection left as it was.
        switch (selectedTab) {
            case 0:
                tabOne.setSelected(true);
                tabTwo.setSelected(false);
                tabThree.setSelected(false);
                break;
            case 1:
                tabOne.setSelected(false);
                tabTwo.setSelected(true);
                tabThree.setSelected(false);
                break;
            case 2:
                tabOne.setSelected(false);
                tabTwo.setSelected(false);
                tabThree.setSelected(true);
                break;
        }
        // 选中Tab，然后刷新
        adapter.setTimeType(selectedTab);
        // After the adapter receives the tab index through setTimeType, a full refresh clears the
        // list and requests the first page for that tab.
        loadData(true);
    }

    /**
     * 获取工单列表
     */
    public final void fetchHistory() {
        // The observer is bound to this activity's lifecycle, so results arrive only while it is
        // started; every result first hides the progress dialog that loadData opened.
        viewModel.historyLiveData.observe(this, result -> {
            dismissProgressDialog();
            // A code of 0 means the request succeeded; any other code stops whichever animation
            // matches the pending refreshing flag and shows the returned message in a toast.
            if (result.code == 0) {
                onHistoryLoaded(result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取工单列表失败:" + result.message);
            }
        });
    }

    /**
     * 工单列表更新
     *
     * @param result 工单列表数据
     */
    public final void onHistoryLoaded(ListResponse<WaitHistoryResponse> result) {
        // A non-empty page replaces the list on refresh and is appended on load-more; in both
        // modes result.success being true marks that no more data remain, so the layout stops
        // offering load-more.
        if (result != null && result.items != null && result.items.size() != 0) {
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
        } else {
            // An empty or null page leaves the adapter unchanged; a null result is handled like
            // success being false, so the animation ends without marking the end of the data.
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
        }
    }

    /**
     * @description TopBar 事件监听
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * @description Tab 点击监听
     */
    public View.OnClickListener tabClickListener = v -> {
        // Maps the clicked frame's id to its tab index; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.fl_tab_1:
                selectTab(0);
                break;
            case R.id.fl_tab_2:
                selectTab(1);
                break;
            case R.id.fl_tab_3:
                selectTab(2);
                break;
            default:
                break;
        }
    };

    /**
     * @description 刷新监听
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadData(true);

    /**
     * @description 加载更多监听
     */
    public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMoreListener = refreshLayout -> loadData(false);

    /**
     * 加载数据
     *
     * @param refresh 是否刷新
     */
    public final void loadData(boolean refresh) {
        // The flag is stored before the request because the shared observer reads it later to
        // choose between refresh and load-more handling.
        refreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // On refresh, the no-more-data state left from the previous tab or list is cleared,
            // and the adapter is emptied with setData(null) before the first page is requested.
            refreshLayout.resetNoMoreData();
            adapter.setData(null);
        }
        viewModel.loadRecords(refresh, selectedTab);
    }
}
