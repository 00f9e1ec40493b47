/*
 * Runs a parking-attendant screen that registers a vehicle at a carport from photos, then submits
 * the record through CheckoutViewModel. A plate photo comes either from the plate camera (request
 * 100) or from a manual camera shot (104), and an optional environment shot comes from request
 * 101; manual and environment shots are watermarked and saved as "_finish.jpg" files. submitRecord
 * drives a chain: upload the plate image, then the environment image, then submit the plate, and
 * each ViewModel observer stores the returned URL before calling the next step. After a successful
 * start-charging result, optional cross-carport and break-order registrations are counted in
 * pendingRequests, and the page finishes only when that count is zero. onCreate must bind views
 * before reading the intent extras, and must read the extras before loading data that needs
 * streetId.
 */
package net.valvoro.parking.pos.ui.picrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.CarportInfo;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.data.PlateResult;
import app.parking.data.ReasonItem;
import app.launch.ActivityLauncher;
import app.ui.checkout.CheckoutViewModel;
import app.ui.checkout.CheckoutViewModelFactory;
import app.dialog.BaseDialog;
import app.dialog.BreakOrderDialog;
import app.dialog.CrossCarportDialog;
import app.dialog.PictureDialog;
import app.util2.AppFlags;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import app.parking.util.ClickThrottle;
import g.a.a.a.g0.imageload.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.InputInfoBlock;

/**
 * 图片上传登记
 * 说明：上传登记+（开始计费）+反馈
 */
public class PicRecordActivity extends BaseActivity {

    /**
     * Created in onCreate through CheckoutViewModelFactory. Every network step on this screen goes
     * through it, and every result comes back through the LiveData fields observed in
     * observeViewModel.
     */
    public CheckoutViewModel viewModel;

    public CommonTopbar topbar;
    public LinearLayout rootLayout;
    public TextView tvManualTake;
    public LinearLayout llTakePicCard;
    public LinearLayout llTakePicEnvironmentTitle;
    public LinearLayout llTakePicEnvironment;
    public ImageView ivCardPic;
    public ImageView ivCardPicClose;
    public ImageView ivEnvironmentPic;
    public ImageView ivEnvironmentPicClose;
    public TextView tvNoNumberCar;
    public InfoBlock ibCarInTime;
    public InfoBlock ibCarportNumber;
    public InputInfoBlock iibCarNumber;
    public Spinner spQuestionType;
    public CheckBox cbBreakOrder;
    public TextView tvBreakOrder;
    public TextView tvBreakOrderDesc;
    public CheckBox cbCrossCarport;
    public TextView tvCrossCarport;
    public TextView tvCrossCarportDesc;
    public Button btnStartCharging;
    public Button btnStopCharging;
    public Button btnContinueOrder;

    /**
     * Comes from the intent. It is replaced by the id carried in a successful exitLiveData result
     * before the follow-up registrations use it.
     */
    public String orderId;
    public String carportNumber;
    /**
     * Target file of the most recent camera launch. createPhotoPath sets it, onActivityResult
     * reads it, and onSaveInstanceState keeps it so it survives activity recreation while the
     * camera is open.
     */
    public String photoPath;
    /**
     * Image path from a plate-recognition result. cardPlateUrl holds its uploaded URL, and that
     * URL is used only while cardFinishPath is null.
     */
    public String cardPicPath;
    public String cardPlateUrl;
    /**
     * Watermarked manual plate photo. When it is non-null, it and manualPlateUrl replace
     * cardPicPath and cardPlateUrl in the upload chain.
     */
    public String cardFinishPath;
    public String manualPlateUrl;
    /**
     * Watermarked environment photo and its uploaded URL. Both are optional, and an empty
     * envFinishPath skips straight to submitPlate.
     */
    public String envFinishPath;
    public String envPicUrl;
    public int fromType;

    /**
     * Options shown in the question-type spinner. selectedIndex indexes into this list, and
     * submitPlate sends the chosen entry and refuses to run while the list is null or empty.
     */
    public List<String> plateCandidates;
    public int selectedIndex = 0;
    /**
     * Loaded by planLiveData and handed to CrossCarportDialog the first time that dialog is
     * created.
     */
    public List<String> parkingSpaces;
    // 等待后台结果数
    public int pendingRequests = 0;
    /**
     * Latest value from viewModel.getStatus(). It supplies the plate and name written into
     * watermarks and exportRecord, and "未知" is used while it is null.
     */
    public CarportInfo lastPlateInfo;
    public List<ReasonItem> breakReasons;
    /**
     * Holds the code, not the display text, from the break-order dialog, and is passed to
     * exitParking.
     */
    public String breakReasonText;
    public String streetId;
    public String streetName;

