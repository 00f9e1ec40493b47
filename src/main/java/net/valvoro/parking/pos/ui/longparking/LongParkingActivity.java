/*
 * Shows one category of parking orders (zombie, new-user, arrears, non-local, unbound, blacklisted
 * and similar cars), picked by the "type" intent extra, in a pull-to-refresh grid, and lets the
 * operator open an order or print tickets for it. loadData sends a category-specific request to
 * DutyViewModel; its LiveData observers pass results to onOrdersLoaded, which filters them locally
 * by the visible checkboxes and fills the adapter. A long press records selectedOrder, carNo and
 * pageSize, then opens a print or forbid dialog whose buttons send print requests; their responses
 * print through the base activity. The zombie category first fetches a time limit from config and
 * caches it in printLimitSeconds.
 */
package net.valvoro.parking.pos.ui.longparking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.duty.viewmodel.DutyViewModel;
import app.duty.viewmodel.DutyViewModelFactory;
import app.launch.ActivityLauncher;
import app.ui.adapter.LongParkingAdapter;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.util2.TimeUtil;
import app.util2.IntCallback;
import app.util2.IntListener;
import app.parking.data.ParkingOrder;
import app.parking.data.ListResponse;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.DutyInfoResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * Flow starts in onCreate and onResume; refresh, load-more and checkbox changes all go back
 * through loadData.
 */
public class LongParkingActivity extends BasePrintActivity {

    public DutyViewModel viewModel;

    public CommonTopbar topbar;
    public LinearLayout unbindCarLayout;
    public LinearLayout noAuthLayout;
    public LinearLayout authNameLayout;
    public LinearLayout carLayout;
    public CheckBox within45DayCheck;
    public CheckBox goodPayCheck;
    public CheckBox tooOftenCheck;
    public CheckBox goodPay2Check;
    public CheckBox onlyMineCheck;
    public CheckBox unprintedCheck;
    public CheckBox onlyHaveCarCheck;
    public CheckBox onlyNoCarCheck;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LongParkingAdapter adapter;

    /**
     * Records whether the request in flight is a refresh or a load-more, so onOrdersLoaded and the
     * error branch know which SmartRefreshLayout animation to finish and whether to replace or
     * append.
     */
    public boolean refreshing;
    public String carNo;
    /**
     * Starts at 20 but is overwritten on each long press with the order's free minutes, and that
     * value is what the print requests receive.
     */
    public int pageSize = 20;
    /**
     * Category index 0 to 11 from the intent; it selects the title, the visible filter rows, the
     * request in loadData and the print type code.
     */
    public int parkingType;
    public ParkingOrder selectedOrder;
    /**
     * -1 means the limit has not been fetched yet; while negative, type 0 loads the config before
     * loading zombie cars.
     */
    public int printLimitSeconds = -1;

    /**
     * Duty time windows used by the "only mine" filter; stays null until dutyListLive delivers
     * data, which is requested only for types 2, 5 and 9.
     */
    public List<DutyInfoResponse> dutyInfos;

    /**
     * One dialog instance, built on first use by whichever of the print or forbid dialogs opens
     * first, then reused by both.
     */
    public AlertDialog dialog;

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
            // Right icon forces a full refresh.
            reloadOrders(LongParkingActivity.this, true);
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    /**
     * Must run after initView, because it calls the adapter created there, and before
     * setTitleByType, which reads parkingType. A missing extra gives type 0.
     */
    public final void readIntentType() {
        Intent it = getIntent();
        parkingType = it.getIntExtra("type", 0);
        adapter.setSelectedPosition(parkingType);
    }

