/*
 * Collects photos as evidence for an order, stamps each one with a watermark, uploads them one at
 * a time through SignViewModel and then submits the joined URLs as an irregular-parking report.
 * Each photo slot is a view inflated into evidenceLayout, and slot n is mirrored by the n-th of
 * the five path fields and the n-th of the five uploaded-URL fields; shifting and restoring keep
 * these fields in step with the children. Tapping an empty slot opens the camera with request code
 * 104 plus the slot index. The result is watermarked and shown in that slot, and a new empty slot
 * is appended while fewer than five exist. Submitting chains the uploads through the uploadResult
 * observer, which stores each URL and calls submit again until no upload is left.
 */
package net.valvoro.parking.pos.ui.parkingirregular;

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
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.parking.data.CarportInfo;
import app.launch.ActivityLauncher;
import app.dialog.PictureDialog;
import app.sign.vm.SignViewModel;
import app.sign.vm.SignViewModelFactory;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

public class ParkingIrregularActivity extends BaseActivity {
    public final static String TAG = "ParkingIrregularActivityTAG";
    /**
     * Slot index (0 to 4) of the upload in flight; submit sets it just before each upload, and the
     * uploadResult observer reads it to choose which URL field receives the result.
     */
    public int uploadIndex;
    public CommonTopbar topbar;
    public FlexboxLayout evidenceLayout;
    public Button submitButton;

    public SignViewModel viewModel;
    /**
     * Read from the launch intent in readIntent. orderId goes into the final submit, streetId into
     * each upload and parkingNumber into the watermark text.
     */
    public String orderId;
    public String streetId;
    public String parkingNumber;
    /**
     * Latest value published by getStatus; stampPhoto takes the plate number and colour from it
     * and falls back to 未知 text while it is still null.
     */
    public CarportInfo driverInfo;

    /*照片*/
    public String photoPath;
    /**
     * Watermarked file for each slot, where the n-th field belongs to child n of evidenceLayout; a
     * null path makes a tap on that slot open the camera instead of the preview.
     */
    public String firstPhotoPath;
    public String secondPhotoPath;
    public String thirdPhotoPath;
    public String fourthPhotoPath;
    public String fifthPhotoPath;
    /**
     * Server URL returned for each slot's upload. A set path with a null URL is what makes submit
     * upload that slot, and removePhoto clears both together so that a retaken photo is uploaded
     * again.
     */
    public String firstUploadedUrl;
    public String secondUploadedUrl;
    public String thirdUploadedUrl;
    public String fourthUploadedUrl;
    public String fifthUploadedUrl;

