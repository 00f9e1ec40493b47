/*
 * Creates a cleaning task for one parking space, with watermarked before and after photos. The
 * operator first checks a carport number through ParkingSpaceInputDialog and checkCarport, which
 * sets carportNumber and streetId. Each photo is taken with the camera, watermarked in
 * onActivityResult and added as a block to the before or after FlexboxLayout. On submit the photo
 * paths are collected and uploaded one at a time, each upload result starting the next. After the
 * last upload, submitParking sends the joined URLs, the remark and the LocationService position.
 */
package net.valvoro.parking.pos.ui.createcleantask;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.dialog.ParkingSpaceInputDialog;
import app.dialog.PictureDialog;
import app.launch.ActivityLauncher;
import app.parking.data.CarportInfo;
import app.parking.util.DensityUtil;
import app.ui.parking2.CarportViewModel;
import app.ui.parking2.CarportViewModelFactory;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.UploadImageBlock;

public class CreateCleanTaskActivity extends BaseActivity {
    public CommonTopbar topbar;
    public InfoBlock carportNumberBlock;
    public InfoBlock streetNameBlock;
    public FlexboxLayout preEvidenceLayout;
    public UploadImageBlock preImageBlock;
    public FlexboxLayout afterEvidenceLayout;
    public UploadImageBlock afterImageBlock;
    public EditText remarkEdit;
    public Button submitBtn;
    public ParkingSpaceInputDialog infoDialog;

    /**
     * Set only by a successful carport check. pickPhoto refuses to open the camera while it is
     * empty, and the streetId from the same check goes with every upload.
     */
    public String carportNumber;
    public String streetId;
    /**
     * Path handed to the camera app. It is saved in onSaveInstanceState and restored in onCreate,
     * so onActivityResult can still find the file if the activity was recreated while the camera
     * was open.
     */
    public String photoPath;
    /**
     * Local paths collected at submit time and the URLs returned for them. A list is complete when
     * its URL count equals its path count, and that is how uploadNextPhoto picks the next file.
     */
    public List<String> prePicPaths = new ArrayList<>();
    public List<String> afterPicPaths = new ArrayList<>();
    public List<String> prePicUrls = new ArrayList<>();
    public List<String> afterPicUrls = new ArrayList<>();
    /**
     * 0 while before photos upload and 1 for after photos; it tells the upload observer which URL
     * list a result belongs to.
     */
    public int uploadStep;

