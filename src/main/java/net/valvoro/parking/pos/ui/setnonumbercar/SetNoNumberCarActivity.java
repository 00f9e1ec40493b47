/*
 * Lets an operator mark a parking order's vehicle as having no plate. It takes a required plate
 * photo and an optional environment photo, whose controls are shown only when AppFlags.DEBUG is
 * set, and watermarks each one. The start button drives a chain through CuttingViewModel
 * observers: plate upload, then environment upload, then the no-plate submit, then optional
 * break-order registration. Each photo keeps a local finished path and, once uploaded, a URL, so a
 * retry skips the steps already done. Callers open it with start() and get RESULT_OK once the
 * submit succeeds.
 */
package net.valvoro.parking.pos.ui.setnonumbercar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parking.data.CarportInfo;
import app.parking.data.ReasonItem;
import app.launch.ActivityLauncher;
import app.dialog.BreakOrderDialog;
import app.dialog.PictureDialog;
import app.launch.cutting.CuttingViewModel;
import app.launch.cutting.CuttingViewModelFactory;
import app.util2.AppFlags;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import app.parking.util.ClickThrottle;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class SetNoNumberCarActivity extends BaseActivity {

    /**
     * Request codes tell onActivityResult which photo slot the shared temporary file belongs to.
     */
    private static final int REQUEST_CAMERA_CAR_NO = 100;
    private static final int REQUEST_CAMERA_ENVIRONMENT = 101;

    public CommonTopbar mTopbar;
    public LinearLayout mCardPicLayout;
    public LinearLayout mEnvironmentTitleLayout;
    public LinearLayout mEnvironmentPicLayout;
    public ImageView mCardPicView;
    public ImageView mCardPicCloseView;
    public ImageView mEnvironmentPicView;
    public ImageView mEnvironmentPicCloseView;
    public CheckBox mBreakOrderCheckBox;
    public TextView mBreakOrderText;
    public TextView mBreakOrderDesc;
    public Button mStartChargingButton;

    public List<ReasonItem> mBreakReasons;
    public BreakOrderDialog mBreakReasonDialog;
    public String mBreakReasonId;

    public CuttingViewModel mViewModel;

    public CarportInfo mPlateInfo;

    public String mOrderId;
    public String mStreetId;
    public String mCarportNumber;

    /**
     * One temporary camera file is shared by both photo kinds; it is written by createPhotoPath
     * and read back in onActivityResult.
     */
    public String mPhotoPath; // 临时路径
    /**
     * Local path of the watermarked plate photo. It stays null until a capture is saved and is the
     * input to uploadCardPic.
     */
    public String mCardPicFinishPath; // 车牌图片路径
    /**
     * Set from the upload result. While it is empty, startCharging uploads the plate photo again
     * instead of submitting.
     */
    public String mCardPicUrl;

    public String mEnvironmentPicFinishPath; // 环境图片路径
    /**
     * Stays null when no environment photo was taken; submitCarNoNumber accepts that.
     */
    public String mEnvironmentPicUrl;

    /**
     * Only the left icon acts, closing the screen without setting a result; the other three
     * callbacks do nothing.
     */
    public CommonTopbar.TopbarListener mTopbarListener = new CommonTopbar.TopbarListener() {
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
     * Taps are dropped while ClickThrottle.isRapidClick() reports true. This keeps a double tap on
     * the start button from launching two upload chains.
     */
    public View.OnClickListener mClickListener = v -> {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_take_pic_card:
                takePhoto(REQUEST_CAMERA_CAR_NO);
                break;
            case R.id.ll_take_pic_environment:
                takePhoto(REQUEST_CAMERA_ENVIRONMENT);
                break;
            case R.id.iv_card_pic:
                // Preview indexes are 0 for the plate photo and 1 for the environment photo;
                // showPhotoPreview clamps them.
                showPhotoPreview(0);
                break;
            case R.id.iv_card_pic_close:
                resetCardPic();
                break;
            case R.id.iv_environment_pic:
                showPhotoPreview(1);
                break;
            case R.id.iv_environment_pic_close:
                resetEnvironmentPic();
                break;
            case R.id.tv_break_order:
                showBreakReasonDialog();
                break;
            case R.id.btn_start_charging:
                startCharging();
                break;
        }
    };

    /**
     * Ticking the box with no reason chosen yet unticks it and opens the reason dialog, so the box
     * is only shown checked once a reason exists. With a reason present, the box just shows or
     * hides the reason text, and mBreakReasonId is kept when it is unticked.
     */
    public CompoundButton.OnCheckedChangeListener mCheckedChangeListener = (buttonView, isChecked) -> {
        if (buttonView.equals(mBreakOrderCheckBox)) {
            String desc = mBreakOrderDesc.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                mBreakOrderCheckBox.setChecked(false);
                showBreakReasonDialog();
            } else {
                mBreakOrderDesc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    };

    public BreakOrderDialog.BreakCallback mBreakReasonSelectListener = new BreakOrderDialog.BreakCallback() {
        @Override
        public void onSubmit(String reasonName, String reasonId) {
            // The text must be set before setChecked(true). That call fires
            // mCheckedChangeListener, which would otherwise see an empty description, untick the
            // box and reopen the dialog.
            mBreakOrderDesc.setText(reasonName);
            mBreakOrderCheckBox.setChecked(true);
            mBreakReasonId = reasonId;
        }

    };

    /**
     * Stores the new path in mPhotoPath so the camera result can find the file, overwriting any
     * earlier temporary path.
     */
    public final String createPhotoPath() {
        mPhotoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return mPhotoPath;
    }

    /**
     * The extra keys must match those written by start().
     */
    public final void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        mCarportNumber = getIntent().getStringExtra("carportNumber");
        mStreetId = getIntent().getStringExtra("streetId");
    }

    /**
     * Returns the plate slot to its take-photo state and clears the URL, so the next start uploads
     * a newly taken photo.
     */
    public final void resetCardPic() {
        mCardPicLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) mCardPicView.getParent()).setVisibility(View.GONE);
        mPhotoPath = null;
        mCardPicFinishPath = null;
        mCardPicUrl = null;
    }


    public final void initView() {
        mTopbar = findViewById(R.id.topbar);
        mCardPicLayout = findViewById(R.id.ll_take_pic_card);
        mEnvironmentTitleLayout = findViewById(R.id.ll_take_pic_environment_title);
        mEnvironmentPicLayout = findViewById(R.id.ll_take_pic_environment);
        mCardPicView = findViewById(R.id.iv_card_pic);
        mCardPicCloseView = findViewById(R.id.iv_card_pic_close);
        mEnvironmentPicView = findViewById(R.id.iv_environment_pic);
        mEnvironmentPicCloseView = findViewById(R.id.iv_environment_pic_close);
        mBreakOrderCheckBox = findViewById(R.id.cb_break_order);
        mBreakOrderText = findViewById(R.id.tv_break_order);
        mBreakOrderDesc = findViewById(R.id.tv_break_order_desc);
        mStartChargingButton = findViewById(R.id.btn_start_charging);

        mTopbar.setListener(mTopbarListener);
        mCardPicLayout.setOnClickListener(mClickListener);
        mEnvironmentPicLayout.setOnClickListener(mClickListener);
        mCardPicView.setOnClickListener(mClickListener);
        mCardPicCloseView.setOnClickListener(mClickListener);
        mEnvironmentPicView.setOnClickListener(mClickListener);
        mEnvironmentPicCloseView.setOnClickListener(mClickListener);
        mBreakOrderText.setOnClickListener(mClickListener);
        mStartChargingButton.setOnClickListener(mClickListener);
        mBreakOrderCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

        // Outside debug builds the environment controls keep their layout visibility, so
        // mEnvironmentPicFinishPath stays null and no environment photo is uploaded.
        if (AppFlags.DEBUG) {
            mEnvironmentTitleLayout.setVisibility(View.VISIBLE);
            mEnvironmentPicLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void resetEnvironmentPic() {
        mEnvironmentPicLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) mEnvironmentPicView.getParent()).setVisibility(View.GONE);
        mPhotoPath = null;
        mEnvironmentPicFinishPath = null;
        mEnvironmentPicUrl = null;
    }

    /**
     * Final step of the chain. It needs a carport number and an uploaded plate URL; the
     * environment URL may be null.
     */
    public final void submitCarNoNumber() {
        if (TextUtils.isEmpty(mCarportNumber)) {
            showToast("泊位号不得为空");
            return;
        }

        if (TextUtils.isEmpty(mCardPicUrl)) {
            showToast("文件id为空");
            return;
        }

        showProgressDialog();
        mViewModel.submitNoNumberCar(mOrderId, mCarportNumber, mCardPicUrl, mEnvironmentPicUrl);
    }

    /**
     * mBreakReasons is only set by the breakReasonsResult observer, so the dialog cannot open
     * until that data has arrived. It is built once and then reused.
     */
    public final void showBreakReasonDialog() {
        if (mBreakReasons == null || mBreakReasons.size() == 0) {
            showToast("断单原因为空");
            return;
        }

        if (mBreakReasonDialog == null) {
            mBreakReasonDialog = BreakOrderDialog.create(this, mBreakReasons);
            mBreakReasonDialog.setCallback(mBreakReasonSelectListener);
        }

        mBreakReasonDialog.show();
    }

    public final void observeViewModel() {
        mViewModel.getCarportInfo().observe(this, plateInfo -> {
            mPlateInfo = plateInfo;
        });

        // On success the progress dialog is left open because the chain continues into
        // uploadEnvironmentPic. It is dismissed only on an error or at the end of the chain.
        mViewModel.cardPicUploadResult.observe(this, result -> {
            if (result.code == 0) {
                Object data = result.data;
                if (data == null) {
                    dismissProgressDialog();
                    showToast("数据错误");
                    return;
                }
                mCardPicUrl = (String) data;
                uploadEnvironmentPic();
            } else {
                dismissProgressDialog();
                showToast("图片上传失败:" + result.message);
            }
        });

        mViewModel.environmentPicUploadResult.observe(this, result -> {
            if (result.code == 0) {
                // The data may be null here; the submit still goes ahead, passing a null
                // environment URL.
                mEnvironmentPicUrl = (String) result.data;
                submitCarNoNumber();
            } else {
                dismissProgressDialog();
                showToast("上传环境图片失败:" + result.message);
            }
        });

        mViewModel.noNumberCarResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // RESULT_OK is set before any break-order step, so the caller sees success even if
                // that registration then fails and the user leaves.
                setResult(Activity.RESULT_OK);
                boolean isBreakOrder = mBreakOrderCheckBox.isChecked();
                if (!isBreakOrder) {
                    finish();
                } else {
                    String orderId = (String) result.data;
                    // If submitBreakOrder returns early, the progress dialog is already dismissed
                    // and the screen stays open.
                    submitBreakOrder(orderId);
                }
            } else {
                showToast("设为无牌车失败:" + result.message);
            }
        });

        mViewModel.breakOrderResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // 关闭页面
                showToast("登记经常断单成功");
                finish();

            } else {
                showToast("登记经常断单失败:" + result.message);
            }
        });

        mViewModel.breakOrderStatusResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // Shows or hides the whole row holding the break-order box.
                boolean isBreakOrder = (Boolean) result.data;
                ((ViewGroup) mBreakOrderCheckBox.getParent()).setVisibility(isBreakOrder ? View.VISIBLE : View.GONE);
            } else {
                showToast("获取断单状态失败:" + result.message);
            }
        });

        mViewModel.breakReasonsResult.observe(this, result -> {
            if (result.code == 0) {
                mBreakReasons = (List<ReasonItem>) result.data;
            } else {
                showToast("获取断单原因失败:" + result.message);
            }
        });
    }

    /**
     * Resumes from the first unfinished step. With no plate URL, it uploads the plate photo and
     * its observer continues the chain. With a plate URL but no environment URL,
     * uploadEnvironmentPic either uploads or submits directly. Otherwise it submits at once.
     */
    public final void startCharging() {

        // 首先看车牌上传否
        if (TextUtils.isEmpty(mCardPicUrl)) {
            uploadCardPic(mCardPicFinishPath);
            return;
        }

        // 次要考虑是否上传环境图片
        if (TextUtils.isEmpty(mEnvironmentPicUrl)) {
            uploadEnvironmentPic();
            return;
        }


        submitCarNoNumber();
    }

    /**
     * Skips the upload and submits straight away when the environment photo was already uploaded
     * or never taken.
     */
    public final void uploadEnvironmentPic() {
        if (!TextUtils.isEmpty(mEnvironmentPicUrl)) {
            submitCarNoNumber();
            return;
        }

        if (TextUtils.isEmpty(mEnvironmentPicFinishPath)) {
            submitCarNoNumber();
            return;
        }

        showProgressDialog();
        mViewModel.uploadEnvironmentPicture(mOrderId, mStreetId, mEnvironmentPicFinishPath);
    }

    public final void takePhoto(int requestCode) {
        ActivityLauncher.openCamera(this, requestCode, createPhotoPath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mPhotoPath may have been restored in onCreate when the activity was recreated while the
        // camera was open.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged("SetNoNumberCarActivityTAG", "onActivityResult: " + mPhotoPath);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CAR_NO) {
                // 车牌的图片

                Bitmap bitmap = BitmapFactory.decodeFile(mPhotoPath);

                String watermark;
                // The time and carport number are always stamped. The plate name and code are
                // added only when mPlateInfo has arrived from the ViewModel; otherwise a fixed
                // placeholder is used.
                if (mPlateInfo == null) {
                    watermark = String.format("%s##%s   未知（未知） 无牌车",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            mCarportNumber);
                } else {
                    String no = mPlateInfo.getName();
                    // Masks every character after the first. For example, a name "AB12" becomes
                    // "A***", while a one-character name is shown as it is.
                    if (no.length() > 1) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(no.charAt(0));
                        for (int i = 1; i < no.length(); i++) {
                            builder.append("*");
                        }

                        watermark = String.format("%s##%s   %s（%s） 无牌车",
                                TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                                mCarportNumber,
                                builder.toString(),
                                mPlateInfo.getCode());
                    } else {
                        watermark = String.format("%s##%s   %s（%s） 无牌车",
                                TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                                mCarportNumber,
                                no,
                                mPlateInfo.getCode());
                    }
                }

                Bitmap finishBitmap = WatermarkImage.drawWatermark(bitmap, watermark, 45, Color.WHITE, 50, 50, true, true);
                // Expects the path to contain "jpg" after a one-character separator. For example,
                // ".../123.jpg" becomes ".../123_finish.jpg".
                String finishPath = mPhotoPath.substring(0, mPhotoPath.indexOf("jpg") - 1);
                finishPath += "_finish.jpg";

                if (!WatermarkImage.saveJpeg(finishBitmap, finishPath)) {
                    showToast("图片文件保存失败");
                } else {
                    // The raw camera file is deleted only after the watermarked copy is saved, so
                    // a failed save leaves the raw file in place.
                    WatermarkImage.deleteFile(mPhotoPath);
                    mCardPicFinishPath = finishPath;
                    mCardPicLayout.setVisibility(View.GONE);
                    ((ViewGroup) mCardPicView.getParent()).setVisibility(View.VISIBLE);
                    mCardPicView.setImageBitmap(finishBitmap);
                }

            } else if (requestCode == REQUEST_CAMERA_ENVIRONMENT) {
                // 环境的图片

                Bitmap bitmap = BitmapFactory.decodeFile(mPhotoPath);
                String watermark;
                if (mPlateInfo == null) {
                    watermark = String.format("%s##%s   未知（未知） 环境图片无牌",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            mCarportNumber);
                } else {
                    String no = mPlateInfo.getName();
                    if (no.length() > 1) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(no.charAt(0));
                        for (int i = 1; i < no.length(); i++) {
                            builder.append("*");
                        }

                        watermark = String.format("%s##%s   %s（%s） 环境图片无牌",
                                TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                                mCarportNumber,
                                builder.toString(),
                                mPlateInfo.getCode());
                    } else {
                        watermark = String.format("%s##%s   %s（%s） 环境图片无牌",
                                TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                                mCarportNumber,
                                no,
                                mPlateInfo.getCode());
                    }
                }

                // Same watermark, path and save steps as the plate branch, but with the
                // environment suffix in the text and writing into the environment slot.
                Bitmap finishBitmap = WatermarkImage.drawWatermark(bitmap, watermark, 45, Color.WHITE, 50, 50, true, true);
                String finishPath = mPhotoPath.substring(0, mPhotoPath.indexOf("jpg") - 1);
                finishPath += "_finish.jpg";

                if (!WatermarkImage.saveJpeg(finishBitmap, finishPath)) {
                    showToast("图片文件保存失败");
                    return;
                }

                WatermarkImage.deleteFile(mPhotoPath);
                mEnvironmentPicFinishPath = finishPath;
                mEnvironmentPicLayout.setVisibility(View.GONE);
                ((ViewGroup) mEnvironmentPicView.getParent()).setVisibility(View.VISIBLE);
                mEnvironmentPicView.setImageBitmap(finishBitmap);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_no_number_car);
        // Restores the temporary path so onActivityResult can still find the captured file after
        // recreation.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("photoPath");
        }

        mViewModel = new ViewModelProvider(this, new CuttingViewModelFactory())
                .get(CuttingViewModel.class);

        // Views must exist before the observers touch them, and initData must run before the fetch
        // that needs mOrderId.
        initView();
        observeViewModel();
        initData();

        // Without an order id nothing is fetched, so mPlateInfo stays null and the break-reason
        // list stays empty.
        if (!TextUtils.isEmpty(mOrderId)) {
            mViewModel.fetchOrderData(mOrderId);
            mViewModel.fetchBreakOrderData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", mPhotoPath);
    }

    /**
     * 提交断单
     */
    public final void submitBreakOrder(String orderId) {
        // Runs only when the box is ticked and both the order id returned by the submit and the
        // street id are present; otherwise it returns without feedback. The reason check reads the
        // text of the clickable label, while the request sends mBreakReasonId.
        boolean isBreakOrder = mBreakOrderCheckBox.isChecked();
        if (!isBreakOrder || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(mStreetId)) {
            return;
        }
        String reason = mBreakOrderText.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("断单原因为空");
            return;
        }

        showProgressDialog();
        mViewModel.registerBreakOrder(mStreetId, orderId, mBreakReasonId);

    }

    /**
     * The list holds whichever finished photos exist, in plate-then-environment order. For
     * example, with only an environment photo, tapping it passes 1, which Math.min clamps to 0.
     */
    public final void showPhotoPreview(int initialIndex) {
        ArrayList<String> items = new ArrayList<>();
        if (mCardPicFinishPath != null) {
            items.add(mCardPicFinishPath);
        }

        if (mEnvironmentPicFinishPath != null) {
            items.add(mEnvironmentPicFinishPath);
        }

        if (items.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        PictureDialog dialog = PictureDialog.createDefault(this, items);
        if (items.size() > 0) {
            dialog.setCurrentIndex(Math.min(initialIndex, items.size() - 1));
        }
        dialog.show();
    }

    public final void uploadCardPic(String cardPicFilePath) {

        // An empty path means no plate photo has been captured and saved, so the chain stops here
        // with a prompt.
        if (TextUtils.isEmpty(cardPicFilePath)) {
            showToast("请上传车牌图片");
            return;
        }

        showProgressDialog();
        mViewModel.uploadCardPicture(mOrderId, mStreetId, cardPicFilePath);
    }

    /**
     * Launches for a result under the caller's request code; the extra keys are the ones initData
     * reads.
     */
    public static void start(Activity activity, String orderId, String carportNo, String streetId, int requestCode) {
        Intent intent = new Intent(activity, SetNoNumberCarActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carportNumber", carportNo);
        intent.putExtra("streetId", streetId);
        activity.startActivityForResult(intent, requestCode);
    }
}
