/*
 * Lets a user handle a cleaning task for a parking space, or view one already handled. Intent
 * extras decide the mode: a finished task loads its receipt and shows remote before and after
 * photos, while an open task lets the user take before (request 104) and after (105) photos that
 * are watermarked and added as blocks. Submitting collects the block paths, then uploadNext and
 * the upload observer call each other to upload one photo at a time, before photos first, and once
 * the last URL arrives the task is submitted with the remark and current location. photoPath is
 * shared between camera launch and result handling and is saved across recreation.
 */
package net.valvoro.parking.pos.ui.handlecleantask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.dialog.PictureDialog;
import app.launch.ActivityLauncher;
import app.parking.data.CarportInfo;
import app.parking.data.ItemGroup;
import app.parking.data.Picture;
import app.parking.util.DensityUtil;
import app.ui.payment2.PaymentViewModel;
import app.ui.payment2.PaymentViewModelFactory;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.UploadImageBlock;

/**
 * 处理清洁任务
 */
public class HandleCleanTaskActivity extends BaseActivity {

  public CommonTopbar topbar;
  public InfoBlock carportNumberBlock;
  public InfoBlock streetNameBlock;
  public ConstraintLayout uploadContainer;
  public FlexboxLayout preEvidenceLayout;
  public UploadImageBlock preImageBlock;
  public FlexboxLayout afterEvidenceLayout;
  public UploadImageBlock afterImageBlock;
  public EditText remarkEdit;
  public ConstraintLayout handleResultLayout;
  public InfoBlock handleTimeBlock;
  public FlexboxLayout preHandleLayout;
  public FlexboxLayout afterHandleLayout;
  public InfoBlock remarkBlock;
  public InfoBlock taskIdBlock;
  public InfoBlock createTimeBlock;
  public Button submitButton;

  public String taskId;
  public String carportNumber;
  public String streetId;

  /**
   * Path given to the camera for the current shot; read back in buildWatermarkedImage when the
   * result arrives.
   */
  public String photoPath;

  /**
   * 0 while a before photo uploads, 1 for an after photo; tells the upload observer which URL list
   * gets the returned URL.
   */
  public int uploadIndex;
  /**
   * Local paths collected at submit time; each matching URL list grows by one per finished upload,
   * and its size is the index of the next path to upload.
   */
  public List<String> preImagePaths = new ArrayList<>();
  public List<String> afterImagePaths = new ArrayList<>();
  public List<String> preUploadedUrls = new ArrayList<>();
  public List<String> afterUploadedUrls = new ArrayList<>();

  public PaymentViewModel viewModel;

  /**
   * Latest value from the view model state; used only for the watermark text and may be null.
   */
  public CarportInfo plateInfo;

  public static void start(Activity activity, String taskId, String carportNumber,
                           String streetName, String streetId, String createTime, boolean finish) {
    Intent intent = new Intent(activity, HandleCleanTaskActivity.class);
    intent.putExtra("id", taskId);
    intent.putExtra("carportNumber", carportNumber);
    intent.putExtra("streetName", streetName);
    intent.putExtra("streetId", streetId);
    intent.putExtra("createTime", createTime);
    intent.putExtra("isFinish", finish);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the pending photo path when the activity was recreated while the camera was open.
    if (savedInstanceState != null) {
      photoPath = savedInstanceState.getString("photoPath");
    }
    setContentView(R.layout.activity_handle_clean_task);

    viewModel = new ViewModelProvider(this, new PaymentViewModelFactory()).get(PaymentViewModel.class);

    initView();
    observeViewModel();
    loadIntentData();
  }

  public final void initView() {
    topbar = findViewById(R.id.topbar);
    carportNumberBlock = findViewById(R.id.ib_carport_number);
    streetNameBlock = findViewById(R.id.ib_street_name);
    uploadContainer = findViewById(R.id.cl_upload_pic);
    preEvidenceLayout = findViewById(R.id.fbl_pre_evidence);
    preImageBlock = findViewById(R.id.uib_pre_image);
    afterEvidenceLayout = findViewById(R.id.fbl_after_evidence);
    afterImageBlock = findViewById(R.id.uib_after_image);
    remarkEdit = findViewById(R.id.et_remark_content);
    handleResultLayout = findViewById(R.id.cl_handle_result);
    handleTimeBlock = findViewById(R.id.ib_handlle_time);
    preHandleLayout = findViewById(R.id.fbl_pre_handle);
    afterHandleLayout = findViewById(R.id.fbl_after_handle);
    remarkBlock = findViewById(R.id.ib_remark);
    taskIdBlock = findViewById(R.id.ib_task_id);
    createTimeBlock = findViewById(R.id.ib_create_time);
    submitButton = findViewById(R.id.btn_submit);

    topbar.setListener(topbarListener);

    preImageBlock.setOnClickListener(clickListener);
    afterImageBlock.setOnClickListener(clickListener);
    submitButton.setOnClickListener(clickListener);
  }