    public CarportViewModel viewModel;
    /**
     * CarportInfo from getStatus(). Its name and phone go into the watermark, and while it is null
     * the watermark shows 未知 instead.
     */
    public CarportInfo currentUser;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateCleanTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_create_clean_task);

        viewModel = new ViewModelProvider(this, new CarportViewModelFactory())
                .get(CarportViewModel.class);

        initView();
        observeViewModel();
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carportNumberBlock = findViewById(R.id.ib_carport_number);
        streetNameBlock = findViewById(R.id.ib_street_name);
        preEvidenceLayout = findViewById(R.id.fbl_pre_evidence);
        preImageBlock = findViewById(R.id.uib_pre_image);
        afterEvidenceLayout = findViewById(R.id.fbl_after_evidence);
        afterImageBlock = findViewById(R.id.uib_after_image);
        remarkEdit = findViewById(R.id.et_remark_content);
        submitBtn = findViewById(R.id.btn_submit);

        topbar.setListener(topbarListener);
        carportNumberBlock.getTvInfoDesc().setOnClickListener(clickListener);
        preImageBlock.setOnClickListener(clickListener);
        afterImageBlock.setOnClickListener(clickListener);
        submitBtn.setOnClickListener(clickListener);
    }

    public final void observeViewModel() {
        viewModel.getStatus().observe(CreateCleanTaskActivity.this, carport -> {
            currentUser = carport;
        });

        viewModel.mustParkResultLiveData.observe(CreateCleanTaskActivity.this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showCarport(result.data);
            } else {
                showToast("泊位查询失败:" + result.message);
            }
        });

        // Each successful upload adds its URL to the list chosen by uploadStep and starts the next
        // upload. A failure or empty data stops the chain, and the next submit clears the URL
        // lists and uploads everything again.
        viewModel.uploadResultLiveData.observe(CreateCleanTaskActivity.this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (result.data == null) {
                    showToast("数据错误");
                    return;
                }
                String url = result.data;
                if (uploadStep == 0) {
                    prePicUrls.add(url);
                } else if (uploadStep == 1) {
                    afterPicUrls.add(url);
                }
                uploadNextPhoto();
            } else {
                showToast("图片上传失败:" + result.message);
            }
        });

        // Final submission result; success closes the screen.
        viewModel.submitMustParkLiveData.observe(CreateCleanTaskActivity.this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("提交清洁任务成功");
                finish();
            } else {
                showToast("提交清洁任务失败:" + result.message);
            }
        });
    }

    /**
     * Creates a new file in the car directory and keeps it as photoPath, replacing any earlier
     * path.
     */
    public final String createPhotoPath() {
        photoPath = FileUtils.createPhotoFile(AppStorage.getCarDir());
        return photoPath;
    }

    /**
     * Decodes the camera file, draws the watermark text on it, saves it beside the original with a
     * "_finish.jpg" ending and deletes the original. When saving fails it returns null and leaves
     * the original file in place.
     */
    public final String processPhoto() {
        Bitmap photo = BitmapFactory.decodeFile(photoPath);
        String text = "";
        if (currentUser == null) {
            text = String.format("%s##%s   未知（未知） 创建清洁任务",
                    TimeUtil.formatDateTimeMillis(TimeUtil.now()), carportNumber);
        } else {
            String name = currentUser.getName();
            // Names longer than one character keep the first character and mask the rest, e.g. 张三丰
            // becomes 张**. A one-character name is printed as is.
            if (name.length() > 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(name.charAt(0));
                for (int i = 1; i < name.length(); i++) {
                    sb.append("*");
                }

                text = String.format("%s##%s   %s（%s） 创建清洁任务",
                        TimeUtil.formatDateTimeMillis(TimeUtil.now()), carportNumber,
                        sb.toString(), currentUser.getPhone());
            } else {
                text = String.format("%s##%s   %s（%s） 创建清洁任务",
                        TimeUtil.formatDateTimeMillis(TimeUtil.now()), carportNumber,
                        name, currentUser.getPhone());
            }
        }
        Bitmap result = WatermarkImage.drawWatermark(photo, text, 45, Color.WHITE, 50.0F, 50.0F,
                true, true);
        // Cuts before the character that precedes the first "jpg" in the path, e.g. /x/123.jpg
        // gives /x/123_finish.jpg.
        String picPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
        boolean save = WatermarkImage.saveJpeg(result, picPath);
        if (!save) {
            showToast("图片文件保存失败");
            return null;
        }

        WatermarkImage.deleteFile(photoPath);
        return picPath;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged("CreateCleanTaskActivityTAG", "onActivityResult: " + photoPath);
        // 104 and 105 are the request codes pickPhoto uses for before and after photos; they
        // choose the layout the new block joins.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 104:
                    String path = processPhoto();
                    if (path != null) {
                        addPhotoBlock(preEvidenceLayout, path);
                    }
                    break;
                case 105:
                    path = processPhoto();
                    if (path != null) {
                        addPhotoBlock(afterEvidenceLayout, path);
                    }
                    break;
            }
        } else {
            // A cancelled or failed capture adds no block.
            dismissProgressDialog();
        }
    }

    /**
     * Each new block is 100dp square with a 5dp left margin. Both the block and its close icon use
     * clickListener, which previews on a block tap and removes the block on a close tap.
     */
    public final void addPhotoBlock(FlexboxLayout evidenceLayout, String path) {
        UploadImageBlock block = new UploadImageBlock(CreateCleanTaskActivity.this);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                (int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(100));
        params.setMargins((int) DensityUtil.dpToPx(5), 0, 0, 0);
        block.setLayoutParams(params);
        block.setPic(path, true);
        block.setOnClickListener(clickListener);
        block.getIvTakePicClose().setOnClickListener(clickListener);
        evidenceLayout.addView(block);
    }

    public final void removePhotoBlock(View targetView) {
        // The close icon's grandparent is taken as the photo block. Removing it from its
        // FlexboxLayout also drops it from the next submit and preview.
        ViewGroup dragView = (ViewGroup) targetView.getParent().getParent();
        FlexboxLayout parent = (FlexboxLayout) dragView.getParent();
        parent.removeView(dragView);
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

    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_info_desc:
                showInfoDialog();
                break;
            case R.id.uib_pre_image:
                pickPhoto(104);
                break;
            case R.id.uib_after_image:
                pickPhoto(105);
                break;
        }
        // After the fixed ids are handled, type checks cover added photo blocks. An
        // UploadImageBlock inside a FlexboxLayout, other than the two add-photo blocks, opens the
        // preview. An ImageView inside a ConstraintLayout is treated as a close icon.
        if (v.getId() != R.id.uib_pre_image && v.getId() != R.id.uib_after_image) {
            if (v instanceof UploadImageBlock && v.getParent() instanceof FlexboxLayout) {
                previewPhoto(v);
            }
        }
        if (v instanceof ImageView && v.getParent() instanceof ConstraintLayout) {
            removePhotoBlock(v);
        }
    };

    public final void submit() {
        // Child 0 of each evidence layout is skipped, so a count of 1 or less means no photo has
        // been added.
        if (preEvidenceLayout.getChildCount() <= 1) {
            showToast("请拍摄清洁前照片");
            return;
        }

        if (afterEvidenceLayout.getChildCount() <= 1) {
            showToast("请拍摄清洁后照片");
            return;
        }

        // Both path lists and both URL lists are rebuilt, so a retry after a failed upload starts
        // again from the first photo.
        prePicPaths.clear();
        prePicUrls.clear();
        for (int i = 1; i < preEvidenceLayout.getChildCount(); i++) {
            UploadImageBlock childView = (UploadImageBlock) preEvidenceLayout.getChildAt(i);
            String pic = childView.getPic();
            prePicPaths.add(pic);
        }
        afterPicPaths.clear();
        afterPicUrls.clear();
        for (int i=1; i< afterEvidenceLayout.getChildCount(); i++) {
            UploadImageBlock childView = (UploadImageBlock) afterEvidenceLayout.getChildAt(i);
            String pic = childView.getPic();
            afterPicPaths.add(pic);
        }
        // 先上传所有图片
        uploadNextPhoto();
    }

    /**
     * The next file is the path at the index equal to the number of URLs already received. With 2
     * before and 1 after photos the order is before[0], before[1], after[0], then submission.
     */
    public final void uploadNextPhoto() {
        if (prePicUrls.size() != prePicPaths.size()) {
            uploadStep = 0;
            String path = prePicPaths.get(prePicUrls.size());
            uploadPhoto(path);
            return;
        }
        if (afterPicUrls.size() != afterPicPaths.size()) {
            uploadStep = 1;
            String path = afterPicPaths.get(afterPicUrls.size());
            uploadPhoto(path);
            return;
        }
        showProgressDialog();
        viewModel.submitParking(carportNumber, streetId,
                remarkEdit.getText().toString(),
                joinPics(prePicUrls),
                joinPics(afterPicUrls), LocationService.placeName,
                LocationService.longitude,
                LocationService.latitude);
    }

    public final void pickPhoto(int request) {
        if (TextUtils.isEmpty(carportNumber)) {
            showToast("请先输入泊位号");
            return;
        }
        // The request code comes back in onActivityResult and selects the target layout there.
        ActivityLauncher.openCamera(this, request,
                createPhotoPath());
    }

    /**
     * Builds one list of before photos followed by after photos and finds the tapped block's
     * position in it. For an after photo at child i the index is (before child count − 1) + (i −
     * 1), so with 2 before photos (3 children), tapping the second after photo (i = 2) gives 3.
     */
    public final void previewPhoto(View view) {
        ArrayList<String> pathList = new ArrayList<>();
        int index = 0;
        for (int i = 1; i < preEvidenceLayout.getChildCount(); i++) {
            UploadImageBlock childView = (UploadImageBlock) preEvidenceLayout.getChildAt(i);
            pathList.add(childView.getPic());
            if (view.equals(childView)) {
                index = i - 1;
            }
        }

        for (int i = 1; i < afterEvidenceLayout.getChildCount(); i++) {
            UploadImageBlock childView = (UploadImageBlock) afterEvidenceLayout.getChildAt(i);
            pathList.add(childView.getPic());
            if (view.equals(childView)) {
                index = preEvidenceLayout.getChildCount() -1 + i - 1;
            }
        }

        if (pathList.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog dialog = PictureDialog.createDefault(this, pathList);
        if (pathList.size() > 0) {
            dialog.setCurrentIndex(index);
        }
        dialog.show();
    }

    public final void showInfoDialog() {
        // Created once and reused; its listener sends the entered number to checkCarport.
        if (infoDialog == null) {
            infoDialog = ParkingSpaceInputDialog.newInstance(this);
            infoDialog.setListener(dialogListener);
        }
        infoDialog.show();
    }

    public ParkingSpaceInputDialog.InputListener dialogListener = carportNumber -> {
        showProgressDialog();
        viewModel.checkCarport(carportNumber);
    };

    /**
     * An empty street name means the carport was not found. The labels reset, but the
     * carportNumber and streetId from an earlier check are kept. Otherwise both are replaced and
     * the dialog input is cleared.
     */
    public final void showCarport(CheckCarportResponse data) {
        if (TextUtils.isEmpty(data.getStreetName())) {
            showToast("泊位不存在，请重新输入");
            carportNumberBlock.setDesc("请输入泊位号");
            streetNameBlock.setDesc("");
        } else {
            streetId = data.getStreetId();
            carportNumber = data.getCarportNumber();
            infoDialog.clearInput();
            carportNumberBlock.setDesc(carportNumber);
            streetNameBlock.setDesc(data.getStreetName());
        }
    }

    /**
     * The result arrives on uploadResultLiveData, whose observer continues the chain.
     */
    public final void uploadPhoto(String path) {
        showProgressDialog();
        viewModel.uploadFile(streetId, path);
    }

    /**
     * Joins the items with commas and drops the trailing one, so [a, b] gives "a,b". A null or
     * empty list gives an empty string.
     */
    public final String joinPics(List<String> picList) {
        if (picList == null || picList.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String path : picList) {
            sb.append(path).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

}
