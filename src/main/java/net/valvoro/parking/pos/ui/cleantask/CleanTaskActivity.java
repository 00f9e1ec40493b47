/*
 * Shows a paged list of cleaning tasks with two lot filter tabs, pull-to-refresh and load-more,
 * and opens the screens that create and handle tasks. onCreate gets the view model, binds the
 * views and subscribes to dataList before selectTab(0) starts the first load. The subscription has
 * to exist before that load so the first result is received. Every load goes through loadPage,
 * which records the refresh flag in loadMore and asks the view model for a page of the current
 * lotType. Results come back through the observer into handleTaskResult. It reads loadMore to
 * decide whether to replace or append items and which refresh-layout finish call to make.
 */
package net.valvoro.parking.pos.ui.cleantask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ListResponse;
import app.launch.ActivityLauncher;
import app.ui.adapter.CleanTaskAdapter;
import app.cleantask.ui.CleanTaskViewModel;
import app.cleantask.ui.CleanTaskViewModelFactory;
import app.util2.IntListener;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class CleanTaskActivity extends BaseActivity {

    public CommonTopbar topbar;
    public FrameLayout allLotTab;
    public FrameLayout someLotTab;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Button createButton;

    public CleanTaskAdapter adapter;

    public CleanTaskViewModel viewModel;

    /**
     * -1 matches no tab, so selectTab(0) in onCreate always proceeds and loads.
     */
    public int lotType = -1; // 切换标识
    /**
     * Holds the refresh argument of the latest loadPage call: true for a first-page reload, false
     * for a next-page request.
     */
    public boolean loadMore;
    /**
     * Lets onResume skip the resume that follows onCreate, which has already started its own load.
     */
    public boolean firstResume = true;

    public static void start(Context cxt) {
        cxt.startActivity(new Intent(cxt, CleanTaskActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_task);

        viewModel = new ViewModelProvider(this, new CleanTaskViewModelFactory()).get(CleanTaskViewModel.class);

        initView();
        fetchCleanTasks();
        selectTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // 每次回到该页面主动刷新数据（第一次进来不刷新，由 selectTab() 统一加载）
        loadPage(true);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        allLotTab = findViewById(R.id.fl_tab_all_lot);
        someLotTab = findViewById(R.id.fl_tab_some_lot);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        createButton = findViewById(R.id.btn_create);

        topbar.setListener(topbarListener);
        allLotTab.setOnClickListener(tabClickListener);
        someLotTab.setOnClickListener(tabClickListener);
        createButton.setOnClickListener(tabClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before any load, because loadPage(true) clears it.
        adapter = new CleanTaskAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        // 添加item间的间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    public final void fetchCleanTasks() {
        // The observer is tied to this activity's lifecycle, and every result, successful or not,
        // first dismisses the progress dialog that loadPage showed.
        viewModel.dataList.observe(this, t -> {
            dismissProgressDialog();
            if (t.code == 0) {
                handleTaskResult(t.data);
            } else {
                // 结束刷新
                if (loadMore) {
                    // A failure still has to end the running refresh or load-more animation;
                    // loadMore picks which one, the same way handleTaskResult does.
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取清洁任务列表失败:" + t.message);
            }
        });
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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

        @Override
        public void onRightIconClick() {
            // The right icon opens the invite QR code screen, passing true.
            ActivityLauncher.openInviteQrcode(CleanTaskActivity.this, true);
        }
    };

    public View.OnClickListener tabClickListener = view -> {
        int id = view.getId();
        if (id == R.id.fl_tab_all_lot) {
            selectTab(0);
        } else if (id == R.id.fl_tab_some_lot) {
            selectTab(1);
        } else if (id == R.id.btn_create) {
            ActivityLauncher.openCreateCleanTask(this);
        }
    };

    public final void selectTab(int lot) {
        // Tapping the tab that is already selected does nothing, so it causes no reload.
        if (lotType == lot) {
            return;
        }
        lotType = lot;
        switch (lot) {
            case 0:
                allLotTab.setSelected(true);
                someLotTab.setSelected(false);
                break;
            case 1:
                allLotTab.setSelected(false);
                someLotTab.setSelected(true);
                break;
        }
        // Changing the filter always reloads from the first page for the new lotType.
        loadPage(true);
    }

    public OnRefreshListener refreshListener = refreshLayout -> {
        loadPage(true);
    };

    public OnLoadMoreListener loadMoreListener = refreshLayout -> {
        loadPage(false);
    };

    /**
     * 加载数据
     *
     * @param refresh
     */
    public final void loadPage(boolean refresh) {
        // Stored before the request so the observer can tell how to merge the response.
        loadMore = refresh;
        showProgressDialog();

        if (refresh) {
            // Before a reload, the items and the no-more-data state are cleared, so rows or an end
            // marker from the old tab are not shown while the new page loads.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        viewModel.loadTasks(refresh, lotType);
    }

    /**
     * 解析及处理清洁任务详情清表
     *
     * @param task
     */
    public final void handleTaskResult(ListResponse<CleanTaskResponse> task) {
        // With missing or empty items, only the animation is ended: if success is true, the layout
        // is told no more data remains, otherwise it just stops. The adapter is left untouched,
        // and after a refresh it is already empty.
        if (task == null || null == task.items || task.items.size() == 0) {
            if (loadMore) {
                if (task != null && task.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (task != null && task.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            return;
        }

        // For a non-empty page, a refresh replaces the list and a load-more appends to it; the
        // success flag again picks the finish call.
        if (loadMore) {
            if (task.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(task.items);
        } else {
            if (task.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(task.items);
        }
    }

    public IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int index) {
            CleanTaskResponse task = adapter.getItem(index);
            // A task without an id is not opened.
            if (TextUtils.isEmpty(task.getId())) {
                return;
            }

            // The last argument is true when the task has a non-empty processTime.
            ActivityLauncher.openHandleCleanTask(CleanTaskActivity.this, task.getId(),
                    task.getParkcode(), task.getStreetName(), task.getStreetId(),
                    task.getCreateTime(), !TextUtils.isEmpty(task.getProcessTime())
            );
        }
    };

}