    /**
     * Binds views and wires listeners; the grid starts at one column and onOrdersLoaded switches
     * it to two once filtered items arrive.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        unbindCarLayout = findViewById(R.id.ll_unbind_car_cbs);
        noAuthLayout = findViewById(R.id.ll_no_auth_cbs);
        authNameLayout = findViewById(R.id.ll_auth_name_cbs);
        carLayout = findViewById(R.id.ll_car_cbs);
        within45DayCheck = findViewById(R.id.cb_45day);
        goodPayCheck = findViewById(R.id.cb_good_pay);
        tooOftenCheck = findViewById(R.id.cb_too_often);
        goodPay2Check = findViewById(R.id.cb_good_pay2);
        onlyMineCheck = findViewById(R.id.cb_only_mine);
        unprintedCheck = findViewById(R.id.cb_unprinted);
        onlyHaveCarCheck = findViewById(R.id.cb_only_have_car);
        onlyNoCarCheck = findViewById(R.id.cb_only_no_car);

        topbar.setListener(topbarListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new LongParkingAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(longClickListener);
        recyclerView.setAdapter(adapter);
        // Item spacing is 10 dp and 5 dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), DensityUtil.dpToPx(5)));

        // 监听按钮选择，统一查询
        within45DayCheck.setOnCheckedChangeListener(checkChangeListener);
        goodPayCheck.setOnCheckedChangeListener(checkChangeListener);
        tooOftenCheck.setOnCheckedChangeListener(checkChangeListener);
        goodPay2Check.setOnCheckedChangeListener(checkChangeListener);
        onlyMineCheck.setOnCheckedChangeListener(checkChangeListener);
        unprintedCheck.setOnCheckedChangeListener(checkChangeListener);
        onlyHaveCarCheck.setOnCheckedChangeListener(checkChangeListener);
        onlyNoCarCheck.setOnCheckedChangeListener(checkChangeListener);
    }

    /**
     * Keeps only the orders that satisfy every active filter: each active filter adds one to type,
     * each filter an order satisfies adds one to has, and the order stays when the two counts are
     * equal. Example: within45Day and unprinted active gives type 2; a vip order that is not paid
     * gets has 2 and is kept, while a vip order that is paid gets has 1 and is dropped.
     */
    public final List<ParkingOrder> filterOrders(List<ParkingOrder> items) {
        // A filter counts only if its box is checked and its own visibility is VISIBLE; this reads
        // the box's flag, not whether the row containing it is shown.
        boolean within45Day = within45DayCheck.isChecked() && within45DayCheck.getVisibility() == View.VISIBLE;
        boolean goodPay = goodPayCheck.isChecked() && goodPayCheck.getVisibility() == View.VISIBLE;
        boolean onlyMine = onlyMineCheck.isChecked() && onlyMineCheck.getVisibility() == View.VISIBLE;
        boolean unprinted = unprintedCheck.isChecked() && unprintedCheck.getVisibility() == View.VISIBLE;

        int type = 0;
        if (within45Day) type++;
        if (goodPay) type++;
        if (onlyMine) type++;
        if (unprinted) type++;

        // No active filter returns the same list unchanged, without copying it.
        if (type == 0) return items;

        List<ParkingOrder> result = new ArrayList<>();
        int has;
        for (ParkingOrder item : items) {
            has = 0;
            // The within-45-day box tests the vip flag and the good-pay box tests the blacklisted
            // flag.
            if (within45Day && item.vip) {
                has++;
            }
            if (goodPay && item.blacklisted) {
                has++;
            }
            // 仅我的
            if (onlyMine) {
                try {
                    // The remark is parsed as a date-time, and each duty window that strictly
                    // contains it adds one to has. A parse failure, or dutyInfos still null,
                    // throws into the catch, so the order gets nothing from this filter.
                    long time = TimeUtil.parseDateTime(item.getRemark()).getTime();
                    long startTime;
                    long endTime;
                    for (DutyInfoResponse duty : dutyInfos) {
                        startTime = TimeUtil.parseDateTime(duty.getStartTime()).getTime();
                        endTime = TimeUtil.parseDateTime(duty.getEndTime()).getTime();
                        if (time > startTime && time < endTime) {
                            has++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 未打印发票
            if (unprinted && !item.isPaid()) {
                has++;
            }
            // Equality, not at-least, so an order counted more than once by overlapping duty
            // windows also fails to match.
            if (has == type) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Three outcomes: no items from the server, items that all fail the local filter, or items to
     * show. In every case result.success picks the NoMoreData variant of the finish call, which
     * stops further load-more until the next refresh calls resetNoMoreData.
     */
    public final void onOrdersLoaded(ListResponse<ParkingOrder> result) {
        if (result.items != null && result.items.size() != 0) {
            List<ParkingOrder> items = filterOrders(result.items);
            // Everything filtered out: the adapter is not touched, so on a refresh it stays empty
            // from loadData and on a load-more it keeps its earlier rows.
            if (items.isEmpty()) {
                if (refreshing) {
                    // 刷新无数据处理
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
            // 有数据时处理
            // 恢复两列显示
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(2);
            // Types 1, 2 and 10 always replace the adapter contents with the unfiltered server
            // list and always end paging, even on a load-more and whatever success says.
            if (parkingType == 1 || parkingType == 2 || parkingType == 10) {
                adapter.setItems(result.items);
                if (refreshing) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // Other types replace the list on refresh and append the filtered page on
                // load-more.
                if (refreshing) {
                    if (result.success) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    adapter.setItems(items);
                } else {
                    if (result.success) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    adapter.appendItems(items);
                }
            }
        } else {
            if (refreshing) {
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
        }
    }

    /**
     * Registers every result observer; it runs in onCreate before the first loadData in onResume,
     * so no response arrives unobserved.
     */
    public final void observeViewModel() {
        // List responses close the progress dialog; a non-zero code only finishes the active
        // animation and keeps the current rows.
        viewModel.pageLive.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                onOrdersLoaded(result.data);
            } else {
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showToast("获取列表失败:" + result.message);
            }
        });
        // The three print observers set the base class's orderNo from selectedOrder before
        // printing; the progress dialog stays up on success and is closed only on error here.
        viewModel.printTextLive.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = selectedOrder.getId();
                printText(result.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + result.message);
            }
        });
        viewModel.printInvoicesLive.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = selectedOrder.getId();
                printInvoices(result.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + result.message);
            }
        });
        viewModel.stringLive.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = selectedOrder.getId();
                printText(result.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + result.message);
            }
        });
        // A successful print status update reloads the list from the first page, so printed state
        // shows at once.
        viewModel.updatePrintStatusLive.observe(this, result -> {
            if (result.code == 0) {
                loadData(true);
            } else {
                showToast("更新打印状态失败:" + result.message);
            }
        });
        // Answer to loadConfig, which loadData calls only for type 0 while printLimitSeconds is
        // negative. The value is cached, so later type 0 loads skip the config request.
        viewModel.longLive.observe(this, response -> {
            if (response.code == 0) {
                printLimitSeconds = response.data.intValue();
                viewModel.loadZombieCars(refreshing, printLimitSeconds);
            } else {
                // Fallback of 2592000 seconds, which is 30 × 24 × 3600, or 30 days. The load starts
                // here with it. Because the value is now non-negative, the next type 0 loadData goes
                // straight to loadZombieCars.
                printLimitSeconds = 2592000;
                showToast("获取配置失败:" + response.message);
                viewModel.loadZombieCars(refreshing, printLimitSeconds);
            }
        });
        // On failure dutyInfos keeps its previous value, possibly null, and the "only mine" filter
        // then matches nothing.
        viewModel.dutyListLive.observe(this, response -> {
            if (response.code == 0) {
                dutyInfos = response.data;
            } else {
                showToast("获取排班时间失败:" + response.message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_parking);
        // The ViewModel comes from the provider, so it survives configuration changes, and the
        // same instance is handed to the base class as the ticket listener.
        viewModel = new ViewModelProvider(this, new DutyViewModelFactory()).get(DutyViewModel.class);
        setTicketListener(viewModel);
        initView();
        observeViewModel();
        readIntentType();
        // The first data load is not made here; onResume calls loadData(true) each time the screen
        // comes to the front, which also refreshes after returning from an order detail.
        setTitleByType();
    }

    /**
     * Besides the title, types 2, 5, 6, 9 and 11 show their extra filter rows; types 2, 5 and 9
     * also request duty windows for the "only mine" filter.
     */
    public final void setTitleByType() {
        switch (parkingType) {
            case 0:
                topbar.setTitle("僵尸车");
                break;
            case 1:
                topbar.setTitle("新用户");
                break;
            case 2:
                topbar.setTitle("欠费较多");
                authNameLayout.setVisibility(View.VISIBLE);
                viewModel.loadDutyInfo();
                break;
            case 3:
                topbar.setTitle("外地车");
                break;
            case 4:
                topbar.setTitle("未缴过费车辆");
                break;
            case 5:
                topbar.setTitle("未绑定车辆");
                unbindCarLayout.setVisibility(View.VISIBLE);
                authNameLayout.setVisibility(View.VISIBLE);
                viewModel.loadDutyInfo();
                break;
            case 6:
                topbar.setTitle("未认证车辆");
                noAuthLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                topbar.setTitle("当前禁停");
                break;
            case 8:
                topbar.setTitle("黑名单车辆");
                break;
            case 9:
                topbar.setTitle("未实名车辆");
                authNameLayout.setVisibility(View.VISIBLE);
                viewModel.loadDutyInfo();
                break;
            case 10:
                topbar.setTitle("欠费或未绑车辆");
                break;
            case 11:
                topbar.setTitle("商家预约泊位");
                carLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    /**
     * Static helper the anonymous topbar listener uses to reach loadData on this activity.
     */
    public static void reloadOrders(LongParkingActivity aty, boolean refresh) {
        aty.loadData(refresh);
    }

    /**
     * Sets refreshing before the request so the observers can tell a refresh from a load-more.
     */
    public final void loadData(boolean refresh) {
        refreshing = refresh;
        showProgressDialog();
        // A refresh clears the list, drops to one column, and resets the no-more-data state so
        // load-more works again.
        if (refresh) {
            refreshLayout.resetNoMoreData();
            adapter.setItems(null);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(1);
        }
        switch (parkingType) {
            case 0:
                // Negative printLimitSeconds means no cached limit, so the config is loaded first
                // and the longLive observer then issues the zombie-car request.
                if (printLimitSeconds < 0) {
                    viewModel.loadConfig();
                } else {
                    viewModel.loadZombieCars(refresh, printLimitSeconds);
                }
                break;
            case 1:
                viewModel.loadNewUsers();
                break;
            case 2:
                viewModel.loadHighArrears();
                break;
            case 3:
                viewModel.loadNonLocalCars(refresh);
                break;
            case 4:
                viewModel.loadNeverPaidCars();
                break;
            case 5:
                // Types 5, 6 and 11 send their checkbox states with the server request; this is
                // why the checkbox listener reloads on every change.
                viewModel.loadUnboundCars(within45DayCheck.isChecked(), goodPayCheck.isChecked());
                break;
            case 6:
                viewModel.loadUnverifiedCars(tooOftenCheck.isChecked(), goodPay2Check.isChecked());
                break;
            case 7:
                viewModel.loadForbiddenParking();
                break;
            case 8:
                viewModel.loadBlacklistedCars();
                break;
            case 9:
                viewModel.loadUnnamedCars();
                break;
            case 10:
                viewModel.loadArrearsOrUnboundCars();
                break;
            case 11:
                viewModel.loadMerchantReservedBerths(onlyHaveCarCheck.isChecked(), onlyNoCarCheck.isChecked());
                break;
        }
    }

    /**
     * Pull-down reloads from the start; pull-up asks for the next page through the same request
     * path.
     */
    public OnRefreshListener refreshListener = layout -> loadData(true);

    public OnLoadMoreListener loadMoreListener = layout -> loadData(false);

    public IntListener itemClickListener = new IntListener() {
        @Override
        public void onResult(int position) {
            ParkingOrder item = adapter.getItem(position);
            if (item == null) return;
            // Opens order detail with the order id, a fixed 0 and this category's print type code;
            // a null item from the adapter is ignored.
            ActivityLauncher.openOrderDetail(LongParkingActivity.this, item.getId(), 0, getPrintType());
        }
    };

    /**
     * Saves the pressed order and copies its car type and free minutes into carNo and pageSize,
     * which the print methods then send.
     */
    public IntCallback longClickListener = new IntCallback() {
        @Override
        public void onResult(int position) {
            ParkingOrder item = adapter.getItem(position);
            if (item == null) return;
            selectedOrder = item;
            carNo = item.getCarType();
            pageSize = item.getFreeMinutes();
            // An order without a plate gets only the single-order print choice.
            if (TextUtils.isEmpty(item.getCarType())) {
                showPrintTypeDialog(false);
                return;
            }
            // Type 7 offers only the forbid action; others get the print choice, with print-all
            // shown.
            if (parkingType == 7) {
                showForbidDialog();
            } else {
                showPrintTypeDialog(true);
            }
        }
    };

    /**
     * One handler for both dialog layouts, dispatching on the clicked view id.
     */
    public View.OnClickListener dialogClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_select_all_orders:
                // 打印全部账单
                printAllOrders();
                break;
            case R.id.tv_select_cur_order:
                // 打印当前账单
                printCurrentOrder();
                break;
            case R.id.tv_select_forbid:
                forbidOrder();
                break;
        }
    };

    /**
     * Each print action closes the choice dialog and shows progress; the result comes back through
     * the matching LiveData observer.
     */
    public final void printAllOrders() {
        dialog.dismiss();
        showProgressDialog();
        viewModel.requestPrintAll(carNo, pageSize, getPrintType(),
                selectedOrder.getExitTime(), selectedOrder.getNoteText());
    }

    public final void printCurrentOrder() {
        dialog.dismiss();
        showProgressDialog();
        viewModel.requestPrintCurrent(selectedOrder.getId(), carNo, getPrintType(), pageSize,
                selectedOrder.getExitTime(), selectedOrder.getNoteText());
    }

    public final void forbidOrder() {
        dialog.dismiss();
        showProgressDialog();
        viewModel.requestForbidPrint(selectedOrder.getId());
    }

    /**
     * Refuses when the printer is not ready. On first use the layout is inflated with the
     * all-orders row shown or hidden by multiple; after that the cached dialog is reused, so the
     * visibility is set again after show on every call.
     */
    public final void showPrintTypeDialog(boolean multiple) {
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_print_type, null);
            view.findViewById(R.id.tv_select_cur_order).setOnClickListener(dialogClickListener);
            view.findViewById(R.id.tv_select_all_orders).setOnClickListener(dialogClickListener);
            if (multiple) {
                view.findViewById(R.id.tv_select_all_orders).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_select_all_orders).setOnClickListener(dialogClickListener);
            } else {
                view.findViewById(R.id.tv_select_all_orders).setVisibility(View.GONE);
            }
            view.findViewById(R.id.tv_verify_number).setVisibility(View.GONE);
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
        }
        dialog.show();
        // Lookup runs after show, because the dialog's views can be found only once it has been
        // created and shown.
        View allOrders = dialog.findViewById(R.id.tv_select_all_orders);
        if (allOrders != null) {
            allOrders.setVisibility(multiple ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shares the cached dialog and only inflates its own layout when no dialog exists yet.
     */
    public final void showForbidDialog() {
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_print_forbid, null);
            view.findViewById(R.id.tv_select_forbid).setOnClickListener(dialogClickListener);
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
        }
        dialog.show();
    }

    /**
     * Maps the category to the print type code sent with print and detail requests; for example
     * type 5 returns 13.
     */
    public final int getPrintType() {
        switch (parkingType) {
            case 0: // 僵尸车
                return 1;
            case 1: // 新用户
                return 4;
            case 2: // 欠费较多
                return 2;
            case 3: // 外地车
                return 3;
            case 4: // 未缴过费车辆
                return 11;
            case 5: // 未绑定车辆
                return 13;
            case 6: // 未认证车辆
                return 12;
            case 7: // 当前禁停
                return 15;
            case 8: // 黑名单车辆
                return 20;
            case 9: // 未实名车辆
                return 24;
            case 10: // 欠费或未绑车辆
                return 23;
        }
        // Type 11 and any unknown type fall through to 0.
        return 0;
    }

    /**
     * Keeps the two car-presence boxes mutually exclusive. Unchecking the other box changes its
     * state, so this listener runs again for it; then every change reloads from the first page.
     */
    public final CompoundButton.OnCheckedChangeListener checkChangeListener = (buttonView, isChecked) -> {
        // 不能同时选中
        if (buttonView == onlyHaveCarCheck) {
            if (onlyHaveCarCheck.isChecked() && onlyNoCarCheck.isChecked()) {
                onlyNoCarCheck.setChecked(false);
            }
        }
        if (buttonView == onlyNoCarCheck) {
            if (onlyNoCarCheck.isChecked() && onlyHaveCarCheck.isChecked()) {
                onlyHaveCarCheck.setChecked(false);
            }
        }
        loadData(true);
    };

    /**
     * Starts the screen for one category; the value is read back by readIntentType under the key
     * "type".
     */
    public static void start(Context context, int type) {
        Intent it = new Intent(context, LongParkingActivity.class);
        it.putExtra("type", type);
        context.startActivity(it);
    }
}
