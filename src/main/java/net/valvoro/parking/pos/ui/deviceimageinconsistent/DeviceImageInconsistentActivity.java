/*
 * Shows a list of work orders split into two status tabs, with pull-to-refresh, paging and a batch
 * mode for handing selected orders on. onCreate registers with EventBus, builds the ViewModel,
 * wires the listeners in initView, subscribes in observeData and then calls selectTab(0), which
 * triggers the first load. Each load goes through refreshData, which records in refreshing whether
 * it is a refresh or a page append. The records observer later reads that flag to choose which
 * refresh-layout finish call to make. The selectedIds set is shared by the check listener,
 * select-all and the two transfer paths, and a successful transfer reloads the list.
 */
package net.valvoro.parking.pos.ui.deviceimageinconsistent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.ActivityLauncher;
import app.parking.record.ParkRecordViewModel;
import app.parking.record.ParkRecordViewModelFactory;
import app.dialog.BaseDialog;
import app.ui.adapter.WorkOrderAdapter2;
import app.parking.pos.core.ui.event.WorkOrderRefreshEvent;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.IntListener;
import app.parking.data.OrderInfo;
import app.parking.data.ListResponse;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 秒图不一致工单列表页
 */
public class DeviceImageInconsistentActivity extends BaseActivity {

    /**
     * Starts at -1 so that the first selectTab(0) is not skipped as a repeat. It is sent as a
     * string to loadRecords, and onRightTextClick also treats the value 2 as a non-batch tab.
     */
    public int tabIndex = -1;//未处理，已处理0，1
    /**
     * Set by refreshData and read when results arrive, so a failed or empty response closes the
     * matching spinner (refresh or load-more).
     */
    public boolean refreshing;
    public CommonTopbar topbar;
    public FrameLayout undisposedTab;//未处理
    public FrameLayout disposedTab;//已处理
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout bottomLayout;
    public TextView toOthersView;
    public TextView amountText;//已选3个
    public TextView toServiceView;
    /**
     * Set by the EventBus handler and consumed in onResume, so a reload runs at most once per
     * resume.
     */
    public boolean pendingRefresh = false;

    public WorkOrderAdapter2 adapter;
    public ParkRecordViewModel viewModel;
    public BaseDialog transferDialog;
    /**
     * Holds order ids, not list positions, so they stay valid when pages are appended; as a Set,
     * checking the same order twice counts once.
     */
    public Set<String> selectedIds = new HashSet<>();
    /**
     * Toggled by the top bar left text and reset by every full refresh; while true, an appended
     * page is re-checked in onListLoaded.
     */
    public boolean selectAll = false;

