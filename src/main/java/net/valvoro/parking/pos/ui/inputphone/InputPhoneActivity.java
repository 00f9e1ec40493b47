/*
 * Collects a plate, a phone number and up to nine camera photos, then sends them to the server
 * through UploadViewModel. Each photo is taken to the path kept in photoPath, watermarked in
 * onActivityResult and added as a tile to evidenceLayout. The upload button starts a chain:
 * uploadNextPhoto uploads the first tile that has no id yet, and each successful result appends
 * the returned id to uploadedIds and calls uploadNextPhoto again. Once the id count equals the
 * tile count, submitInput validates the inputs and submits the phone number with the comma-joined
 * ids. Removing a tile clears uploadedIds, so the chain starts over.
 */
package net.valvoro.parking.pos.ui.inputphone;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.data.CarportInfo;
import app.launch.ActivityLauncher;
import app.dialog.PictureDialog;
import app.viewmodel.upload.UploadViewModel;
import app.viewmodel.upload.UploadViewModelFactory;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import g.a.a.a.g0.imageload.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InputInfoBlock;

/**
 * desc: 录入手机号
 */
public class InputPhoneActivity extends BaseActivity {

    public CommonTopbar topbar;
    public InputInfoBlock carNumberBlock;
    public EditText phoneEdit;
    public FlexboxLayout evidenceLayout;
    public LinearLayout takePicLayout;
    public Button uploadButton;

    public UploadViewModel viewModel;
    public String parkingNumber;
    public String carNumber;
    /**
     * Holds -1 when the starter passed no plate color.
     */
    public int plateColor;
    public String streetId;
    /**
     * Null until the status LiveData first emits; until then the watermark uses the placeholder
     * text.
     */
    public CarportInfo userInfo;

    /**
     * extras:
     * - parkingNumber: 泊位号码
     * - carNumber:车牌号
     * - plateColor: 车牌类型
     * - streetId : 街道ID
     */
    public static void start(Context context, String streetId, String parkingNo, String carNumber, int plateColor) {
        Intent intent = new Intent(context, InputPhoneActivity.class);
        intent.putExtra("streetId", streetId);
        intent.putExtra("parkingNumber", parkingNo);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("plateColor", plateColor);
        context.startActivity(intent);
    }


    /**
     * Comma-separated server ids in tile order; the number of entries is also the index of the
     * next photo to upload.
     */
    public StringBuffer uploadedIds = new StringBuffer();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        if (savedInstanceState != null) {
            // The activity can be recreated while the camera is open, and onActivityResult needs
            // this path to find the captured file.
            photoPath = savedInstanceState.getString("photoPath");
        }

