/*
 * Shows a paged list of temporary leave records with pull-to-refresh and load-more, and lets the
 * user add one through a dialog. onCreate gets the view model, wires the views, subscribes to its
 * three result streams, then asks for the leave reasons and the first page. Each loadData call
 * stores whether it is a refresh, and updateList reads that flag to replace or extend the list.
 * Adding needs the reasons: the dialog is built from them, its confirmation submits through the
 * view model, and a successful submit reloads the list from the start.
 */
package net.valvoro.parking.pos.ui.shortabsense;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog.AddAbsenceDialog;
import app.ui.adapter.TempLeaveAdapter;
import app.ui.leave.LeaveViewModel;
import app.ui.leave.LeaveViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.parking.data.LeaveReason;
import app.parking.data.ListResponse;
import app.parking.data.ReasonItem;

import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class ShortAbsenseActivity  extends BaseActivity {



    /**
     * Opens this screen with no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,ShortAbsenseActivity.class));
    }

    public LeaveViewModel viewModel;

    public CommonTopbar topBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Button addButton;

    /**
     * Written by loadData before each request and read by updateList when the page arrives, so it
     * decides between setItems and appendItems.
     */
    public boolean refreshing;

    /**
     * Stays null until listResults delivers code 0, and until then the add button does nothing.
     */
    public List<ReasonItem> reasons;


    public AddAbsenceDialog dialog;

    public TempLeaveAdapter adapter;

    /**
     * Only the left icon acts, closing the screen; the other three callbacks are left empty.
     */
    public CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * A pull-down reloads from the start, clearing the list first.
     */
    public OnRefreshListener refreshListener= refreshLayout -> {
        loadData(true);
    };

    /**
     * A pull-up asks for more, and its items are appended.
     */
    public OnLoadMoreListener loadMoreListener = refreshLayout -> {
        loadData(false);
    };

    public View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.btn_add){
            showDialog();
        }
    };

    /**
     * The progress shown here is closed by the messageResults observer, on success and on failure.
     */
    public AddAbsenceDialog.OnAbsenceConfirmListener dialogListener = (reason, category) -> {
        showProgressDialog();
        viewModel.submitLeave(reason,category);
    };

    /**
     * The dialog is built once, after the reasons have loaded, and then reused. Its item list is
     * set only at creation.
     */
    public final void showDialog(){
        // Before the reasons arrive there is no list to build the dialog with.
        if (reasons == null) return;
        if (dialog == null){
            dialog = AddAbsenceDialog.create(this);
            dialog.setItemList(reasons);
            dialog.setListener(dialogListener);
        }
        dialog.show();
    }

    public final void observeData(){
        // On a failed reasons request, reasons keeps its previous value, so showDialog stays inert
        // if it was never set.
        viewModel.listResults.observe(this,result -> {
            if (result.code == 0){
                reasons = (List<ReasonItem>) result.data;
            }else {
                showToast("获取原因失败:"+result.message);
            }
        });

        viewModel.pageResults.observe(this,pageResult -> {
            // Dismissed before checking the code, so the progress opened by loadData closes even
            // on an error.
            dismissProgressDialog();
            if (pageResult.code == 0){
                updateList((ListResponse<LeaveReason>) pageResult.data);
            }else {
                showToast("获取异常列表失败:"+pageResult.message);
            }
        });

        viewModel.messageResults.observe(this,result -> {
            if (result.code == 0){
                // Success hides the reused dialog, then loadData(true) opens the progress again
                // until the next page result arrives.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                dismissProgressDialog();
                showToast("添加成功");
                loadData(true);
            }else {
                dismissProgressDialog();
                showToast("添加失败:"+result.message);
            }
        });

    }

    public final void initView(){
        topBar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        addButton = findViewById(R.id.btn_add);

        topBar.setListener(topBarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TempLeaveAdapter();
        recyclerView.setAdapter(adapter);
        // Each row is spaced by 10 dp converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10),0.0F));
        addButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_absense);
        viewModel = new ViewModelProvider(this, new LeaveViewModelFactory()).get(LeaveViewModel.class);
        initView();
        // The observers are attached before the two requests below, so their results reach the
        // handlers.
        observeData();
        viewModel.loadTempLeaveReason();
        loadData(true);
    }

    // Ends the refresh or load-more state, then replaces or extends the list when items arrived.
    public final void updateList(ListResponse<LeaveReason> response){
        // An empty or null page only ends the refresh or load-more state; on a refresh the adapter
        // was already cleared by loadData.
        if (response == null || response.items == null || response.items.size() == 0){
            if (refreshing){
                if (response != null && response.success){
                    refreshLayout.finishRefreshWithNoMoreData();
                }else {
                    refreshLayout.finishRefresh();
                }
            }else {
                if (response != null && response.success){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
            return;
        }

        if (refreshing){
            if (response.success){
                // Both branches end a successful page with no-more-data. For example, a refresh
                // returning 5 items with success sets those 5 rows and then blocks load-more until
                // the next refresh calls resetNoMoreData.
                refreshLayout.finishRefreshWithNoMoreData();
            }else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(response.items);
        }else {
            if (response.success){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(response.items);
        }
    }

    public final void loadData(boolean refresh){
        // Set before the request so updateList knows which kind of load its page belongs to.
        refreshing = refresh;
        showProgressDialog();
        if (refresh){
            // Re-enables load-more after an earlier no-more-data finish, and clearing the adapter
            // keeps stale rows from showing while the first page loads.
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
        }
        // The flag goes to the view model, and the page comes back through pageResults.
        viewModel.refresh(refresh);
    }
}
