/*
 * Looks up a vehicle's parking orders by plate number and plate colour, lets the operator check
 * several of them, and opens the all-reply detail screen for the checked ones. The plate comes
 * from the intent, which is searched automatically after a short delay, from the last plate
 * remembered in AppFlags, or from typing in CardNumberInputBlock. Both searchOrders and
 * queryUnpaid store it in carNumber before calling the view model. Selection lives in three pieces
 * of state kept in step by hand: selectedOrderIds, totalAmount, and the selectAll flag with its
 * radio button. View-model results arrive through three observers, registered after initView and
 * loadIntentExtras.
 */
package net.valvoro.parking.pos.ui.payafter.allreply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.EditableParkingRecord;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.data.ParkingRecord;
import app.launch.ActivityLauncher;
import app.ui.adapter.AllReplyAdapter;
import app.order.ui.OrderViewModel;
import app.order.ui.OrderViewModelFactory;
import app.util2.AppFlags;
import app.util2.IntListener;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.ThreadUtils;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class AllReplyActivity extends BaseActivity {

    private static final String KEY_CAR_NUMBER = "carNumber";
    private static final String KEY_PLATE_COLOR = "plateColor";

    public CommonTopbar topbar;
    public CardNumberInputBlock carInputBlock;
    public Button searchButton;
    public Button allReplyButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RadioButton selectAllRadio;
    public TextView replyText;
    public TextView amountMoneyText;
    public TextView amountOrderText;

    public OrderViewModel viewModel;
    public AllReplyAdapter adapter;
    /**
     * Plate of the last search; stays empty until a search runs, which keeps onResume from loading
     * anything before then.
     */
    public String carNumber = "";
    /**
     * Remembers whether the pending load was a refresh, so the orders observer knows whether to
     * finish a refresh or a load-more.
     */
    public boolean isRefresh;
    public boolean selectAll = false;
    /**
     * Ids of checked records; its size is the count shown as 共N单, and it is what the reply action
     * sends.
     */
    public Set<String> selectedOrderIds = new HashSet<>();
    /**
     * Running sum of the checked records' getStatus() values, formatted as money for display;
     * itemCheckListener updates it step by step and adapter.selectAll replaces it outright.
     */
    public int totalAmount;
    public int printStyle = 5;

    public static void start(Context context, String carNumber, int color) {
        Intent intent = new Intent(context, AllReplyActivity.class);
        intent.putExtra(KEY_CAR_NUMBER, carNumber);
        intent.putExtra(KEY_PLATE_COLOR, color);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reply);
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory())
                .get(OrderViewModel.class);
        initView();
        loadIntentExtras();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The input block's keyboards are hidden whenever the screen leaves the foreground.
        resetInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the last searched plate on return, which also clears any selection, since
        // loadOrders(true) resets it.
        if (!TextUtils.isEmpty(carNumber)) {
            loadOrders(true);
        }
    }

    public final void resetInput() {
        carInputBlock.hideKeyboards();
    }

    public final void loadIntentExtras() {
        String plateNumber = getIntent().getStringExtra(KEY_CAR_NUMBER);
        int color = getIntent().getIntExtra(KEY_PLATE_COLOR, -1);
        // getIntExtra defaults to -1 and 0 is also rejected, so only a positive colour applies the
        // plate, enables both buttons and schedules a search.
        if (color > 0) {
            carInputBlock.setPlateFromColor(color, StringUtils.startsWithProvince(plateNumber));
            carInputBlock.setOriNumber(plateNumber);
            searchButton.setEnabled(true);
            allReplyButton.setEnabled(true);
            // The 500 ms delay posts the search to the main handler after onCreate returns;
            // searchOrders reads the plate back from the input block, so setOriNumber must run
            // first.
            ThreadUtils.getMainHandler().postDelayed(this::searchOrders, 500);
        }
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carInputBlock = findViewById(R.id.car_input_block);
        searchButton = findViewById(R.id.btn_search);
        allReplyButton = findViewById(R.id.btn_all_reply);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        selectAllRadio = findViewById(R.id.rb_select_all);
        replyText = findViewById(R.id.tv_reply);
        amountMoneyText = findViewById(R.id.tv_amount_money);
        amountOrderText = findViewById(R.id.tv_amount_order);
        topbar.setListener(topbarListener);
        carInputBlock.setListener(inputListener);
        // Pull-to-refresh and load-more stay disabled until onOrdersLoaded receives a non-empty
        // page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        searchButton.setOnClickListener(clickListener);
        allReplyButton.setOnClickListener(clickListener);
        selectAllRadio.setOnClickListener(clickListener);
        replyText.setOnClickListener(clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllReplyAdapter();
        adapter.setListener(itemCheckListener);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), 0.0F));
        recyclerView.addOnScrollListener(scrollListener);
        // The last remembered plate prefills the input, with the cursor placed after its last
        // character.
        carInputBlock.setOriNumber(AppFlags.lastPlateNumber);
        carInputBlock.setFocusIndex(AppFlags.lastPlateNumber.length());
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //重置输入法
            resetInput();
        }
    };

    public final View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.btn_all_reply) {
            queryUnpaid();
        } else if (id == R.id.btn_search) {
            searchOrders();
        } else if (id == R.id.rb_select_all) {
            toggleSelectAll();
        } else if (id == R.id.tv_reply) {
            // An empty selection is rejected before any request; the view model receives a new
            // list built from the set.
            if (selectedOrderIds.size() == 0) {
                showToast("请选择订单");
                return;
            }
            viewModel.batchDelete(new ArrayList<>(selectedOrderIds));
        }
    };

    public final void queryUnpaid() {
        // Same validation as searchOrders, but it asks for unpaid orders instead of the paged
        // list, and its answer arrives through the detail observer rather than orders.
        String plateNumber = carInputBlock.getCarNumber();
        if (TextUtils.isEmpty(plateNumber)) {
            showToast("请输入完整的车牌号");
            return;
        }
        LogUtil.logParkingDebug("search:" + plateNumber);
        carNumber = plateNumber;
        //重置输入框
        resetInput();
        showProgressDialog();
        viewModel.loadUnpaidOrder(carNumber, carInputBlock.getPlateColor());
    }

    public final void observeViewModel() {
        viewModel.orders.observe(this, result -> {
            dismissProgressDialog();
            // The progress dialog is dismissed first whatever the outcome, because loadOrders and
            // queryUnpaid showed it.
            if (result.code == 0) {
                onOrdersLoaded(result.data);
            } else {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取一键补缴失败:" + result.message);
            }
        });
        viewModel.batchResult.observe(this, result -> {
            if (result.code == 0) {
                // The selected record's exit time and note text go to the detail screen together
                // with every checked id and the searched plate; with nothing selected in the
                // adapter, the screen is not opened.
                ParkingOrder order = adapter.getSelected();
                if(order == null){
                    showToast("选中订单为空");
                    return;
                }
                ActivityLauncher.openAllReplyDetail(this, new ArrayList<>(selectedOrderIds),
                        carNumber,order.getExitTime(), order.getNoteText());
            } else {
                showToast("订单信息有更新:" + result.message);
                // On failure the list is reloaded as a refresh, which also clears the current
                // selection.
                loadOrders(true);
            }
        });
        viewModel.detail.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                ParkingRecord info = result.data;
                if(info == null){
                    showToast("数据错误");
                    return;
                }
                if(TextUtils.isEmpty(info.getRateText())){
                    showToast("欠费id为空");
                    return;
                }
                // The rate text is split on commas into the id list, so "a,b" becomes two ids,
                // passed on with the park name, car type and order id.
                ActivityLauncher.openAllReplyDetail(this, new ArrayList<>(
                                Arrays.asList(info.getRateText().split(","))),
                                info.getParkName(), info.getCarType(),
                        info.getOrderId());
            } else if (result.message.contains("无欠费")) {
                showToast(result.message);
            } else {
                showToast("获取欠费订单失败:" + result.message);
            }
        });
    }

    public final void toggleSelectAll() {
        // Flips the flag, then passes it and the set to the adapter; the returned total and the
        // set size after the call drive both labels.
        selectAll = !selectAll;
        selectAllRadio.setChecked(selectAll);
        totalAmount = adapter.selectAll(selectAll, selectedOrderIds);
        amountMoneyText.setText(StringUtils.formatMoneyWithSymbol(totalAmount));
        amountOrderText.setText(String.format(Locale.CHINA, "共%d单", selectedOrderIds.size()));
    }

    public final CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onRightIconClick() {
            // Clears the selection, restores the input block's original plate and empties the
            // list; carNumber keeps its value, so the next onResume reloads that plate.
            resetSelection();
            carInputBlock.fillOriginal();
            carInputBlock.setFocusIndex(AppFlags.lastPlateNumber.length());
            adapter.setItems(null);
        }
    };

    public OnRefreshListener refreshListener = refreshLayout -> {
        loadOrders(true);
    };

    public OnLoadMoreListener loadMoreListener = refreshLayout -> {
        loadOrders(false);
    };

    public final void resetSelection() {
        selectAll = false;
        selectAllRadio.setChecked(false);
        totalAmount = 0;
        selectedOrderIds.clear();
        amountMoneyText.setText(StringUtils.formatMoneyWithSymbol(totalAmount));
        amountOrderText.setText(String.format(Locale.CHINA, "共%d单", selectedOrderIds.size()));
    }

    public final void searchOrders() {
        String plateNumber = carInputBlock.getCarNumber();
        if (TextUtils.isEmpty(plateNumber)) {
            showToast("请输入完整的车牌号");
            return;
        }
        LogUtil.logParkingDebug("search:" + plateNumber);
        carNumber = plateNumber;
        //重置输入框
        resetInput();
        loadOrders(true);
    }

    public final void loadOrders(boolean refresh) {
        isRefresh = refresh;
        showProgressDialog();
        // A refresh clears the no-more-data mark, the selection and the list before requesting, so
        // a refreshed page replaces the list rather than adding to it.
        if (refresh) {
            refreshLayout.resetNoMoreData();
            resetSelection();
            adapter.setItems(null);
        }
        // The plate colour is read from the input block at call time while the plate itself is the
        // stored carNumber, so they can differ if the input changed since the last search.
        viewModel.loadOrders(
                refresh,
                carNumber,
                carInputBlock.getPlateColor());
    }

    public final void onOrdersLoaded(ListResponse<ParkingOrder> data) {
        // An empty or null page ends the indicator: with data.success it is marked as having no
        // more data, otherwise it just stops.
        if (data == null || data.items == null ||
                data.items.size() == 0) {
            if (isRefresh) {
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
        List<EditableParkingRecord> orders = new ArrayList<>();
        for (ParkingOrder order : data.items) {
            orders.add(new EditableParkingRecord(order));
        }
        // The first non-empty page turns on pull-to-refresh and load-more.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        if (isRefresh) {
            // A successful page is treated as the last one here too, so after any successful load
            // the layout reports no more data.
            if (data.success) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
            adapter.setItems(orders);
        } else {
            if (data.success) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.appendItems(orders);
            // After appending, select-all is applied again so the new records join the selection
            // and the totals; this class always sets selectAll together with the radio's checked
            // state.
            if (selectAllRadio.isChecked()) {
                totalAmount = adapter.selectAll(selectAll, selectedOrderIds);
                amountMoneyText.setText(StringUtils.formatMoneyWithSymbol(totalAmount));
                amountOrderText.setText(String.format(Locale.CHINA, "共%d单", selectedOrderIds.size()));
            }
        }
    }

    public CardNumberInputBlock.ValidityListener inputListener = valid -> {
        // Both buttons follow the input block's validity.
        searchButton.setEnabled(valid);
        allReplyButton.setEnabled(valid);
    };

    public AllReplyAdapter.ReplyCheckListener itemCheckListener = new AllReplyAdapter.ReplyCheckListener() {

        @Override
        public void onCheckChanged(boolean checked, int position) {
            EditableParkingRecord editable = adapter.getItem(position);
            if (editable == null) {
                return;
            }
            // Checking adds the record's id and getStatus() value; when the set size reaches the
            // adapter's item count, the select-all radio turns on, for example when checking the
            // third of three records.
            if (checked) {
                selectedOrderIds.add(editable.getId());
                totalAmount += editable.getStatus();
                if (adapter.getItemCount() == selectedOrderIds.size()) {
                    selectAllRadio.setChecked(true);
                    selectAll = true;
                }
            } else {
                // Unchecking subtracts the same value and turns off select-all if it was on.
                selectedOrderIds.remove(editable.getId());
                totalAmount -= editable.getStatus();
                if (selectAllRadio.isChecked()) {
                    selectAllRadio.setChecked(false);
                    selectAll = false;
                }
            }
            amountMoneyText.setText(StringUtils.formatMoneyWithSymbol(totalAmount));
            amountOrderText.setText(String.format(Locale.CHINA, "共%d单", selectedOrderIds.size()));
        }
    };

    public IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int position) {
            EditableParkingRecord editable = adapter.getItem(position);
            if (editable == null) {
                return;
            }
            // Opens the order detail for this record's id with printStyle 5.
            ActivityLauncher.openOrderDetail(AllReplyActivity.this,
                    editable.getId(), 0, printStyle);
        }
    };

}