    public BreakOrderDialog breakReasonDialog;
    public CrossCarportDialog crossCarportDialog;

    /**
     * Packs every argument into extras read back by readIntentExtras. showNoNumber is stored under
     * "isForbidden" and controls the topbar right text, and fromType is stored under "from" and
     * later chooses the feedback mode.
     */
    public static void start(Context context, String orderId, String carportNumber,
                             String carNumber, String streetId, String streetName,
                             String carInTime, boolean showNoNumber, int fromType) {
        Intent starter = new Intent(context, PicRecordActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("carportNumber", carportNumber);
        starter.putExtra("carNumber", carNumber);
        starter.putExtra("streetId", streetId);
        starter.putExtra("streetName", streetName);
        starter.putExtra("carInTime", carInTime);
        starter.putExtra("isForbidden", showNoNumber);
        starter.putExtra("from", fromType);
        context.startActivity(starter);
    }

    /**
     * Runs setup in a fixed order: views first, because readIntentExtras writes into them, then
     * the observers, then the extras, and only then the loads, since loadCoupons needs streetId
     * from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_record);
        // A non-null bundle means the activity was recreated, for example while the camera app was
        // in front. Restoring photoPath lets onActivityResult still find the captured file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        CheckoutViewModelFactory factory = new CheckoutViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(CheckoutViewModel.class);

        initView();
        observeViewModel();
        readIntentExtras();

        viewModel.loadPlans();
        viewModel.loadCoupons(streetId);
        viewModel.loadCutOrders();
    }

    /**
     * Saves only photoPath. Other paths and URLs are not kept across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * The first back press only moves focus off the plate input; the page closes only when that
     * field has no focus.
     */
    @Override
    public void onBackPressed() {
        if (consumeBackIfFocused()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged("PicRecordActivityTAG", "onActivityResult: " + photoPath);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Plate-camera result: exportRecord receives the camera data with the current time and the
        // carport, plus the plate and name from lastPlateInfo, or "未知" for both when it is null.
        if (requestCode == 100) {
            if (data != null) {
                showProgressDialog();
                if (lastPlateInfo == null) {
                    viewModel.exportRecord(data,
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            carportNumber, "未知", "未知");
                } else {
                    viewModel.exportRecord(data,
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            carportNumber, lastPlateInfo.getPlateNumber(), lastPlateInfo.getName());
                }
            }
        } else if (requestCode == 104) {
            // Manual plate photo: decodes the file the camera wrote to photoPath, stamps a
            // watermark, saves it as a new file and shows it in place of the take-picture card.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            String markPhotoMes = "";
            if (lastPlateInfo == null) {
                markPhotoMes += TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis())
                        + "##" + carportNumber + "   " + "未知（" + "未知" + "）" +
                        " 手动拍照登记";
            } else {
                // Masks every character after the first. For example, "ABC123" becomes "A*****",
                // so the watermark reads "<time>##<carport>   A*****（<name>） 手动拍照登记". A plate of
                // one character or less is written unmasked.
                String plateNO = lastPlateInfo.getPlateNumber();
                if (plateNO.length() > 1) {
                    StringBuilder plate = new StringBuilder();
                    plate.append(plateNO.charAt(0));
                    for (int i = 1; i < plateNO.length(); i++) {
                        plate.append("*");
                    }
                    markPhotoMes += TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()) +
                            "##" + carportNumber + "   " + plate + "（" + lastPlateInfo.getName() + "）" +
                            " 手动拍照登记";
                } else {
                    markPhotoMes += TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()) +
                            "##" + carportNumber + "   " + plateNO + "（" + lastPlateInfo.getName() + "）" +
                            " 手动拍照登记";
                }
            }
            // 打上时间水印
            bitmap = WatermarkImage.drawWatermark(bitmap, markPhotoMes, 45,
                    Color.WHITE, 50, 50, true, true);
            // Cuts the name just before the first "jpg" and drops the one character before it. For
            // example, "/d/car/17.jpg" becomes "/d/car/17_finish.jpg". This relies on photoPath
            // containing "jpg" with at least one character before it.
            String savePhotoPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
            // 图片保存到文件
            boolean success = WatermarkImage.saveJpeg(bitmap, savePhotoPath);
            // 图片处理完后记得删除掉原文件
            if (!success) {
                showToast("图片文件保存失败");
                return;
            }
            // The original is removed only after the watermarked copy saved. On a failed save the
            // method returns early, and both the original file and the old cardFinishPath remain.
            WatermarkImage.deleteFile(photoPath);
            // A non-null cardFinishPath switches isCardFinishEmpty to false, so submitRecord
            // uploads this manual photo instead of the recognized one.
            cardFinishPath = savePhotoPath;
            llTakePicCard.setVisibility(View.GONE);
            ((ViewGroup) ivCardPic.getParent()).setVisibility(View.VISIBLE);
            ivCardPic.setImageBitmap(bitmap);
        } else if (requestCode == 101) {
            // Environment photo: the same decode, mask, watermark and save steps as the manual
            // plate photo, but labelled "环境图片登记" and stored in envFinishPath.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            String markPhotoMes = "";
            if (lastPlateInfo == null) {
                markPhotoMes += TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()) +
                        "##" + carportNumber + "   " + "未知（" + "未知" + "）"
                        + " 环境图片登记";
            } else {
                String plateNO = lastPlateInfo.getPlateNumber();
                if (plateNO.length() > 1) {
                    StringBuilder plate = new StringBuilder();
                    plate.append(plateNO.charAt(0));
                    for (int i = 1; i < plateNO.length(); i++) {
                        plate.append("*");
                    }
                    markPhotoMes += TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()) +
                            "##" + carportNumber + "   " + plate + "（" + lastPlateInfo.getName() + "）" +
                            " 环境图片登记";
                } else {
                    markPhotoMes += TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()) +
                            "##" + carportNumber + "   " + plateNO + "（" + lastPlateInfo.getName() + "）" +
                            " 环境图片登记";
                }
            }
            // 打上时间水印
            bitmap = WatermarkImage.drawWatermark(bitmap, markPhotoMes, 45,
                    Color.WHITE, 50, 50, true, true);
            String savePhotoPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
            // 图片保存到文件
            boolean success = WatermarkImage.saveJpeg(bitmap, savePhotoPath);
            // 图片处理完后记得删除掉原文件
            if (!success) {
                showToast("图片文件保存失败");
                return;
            }
            WatermarkImage.deleteFile(photoPath);
            envFinishPath = savePhotoPath;

            llTakePicEnvironment.setVisibility(View.GONE);
            ((ViewGroup) ivEnvironmentPic.getParent()).setVisibility(View.VISIBLE);
            ivEnvironmentPic.setImageBitmap(bitmap);

        } else if (requestCode == 103) {
            finish();
        } else if (requestCode == 110) {
            showToast("设置成功");
            finish();
        }
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {
            String inTime = ibCarInTime.getTvInfoDesc().getText().toString().trim();
            String plateNumber = iibCarNumber.getEtInfoDesc().getText().toString().trim();
            ActivityLauncher.openLocalPicParse(PicRecordActivity.this, orderId,
                    inTime, carportNumber, streetId, streetName, plateNumber,
                    1,
                    iibCarNumber.getPlateColor(),
                    103);
        }

        @Override
        public void onRightIconClick() {
            // The right icon resets both photo areas and all their paths and URLs.
            clearCardPicture();
            clearEnvironmentPicture();
        }
    };

    public View.OnClickListener clickListener = v -> {
        // Rapid repeat taps are dropped before any branch runs, so a double tap cannot start two
        // cameras or two submissions.
        if (ClickThrottle.isRapidClick()) return;
        switch (v.getId()) {
            case R.id.tv_manual_take:
                takePhoto(104);
                break;
            case R.id.ll_take_pic_card:
                ActivityLauncher.openPlateCamera(PicRecordActivity.this,
                        100);
                break;
            case R.id.ll_take_pic_environment:
                takePhoto(101);
                break;
            case R.id.iv_card_pic:
                showPhotoPreview(0);
                break;
            case R.id.iv_card_pic_close:
                clearCardPicture();
                break;
            case R.id.iv_environment_pic:
                // The preview list puts cardPicPath, then cardFinishPath, then envFinishPath,
                // skipping nulls. The environment image's index is therefore the number of plate
                // paths present; with only cardPicPath set it is 1.
                showPhotoPreview((cardPicPath != null ? 1 : 0) + (cardFinishPath != null ? 1 : 0));
                break;
            case R.id.iv_environment_pic_close:
                clearEnvironmentPicture();
                break;

            case R.id.tv_no_number_car:
                ActivityLauncher.openSetNoNumberCar(PicRecordActivity.this,
                        orderId, carportNumber, streetId, 110);
                break;

            case R.id.tv_break_order:
                showBreakReasonDialog();
                break;

            case R.id.tv_cross_carport:
                showCrossCarportDialog();
                break;

            case R.id.btn_start_charging:
                submitStartCharging();
                break;
            case R.id.btn_stop_charging:
                stopCharging();
                break;
            case R.id.btn_continue_order:
                ActivityLauncher.openContinueLastOrder(PicRecordActivity.this, carportNumber);
                break;
        }
    };

    public CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> {
        // A box cannot stay checked without a description. With empty text the box is reverted and
        // the picker opens; the picker's callback fills the text and checks the box, and the
        // description is then shown or hidden with the check state.
        if (buttonView.equals(cbBreakOrder)) {
            if (TextUtils.isEmpty(tvBreakOrderDesc.getText().toString())) {
                cbBreakOrder.setChecked(false);
                showBreakReasonDialog();
                return;
            }
            tvBreakOrderDesc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else if (buttonView.equals(cbCrossCarport)) {
            if (TextUtils.isEmpty(tvCrossCarportDesc.getText().toString())) {
                cbCrossCarport.setChecked(false);
                showCrossCarportDialog();
                return;
            }
            tvCrossCarportDesc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    };

    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.logTagged("PicRecordActivityTAG", "onItemSelected:" + plateCandidates.get(position));
            // Remembers the chosen position so submitPlate can send
            // plateCandidates.get(selectedIndex).
            selectedIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public BaseDialog.ButtonCallback confirmListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick(String leftText) {
            // "继续" in the already-parked warning proceeds with the normal submission chain; "取消"
            // does nothing.
            submitRecord();
        }
    };

    public BreakOrderDialog.BreakCallback reasonListener = new BreakOrderDialog.BreakCallback() {
        @Override
        public void onSubmit(String reason, String code) {
            // The reason text is shown beside the box, and the code is kept for exitParking.
            // Setting the text before checking lets checkedListener accept the check.
            tvBreakOrderDesc.setText(reason);
            cbBreakOrder.setChecked(true);
            breakReasonText = code;
        }
    };

    public CrossCarportDialog.CarportListener crossCarportListener = new CrossCarportDialog.CarportListener() {
        @Override
        public void onCarportSelected(String text) {
            // Only the selected text is kept; registerCrossCarport later sends it as the reason.
            tvCrossCarportDesc.setText(text);
            cbCrossCarport.setChecked(true);
        }
    };

    // ===================== UI logic =====================

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        rootLayout = findViewById(R.id.ll_bg);
        tvManualTake = findViewById(R.id.tv_manual_take);
        llTakePicCard = findViewById(R.id.ll_take_pic_card);
        llTakePicEnvironmentTitle = findViewById(R.id.ll_take_pic_environment_title);
        llTakePicEnvironment = findViewById(R.id.ll_take_pic_environment);
        ivCardPic = findViewById(R.id.iv_card_pic);
        ivCardPicClose = findViewById(R.id.iv_card_pic_close);
        ivEnvironmentPic = findViewById(R.id.iv_environment_pic);
        ivEnvironmentPicClose = findViewById(R.id.iv_environment_pic_close);
        tvNoNumberCar = findViewById(R.id.tv_no_number_car);

        ibCarInTime = findViewById(R.id.ib_car_in_time);
        ibCarportNumber = findViewById(R.id.ib_carport_number);
        iibCarNumber = findViewById(R.id.iib_car_number);
        spQuestionType = findViewById(R.id.sp_question_type);

        cbBreakOrder = findViewById(R.id.cb_break_order);
        tvBreakOrder = findViewById(R.id.tv_break_order);
        tvBreakOrderDesc = findViewById(R.id.tv_break_order_desc);

        cbCrossCarport = findViewById(R.id.cb_cross_carport);
        tvCrossCarport = findViewById(R.id.tv_cross_carport);
        tvCrossCarportDesc = findViewById(R.id.tv_cross_carport_desc);

        btnStartCharging = findViewById(R.id.btn_start_charging);
        btnStopCharging = findViewById(R.id.btn_stop_charging);
        btnContinueOrder = findViewById(R.id.btn_continue_order);

        topbar.setListener(topbarListener);
        tvManualTake.setOnClickListener(clickListener);
        llTakePicCard.setOnClickListener(clickListener);
        llTakePicEnvironment.setOnClickListener(clickListener);
        ivCardPic.setOnClickListener(clickListener);
        ivCardPicClose.setOnClickListener(clickListener);
        ivEnvironmentPic.setOnClickListener(clickListener);
        ivEnvironmentPicClose.setOnClickListener(clickListener);
        tvNoNumberCar.setOnClickListener(clickListener);

        tvBreakOrder.setOnClickListener(clickListener);
        tvCrossCarport.setOnClickListener(clickListener);
        btnStartCharging.setOnClickListener(clickListener);
        btnStopCharging.setOnClickListener(clickListener);
        btnContinueOrder.setOnClickListener(clickListener);

        cbBreakOrder.setOnCheckedChangeListener(checkedListener);
        cbCrossCarport.setOnCheckedChangeListener(checkedListener);

        // The environment-photo section is made visible only when this flag is on; otherwise it
        // keeps the visibility set in the layout.
        if (AppFlags.isLogEnabled) {
            llTakePicEnvironmentTitle.setVisibility(View.VISIBLE);
            llTakePicEnvironment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets both plate sources, recognized and manual, along with their uploaded URLs, so the
     * next submitRecord must obtain and upload a plate image again.
     */
    public final void clearCardPicture() {
        llTakePicCard.setVisibility(View.VISIBLE);
        ((ViewGroup) ivCardPic.getParent()).setVisibility(View.GONE);
        photoPath = null;
        cardPicPath = null;

        cardPlateUrl = null;
        cardFinishPath = null;
        manualPlateUrl = null;
    }


    /**
     * Resets the environment photo and its URL; submission then skips the environment upload
     * unless a new shot is taken.
     */
    public final void clearEnvironmentPicture() {
        llTakePicEnvironment.setVisibility(View.VISIBLE);
        ((ViewGroup) ivEnvironmentPic.getParent()).setVisibility(View.GONE);
        photoPath = null;
        envFinishPath = null;
        envPicUrl = null;
    }

    /**
     * 车牌输入框有焦点时移走焦点并拦截返回
     */
    public final boolean consumeBackIfFocused() {
        // Returning true tells onBackPressed the press was used up by moving focus to the root
        // layout.
        if (iibCarNumber.getEtInfoDesc().hasFocus()) {
            rootLayout.requestFocus();
            return true;
        }
        return false;
    }

    public final void showBreakReasonDialog() {
        // Reasons arrive from recordListLiveData; until they load, or if the list is empty, the
        // dialog is not opened.
        if (breakReasons == null || breakReasons.size() == 0) {
            showToast("断单原因为空");
            return;
        }
        // The dialog is built once with the reasons present at that moment and reused afterwards.
        if (breakReasonDialog == null) {
            breakReasonDialog = BreakOrderDialog.create(this, breakReasons);
            breakReasonDialog.setCallback(reasonListener);
        }
        breakReasonDialog.show();
    }

    public final void showCrossCarportDialog() {
        // Built on first use with parkingSpaces as loaded at that time, which may still be null if
        // planLiveData has not delivered yet, and reused afterwards.
        if (crossCarportDialog == null) {
            crossCarportDialog = CrossCarportDialog.create(this, parkingSpaces, carportNumber);
            crossCarportDialog.setListener(crossCarportListener);
        }
        crossCarportDialog.show();
    }

    // ===================== 业务流程 =====================

    /**
     * 依次上传车牌图片、环境图片，再提交登记
     */
    public final void submitRecord() {
        // The take-picture card is visible exactly when no plate image is on screen, so this
        // checks that a plate image exists.
        if (llTakePicCard.getVisibility() == View.VISIBLE) {
            showToast("请上传车牌图片");
            return;
        }
        // Chooses the plate source and resumes at the first step with no URL yet. For example,
        // with the manual photo already uploaded but no environment URL, it goes straight to
        // uploadEnvironmentPic. A repeated call therefore never re-uploads a finished step.
        if (isCardFinishEmpty()) {
            if (TextUtils.isEmpty(cardPlateUrl)) {
                uploadCardPic(cardPicPath);
            } else if (TextUtils.isEmpty(envPicUrl)) {
                uploadEnvironmentPic();
            } else {
                submitPlate();
            }
        } else {
            if (TextUtils.isEmpty(manualPlateUrl)) {
                uploadCardPic(cardFinishPath);
            } else if (TextUtils.isEmpty(envPicUrl)) {
                uploadEnvironmentPic();
            } else {
                submitPlate();
            }
        }
    }

    public final void submitPlate() {
        // Each early return also dismisses the progress dialog, because the upload chain may have
        // shown it before reaching this point.
        if (plateCandidates == null || plateCandidates.size() == 0) {
            showToast("识别错误原因为空");
            dismissProgressDialog();
            return;
        }
        String plateNumber = iibCarNumber.getEtInfoDesc().getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            showToast("车牌号不得为空");
            dismissProgressDialog();
            return;
        }
        // StringUtils.isValidPlate decides whether the typed plate is complete; an invalid plate
        // stops the submission with a toast.
        if (!StringUtils.isValidPlate(plateNumber)) {
            showToast("请输入完整车牌号");
            dismissProgressDialog();
            return;
        }
        showProgressDialog();
        viewModel.submitCheckout(orderId,
                carportNumber,
                plateNumber,
                // 车牌图片上传后的地址
                isCardFinishEmpty() ? cardPlateUrl : manualPlateUrl,
                // 环境图片上传后的地址
                envPicUrl,
                iibCarNumber.getPlateColor(),
                plateCandidates.get(selectedIndex));
    }

    /**
     * 打开反馈页面
     */
    public final void stopCharging() {
        // Any text that fails plate validation, including empty text, is replaced by the fixed
        // "未识别车牌" label before the feedback page opens.
        String carNumber = iibCarNumber.getEtInfoDesc().getText().toString().trim();
        if (!StringUtils.isValidPlate(carNumber)) {
            carNumber = "未识别车牌";
        }
        ActivityLauncher.openFeedback(this, orderId, streetId,
                ibCarInTime.getTvInfoDesc().getText().toString().trim(),
                carportNumber,
                streetName,
                carNumber,
                iibCarNumber.getPlateColor(),
                null,
                fromType == 2 ? 3 : 1);
    }

    public final void registerCrossCarport() {
        // Runs only when the box is checked and both orderId and streetId are present; otherwise
        // it returns without counting a request.
        if (!cbCrossCarport.isChecked() || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(streetId)) {
            return;
        }
        String reason = tvCrossCarportDesc.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("跨位停车车位为空");
            return;
        }
        // Counted before the call so finishIfDone waits for this result. The matching decrement
        // happens in one of the registration observers.
        pendingRequests++;
        showProgressDialog();
        viewModel.refundOrder(orderId, streetId, reason);
    }

    public final void registerBreakOrder(String orderId) {
        // Uses the orderId argument, which exitLiveData passes just after replacing the field, and
        // shares the same checked and non-empty guards as registerCrossCarport.
        if (!cbBreakOrder.isChecked() || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(streetId)) {
            return;
        }
        if (TextUtils.isEmpty(tvBreakOrder.getText().toString().trim())) {
            showToast("断单原因为空");
            return;
        }
        // Like the cross-carport call, this raises pendingRequests so the page stays open until
        // its result arrives.
        pendingRequests++;
        showProgressDialog();
        viewModel.exitParking(streetId, orderId, breakReasonText);
    }

    public final void uploadCardPic(String imagePath) {
        // If either plate URL already exists, the plate upload is skipped and the chain moves to
        // the environment step.
        if (!TextUtils.isEmpty(cardPlateUrl) || !TextUtils.isEmpty(manualPlateUrl)) {
            uploadEnvironmentPic();
            dismissProgressDialog();
            return;
        }
        // imagePath is cardPicPath or cardFinishPath as chosen by submitRecord; an empty path
        // means neither a recognized nor a manual image exists.
        if (TextUtils.isEmpty(imagePath)) {
            showToast("请上传车牌图片");
            dismissProgressDialog();
            return;
        }
        showProgressDialog();
        // The upload result is handled by the payLiveData observer, which stores the URL and
        // continues with uploadEnvironmentPic.
        viewModel.uploadPhoto(orderId, streetId, imagePath);
    }

    public final void uploadEnvironmentPic() {
        if (!TextUtils.isEmpty(envPicUrl)) {
            // 说明已经上传过环境图片，跳过
            submitPlate();
            return;
        }
        // The environment photo is optional: with no file taken, submission proceeds without it.
        if (TextUtils.isEmpty(envFinishPath)) {
            submitPlate();
            return;
        }
        showProgressDialog();
        // Its result is handled by the refundLiveData observer, which stores envPicUrl and calls
        // submitPlate.
        viewModel.uploadVideo(orderId, streetId, envFinishPath);
    }

    public final void submitStartCharging() {
        // Applies the same empty and validity checks as submitPlate, but sends only the plate and
        // its colour to payOrder.
        String plateNumber = iibCarNumber.getEtInfoDesc().getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            showToast("车牌号不得为空");
            dismissProgressDialog();
            return;
        }
        if (!StringUtils.isValidPlate(plateNumber)) {
            showToast("请输入完整车牌号");
            dismissProgressDialog();
            return;
        }
        showProgressDialog();
        viewModel.payOrder(plateNumber, iibCarNumber.getPlateColor());
    }

    // ===================== 观察者 =====================

    public final void observeViewModel() {
        // Keeps lastPlateInfo current for watermarks and exportRecord; a null value makes them
        // fall back to "未知".
        viewModel.getStatus().observe(this, carportInfo -> lastPlateInfo = carportInfo);

        // Treats the result data as the uploaded plate-image URL and stores it in the field
        // matching the current plate source, so submitRecord's checks see the step as done. The
        // chain then moves to the environment upload.
        viewModel.payLiveData.observe(this, event -> {
            if (event.code == 0) {
                if (event.data == null) {
                    dismissProgressDialog();
                    showToast("数据错误");
                    return;
                }
                if (isCardFinishEmpty()) {
                    cardPlateUrl = (String) event.data;
                    uploadEnvironmentPic();
                } else {
                    manualPlateUrl = (String) event.data;
                    uploadEnvironmentPic();
                }
            } else {
                dismissProgressDialog();
                showToast("上传车牌失败:" + event.message);
            }
        });
        // On success the data is taken as the environment image URL, and the chain ends with
        // submitPlate. A failure stops the chain while keeping the URLs already stored, so a retry
        // resumes here.
        viewModel.refundLiveData.observe(this, event -> {
            if (event.code == 0) {
                envPicUrl = (String) event.data;
                submitPlate();
            } else {
                dismissProgressDialog();
                showToast("上传环境图片失败:" + event.message);
            }
        });
        // After a successful start the returned id becomes orderId, and the two optional
        // registrations may each raise pendingRequests. For example, with both boxes checked the
        // count goes from 0 to 2, finishIfDone returns, and the page waits for two more results.
        viewModel.exitLiveData.observe(this, event -> {
            dismissProgressDialog();
            if (event.code == 0) {
                showToast("开始计费成功");
                orderId = (String) event.data;
                registerCrossCarport();
                registerBreakOrder(orderId);
                finishIfDone();
            } else {
                showToast("开始计费失败:" + event.message);
            }
        });
        // A successful recognition fills the plate image, the plate text and its colour. Null data
        // leaves the page unchanged and asks for manual entry.
        viewModel.plateLiveData.observe(this, event -> {
            dismissProgressDialog();
            if (event.code == 0) {
                if (event.data == null) {
                    showToast("识别不到车牌号，请手动填写");
                    return;
                }
                String plateNumber = ((PlateResult) event.data).getPlateNumber();
                cardPicPath = ((PlateResult) event.data).getPicPath();

                llTakePicCard.setVisibility(View.GONE);
                ((ViewGroup) ivCardPic.getParent()).setVisibility(View.VISIBLE);
                ImageLoader.loadFileWithPlaceholder(PicRecordActivity.this, ivCardPic,
                        new File(cardPicPath), R.drawable.default_pic_icon);

                iibCarNumber.setDesc(plateNumber);
                int plateColor = ((PlateResult) event.data).getPlateColor();
                iibCarNumber.setPlateColor(plateColor);
            } else {
                showToast("识别车牌失败:" + event.message);
            }
        });
        // A successful non-empty list fills the spinner. An empty or null list leaves
        // plateCandidates as it was, so submitPlate keeps refusing.
        viewModel.cutOrderLiveData.observe(this, event -> {
            if (event.code == 0) {
                if (event.data == null || ((List) event.data).size() == 0) {
                    showToast("数据错误");
                    return;
                }
                setPlateCandidates((List) event.data);
            } else {
                showToast("获取错误原因失败:" + event.message);
            }
        });

        // With no vehicle already parked under this plate, submission starts at once. Otherwise,
        // the first item's exit time is shown in a confirmation, and only "继续" proceeds.
        viewModel.parkingLiveData.observe(this, event -> {
            dismissProgressDialog();
            if (event.code == 0) {
                if (((ListResponse) event.data).items.size() == 0) {
                    submitRecord();
                    return;
                }
                showConfirmDialog(((ParkingOrder) ((ListResponse) event.data).items.get(0)).getExitTime());
            } else {
                showToast("获取停车中列表失败:" + event.message);
            }
        });

        // Counts down one pending registration whether it succeeded or failed. Only success calls
        // finishIfDone, so after a failure the page stays open.
        viewModel.couponLiveData.observe(this, event -> {
            dismissProgressDialog();
            pendingRequests--;
            if (event.code == 0) {
                showToast("登记经常断单成功");
                finishIfDone();
            } else {
                showToast("登记经常断单失败:" + event.message);
            }
        });

        viewModel.planLiveData.observe(this, event -> {
            if (event.code == 0) {
                parkingSpaces = (List) event.data;
            } else {
                showToast("获取泊位列表失败:" + event.message);
            }
        });

        // Mirrors the observer above: it always decrements pendingRequests and closes the page
        // only on success once the count reaches zero.
        viewModel.noteLiveData.observe(this, event -> {
            dismissProgressDialog();
            pendingRequests--;
            if (event.code == 0) {
                showToast("登记跨位停车成功");
                finishIfDone();
            } else {
                showToast("登记跨位停车失败:" + event.message);
            }
        });

        viewModel.recordListLiveData.observe(this, event -> {
            if (event.code == 0) {
                breakReasons = (List) event.data;
            } else {
                showToast("获取断单原因失败:" + event.message);
            }
        });

    }

    /**
     * 所有登记请求都完成后才退出页面
     */
    public final void finishIfDone() {
        // Any registration still awaiting a result keeps the page open; the last observer to bring
        // the count to zero calls this again.
        if (pendingRequests > 0) {
            return;
        }
        finish();
    }

    // ===================== Intent & dialog helpers =====================

    public final boolean isCardFinishEmpty() {
        // The single test for which plate source is active: the manual watermarked photo when set,
        // otherwise the recognized image.
        return cardFinishPath == null;
    }

    public final void showPhotoPreview(int index) {
        // Builds the preview list from whichever of the three images exist, in the fixed order
        // that the environment-image index calculation relies on.
        ArrayList<String> imagePaths = new ArrayList<>();
        if (cardPicPath != null) {
            imagePaths.add(cardPicPath);
        }
        if (cardFinishPath != null) {
            imagePaths.add(cardFinishPath);
        }
        if (envFinishPath != null) {
            imagePaths.add(envFinishPath);
        }
        if (imagePaths.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog dialog = PictureDialog.createDefault(PicRecordActivity.this, imagePaths);
        if (imagePaths.size() > 0) {
            dialog.setCurrentIndex(index);
        }
        dialog.show();
    }

    public final void takePhoto(int startCode) {
        // createPhotoPath runs first and stores the target in photoPath, which onActivityResult
        // later decodes for request codes 101 and 104.
        ActivityLauncher.openCamera(PicRecordActivity.this, startCode, createPhotoPath());
    }

    public final String createPhotoPath() {
        // Each call makes a new path in the car directory and overwrites photoPath, so only the
        // most recent capture can be processed.
        photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return photoPath;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        carportNumber = intent.getStringExtra("carportNumber");
        String carNumber = intent.getStringExtra("carNumber");
        streetId = intent.getStringExtra("streetId");
        streetName = intent.getStringExtra("streetName");
        String carInTime = intent.getStringExtra("carInTime");

        // Both default when absent: false hides the topbar right text that opens local picture
        // parsing, and 0 is used as fromType.
        boolean isForbidden = intent.getBooleanExtra("isForbidden", false);
        fromType = intent.getIntExtra("from", 0);
        topbar.setRightTextVisible(isForbidden);

        // Without an in-time, the row is hidden rather than shown empty.
        if (TextUtils.isEmpty(carInTime)) {
            ibCarInTime.setVisibility(View.GONE);
        } else {
            ibCarInTime.setVisibility(View.VISIBLE);
            ibCarInTime.setDesc(carInTime);
        }

        ibCarportNumber.setDesc(StringUtils.joinWithBar(streetName, carportNumber));
        // An empty plate extra falls back to AppFlags.lastPlateNumber.
        if (!TextUtils.isEmpty(carNumber)) {
            iibCarNumber.setDesc(carNumber);
        } else {
            iibCarNumber.setDesc(AppFlags.lastPlateNumber);
        }

        // Without an order id, there is nothing to give feedback on or continue, so those two
        // buttons are hidden.
        if (TextUtils.isEmpty(orderId)) {
            btnStopCharging.setVisibility(View.GONE);
            btnContinueOrder.setVisibility(View.GONE);
        }
    }

    public final void showConfirmDialog(String exitTime) {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("提醒");
        // The exit time from the first parking-order item fills the %s placeholder in the message.
        builder.setContent(String.format("注意你登记的车牌已经在泊位%s停车中，是否继续登记？", exitTime));
        builder.setLeftText("取消");
        builder.setRightText("继续");
        BaseDialog alertDialog = builder.create(PicRecordActivity.this, -1);
        alertDialog.setCallback(confirmListener);
        alertDialog.setSize(300, 150);
        alertDialog.show();
    }

    public final void setPlateCandidates(List<String> cutOrderList) {
        plateCandidates = cutOrderList;
        // The adapter wraps the list itself, and the listener is attached only now, so
        // onItemSelected always has plateCandidates to index.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, plateCandidates);
        spQuestionType.setAdapter(adapter);
        spQuestionType.setOnItemSelectedListener(spinnerListener);
    }
}