  public final void observeViewModel() {
    // Keeps the latest value so watermarks made later use it.
    viewModel.getState().observe(this, carportInfo -> plateInfo = carportInfo);

    viewModel.receiptResults.observe(this, itemGroupApiResult -> {
      if (itemGroupApiResult.code == 0) {
        showHandleResult(itemGroupApiResult.data);
      } else {
        showToast("获取车辆类型失败:" + itemGroupApiResult.message);
      }
    });

    // One reply per single photo upload; a success stores the URL and starts the next step, while
    // a failure or null URL stops the chain, and a new submit restarts it from the first photo.
    viewModel.messageResults.observe(this, result -> {
      dismissProgressDialog();

      if (result.code == 0) {
        String url = result.data;
        if (url == null) {
          showToast("数据错误");
          return;
        }

        if (uploadIndex == 0) {
          preUploadedUrls.add(url);
        } else if (uploadIndex == 1) {
          afterUploadedUrls.add(url);
        }

        uploadNext();
      } else {
        showToast("图片上传失败:" + result.message);
      }
    });

    // Reply to the final submission; success closes the screen.
    viewModel.uploadResults.observe(this, result -> {
      dismissProgressDialog();
      if (result.code == 0) {
        showToast("处理清洁任务成功");
        finish();
      } else {
        showToast("处理清洁任务失败:" + result.message);
      }
    });
  }

