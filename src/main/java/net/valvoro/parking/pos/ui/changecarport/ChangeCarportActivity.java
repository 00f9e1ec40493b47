/*
 * Lets the user move an order to a different carport. The user picks a target from a three-column
 * grid of numbers passed in the launching intent, or types another number. The user also picks a
 * reason and can optionally attach a watermarked photo. The typed-number path first calls
 * checkCarport; its observer updates streetId and then calls submitChange. When a photo has not
 * yet been uploaded, submitChange uploads it, and the upload observer stores the URL and calls
 * submitChange again, which then sends submitPayment. The view model's payment result closes the
 * screen on code 0. The photo fields move through three steps: raw file path, then watermarked
 * file path, then uploaded URL.
 */
package net.valvoro.parking.pos.ui.changecarport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parking.pos.common.ui.CameraLauncher;
import app.dialog.PictureDialog;
import app.ui.adapter.CarportAdapter;
import app.parking.pay.vm.PaymentViewModel;
import app.parking.pay.vm.PaymentViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.parking.util.DensityUtil;
import app.parking.pos.common.util.AppDirs;
import app.parking.pos.common.util.BitmapUtils;
import app.parking.pos.common.util.DateUtils;
import app.util2.FileUtils;
import app.parking.pos.common.util.LogUtils;
import app.parking.data.CarportInfo;
import app.parking.pos.common.model.ChangeReason;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * @description 修改泊位
 */
public class ChangeCarportActivity extends BaseActivity {
    public String orderId; // 订单编号
    public String streetId; // 街道ID
    /**
     * Set by createPhotoPath before the camera starts and read back in onActivityResult, so it is
     * kept across instance-state saves.
     */
    public String photoPath; // 拍摄的图片路径的完整路径 包含后缀名
    /**
     * Non-null only after the watermarked copy was saved; onPhotoClick uses it to choose between
     * retaking and previewing.
     */
    public String finishedPhotoPath;
    /**
     * Null or empty means the finished photo still has to be uploaded before submitting.
     */
    public String uploadedImageUrl; // 上传照片的地址
    public String carportNumber;
    /**
     * Stays null when the intent carries no carport list, and submitChange relies on that to
     * refuse submission.
     */
    public CarportAdapter carportAdapter; // 泊位列表适配器
    public CarportInfo carportInfo; // 泊位的详情信息
    public List<ChangeReason> reasons; // 泊位修改原因列表
    /**
     * Index into reasons, which matches the child order of reasonsLayout; -1 means nothing is
     * selected.
     */
    public int selectedReasonIndex = -1; // 当前选择的原因

    public PaymentViewModel viewModel;
    public CommonTopbar topbar;
    public RecyclerView carportList;
    /**
     * Children are addressed by position: 0 and 1 form the empty-state placeholder, 2 is the
     * preview ImageView and 3 is the close button.
     */
    public ConstraintLayout imageContainer; // 拍摄的图片的容器
    public LinearLayout reasonsLayout; // 修改原因的子项容器
    public Button changeButton;
    public TextView otherCarportToggle; // 指定泊位按钮
    public EditText otherCarportInput; // 指定泊位输入框

