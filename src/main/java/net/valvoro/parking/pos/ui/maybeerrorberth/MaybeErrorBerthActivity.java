/*
 * Shows a paged, pull-to-refresh list of parking records that may have been marked against the
 * wrong berth, split across two tabs, and lets the user clear such a mark. Tab clicks, refresh and
 * load-more all go through loadData, which asks TicketViewModel for a page. The list result comes
 * back through listLiveData to handleListResult, which fills or extends the adapter and ends the
 * refresh or load-more animation. Clearing goes from an adapter callback that stores processId,
 * through a confirmation dialog, to submitTicket. The result arrives on actionLiveData, which
 * drops the row whose tag matches processId.
 */
package net.valvoro.parking.pos.ui.maybeerrorberth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.ui.adapter.MaybeErrorBerthAdapter;
import app.dialog.BaseDialog;
import app.ticket.viewmodel.TicketViewModel;
import app.ticket.viewmodel.TicketViewModelFactory;
import app.util2.AppFlags;
import app.util2.IntListener;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.parking.data.ListResponse;
import app.parking.data.ParkingRecord3;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MaybeErrorBerthActivity extends BaseActivity {

    public TicketViewModel viewModel;

    public CommonTopbar topBar;
    public FrameLayout unverifiedTab, myVerifyTab;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Button addButton;

    public MaybeErrorBerthAdapter adapter;

    /**
     * Starts at -1 so that the first selectTab(0) from onCreate is not treated as a repeat and
     * does load data.
     */
    public int tabIndex = -1;
    /**
     * Passed only to openOrderDetail when an item with a ticket id is opened. Pages requested here
     * are not sized by it.
     */
    public int pageSize = 16;
    /**
     * Records whether the pending request is a refresh or a load-more. Both observers read it, so
     * a response is matched to whichever request was issued last.
     */
    public boolean refreshing;
    /**
     * Id of the record the user last asked to clear. The dialog submits it, and a successful
     * action removes the adapter row tagged with it.
     */
    public String processId;
    public BaseDialog clearDialog;

    /**
     * 启动可能标错泊位列表页
     *
     * @param cxt The Context
     */
    public static void start(Context cxt) {
        Intent starter = new Intent(cxt, MaybeErrorBerthActivity.class);
        cxt.startActivity(starter);
    }

    /**
     * Builds the confirmation dialog only once and shows that same instance on later calls. The
     * callback therefore always reads the current processId rather than a captured one.
     */
    public final void showClearDialog() {
        if (clearDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("清理标错");
            builder.setContent("您确定清理该泊位标错吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            clearDialog = builder.create(this, -1);
            clearDialog.setCallback(dialogListener);
            clearDialog.setSize(300, 150);
        }
        clearDialog.show();
    }

    public final void observeViewModel() {
        // Any non-zero code counts as a failure. On failure the animation matching the last
        // request is stopped, so the refresh header or load-more footer does not keep spinning.
        viewModel.listLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                ListResponse<ParkingRecord3> response = result.data;
                handleListResult(response);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取车辆出错列表失败:" + result.message);
            }
        });

        // Fires for submitTicket results. On success only the matching row is removed locally, and
        // the list is not reloaded.
        viewModel.actionLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("清除成功");
                adapter.removeByTag(processId);
            } else {
                showToast("获取车辆出错列表失败:" + result.message);
            }
        });
    }

    public final void initView() {
        topBar = findViewById(R.id.topbar);
        unverifiedTab = findViewById(R.id.fl_tab_unverify);
        myVerifyTab = findViewById(R.id.fl_tab_my_verify);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        addButton = findViewById(R.id.btn_add);

        topBar.setListener(topBarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        // The list starts with one span. handleListResult switches it to two columns once
        // non-empty data arrives, and loadData resets it to one on each refresh.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new MaybeErrorBerthAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setListener(processIdListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), DensityUtil.dpToPx(5)));


        unverifiedTab.setOnClickListener(tabClickListener);
        myVerifyTab.setOnClickListener(tabClickListener);
        // The add button shares the tab listener, which tells the two apart by view id.
        addButton.setOnClickListener(tabClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one passed to openAddErrorBerth. When that screen returns
        // RESULT_OK, the list reloads from the first page.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            loadData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maybe_error_berth);
        ViewModelProvider.Factory factory = new TicketViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(TicketViewModel.class);
        initView();
        observeViewModel();
        // Must come after initView and observeViewModel, because loadData uses the adapter and
        // refresh layout and its result must already have an observer.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * 切换不同的标签（重复选择当前标签不会重新加载数据）
     *
     * @param index 标签下标
     */
    public final void selectTab(int index) {
        // With tabIndex 0 already selected, a second tap on tab 0 returns here without a reload.
        // Indexes other than 0 or 1 still set tabIndex and load, but leave both tabs' selected
        // state unchanged.
        if (tabIndex == index) {
            return;
        }
        tabIndex = index;
        switch (index) {
            case 0:
                unverifiedTab.setSelected(true);
                myVerifyTab.setSelected(false);
                break;
            case 1:
                unverifiedTab.setSelected(false);
                myVerifyTab.setSelected(true);
                break;
        }
        loadData(true);
    }

    /**
     * With items present, a true success flag ends with no more data, and a false one just ends
     * the animation. For example, a refresh with 5 items and success true replaces the list and
     * disables further load-more. With no items or a null result, only the animation ends and the
     * adapter is untouched.
     */
    public final void handleListResult(ListResponse<ParkingRecord3> result) {
        boolean hasData = result != null &&
                result.items != null &&
                result.items.size() != 0;
        if (hasData) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Switching to two columns happens only when rows arrive. An empty response leaves the
            // single span that loadData set.
            manager.setSpanCount(2);

            if (refreshing) {
                if (result.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
                adapter.setItems(result.items);
            } else {
                if (result.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.appendItems(result.items);
            }
        } else {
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
     * A refresh clears existing rows, resets to one span and re-enables load-more before
     * requesting. A load-more keeps current rows so the response is appended.
     */
    public final void loadData(boolean isRefresh) {
        refreshing = isRefresh;
        showProgressDialog();
        if (refreshing) {
            // Undoes an earlier finish-with-no-more-data. Without it, load-more would stay
            // disabled after a refresh.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanCount(1);
        }
        // The same flag tells the view model whether to start from the first page. tabIndex
        // selects which tab's data to fetch.
        viewModel.loadTicketPage(refreshing, tabIndex);
    }

    public CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            // The right icon acts as a manual refresh of the current tab.
            loadData(true);
        }
    };

    public View.OnClickListener tabClickListener = v -> {
        int id = v.getId();
        switch (id) {
            case R.id.fl_tab_unverify: {
                selectTab(0);
                break;
            }
            case R.id.fl_tab_my_verify: {
                selectTab(1);
                break;
            }
            case R.id.btn_add:
                // 101 is checked again in onActivityResult to trigger a reload.
                ActivityLauncher.openAddErrorBerth(this, 101);
                break;
        }
    };

    public OnRefreshListener refreshListener = refreshLayout -> {
        loadData(true);
    };

    public OnLoadMoreListener loadMoreListener = refreshLayout -> {
        loadData(false);
    };

    /**
     * Stores the id before showing the dialog, because the dialog's confirm button reads the field
     * rather than receiving the id.
     */
    public MaybeErrorBerthAdapter.OnClearErrorListener processIdListener = id -> {
        processId = id;
        showClearDialog();
    };

    public BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onRightClick(String content) {
            // An empty id only shows a toast and sends no request.
            if (TextUtils.isEmpty(processId)) {
                showToast("处理id为空");
            } else {
                showProgressDialog();
                viewModel.submitTicket(processId);
            }
        }

        @Override
        public void onLeftClick() {

        }
    };

    public IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int index) {
            ParkingRecord3 item = adapter.getItem(index);
            // Items without an image URL are ignored. Of the rest, those without a ticket id open
            // the picture record screen, and the others open the order detail.
            if (item == null || TextUtils.isEmpty(item.getImgUrl())) {
                return;
            }
            String ticketId = item.getTicketId();
            if (TextUtils.isEmpty(ticketId)) {
                ActivityLauncher.openPicRecord(MaybeErrorBerthActivity.this,
                        item.getRecordId(),
                        item.getCarportNumber(),
                        item.getPlateNumber(),
                        item.getBerthCode(),
                        item.getStreetName(),
                        item.getInTime(),
                        AppFlags.isRecognizing);
            } else {
                ActivityLauncher.openOrderDetail(MaybeErrorBerthActivity.this,
                        item.getRecordId(),
                        0,
                        pageSize);
            }
        }
    };
}