  /**
   * 初始化
   */
  public final void loadIntentData() {
    taskId = getIntent().getStringExtra("id");
    carportNumber = getIntent().getStringExtra("carportNumber");
    String streetName = getIntent().getStringExtra("streetName");
    streetId = getIntent().getStringExtra("streetId");
    String createTime = getIntent().getStringExtra("createTime");
    boolean isFinish = getIntent().getBooleanExtra("isFinish", false);

    carportNumberBlock.setDesc(carportNumber);
    streetNameBlock.setDesc(streetName);

    taskIdBlock.setDesc(taskId);
    createTimeBlock.setDesc(createTime);

    // A finished task hides the upload area and the submit button's parent and fetches the stored
    // result; otherwise only the input side is shown.
    if (isFinish) {
      uploadContainer.setVisibility(View.GONE);
      ((ViewGroup) submitButton.getParent()).setVisibility(View.GONE);
      handleResultLayout.setVisibility(View.VISIBLE);
      viewModel.loadReceipt(taskId);
    } else {
      uploadContainer.setVisibility(View.VISIBLE);
      ((ViewGroup) submitButton.getParent()).setVisibility(View.VISIBLE);
      handleResultLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 提交清洁结果
   */
  public final void submit() {
    // Child 0 of each evidence layout is the take-photo block, so one child means no photo was
    // taken.
    if (preEvidenceLayout.getChildCount() <= 1) {
      showToast("请拍摄清洁前照片");
      return;
    }

    if (afterEvidenceLayout.getChildCount() <= 1) {
      showToast("请拍摄清洁后照片");
      return;
    }

    // The URL lists are cleared with the paths so a resubmit after a failed upload uploads every
    // photo again.
    preImagePaths.clear();
    preUploadedUrls.clear();
    for (int i = 1; i < preEvidenceLayout.getChildCount(); i++) {
      UploadImageBlock imageBlock = (UploadImageBlock) preEvidenceLayout.getChildAt(i);
      preImagePaths.add(imageBlock.getPic());
    }

    afterImagePaths.clear();
    afterUploadedUrls.clear();
    for (int i = 1; i < afterEvidenceLayout.getChildCount(); i++) {
      UploadImageBlock imageBlock = (UploadImageBlock) afterEvidenceLayout.getChildAt(i);
      afterImagePaths.add(imageBlock.getPic());
    }

    uploadNext();
  }

  /**
   * 照相
   */
  public final void takePhoto(int requestCode) {
    ActivityLauncher.openCamera(this, requestCode, createPhotoPath());

  }

  public final String createPhotoPath() {
    // Stores the path in the field before the camera opens, because the result callback finds the
    // file only through it.
    photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
    return photoPath;
  }

  /**
   * 生成带水印的图片
   */
  public final String buildWatermarkedImage() {
    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
    String watermark = "";
    // Without plate info, plate and plate type are written as unknown.
    if (plateInfo == null) {

      watermark = String.format("%s##%s   未知（未知） 处理清洁任务",
          TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), carportNumber);

    } else {
      String plate = plateInfo.getPlateNumber();
      // A plate longer than one character keeps only its first character, e.g. a seven-character
      // plate becomes its first character plus six asterisks; a single character is written as is.
      if (plate.length() > 1) {
        // 车牌只保留首字符，其余用*遮挡
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(plate.charAt(0));
        for (int i = 1; i < plate.length(); i++) {
          stringBuilder.append("*");
        }

        watermark = String.format("%s##%s   %s（%s） 处理清洁任务",
            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
            carportNumber,
            stringBuilder.toString(),
            plateInfo.getPlateType());
      } else {
        watermark = String.format("%s##%s   %s（%s） 处理清洁任务",
            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
            carportNumber,
            plate,
            plateInfo.getPlateType());
      }
    }

    Bitmap newBitmap = WatermarkImage.drawWatermark(bitmap, watermark, 45, Color.WHITE, 50, 50, true, true);
    // Cuts the path just before the character preceding the first "jpg" and appends _finish.jpg,
    // e.g. /x/123.jpg becomes /x/123_finish.jpg; the path must contain "jpg".
    String path = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
    boolean isSuccess = WatermarkImage.saveJpeg(newBitmap, path);
    // On a failed save the original photo stays and null tells the caller to add nothing.
    if (!isSuccess) {
      showToast("图片文件保存失败");
      return null;
    }

    // The unmarked original is deleted so only the watermarked copy remains.
    WatermarkImage.deleteFile(photoPath);
    return path;
  }

  /**
   * 上传图片
   */
  public final void uploadImage(String path) {
    showProgressDialog();
    viewModel.uploadFile(streetId, path);
  }

  /**
   * 提交清洁结果
   */
  public final void uploadNext() {
    // Uploads the first before photo not yet uploaded, then the after photos; e.g. with two before
    // and one after photo the order is before 0, before 1, after 0, then submit.
    if (preUploadedUrls.size() != preImagePaths.size()) { // 先上传前置照片
      uploadIndex = 0;
      uploadImage(preImagePaths.get(preUploadedUrls.size()));
      return;
    }

    if (afterUploadedUrls.size() != afterImagePaths.size()) { // 后上传后置照片
      uploadIndex = 1;
      uploadImage(afterImagePaths.get(afterUploadedUrls.size()));
      return;
    }

    // All URLs are in, so the task is submitted with the remark, the comma-joined URL lists and
    // the location from LocationService's static fields.
    showProgressDialog();
    viewModel.submitPayment(taskId,
        remarkEdit.getText().toString(), joinPaths(preUploadedUrls), joinPaths(afterUploadedUrls),
        LocationService.placeName,
        LocationService.longitude,
        LocationService.latitude);
  }

  /**
   * 根据处理结果显示
   */
  public final void showHandleResult(ItemGroup data) {
    // Null data leaves the result blocks empty.
    if (data == null) return;

    handleTimeBlock.setDesc(data.getTitle());
    remarkBlock.setDesc(data.getSubtitle());

    // Items go to the before layout and extra items to the after layout; each image loads from its
    // path and keeps its URL as tag for the preview.
    if (data.getItems() != null) {
      for (Picture item : data.getItems()) {
        addRemoteImage(preHandleLayout, item.getPath(), item.getUrl());
      }
    }

    if (data.getExtraItems() != null) {
      for (Picture item : data.getExtraItems()) {
        addRemoteImage(afterHandleLayout, item.getPath(), item.getUrl());
      }
    }
  }

  /**
   * 显示图片预览
   */
  public final void showImagePreview(View view) {
    ArrayList<String> paths = new ArrayList<>();
    PictureDialog dialog;
    int startIndex = 0;

    // Both branches list the images of both layouts in order, skipping child 0, and turn the
    // tapped view into an index in that combined list; e.g. with two before images, tapping the
    // second after image gives 3 - 1 + 2 - 1 = 3.
    if (handleResultLayout.getVisibility() == View.VISIBLE) { // 已完成
      for (int i = 1; i < preHandleLayout.getChildCount(); i++) {
        ImageView iv = (ImageView) preHandleLayout.getChildAt(i);
        paths.add((String) iv.getTag());

        if (iv.equals(view)) {
          startIndex = i - 1;
        }
      }
      for (int i = 1; i < afterHandleLayout.getChildCount(); i++) {
        ImageView iv = (ImageView) afterHandleLayout.getChildAt(i);
        paths.add((String) iv.getTag());

        if (iv.equals(view)) {
          startIndex = preHandleLayout.getChildCount() - 1 + i - 1;
        }
      }

      dialog = PictureDialog.create(this, paths, true);
      if (paths.size() > 0) {
        dialog.setCurrentIndex(startIndex);
      }
    } else {
      for (int i = 1; i < preEvidenceLayout.getChildCount(); i++) { // 0是上传布局
        UploadImageBlock imageBlock = (UploadImageBlock) preEvidenceLayout.getChildAt(i);
        paths.add(imageBlock.getPic());

        if (view.equals(imageBlock)) {
          startIndex = i - 1;
        }
      }

      for (int i = 1; i < afterEvidenceLayout.getChildCount(); i++) { // 0是上传布局
        UploadImageBlock imageBlock = (UploadImageBlock) afterEvidenceLayout.getChildAt(i);
        paths.add(imageBlock.getPic());

        if (view.equals(imageBlock)) {
          startIndex = preEvidenceLayout.getChildCount() - 1 + i - 1;
        }
      }

      if (paths.size() == 0) {
        showToast("无图片可显示");
        return;
      }

      dialog = PictureDialog.createDefault(this, paths);
      if (paths.size() > 0) {
        dialog.setCurrentIndex(startIndex);
      }
    }
    dialog.show();
  }

  /**
   * 移除图片
   */
  public final void removeImage(View view) {
    // The close icon sits two levels inside its image block, whose parent is the evidence layout;
    // removing the block drops the photo from the next submit.
    ViewGroup evidence = (ViewGroup) view.getParent().getParent();
    FlexboxLayout layout = (FlexboxLayout) evidence.getParent();
    layout.removeView(evidence);
  }

  /**
   * 增加已上传的图片
   */
  public final void addRemoteImage(FlexboxLayout layout, String path, String url) {
    ImageView imageView = new ImageView(this);
    // 100 dp square thumbnails with a 5 dp end margin.
    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(100));
    params.setMarginEnd((int) DensityUtil.dpToPx(5));

    imageView.setLayoutParams(params);
    ImageLoader.loadImage(this, imageView, path);
    // The tag holds the remote URL that showImagePreview collects.
    imageView.setTag(url);

    imageView.setOnClickListener(clickListener);
    layout.addView(imageView);
  }

