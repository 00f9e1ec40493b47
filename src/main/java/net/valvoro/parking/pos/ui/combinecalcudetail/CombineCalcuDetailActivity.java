/*
 * Displays one combined parking order: plate, total price, number of sub-orders, duration, and one
 * expandable CombineOrderDetailBlock per sub-order. From this screen the user can view a
 * sub-order's plate images or start processing the combined order. onCreate binds the views and
 * subscribes to the view model's two live results, then requests the order by the id from the
 * start intent, so the observers exist before any response. The tag on expandIcon ("up" or "down")
 * holds the state of the toggle-all control; expandAll, collapseAll and the per-block toggle
 * callback keep it in step. Leaving by back or by the left icon sets RESULT_OK.
 */
package net.valvoro.parking.pos.ui.combinecalcudetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.OrderImage;
import app.combine.viewmodel.CombineOrderViewModel;
import app.combine.viewmodel.CombineOrderViewModelFactory;
import app.dialog.PictureDialog;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CombineOrderResponse;
import net.valvoro.parking.pos.ui.widget.ColorInfoBlock;
import net.valvoro.parking.pos.ui.widget.CombineOrderDetailBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class CombineCalcuDetailActivity extends BasePrintActivity {

    public CommonTopbar topbar;
    public TextView orderTitle;
    public ColorInfoBlock plateBlock;
    public InfoBlock amountBlock;
    public InfoBlock durationBlock;
    public ImageView expandIcon;
    public LinearLayout orderListLayout;

    public CombineOrderViewModel viewModel;
    public String orderId;

    /**
     * The order id travels as the "id" extra, which initData reads back.
     */
    public static void start(Context ctx, String orderId) {
        Intent e = new Intent(ctx, CombineCalcuDetailActivity.class);
        e.putExtra("id", orderId);
        ctx.startActivity(e);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_calcu_detail);

        viewModel = new ViewModelProvider(this, new CombineOrderViewModelFactory()).get(CombineOrderViewModel.class);

        initView();
        observeViewModel();
        initData();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the default back handling finishes the activity, as
        // finishWithResult does.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        orderTitle = findViewById(R.id.tv_order_title);
        plateBlock = findViewById(R.id.cib_car_number);
        amountBlock = findViewById(R.id.ib_amount_order);
        durationBlock = findViewById(R.id.ib_amount_duration);
        expandIcon = findViewById(R.id.iv_all);
        orderListLayout = findViewById(R.id.ll_order_list);

        topbar.setListener(topbarListener);
        expandIcon.setOnClickListener(expandClickListener);
        // The initial tag "down" means the first click runs collapseAll, which expands every
        // block.
        expandIcon.setTag("down");
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finishWithResult();
        }

        @Override
        public void onRightTextClick() {
            // The right text requests processing of the combined order identified by orderId,
            // showing the progress dialog first.
            requestDetail();
        }

        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onLeftTextClick() {
        }
    };

    /**
     * 返回结果并关闭页面
     */
    public final void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public View.OnClickListener expandClickListener = view -> {
        if (view.getId() == R.id.iv_all) {
            // Tag "up" (some block open) runs expandAll, which collapses every block; any other
            // tag runs collapseAll, which expands them all.
            if ("up".equals(view.getTag())) {
                expandAll();
            } else {
                collapseAll();
            }
        }
    };

    public CombineOrderDetailBlock.OrderDetailListener blockListener = new CombineOrderDetailBlock.OrderDetailListener() {
        @Override
        public void onOrderIdClick(String fullOrderId) {
            // Requests the plate images of the tapped sub-order; the result arrives through
            // itemListLive.
            showProgressDialog();
            viewModel.fetchItemList(fullOrderId);
        }

        @Override
        public void onDropToggled(boolean expand) {
            // When a block closes, the loop searches for a block that is still expanded and stops
            // at the first one found; only if none is found is the icon reset to "down". Example:
            // with three blocks where the second is still open, the loop stops at index 1 with
            // allCollapsed true, and the icon stays "up".
            if (!expand) {
                boolean allCollapsed = false;
                for (int i = 0; i < orderListLayout.getChildCount(); i++) {
                    View childView = orderListLayout.getChildAt(i);
                    if (childView instanceof CombineOrderDetailBlock) {
                        CombineOrderDetailBlock combineView = (CombineOrderDetailBlock) childView;
                        allCollapsed = combineView.isExpanded();
                        if (allCollapsed) {
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                if (!allCollapsed) {
                    expandIcon.setImageResource(R.drawable.drop_down_icon);
                    expandIcon.setTag("down");
                }
                return;
            }
            // Any block opening sets the control to "up", so the next click collapses all blocks.
            expandIcon.setImageResource(R.drawable.drop_up_icon);
            expandIcon.setTag("up");
        }
    };

    public final void expandAll() {
        // The icon and tag go to "down" because every block is collapsed below.
        expandIcon.setImageResource(R.drawable.drop_down_icon);
        expandIcon.setTag("down");

        for (int i = 0; i < orderListLayout.getChildCount(); i++) {
            View childView = orderListLayout.getChildAt(i);
            if (childView instanceof CombineOrderDetailBlock) {
                CombineOrderDetailBlock combineView = (CombineOrderDetailBlock) childView;
                combineView.collapse();
            }
        }
    }

    public final void collapseAll() {
        // The icon and tag go to "up" because every block is expanded below.
        expandIcon.setImageResource(R.drawable.drop_up_icon);
        expandIcon.setTag("up");

        for (int i = 0; i < orderListLayout.getChildCount(); i++) {
            View childView = orderListLayout.getChildAt(i);
            if (childView instanceof CombineOrderDetailBlock) {
                CombineOrderDetailBlock combineView = (CombineOrderDetailBlock) childView;
                combineView.expand();
            }
        }
    }

    public final void initData() {
        // The id is kept in orderId so requestDetail can use it later.
        orderId = getIntent().getStringExtra("id");
        showProgressDialog();
        viewModel.fetchCombineOrder(orderId);
    }

    public final void requestDetail() {
        showProgressDialog();
        viewModel.processCombineOrder(orderId);
    }

    public final void observeViewModel() {
        viewModel.combineOrderLive.observe(this, b -> {
            dismissProgressDialog();
            // A failed load closes the screen after the toast, without setting a result.
            if (b.code == 0) {
                showOrderDetail(b.data);
            } else {
                showToast("获取订单列表失败：" + b.message);
                finish();
            }
        });
        viewModel.itemListLive.observe(this, b -> {
            dismissProgressDialog();
            if (b.code == 0) {
                // 展示图片
                if (null == b.data || b.data.size() == 0) {
                    showToast("车牌图片无法获取");
                    return;
                }
                ArrayList<String> imageUrls = new ArrayList<>();
                for (OrderImage itemBean : b.data) {
                    imageUrls.add(itemBean.getUrl());
                }
                showCarImages(imageUrls);
            } else {
                showToast(b.message);
            }
        });
    }

    public final void showOrderDetail(CombineOrderResponse order) {
        CombineOrderResponse.CombineBean combineOrder = order.getCombine();
        List<CombineOrderResponse.OrderListBean> detailOrders = order.getOrderList();

        plateBlock.setColor(combineOrder.getPlateColor());
        plateBlock.setDesc(combineOrder.getPlate());
        orderTitle.setText(StringUtils.formatMoneyWithSymbol(combineOrder.getPrice()));
        // The count comes from the size of the sub-order list; for example, 3 entries show "3单".
        amountBlock.setDesc(String.format(Locale.CHINA, "%d单", detailOrders.size()));
        durationBlock.setDesc(combineOrder.getDurationStr());

        // Old blocks are removed first, so each new response rebuilds the list rather than adding
        // to it.
        orderListLayout.removeAllViews();
        for (CombineOrderResponse.OrderListBean subOrder : detailOrders) {
            CombineOrderDetailBlock block = new CombineOrderDetailBlock(this);
            block.setData(subOrder);
            block.setListener(blockListener);
            orderListLayout.addView(block);
        }
    }

    /**
     * 显示车辆照片
     *
     * @param imageUrls
     */
    public final void showCarImages(ArrayList<String> imageUrls) {
        // The URLs are passed in the order of the image list returned for the sub-order.
        PictureDialog dialog = PictureDialog.create(this, imageUrls, true);
        dialog.show();
    }

}