        // 初始化 UploadViewModel
        viewModel = new ViewModelProvider(this, new UploadViewModelFactory()).get(UploadViewModel.class);
        // initView must run before readIntentExtras, which writes into carNumberBlock.
        initView();
        observeViewModel();
        readIntentExtras();
    }

    /**
     * 读取 intent 传入的参数
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        streetId = intent.getStringExtra("streetId");
        parkingNumber = intent.getStringExtra("parkingNumber");
        carNumber = intent.getStringExtra("carNumber");
        plateColor = intent.getIntExtra("plateColor", -1);
        // With no plate extra, the block keeps its default plate color and text.
        if (!TextUtils.isEmpty(carNumber)) {
            carNumberBlock.setPlateColor(plateColor);
            carNumberBlock.setDesc(carNumber);
        }
    }

    //提交输入信息
    public final void submitInput() {
        // Reads the block rather than the extras, so a plate the user edited is the one submitted.
        final String carNumber = carNumberBlock.getEtInfoDesc().getText().toString().trim();
        final int plateColor = carNumberBlock.getPlateColor();

        if (TextUtils.isEmpty(carNumber)) {
            showToast("车牌号不得为空");
            // Validation can run at the end of the upload chain while the progress dialog from the
            // last upload is still showing, so each failure closes it.
            dismissProgressDialog();
            return;
        }

        if (!StringUtils.isValidPlate(carNumber)) {
            showToast("请输入完整车牌号");
            dismissProgressDialog();
            return;
        }
        String phoneNo = phoneEdit.getText().toString().trim();
        // Accepts an optional 0, 86 or +86 prefix, then 1, a digit from 3 to 9 and nine more
        // digits; "+8613812345678" passes and "12812345678" fails on its second digit.
        if (TextUtils.isEmpty(phoneNo) || !Pattern.matches("(?:0|86|\\+86)?1[3-9]\\d{9}", phoneNo)) {
            showToast("录入手机号无效");
            dismissProgressDialog();
            return;
        }

        showProgressDialog();
        // The id string is empty when no photos were added.
        viewModel.submitFileInfo(phoneNo, plateColor, carNumber, uploadedIds.toString());
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carNumberBlock = findViewById(R.id.iib_car_number);
        phoneEdit = findViewById(R.id.et_phone);
        evidenceLayout = findViewById(R.id.ll_evidence);
        takePicLayout = findViewById(R.id.ll_take_pic);
        uploadButton = findViewById(R.id.btn_upload);
        topbar.setListener(topbarListener);
        // 设置点击监听
        takePicLayout.setOnClickListener(clickListener);
        uploadButton.setOnClickListener(clickListener);
        carNumberBlock.getTvInfoTitle().setTextColor(getResources().getColor(R.color.color_555555));
    }

    /**
     * 观察 ViewModel 数据变化
     */
    public final void observeViewModel() {
        // 记录当前用户信息，用于图片水印
        viewModel.getStatusLiveData().observe(this, info -> userInfo = info);

        // 观察文件上传结果
        viewModel.fileUploadLiveData.observe(this, response -> {
            // Ids are joined with commas: after "a", a new id "b" gives "a,b".
            if (response.code == 0) {
                // 上传成功，加入到id集合
                if (uploadedIds.length() == 0)
                    uploadedIds.append(response.data);
                else
                    uploadedIds.append(",").append(response.data);
                //继续上传未完成的图片
                uploadNextPhoto();
            } else {
                // The chain stops here, but earlier ids stay, so pressing upload again resumes at
                // the photo that failed.
                dismissProgressDialog();
                showToast("图片上传失败:" + response.message);
            }
        });

        // 观察结果提交结果
        viewModel.uploadResultLiveData.observe(this, response -> {
            dismissProgressDialog();
            if (response.code == 0) {
                showToast("录入手机号成功");
                finish();
            } else {
                showToast("录入手机号失败:" + response.message);
            }
        });
    }

    public final void uploadNextPhoto() {
        // The first child of evidenceLayout is not a photo, so photo tiles sit at index 1 onward.
        int photoCount = evidenceLayout.getChildCount() - 1;
        int uploadedCount = 0;
        if (uploadedIds.length() != 0) {
            // For example "a,b" counts 2 uploaded photos, so the tile at child index 3 goes next.
            uploadedCount = uploadedIds.toString().split(",").length;
        }
        // 未上传的第一张的索引
        int index = uploadedCount;
        // With no photos both counts are 0, so the form is submitted straight away.
        if (photoCount == uploadedCount) {
            submitInput();
        } else {
            // Child 1 of a tile is the image whose tag addEvidenceView set to the file path.
            String uri = (String) ((ViewGroup) evidenceLayout.getChildAt(index + 1)).getChildAt(1).getTag();
            if (uri == null) {
                return;
            }
            recognizePhoto(uri);
        }
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {
        }
    };

    /**
     * 上传图片
     */
    public final void recognizePhoto(String uri) {
        if (TextUtils.isEmpty(uri)) {
            showToast("请拍摄图片");
            return;
        }
        showProgressDialog();
        // The result arrives through fileUploadLiveData, which continues the chain.
        viewModel.uploadFile(uri, streetId);
    }

    public View.OnClickListener clickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.ll_take_pic:
                // Ten children means the non-photo first child plus nine photos.
                if (evidenceLayout.getChildCount() == 10) {
                    showToast("最多只能上传9张图片");
                    return;
                }
                // 调起相机
                ActivityLauncher.openCamera(this, 100, createPhotoPath());

                break;
            case R.id.btn_upload://上传
                uploadNextPhoto();
                break;
        }

        // Tile images carry their path as a tag and open the preview; a tile's child 2 gets no tag
        // in addEvidenceView, so clicking it removes the tile.
        if (v instanceof ImageView && v.getParent() instanceof ConstraintLayout) {
            if (v.getTag() == null)
                removeEvidence(v);
            else
                showPhotoPreview(v);
        }
    };

    /**
     * Path of the latest camera capture, replaced by the watermarked file's path once that file is
     * saved.
     */
    public String photoPath;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    public final String createPhotoPath() {
        String cameraFilePath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        photoPath = cameraFilePath;
        return cameraFilePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK &&
                requestCode == 100) {

            //加水印
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

            String content;
            if (userInfo == null) {
                content = String.format("%s##%s   未知（未知） 录入手机号",
                        TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber);
            } else {
                String name = userInfo.getName();

                // The name is masked to its first character plus one star per remaining character;
                // a three-character name becomes its first character and "**".
                if (name.length() > 1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(name.charAt(0));

                    for (int i = 1; i < name.length(); i++) {
                        builder.append("*");
                    }
                    content = String.format("%s##%s   %s（%s） 录入手机号",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            parkingNumber, builder.toString(), userInfo.getJobNumber());
                } else {
                    content = String.format("%s##%s   %s（%s） 录入手机号",
                            TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                            parkingNumber, name, userInfo.getJobNumber());
                }
            }

            bitmap = WatermarkImage.drawWatermark(bitmap, content, 45, Color.WHITE, 50, 50, true, true);

            // Requires "jpg" in the path; "/x/123.jpg" becomes "/x/123_finish.jpg" by cutting
            // before the dot.
            String saveFile = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";

            boolean saveSucceed = WatermarkImage.saveJpeg(bitmap, saveFile);
            // On failure the raw capture is kept and no tile is added.
            if (!saveSucceed) {
                showToast("图片文件保存失败");
                return;
            }

            // Only the watermarked copy is kept and uploaded.
            WatermarkImage.deleteFile(photoPath);

            photoPath = saveFile;

            addEvidenceView(photoPath);

        }
    }

    /**
     * 显示预览图片
     */
    public final void showPhotoPreview(View v) {
        ArrayList<String> paths = new ArrayList<>();

        int index = 0;
        // Child indices are one ahead of list positions because child 0 is skipped.
        for (int i = 1; i < evidenceLayout.getChildCount(); i++) {
            ViewGroup childAt = (ViewGroup) evidenceLayout.getChildAt(i);
            ImageView child = (ImageView) childAt.getChildAt(1);
            paths.add((String) child.getTag());
            if (v.equals(child)) {
                index = i;
            }
        }
        if (paths.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog pictureDialog = PictureDialog.createDefault(this, paths);
        // Clicking the second photo gives child index 2 and preview position 1.
        pictureDialog.setCurrentIndex(index - 1);

        pictureDialog.show();
    }

    public final void removeEvidence(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        evidenceLayout.removeView(parent);
        // Ids no longer line up with the tiles, so the remaining photos are uploaded again.
        uploadedIds.setLength(0);
    }

    /**
     * 添加要上传的照片
     */
    public final void addEvidenceView(String uri) {
        ViewGroup group;
        // A tile's child 0 is hidden, child 1 shows the photo and child 2 is the remove control.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_upload_pic, evidenceLayout, false);
        group = (ViewGroup) view;
        // 加载图片
        ImageLoader.loadFileWithPlaceholder(this, (ImageView) group.getChildAt(1), new File(uri), R.drawable.default_pic_icon);
        group.getChildAt(0).setVisibility(View.GONE);
        group.getChildAt(1).setVisibility(View.VISIBLE);
        group.getChildAt(1).setOnClickListener(clickListener);
        // uploadNextPhoto and showPhotoPreview read the path back from this tag.
        group.getChildAt(1).setTag(uri);
        group.getChildAt(2).setVisibility(View.VISIBLE);
        group.getChildAt(2).setOnClickListener(clickListener);
        // Appended at the end, so tile order matches capture order and upload order.
        evidenceLayout.addView(view);
    }
}
