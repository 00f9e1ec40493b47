/*
 * Lets an operator change the plate number and color recorded for a parking order, optionally
 * attaching a recognized or manually taken plate photo and a watermarked environment photo.
 * Submission runs as a chain: submitPlate asks the view model for a page of records, and the
 * pageResult observer may ask for confirmation. checkStepAndContinue then uploads the plate
 * picture, uploadEnvPicIfReady uploads the environment picture, and submitModify sends the change
 * with the chosen reason. The LiveData observers registered in observeViewModel each call the next
 * step on success, and the save observer closes the screen. Picture state lives in paired path and
 * URL fields, and isCardMode picks which plate pair is in use by whether manualCardPicPath is set.
 */
package net.valvoro.parking.pos.ui.modifycard;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.model.CarportStatus;
import app.parking.data.ParkingOrder;
import app.launch.ActivityLauncher;
import app.dialog.BaseDialog;
import app.dialog.PictureDialog;
import app.upload.vm.UploadViewModel;
import app.upload.vm.UploadViewModelFactory;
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
 * 修改车牌号Activity
 */

public class ModifyCardActivity extends BaseActivity {

    /**
     * Values from the launching intent. carNumber and plateColor hold the plate as it was before
     * editing, and both submit checks compare the input against them to reject an unchanged plate.
     */
    private String orderId;
    private String carportNumber;
    private String carNumber;
    private String streetId;
    private String streetName;
    private int plateColor;

    /**
     * Every network step of the submission chain goes through this view model, and its LiveData
     * fields feed the observers in observeViewModel.
     */
    private UploadViewModel viewModel;

    private CommonTopbar topbar;
    private LinearLayout bgLayout;
    private TextView manualTakeText, noNumberCarText;
    private LinearLayout cardPicLayout, envPicTitleLayout, envPicLayout;
    private ImageView cardPicView, cardPicCloseView, envPicView, envPicCloseView;
    private InfoBlock carportInfoBlock;
    private InputInfoBlock carNumberInputBlock;
    private Spinner questionTypeSpinner;
    private Button startChargingButton;// 提交

    /**
     * Used as the output file for both camera requests, 101 and 104. It is saved in
     * onSaveInstanceState because onActivityResult needs it to decode the photo.
     */
    private String envPicPath;//拍照时产生的路径
    private String cardPicPath;//车牌识别返回的图片路径
    private String envFinishPath;//环境图片处理后生成的路径
    /**
     * An empty URL means that upload has not succeeded yet, which checkStepAndContinue uses to
     * decide where to resume the chain.
     */
    private String cardImageUrl;
    private String envImageUrl;
    /**
     * Set only by the manual photo result. While it is non-null the screen is in manual mode, and
     * manualCardImageUrl replaces cardImageUrl in the submission.
     */
    private String manualCardPicPath;//手动拍照图片路径
    private String manualCardImageUrl;

    /**
     * Latest value from getStatus. It supplies plate and rule text for recognition requests and
     * watermarks, and placeholder text is used while it is still null.
     */
    private CarportStatus lastRecognizeResult;
    /**
     * Filled only by setPlateOptions from the invoiceList observer. submitModify refuses to run
     * while it is null or empty, and sends the entry at selectedIndex.
     */
    private List<String> recognizedPlates; // 错误原因列表
    private int selectedIndex = 0; // 选中的错误原因

    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightTextClick() {
            // Request code 103: a successful result from the local picture parse screen also
            // closes this screen.
            ActivityLauncher.openLocalPicParse(ModifyCardActivity.this, orderId, null,
                    carportNumber, streetId, streetName, carNumber, 2, plateColor, 103);
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {

        }

    };

