/*
 * Shows one parking work order: it reads the order id and a "deviceImage" mode flag from the
 * launching intent, asks the OrderViewModel to load the order on every resume, and fills the views
 * when the result arrives. In the default mode the screen shows order id, parking status, creation
 * time and comma-separated order image URLs; in device-image mode it shows captured images
 * instead, plus a second block for descriptions beginning with "无车". A single click listener
 * handles the order-id rows, the action buttons and every thumbnail. Thumbnail taps become
 * positions in the flat image list that showImagePreview builds. onCreate must bind views in
 * initView before readIntent changes them.
 */
package net.valvoro.parking.pos.ui.workorder.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.dialog.BaseDialog;
import app.dialog.PictureDialog;
import app.push.holder.EmptyHolderL;
import com.parking.pos.app.ui.task.order.OrderViewModel;
import com.parking.pos.app.ui.task.order.OrderViewModelFactory;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;
import g.a.a.a.g0.imageload.ImageLoader;
import app.parking.data.OrderImage;
import app.parking.data.PrepaidInfo;
import app.parking.data.TaskResult;
import app.parking.data.WorkingTaskDetails;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.ColorInfoBlock;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.InputInfoBlock;

public class WorkOrderDetailActivity extends BaseActivity {

    /**
     * Passed as the last argument when opening the order detail screen from either order-id row.
     */
    public int hiddenVisibility = View.GONE;

    /**
     * Taken from the "workOrderId" extra; used for loading, transferring and cancelling the order.
     */
    public String workOrderId;
    /**
     * Mode flag from the "deviceImage" extra, read once in readIntent; it decides which views
     * bindWorkOrder fills and which image lists showImagePreview collects.
     */
    public boolean deviceImage;
    public OrderViewModel viewModel;
    /**
     * Null until bindWorkOrder runs with the first successful load; replaced on each reload.
     */
    public WorkingTaskDetails workOrder;
    /**
     * Assigned only when a non-null task result is bound, so a reload without a result keeps the
     * earlier value.
     */
    public TaskResult disposeInfo;
    /**
     * Confirmation dialog, built lazily in showTransferDialog and reused on later taps.
     */
    public BaseDialog dialog;

    public CommonTopbar topbar;
    public TextView workOrderDescView;
    public TextView workOrderTypeView;
    public InfoBlock carportNumberBlock;// 泊位
    public InfoBlock deviceImageTimeBlock;// 拍摄时间
    public InfoBlock orderIdBlock;// 订单编号
    public InfoBlock orderStatusBlock;// 停车状态
    public ColorInfoBlock prepayCarNumberBlock;// 预支付车牌
    public InfoBlock prepayTimeBlock;// 预支付时间
    public TextView orderImageTitleView;// 订单图片标题
    public LinearLayout orderImageLayout;// 订单图片
    public InfoBlock createTimeBlock;// 生成时间
    // 秒图信息
    public TextView deviceImageTitleView;
    public InfoBlock deviceImageCarInBlock;
    public InputInfoBlock deviceImageCarNumberBlock;// 图片车牌
    public InfoBlock deviceImageOrderIdBlock;// 拍摄订单号
    public LinearLayout deviceOrderImageLayout;
    // 处理信息
    public InfoBlock disposeTime;// 处理时间
    public InfoBlock disposeResult;// 处理结果
    public InfoBlock disposeDesc;// 处理描述
    public ImageView disposePic; // 处理图片

    // Button
    public Button disposeExceptionButton;// 处理异常按钮
    public Button transferToOtherButton;// 转移其它巡检员
    public Button transferToServiceButton;// 返回给客服员工