    /**
     * Passes the three string extras under the same keys that readIntent reads back.
     */
    public static void start(Context context, String orderId, String streetId, String parkingNumber) {
        Intent intent = new Intent(context, ParkingIrregularActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("streetId", streetId);
        intent.putExtra("parkingNumber", parkingNumber);
        context.startActivity(intent);
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {//设置标题栏监听器.
        @Override
        public void onLeftIconClick() {//左图标点击时，关闭返回。
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }
    };

    /**
     * Removes the whole slot that contains the tapped child from evidenceLayout, not just the
     * child itself.
     */
    public final void removeEvidenceItem(View ev_photo) {
        ViewGroup removeLayout = (ViewGroup) ev_photo.getParent();
        evidenceLayout.removeView(removeLayout);
    }

    // 启动相机拍照
    public final void capturePhoto(int code) {
        // The new path is also kept in the shared photoPath field, which onActivityResult reads
        // through stampPhoto; starting another capture overwrites it, so only one capture can be
        // pending at a time.
        String tempPath = createPhotoPath();
        ActivityLauncher.openCamera(this, code, tempPath);
    }

    // 增加一个拍照控件
    public final void addUploadSlot() {
        // The slot is inflated unattached and then added at the end. Both the slot and its third
        // child use slotClickListener, which sends a tap on the slot to handleSlotClick and a tap
        // on an ImageView child to removePhoto.
        ViewGroup uploadLayout = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.layout_upload_pic, evidenceLayout, false);
        uploadLayout.setOnClickListener(slotClickListener);
        uploadLayout.getChildAt(2).setOnClickListener(slotClickListener);
        evidenceLayout.addView(uploadLayout);
    }

    // 判断是否还有未拍照的控件
    public final boolean hasAnyPhoto() {
        // Child 0 of a slot is hidden once a photo is stamped or restored into the slot and shown
        // again when the slot is blanked, so this returns true as soon as any slot is still
        // waiting for a photo.
        for (int i = 0; i < evidenceLayout.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) evidenceLayout.getChildAt(i);
            View icon = view.getChildAt(0);
            if (icon.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    // 生成拍照路径
    public final String createPhotoPath() {
        // Stored in the field as well, because stampPhoto and onSaveInstanceState read it later.
        photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return photoPath;
    }

    // 拍照或预览
    public View.OnClickListener slotClickListener = view -> {
        // The three checks are independent: the submit button is neither a ConstraintLayout nor an
        // ImageView, a slot matches only the second check and the remove child matches only the
        // third.
        if (view.getId() == R.id.btn_submit) {//提交。
            submit();
        }
        if (view instanceof ConstraintLayout) {
            handleSlotClick(view);
        }
        if (view instanceof ImageView && view.getParent() instanceof ConstraintLayout) {
            removePhoto(view);
        }
    };

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        evidenceLayout = findViewById(R.id.ll_evidence);
        submitButton = findViewById(R.id.btn_submit);
        topbar.setListener(topbarListener);
        submitButton.setOnClickListener(slotClickListener);
        addUploadSlot();
    }

    public final void readIntent() {
        orderId = getIntent().getStringExtra("orderId");
        streetId = getIntent().getStringExtra("streetId");
        parkingNumber = getIntent().getStringExtra("parkingNumber");
    }

    public final void handleFirstSlotClick() {
        // Request codes 104 to 108 stand for slots 0 to 4, so onActivityResult knows which child
        // and field to fill; a slot that already has a photo opens the preview at its index
        // instead.
        if (null == firstPhotoPath) {
            capturePhoto(104);
        } else {
            showPreview(0);
        }
    }

    public final void handleSecondSlotClick() {
        if (null == secondPhotoPath) {
            capturePhoto(105);
        } else {
            showPreview(1);
        }
    }

    public final void handleThirdSlotClick() {
        if (null == thirdPhotoPath) {
            capturePhoto(106);
        } else {
            showPreview(2);
        }
    }

    public final void handleFourthSlotClick() {
        if (null == fourthPhotoPath) {
            capturePhoto(107);
        } else {
            showPreview(3);
        }
    }

    public final void handleFifthSlotClick() {
        if (null == fifthPhotoPath) {
            capturePhoto(108);
        } else {
            showPreview(4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged(TAG, "onActivityResult: " + photoPath);
        // Any result other than RESULT_OK, such as a cancelled camera, only dismisses the progress
        // dialog and leaves the slots and photoPath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                // A null path means stamping failed, so the slot stays empty and no new slot is
                // added. Nor is one added when five slots exist, e.g. when a blanked slot is
                // retaken.
                firstPhotoPath = stampPhoto((ConstraintLayout) evidenceLayout.getChildAt(0));
                if (null != firstPhotoPath && evidenceLayout.getChildCount() < 5) {
                    addUploadSlot();
                }
            } else if (requestCode == 105) {
                secondPhotoPath = stampPhoto((ConstraintLayout) evidenceLayout.getChildAt(1));
                if (null != secondPhotoPath && evidenceLayout.getChildCount() < 5) {
                    addUploadSlot();
                }
            } else if (requestCode == 106) {
                thirdPhotoPath = stampPhoto((ConstraintLayout) evidenceLayout.getChildAt(2));
                if (null != thirdPhotoPath && evidenceLayout.getChildCount() < 5) {
                    addUploadSlot();
                }
            } else if (requestCode == 107) {
                fourthPhotoPath = stampPhoto((ConstraintLayout) evidenceLayout.getChildAt(3));
                if (null != fourthPhotoPath && evidenceLayout.getChildCount() < 5) {
                    addUploadSlot();
                }
            } else if (requestCode == 108) {
                // This is the last slot, so no empty slot is appended after it.
                fifthPhotoPath = stampPhoto((ConstraintLayout) evidenceLayout.getChildAt(4));
            }
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_irregular);
        viewModel = new ViewModelProvider(this, new SignViewModelFactory()).get(SignViewModel.class);
        initView();
        // Restoring runs after initView has added the first slot and brings back photoPath, so a
        // camera result delivered after the activity is recreated still finds the captured file.
        if (savedInstanceState != null) {
            restoreSlots(savedInstanceState);
        }
        observeViewModel();
        readIntent();
    }

    // 逐张上传图片，全部上传后提交
    public final void submit() {
        // Each call uploads at most one photo: the first slot, in order, whose path is set but
        // whose URL is missing. With photos in slots 0 and 2, the calls go upload 0, upload 2,
        // then the final submit. A failed upload keeps the URLs already stored, so the next tap
        // resumes at the failed slot.
        if (!TextUtils.isEmpty(firstPhotoPath) && firstUploadedUrl == null) {
            showProgressDialog();
            uploadIndex = 0;
            uploadPhoto(firstPhotoPath);
            return;
        }
        if (!TextUtils.isEmpty(secondPhotoPath) && secondUploadedUrl == null) {
            showProgressDialog();
            uploadIndex = 1;
            uploadPhoto(secondPhotoPath);
            return;
        }
        if (!TextUtils.isEmpty(thirdPhotoPath) && thirdUploadedUrl == null) {
            showProgressDialog();
            uploadIndex = 2;
            uploadPhoto(thirdPhotoPath);
            return;
        }
        if (!TextUtils.isEmpty(fourthPhotoPath) && fourthUploadedUrl == null) {
            showProgressDialog();
            uploadIndex = 3;
            uploadPhoto(fourthPhotoPath);
            return;
        }
        if (!TextUtils.isEmpty(fifthPhotoPath) && fifthUploadedUrl == null) {
            showProgressDialog();
            uploadIndex = 4;
            uploadPhoto(fifthPhotoPath);
            return;
        }
        // Joins the uploaded URLs in slot order, skipping empty slots, and then drops the trailing
        // comma; for example, URLs A and C give "A,C," and then "A,C".
        StringBuffer uploadedUrl = new StringBuffer();
        if (null != firstUploadedUrl) {
            uploadedUrl.append(firstUploadedUrl);
            uploadedUrl.append(",");
        }
        if (null != secondUploadedUrl) {
            uploadedUrl.append(secondUploadedUrl);
            uploadedUrl.append(",");
        }
        if (null != thirdUploadedUrl) {
            uploadedUrl.append(thirdUploadedUrl);
            uploadedUrl.append(",");
        }
        if (null != fourthUploadedUrl) {
            uploadedUrl.append(fourthUploadedUrl);
            uploadedUrl.append(",");
        }
        if (null != fifthUploadedUrl) {
            uploadedUrl.append(fifthUploadedUrl);
            uploadedUrl.append(",");
        }
        if (uploadedUrl.length() > 0) {
            uploadedUrl.deleteCharAt(uploadedUrl.length() - 1);
            showProgressDialog();
            viewModel.submit(orderId, uploadedUrl.toString());
        } else {
            // Reached when no slot has a non-empty path, since every such path has been uploaded
            // by this point.
            showToast("请上传图片凭证");
        }
    }

    public final void observeViewModel() {
        // Kept only for the watermark; no view is updated from it.
        viewModel.getStatus().observe(this, carportInfo -> {
            driverInfo = carportInfo;
        });
        viewModel.uploadResult.observe(this, result -> {
            // A success code without data is handled as an error and stops the chain without
            // storing anything.
            if (result.code == 0) {
                if (null == result.data) {
                    dismissProgressDialog();
                    showToast("数据错误");
                    return;
                }
                if (uploadIndex == 0) {
                    firstUploadedUrl = result.data;
                } else if (uploadIndex == 1) {
                    secondUploadedUrl = result.data;
                } else if (uploadIndex == 2) {
                    thirdUploadedUrl = result.data;
                } else if (uploadIndex == 3) {
                    fourthUploadedUrl = result.data;
                } else if (uploadIndex == 4) {
                    fifthUploadedUrl = result.data;
                }
                // Re-entering submit either starts the next pending upload or, when none is left,
                // sends the joined URLs.
                submit();
            } else {
                dismissProgressDialog();
                showToast("图片上传失败:" + result.message);
            }
        });
        viewModel.submitResult.observe(this, result -> {
            // The dialog opened by submit is closed on either outcome; only success closes the
            // screen, so after a failure the photos and uploaded URLs remain for another try.
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("停车不规范提交成功");
                finish();
            } else {
                showToast("停车不规范提交失败:" + result.message);
            }
        });
    }

    public final void showPreview(int index) {
        // The dialog receives only the filled slots, so the requested slot's position is its rank
        // among them; for example, with slot 0 blanked and slots 1 to 4 filled, index 2 maps to
        // position 1.
        ArrayList<String> paths = new ArrayList<>();
        int showIndex = 0;
        if (null != firstPhotoPath) {
            paths.add(firstPhotoPath);
            if (index == 0) {
                showIndex = paths.size() - 1;
            }
        }
        if (null != secondPhotoPath) {
            paths.add(secondPhotoPath);
            if (index == 1) {
                showIndex = paths.size() - 1;
            }
        }
        if (null != thirdPhotoPath) {
            paths.add(thirdPhotoPath);
            if (index == 2) {
                showIndex = paths.size() - 1;
            }
        }
        if (null != fourthPhotoPath) {
            paths.add(fourthPhotoPath);
            if (index == 3) {
                showIndex = paths.size() - 1;
            }
        }
        if (null != fifthPhotoPath) {
            paths.add(fifthPhotoPath);
            if (index == 4) {
                showIndex = paths.size() - 1;
            }
        }
        if (paths.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog dialog = PictureDialog.createDefault(this, paths);
        if (paths.size() > 0) {
            dialog.setCurrentIndex(showIndex);
        }
        dialog.show();
    }

    public final void removePhoto(View view) {
        // The slot is found by comparing the tapped child's parent with each child; a parent that
        // matches none of the first four is taken as the fifth.
        if (view.getParent().equals(evidenceLayout.getChildAt(0))) {
            firstPhotoPath = null;
            firstUploadedUrl = null;
        } else if (view.getParent().equals(evidenceLayout.getChildAt(1))) {
            secondPhotoPath = null;
            secondUploadedUrl = null;
        } else if (view.getParent().equals(evidenceLayout.getChildAt(2))) {
            thirdPhotoPath = null;
            thirdUploadedUrl = null;
        } else if (view.getParent().equals(evidenceLayout.getChildAt(3))) {
            fourthPhotoPath = null;
            fourthUploadedUrl = null;
        } else {
            fifthPhotoPath = null;
            fifthUploadedUrl = null;
        }
        // This runs while the tapped slot still shows its photo, so only other slots are counted.
        // If another empty slot exists, this one is removed and later slots move down one place;
        // otherwise it is turned back into the empty slot, so one is always left to tap.
        if (hasAnyPhoto()) {
            // The index has to be read before the slot is removed, because after that it is no
            // longer a child; shifting then moves each later path and URL down one field so they
            // match the children that moved.
            int index = evidenceLayout.indexOfChild((View) view.getParent());
            removeEvidenceItem(view);
            shiftSlotsDown(index);
        } else {
            ConstraintLayout ev_photo = (ConstraintLayout) view.getParent();
            ev_photo.getChildAt(0).setVisibility(View.VISIBLE);
            ev_photo.getChildAt(1).setVisibility(View.GONE);
            ev_photo.getChildAt(2).setVisibility(View.GONE);
        }
    }

    public final void uploadPhoto(String firstPhotoPath) {
        // The parameter carries whichever slot's path submit chose, and it is sent together with
        // streetId.
        viewModel.upload(streetId, firstPhotoPath);
    }

    private void shiftSlotsDown(int index) {
        // Copies each entry from index+1 into index up to the fourth and clears the fifth; for
        // example, index 1 with paths A, null, C, D, null gives A, C, D, null, null.
        String[] paths = {firstPhotoPath, secondPhotoPath, thirdPhotoPath, fourthPhotoPath, fifthPhotoPath};
        String[] urls = {firstUploadedUrl, secondUploadedUrl, thirdUploadedUrl, fourthUploadedUrl, fifthUploadedUrl};
        for (int i = index; i < 4; i++) {
            paths[i] = paths[i + 1];
            urls[i] = urls[i + 1];
        }
        paths[4] = null;
        urls[4] = null;
        setSlots(paths, urls);
    }

    private void setSlots(String[] paths, String[] urls) {
        // Both arrays must hold at least five entries, in slot order.
        firstPhotoPath = paths[0];
        secondPhotoPath = paths[1];
        thirdPhotoPath = paths[2];
        fourthPhotoPath = paths[3];
        fifthPhotoPath = paths[4];
        firstUploadedUrl = urls[0];
        secondUploadedUrl = urls[1];
        thirdUploadedUrl = urls[2];
        fourthUploadedUrl = urls[3];
        fifthUploadedUrl = urls[4];
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        // The slot count is saved apart from the paths because empty slots are children too, and
        // restoreSlots rebuilds exactly that many.
        outState.putInt("slotCount", evidenceLayout.getChildCount());
        outState.putStringArray("slotPaths", new String[]{firstPhotoPath, secondPhotoPath, thirdPhotoPath, fourthPhotoPath, fifthPhotoPath});
        outState.putStringArray("slotUrls", new String[]{firstUploadedUrl, secondUploadedUrl, thirdUploadedUrl, fourthUploadedUrl, fifthUploadedUrl});
    }

    private void restoreSlots(Bundle state) {
        photoPath = state.getString("photoPath");
        String[] paths = state.getStringArray("slotPaths");
        String[] urls = state.getStringArray("slotUrls");
        // If either array is missing, only photoPath is restored and the single slot from initView
        // stays as it is.
        if (paths == null || urls == null) {
            return;
        }
        setSlots(paths, urls);
        // Slot 0 already exists from initView, so slots are added from the second onward. Each
        // filled slot is switched to its photo state and shows the bitmap decoded from the stamped
        // file.
        for (int i = 0; i < state.getInt("slotCount"); i++) {
            if (i > 0) {
                addUploadSlot();
            }
            if (paths[i] != null) {
                ConstraintLayout ev_photo = (ConstraintLayout) evidenceLayout.getChildAt(i);
                ev_photo.getChildAt(0).setVisibility(View.GONE);
                ev_photo.getChildAt(1).setVisibility(View.VISIBLE);
                ev_photo.getChildAt(2).setVisibility(View.VISIBLE);
                ((ImageView) ev_photo.getChildAt(1)).setImageBitmap(BitmapFactory.decodeFile(paths[i]));
            }
        }
    }

    public final void handleSlotClick(View view) {
        // Any view that is not one of the first four children is handled as the fifth slot.
        if (view.equals(evidenceLayout.getChildAt(0))) {
            handleFirstSlotClick();
        } else if (view.equals(evidenceLayout.getChildAt(1))) {
            handleSecondSlotClick();
        } else if (view.equals(evidenceLayout.getChildAt(2))) {
            handleThirdSlotClick();
        } else if (view.equals(evidenceLayout.getChildAt(3))) {
            handleFourthSlotClick();
        } else {
            handleFifthSlotClick();
        }
    }

    // 给照片加水印并保存，成功后显示在控件中
    public final String stampPhoto(ConstraintLayout ev_photo) {
        // Decodes the raw capture at photoPath, which must still hold the path set by the matching
        // capturePhoto call.
        Bitmap source = BitmapFactory.decodeFile(this.photoPath);
        String text;
        if (null == driverInfo) {
            text = String.format("%s##%s   未知（未知） 停车不规范", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber);
        } else {
            String plateNo = driverInfo.getPlateNumber();
            // Every character after the first becomes an asterisk, so the five-character plate
            // ABCDE is stamped as A****; a plate of one character or fewer is stamped unchanged.
            if (plateNo.length() > 1) {
                StringBuilder maskedPlateBuilder = new StringBuilder();
                maskedPlateBuilder.append(plateNo.charAt(0));
                for (int i = 1; i < plateNo.length(); i++) {
                    maskedPlateBuilder.append("*");
                }
                text = String.format("%s##%s   %s（%s） 停车不规范", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber, maskedPlateBuilder.toString(), driverInfo.getPlateColor());
            } else {
                text = String.format("%s##%s   %s（%s） 停车不规范", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber, plateNo, driverInfo.getPlateColor());
            }
        }
        Bitmap bitmap = WatermarkImage.drawWatermark(source, text, 45, Color.WHITE, 50f, 50f, true, true);
        // The stamped file is placed next to the raw one: everything from the character before the
        // first "jpg" onward is replaced, so x.jpg becomes x_finish.jpg.
        String finishPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
        boolean result = WatermarkImage.saveJpeg(bitmap, finishPath);
        // When the save fails, the raw capture is kept and the slot stays as it was; the caller
        // treats the null return as an empty slot.
        if (!result) {
            showToast("图片文件保存失败");
            return null;
        }
        // The raw capture is deleted only after the stamped copy has been saved; the slot then
        // hides its empty icon and shows the photo and its third child.
        WatermarkImage.deleteFile(this.photoPath);
        ev_photo.getChildAt(0).setVisibility(View.GONE);
        ev_photo.getChildAt(1).setVisibility(View.VISIBLE);
        ev_photo.getChildAt(2).setVisibility(View.VISIBLE);
        ImageView photo = (ImageView) ev_photo.getChildAt(1);
        photo.setImageBitmap(bitmap);
        return finishPath;
    }
}