    private View.OnClickListener clickListener = v -> {

        // Drops taps that ClickThrottle judges too rapid, so one tap cannot start two camera
        // launches or two submissions.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_take_pic_card:// 拍摄卡按钮
                // Code 100 is the plate camera; onActivityResult hands its result to parseIntent.
                ActivityLauncher.openPlateCamera(this, 100);
                break;
            case R.id.iv_card_pic:// 车牌图片预览
                showPhotoPreview(0);
                break;
            case R.id.iv_card_pic_close:// 车牌图片预览后关闭重新拍摄
                resetCardPic();
                break;
            case R.id.ll_take_pic_environment:// 拍摄环境按钮
                // Codes 101 and 104 both go through takePhoto, which points the camera at a fresh
                // envPicPath; onActivityResult tells them apart by code.
                takePhoto(101);
                break;
            case R.id.iv_environment_pic:// 环境图片预览
                showPhotoPreview(1);
                break;
            case R.id.iv_environment_pic_close:// 环境图片预览后关闭重新拍摄
                resetEnvPic();
                break;
            case R.id.btn_start_charging:// 提交
                submitPlate();
                break;
            case R.id.tv_manual_take:// 手动拍摄
                takePhoto(104);
                break;
            case R.id.tv_no_number_car:// 设置无牌车
                // Code 110: a successful result shows a confirmation toast and closes this screen.
                ActivityLauncher.openSetNoNumberCar(ModifyCardActivity.this, orderId, carportNumber, streetId, 110);
                break;
            default:
                break;
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.logTagged("ModifyCardActivityTAG", "onItemSelected:" + recognizedPlates.get(position));
            // Remembered for submitModify, which sends the recognizedPlates entry at this position
            // as the reason.
            selectedIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private BaseDialog.ButtonCallback dialogCallback = new BaseDialog.ButtonCallback() {
        @Override
        public void onRightClick(String data) {
            // Continues the chain even though the plate is already parked at another berth. The
            // left button does nothing here, so the submission simply stops.
            checkStepAndContinue();
        }

        @Override
        public void onLeftClick() {
        }
    };

    /**
     * 启动Activity
     *
     * @param context      上下文
     * @param isShowCarImg 是否显示顶栏右侧文字
     */
    public static void launch(Context context, String orderId, String carportNumber, String carNumber,
                              String streetId, String streetName, int plateColor, boolean isShowCarImg, boolean isNoNumberCar) {

        // readIntentExtras reads these back under the same keys. isNoNumberCar disables the
        // no-number-car action, and isShowCarImg toggles the top bar right text.
        Intent intent = new Intent(context, ModifyCardActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carportNumber", carportNumber);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("streetId", streetId);
        intent.putExtra("streetName", streetName);
        intent.putExtra("plateColor", plateColor);
        intent.putExtra("isShowCarImg", isShowCarImg);
        intent.putExtra("isNoNumberCar", isNoNumberCar);
        context.startActivity(intent);
    }

    /**
     * 弹出确认取消对话框
     */
    private void showConfirmDialog(String parkingPlace) {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("提醒");
        builder.setContent(String.format("注意你修改的车牌已经在泊位%s停车中，是否继续修改？", parkingPlace));
        builder.setLeftText("取消");
        builder.setRightText("继续");

        // The berth found by the pageResult observer arrives as parkingPlace. Only the right
        // button's callback continues the submission.
        BaseDialog dialog = builder.create(ModifyCardActivity.this, -1);
        dialog.setCallback(dialogCallback);
        dialog.setSize(300, 150);
        dialog.show();
    }

    /**
     * 提交车牌号
     */
    private void submitPlate() {

        // Validation mirrors submitModify. An empty or incomplete plate is rejected, and so is an
        // unchanged number with an unchanged color. Changing only the color is enough to pass.
        String cardNumber = carNumberInputBlock.getEtInfoDesc().getText().toString().trim();
        int plateColor = carNumberInputBlock.getPlateColor();//车牌颜色
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("车牌号不得为空");
            dismissProgressDialog();
            return;
        }
        if (!StringUtils.isValidPlate(cardNumber)) {
            showToast("请输入完整车牌号");
            dismissProgressDialog();
            return;
        }
        if (cardNumber.equals(carNumber) && plateColor == this.plateColor) {
            showToast("车牌无任何修改");
            return;
        }

        // The progress dialog shown here is dismissed by the observers. The pageResult observer
        // continues either directly to checkStepAndContinue or through the confirmation dialog.
        showProgressDialog();
        viewModel.loadPage(cardNumber, carNumberInputBlock.getPlateColor());
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        bgLayout = findViewById(R.id.ll_bg);
        manualTakeText = findViewById(R.id.tv_manual_take);
        cardPicLayout = findViewById(R.id.ll_take_pic_card);
        envPicTitleLayout = findViewById(R.id.ll_take_pic_environment_title);
        envPicLayout = findViewById(R.id.ll_take_pic_environment);
        cardPicView = findViewById(R.id.iv_card_pic);
        cardPicCloseView = findViewById(R.id.iv_card_pic_close);
        envPicView = findViewById(R.id.iv_environment_pic);
        envPicCloseView = findViewById(R.id.iv_environment_pic_close);
        noNumberCarText = findViewById(R.id.tv_no_number_car);
        carportInfoBlock = findViewById(R.id.ib_carport_number);
        carNumberInputBlock = findViewById(R.id.iib_car_number);
        questionTypeSpinner = findViewById(R.id.sp_question_type);
        startChargingButton = findViewById(R.id.btn_start_charging);

        topbar.setListener(topbarListener);
        // 手动拍摄
        manualTakeText.setOnClickListener(clickListener);
        // 拍摄卡按钮
        cardPicLayout.setOnClickListener(clickListener);
        // 拍摄环境按钮
        envPicLayout.setOnClickListener(clickListener);
        // 车牌图片预览
        cardPicView.setOnClickListener(clickListener);
        // 车牌图片预览后关闭重新拍摄
        cardPicCloseView.setOnClickListener(clickListener);
        // 环境图片预览
        envPicView.setOnClickListener(clickListener);
        // 环境图片预览后关闭重新拍摄
        envPicCloseView.setOnClickListener(clickListener);
        // 点击设置无牌车
        noNumberCarText.setOnClickListener(clickListener);
        // 提交车牌号
        startChargingButton.setOnClickListener(clickListener);

        // Only this flag makes the environment photo section visible here; otherwise its
        // visibility comes from the layout.
        if (AppFlags.isLogEnabled) {
            envPicTitleLayout.setVisibility(View.VISIBLE);
            envPicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取意图中数据
     */
    private void readIntentExtras() {

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        carportNumber = intent.getStringExtra("carportNumber");
        carNumber = intent.getStringExtra("carNumber");
        streetId = intent.getStringExtra("streetId");
        streetName = intent.getStringExtra("streetName");
        plateColor = intent.getIntExtra("plateColor", 20);

        boolean isNoNumberCar = intent.getBooleanExtra("isNoNumberCar", false);
        // The no-number-car action is enabled exactly when the extra is false or absent.
        if (isNoNumberCar) {
            noNumberCarText.setEnabled(false);
            //设置无牌车禁用状态
        } else {
            noNumberCarText.setEnabled(true);
            //取消无牌车禁用状态
        }
        carportInfoBlock.setDesc(StringUtils.joinWithBar(streetName, carportNumber));
        // carNumber may be missing, so the input is prefilled only when there is a value.
        if (!TextUtils.isEmpty(carNumber)) {
            carNumberInputBlock.setDesc(carNumber);
        }
        carNumberInputBlock.setPlateColor(plateColor);

        boolean isShowCarImg = intent.getBooleanExtra("isShowCarImg", true);
        // Defaults to showing the right text, which opens the local picture parse screen.
        topbar.setRightTextVisible(isShowCarImg ? true : false);
    }

    /**
     * 卡模式
     */
    private boolean isCardMode() {
        // Card mode means no manual plate photo has been taken. It chooses which path and URL pair
        // the upload and submit steps read.
        return manualCardPicPath == null ? true : false;
    }

    /**
     * 提交修改
     */
    private void submitModify() {

        // Without a reason list there is nothing to send at selectedIndex, so submission stops
        // here.
        if (recognizedPlates == null || recognizedPlates.size() == 0) {
            showToast("识别错误原因为空");
            return;
        }

        String cardNumber = carNumberInputBlock.getEtInfoDesc().getText().toString().trim();
        int plateColor = carNumberInputBlock.getPlateColor();//车牌颜色
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("车牌号不得为空");
            dismissProgressDialog();
            return;
        }
        if (!StringUtils.isValidPlate(cardNumber)) {
            showToast("请输入完整车牌号");
            dismissProgressDialog();
            return;
        }
        if (cardNumber.equals(carNumber) && plateColor == this.plateColor) {
            showToast("车牌无任何修改");
            dismissProgressDialog();
            return;
        }

        showProgressDialog();
        // Sends the plate URL of the current mode. envImageUrl may be null when no environment
        // photo was taken, because uploadEnvPicIfReady then skips that upload.
        viewModel.saveInvoice(orderId, carportNumber, cardNumber,
                isCardMode() ? cardImageUrl : manualCardImageUrl,
                envImageUrl, plateColor, recognizedPlates.get(selectedIndex));
    }

    /**
     * 重置车牌图片区域
     */
    private void resetCardPic() {
        // Shows the take-photo button again, hides the preview container and restores the original
        // plate text.
        cardPicLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) cardPicView.getParent()).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(carNumber)) {
            carNumberInputBlock.setDesc(carNumber);
        }