    /**
     * Each tap on a thumbnail is mapped to its position in the list showImagePreview builds: first
     * the images in orderImageLayout, then those in deviceOrderImageLayout, then the dispose
     * image.
     */
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.ib_device_image_order_id:
            case R.id.ib_order_id:
                // Opens the order detail with the full order id, not the 21-character text shown
                // in the row; returning here also skips the thumbnail checks below.
                if (TextUtils.isEmpty(workOrder.getOrderId())) {
                    showToast("无订单号");
                    return;
                } else {
                    ActivityLauncher.openOrderDetail(WorkOrderDetailActivity.this,
                            workOrder.getOrderId(), 0, hiddenVisibility);
                }
                break;
            case R.id.iv_dispose_pic:
                // The dispose image comes after all thumbnails in the preview list. For example, 3
                // images in orderImageLayout and 2 in deviceOrderImageLayout give index 5, the
                // sixth entry.
                int index = deviceOrderImageLayout.getChildCount() + orderImageLayout.getChildCount();
                showImagePreview(index);
                break;
            case R.id.btn_dispose_exception:
                ActivityLauncher.openDisposeException(WorkOrderDetailActivity.this,
                        workOrderId, workOrder == null ? null : workOrder.getCarportNumber());
                break;
            case R.id.btn_transfer_to_other:
                // Request code 100 is matched in onActivityResult, so a successful transfer also
                // closes this screen.
                ActivityLauncher.openTransferToOther(WorkOrderDetailActivity.this, workOrderId, 100);
                break;
            case R.id.btn_transfer_to_service:
                showTransferDialog();
                break;
        }
        // Runs after the switch for any view; only thumbnails added by addImageViews or
        // bindOrderImages have these layouts as parent, so buttons and rows fall through without
        // effect.
        if (view.getParent().equals(orderImageLayout)) {
            for (int i = 0; i < orderImageLayout.getChildCount(); i++) {
                if (orderImageLayout.getChildAt(i).equals(view)) {
                    showImagePreview(i);
                    break;
                }
            }
        }
        if (view.getParent().equals(deviceOrderImageLayout)) {
            for (int i = 0; i < deviceOrderImageLayout.getChildCount(); i++) {
                if (deviceOrderImageLayout.getChildAt(i).equals(view)) {
                    // Offset by the number of children in orderImageLayout. For example, the
                    // second device-order thumbnail after 3 order thumbnails opens index 4.
                    int index = orderImageLayout.getChildCount() + i;
                    showImagePreview(index);
                    break;
                }
            }
        }
    };

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            // Only the back icon has behaviour; the other topbar callbacks are left empty.
            finish();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };
    public BaseDialog.ButtonCallback dialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String viewTag) {
            showProgressDialog();
            viewModel.cancelOrder(workOrderId);
        }
    };

    /**
     * Builds the image URL list in the same order as the thumbnail rows so that the index from the
     * click listener lines up with it.
     */
    public final void showImagePreview(int index) {
        ArrayList<String> imageList = new ArrayList<>();
        if (deviceImage) {
            if (workOrder.getDeviceImages() != null && !workOrder.getDeviceImages().isEmpty()) {
                for (OrderImage orderImage : workOrder.getDeviceImages()) {
                    imageList.add(orderImage.getImageUrl());
                }
            }
            // Device-order images are included only when the device-image description starts with
            // "无车", the same test that makes bindDeviceImageInfo show that block.
            if (workOrder.getDeviceImageDesc() != null && workOrder.getDeviceImageDesc().startsWith("无车")
                    && workOrder.getDeviceOrderImages() != null && !workOrder.getDeviceOrderImages().isEmpty()) {
                for (OrderImage orderImage : workOrder.getDeviceOrderImages()) {
                    imageList.add(orderImage.getImageUrl());
                }
            }
        } else {
            if (workOrder != null && !TextUtils.isEmpty(workOrder.getOrderImageUrls())) {
                // Each comma-separated piece becomes one entry. For example, "a.jpg,b.jpg" gives
                // two entries, the same split bindOrderImages uses for the thumbnails.
                String[] images = workOrder.getOrderImageUrls().split(",");
                if (images.length > 0) {
                    for (String image : images) {
                        imageList.add(image);
                    }
                }
            }
        }
        // The dispose image, when present, is always last, matching the index computed for the
        // dispose-picture tap.
        if (disposeInfo != null && !TextUtils.isEmpty(disposeInfo.getDisposeImage())) {
            imageList.add(disposeInfo.getDisposeImage());
        }
        if (imageList.size() == 0) {
            showToast("无图片可显示");
        } else {
            PictureDialog dialog = PictureDialog.create(WorkOrderDetailActivity.this,
                    imageList, true);
            if (imageList.size() > 0) {
                dialog.setCurrentIndex(index);
            }
            dialog.show();
        }
    }

    /**
     * Must run after initView because it changes the visibility and text of views that are already
     * bound; the mode stays fixed for the life of the screen.
     */
    public final void readIntent() {
        workOrderId = getIntent().getStringExtra("workOrderId");
        deviceImage = getIntent().getBooleanExtra("deviceImage", false);
        if (deviceImage) {
            topbar.setTitle("不一致详情");
            deviceImageTimeBlock.setVisibility(View.VISIBLE);
            orderIdBlock.setVisibility(View.GONE);
            orderStatusBlock.setVisibility(View.GONE);
            createTimeBlock.setVisibility(View.GONE);
            orderImageTitleView.setText("秒图图片");
        }
    }

    /**
     * Called from onResume, so the order is reloaded every time the screen returns to the front,
     * for example after coming back from the exception screen. The carport section stays hidden
     * until bindWorkOrder shows it again.
     */
    public final void loadData() {
        ((ViewGroup) carportNumberBlock.getParent()).setVisibility(View.GONE);
        showProgressDialog();
        viewModel.loadOrder(workOrderId);
    }

    /**
     * The dialog is created once and reused; its right button goes to dialogListener, which starts
     * the cancel request.
     */
    public final void showTransferDialog() {
        if (dialog == null) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("重新指派");
            builder.setContent("您确定将该工单转移至客服人员重新安排吗？");
            builder.setLeftText("取消");
            builder.setRightText("确定");
            dialog = builder.create(this, -1);
            dialog.setCallback(dialogListener);
            dialog.setSize(300, 180);
        }
        dialog.show();
    }

    /**
     * Looks up every view and connects listeners; thumbnails get their listener later, when they
     * are created.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        workOrderDescView = findViewById(R.id.tv_work_order_desc);
        workOrderTypeView = findViewById(R.id.tv_work_order_type);
        carportNumberBlock = findViewById(R.id.ib_carport_number);
        deviceImageTimeBlock = findViewById(R.id.ib_device_image_time);
        orderIdBlock = findViewById(R.id.ib_order_id);
        orderStatusBlock = findViewById(R.id.ib_order_status);
        prepayCarNumberBlock = findViewById(R.id.cib_prepay_car_number);
        prepayTimeBlock = findViewById(R.id.ib_prepay_time);
        orderImageTitleView = findViewById(R.id.tv_order_image);
        orderImageLayout = findViewById(R.id.ll_order_image);
        createTimeBlock = findViewById(R.id.ib_create_time);
        deviceImageTitleView = findViewById(R.id.tv_device_image_title);
        deviceImageCarInBlock = findViewById(R.id.ib_device_image_car_in);
        deviceImageCarNumberBlock = findViewById(R.id.ib_device_image_car_number);
        deviceImageOrderIdBlock = findViewById(R.id.ib_device_image_order_id);
        deviceOrderImageLayout = findViewById(R.id.ll_device_order_image);
        disposeExceptionButton = findViewById(R.id.btn_dispose_exception);
        transferToOtherButton = findViewById(R.id.btn_transfer_to_other);
        transferToServiceButton = findViewById(R.id.btn_transfer_to_service);

        disposeTime = findViewById(R.id.ib_dispose_time);
        disposeResult = findViewById(R.id.ib_dispose_result);
        disposeDesc = findViewById(R.id.ib_dispose_desc);
        disposePic = findViewById(R.id.iv_dispose_pic);

        // 设置监听
        topbar.setListener(topbarListener);

        // 描述
        orderIdBlock.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_0d91ef));
        // The plate row is display-only here, so it does not react to taps.
        deviceImageCarNumberBlock.setClickable(false);
        deviceImageOrderIdBlock.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_0d91ef));

        // 添加监听
        orderIdBlock.setOnClickListener(clickListener);
        deviceImageOrderIdBlock.setOnClickListener(clickListener);

        disposeExceptionButton.setOnClickListener(clickListener);
        transferToOtherButton.setOnClickListener(clickListener);
        transferToServiceButton.setOnClickListener(clickListener);

        disposePic.setOnClickListener(clickListener);
    }

    /**
     * Both observers close the progress dialog first. A failed load or a success code with no data
     * ends the screen. A failed transfer only shows the message and keeps the screen open.
     */
    public final void observeData() {
        viewModel.results.observe(this, r -> {
            dismissProgressDialog();
            if (r.code == 0) {
                if (r.data == null) {
                    showToast("数据错误");
                    finish();
                    return;
                }
                bindWorkOrder(r.data);
            } else {
                showToast("获取工单详情失败:" + r.message);
                finish();
            }
        });
        viewModel.action.observe(this, r -> {
            dismissProgressDialog();
            if (r.code == 0) {
                showToast("转移成功");
                // Announces the transfer to other EventBus subscribers before this screen
                // finishes.
                EventBus.getDefault().post(new EmptyHolderL());
                finish();
            } else {
                showToast("转移失败:" + r.message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the transfer-to-other screen, started with request code
        // 100, ends this screen.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // 完成返回，则结束当前页面
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_detail);
        // The view model is scoped to this activity through the factory; observeData must register
        // on it before onResume triggers the first load.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory())
                .get(OrderViewModel.class);
        initView();
        observeData();
        readIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Static entry point; the extra keys must match those read in readIntent.
     */
    public static void launchDetail(Context context, String workOrderId, boolean showImage) {
        Intent intent = new Intent(context, WorkOrderDetailActivity.class);
        intent.putExtra("workOrderId", workOrderId);
        intent.putExtra("deviceImage", showImage);
        context.startActivity(intent);
    }

    /**
     * Keeps the order for later clicks and previews, then fills the views for the current mode.
     * Prepay and dispose sections are filled in both modes.
     */
    public final void bindWorkOrder(WorkingTaskDetails workOrder) {
        this.workOrder = workOrder;
        ((ViewGroup) carportNumberBlock.getParent()).setVisibility(View.VISIBLE);
        workOrderTypeView.setText(getStatusText(workOrder.getStatus()));
        carportNumberBlock.setDesc(StringUtils.joinWithBar(workOrder.getParkName(), workOrder.getCarportNumber()));
        if (deviceImage) {
            workOrderDescView.setText(workOrder.getDeviceImageDesc());
            deviceImageTimeBlock.setDesc(workOrder.getCreateTime());
            // In device-image mode the captured images go into orderImageLayout, so they occupy
            // the first preview positions.
            addImageViews(orderImageLayout, workOrder.getDeviceImages());
            bindDeviceImageInfo(workOrder);
        } else {
            workOrderDescView.setText(workOrder.getDescription());
            // Ids shorter than 21 characters display as "无"; longer ids are cut to the first 21.
            // For example, a 25-character id shows its first 21 characters and a 20-character id
            // shows "无".
            if (TextUtils.isEmpty(workOrder.getOrderId()) || workOrder.getOrderId().length() < 21) {
                orderIdBlock.setDesc("无");
            } else {
                orderIdBlock.setDesc(workOrder.getOrderId().substring(0, 21));
            }
            if (TextUtils.isEmpty(workOrder.getOrderStatus())) {
                orderStatusBlock.setDesc("无");
            } else {
                orderStatusBlock.setDesc(workOrder.getOrderStatus());
            }
            createTimeBlock.setDesc(workOrder.getCreateTime());
            // The whole image section is hidden when there are no URLs and shown again when a
            // reload brings some.
            if (TextUtils.isEmpty(workOrder.getOrderImageUrls())) {
                ((ViewGroup) orderImageLayout.getParent()).setVisibility(View.GONE);
            } else {
                ((ViewGroup) orderImageLayout.getParent()).setVisibility(View.VISIBLE);
                bindOrderImages(workOrder.getOrderImageUrls());
            }
        }
        bindPrepayInfo(workOrder.getPrepaidInfo());
        bindDisposeInfo(workOrder.getTaskResult());
    }

    /**
     * An empty or null list returns before removeAllViews, so thumbnails from an earlier bind stay
     * in the layout. Otherwise each image becomes a 50dp square thumbnail with a 5dp end margin,
     * showing the default picture until its thumbnail URL loads.
     */
    public final void addImageViews(LinearLayout layout, List<OrderImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        layout.removeAllViews();
        for (OrderImage image : images) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(50),
                    (int) DensityUtil.dpToPx(50));
            params.setMarginEnd((int) DensityUtil.dpToPx(5));
            imageView.setLayoutParams(params);
            ImageLoader.loadImageWithPlaceholder(this, imageView, image.getThumbnailUrl(), R.drawable.default_pic_icon);
            // 设置点击事件
            imageView.setOnClickListener(clickListener);
            layout.addView(imageView);
        }
    }

    /**
     * A null value changes nothing, so both blocks keep whatever visibility the layout or an
     * earlier bind gave them.
     */
    public final void bindPrepayInfo(PrepaidInfo prepayInfo) {
        if (prepayInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(prepayInfo.getPlateNumber())) {
            prepayCarNumberBlock.setVisibility(View.GONE);
        } else {
            prepayCarNumberBlock.setVisibility(View.VISIBLE);
            prepayCarNumberBlock.setDesc(prepayInfo.getPlateNumber());
            prepayCarNumberBlock.setColor(prepayInfo.getPlateColor());
        }
        if (TextUtils.isEmpty(prepayInfo.getPrepayTime())) {
            prepayTimeBlock.setVisibility(View.GONE);
        } else {
            prepayTimeBlock.setVisibility(View.VISIBLE);
            prepayTimeBlock.setDesc(prepayInfo.getPrepayTime());
        }
    }

    /**
     * Same thumbnail size and placeholder as addImageViews, but built from the full
     * comma-separated URLs instead of thumbnail URLs.
     */
    public final void bindOrderImages(String images) {
        orderImageLayout.removeAllViews();
        String[] imageArray = images.split(",");
        for (String url : imageArray) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(50),
                    (int) DensityUtil.dpToPx(50));
            params.setMarginEnd((int) DensityUtil.dpToPx(5));
            imageView.setLayoutParams(params);
            ImageLoader.loadImageWithPlaceholder(this, imageView, url, R.drawable.default_pic_icon);
            // 设置点击事件
            imageView.setOnClickListener(clickListener);
            orderImageLayout.addView(imageView);
        }
    }

    /**
     * The whole device-order section is shown only for descriptions starting with "无车"; otherwise
     * its views keep their current visibility.
     */
    public final void bindDeviceImageInfo(WorkingTaskDetails workOrder) {
        if (workOrder != null && workOrder.getDeviceImageDesc() != null
                && workOrder.getDeviceImageDesc().startsWith("无车")) {
            deviceImageTitleView.setVisibility(View.VISIBLE);
            deviceImageCarInBlock.setVisibility(View.VISIBLE);
            deviceImageCarNumberBlock.setVisibility(View.VISIBLE);
            deviceImageOrderIdBlock.setVisibility(View.VISIBLE);
            ((ViewGroup) deviceOrderImageLayout.getParent()).setVisibility(View.VISIBLE);
            deviceImageCarInBlock.setDesc(workOrder.getCarInInfo());
            deviceImageCarNumberBlock.setPlateColor(workOrder.getPlateColor());
            deviceImageCarNumberBlock.setDesc(workOrder.getPlateNumber());
            // Uses the same 21-character rule as the order-id row in bindWorkOrder.
            if (TextUtils.isEmpty(workOrder.getOrderId()) || workOrder.getOrderId().length() < 21) {
                deviceImageOrderIdBlock.setDesc("无");
            } else {
                deviceImageOrderIdBlock.setDesc(workOrder.getOrderId().substring(0, 21));
            }
            addImageViews(deviceOrderImageLayout, workOrder.getDeviceOrderImages());
        }
    }

    /**
     * A result means the order has been handled, so all three action buttons are hidden; a null
     * result leaves the buttons and the dispose section untouched.
     */
    public final void bindDisposeInfo(TaskResult disposeInfo) {
        if (disposeInfo == null) {
            return;
        }
        // 设置处理结果
        this.disposeInfo = disposeInfo;
        // 设置按钮
        disposeExceptionButton.setVisibility(View.GONE);
        transferToOtherButton.setVisibility(View.GONE);
        transferToServiceButton.setVisibility(View.GONE);

        ((ViewGroup) disposeTime.getParent()).setVisibility(View.VISIBLE);
        disposeTime.setDesc(disposeInfo.getDisposeTime());
        disposeResult.setDesc(disposeInfo.getDisposeResult());
        if (TextUtils.isEmpty(disposeInfo.getDisposeDesc())) {
            disposeDesc.setVisibility(View.GONE);
        } else {
            disposeDesc.setVisibility(View.VISIBLE);
            disposeDesc.setDesc(disposeInfo.getDisposeDesc());
        }
        if (TextUtils.isEmpty(disposeInfo.getDisposeImage())) {
            ((ViewGroup) disposePic.getParent().getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) disposePic.getParent().getParent()).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, disposePic, disposeInfo.getDisposeImage());
        }
    }

    /**
     * Maps status 1 to "待处理" and 2 to "已处理"; every other value, including 0 and negatives, shows
     * "全部".
     */
    public final String getStatusText(int status) {
        switch (status) {
            case 1: return "待处理";
            case 2: return "已处理";
            default: return "全部";
        }
    }

}
