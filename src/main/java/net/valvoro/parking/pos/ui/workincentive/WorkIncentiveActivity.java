/*
 * Shows recovery achievement totals and a refreshable list of group goals. onCreate builds the
 * GoalViewModel, binds views, registers observers and triggers the first load, in that order.
 * Observers must exist before loadData runs so that both results are caught. loadData clears the
 * list, shows a progress dialog and starts both requests. The goal-list result dismisses the
 * dialog and ends the pull-to-refresh, while the achievement result only fills the three money
 * fields or shows a toast.
 */
package net.valvoro.parking.pos.ui.workincentive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.launch.goal.GoalViewModel;
import app.launch.goal.GoalViewModelFactory;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.ui.adapter.GroupGoalAdapter;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;
import net.valvoro.parking.pos.network.model.responses.RecoverAchieveResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class WorkIncentiveActivity extends BaseActivity {

    public CommonTopbar topbar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;

    public GroupGoalAdapter adapter;

    public TextView tvTodayRecoveredMoney;
    public TextView tvMonthRecoveredMoney;
    public TextView tvMonthRecoveredBonus;

    public GoalViewModel viewModel;

    /**
     * Of the four callbacks, only the left icon does anything; it closes the screen.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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

    /**
     * A pull-to-refresh reruns the same full load as the first open.
     */
    public OnRefreshListener refreshListener = refreshLayout -> loadData();

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkIncentiveActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_incentive);

        viewModel = new ViewModelProvider(this, new GoalViewModelFactory()).get(GoalViewModel.class);

        initView();
        observeViewModel();
        loadData();
    }

    public final void loadData() {
        showProgressDialog();

        // Resetting clears the no-more-data state set by the previous finishRefreshWithNoMoreData
        // call, so the next pull is not blocked.
        refreshLayout.resetNoMoreData();

        // Clearing first means the list stays empty if the goal request fails.
        adapter.setItems(null);

        viewModel.loadGoalList();
        viewModel.loadAchieve();
    }

    public final void observeViewModel() {
        // This observer does not dismiss the progress dialog; only the goal-list result does.
        viewModel.achieve.observe(this, result -> {
            if (result.code == 0) {
                showRecoverAchieve(result.data);
            } else {
                showToast("获取追缴成就失败:" + result.message);
            }
        });

        viewModel.goalList.observe(this, result -> {
            // The dialog is dismissed on both success and failure, so a failed goal request still
            // releases the screen.
            dismissProgressDialog();

            if (result.code == 0) {
                showGoalList(result.data);
            } else {
                // Passing false ends the refresh animation as a failed refresh.
                refreshLayout.finishRefresh(false);
                showToast("获取即缴目标失败:" + result.message);
            }
        });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        listView = findViewById(R.id.rv_list);

        tvTodayRecoveredMoney = findViewById(R.id.tv_today_recovered_money_desc);
        tvMonthRecoveredMoney = findViewById(R.id.tv_month_recovered_money_desc);
        tvMonthRecoveredBonus = findViewById(R.id.tv_month_recovered_bonus_desc);

        topbar.setListener(topbarListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        // Loading more is disabled because each request replaces the whole list rather than paging
        // it.
        refreshLayout.setEnableLoadMore(false);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupGoalAdapter();
        listView.setAdapter(adapter);
        // Items are spaced 10 dp apart, converted to pixels by DensityUtil.
        listView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
    }

    public final void showRecoverAchieve(RecoverAchieveResponse response) {
        tvTodayRecoveredMoney.setText(response.getDayAchievePay());
        tvMonthRecoveredMoney.setText(response.getMonthRecoverPrice());
        tvMonthRecoveredBonus.setText(response.getMonthrecoverExcessivePrice());
    }

    public final void showGoalList(List<GroupGoalListResponse> list) {
        // An empty or null result ends the refresh and leaves the adapter empty from loadData's
        // clearing.
        if (list == null || list.size() == 0) {
            refreshLayout.finishRefreshWithNoMoreData();
            return;
        }

        // A non-empty result also ends with no more data, since the full list arrives in a single
        // response.
        refreshLayout.finishRefreshWithNoMoreData();

        adapter.setItems(list);
    }
}