        // Clearing manualCardPicPath returns the screen to card mode. Clearing both plate URLs
        // forces a fresh plate upload on the next submit.
        envPicPath = null;
        cardPicPath = null;
        manualCardPicPath = null;
        manualCardImageUrl = null;
        cardImageUrl = null;
    }

    /**
     * 重置环境图片区域
     */
    private void resetEnvPic() {
        envPicLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) envPicView.getParent()).setVisibility(View.GONE);
        // With envFinishPath and envImageUrl cleared, uploadEnvPicIfReady submits without an
        // environment picture until a new one is taken.
        envPicPath = null;
        envFinishPath = null;
        envImageUrl = null;
    }

    /**
     * 订阅ViewModel
     */
    private void observeViewModel() {
        viewModel.getStatus()
                .observe(this, out -> {
                    // Only the latest status is kept. It is read later by recognition requests and
                    // watermarks.
                    lastRecognizeResult = out;
                });

        viewModel.uploadFile.observe(this, out -> {
            if (out.code == 0) {
                if (out.data == null) {
                    dismissProgressDialog();
                    showToast("数据错误");
                    return;
                }
                // Stores the URL in the field for the current mode, then moves the chain on to the
                // environment step.
                if (isCardMode()) {
                    this.cardImageUrl = out.data;
                    uploadEnvPicIfReady();
                } else {
                    this.manualCardImageUrl = out.data;
                    uploadEnvPicIfReady();
                }
                return;
            }
            dismissProgressDialog();
            // On failure the URL stays empty, so the next attempt uploads the plate picture again.
            showToast("图片上传失败:" + out.message);
        });

        viewModel.qrUpload.observe(this, out -> {
            if (out.code == 0) {
                // Keeping the URL means a later retry through checkStepAndContinue does not upload
                // the environment picture again.
                this.envImageUrl = out.data;

                submitModify();
                return;
            }
            dismissProgressDialog();
            showToast("上传环境图片失败:" + out.message);
        });

        viewModel.save.observe(this, out -> {
            dismissProgressDialog();
            if (out.code == 0) {
                showToast("修改车牌成功");
                cardImageUrl = null;
                finish();// 退出车牌修改
                return;
            }
            // On failure the uploaded URLs stay set, so the next submit only repeats the final
            // save.
            showToast("修改车牌失败:" + out.message);
        });

        // Shows the recognized picture and fills in its plate number and color, which the user can
        // still edit before submitting. An empty result leaves the form unchanged and asks for
        // manual entry.
        viewModel.scan.observe(this, out -> {
            dismissProgressDialog();
            if (out.code == 0) {
                if (out.data == null) {
                    showToast("识别不到车牌号，请手动填写");
                    return;
                }
                String cardNumber = out.data.getPlateNumber();//车牌号
                cardPicPath = out.data.getPicPath();//图片路径
                //显示卡图片与删除按钮
                cardPicLayout.setVisibility(View.GONE);
                View imageLayout = (View) cardPicView.getParent();
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadFileWithPlaceholder(this, cardPicView, new File(cardPicPath), R.drawable.default_pic_icon);
                carNumberInputBlock.setDesc(cardNumber);
                int color = out.data.getPlateColor();
                carNumberInputBlock.setPlateColor(color);
                return;
            }
            showToast("车牌识别失败:" + out.message);
        });

        viewModel.invoiceList.observe(this, out -> {
            if (out.code == 0) {
                if (out.data == null || out.data.size() == 0) {
                    showToast("数据错误");
                    return;
                }

                setPlateOptions(out.data);
                return;
            }
            showToast("获取错误原因失败:" + out.message);
        });

        viewModel.pageResult.observe(this, out -> {
            dismissProgressDialog();
            if (out.code == 0) {
                // No records means no conflict, so the chain continues without asking.
                if (out.data.items.size() == 0) {
                    checkStepAndContinue();
                    return;
                }

                // 查找同车牌同颜色且停在其他泊位的记录
                ParkingOrder order = null;
                String plateNo = carNumberInputBlock.getEtInfoDesc().getText().toString().trim();
                int color = carNumberInputBlock.getPlateColor();
                for (ParkingOrder item : out.data.items
                ) {
                    // A conflict is the first item whose getCarType() equals the entered plate and
                    // whose getFreeMinutes() equals the chosen color, and whose getExitTime()
                    // differs from this carportNumber. That getExitTime() is what the dialog shows
                    // as the berth.
                    if (item.getCarType().equals(plateNo) && item.getFreeMinutes() == color
                            && !item.getExitTime().equals(carportNumber)) {
                        order = item;
                        break;
                    }
                }

                if (order != null) {
                    showConfirmDialog(order.getExitTime());
                    return;
                }

                checkStepAndContinue();
                return;
            }
            showToast("获取停车中列表失败:" + out.message);
        });

    }

    /**
     * 处理意图结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      意图
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.logTagged("ModifyCardActivityTAG", "onActivityResult: " + envPicPath);
        // A cancelled camera or child screen leaves all state as it was.
        if (resultCode != RESULT_OK) {
            // 未返回结果
            return;
        }

        if (requestCode == 100 && intent != null) {
            // 拍摄卡按钮
            showProgressDialog();

            // The recognition request carries the current time, the berth, and the cached plate
            // and rule. Placeholder text is sent when no status has arrived yet.
            if (lastRecognizeResult == null) {
                viewModel.parseIntent(intent, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                        carportNumber, "未知", "未知");
            } else {
                viewModel.parseIntent(intent, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                        carportNumber, lastRecognizeResult.getPlateNo(), lastRecognizeResult.getRule());
            }

        } else if (requestCode == 101) {
            // 拍摄环境按钮
            Bitmap envBitmap = BitmapFactory.decodeFile(envPicPath);


            // The watermark is the time, "##", the berth, the masked plate and the rule. Masking
            // keeps only the first character, so a 7-character plate becomes that character plus 6
            // asterisks. A plate of one character or fewer is printed as is.
            String waterMarkStr;
            if (lastRecognizeResult == null) {
                waterMarkStr = String.format("%s##%s   未知（未知） 环境图片修改",
                        TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber);
            } else {
                //车牌号只显示首字，其余以*代替
                String plate = "";
                String plateNo = lastRecognizeResult.getPlateNo();
                if (plateNo.length() > 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(plateNo.charAt(0));
                    for (int i = 1; i < plateNo.length(); i++) {
                        sb.append("*");
                    }
                    plate = sb.toString();
                    waterMarkStr = String.format("%s##%s   %s（%s） 环境图片修改",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber, plate, lastRecognizeResult.getRule());
                } else {
                    waterMarkStr = String.format("%s##%s   %s（%s） 环境图片修改",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber,
                            plateNo, lastRecognizeResult.getRule());
                }
            }

            // 添加水印
            Bitmap finishBitmap = WatermarkImage.drawWatermark(envBitmap, waterMarkStr,
                    45, Color.WHITE, 50f, 50f,
                    true, true);

            // The output name is derived from envPicPath, which must contain "jpg" after one
            // separator character. For /x/123.jpg, indexOf gives 7, the substring up to 6 is
            // /x/123, and the result is /x/123_finish.jpg.
            String finishPicPath = envPicPath.substring(0, envPicPath.indexOf("jpg") - 1) +
                    "_finish.jpg";
            boolean isSaved = WatermarkImage.saveJpeg(finishBitmap, finishPicPath);
            // On a failed save the raw photo is kept and the preview is left unchanged.
            if (!isSaved) {
                showToast("图片文件保存失败");
                return;
            }
            // Only the watermarked copy remains, and envFinishPath is what the upload step sends.
            WatermarkImage.deleteFile(envPicPath);
            envFinishPath = finishPicPath;
            envPicLayout.setVisibility(View.GONE);
            View imageLayout = (View) envPicView.getParent();
            imageLayout.setVisibility(View.VISIBLE);
            envPicView.setImageBitmap(finishBitmap);
        } else if (requestCode == 104) {
            // 手动拍照
            Bitmap envBitmap = BitmapFactory.decodeFile(envPicPath);


            // Same watermark layout as the environment photo, with a different trailing label.
            String waterMarkStr;
            if (lastRecognizeResult == null) {
                waterMarkStr = String.format("%s##%s   未知（未知） 手动拍照修改",
                        TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber);
            } else {
                //车牌号只显示首字，其余以*代替
                String plate = "";
                String plateNo = lastRecognizeResult.getPlateNo();
                if (plateNo.length() > 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(plateNo.charAt(0));
                    for (int i = 1; i < plateNo.length(); i++) {
                        sb.append("*");
                    }
                    plate = sb.toString();
                    waterMarkStr = String.format("%s##%s   %s（%s） 手动拍照修改",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber, plate, lastRecognizeResult.getRule());
                } else {
                    waterMarkStr = String.format("%s##%s   %s（%s） 手动拍照修改",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber,
                            plateNo, lastRecognizeResult.getRule());
                }
            }

            // 添加水印
            Bitmap finishBitmap = WatermarkImage.drawWatermark(envBitmap, waterMarkStr,
                    45, Color.WHITE, 50f, 50f,
                    true, true);

            String finishPicPath = envPicPath.substring(0, envPicPath.indexOf("jpg") - 1) +
                    "_finish.jpg";
            boolean isSaved = WatermarkImage.saveJpeg(finishBitmap, finishPicPath);
            if (!isSaved) {
                showToast("图片文件保存失败");
                return;
            }
            WatermarkImage.deleteFile(envPicPath);
            // Setting this switches isCardMode to false, so submission uploads this file and sends
            // manualCardImageUrl instead of the recognized picture.
            manualCardPicPath = finishPicPath;
            cardPicLayout.setVisibility(View.GONE);
            View imageLayout = (View) cardPicView.getParent();
            imageLayout.setVisibility(View.VISIBLE);
            // The manual photo fills the plate picture slot, not the environment slot.
            cardPicView.setImageBitmap(finishBitmap);
        } else if (requestCode == 103) {
            finish();// 退出车牌修改
        } else if (requestCode == 110) {
            // 设置无牌车
            showToast("设置成功");
            finish();// 退出车牌修改
        }
    }

    /**
     * 检查输入焦点，返回是否焦点在输入框
     */
    private boolean dismissInputFocus() {
        TextView plateNoEdit = carNumberInputBlock.getEtInfoDesc();
        boolean hasFocus = plateNoEdit.hasFocus();
        // Moving focus to the background layout takes it off the plate input. The caller treats
        // true as meaning the back press was consumed.
        if (hasFocus) {
            bgLayout.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回按键
     */
    @Override
    public void onBackPressed() {
        // The first press leaves the input field and a second press closes the screen.
        if (!dismissInputFocus()) {
            super.onBackPressed();
        }
    }

    /**
     * 页面创建时调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_car);
        if (savedInstanceState != null) {
            // Restores the camera output path so a result that arrives after recreation can still
            // find the file.
            envPicPath = savedInstanceState.getString("envPicPath");
        }

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this, new UploadViewModelFactory())
                .get(UploadViewModel.class);

        // 初始化组件
        initView();

        // 订阅ViewModel结果
        observeViewModel();

        // 读取意图中数据
        readIntentExtras();

        // initView runs before readIntentExtras because the latter writes into the views.
        // Observers are registered before this status request.
        viewModel.fetchStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only envPicPath is kept, so other picture paths and URLs start empty after recreation.
        outState.putString("envPicPath", envPicPath);
    }

    /**
     * Resumes the chain at the first missing piece for the current mode: plate upload, then
     * environment upload, then the final submit. Finished uploads leave their URL set, so calling
     * this again after a failure repeats only the failed step.
     */
    private void checkStepAndContinue() {
        if (isCardMode()) {
            if (TextUtils.isEmpty(cardImageUrl)) {
                uploadCardPic(cardPicPath);
                return;
            }
            if (TextUtils.isEmpty(envImageUrl)) {
                uploadEnvPicIfReady();
                return;
            }
            submitModify();
        } else {
            if (TextUtils.isEmpty(manualCardImageUrl)) {
                uploadCardPic(manualCardPicPath);
                return;
            }
            if (TextUtils.isEmpty(envImageUrl)) {
                uploadEnvPicIfReady();
                return;
            }
            submitModify();
        }
    }

    private void uploadEnvPicIfReady() {
        // If the environment URL already exists or no environment picture was taken, submission
        // goes ahead without another upload.
        if (!TextUtils.isEmpty(envImageUrl)) {
            submitModify();
            return;
        }
        if (TextUtils.isEmpty(envFinishPath)) {
            submitModify();
        } else {
            showProgressDialog();
            viewModel.uploadImage(orderId, streetId, envFinishPath);
        }
    }

    private String createEnvPicPath() {
        // Stores the new path in envPicPath as well as returning it, so onActivityResult reads the
        // same path that was handed to the camera.
        envPicPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return envPicPath;
    }

    /**
     * 上传车牌卡图片
     *
     * @param imgPath 图片路径
     */
    private void uploadCardPic(String imgPath) {
        // If the current mode's plate URL is already set, the upload is skipped and the chain moves
        // on to the environment step.
        if (TextUtils.isEmpty(isCardMode() ? cardImageUrl : manualCardImageUrl)) {
            // An empty path means there is no picture in this mode, so the chain stops with a
            // prompt.
            if (TextUtils.isEmpty(imgPath)) {
                showToast("请上传车牌图片");
                return;
            }

            showProgressDialog();
            viewModel.uploadFileRemote(orderId, streetId, imgPath);
        } else {
            uploadEnvPicIfReady();
            dismissProgressDialog();
        }
    }

    /**
     * 预览照片
     *
     * @param index 初始显示的图片序号
     */
    private void showPhotoPreview(int index) {
        // The list holds only non-null paths, in the order plate, manual, environment. index 1
        // selects the environment picture.
        ArrayList<String> paths = new ArrayList<>();
        if (cardPicPath != null) {
            paths.add(cardPicPath);
        }

        if (manualCardPicPath != null) {
            paths.add(manualCardPicPath);
        }

        if (envFinishPath != null) {
            paths.add(envFinishPath);
        }

        if (paths.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        PictureDialog dialog = PictureDialog.createDefault(this, paths);
        if (paths.size() > 0) {
            // With plate and environment pictures, paths is [plate, env] and index 1 maps to
            // position 1. With all three pictures it maps to position 2, past the manual picture.
            dialog.setCurrentIndex(index == 1 && envFinishPath != null ? paths.indexOf(envFinishPath) : index);
        }
        dialog.show();
    }

    /**
     * 拍照，用于环境图片修改和手动拍照修改
     *
     * @param requestCode 请求码
     */
    private void takePhoto(int requestCode) {
        // Both photo flows share one output path field, so only one photo can be pending at a
        // time.
        ActivityLauncher.openCamera(this, requestCode, createEnvPicPath());
    }

    /**
     * 设置错误原因选择列表
     *
     * @param options 错误原因列表
     */
    private void setPlateOptions(List<String> options) {
        // Replaces the options shown. The listener attached here keeps selectedIndex in step with
        // the user's choice.
        recognizedPlates = options;
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                R.layout.item_free_spinner_drop, recognizedPlates);
        questionTypeSpinner.setAdapter(adapter);
        questionTypeSpinner.setOnItemSelectedListener(itemSelectedListener);
    }
}
