/*
 * Shows a two-tab, paged list of bills whose plate numbers may be wrong. Tapping a bill opens its
 * detail screen, and a tag action in a row shows a picture dialog. Tab clicks, refresh, load-more,
 * returning to the screen and a successful verification result all funnel into loadData. loadData
 * asks OrderViewModel.loadList for a page. The page comes back through listLiveData to
 * handleListResult, which replaces or appends adapter items and stops the matching animation based
 * on the shared refreshing flag.
 */
package net.valvoro.parking.pos.ui.mistakecarnumber;

import android.app.Activity;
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

import app.launch.ActivityLauncher;
import app.ui.adapter.MistakeCarNumberAdapter;
import app.dialog.PictureDialog;
import app.ui.order.OrderViewModel;
import app.ui.order.OrderViewModelFactory;
import app.util2.IntListener;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.parking.data.BillInfo;
import app.parking.data.ListResponse;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class MistakeCarNumberActivity extends BaseActivity {

    public OrderViewModel viewModel;

    public CommonTopbar topBar;
    public FrameLayout unverifiedTab, myVerifyTab;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MistakeCarNumberAdapter adapter;
    /**
     * -1 ensures the initial selectTab(0) is not skipped as a repeat selection.
     */
    public int tabIndex = -1;
    public boolean refreshing;

    /**
     * 启动车辆出错列表页面
     *
     * @param cxt The Context
     */
    public static void start(Context cxt) {
        Intent starter = new Intent(cxt, MistakeCarNumberActivity.class);
        cxt.startActivity(starter);
    }

    /**
     * 选择标签（重复选择当前标签不会重新加载数据）
     *
     * @param index 标签下标
     */
    public final void selectTab(int index) {
        // Reselecting the current tab returns early, so no duplicate request is made. Only 0 and 1
        // update the tabs' selected state, but any index is stored and loaded.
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

    public final void observeViewModel() {
        // A non-zero code stops the refresh or load-more animation chosen by the refreshing flag
        // and shows the server message. Code 0 hands the page to handleListResult.
        viewModel.listLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                ListResponse<BillInfo> response = result.data;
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
    }

    public final void initView() {
        topBar = findViewById(R.id.topbar);
        unverifiedTab = findViewById(R.id.fl_tab_unverify);
        myVerifyTab = findViewById(R.id.fl_tab_my_verify);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        topBar.setListener(topBarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new MistakeCarNumberAdapter();
        adapter.setListener(adapterListener);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // Adds vertical spacing only, with a second gap of zero.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));

        unverifiedTab.setOnClickListener(tabClickListener);
        myVerifyTab.setOnClickListener(tabClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 with RESULT_OK reports success and reloads from the first page.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            showToast("校验成功");
            loadData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_car_number);
        ViewModelProvider.Factory factory = new OrderViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(OrderViewModel.class);
        initView();
        observeViewModel();
        // Views and the observer must exist first, because selectTab triggers loadData, which
        // touches the adapter and refresh layout.
        selectTab(0);
    }

    @Override
    public void onDestroy() {
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // Reloads the first page every time the activity comes back from being stopped. Returning
        // from the detail screen therefore shows fresh data even without a result.
        super.onRestart();
        loadData(true);
    }

    /**
     * A non-empty page either replaces the items (refresh) or is appended (load-more). A true
     * success flag also ends with no more data, which blocks further load-more until loadData
     * resets it. An empty or null page changes no items and only ends the animation.
     */
    public final void handleListResult(ListResponse<BillInfo> result) {
        boolean hasData = result != null &&
                result.items != null &&
                result.items.size() != 0;
        if (hasData) {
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
     * A refresh empties the list and calls resetNoMoreData before requesting, so load-more works
     * again. A load-more leaves items in place for appending.
     */
    public final void loadData(boolean isRefresh) {
        refreshing = isRefresh;
        showProgressDialog();
        if (refreshing) {
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        viewModel.loadList(refreshing, tabIndex);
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

        }
    };

    public OnRefreshListener refreshListener = refreshLayout -> loadData(true);

    public OnLoadMoreListener loadMoreListener = refreshLayout -> loadData(false);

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
        }
    };

    /**
     * Only tagList is used. The cast requires the adapter to pass an ArrayList, otherwise it
     * throws ClassCastException.
     */
    public MistakeCarNumberAdapter.OnCarItemClickListener adapterListener = (tag, select, item, tagList) -> {
        showSelectionDialog((ArrayList<String>) tagList);
    };

    /**
     * Positions that return no item are ignored. Otherwise the bill's id opens its detail screen.
     */
    public IntListener itemClickListener = position -> {
        BillInfo item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        ActivityLauncher.openMistakeDetail(this, item.getId());
    };

    /**
     * Creates a new dialog on every call, rather than reusing one, and shows it with the given tag
     * list.
     */
    public final void showSelectionDialog(ArrayList<String> tagList) {
        PictureDialog pictureDialog = PictureDialog.create(this, tagList, true);
        pictureDialog.show();
    }
}
