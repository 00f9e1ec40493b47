/*
 * Lists help requests in two tabs, unsolved and solved, with pull-to-refresh and load-more paging
 * backed by PlateViewModel. onCreate binds views and listeners and subscribes to the view model's
 * vehicle-type, page and action LiveData. It then selects the unsolved tab, which starts the first
 * refresh, and fetches the vehicle types. Each list row can dial its phone, pass its position to
 * openBaiduMap, open a detail page, or be solved through a SolveDialog whose options are the
 * fetched vehicle types. A successful solve reloads the current tab; currentTab, isRefreshing,
 * selectedId and selectedPosition are the state these callbacks share.
 */
package net.valvoro.parking.pos.ui.peoplehelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.dialog.SolveDialog;
import app.ui.adapter.PeopleHelpAdapter;
import app.plate.viewmodel.PlateViewModel;
import app.plate.viewmodel.PlateViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.util2.LogUtil;
import app.util2.DeviceUtils;
import app.util2.IntListener;
import app.launch.ActivityLauncher;
import app.parking.data.ListResponse;
import app.parking.data.ReasonItem;
import app.parking.data.HelpRecord;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 人员求助
 */
public class PeopleHelpActivity extends BaseActivity {

    public CommonTopbar topbar;
    public FrameLayout unsolvedTab;
    public FrameLayout solvedTab;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public PeopleHelpAdapter adapter;
    public SolveDialog dialog;
    public PlateViewModel viewModel;
    /**
     * True while the pending page request is a refresh and false for load-more. It is set in
     * requestList and read when the response arrives, to choose which refresh-layout animation to
     * end.
     */
    public boolean isRefreshing;
    /**
     * Starts at -1 so the first selectTab call never matches and always issues a request.
     */
    public int currentTab = -1;
    /**
     * Stays null until fetchHelpTypes answers with code 0, and the solve dialog can't be built
     * before then.
     */
    public List<ReasonItem> vehicleTypes;
    public String selectedId;
    /**
     * Position of the row whose solve dialog was last opened. The value -1 means none, so the
     * first solve click always counts as a new row.
     */
    public int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_help);
        viewModel = new ViewModelProvider(this, new PlateViewModelFactory()).get(PlateViewModel.class);
        initView();
        loadData();
        // selectTab issues the first refresh of the unsolved list, so no separate load call is
        // needed here.
        selectTab(TAB_UNSOLVED);
        viewModel.fetchHelpTypes();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        unsolvedTab = findViewById(R.id.fl_tab_unsolve);
        solvedTab = findViewById(R.id.fl_tab_solved);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topbar.setListener(topbarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PeopleHelpAdapter();
        adapter.setListener(itemListener);
        adapter.setOnItemClickListener(actionListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0f));

        unsolvedTab.setOnClickListener(tabClickListener);
        solvedTab.setOnClickListener(tabClickListener);
    }

    public final void loadData() {
        // 请求车辆类型接口。
        viewModel.vehicleTypesLive.observe(this, resp -> {
            if (resp.code == 0) {
                vehicleTypes = resp.data;
            } else {
                showToast("获取车辆类型失败:" + resp.message);
            }
        });
        // 请求人员求助列表接口。
        viewModel.pageLive.observe(this, resp -> {
            dismissProgressDialog();
            if (resp.code == 0) {
                showHelpList(resp.data);
            } else {
                // On failure showHelpList isn't reached, so the spinner matching the request type
                // is stopped here.
                if (isRefreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取求助列表失败:" + resp.message);
            }
        });
        // 解决求助接口。
        viewModel.actionLive.observe(this, resp -> {
            dismissProgressDialog();
            if (resp.code == 0) {
                showToast("解决求助成功");
                // Dropping the dialog makes the next solve click build a fresh one with no earlier
                // input.
                dialog = null;
                // Reloads the current tab from its first page. currentTab != TAB_UNSOLVED gives
                // the isSolved flag, for example tab 1 gives true.
                requestList(true, currentTab != TAB_UNSOLVED);
            } else {
                showToast("解决求助失败:" + resp.message);
            }
        });
    }

    public final void showHelpList(ListResponse<HelpRecord> resp) {
        // Missing or empty data ends the running refresh or load-more without touching the
        // adapter. When resp.success is true it ends in the no-more-data state, which blocks
        // further load-more.
        if (resp == null || resp.items == null || resp.items.size() == 0) {
            if (isRefreshing) {
                if (resp != null && resp.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (resp != null && resp.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }
        // With items, success likewise marks no more data. A refresh replaces the list, while a
        // load-more appends to it.
        if (isRefreshing) {
            if (resp.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(resp.items);
        } else {
            if (resp.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(resp.items);
        }
    }

    /**
     * 查询列表数据。
     *
     * @param refresh  是否刷新。
     * @param isSolved 是否已解决的列表。
     */
    public final void requestList(boolean refresh, boolean isSolved) {
        // Stored before the request so the page observer knows which animation to end.
        this.isRefreshing = refresh;
        showProgressDialog();
        if (refresh) {
            // A refresh clears the no-more-data flag and empties the list first, so old rows don't
            // stay if the new page fails.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        viewModel.loadPlatePage(refresh, isSolved);
    }

    /**
     * 切换求助类型标签。
     *
     * @param tab 待选择的求助标签。
     */
    public final void selectTab(int tab) {
        // Clicking the already-selected tab does nothing and sends no request.
        if (currentTab == tab) return;
        currentTab = tab;
        switch (tab) {
            case TAB_UNSOLVED:
                unsolvedTab.setSelected(true);
                solvedTab.setSelected(false);
                break;
            case TAB_SOLVED:
                unsolvedTab.setSelected(false);
                solvedTab.setSelected(true);
                break;
        }
        requestList(true, currentTab != TAB_UNSOLVED);
    }

    public View.OnClickListener tabClickListener = v -> {
        switch (v.getId()) {
            case R.id.fl_tab_solved:
                selectTab(TAB_SOLVED);
                break;
            case R.id.fl_tab_unsolve:
                selectTab(TAB_UNSOLVED);
                break;
        }
    };

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            PeopleHelpActivity.this.finish();
        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * Both paging gestures derive the solved flag from the current tab and differ only in the
     * refresh flag.
     */
    public OnRefreshListener refreshListener = refreshLayout -> requestList(true, currentTab != TAB_UNSOLVED);

    public OnLoadMoreListener loadMoreListener = refreshLayout -> requestList(false, currentTab != TAB_UNSOLVED);

    // 拨打电话，导航。
    public PeopleHelpAdapter.PeopleHelpListener itemListener = new PeopleHelpAdapter.PeopleHelpListener() {
        @Override
        public void onPhoneClick(int position) {
            // A null item ends the handler without dialing.
            HelpRecord peopleHelp = adapter.getItem(position);
            if (peopleHelp == null) return;
            if (!DeviceUtils.dial(PeopleHelpActivity.this, peopleHelp.getPhone())) {
                showToast("无法拨打电话");
            }
        }

        @Override
        public void onLocationClick(int position) {
            HelpRecord peopleHelp = adapter.getItem(position);
            if (peopleHelp == null) return;
            // Coordinates are formatted with six decimals, so a latitude of 23.5 becomes
            // "23.500000".
            openBaiduMap(
                    String.format("%.6f", peopleHelp.getLatitude()),
                    String.format("%.6f", peopleHelp.getLongitude()),
                    String.format("%s求助", peopleHelp.getName()),
                    String.format("位置：%s\n电话：%s", peopleHelp.getAddress(), peopleHelp.getPhone()));
        }

        @Override
        public void onSolveClick(int position) {
            // Records the item's ID for the submit callback. Opening a different row resets an
            // existing dialog so its earlier choice isn't carried over, while reopening the same
            // row keeps it.
            selectedId = adapter.getItem(position).getId();
            if (position != selectedPosition) {
                selectedPosition = position;
                if (dialog != null) {
                    dialog.reset();
                }
            }
            showVehicleDialog();
        }
    };

    public IntListener actionListener = it -> {
        HelpRecord peopleHelp = adapter.getItem(it);
        if (peopleHelp == null) return;
        ActivityLauncher.openPeopleHelpDetail(this, peopleHelp.getId());
    };

    /**
     * index matches a position in vehicleTypes because the dialog options were built from that
     * list in the same order. That type's ID is submitted together with selectedId and the entered
     * content.
     */
    public SolveDialog.SolveCallback dialogListener = (index, content) -> {
        LogUtil.logParkingDebug(index + "    " + content);
        showProgressDialog();
        viewModel.submitPlate(selectedId, vehicleTypes.get(index).getId(), content);
    };

    private static final int TAB_UNSOLVED = 0;
    private static final int TAB_SOLVED = 1;

    public final void showVehicleDialog() {
        // The dialog is built once and reused, and it is dropped only after a successful solve.
        if (dialog == null) {
            if (vehicleTypes == null) {
                showToast("车辆类型尚未获取");
                return;
            }
            dialog = SolveDialog.create(this);
            dialog.setCallback(dialogListener);
            List<String> options = new ArrayList<>();
            for (ReasonItem item : vehicleTypes) {
                options.add(item.getName());
            }
            dialog.setOptions(options);
        }
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Ends the map navigation tied to this activity before the activity is destroyed.
        BaiduMapNavigation.finish(this);
        super.onDestroy();
    }

    /**
     * 给父页面提供一个跳转方法。
     *
     * @param context 这儿是父页面。
     */
    public static void start(Context context) {
        // Started without a request code, so no result comes back to the caller.
        context.startActivity(new Intent(context, PeopleHelpActivity.class));
    }
}
