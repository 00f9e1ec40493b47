/*
 * Shows a two-column grid of parking orders and lets an operator print receipts for one of them.
 * Every filter change goes through queryOrders, which reads the current widget state and asks the
 * view model for a sorted list: the spinner's sort type, the no-pay and unbound-user checkboxes,
 * the refresh icon and each resume. Results come back through LiveData observers. A long press
 * stores the order in selectedOrder and opens a dialog whose choices request print data, and the
 * print observers then hand that data to the printing methods of BasePrintActivity. selectedOrder
 * is therefore shared state that must be set before any print request is made.
 */
package net.valvoro.parking.pos.ui.parkingpay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingOrder2;
import app.launch.ActivityLauncher;
import app.parking.paylist.ui.OrderSortViewModel;
import app.parking.paylist.ui.OrderSortViewModelFactory;
import app.parking.pos.core.ui.parkingpay.OrderType;
import app.parking.paylist.ui.ParkingPayListAdapter;
import app.util2.IntCallback;
import app.util2.IntListener;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import androidx.lifecycle.ViewModelProvider;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class ParkingPayActivity extends BasePrintActivity {
    public OrderSortViewModel viewModel;
    public ParkingPayListAdapter adapter;
    public CommonTopbar topbar;
    public Spinner sortSpinner;
    public RecyclerView recyclerView;
    public CheckBox noPayCheckBox;
    public ImageView moreIcon;
    public FrameLayout moreLayout;
    public CheckBox unbindUserCheckBox;
    public boolean moreExpanded;
    public AlertDialog printTypeDialog;
    public ParkingOrder2 selectedOrder;
    /**
     * Current sort filter; starts as HISTORY, which is index 0 of ORDER_TYPES and so the spinner's
     * first entry.
     */
    public OrderType orderType=OrderType.HISTORY;

    /**
     * Backs both the spinner adapter and spinnerListener, so a spinner position indexes this array
     * directly; reordering it changes both together.
     */
    public static final OrderType[] ORDER_TYPES = new OrderType[]{OrderType.HISTORY, OrderType.CURRENT, OrderType.PLACE};
    public int printColumns=14;

    public static void start(Context context) {
        Intent intent = new Intent(context, ParkingPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_pay);
        viewModel = new ViewModelProvider(this, new OrderSortViewModelFactory())
                .get(OrderSortViewModel.class);
        // The view model is registered as the ticket listener before the views exist; the
        // observers are attached last, after initView has assigned the adapter they use.
        setTicketListener(viewModel);
        initView();
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list is fetched again after
        // returning from the order detail screen.
        queryOrders();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        noPayCheckBox = findViewById(R.id.cb_filter_nopay);
        sortSpinner = findViewById(R.id.sp_sort_type);
        recyclerView = findViewById(R.id.rv_list);
        moreIcon = findViewById(R.id.iv_more);
        moreLayout = findViewById(R.id.fl_more);
        unbindUserCheckBox = findViewById(R.id.cb_unbind_user);
        topbar.setListener(topbarListener);
        moreIcon.setOnClickListener(clickListener);
        moreLayout.setOnClickListener(clickListener);
        unbindUserCheckBox.setOnCheckedChangeListener(checkedListener);
        noPayCheckBox.setOnCheckedChangeListener(checkedListener);
        ArrayAdapter sortAdapter = new ArrayAdapter(this,
                R.layout.item_free_spinner_drop,
                ORDER_TYPES
        );
        sortAdapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(spinnerListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ParkingPayListAdapter();
        adapter.setOnItemClickListener(orderClickListener);
        adapter.setOnItemLongClickListener(orderSelectListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(10), DensityUtil.dpToPx(10)));
    }

    public final void queryOrders() {
        // The checkbox states are read at call time rather than cached, so every trigger sees the
        // latest filters.
        viewModel.loadSortedOrders(orderType, noPayCheckBox.isChecked(), unbindUserCheckBox.isChecked());
    }

    public final void observeViewModel() {
        viewModel.sortResultData.observe(this, listResult -> {
            int code = listResult.code;
            // Code 1 marks a load in progress and only shows the progress dialog; 0 carries the
            // list; any other code is a failure whose message is shown.
            if (code == 1) {
                showProgressDialog();
            } else if (code == 0) {
                dismissProgressDialog();
                adapter.setItems(listResult.data.items);
            } else {
                dismissProgressDialog();
                showToast("获取列表失败:" + listResult.message);
            }
        });
        viewModel.orderPrintData.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                // orderNo is not declared in this class; it is set from selectedOrder, which the
                // long-press handler stored, before printText receives the returned data.
                orderNo = selectedOrder.orderId;
                printText(result.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + result.message);
            }
        });
        viewModel.arrearsPrintData.observe(this, result -> {
            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = selectedOrder.orderId;
                // Historical-arrears prints use printInvoices instead of printText; otherwise this
                // mirrors the single-order branch.
                printInvoices(result.data);
            } else {
                dismissProgressDialog();
                showToast("打印失败:" + result.message);
            }
        });
        viewModel.printStatusData.observe(this, result -> {
            // Only failures are reported; a successful status update is silent.
            if (result.code != 0) {
                showToast("更新打印状态失败:" + result.message);
            }
        });
    }

    /**
     * Shared by both filter checkboxes; either change re-queries with the combined state.
     */
    public final CompoundButton.OnCheckedChangeListener checkedListener = (view, checked) -> {
        queryOrders();
    };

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
            queryOrders();
        }
    };

    /**
     * moreExpanded mirrors the panel's visibility and picks the arrow icon; it starts false, so
     * the first call shows the panel.
     */
    public final void toggleMore() {
        if (moreExpanded) {
            moreLayout.setVisibility(View.GONE);
            moreIcon.setImageResource(R.drawable.drop_down_icon);
            moreExpanded = false;
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            moreIcon.setImageResource(R.drawable.drop_up_icon);
            moreExpanded = true;
        }
    }

    /**
     * Handles the more icon and panel as well as the two print-dialog items, which
     * showPrintTypeDialog wires to this listener.
     */
    public final View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.iv_more) {
            toggleMore();
        } else if (id == R.id.fl_more) {
            toggleMore();
        } else if (id == R.id.tv_select_cur_order) {
            printCurrentOrder();
        } else if (id == R.id.tv_select_all_orders) {
            printAllOrders();
        }
    };

    /**
     * 打印全部订单
     */
    public final void printAllOrders() {
        // Reached only from the dialog item created in showPrintTypeDialog, so printTypeDialog and
        // selectedOrder are already set; the answer arrives through arrearsPrintData.
        printTypeDialog.dismiss();
        showProgressDialog();
        viewModel.requestArrearsPrint(selectedOrder.arrearsIds, selectedOrder.plateColor, printColumns,
                selectedOrder.carNumber, selectedOrder.berthNumber);
    }

    /**
     * 打印当前订单
     */
    public final void printCurrentOrder() {
        printTypeDialog.dismiss();
        showProgressDialog();
        // Sends the order id together with its arrears ids; the answer arrives through
        // orderPrintData.
        viewModel.requestCurrentOrderPrint(selectedOrder.orderId, selectedOrder.arrearsIds,
                printColumns, selectedOrder.plateColor, selectedOrder.carNumber, selectedOrder.berthNumber);
    }

    public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            orderType = ORDER_TYPES[position];
            queryOrders();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public final void showPrintTypeDialog(boolean allOrders) {
        // Checked before building the dialog, so no print request can start on a device that
        // cannot print.
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }
        // 每次重新创建，使“打印历史欠费”一项与所选订单一致
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_print_type, null);
        TextView curOrder = v.findViewById(R.id.tv_select_cur_order);
        curOrder.setText("打印当前订单");
        curOrder.setOnClickListener(clickListener);
        // allOrders is true only when the selected order has arrears ids, so the history-arrears
        // option appears only when there is something to print with it.
        if (allOrders) {
            v.findViewById(R.id.tv_select_all_orders).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_select_all_orders)).setText("打印历史欠费");
            v.findViewById(R.id.tv_select_all_orders).setOnClickListener(clickListener);
        } else {
            v.findViewById(R.id.tv_select_all_orders).setVisibility(View.GONE);
        }
        v.findViewById(R.id.tv_verify_number).setVisibility(View.GONE);
        // A new dialog replaces the reference each time; printAllOrders and printCurrentOrder
        // dismiss whichever was shown last.
        printTypeDialog = new AlertDialog.Builder(this).setView(v).create();
        printTypeDialog.show();
    }

    public final IntListener orderClickListener = position -> {
        ParkingOrder2 order = adapter.getItem(position);
        if (order != null) {
            ActivityLauncher.openOrderDetail(this, order.orderId, 0, 6);
        }
    };

    /**
     * A long press only records the order and opens the print choices; printing starts from the
     * dialog. An empty or null arrearsIds hides the arrears option.
     */
    public final IntCallback orderSelectListener = position -> {
        ParkingOrder2 order = adapter.getItem(position);
        if (order == null) {
            return;
        }
        selectedOrder = order;
        if (TextUtils.isEmpty(order.arrearsIds)) {
            showPrintTypeDialog(false);
        } else {
            showPrintTypeDialog(true);
        }
    };
}