  /**
   * 添加要上传的图片
   */
  public final void addLocalImage(FlexboxLayout evidenceContainer, String path) {
    UploadImageBlock imageBlock = new UploadImageBlock(this);
    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(100));
    params.setMargins((int) DensityUtil.dpToPx(5), 0, 0, 0);

    imageBlock.setLayoutParams(params);
    imageBlock.setPic(path, true);

    imageBlock.setOnClickListener(clickListener);
    // The close icon gets the shared listener, which removes the block when a tapped ImageView's
    // parent is a ConstraintLayout.
    imageBlock.getIvTakePicClose().setOnClickListener(clickListener);
    evidenceContainer.addView(imageBlock);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps photoPath across recreation, which can happen while the camera app is in front.
    outState.putString("photoPath", photoPath);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each request code adds the watermarked photo to its own layout; a cancelled shot only closes
    // the progress dialog.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 104: // 前置照片
          String path = buildWatermarkedImage();
          if (path != null) {
            addLocalImage(preEvidenceLayout, path);
          }
          break;

        case 105: // 后置照片
          path = buildWatermarkedImage();
          if (path != null) {
            addLocalImage(afterEvidenceLayout, path);
          }
          break;
      }
    } else {
      dismissProgressDialog();
    }
  }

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
   * Handles every click on the screen: ids pick camera or submit, then view types decide the rest,
   * so the checks below run after the switch too.
   */
  public View.OnClickListener clickListener = view -> {
    switch (view.getId()) {
      case R.id.uib_pre_image: // 打开摄像头
        takePhoto(104);
        break;

      case R.id.uib_after_image: // 打开摄像头
        takePhoto(105);
        break;

      case R.id.btn_submit: // 提交
        submit();
        break;
    }

    // A remote image sits directly in a flexbox layout, so tapping it opens the preview.
    if (view instanceof ImageView && view.getParent() instanceof FlexboxLayout) {
      showImagePreview(view);
    }

    // A local photo block is also a flexbox child; the two take-photo blocks are excluded by id so
    // they only open the camera.
    if (view.getId() != R.id.uib_pre_image &&
        view.getId() != R.id.uib_after_image
        && view instanceof UploadImageBlock && view.getParent() instanceof FlexboxLayout) {
      showImagePreview(view);
    }

    // A close icon is an ImageView inside a ConstraintLayout and removes its photo block.
    if (view instanceof ImageView && view.getParent() instanceof ConstraintLayout) {
      removeImage(view);
    }
  };

  /**
   * 用逗号拼接字符串列表
   */
  public final String joinPaths(List<String> paths) {
    // Null or empty gives an empty string; otherwise e.g. [a, b] becomes "a,b" once the trailing
    // comma is dropped.
    if (paths == null || paths.isEmpty()) return "";

    StringBuffer stringBuffer = new StringBuffer();
    for (String s : paths) {
      stringBuffer.append(s);
      stringBuffer.append(",");
    }

    if (stringBuffer.length() > 0) {
      stringBuffer.deleteCharAt(stringBuffer.length() - 1);
    }

    return stringBuffer.toString();
  }
}
