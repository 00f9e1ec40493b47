/*
 * Screen for ending a parking order abnormally, with an end reason, an optional photo and a chosen
 * end time, and then taking payment for it. The caller starts it through show(), and
 * readIntentExtras() restores the order fields that every later step sends to the view model.
 * Submitting the end goes onSubmitClick(), then a dialog or time picker, then submitRefund() or
 * submitFeedback(), then viewModel.openShift(), and the shiftLiveData observer swaps in the pay
 * layout. Camera, local picture and payment results come back through onActivityResult() by
 * request code. The view model's LiveData observers carry each async result back into the shared
 * fields, such as uploadedPhotoUrl, plateImage, selectedIndex and refundInfo.
 */
package net.valvoro.parking.pos.ui.feedback;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.dialog.BaseDialog;
import app.dialog.EndTimeDialog;
import app.dialog.PictureDialog;
import app.pos.session.PosSessionViewModel;
import app.pos.session.PosSessionViewModelFactory;
import app.parking.data.CarportInfo;
import app.parking.data.ExemptItem;
import app.parking.data.OrderImage;
import app.parking.data.PayItem;
import app.parking.data.PayOutcome;
import app.parking.data.PayRecord;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import g.a.a.a.g0.imageload.ImageLoader;
import g.a.a.a.g0.pos.PosTransactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.ObservableScrollView;

public class FeedbackActivity extends BaseActivity {
    private static final String TAG = "FeedbackActivityTAG";
    private static final String[] reasons = {"金额出错", "车牌不符", "停车时长不符", "驶离未结"};

    public PosSessionViewModel viewModel;
    public CommonTopbar topbar;
    public ObservableScrollView scrollRoot;
    public LinearLayout endOrderLayout;
    public CheckBox picTimeCheckBox;
    public LinearLayout takePicLayout;
    public ImageView takePicImage;
    public EditText feedbackContent;
    /*结束方式列表*/
    public TextView endTypeOrderText;
    public TextView endTypeCarText;
    public TextView endTypeThingText;
    public TextView endTypeNoCarText;
    public TextView endTypeOthersText;
    public Button submitButton;
    public LinearLayout payLayout;
    public Button backButton;
    public TextView tipText;
    public ImageView takePicCloseImage;
    public TextView orderInfoText;

    /**
     * Code of the selected end reason; -1 means none is selected, and onSubmitClick() refuses to
     * go on while it is negative.
     */
    public int endReason = -1;
    public String orderId;
    public String streetId;
    public String carInTime;
    public String carportNumber;
    /**
     * Picture URL sent to openShift(): the upload result for a camera photo, or the plate image's
     * URL when the plate-time box is checked. resetPhotoView() clears it.
     */
    public String uploadedPhotoUrl;
    /**
     * Payment record kept from requestRefund() until refundLiveData answers, so a failure can
     * cancel the transaction by its bill id.
     */
    public PayRecord refundInfo;
    /**
     * Last image of the order summary, fetched once when the plate-time box is first checked and
     * reused after that.
     */
    public OrderImage plateImage;
    public String streetName;
    public String carNumber;
    public int plateColor;
    public String payTime;
    public int type;
    public String photoPath;
    /**
     * Value submitFeedback() passes to openShift(): 0 for the plate image, minutes from the time
     * picker, or negative to fall back to the pay time.
     */
    public int selectedIndex;
    public EndTimeDialog timePickerDialog;
    /**
     * Filled by the getPrintSettings() observer; the watermark falls back to placeholder text
     * while it is still null.
     */
    public CarportInfo carportInfo;


