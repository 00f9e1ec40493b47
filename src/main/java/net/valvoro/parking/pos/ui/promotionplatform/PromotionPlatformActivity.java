/*
 * Shows nine promotion categories as selectable blocks, each with counts, above a list of matching
 * records for the berth group passed as the "berthIds" intent extra. Choosing a different block,
 * pulling to refresh, toggling the checkbox or receiving a new intent all call reloadData. It maps
 * the selected index to a category string and asks the view model to verify it, and a successful
 * result fills every block's counts and the list. Tapping or long-pressing a record whose status
 * is "0" opens a dialog that either fetches and prints its ticket or updates its order status; a
 * successful status update reloads the list.
 */
package net.valvoro.parking.pos.ui.promotionplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.PromotionGroup;
import app.parking.data.PromotionTab;
import app.launch.ActivityLauncher;
import app.ui.adapter.PromotionAdapter;
import app.dialog.BaseDialog;
import app.verify.VerifyViewModel;
import app.verify.VerifyViewModelFactory;
import app.util2.IntCallback;
import app.util2.IntListener;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import java.util.List;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.PromotionItemResponse;
import net.valvoro.parking.pos.ui.widget.PromotionBlock;

public class PromotionPlatformActivity extends BasePrintActivity {

    private VerifyViewModel viewModel;

    /**
     * Passed unchanged as the source type of every ticket request made from the dialog.
     */
    private int sourceType = 17;

    /**
     * Starts at -1 so that the first selectBlock(0) in onCreate passes the same-index check and
     * loads data.
     */
    private int selectedIndex = -1;

    private BaseDialog printDialog;

    /**
     * Set only when a record with status "0" is tapped; the dialog buttons and the ticket
     * observers read it, and orderNo is taken from it when printing starts.
     */
    private PromotionItemResponse selectedItem;
    private String berthIds;

    /**
     * Filled by bindBlocks in the order pb_1 to pb_9, so array index i is the block for
     * selectedIndex i and for tab i of the summary.
     */
    private PromotionBlock[] promotionBlocks;

    private ImageView leftIcon;
    private CheckBox waitToTopCheck;
    private TextView rightText;
    private ImageView rightIcon;

    private PromotionBlock promotionBlock1;
    private PromotionBlock promotionBlock2;
    private PromotionBlock promotionBlock3;
    private PromotionBlock promotionBlock4;
    private PromotionBlock promotionBlock5;
    private PromotionBlock promotionBlock6;
    private PromotionBlock promotionBlock7;
    private PromotionBlock promotionBlock8;
    private PromotionBlock promotionBlock9;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Group promotionGroup;
    private PromotionAdapter adapter;

    public static void start(Context context, String berthIds) {
        Intent intent = new Intent(context, PromotionPlatformActivity.class);
        intent.putExtra("berthIds", berthIds);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_platform);

        viewModel = new ViewModelProvider(this, new VerifyViewModelFactory()).get(VerifyViewModel.class);
        setTicketListener(viewModel);

