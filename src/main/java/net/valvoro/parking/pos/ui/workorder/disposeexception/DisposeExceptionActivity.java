/*
 * Lets a user record how a parking work-order exception was handled: they choose a handling type
 * from a spinner, enter text and can take one photo. onCreate sets up the views, registers
 * LiveData observers on the view model, reads the work-order id and parking number, then loads the
 * handling types. A photo is taken with the camera, watermarked with the time, the parking number
 * and the carport user, saved beside the original and then previewed. On submit, a taken photo is
 * uploaded first through recognizePlate, and the returned URL is sent with the type id and text. A
 * successful submit posts an EmptyHolderL event on EventBus and closes the screen.
 */
package net.valvoro.parking.pos.ui.workorder.disposeexception;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.CarportInfo;
import app.parking.data.DisposeType;
import app.launch.ActivityLauncher;
import app.dialog.PictureDialog;
import app.push.holder.EmptyHolderL;
import com.parking.pos.app.ui.task.plate.PlateRecordViewModel;
import com.parking.pos.app.ui.task.plate.PlateRecordViewModelFactory;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class DisposeExceptionActivity extends BaseActivity {

    private static final String TAGLOG = "DisposeExceptionActivityTAG";

    public CommonTopbar topbar;    // 自定义标题栏

    public String workOrderId;                     // 工单 id
    public String parkingNumber;                   // 车位号
    /**
     * Filled by the parking-info observer and null until that data arrives; while null,
     * onActivityResult writes 未知 into the watermark in place of the user name and code.
     */
    public CarportInfo workOrderDetail;        // 水印用的车位信息

    public EditText contentEdit;           // 编辑内容
    public LinearLayout takePicLayout;
    public ImageView takePicImage;     // 图片预览控件
    public ImageView takePicCloseImage;// 关闭按钮

    public Spinner disposeTypeSpinner;     // 异常处理类型选择框
    /**
     * Null until the records observer delivers a non-empty list; submitDispose refuses to send
     * while it is null.
     */
    public List<DisposeType> disposeTypes;      // 异常处理类型列表
    /**
     * Matches the index into disposeTypes because showDisposeTypes adds the names in list order;
     * the default 0 picks the first type.
     */
    public int selectedTypeIndex = 0;      // 异常处理类型索引
    /**
     * Set before the camera starts, then replaced by the watermarked file's path once that file is
     * saved.
     */
    public String picPath;                 // 拍摄的照片
    /**
     * URL returned by the photo upload; null means the submission carries no photo.
     */
    public String uploadedUrl;             // 照片上传到哪里
    public Button submitButton;            // 提交按键

    public PlateRecordViewModel viewModel;         // 数据源
    // 自定义标题栏回调
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightIconClick() {
        }
    };

    // 点击回调
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.btn_submit:   // 提交按钮
                // The capture layout is hidden only while a watermarked photo is shown, so GONE
                // means a photo exists and must be uploaded first; submitDispose then runs from
                // the upload observer.
                if (takePicLayout.getVisibility() == View.GONE) {
                    // 先上传图片，再提交
                    uploadPicture();
                } else {
                    // 没有图片直接提交
                    submitDispose();
                }
                break;
            case R.id.ll_take_pic:  // 拍摄控件
                // 拍摄
                ActivityLauncher.openCamera(this, 100, createPicPath());
                break;
            case R.id.iv_take_pic:  // 图片预览
                showPicturePreview();
                break;
            case R.id.iv_take_pic_close: // 删掉图片
                resetPicture();
                break;
            default:
                break;
        }
    };

    /**
     * 界面上的图片重置到初始值
     */
    public final void resetPicture() {
        // Restores the capture layout and hides the preview's container, which the submit button
        // reads as no photo; clearing uploadedUrl keeps a removed photo's URL out of the next
        // submission.
        takePicLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) takePicImage.getParent()).setVisibility(View.GONE);
        picPath = null;
        uploadedUrl = null;
    }

    /**
     * 创建一个新的图片文件路径
     *
     * @return 图片文件路径
     */
    public final String createPicPath() {
        picPath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return picPath;
    }

    /**
     * 读取启动参数
     */
    public final void readIntentExtras() {
        workOrderId = getIntent().getStringExtra("workOrderId");
        parkingNumber = getIntent().getStringExtra("parkingNumber");
    }

    /**
     * 初始化界面各种控件和控件回调
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        disposeTypeSpinner = findViewById(R.id.sp_dispose_type);
        contentEdit = findViewById(R.id.et_dispose_content);
        takePicLayout = findViewById(R.id.ll_take_pic);
        takePicImage = findViewById(R.id.iv_take_pic);
        takePicCloseImage = findViewById(R.id.iv_take_pic_close);
        submitButton = findViewById(R.id.btn_submit);

        topbar.setListener(topbarListener);
        takePicLayout.setOnClickListener(clickListener);
        takePicImage.setOnClickListener(clickListener);
        takePicCloseImage.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // 当从输入框切换到异常类型下拉列表时，需要把键盘收起来
        disposeTypeSpinner.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (contentEdit.hasFocus()) {
                    DeviceUtils.hideKeyboard(this, contentEdit);
                }
            }
            // Returning false leaves the touch to the spinner, so it still opens its drop-down
            // after the keyboard is hidden.
            return false;
        });
    }

    /**
     * 显示照片预览
     */
    public final void showPicturePreview() {
        // The dialog list holds at most the one current photo; with no photo a toast is shown
        // instead of an empty dialog.
        ArrayList<String> paths = new ArrayList<>();
        if (picPath != null) {
            paths.add(picPath);
        }
        if (paths.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog.createDefault(this, paths).show();
    }

    /**
     * 提交异常处理
     */
    public final void submitDispose() {
        // Blocks a submit before the types are loaded or with an index past the list, e.g. 3 types
        // and index 3.
        if (disposeTypes == null || selectedTypeIndex >= disposeTypes.size()) {
            showToast("处理类型错误");
            return;
        }
        String disposeContent = contentEdit.getText().toString().trim();
        if (StringUtils.isMaliciousInput(disposeContent)) {
            showToast(R.string.illegal_input);
            return;
        }
        // The dialog shown here is dismissed by the action observer when the submit result
        // arrives.
        showProgressDialog();
        // uploadedUrl is null when no photo was taken or it was removed, so the request then goes
        // without a photo.
        viewModel.updateParkingInfo(workOrderId, disposeTypes.get(selectedTypeIndex).getId(), disposeContent, uploadedUrl);
    }

    /**
     * 观察各种需要的数据
     */
    public final void observeViewModel() {

        viewModel.getParkingInfo().observe(this, workOrderDetail -> {
            DisposeExceptionActivity.this.workOrderDetail = workOrderDetail;
        });

        // 异常类型、工单详情
        viewModel.records.observe(this, listApiResult -> {
            dismissProgressDialog();
            if (listApiResult.code != 0) {
                showToast("获取工单详情失败:" + listApiResult.message);
                finish();
                return;
            }
            if (listApiResult.data == null || ((List) listApiResult.data).size() == 0) {
                showToast("数据错误");
                return;
            }
            showDisposeTypes((List) listApiResult.data);
        });

        // 照片上传
        viewModel.plate.observe(this, stringApiResult -> {
            if (stringApiResult.code != 0) {
                dismissProgressDialog();
                showToast("图片上传失败:" + stringApiResult.message);
                return;
            }
            // The progress dialog from the upload is dismissed here. submitDispose shows it again, and the
            // submit result observer dismisses it.
            dismissProgressDialog();
            // Storing the URL before calling submitDispose is what attaches the photo to the
            // submission.
            uploadedUrl = (String) stringApiResult.data;
            submitDispose();
        });

        // 异常提交结果
        viewModel.action.observe(this, unitApiResult -> {
            dismissProgressDialog();
            if (unitApiResult.code == 0) {
                showToast("异常处理提交成功");
                EventBus.getDefault().post(new EmptyHolderL());
                finish();
            } else {
                showToast("异常处理提交失败:" + unitApiResult.message);
            }
        });
    }

    /**
     * 提交之前先上传拍摄的照片
     */
    public final void uploadPicture() {
        // 拍摄的照片图片上传
        if (TextUtils.isEmpty(workOrderId)) {
            showToast("订单号为空");
            return;
        }
        if (TextUtils.isEmpty(picPath)) {
            showToast("请拍摄问题图片");
            return;
        }
        // The upload goes through recognizePlate; its result reaches the plate observer, which
        // dismisses this dialog and continues with submitDispose.
        showProgressDialog();
        viewModel.recognizePlate(picPath); // 直接当图片上传的接口用
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged(TAGLOG, "onActivityResult: " + picPath);
        // Only the camera request with code 100 is handled; a cancelled capture leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bitmap srcBitmap = BitmapFactory.decodeFile(picPath);
            String watermarkString;
            if (workOrderDetail == null) {
                watermarkString = String.format("%s##%s   未知（未知） 处理异常",
                        TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber);
            } else {
                String carportUserName = workOrderDetail.getUserName();
                // Masks every character but the first, e.g. a four-character name abcd becomes
                // a***; a name of one character or an empty one is written as is.
                if (carportUserName.length() > 1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(carportUserName.charAt(0));
                    for (int i = 1; i < carportUserName.length(); i++) {
                        builder.append("*");
                    }
                    watermarkString = String.format("%s##%s   %s（%s） 处理异常",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber,
                            builder.toString(), workOrderDetail.getUserCode());
                } else {
                    watermarkString = String.format("%s##%s   %s（%s） 处理异常",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber,
                            carportUserName, workOrderDetail.getUserCode());
                }
            }
            Bitmap finalBitmap = WatermarkImage.drawWatermark(srcBitmap, watermarkString, 45,
                    Color.WHITE, 50, 50, true, true);
            // Cuts the path one character before the first jpg and appends _finish.jpg, e.g.
            // /dir/x.jpg becomes /dir/x_finish.jpg; picPath must contain jpg for this to work.
            String watermarkPath = picPath.substring(0, picPath.indexOf("jpg") - 1) + "_finish.jpg";
            // If saving fails, the original photo stays, picPath is unchanged and the screen keeps
            // showing the capture layout.
            if (!WatermarkImage.saveJpeg(finalBitmap, watermarkPath)) {
                showToast("图片文件保存失败");
                return;
            }
            // The original photo is deleted and picPath now points at the watermarked file, which
            // is the one previewed and uploaded.
            WatermarkImage.deleteFile(picPath);
            picPath = watermarkPath;
            // Switching to the preview state is what makes the submit button upload before
            // submitting.
            takePicLayout.setVisibility(View.GONE);
            ((ViewGroup) takePicImage.getParent()).setVisibility(View.VISIBLE);
            takePicImage.setImageBitmap(finalBitmap);
        }
    }

    //region 生命周期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispose_exception);

        viewModel = new ViewModelProvider(this, new PlateRecordViewModelFactory()).get(PlateRecordViewModel.class);

        initView();
        // Observers are registered before loadPlates so the handling-type result is received;
        // readIntentExtras must run before any upload or submit, both of which use workOrderId.
        observeViewModel();

        // 读取启动参数并加载数据
        readIntentExtras();
        viewModel.loadPlates();
    }

    //endregion

    //region 启动方式

    public static void start(Context from, String workOrderId, String parkingNumber) {
        // The extra keys must match the ones read in readIntentExtras.
        Intent intent = new Intent(from, DisposeExceptionActivity.class);
        intent.putExtra("workOrderId", workOrderId);
        intent.putExtra("parkingNumber", parkingNumber);
        from.startActivity(intent);
    }

    //endregion

    //region 异常处理类型下拉列表有关代码

    /**
     * 绑定异常处理类型下拉列表
     *
     * @param records 异常处理类型
     */
    public final void showDisposeTypes(List<DisposeType> records) {
        disposeTypes = records;
        List<String> typeNames = new ArrayList<>();
        for (DisposeType record : records) {
            typeNames.add(record.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, typeNames);
        adapter.setDropDownViewResource(R.layout.item_free_spinner_drop);
        disposeTypeSpinner.setAdapter(adapter);
        // The listener only records the position; the type itself is looked up in disposeTypes at
        // submit time.
        disposeTypeSpinner.setOnItemSelectedListener(spinnerListener);
    }

    // 下拉列表选中回调
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedTypeIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    //endregion
}
