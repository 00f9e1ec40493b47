/*
 * Shows a paged list of cleaning tasks under two tabs and lets the user open a task or go to the
 * task-creation screen. onCreateView builds the view model, binds views, starts observing, then
 * selects tab 0, which makes the first load. Each load goes through loadData, which records in
 * isRefresh whether it is a refresh or a load-more. The view model's result then comes back
 * through observeData, which uses isRefresh to decide how to finish the SmartRefreshLayout and
 * whether to replace or append adapter items.
 */
package app.cleantask.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import g.a.a.a.base.ProgressFragment;
import app.launch.ActivityLauncher;
import app.ui.adapter.CleanTaskAdapter;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.util2.IntListener;
import app.parking.data.ListResponse;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class CleanTaskFragment extends ProgressFragment {

    public CommonTopbar topbar;

    public FrameLayout tabAll;

    public FrameLayout tabSome;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView listView;

    public Button createButton;

    public CleanTaskAdapter adapter;

    /**
     * Written by loadData and read when the result arrives, so only the kind of the latest request
     * is known; a refresh and a load-more in flight together finish with whichever kind was issued
     * last.
     */
    public boolean isRefresh;

    public CleanTaskViewModel viewModel;

    // 页面当前状态
    public int currentTab = -1;

    //是否首次加载页面
    public boolean firstResume = true;

    /**
     * Must run before observeData and selectTab, because both use refreshLayout and adapter, which
     * are assigned here.
     */
    public final void bindViews(View view) {
        topbar = view.findViewById(R.id.topbar);
        tabAll = view.findViewById(R.id.fl_tab_all_lot);
        tabSome = view.findViewById(R.id.fl_tab_some_lot);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        listView = view.findViewById(R.id.rv_list);
        createButton = view.findViewById(R.id.btn_create);

        ((ViewGroup) createButton.getParent()).setVisibility(View.GONE);

        topbar.setLeftIconVisible(false);
        topbar.setRightTextVisible(true);
        topbar.setRightText("创建任务");
        // The top bar's right text opens the creation screen; because the create button's
        // container is hidden just above, this is the visible way to create a task.
        topbar.setListener(topbarListener);

        tabAll.setOnClickListener(tabClickListener);
        tabSome.setOnClickListener(tabClickListener);

        // The create button shares the tab listener; its id falls into the btn_create case, which
        // opens the same creation screen.
        createButton.setOnClickListener(tabClickListener);

        //设置刷新监听器
        refreshLayout.setOnRefreshListener(refreshListener);
        //设置加载更多监听器
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        //设置列表适配器
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CleanTaskAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        // Puts 10 dp of spacing, converted to pixels, between list rows.
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    // 点击tab标签的时候用的事件监听
    public View.OnClickListener tabClickListener = v -> {
        switch (v.getId()) {
            case R.id.fl_tab_all_lot:
                selectTab(0);
                break;
            case R.id.fl_tab_some_lot:
                selectTab(1);
                break;
            case R.id.btn_create:
                ActivityLauncher.openCreateCleanTask(getActivity());
                break;
        }
    };

    /**
     * Re-selecting the current tab does nothing, so a second tap makes no request. currentTab
     * starts at -1, so the first call with 0 always passes. A value other than 0 or 1 would still
     * be stored and loaded, but neither tab would change its selected state.
     */
    public final void selectTab(int tab){
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        switch (tab) {
            case 0:
                tabAll.setSelected(true);
                tabSome.setSelected(false);
                break;
            case 1:
                tabAll.setSelected(false);
                tabSome.setSelected(true);
                break;
        }
        loadData(true);
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightTextClick() {
            ActivityLauncher.openCreateCleanTask(getActivity());
        }

        @Override
        public void onLeftIconClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * A pull-down starts again from the first page; a pull-up asks for the next page using the
     * cursor kept by the view model.
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadData(true);
    public OnLoadMoreListener loadMoreListener = refreshLayout -> loadData(false);
    public IntListener itemClickListener = position -> {
        CleanTaskResponse task = adapter.getItem(position);
        // A task without an id is ignored, because the handling screen is opened by id.
        if(TextUtils.isEmpty(task.getId())) {
            return;
        }
        // The last argument is true when the task has a non-empty process time.
        ActivityLauncher.openHandleCleanTask(getActivity(), task.getId(), task.getParkcode(), task.getStreetName(), task.getStreetId(), task.getCreateTime(),
                !TextUtils.isEmpty(task.getProcessTime()));
    };

    public final void observeData() {
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // Code 0 means data arrived. Any other code ends whichever animation isRefresh names, and
        // shows the message in a toast.
        viewModel.dataList.observe(getViewLifecycleOwner(), result -> {
            dismissDialog();
            if (result.code == 0) {
                ListResponse<CleanTaskResponse> listResponse = result.data;
                showTasks(listResponse);
            } else {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取清洁任务列表失败:" + result.message);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_clean_task, container, false);

        // The factory supplies the repository from the current session, and the provider scopes
        // the view model to this fragment.
        viewModel = new ViewModelProvider(this, new CleanTaskViewModelFactory()).get(CleanTaskViewModel.class);

        // 界面视图模型绑定实现
        bindViews(view);
        observeData();

        // Starts the first load. currentTab is still -1, so the guard in selectTab lets it
        // through.
        selectTab(0);

        return view;
    }

    // 页面重新显示的时候会执行这个方法
    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateView, whose selectTab has already loaded, so it is
        // skipped to avoid a second request. Later resumes, such as coming back from the create or
        // handle screens, reload the current tab.
        if(firstResume){
            firstResume = false;
            return;
        }
        loadData(true);
    }

    /**
     * The dialog shown here is dismissed by the observer. A refresh clears the no-more-data flag
     * and empties the adapter first, so items from the other tab are not seen while the new page
     * loads.
     */
    public final void loadData(boolean isRefresh){
        this.isRefresh = isRefresh;

        showDialog();
        if(isRefresh){
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }

        viewModel.loadTasks(isRefresh, currentTab);
    }

    public final void showTasks(ListResponse<CleanTaskResponse> result) {
        // With no items, only the animation is ended. When the success flag is set, the layout is
        // put into the no-more-data state, which stays until the next refresh resets it.
        if(result == null || result.items == null || result.items.size() == 0){
            if (isRefresh) {
                if (result.success) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            } else {
                if (result.success) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }
        // With items, a refresh replaces the adapter contents and a load-more appends to them. The
        // finishing call follows the same success-flag rule as the empty case.
        if (isRefresh) {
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
    }
}