    /**
     * 启动当前类
     */
    public static void start(Context context, String id, String streetId, String carportNumber, ArrayList<String> carportList) {
        // These extra keys must match the ones read in readIntentExtras; the candidate list is
        // stored under "parkPlaceList".
        Intent starter = new Intent(context, ChangeCarportActivity.class);
        starter.putExtra("orderId", id);
        starter.putExtra("streetId", streetId);
        starter.putExtra("carportNumber", carportNumber);
        starter.putStringArrayListExtra("parkPlaceList", carportList);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera is in front, so the pending photo path is
        // restored here for onActivityResult.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_change_carport);
        viewModel = new ViewModelProvider(this, new PaymentViewModelFactory()).get(PaymentViewModel.class);
        // Views must be bound before readIntentExtras configures carportList, and observers are
        // attached before loadChangeReasons so its result is received.
        initView();
        observeViewModel();
        readIntentExtras();
        viewModel.loadChangeReasons();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("ChangeCarportActivityTAG", "onActivityResult: "+photoPath);
        // Request code 100 matches the one onPhotoClick passes to takePhoto.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 拍照返回后，给照片添加上水印
            Bitmap originBitmap = BitmapFactory.decodeFile(photoPath);
            String str;
            // carportInfo arrives through the view model observer, so before it is delivered the
            // watermark uses placeholder owner text.
            if (carportInfo == null) {
                String time = DateUtils.format(DateUtils.now());
                str = String.format("%s##%s   未知（未知） 修改泊位", time, carportNumber);
            } else {
                String ownerName = carportInfo.getOwnerName();
                // Masks everything after the first character, for example "Lee" becomes "L**"; a
                // one-character name is shown as it is.
                if (ownerName.length() > 1) {
                    StringBuilder hiddenName = new StringBuilder();
                    hiddenName.append(ownerName.charAt(0));
                    for (int i = 1; i < ownerName.length(); i++) { // 将姓名的后面的字用*来代替
                        hiddenName.append("*");
                    }
                    String time = DateUtils.format(DateUtils.now());
                    ownerName = hiddenName.toString();
                    str = String.format("%s##%s   %s（%s） 修改泊位", time, carportNumber, ownerName, carportInfo.getPhone());
                } else {
                    String time = DateUtils.format(DateUtils.now());
                    str = String.format("%s##%s   %s（%s） 修改泊位", time, carportNumber, ownerName, carportInfo.getPhone());
                }
            }
            final Bitmap bitmap = BitmapUtils.addWatermark(originBitmap, str, 45, Color.WHITE, 50, 50, true, true);
            // Cuts the path one character before the first "jpg", which drops the dot, then
            // appends the suffix; for example "/img/a1.jpg" becomes "/img/a1_finish.jpg".
            final String saveFilePath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
            final boolean saveResult = BitmapUtils.saveBitmap(bitmap, saveFilePath);
            // On failure the raw file and all photo fields are left as they were, so the user can
            // tap again to retake.
            if (!saveResult) {
                showToast("图片文件保存失败");
                return;
            }
            // The raw capture is removed only after the watermarked copy exists on disk.
            BitmapUtils.deleteFile(photoPath);
            finishedPhotoPath = saveFilePath;
            // Hides the placeholder and shows the preview and close button, which is the reverse
            // of resetPhoto.
            imageContainer.getChildAt(0).setVisibility(View.GONE);
            imageContainer.getChildAt(1).setVisibility(View.GONE);
            imageContainer.getChildAt(2).setVisibility(View.VISIBLE);
            imageContainer.getChildAt(3).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) imageContainer.getChildAt(2);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 读取并解析Intent中的Extras数据
     */
    public final void readIntentExtras() {
        orderId = getIntent().getStringExtra("orderId");
        streetId = getIntent().getStringExtra("streetId");
        carportNumber = getIntent().getStringExtra("carportNumber");
        streetId = getIntent().getStringExtra("streetId");
        ArrayList<String> carportList = getIntent().getStringArrayListExtra("parkPlaceList");
        // With no candidates, the grid is never set up and carportAdapter stays null.
        if (carportList == null || carportList.size() == 0) {
            showToast("无可修改的泊位");
            return;
        }
        // The height is set before the adapter so the grid gets its final size once items are
        // bound.
        adjustListHeight(carportList.size());
        setupCarportList(carportList);
    }