        // The order matters: initView finds the block views, and bindBlocks puts them into the
        // array that selectBlock loops over. parseIntent must supply berthIds before
        // selectBlock(0) triggers the first reloadData.
        initView();
        observeViewModel();
        parseIntent(getIntent());
        bindBlocks();
        selectBlock(0);
    }

    private void initView() {

        leftIcon = findViewById(R.id.iv_left_icon);
        waitToTopCheck = findViewById(R.id.cb_wait_to_top);
        rightText = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right_icon);

        promotionBlock1 = findViewById(R.id.pb_1);
        promotionBlock2 = findViewById(R.id.pb_2);
        promotionBlock3 = findViewById(R.id.pb_3);
        promotionBlock4 = findViewById(R.id.pb_4);
        promotionBlock5 = findViewById(R.id.pb_5);
        promotionBlock6 = findViewById(R.id.pb_6);
        promotionBlock7 = findViewById(R.id.pb_7);
        promotionBlock8 = findViewById(R.id.pb_8);
        promotionBlock9 = findViewById(R.id.pb_9);

        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        promotionGroup = findViewById(R.id.group_promotion_block);

        leftIcon.setOnClickListener(blockClickListener);
        rightText.setOnClickListener(blockClickListener);
        rightIcon.setOnClickListener(blockClickListener);

        waitToTopCheck.setOnCheckedChangeListener(checkChangeListener);

        // Only pull-down refresh is enabled; reloadData replaces the whole list each time.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);

        // Starts with one column; reloadData sets one column while loading, and showPromotions
        // switches to two once there are records.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new PromotionAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemActionListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.dpToPx(10),
                DensityUtil.dpToPx(5)));
    }

    /**
     * 设置参数
     */
    private void parseIntent(Intent intent) {
        berthIds = intent.getStringExtra("berthIds");
    }

    /**
     * 绑定分块
     */
    private void bindBlocks() {
        promotionBlocks = new PromotionBlock[9];
        promotionBlocks[0] = promotionBlock1;
        promotionBlocks[1] = promotionBlock2;
        promotionBlocks[2] = promotionBlock3;
        promotionBlocks[3] = promotionBlock4;
        promotionBlocks[4] = promotionBlock5;
        promotionBlocks[5] = promotionBlock6;
        promotionBlocks[6] = promotionBlock7;
        promotionBlocks[7] = promotionBlock8;
        promotionBlocks[8] = promotionBlock9;

        for (PromotionBlock block : promotionBlocks) {
            block.setOnClickListener(blockClickListener);
        }
    }

    /**
     * 选择一个Tab
     */
    private void selectBlock(int index) {

        // Tapping the block that is already selected does nothing, not even a reload. Refresh, the
        // checkbox and onNewIntent call reloadData directly, so this check does not block them.
        if (selectedIndex == index) {
            return;
        }

        selectedIndex = index;

        // All blocks are cleared first so that exactly one stays selected; an index outside 0 to 8
        // leaves none selected.
        for (PromotionBlock block : promotionBlocks) {
            block.setSelected(false);
        }

        switch (selectedIndex) {
            case 0:
                promotionBlock1.setSelected(true);
                break;
            case 1:
                promotionBlock2.setSelected(true);
                break;
            case 2:
                promotionBlock3.setSelected(true);
                break;
            case 3:
                promotionBlock4.setSelected(true);
                break;
            case 4:
                promotionBlock5.setSelected(true);
                break;
            case 5:
                promotionBlock6.setSelected(true);
                break;
            case 6:
                promotionBlock7.setSelected(true);
                break;
            case 7:
                promotionBlock8.setSelected(true);
                break;
            case 8:
                promotionBlock9.setSelected(true);
                break;
        }

        reloadData();
    }

    private void reloadData() {
        // An empty or null berthIds stops any running refresh and shows a warning instead of
        // sending a request.
        if (TextUtils.isEmpty(berthIds)) {
            refreshLayout.finishRefresh();
            showToast("当前泊位分组为空");
            return;
        }

        String type = null;
        // Each index from 0 to 8 maps to the category string of one block; any other index leaves
        // type null, and no request is made.
        switch (selectedIndex) {
            case 0:
                type = "plateBind";
                break;
            case 1:
                type = "outPlateBind";
                break;
            case 2:
                type = "arrears45";
                break;
            case 3:
                type = "moreArrears";
                break;
            case 4:
                type = "plateUnpaid";
                break;
            case 5:
                type = "notVip";
                break;
            case 6:
                type = "corpseCar";
                break;
            case 7:
                type = "plateAuthentication";
                break;
            case 8:
                type = "newCar";
                break;
        }

        if (type == null) {
            showToast("类型为空");
            return;
        }

        // The list is emptied and set to one column before the request, so old records disappear
        // while loading, and an empty result leaves an empty single-column list.
        showProgressDialog();
        refreshLayout.resetNoMoreData();
        adapter.setItems(null);

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanCount(1);

        // The third argument is an empty string when the checkbox is checked and "berth"
        // otherwise.
        viewModel.verify(
                berthIds,
                type,
                waitToTopCheck.isChecked() ? "" : "berth");
    }

    private void observeViewModel() {

        viewModel.result.observe(this, result -> {

            dismissProgressDialog();

            // Success hands the summary to showSummary, which also ends the refresh through
            // showPromotions; failure ends the refresh here.
            if (result.code == 0) {
                showSummary((PromotionGroup) result.data);
            } else {
                refreshLayout.finishRefresh();
                showToast("获取推广数据失败:" + result.message);
            }
        });

        viewModel.ticketLiveData.observe(this, result -> {

            // On success the progress dialog is not dismissed here, unlike in the failure branch.
            // orderNo is set from selectedItem before printing starts, so selectedItem must still
            // be the record chosen in the dialog.
            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = selectedItem.getId();
                printText((String) result.data);
            } else {
                dismissProgressDialog();
                showToast("获取订单小票失败:" + result.message);
            }
        });

        // Works like the single-ticket case, except that the reply is a list handed to
        // printInvoices.
        viewModel.ticketListLiveData.observe(this, result -> {

            if (result.code == 0) {
                showToast("开始打印...");
                orderNo = selectedItem.getId();
                printInvoices((List) result.data);
            } else {
                dismissProgressDialog();
                showToast("获取订单小票失败:" + result.message);
            }
        });

        // A successful print-status update reloads the current category; a failure only shows a
        // toast.
        viewModel.printStatusLiveData.observe(this, result -> {
            if (result.code == 0) {
                reloadData();
            } else {
                showToast("更新打印状态失败:" + result.message);
            }
        });

        // Reached after the dialog's right button. The progress dialog shown there is dismissed
        // whatever the outcome, and success reloads the list.
        viewModel.orderStatusLiveData.observe(this, result -> {

            dismissProgressDialog();

            if (result.code == 0) {
                reloadData();
            } else {
                showToast("更新订单状态失败:" + result.message);
            }
        });
    }

    /**
     * One listener serves the header views and all nine blocks, dispatching on view id. Inside the
     * lambda, this is the activity, which openPromotionSetting receives together with berthIds.
     */
    private View.OnClickListener blockClickListener = (view) -> {

        switch (view.getId()) {

            case R.id.iv_left_icon:
                finish();
                break;

            case R.id.tv_right:
                toggleGroupVisibility();
                break;

            case R.id.iv_right_icon:
                ActivityLauncher.openPromotionSetting(this, berthIds);
                break;

            case R.id.pb_1:
                selectBlock(0);
                break;
            case R.id.pb_2:
                selectBlock(1);
                break;
            case R.id.pb_3:
                selectBlock(2);
                break;
            case R.id.pb_4:
                selectBlock(3);
                break;
            case R.id.pb_5:
                selectBlock(4);
                break;
            case R.id.pb_6:
                selectBlock(5);
                break;
            case R.id.pb_7:
                selectBlock(6);
                break;
            case R.id.pb_8:
                selectBlock(7);
                break;
            case R.id.pb_9:
                selectBlock(8);
                break;
        }
    };

    /**
     * Changing the checkbox reloads the current category, since its state picks the third argument
     * of verify.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = (compoundButton, b) -> reloadData();

    private OnRefreshListener refreshListener = layout -> reloadData();

    private IntListener itemClickListener = (int position) -> onItemClick(position);

    /**
     * Click and long click both go to onItemClick, so they behave the same.
     */
    private IntCallback itemActionListener = (int position) -> onItemClick(position);

    /**
     * The left button requests the ticket for selectedItem, passing sourceType and the record's
     * plate, place and street fields. The right button sets the record's order status to "2". Both
     * do nothing when no record is selected.
     */
    private BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

            if (selectedItem == null) {
                return;
            }

            showProgressDialog();

            viewModel.requestTicket(
                    selectedItem.getId(),
                    selectedItem.getPlatenumberSystem(),
                    sourceType,
                    selectedItem.getPlateColor(),
                    selectedItem.getParkplaceCode(),
                    selectedItem.getStreetId());
        }

        @Override
        public void onRightClick(String s) {

            if (selectedItem == null) {
                return;
            }

            showProgressDialog();

            viewModel.updateOrderStatus(selectedItem.getId(), "2");
        }
    };

    private void showPrintDialog() {

        // The dialog is built on first use and reused afterwards, so its callback and size are set
        // only once; selectedItem decides which record the buttons act on.
        if (printDialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("请处理");
            builder.setContent("请选择处理方式");
            builder.setLeftText("打印小票");
            builder.setRightText("忽略");
            printDialog = builder.create(this, -1);
            printDialog.setCallback(dialogListener);
            printDialog.setSize(300, 180);
        }

        printDialog.show();
    }

    private void onItemClick(int position) {

        PromotionItemResponse item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // Only records with status "0" open the dialog; taps on any other record are ignored and
        // leave selectedItem unchanged.
        if ("0".equals(item.getStatus())) {
            selectedItem = item;
            showPrintDialog();
        }
    }

    private void showSummary(PromotionGroup platformSummary) {

        List<PromotionTab> items = platformSummary.getItems();
        // Expects the summary to hold at least nine tabs in block order; tab i sets the balance
        // and total counts of block i.
        for (int i = 0; i < promotionBlocks.length; i++) {
            promotionBlocks[i].setBalanceCount(items.get(i).getBalanceCount());
            promotionBlocks[i].setAllCount(items.get(i).getAllCount());
        }

        showPromotions(platformSummary.getPromotions());
    }

    private void showPromotions(List<PromotionItemResponse> promotions) {

        refreshLayout.finishRefresh();

        // A null or empty list leaves the adapter empty and the grid at one column, as reloadData
        // set them.
        if (promotions == null || promotions.size() == 0) {
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanCount(2);

        adapter.setItems(promotions);
    }

    private void toggleGroupVisibility() {

        // Both lines read the visibility before it changes. When the group is visible, the label
        // becomes the expand text and the group is hidden; when it is hidden, the reverse happens.
        rightText.setText(promotionGroup.getVisibility() == View.VISIBLE ? "展开" : "收起");

        promotionGroup.setVisibility(promotionGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent replaces berthIds and reloads the current category directly, because
        // selectBlock would skip an unchanged index.
        parseIntent(intent);
        reloadData();
    }
}