    /**
     * Packs the order fields into extras under the keys readIntentExtras() reads; startTime is
     * stored under "carInTime".
     */
    public static void show(Context context, String orderId, String streetId, String startTime, String carportNumber, String streetName, String carNumber, int plateColor, String payTime, int type) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("streetId", streetId);
        intent.putExtra("carInTime", startTime);
        intent.putExtra("carportNumber", carportNumber);
        intent.putExtra("streetName", streetName);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("plateColor", plateColor);
        intent.putExtra("payTime", payTime);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoPath is restored before anything else, because onActivityResult() for the camera
        // needs it after the activity is recreated while the camera is open.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_feedback);
        viewModel = new ViewModelProvider(this, new PosSessionViewModelFactory()).get(PosSessionViewModel.class);
        initView();
        // Observers are registered only after initView(), since their callbacks write to the
        // views.
        observeViewModel();
        readIntentExtras();
        // The answer arrives in endPicFlagLiveData and decides whether the top bar's right text,
        // the entry to local picture parsing, is shown.
        viewModel.loadEndPicFlag();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across recreation; the other fields are read from the
        // intent again.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged(TAG, "onActivityResult: " + photoPath);
        // Code 100 is the camera request started from the take-photo area with the path from
        // createPhotoPath().
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                String waterStr = null;
                // Builds the watermark text. Without carport info it uses placeholder text;
                // otherwise every character of the name after the first is masked, so "ABC"
                // becomes "A**".
                if (carportInfo == null) {
                    waterStr = String.format("%s##%s   未知（未知） 异常结束", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber);
                } else {
                    String carIdNumber = carportInfo.getName();
                    if (carIdNumber.length() > 1) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(carIdNumber.charAt(0));
                        for (int i = 1; i < carIdNumber.length(); i++) {
                            stringBuilder.append("*");
                        }
                        waterStr = String.format("%s##%s   %s（%s） 异常结束", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber, stringBuilder.toString(), carportInfo.getCode());
                    } else {
                        waterStr = String.format("%s##%s   %s（%s） 异常结束", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber, carIdNumber, carportInfo.getCode());
                    }
                }
                // The bitmap, not the file, is shown below, so the preview shows the watermark
                // without reading the file back.
                Bitmap addWaterBitmap = WatermarkImage.drawWatermark(bitmap, waterStr, 45, Color.WHITE, 50f, 50f, true, true);
                // Expects the path to end in a dot and "jpg": "/dir/123.jpg" becomes
                // "/dir/123_finish.jpg". The original is deleted only after the save succeeds, and
                // photoPath then points to the watermarked copy that submitRefund() uploads.
                String targetPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
                if (!WatermarkImage.saveJpeg(addWaterBitmap, targetPath)) {
                    showToast("图片文件保存失败");
                    return;
                }
                WatermarkImage.deleteFile(photoPath);
                photoPath = targetPath;
                takePicLayout.setVisibility(View.GONE);
                ((ViewGroup) takePicImage.getParent()).setVisibility(View.VISIBLE);
                takePicImage.setImageBitmap(addWaterBitmap);
            }
        } else if (PosTransactions.isKnownRequestCode(requestCode) && data != null) {
            PayItem payItem = PosTransactions.parseResult(requestCode, data);
            if (payItem instanceof PayOutcome) {
                PayRecord record = ((PayOutcome) payItem).getRecord();
                if (record == null) {
                    showToast("支付失败");
                } else {
                    requestRefund(record);
                }
            } else if (payItem instanceof ExemptItem) {
                boolean exempt = ((ExemptItem) payItem).isExempt();
                if (!exempt) {
                    showToast("退款失败");
                    viewModel.saveRefundRecord(Arrays.asList(orderId), refundInfo.getPayTime(), refundInfo.getBillId(), refundInfo.getPlateNo(), refundInfo.getPayType(), refundInfo.getAmount());
                }
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            showPayLayout();
        }
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            handleExit();
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
            // Opens local picture parsing with request code 103, handled in onActivityResult().
            ActivityLauncher.openLocalPicParse(FeedbackActivity.this, orderId, carInTime, carportNumber, streetId, streetName, carNumber, 3, plateColor, 103);
        }
    };

    /**
     * One listener for every clickable view; the end-reason buttons map to codes 1, 2, 3, 8 and 0.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.ll_take_pic:
                // createPhotoPath() stores the new path in photoPath before the camera starts, so
                // the result handler knows which file to decode.
                ActivityLauncher.openCamera(this, 100, createPhotoPath());
                break;
            case R.id.iv_take_pic:
                previewPhoto();
                break;
            case R.id.iv_take_pic_close:
                resetPhotoView();
                break;
            case R.id.tv_end_type_order:
                selectEndReason(1);
                break;
            case R.id.tv_end_type_car:
                selectEndReason(2);
                break;
            case R.id.tv_end_type_thing:
                selectEndReason(3);
                break;
            case R.id.tv_end_type_no_car:
                selectEndReason(8);
                break;
            case R.id.tv_end_type_others:
                selectEndReason(0);
                break;
            case R.id.btn_submit_feedback:
                onSubmitClick();
                break;
            case R.id.btn_back:
                handleExit();
                break;
        }
    };

    /**
     * Binds the views and attaches the shared listeners; it must run before observeViewModel() and
     * readIntentExtras(), which both touch these views.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        scrollRoot = findViewById(R.id.sl_root);
        feedbackContent = findViewById(R.id.et_feedback_content);
        endOrderLayout = findViewById(R.id.ll_end_order_to_end);
        picTimeCheckBox = findViewById(R.id.cb_pic_time);
        takePicLayout = findViewById(R.id.ll_take_pic);
        takePicImage = findViewById(R.id.iv_take_pic);
        takePicCloseImage = findViewById(R.id.iv_take_pic_close);
        tipText = findViewById(R.id.tv_tip);
        endTypeOrderText = findViewById(R.id.tv_end_type_order);
        endTypeCarText = findViewById(R.id.tv_end_type_car);
        endTypeThingText = findViewById(R.id.tv_end_type_thing);
        endTypeNoCarText = findViewById(R.id.tv_end_type_no_car);
        endTypeOthersText = findViewById(R.id.tv_end_type_others);
        submitButton = findViewById(R.id.btn_submit_feedback);
        payLayout = findViewById(R.id.ll_end_order_to_pay);
        orderInfoText = findViewById(R.id.tv_order_info);
        backButton = findViewById(R.id.btn_back);
        topbar.setListener(topbarListener);
        takePicLayout.setOnClickListener(clickListener);
        takePicImage.setOnClickListener(clickListener);
        takePicCloseImage.setOnClickListener(clickListener);
        endTypeOrderText.setOnClickListener(clickListener);
        endTypeCarText.setOnClickListener(clickListener);
        endTypeThingText.setOnClickListener(clickListener);
        endTypeNoCarText.setOnClickListener(clickListener);
        endTypeOthersText.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // Any scroll hides the soft keyboard opened for the feedback text.
        scrollRoot.setScrollViewListener((scrollView, x, y, oldX, oldY) -> hideKeyboard());
        picTimeCheckBox.setOnCheckedChangeListener(picTimeCheckedListener);

    }

    public final void readIntentExtras() {
        orderId = getIntent().getStringExtra("orderId");
        streetId = getIntent().getStringExtra("streetId");
        carInTime = getIntent().getStringExtra("carInTime");
        carportNumber = getIntent().getStringExtra("carportNumber");
        streetName = getIntent().getStringExtra("streetName");
        carNumber = getIntent().getStringExtra("carNumber");
        plateColor = getIntent().getIntExtra("plateColor", -1);
        payTime = getIntent().getStringExtra("payTime");
        type = getIntent().getIntExtra("type", 1);
        // Joins the non-empty plate number and street name with " | " before the carport number,
        // e.g. "X1", "S" and "07" give "X1 | S | 07"; an empty part is left out together with its
        // separator.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(carNumber)) {
            stringBuffer.append(carNumber);
            stringBuffer.append(" | ");
        }
        if (!TextUtils.isEmpty(streetName)) {
            stringBuffer.append(streetName);
            stringBuffer.append(" | ");
        }
        orderInfoText.setText(stringBuffer.append(carportNumber).toString());
    }

    /*重置拍照View状态*/
    public final void resetPhotoView() {
        // Shows the take-photo area again. submitRefund() reads that visibility to decide there is
        // no photo to upload.
        takePicLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) takePicImage.getParent()).setVisibility(View.GONE);
        photoPath = null;
        uploadedPhotoUrl = null;
    }

    /*预览照片*/
    public final void previewPhoto() {
        ArrayList<String> urlList = new ArrayList<>();
        // With the plate-time box checked the plate image's preview URL is shown; otherwise only
        // the local photo, if one was taken.
        if (picTimeCheckBox.isChecked()) {
            if (plateImage == null) return;
            urlList.add(plateImage.getPreviewUrl());
            PictureDialog.create(this, urlList, true).show();
        } else {
            if (photoPath != null) {
                urlList.add(photoPath);
            }
            if (urlList.size() == 0) {
                showToast("无图片可显示");
                return;
            }
            PictureDialog.createDefault(this, urlList).show();
        }
    }

    /**
     * A static nested class holding the activity explicitly rather than through an anonymous inner
     * class. Left ("是") ends the order at the pay time. Right ends it at the plate image exit
     * time, with the selectedIndex of 0 used for the plate image.
     */
    private static class RefundDialogListener implements BaseDialog.ButtonCallback {
        private final FeedbackActivity activity;

        public RefundDialogListener(FeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick() {
            activity.selectedIndex = -1;
            activity.submitFeedback(null);
        }

        @Override
        public void onRightClick(String arg) {
            activity.selectedIndex = 0;
            activity.submitFeedback(activity.plateImage.getExitTime());
        }
    }

    /**
     * Works as a toggle: tapping the selected reason again clears every highlight and sets
     * endReason back to -1; any other code highlights only its own button.
     */
    public final void selectEndReason(int reason) {
        hideKeyboard();
        if (endReason == reason) {
            endReason = -1;
            endTypeOrderText.setSelected(false);
            endTypeCarText.setSelected(false);
            endTypeThingText.setSelected(false);
            endTypeNoCarText.setSelected(false);
            endTypeOthersText.setSelected(false);
            return;
        }
        endReason = reason;
        switch (endReason) {
            case 1:
                endTypeOrderText.setSelected(true);
                endTypeCarText.setSelected(false);
                endTypeThingText.setSelected(false);
                endTypeNoCarText.setSelected(false);
                endTypeOthersText.setSelected(false);
                break;
            case 2:
                endTypeOrderText.setSelected(false);
                endTypeCarText.setSelected(true);
                endTypeThingText.setSelected(false);
                endTypeNoCarText.setSelected(false);
                endTypeOthersText.setSelected(false);
                break;
            case 3:
                endTypeOrderText.setSelected(false);
                endTypeCarText.setSelected(false);
                endTypeThingText.setSelected(true);
                endTypeNoCarText.setSelected(false);
                endTypeOthersText.setSelected(false);
                break;
            case 8:
                endTypeOrderText.setSelected(false);
                endTypeCarText.setSelected(false);
                endTypeThingText.setSelected(false);
                endTypeNoCarText.setSelected(true);
                endTypeOthersText.setSelected(false);
                break;
            case 0:
                endTypeOrderText.setSelected(false);
                endTypeCarText.setSelected(false);
                endTypeThingText.setSelected(false);
                endTypeNoCarText.setSelected(false);
                endTypeOthersText.setSelected(true);
                break;
        }
    }

    /*点击提交*/
    public final void onSubmitClick() {
        // Three routes: no reason stops here; plate-time checked ends at the plate exit time, or
        // asks first when the order already has a pay time; otherwise the time picker decides.
        if (endReason < 0) {
            showToast("请选择结束原因");
            dismissProgressDialog();
            return;
        } else {
            if (picTimeCheckBox.isChecked()) {
                if (plateImage == null) {
                    showToast("请重新获取图片");
                    return;
                } else {
                    if (TextUtils.isEmpty(payTime)) {
                        // Unpaid order with the plate image: selectedIndex was set to 0 when the
                        // image was loaded, so the exit time is sent as the end time.
                        submitFeedback(plateImage.getExitTime());
                    } else {
                        showPaidDialog();
                    }
                }
            } else {
                showTimePicker();
            }
        }
    }

    /**
     * Shared end point of every route. A negative selectedIndex sends index 0 with the order's
     * payTime; otherwise it sends selectedIndex with the given time, which is null on the picker
     * route. The answer arrives in shiftLiveData.
     */
    public final void submitFeedback(String playTime) {
        String content = feedbackContent.getText().toString().trim();
        // Content the check flags stops the call before the progress dialog opens, so nothing is
        // left spinning.
        if (StringUtils.isMaliciousInput(content)) {
            showToast(R.string.illegal_input);
            return;
        }
        showProgressDialog();
        if (selectedIndex < 0) {
            viewModel.openShift(orderId, uploadedPhotoUrl, endReason, content, 0, payTime);
        } else {
            viewModel.openShift(orderId, uploadedPhotoUrl, endReason, content, selectedIndex, playTime);
        }
    }

    /**
     * Keeps the record first, because the refundLiveData observer reads refundInfo to cancel the
     * transaction when the call fails.
     */
    public final void requestRefund(PayRecord record) {
        refundInfo = record;
        showProgressDialog();
        viewModel.refund(Arrays.asList(orderId), record.getPayType(), record.getPlateNo());
    }

    /**
     * True when the chosen end time, now minus the given minutes, is before the pay time. With
     * payment at 10:00, now 10:30 and 45 minutes, 09:45 is before 10:00, so it returns true and
     * the picker shows showPayTimeError(). Any parse error returns false.
     */
    public final boolean isWithinPayWindow(String payTime, int minutes) {
        try {
            long payMillis = TimeUtil.parseDateTime(payTime).getTime();
            long playMillis = TimeUtil.currentTimeMillis() - minutes * 60 * 1000;
            if (playMillis < payMillis) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Marks the order as ended: the right text is hidden and the pay section replaces the end
     * form, which handleExit() then checks.
     */
    public final void showPayLayout() {
        topbar.setRightTextVisible(false);
        endOrderLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
    }

    public final void showPayTimeError() {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("操作失败");
        builder.setContent("操作失败，你选择的提前时间不能比订单支付时间还早。");
        builder.setRightText("知道了");
        BaseDialog baseDialog = builder.create(this, -1);
        baseDialog.setSize(300, 180);
        baseDialog.show();
    }

    public final void showUnpaidError() {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("操作失败");
        builder.setContent("操作失败，订单并未支付。");
        builder.setRightText("知道了");
        BaseDialog baseDialog = builder.create(this, -1);
        baseDialog.setSize(300, 150);
        baseDialog.show();
    }

    public final void showPaidDialog() {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("订单已支付");
        builder.setContent("是否以支付时间出场");
        builder.setLeftText("是");
        builder.setRightText("否");
        BaseDialog baseDialog = builder.create(this, -1);
        // The callback holds this activity and writes selectedIndex before it calls
        // submitFeedback().
        baseDialog.setCallback(new RefundDialogListener(this));
        baseDialog.setSize(300, 150);
        baseDialog.show();
    }

    /*选择其他时间结束，选择结束时间*/
    public final void showTimePicker() {
        if (TextUtils.isEmpty(orderId)) {
            showToast("订单号为空");
            return;
        }
        // The dialog is created once and reused; the listener is set again on each show.
        if (timePickerDialog == null) {
            timePickerDialog = EndTimeDialog.create(this);
        }
        timePickerDialog.setListener(pickerListener);
        timePickerDialog.show();
    }

    /*选择其他结束时间*/
    public final EndTimeDialog.EndTimeListener pickerListener = time -> {
        if (time < 0) {
            if (TextUtils.isEmpty(payTime)) {
                showUnpaidError();
            } else {
                selectedIndex = time;
                submitRefund();
            }
        } else {
            if (TextUtils.isEmpty(payTime)) {
                selectedIndex = time;
                submitRefund();
            } else {
                if (isWithinPayWindow(payTime, time)) {
                    showPayTimeError();
                } else {
                    selectedIndex = time;
                    submitRefund();
                }
            }
        }
    };

    /**
     * A visible take-photo area means there is no camera photo, so the end is sent without a
     * picture. Otherwise the photo is uploaded first, and the uploadLiveData observer calls
     * submitFeedback() with the returned URL.
     */
    public final void submitRefund() {
        if (takePicLayout.getVisibility() == View.VISIBLE) {
            submitFeedback(null);
        } else {
            /*否则上传图片*/
            showProgressDialog();
            viewModel.uploadFile(orderId, streetId, photoPath);
        }
    }

    /**
     * Once the pay layout is showing, the order has been ended, so back leads to another screen
     * instead of returning to the caller, except with type 2, where it only closes.
     */
    public final void handleExit() {
        // Type 2 only closes; type 3 opens the assist screen; any other type goes home.
        if (payLayout.getVisibility() == View.VISIBLE) {
            if (type == 2) {
                finish();
            } else if (type == 3) {
                ActivityLauncher.openAssistPos(this);
            } else {
                ActivityLauncher.openHome(this);
            }
        } else {
            finish();
        }
    }

    public final void hideKeyboard() {
        DeviceUtils.hideKeyboard(this, feedbackContent);
    }

    public final String createPhotoPath() {
        photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return photoPath;
    }

    /**
     * The first check has no image yet, so it loads the order summary and the summaryLiveData
     * observer finishes the job; later checks reuse plateImage. Unchecking drops the picture and
     * restores the photo tip.
     */
    public CompoundButton.OnCheckedChangeListener picTimeCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (plateImage == null) {
                    showProgressDialog();
                    viewModel.loadSummary(orderId);
                } else {
                    uploadedPhotoUrl = plateImage.getPicUrl();
                    selectedIndex = 0;
                    showPlateImage();
                }
            } else {
                resetPhotoView();
                tipText.setText("注：请拍摄当前车位状态");
            }
        }
    };

    /**
     * Shows the plate image thumbnail in place of the take-photo area and puts its exit time in
     * the tip text.
     */
    public final void showPlateImage() {
        if (plateImage == null) return;
        takePicLayout.setVisibility(View.GONE);
        ((ViewGroup) takePicImage.getParent()).setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithPlaceholder(this, takePicImage, plateImage.getThumbnailUrl(), R.drawable.default_pic_icon);
        tipText.setText(String.format(Locale.CHINA, "出场时间：%s", plateImage.getExitTime()));
    }

    public final void observeViewModel() {
        viewModel.getPrintSettings().observe(this, result -> {
            this.carportInfo = result;
        });
        // A successful upload stores the URL and goes on to submitFeedback(); a failure only
        // closes the progress dialog, so the user can try again.
        viewModel.uploadLiveData.observe(this, stringBaseResult -> {
            if (stringBaseResult.code == 0) {
                uploadedPhotoUrl = stringBaseResult.data;
                submitFeedback(null);
            } else {
                dismissProgressDialog();
                showToast("上传图片失败:" + stringBaseResult.message);
            }
        });
        viewModel.shiftLiveData.observe(this, stringBaseResult -> {
            dismissProgressDialog();
            if (stringBaseResult.code == 0) {
                showPayLayout();
            } else {
                showToast("异常结束失败:" + stringBaseResult.message);
            }
        });
        // Success clears refundInfo and opens the payment detail; failure cancels the transaction
        // by refundInfo's bill id.
        viewModel.refundLiveData.observe(this, stringBaseResult -> {
            dismissProgressDialog();
            if (stringBaseResult.code == 0) {
                showToast("支付成功");
                refundInfo = null;
                ActivityLauncher.openPayDetail(this, stringBaseResult.data, -1);
            } else {
                showToast("支付失败:" + stringBaseResult.message);
                PosTransactions.cancelTrans(this, refundInfo.getBillId());
            }
        });
        viewModel.endPicFlagLiveData.observe(this, stringBaseResult -> {
            if (stringBaseResult.code == 0) {
                topbar.setRightTextVisible(stringBaseResult.data);
            } else {
                showToast("配置获取失败:" + stringBaseResult.message);
            }
        });
        viewModel.summaryLiveData.observe(this, stringBaseResult -> {
            dismissProgressDialog();
            if (stringBaseResult.code == 0) {
                List<OrderImage> imageList = stringBaseResult.data;
                // With no images the box is unchecked again, which runs the listener's reset
                // branch; otherwise the last image in the list is used.
                if (imageList == null || imageList.size() == 0) {
                    showToast("车牌图片无法获取");
                    picTimeCheckBox.setChecked(false);
                } else {
                    plateImage = imageList.get(imageList.size() - 1);
                    uploadedPhotoUrl = plateImage.getPicUrl();
                    selectedIndex = 0;
                    showPlateImage();
                }
            } else {
                showToast(stringBaseResult.message);
            }
        });

    }
}