    /**
     * @description 根据泊位的数量来调整泊位容器的高度
     */
    public final void adjustListHeight(int size) {
        // With more than six items, the layout's own height is kept. Otherwise the three-column
        // grid needs one row for 1 to 3 items (40dp) and two rows for 4 to 6 items (80dp).
        if (size > 6) return;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carportList.getLayoutParams();
        if (size < 4) {
            layoutParams.height = (int) DensityUtil.dpToPx(40);
            carportList.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = (int) DensityUtil.dpToPx(80);
            carportList.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置泊位列表
     */
    public final void setupCarportList(ArrayList<String> carportNumbers) {
        carportList.setLayoutManager(new GridLayoutManager(this, 3));
        carportAdapter = new CarportAdapter();
        carportAdapter.setItems(carportNumbers);
        // The order's current carport is passed to the adapter as the disabled entry.
        carportAdapter.setDisabledCarport(carportNumber);
        carportList.setAdapter(carportAdapter);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dpToPx(5), 10);
        carportList.addItemDecoration(itemDecoration);
    }

    /**
     * 初始化视图子View
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carportList = findViewById(R.id.rv_carport);
        otherCarportToggle = findViewById(R.id.tv_other_carport);
        otherCarportInput = findViewById(R.id.et_other_carport);
        imageContainer = findViewById(R.id.cl_img);
        reasonsLayout = findViewById(R.id.ll_reasons);
        changeButton = findViewById(R.id.btn_change);
        topbar.setListener(topbarListener);
        otherCarportToggle.setOnClickListener(clickListener);
        imageContainer.setOnClickListener(clickListener);
        // Only the close button gets a listener here; the preview and placeholder clicks reach the
        // container's own listener.
        imageContainer.getChildAt(3).setOnClickListener(clickListener);
        changeButton.setOnClickListener(clickListener);
    }

    /**
     * 重置拍摄的照片->Reset Photo
     */
    public final void resetPhoto() {
        imageContainer.getChildAt(0).setVisibility(View.VISIBLE);
        imageContainer.getChildAt(1).setVisibility(View.VISIBLE);
        imageContainer.getChildAt(2).setVisibility(View.GONE);
        imageContainer.getChildAt(3).setVisibility(View.GONE);
        // Clearing the URL as well means a newly taken photo is uploaded again instead of reusing
        // the old upload.
        photoPath = null;
        finishedPhotoPath = null;
        uploadedImageUrl = null;
    }

    /**
     * 点击了图片按钮
     */
    public final void onPhotoClick() {
        // The first tap opens the camera; after a successful save, taps open the preview until the
        // photo is reset.
        if (finishedPhotoPath == null) {
            takePhoto(100);
        } else {
            showPhoto();
        }
    }

    /**
     * 启动相机拍照
     */
    public final void takePhoto(int requestCode) {
        // The path is created and stored in photoPath before the camera starts, so
        // onActivityResult can decode the file at that path.
        CameraLauncher.launch(this, requestCode, createPhotoPath());
    }

    /**
     * 显示照片
     */
    public final void showPhoto() {
        ArrayList<String> list = new ArrayList<>();
        // Only the watermarked file is ever previewed; the raw capture is deleted once processed.
        if (finishedPhotoPath != null) {
            list.add(finishedPhotoPath);
        }
        if (list.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog pictureDialog = PictureDialog.createDefault(this, list);
        pictureDialog.show();
    }

    /**
     * 提交修改泊位的操作
     */
    public final void submitChange() {
        // A null adapter means the intent had no candidate carports.
        if (carportAdapter == null) {
            showToast("无可修改的泊位");
            return;
        }
        String carportNumber = null; // 要修改到的泊位号
        // A typed number takes priority over any grid selection.
        if (otherCarportToggle.isSelected()) { // 指定泊位号
            carportNumber = otherCarportInput.getText().toString().trim();
            if (TextUtils.isEmpty(carportNumber)) {
                showToast("请输入泊位号");
                return;
            }
        } else {
            int position = carportAdapter.getSelectedPosition();
            if (position < 0) {
                showToast("请选择泊位");
                return;
            }
            carportNumber = carportAdapter.getCarportAt(position);
        }
        // Compares against the order's original carport. The reason check after this only reaches
        // reasons.size() when the index is non-negative, and that happens only after selectReason
        // ran on views built from a loaded list.
        if (carportNumber != null && carportNumber.equals(this.carportNumber)) {
            showToast("泊位号无变化");
            return;
        }
        // 检测是否选择了原因
        if (selectedReasonIndex < 0 || selectedReasonIndex >= reasons.size()) {
            showToast("请选择原因");
            return;
        }
        // 如果选择了照片，则先上传
        if (finishedPhotoPath != null && TextUtils.isEmpty(uploadedImageUrl)) {
            // After the upload succeeds, the observer stores the URL and calls this method again,
            // which then takes the payment branch.
            submitWithPhoto();
        } else {
            // uploadedImageUrl is null here when no photo was taken.
            String reason = reasons.get(selectedReasonIndex).getName();
            showProgressDialog();
            viewModel.submitPayment(orderId, carportNumber, reason, uploadedImageUrl);
        }
    }

    /**
     * 上传拍摄的照片
     */
    public final void submitWithPhoto() {
        showProgressDialog();
        viewModel.uploadFile(orderId, streetId, finishedPhotoPath);
    }

    /**
     * 观察ViewModel中的LiveData数据变化
     */
    public final void observeViewModel() {
        // Only caches the info for the watermark text; no view is refreshed.
        viewModel.getCarportInfo().observe(this, info -> carportInfo = info);
        viewModel.paymentResultData.observe(this, result -> {
            dismissProgressDialog();
            // Only code 0 counts as success and closes the screen; any other code keeps the form
            // so the user can retry.
            if (result.code == 0) {
                showToast("修改泊位成功");
                finish();
            } else {
                showToast("修改泊位失败:" + result.message);
            }
        });
        viewModel.reasonResultData.observe(this, result -> {
            if (result.code == 0) {
                // Child views are rebuilt in list order and the selection is cleared, so indexes
                // from selectReason stay valid for this list.
                reasons = (List<ChangeReason>) result.data;
                reasonsLayout.removeAllViews();
                selectedReasonIndex = -1;
                for (ChangeReason reason : reasons) {
                    addReasonView(reason.getName());
                }
            } else {
                showToast("获取原因类型失败:" + result.message);
            }
        });
        viewModel.uploadResultData.observe(this, result -> {
            if (result.code == 0) {
                // Re-entering submitChange runs all validation again, with the URL now present.
                uploadedImageUrl = (String) result.data;
                submitChange();
            } else {
                dismissProgressDialog();
                showToast("上传图片失败:" + result.message);
            }
        });
        viewModel.carportResultData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // The checked carport may belong to another street, so streetId is replaced before
                // the upload and payment steps use it.
                CheckCarportResponse carportResponse = (CheckCarportResponse) result.data;
                streetId = carportResponse.getStreetId();
                submitChange();
            } else {
                showToast("泊位查询失败:" + result.message);
            }
        });
    }

    /**
     * 创建拍照时用来保存图片的文件
     */
    public final String createPhotoPath() {
        // Each call creates a new target file and overwrites any previous pending path.
        photoPath = FileUtils.createFilePath(AppDirs.getImageDir());
        return photoPath;
    }

    /**
     * 添加修改原因子项
     */
    public final void addReasonView(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) DensityUtil.dpToPx(10), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(10), 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundResource(R.drawable.fault_reason_bg);
        textView.setPadding(0, (int) DensityUtil.dpToPx(5), 0, (int) DensityUtil.dpToPx(5));
        // Shares the screen's click listener, which routes any TextView whose parent is
        // reasonsLayout to selectReason.
        textView.setOnClickListener(clickListener);
        reasonsLayout.addView(textView);
    }

    /**
     * 选择修改原因->Select Fault Reason
     */
    public final void selectReason(View view) {
        for (int i = 0; i < reasonsLayout.getChildCount(); i++) {
            View child = reasonsLayout.getChildAt(i);
            if (child.equals(view)) {
                child.setSelected(true);
                // The child index is used as the index into reasons, because the views were added
                // in list order.
                selectedReasonIndex = i;
            } else {
                child.setSelected(false);
            }
        }
    }

    /**
     * 切换到指定泊位或者切换到输入框来输入泊位号
     */
    public final void toggleOtherCarport() {
        // Toggling only shows or hides the input; the typed text is kept and used again whenever
        // the toggle is selected.
        otherCarportToggle.setSelected(!otherCarportToggle.isSelected());
        otherCarportInput.setVisibility(otherCarportToggle.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Topbar菜单点击监听
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }
    };

    /**
     * 界面子View的点击监听
     */
    public View.OnClickListener clickListener = v -> {
        // Reason items are not matched by the switch; they are handled by the parent check after
        // it.
        switch (v.getId()) {
            case R.id.iv_take_pic_close:
                resetPhoto();
                break;
            case R.id.cl_img:
                onPhotoClick();
                break;
            case R.id.tv_other_carport:
                toggleOtherCarport();
                break;
            case R.id.btn_change:
                // A typed number is validated on the server first; its observer continues with
                // submitChange.
                if (otherCarportToggle.isSelected()) {
                    String carportNumber = otherCarportInput.getText().toString().trim();
                    if (TextUtils.isEmpty(carportNumber)) {
                        showToast("请输入泊位号");
                        return;
                    }
                    viewModel.checkCarport(carportNumber);
                } else {
                    submitChange();
                }
                break;
        }
        // Button also extends TextView, so the parent check is what limits reason selection to the
        // dynamically added items.
        if (v instanceof TextView) {
            if (v.getParent().equals(reasonsLayout)) {
                selectReason(v);
            }
        }
    };
}
