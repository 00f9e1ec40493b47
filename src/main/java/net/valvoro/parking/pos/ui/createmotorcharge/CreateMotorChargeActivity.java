/*
 * Runs a three-step screen for charging a motorcycle: the input step collects an amount, plate,
 * parking lot and up to three photos, the pay step takes a scanned payment code, and the success
 * step offers a receipt. The step shown is set only by which of inputGroup, payGroup and
 * paySuccessGroup is visible. Photos are taken with the camera, watermarked and shown in slots
 * inside evidenceLayout. submitCharge uploads pending photos one per call, and each upload result
 * calls it again before the charge is finally submitted. LiveData observers then move the flow on:
 * payResult opens the scanner, and a scan requests payment, whose replies either show success or
 * schedule a status check 10 seconds later.
 */
package net.valvoro.parking.pos.ui.createmotorcharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;

import app.dialog.MotorCardNumberDialog;
import app.dialog.PictureDialog;
import app.invoice.vm.InvoiceViewModel;
import app.invoice.vm.InvoiceViewModelFactory;
import app.launch.ActivityLauncher;
import app.parking.data.AbnormalType;
import app.parking.data.CarportInfo;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class CreateMotorChargeActivity extends BasePrintActivity {
    private final static String TAG = "CreateMotorChargeActivity";
    /**
     * Request codes for the scanner and camera, matched again in onActivityResult; each picture
     * code is tied to one fixed child index of evidenceLayout (0, 1 and 2).
     */
    private final static int REQUEST_SCAN_CERT = 101;
    private final static int REQUEST_TAKE_PICTURE_1 = 104;
    private final static int REQUEST_TAKE_PICTURE_2 = 105;
    private final static int REQUEST_TAKE_PICTURE_3 = 106;
    public InvoiceViewModel viewModel;
    public CommonTopbar topBar;
    public EditText chargeInput;
    public TextView carNumberText;
    public LinearLayout evidenceLayout;
    public Spinner parkingLotSpinner;
    public Button submitButton;
    public Group inputGroup;
    public TextView moneyText;
    public FrameLayout wechatScanLayout;
    public Group payGroup;
    public Group paySuccessGroup;
    public TextView successMoneyText;
    public Button invoiceButton;

    /**
     * Where the camera was last asked to write. saveEvidenceImage reads it when the result
     * returns, so a second takePhoto before that result would overwrite it.
     */
    public String photoPath;
    public CarportInfo carportInfo;
    /**
     * Set by a successful payResult and cleared by showInputStep. While it is empty, tapping the
     * scan area submits the charge first instead of opening the scanner.
     */
    public String orderId;

    /**
     * 4, 5 or 6 marks which slot's upload is in flight, so the uploadResult observer knows which
     * URL field to fill; these differ from the 3, 4 and 5 used by showEvidencePreview.
     */
    public int pendingEvidenceIndex;
    /**
     * A path means the slot holds a saved, watermarked photo; the matching URL means it has been
     * uploaded. Delete clears both together.
     */
    public String firstEvidencePath;
    public String firstEvidenceUrl;
    public String secondEvidencePath;
    public String secondEvidenceUrl;
    public String thirdEvidencePath;
    public String thirdEvidenceUrl;

    /**
     * Stays null until the lot list loads; submitCharge and goToPayStep refuse to continue while
     * it is null.
     */
    public List<AbnormalType> parkingLots;
    public int selectedLotIndex = 0;

    public String plateNumber;
    /**
     * Boxed so null can mean no plate has been chosen yet.
     */
    public Integer plateColor;
    public MotorCardNumberDialog plateDialog;

    /**
     * Holds only the most recent 10-second timer, disposed in onDestroy.
     */
    public io.reactivex.disposables.Disposable pollDisposable;
    public String payOrderNo;

    /**
     * Every clickable view shares clickListener, which dispatches by id and also by view type. The
     * screen starts with one empty photo slot.
     */
    public final void initView() {
        topBar = findViewById(R.id.topbar);
        chargeInput = findViewById(R.id.et_charge);
        carNumberText = findViewById(R.id.tv_car_number_desc);
        evidenceLayout = findViewById(R.id.ll_evidence);
        parkingLotSpinner = findViewById(R.id.sp_parking_lot);
        submitButton = findViewById(R.id.btn_submit);
        inputGroup = findViewById(R.id.group_input);
        moneyText = findViewById(R.id.tv_money);
        wechatScanLayout = findViewById(R.id.fl_scan_wechat);
        payGroup = findViewById(R.id.group_pay);
        successMoneyText = findViewById(R.id.tv_money_success);
        invoiceButton = findViewById(R.id.btn_motor_invoice);
        paySuccessGroup = findViewById(R.id.group_pay_success);

        topBar.setListener(topBarListener);
        carNumberText.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        wechatScanLayout.setOnClickListener(clickListener);
        invoiceButton.setOnClickListener(clickListener);

        addEvidenceView();
    }

    public final void removeEvidenceView(View clickView) {
        // clickView is a slot's delete icon, so its parent is the whole slot.
        ViewGroup g = (ViewGroup) clickView.getParent();
        evidenceLayout.removeView(g);
    }

    /**
     * Each slot has three children used by index: 0 is the placeholder shown while empty, 1 the
     * photo and 2 the delete icon. clickListener routes a slot tap only if the inflated root is a
     * ConstraintLayout, and a delete only if child 2 is an ImageView.
     */
    public final void addEvidenceView() {
        View v =
            LayoutInflater.from(CreateMotorChargeActivity.this).inflate(R.layout.layout_upload_pic, evidenceLayout, false);
        v.setOnClickListener(clickListener);
        ViewGroup g = (ViewGroup) v;
        View delView = g.getChildAt(2);
        delView.setOnClickListener(clickListener);

        evidenceLayout.addView(v);
    }

    public final void goBack() {
        // From the input or success step the screen closes; from the pay step it returns to input.
        // In any other state the press does nothing.
        if (inputGroup.getVisibility() == View.VISIBLE || paySuccessGroup.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        if (payGroup.getVisibility() == View.VISIBLE) {
            showInputStep();
        }
    }

    /**
     * True when some slot's placeholder (child 0) is visible, that is when an empty slot still
     * exists, not when a photo exists.
     */
    public final boolean hasAnyEvidence() {
        for (int i = 0; i < evidenceLayout.getChildCount(); i++) {
            ViewGroup g = (ViewGroup) evidenceLayout.getChildAt(i);
            if (g.getChildAt(0).getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    /**
     * 开始轮询
     */
    public final void startPolling() {
        if (TextUtils.isEmpty(payOrderNo)) {
            showToast("订单号为空");
            dismissProgressDialog();
            return;
        }

        // A one-shot timer: after 10 seconds it asks for the order status on the main thread. The
        // outTrade observer calls startPolling again while payment is still pending, so checks
        // repeat every 10 seconds until a final answer.
        pollDisposable = Observable.timer(10L, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(n -> {
                //请求订单状态
                viewModel.checkOrderStatus(payOrderNo);
            });
    }

    public final String createPhotoPath() {
        // Stored in photoPath so the camera result can find the file.
        photoPath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return photoPath;
    }

    public final void onFirstEvidenceClick() {
        if (firstEvidencePath == null) {
            takePhoto(REQUEST_TAKE_PICTURE_1);
        } else {
            // A filled slot opens the preview instead of retaking; 3 selects the first photo
            // there.
            showEvidencePreview(3);
        }
    }

    public final void onSecondEvidenceClick() {
        if (secondEvidencePath == null) {
            takePhoto(REQUEST_TAKE_PICTURE_2);
        } else {
            showEvidencePreview(4);
        }
    }

    public final void onThirdEvidenceClick() {
        if (thirdEvidencePath == null) {
            takePhoto(REQUEST_TAKE_PICTURE_3);
        } else {
            showEvidencePreview(5);
        }
    }

    public final void startScan() {
        ActivityLauncher.openCapture(CreateMotorChargeActivity.this, REQUEST_SCAN_CERT);
    }

    public final void showPlateDialog() {
        // 第一次调用show的时候才做初始化
        if (plateDialog == null) {
            plateDialog = MotorCardNumberDialog.create(CreateMotorChargeActivity.this);
            plateDialog.setOnNumberConfirmListener(plateSelectedListener);
        }

        // Pre-fills the dialog with the last confirmed plate; before any confirm, it opens blank.
        if (plateColor != null) {
            plateDialog.setOriginalPlate(plateNumber, plateColor);
        }
        plateDialog.show();
    }

    /**
     * Runs as a chain that re-enters itself. With two new photos, the first call uploads photo one
     * (index 4) and returns. The uploadResult observer stores its URL and calls back in, and that
     * call uploads photo two. The third call finds nothing pending and submits. The progress
     * dialog stays up across the whole chain.
     */
    public final void submitCharge() {
        if (parkingLots == null) {
            showToast("停车场为空");
            return;
        }

        String moneyText = chargeInput.getText().toString().trim();
        if (TextUtils.isEmpty(moneyText)) {
            showToast("请输入收费金额");
            return;
        }

        // Already-uploaded photos are skipped, so a retry after a failed upload only sends the
        // ones still missing.
        if (!TextUtils.isEmpty(firstEvidencePath) && firstEvidenceUrl == null) {
            showProgressDialog();
            pendingEvidenceIndex = 4;
            uploadEvidence(firstEvidencePath);
            return;
        }

        if (!TextUtils.isEmpty(secondEvidencePath) && secondEvidenceUrl == null) {
            showProgressDialog();
            pendingEvidenceIndex = 5;
            uploadEvidence(secondEvidencePath);
            return;
        }

        if (!TextUtils.isEmpty(thirdEvidencePath) && thirdEvidenceUrl == null) {
            showProgressDialog();
            pendingEvidenceIndex = 6;
            uploadEvidence(thirdEvidencePath);
            return;
        }

        // Joins the URLs as "a,b,c"; the trailing comma is removed below, and with no photos an
        // empty string is sent.
        StringBuffer buffer = new StringBuffer();
        if (firstEvidenceUrl != null) {
            buffer.append(firstEvidenceUrl);
            buffer.append(",");
        }

        if (secondEvidenceUrl != null) {
            buffer.append(secondEvidenceUrl);
            buffer.append(",");
        }

        if (thirdEvidenceUrl != null) {
            buffer.append(thirdEvidenceUrl);
            buffer.append(",");
        }

        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        AbnormalType selectedLot = parkingLots.get(selectedLotIndex);
        showProgressDialog();
        // Converts yuan to cents: "12.5" becomes 1250. Rounding matters because 0.29 * 100 is
        // 28.999999999999996 in double, and a plain cast would give 28.
        int total = (int) Math.round(Double.parseDouble(moneyText) * 100);
        viewModel.submitMotorInvoice(selectedLot.getId(),
            plateNumber, plateColor,
            total, buffer.toString()
        );
    }

    public final void observeViewModel() {
        // Kept for the photo watermark; until it arrives the watermark shows an unknown operator.
        viewModel.getStatus().observe(this, carportInfo -> {
            this.carportInfo = carportInfo;
        });

        // 观察停车场
        viewModel.invoiceList.observe(this, response -> {
            // Closes the progress dialog opened in onCreate for this load.
            dismissProgressDialog();
            if (response.code == 0) {
                if (response.data == null || response.data.size() == 0) {
                    showToast("停车场为空");
                    return;
                }
                setParkingLots(response.data);
            } else {
                showToast("获取停车场失败:" + response.message);
            }
        });

        // On success the URL goes into the slot chosen by pendingEvidenceIndex and the submit
        // chain resumes. On failure the chain stops and URLs already stored are kept.
        viewModel.uploadResult.observe(this, response -> {
            if (response.code == 0) {
                if (pendingEvidenceIndex == 4) {
                    firstEvidenceUrl = response.data;
                } else if (pendingEvidenceIndex == 5) {
                    secondEvidenceUrl = response.data;
                } else if (pendingEvidenceIndex == 6) {
                    thirdEvidenceUrl = response.data;
                }
                submitCharge();
            } else {// 图片上传失败了
                dismissProgressDialog();
                showToast(response.message);
            }
        });

        viewModel.payResult.observe(this, response -> {
            // The progress dialog stays open while the scanner runs; onActivityResult closes it if
            // the scan fails or is cancelled.
            if (response.code == 0) {
                orderId = response.data;
                startScan();
            } else {
                dismissProgressDialog();
                showToast("创建失败:" + response.message);
            }
        });

        viewModel.motorInvoice.observe(this, response -> {
            dismissProgressDialog();
            if (response.code == 0) {
                showPaySuccess();
            } else {
                // A non-zero code with data means payment is still processing, and the data is the
                // order number to poll with; without data it is a plain failure.
                if (!TextUtils.isEmpty(response.data)) {
                    payOrderNo = response.data;
                    startPolling();
                    showToast("支付处理中请勿离开...");
                } else {
                    showToast("扫码支付失败:" + response.message);
                }
            }
        });

        //订单查询结果
        viewModel.outTrade.observe(this, response -> {
            dismissProgressDialog();
            if (response.code == 0) {//成功
                showPaySuccess();
            } else {
                /*
                 * code != 0 且 data 不为空  正在支付中
                 * code != 0 且 data 为空    显示错误信息
                 */
                if (!TextUtils.isEmpty(response.data)) {
                    // Polls again with the payOrderNo already stored.
                    startPolling();
                    showToast("支付处理中请勿离开...");
                } else {
                    showToast("检查订单状态失败:" + response.message);
                }
            }
        });

        viewModel.print.observe(this, response -> {
            dismissProgressDialog();
            if (response.code == 0) {
                // printText comes from BasePrintActivity.
                printText(response.data);
            } else {
                showToast("获取小票失败:" + response.message);
            }
        });
    }

    public CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            goBack();
        }

        @Override
        public void onRightIconClick() {
        }
    };

    /**
     * The id switch and the two type checks below are independent, so every click passes through
     * all of them.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The same button moves forward from input and back from pay, and its label is
                // switched to match.
                if (payGroup.getVisibility() == View.GONE) {
                    goToPayStep();
                } else {
                    showInputStep();
                }
                break;
            case R.id.tv_car_number_desc:
                showPlateDialog();
                break;
            case R.id.fl_scan_wechat:
                // With no order yet, this runs the upload-and-submit chain, and payResult then
                // opens the scanner. With an order already created, it only rescans.
                if (TextUtils.isEmpty(orderId)) {
                    submitCharge();
                } else {
                    startScan();
                }
                break;
            case R.id.btn_motor_invoice:
                printReceipt();
                break;
            default:
                break;
        }

        // 点击任务照片
        if (v instanceof ConstraintLayout) {
            onEvidenceClick(v);
        }

        // 点击删除图片
        if (v instanceof ImageView && v.getParent() instanceof ConstraintLayout) {
            onEvidenceDelete(v);
        }
    };

    public AdapterView.OnItemSelectedListener lotSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedLotIndex = position;
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * An empty number resets the label to the input prompt; otherwise the label shows the plate
     * formatted with its color.
     */
    public MotorCardNumberDialog.OnNumberConfirmListener plateSelectedListener = (number, color) -> {
        plateNumber = number;
        plateColor = color;

        if (TextUtils.isEmpty(plateNumber)) {
            carNumberText.setText("输入车牌");
        } else {
            carNumberText.setText(StringUtils.formatPlateLabel(color, number));
        }
    };

    /**
     * type 3, 4 or 5 names the first, second or third photo. The list holds only existing paths,
     * so the index is the tapped photo's place in that list. For example, with the first path null
     * and type 5, the list is [second, third] and the index is 1.
     */
    public final void showEvidencePreview(int type) {
        ArrayList<String> pictures = new ArrayList<>();

        int index = 0;
        if (firstEvidencePath != null) {
            pictures.add(firstEvidencePath);
            if (type == 3) {
                index = pictures.size() - 1;
            }
        }

        if (secondEvidencePath != null) {
            pictures.add(secondEvidencePath);
            if (type == 4) {
                index = pictures.size() - 1;
            }
        }

        if (thirdEvidencePath != null) {
            pictures.add(thirdEvidencePath);
            if (type == 5) {
                index = pictures.size() - 1;
            }
        }

        if (pictures.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        PictureDialog dialog = PictureDialog.createDefault(CreateMotorChargeActivity.this, pictures);
        if (pictures.size() > 0) {
            dialog.setCurrentIndex(index);
        }

        dialog.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setParkingLots(List<AbnormalType> lots) {
        parkingLots = lots;

        List<String> names = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < lots.size(); i++) {
            names.add(lots.get(i).getName());
            if (lots.get(i).isDefault() && index == 0) {
                index = i;
            }
        }

        ArrayAdapter adapter = new ArrayAdapter<>(CreateMotorChargeActivity.this,
            R.layout.item_free_spinner_drop, names);
        parkingLotSpinner.setAdapter(adapter);
        parkingLotSpinner.setSelection(index);
        // Hides the keyboard from the amount field when the spinner is touched. Returning false
        // lets the spinner still open.
        parkingLotSpinner.setOnTouchListener((v, event) -> {
            DeviceUtils.hideKeyboard(this, chargeInput);
            return false;
        });

        parkingLotSpinner.setOnItemSelectedListener(lotSelectedListener);
    }

    /**
     * The slot is found by its position among evidenceLayout's children; anything after index 1 is
     * treated as the third.
     */
    public final void onEvidenceDelete(View clickView) {
        if (clickView.getParent().equals(evidenceLayout.getChildAt(0))) {
            firstEvidencePath = null;
            firstEvidenceUrl = null;
        } else if (clickView.getParent().equals(evidenceLayout.getChildAt(1))) {
            secondEvidencePath = null;
            secondEvidenceUrl = null;
        } else {
            thirdEvidencePath = null;
            thirdEvidenceUrl = null;
        }

        // When a slot still has a placeholder, the tapped slot is removed and the later photos move
        // up one position. When all three are full, the tapped one is reset to a placeholder
        // instead, so one empty slot always remains.
        if (hasAnyEvidence()) {
            // Example: slots hold A, B and an empty placeholder, and A is deleted. First takes B,
            // second takes the empty third, third is cleared, and slot 0's view is removed. B's
            // view then sits at index 0, matching firstEvidencePath.
            int position = evidenceLayout.indexOfChild((View) clickView.getParent());
            if (position == 0) {
                firstEvidencePath = secondEvidencePath;
                firstEvidenceUrl = secondEvidenceUrl;
            }
            if (position <= 1) {
                secondEvidencePath = thirdEvidencePath;
                secondEvidenceUrl = thirdEvidenceUrl;
                thirdEvidencePath = null;
                thirdEvidenceUrl = null;
            }
            removeEvidenceView(clickView);
        } else {
            // Fields were cleared above and the slot keeps its position, so only its three
            // children are reset.
            ConstraintLayout layout = (ConstraintLayout) clickView.getParent();
            layout.getChildAt(0).setVisibility(View.VISIBLE);
            layout.getChildAt(1).setVisibility(View.GONE);
            layout.getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the raw capture, stamps it with the current time and the operator, and writes it as
     * a new JPEG. It then deletes the raw file and shows the result in the slot. It returns null
     * on a failed save, leaving the slot as a placeholder.
     */
    public final String saveEvidenceImage(ConstraintLayout layout) {
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        String watermarkTxt = null;
        if (carportInfo == null) {
            watermarkTxt = String.format("%s##未知（未知） 创建摩托车收费", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()));
        } else {
            String name = carportInfo.getName();
            // Names longer than one character keep only their first character: "ABC" becomes
            // "A**". A one-character name is shown as is.
            if (name.length() > 1) {
                String firstChar = name.charAt(0) + "";
                StringBuilder maskedName = new StringBuilder(firstChar);
                for (int i = 1; i < name.length(); i++) {
                    maskedName.append("*");
                }

                watermarkTxt = String.format("%s##%s（%s） 创建摩托车收费",
                    TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), maskedName.toString(), carportInfo.getNumber());
            } else {
                watermarkTxt = String.format("%s##%s（%s） 创建摩托车收费",
                    TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), name, carportInfo.getNumber());
            }
        }

        Bitmap result =
            WatermarkImage.drawWatermark(bitmap, watermarkTxt, 45, Color.WHITE, 50, 50, true, true);
        String path = this.photoPath;
        String targetPath =
            path.substring(0, path.indexOf("jpg") - 1) + "_finish.jpg";
        boolean succeed = WatermarkImage.saveJpeg(result, targetPath);
        if (!succeed) {
            showToast("图片文件保存失败");
            return null;
        }

        // 删除原图
        WatermarkImage.deleteFile(photoPath);

        // Hides the placeholder and shows the photo and delete icon, which makes hasAnyEvidence
        // ignore this slot.
        layout.getChildAt(0).setVisibility(View.GONE);
        layout.getChildAt(1).setVisibility(View.VISIBLE);
        layout.getChildAt(2).setVisibility(View.VISIBLE);
        ((ImageView) layout.getChildAt(1)).setImageBitmap(result);

        return targetPath;
    }

    public final void onEvidenceClick(View view) {
        // Tap routing is by position, matching the index each REQUEST_TAKE_PICTURE code reads
        // back.
        if (view.equals(evidenceLayout.getChildAt(0))) {
            onFirstEvidenceClick();
        } else if (view.equals(evidenceLayout.getChildAt(1))) {
            onSecondEvidenceClick();
        } else {
            onThirdEvidenceClick();
        }
    }

    // 拍照获取摩托车证据
    public final void takePhoto(int requestCode) {
        String path = createPhotoPath();
        ActivityLauncher.openCamera(this, requestCode,  path);
    }

    public final void uploadEvidence(String path) {
        // Uploads are tagged with the currently selected lot, so that lot's id is what they carry.
        AbnormalType selectedLot = parkingLots.get(selectedLotIndex);
        viewModel.uploadFile(path, selectedLot.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_motor_charge);

        // The view model must exist before observeViewModel. Observers are attached before
        // loadInvoices, and the invoiceList observer closes the progress dialog opened here.
        viewModel = new ViewModelProvider(this, new InvoiceViewModelFactory())
            .get(InvoiceViewModel.class);

        initView();
        observeViewModel();

        showProgressDialog();
        viewModel.loadInvoices();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.logTagged(TAG,"onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PICTURE_1) {
                // 保存并添加新的拍摄按钮
                ConstraintLayout layout = (ConstraintLayout) evidenceLayout.getChildAt(0);
                firstEvidencePath = saveEvidenceImage(layout);
                // A new slot is added only when the photo saved, no empty slot remains and fewer
                // than three slots exist, so the screen never holds more than three.
                if (firstEvidencePath != null && !hasAnyEvidence() && evidenceLayout.getChildCount() < 3) {
                    addEvidenceView();
                }
            } else if (requestCode == REQUEST_TAKE_PICTURE_2) {
                ConstraintLayout layout = (ConstraintLayout) evidenceLayout.getChildAt(1);
                secondEvidencePath = saveEvidenceImage(layout);
                if (secondEvidencePath != null && !hasAnyEvidence() && evidenceLayout.getChildCount() < 3) {
                    addEvidenceView();
                }
            } else if (requestCode == REQUEST_TAKE_PICTURE_3) {
                ConstraintLayout layout = (ConstraintLayout) evidenceLayout.getChildAt(2);
                // The third slot never adds another.
                thirdEvidencePath = saveEvidenceImage(layout);
            } else if(requestCode == REQUEST_SCAN_CERT){
                // The scanner's text comes back in the "SCAN_RESULT" extra; a missing intent
                // counts as a failed scan.
                String scanResult = data == null ? null : data.getStringExtra("SCAN_RESULT");
                LogUtil.logParkingDebug("scanResult:"+scanResult);
                if(TextUtils.isEmpty(scanResult)){//扫码失败
                    dismissProgressDialog();
                    showToast("扫码失败");
                    return;
                }
                showProgressDialog();
                String money = chargeInput.getText().toString().trim();
                // Pays for the order from payResult, re-reading the amount from the input and
                // converting it to cents.
                viewModel.requestPayment(orderId, scanResult, (int) Math.round(Double.parseDouble(money) * 100));
            }
        }else{//失败取消
            // Any non-OK result, such as a cancelled camera or scanner, closes the progress dialog
            // left open after payResult.
            dismissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending status check so it cannot fire after the screen is gone.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        super.onDestroy();
    }

    public final void printReceipt() {
        if (!isPrinterReady()) {
            showToast("当前设备无法打印");
            return;
        }

        String money = chargeInput.getText().toString().trim();
        showProgressDialog();
        // The receipt is fetched for the current order; the print observer prints it or shows the
        // error.
        viewModel.loadMotorInvoice(orderId, (int) Math.round(Double.parseDouble(money) * 100));
    }

    /**
     * Validates before switching steps: lots loaded, a non-empty amount that parses as a number,
     * and not exactly zero. Only then is the formatted amount shown in the pay step.
     */
    public final void goToPayStep() {
        if (parkingLots == null) {
            showToast("停车场为空");
            return;
        }

        String money = chargeInput.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入收费金额");
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showToast("请输入正确的收费金额");
            return;
        }
        if (amount == 0) {
            showToast("金额不能为0");
            return;
        }

        moneyText.setText(StringUtils.formatMoneyWithSymbol((int) Math.round(Double.parseDouble(money) * 100)));
        payGroup.setVisibility(View.VISIBLE);
        inputGroup.setVisibility(View.GONE);
        paySuccessGroup.setVisibility(View.GONE);

        submitButton.setText("上一步");
    }

    public final void showPaySuccess() {
        topBar.setTitle("收费成功");
        payGroup.setVisibility(View.GONE);
        inputGroup.setVisibility(View.GONE);
        paySuccessGroup.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);

        // Copies the already formatted amount from the pay step instead of re-reading the input.
        successMoneyText.setText(moneyText.getText());
    }

    public final void showInputStep() {
        payGroup.setVisibility(View.GONE);
        inputGroup.setVisibility(View.VISIBLE);
        paySuccessGroup.setVisibility(View.GONE);
        // Clearing the order makes the next scan tap create a fresh charge through submitCharge.
        orderId = null;

        submitButton.setText("下一步");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateMotorChargeActivity.class);
        context.startActivity(starter);
    }
}