    /**
     * 页面初始化
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        undisposedTab = findViewById(R.id.fl_tab_undispose);
        disposedTab = findViewById(R.id.fl_tab_disposed);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        bottomLayout = findViewById(R.id.rl_bottom);
        toServiceView = findViewById(R.id.tv_to_service);
        toOthersView = findViewById(R.id.tv_to_others);
        amountText = findViewById(R.id.tv_amount_work_order);

        topbar.setListener(topbarListener);
        undisposedTab.setOnClickListener(clickListener);
        disposedTab.setOnClickListener(clickListener);
        toServiceView.setOnClickListener(clickListener);
        toOthersView.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkOrderAdapter2();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setCheckListener(checkListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    public final void observeData() {
        // A non-zero code means failure; the result data is only cast and passed on when code is
        // 0.
        viewModel.records.observe(this, tResult -> {
            dismissProgressDialog();
            if (tResult.code == 0) {
                onListLoaded((ListResponse<OrderInfo>) tResult.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取秒图不一致列表失败:" + tResult.message);
            }
        });
        // The result of viewModel.cancelRecord, which dialogListener calls; on success a full
        // refresh also clears the selection and select-all.
        viewModel.submitResult.observe(this, tResult -> {
            dismissProgressDialog();
            if (tResult.code == 0) {
                showToast("转移成功");
                //成功了刷新列表
                refreshData(true);
            } else {
                showToast("转移失败:" + tResult.message);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_image_inconsistent);
        // Matches the unregister in onDestroy so the bus stops delivering events to this activity
        // after it is destroyed.
        EventBus.getDefault().register(this);
        viewModel = new ViewModelProvider(this, new ParkRecordViewModelFactory()).get(ParkRecordViewModel.class);
        initView();
        observeData();
        // Must come after initView, because selectTab touches the tabs, the adapter and the
        // refresh layout.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        recyclerView.setAdapter(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWorkOrderRefreshEvent(WorkOrderRefreshEvent workOrderRefreshEvent) {
        // Runs on the main thread but only sets a flag, so the reload waits until the activity is
        // visible again; several events while paused lead to one reload.
        pendingRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            //刷新当前列表
            refreshData(true);
        }
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onRightTextClick() {
            // Batch transfer is only offered on tab 0, and the same button toggles the bar, since
            // showBatchBar and hideBatchBar change its text.
            if (tabIndex == 1 || tabIndex == 2) {
                showToast("待处理才可批量转移");
                return;
            }
            //批量管理
            if (bottomLayout.getVisibility() == View.GONE) {
                showBatchBar();
            } else {
                hideBatchBar();
            }
        }

        @Override
        public void onLeftTextClick() {
            selectAll = !selectAll;
            // The same set instance is passed to the adapter, and the count shown below is read
            // from it after the call.
            adapter.setAllChecked(selectAll, selectedIds);

            amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
        }
    };


    public View.OnClickListener clickListener = v -> {

        switch (v.getId()) {
            case R.id.fl_tab_undispose:
                selectTab(0);
                break;
            case R.id.fl_tab_disposed:
                selectTab(1);
                break;
            case R.id.fl_tab_all:
                selectTab(2);
                break;
            case R.id.tv_to_service://转交给客服重新指派
                // Both transfer buttons require at least one selected id; an empty set joins to an
                // empty string.
                if (TextUtils.isEmpty(joinSelectedIds())) {
                    showToast("请选择要转移的工单");
                    return;
                }
                showTransferDialog();
                break;
            case R.id.tv_to_others:
                if (TextUtils.isEmpty(joinSelectedIds())) {
                    showToast("请选择要转移的工单");
                    return;
                }
                //转交给其他人
                ActivityLauncher.openTransferToOther(this, joinSelectedIds(), 100);
                break;

        }
    };

    public OnRefreshListener refreshListener = refreshLayout -> refreshData(true);
    public OnLoadMoreListener loadMoreListener = refreshLayout -> refreshData(false);
    public IntListener itemClickListener = index -> {
        OrderInfo info = adapter.getItem(index);
        // A null item at the clicked index is ignored.
        if (info == null) {
            return;
        }
        ActivityLauncher.openWorkOrderDetail(this, info.getOrderId(), true);
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    public WorkOrderAdapter2.OnCheckChangeListener checkListener = (checked, position) -> {
        OrderInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }
        if (checked) {
            selectedIds.add(info.getOrderId());
        } else {
            selectedIds.remove(info.getOrderId());
        }
        // For example, checking three rows and then unchecking one leaves two ids, so the text
        // shows the count 2.
        amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
    };


    /**
     * 选择tab
     */
    public final void selectTab(int index) {
        // Selecting the tab that is already active does nothing and does not reload.
        if (tabIndex == index) {
            return;
        }
        tabIndex = index;
        switch (tabIndex) {
            case 0:
                undisposedTab.setSelected(true);
                disposedTab.setSelected(false);
                break;
            case 1:
                undisposedTab.setSelected(false);
                disposedTab.setSelected(true);
                // Batch mode is only meant for tab 0, so switching to tab 1 closes the bar if it
                // is open.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    hideBatchBar();
                }
                break;

        }
        refreshData(true);
    }

    /**
     * 列表加载数据完成
     */
    public final void onListLoaded(ListResponse<OrderInfo> dt) {
        // An empty or null page still has to close the spinner; a successful empty response also
        // marks "no more data" so load-more stops.
        if (dt == null || dt.items == null || dt.items.size() == 0) {
            if (refreshing) {
                if (dt != null && dt.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (dt != null && dt.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }
        if (refreshing) {
            if (dt.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            // A refresh replaces the list. The else branch appends a page after existing rows
            // instead.
            adapter.setItems(dt.items);
        } else {
            if (dt.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(dt.items);
            // While select-all is on, the set is cleared and rebuilt through setAllChecked so rows
            // from the new page count too, and the count text is updated from the set's size.
            if (selectAll) {//如果是全选，则底部的话，重新将后面的状态改变
                selectedIds.clear();
                adapter.setAllChecked(true, selectedIds);

                amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
            }
        }
    }

    /**
     * 加载数据
     */
    public final void refreshData(boolean refresh) {
        refreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // A refresh clears the "no more data" flag and empties the list, select-all and the
            // selection. Ids checked in the old list are dropped even if the same orders come
            // back.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
            selectAll = false;
            clearSelection();
        }
        // The tab index becomes the status argument, so tab 0 sends "0" and tab 1 sends "1".
        viewModel.loadRecords(refresh, String.valueOf(tabIndex));
    }

    /**
     * 显示批量管理条
     */
    public final void showBatchBar() {
        // Shows the checkboxes and swaps the back icon for a select-all text, so onLeftTextClick
        // only fires in batch mode.
        adapter.setSelectable(true);
        bottomLayout.setVisibility(View.VISIBLE);
        topbar.setLeftIconVisible(false);
        topbar.setLeftTextVisible(true);
        topbar.setLeftText("全选");
        topbar.setRightIconVisible(false);
        topbar.setRightText("取消");
    }

    /**
     * 清空选中资源
     */
    public final void clearSelection() {
        selectedIds.clear();
        amountText.setText(String.format(Locale.CHINA, "已选%d个", selectedIds.size()));
    }

    /**
     * 隐藏批量管理条
     */
    public final void hideBatchBar() {
        // Restores the back icon and the right text that onRightTextClick reads as the entry to
        // batch mode. The selection set is left unchanged.
        adapter.setSelectable(false);
        bottomLayout.setVisibility(View.GONE);
        topbar.setLeftIconVisible(true);
        topbar.setLeftTextVisible(false);
        topbar.setRightIconVisible(true);
        topbar.setRightText("批量转移");
    }


    /**
     * 显示转移确认框
     */
    public final void showTransferDialog() {
        // Built once on first use and reused, so later calls only show the same dialog with its
        // callback.
        if (transferDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("重新指派");
            builder.setContent("您确定将这些工单退回客服安排吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            transferDialog = builder.create(this, -1);
            transferDialog.setCallback(dialogListener);
            transferDialog.setSize(300, 180);
        }
        transferDialog.show();
    }

    public BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String content) {
            showProgressDialog();
            // The ids are read when the confirm button is pressed, so they reflect the selection
            // at that moment.
            String ids = joinSelectedIds();//逗号连接的工单id
            if (TextUtils.isEmpty(ids)) {
                showToast("请选择要转移的工单");
                return;
            }
            // The outcome arrives through the submitResult observer, which dismisses the progress
            // dialog.
            viewModel.cancelRecord(ids);
        }
    };


    /**
     * Builds a comma-separated id list. For {"a","b"} the loop gives "a,b," and the trailing comma
     * is removed, leaving "a,b". An empty set returns "". HashSet iteration order is not fixed, so
     * the id order can vary.
     */
    public final String joinSelectedIds() {
        StringBuffer sb = new StringBuffer();
        for (String id : selectedIds) {
            sb.append(id).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceImageInconsistentActivity.class);
        context.startActivity(intent);
    }

}
