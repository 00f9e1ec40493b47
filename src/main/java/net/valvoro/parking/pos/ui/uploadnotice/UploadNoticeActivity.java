/*
 * Collects photos as evidence for a notice, uploads them one at a time, then saves the notice with
 * its order details and current location. start passes the order data as extras. onCreate wires
 * the views, the observers and then the extras. A camera capture is watermarked and added as an
 * evidence item. The upload button calls checkEvidence, and each successful upload result appends
 * its id and calls checkEvidence again until every photo has an id, then submitNotice runs.
 * evidenceIds stays aligned with the evidence views that follow the take-photo control.
 */
package net.valvoro.parking.pos.ui.uploadnotice;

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
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.launch.ActivityLauncher;
import app.dialog.PictureDialog;
import app.viewmodel.upload2.UploadViewModel;
import app.viewmodel.upload2.UploadViewModelFactory;
import g.a.a.a.g0.imageload.ImageLoader;
import app.util2.WatermarkImage;
import app.util2.TimeUtil;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.AppStorage;
import app.parking.data.CarportInfo;

import java.io.File;
import java.util.ArrayList;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;
import net.valvoro.parking.pos.ui.widget.InputInfoBlock;

/**
 * 上传通知单页面
 */
public class UploadNoticeActivity extends BaseActivity {
    /**
     * Child 0 is the take-photo control. Each later child is an inflated item whose child 1 image
     * holds the file path as its tag and whose child 2 is the remove icon.
     */
    public FlexboxLayout evidenceLayout;
    public LinearLayout takePic;
    public Button uploadBtn;
    public InfoBlock carport;
    public InfoBlock parkingLot;
    public InputInfoBlock carNumberInfoBlock;
    public CommonTopbar topbar;
    public String orderId;
    public String streetId;
    public String beginTime;
    public String endTime;
    public String parkingNumber;
    public String carNumber;
    public int plateColor;
    /**
     * Set before the camera opens and kept across recreation through the saved state, so
     * onActivityResult can still read it. After watermarking it is replaced by the new file path.
     */
    public String photoPath;
    public UploadViewModel viewModel;
    /**
     * The n-th id belongs to child n+1 of evidenceLayout; checkEvidence and removeEvidence both
     * rely on this order.
     */
    public StringBuffer evidenceIds = new StringBuffer();//证据id们
    /**
     * Null until the view model's report arrives; onActivityResult uses it for the watermark text.
     */
    public CarportInfo carportInfo;

    /**
     * 上传图片
     *
     * @param path 图片路径
     */

    public final void uploadPicture(String path) {
        // Returns before the progress dialog is shown, so nothing is sent for an empty path.
        if (TextUtils.isEmpty(path)) {
            showToast("请拍摄图片");
            return;
        }
        showProgressDialog();
        // The result comes back through uploadResult, whose observer records the id and calls
        // checkEvidence for the next photo.
        viewModel.uploadFile(path);
    }

    public final String createPhotoPath() {
        // Kept in the field as well as returned, because the camera writes to this path and
        // onActivityResult reads it back.
        photoPath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return photoPath;
    }


    /**
     * Must run after initView, since the info blocks written here are only assigned there.
     */
    public final void readExtras() {

        orderId = getIntent().getStringExtra("orderId");
        streetId = getIntent().getStringExtra("streetId");
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        parkingNumber = getIntent().getStringExtra("parkingNumber");
        String parkingLotName = getIntent().getStringExtra("parkingLot");
        carNumber = getIntent().getStringExtra("carNumber");
        // A missing color extra yields -1, which goes to the plate block and into the saved
        // notice.
        plateColor = getIntent().getIntExtra("plateColor", -1);
        carport.setDesc(parkingNumber);
        parkingLot.setDesc(parkingLotName);
        carNumberInfoBlock.setPlateColor(plateColor);
        carNumberInfoBlock.setDesc(carNumber);
    }

    //提交通知单
    public final void submitNotice() {
        showProgressDialog();
        // Location is read from LocationService's static fields at submit time, and the evidence
        // ids are sent as one comma-joined string.
        viewModel.saveNotice(orderId, streetId, beginTime, endTime, carNumber, plateColor, parkingNumber,
                evidenceIds.toString(), LocationService.placeName, LocationService.longitude, LocationService.latitude);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carport = findViewById(R.id.ib_carport_number);
        parkingLot = findViewById(R.id.ib_parking_lot);
        carNumberInfoBlock = findViewById(R.id.iib_car_number);
        evidenceLayout = findViewById(R.id.ll_evidence);
        takePic = findViewById(R.id.ll_take_pic);
        uploadBtn = findViewById(R.id.btn_upload);

        topbar.setListener(topbarListener);
        takePic.setOnClickListener(clickListener);
        uploadBtn.setOnClickListener(clickListener);

        carNumberInfoBlock.setClickable(false);
    }

    //观察ViewModel数据变化
    public final void observeViewModel() {
        viewModel.getReport().observe(this, info -> {
            this.carportInfo = info;
        });
        viewModel.uploadResult.observe(this, result -> {
            // A comma is added only between ids, so "" becomes "a" and then "a,b". checkEvidence
            // then uploads the next photo, or submits once all are done.
            if (result.code == 0) {//上传图片
                if (evidenceIds.length() == 0) {
                    evidenceIds.append(result.data);
                } else {
                    evidenceIds.append(",").append(result.data);
                }
                checkEvidence();
            } else {
                // A failure stops the chain. Stored ids stay, so the next tap on upload resumes at
                // the first photo without an id.
                dismissProgressDialog();
                showToast("图片上传失败:" + result.message);
            }
        });
        viewModel.saveResult.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("保存通知单成功");
                finish();
            } else {
                // The ids are kept, so a retry with every photo already uploaded goes straight to
                // submitNotice.
                showToast("保存通知单失败:" + result.message);
            }
        });
    }

    // 验证证据是否已上传完成
    public final void checkEvidence() {
        // With no photo, submitting is refused before any dialog is shown.
        if (evidenceLayout.getChildCount() == 1) { //只有拍摄控件
            showToast("请拍摄催缴通知单");
            return;
        }
        int evidences = evidenceLayout.getChildCount() - 1;
        // An empty buffer is not split, because "".split(",") gives one element and would count an
        // id that does not exist.
        int length = evidenceIds.length() == 0 ? 0 : evidenceIds.toString().split(",").length;
        if (evidences == length) {
            submitNotice();
        } else {
            // Example: three photos with ids "a,b" give length 2, so child 3, the third photo, is
            // uploaded next.
            int childBg = length + 1;
            ViewGroup group = (ViewGroup) evidenceLayout.getChildAt(childBg);
            // Child 1 of each evidence item is the image view carrying its file path as tag.
            String path = (String) group.getChildAt(1).getTag();
            if (path == null) {
                return;
            }
            uploadPicture(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged("DisposeExceptionActivityTAG", "onActivityResult: " + photoPath);
        // 100 is the request code clickListener passes to openCamera; a cancelled capture adds
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bitmap b = BitmapFactory.decodeFile(photoPath);
            String car_number = "";
            // Without carportInfo a fixed unknown label is used. Otherwise every character after
            // the first becomes *, so "ABC" of type T gives "A**（T）", and a one-character name is
            // kept as it is.
            if (carportInfo == null) {
                car_number = "未知（未知）";
            } else {
                car_number = carportInfo.getName();
                if (car_number.length() > 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(car_number.charAt(0));
                    for (int i = 1; i < car_number.length(); i++) {
                        sb.append("*");
                    }
                    car_number = sb.toString();
                    car_number = String.format("%s（%s）", car_number, carportInfo.getType());
                } else {
                    car_number = String.format("%s（%s）", car_number, carportInfo.getType());
                }
            }
            String str = String.format("%s##%s   %s 上传通知单", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), parkingNumber, car_number);
            b = WatermarkImage.drawWatermark(b, str, 45, Color.WHITE, 50.0f, 50.0f, true, true);
            // The name is cut just before "jpg", so "/d/x.jpg" becomes "/d/x_finish.jpg".
            String photoPathWatermark = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
            boolean suc = WatermarkImage.saveJpeg(b, photoPathWatermark);
            // If saving fails, the original capture stays and no evidence is added.
            if (!suc) {
                showToast("图片文件保存失败");
                return;
            }
            // The unmarked capture is deleted only after the watermarked copy was saved.
            WatermarkImage.deleteFile(photoPath);
            photoPath = photoPathWatermark;
            addEvidence(photoPathWatermark);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_notice);
        UploadViewModelFactory factory = new UploadViewModelFactory();
        // Created before observeViewModel and the click handlers, which both use it.
        viewModel = new ViewModelProvider(this, factory).get(UploadViewModel.class);
        initView();
        observeViewModel();
        readExtras();
        // Restores the capture path if the activity was recreated while the camera was open, so
        // the pending result still finds the file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }


    public final void showImages(View image) {
        ImageView imageView;
        ArrayList<String> pictures = new ArrayList<>();
        int position = 0;
        //获取当前点击的图片位置,和要显示的所有图片
        for (int i = 1; i < evidenceLayout.getChildCount(); i++) {
            imageView = (ImageView) ((ViewGroup) evidenceLayout.getChildAt(i)).getChildAt(1);
            pictures.add((String) imageView.getTag());
            if (image.equals(imageView)) {
                position = i;
            }
        }
        if (pictures.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        PictureDialog dialog = PictureDialog.createDefault(this, pictures);
        dialog.setCurrentIndex(position - 1);
        dialog.show();
    }

    public final void removeEvidence(View imageView) {
        ViewGroup parent = (ViewGroup) imageView.getParent();
        // The layout index minus one gives the id slot, because the take-photo control sits at
        // index 0.
        int index = evidenceLayout.indexOfChild(parent) - 1;
        String[] ids = evidenceIds.length() == 0 ? new String[0] : evidenceIds.toString().split(",");
        // A photo that has not been uploaded yet has no id slot, so the ids stay as they are and
        // only its view is removed.
        if (index >= 0 && index < ids.length) {
            // Rebuilds the list without that slot, so "a,b,c" with index 1 becomes "a,c". This
            // keeps later ids aligned with the shifted views.
            evidenceIds.setLength(0);
            for (int i = 0; i < ids.length; i++) {
                if (i == index) {
                    continue;
                }
                if (evidenceIds.length() > 0) {
                    evidenceIds.append(",");
                }
                evidenceIds.append(ids[i]);
            }
        }
        evidenceLayout.removeView(parent);
    }

    //添加证据图片
    public final void addEvidence(String evidencePath) {
        // Inflated with attachToRoot false and then added at the end, so the new item's index
        // matches the next id slot.
        View child = LayoutInflater.from(this).inflate(R.layout.layout_upload_pic, evidenceLayout, false);
        ViewGroup cp = (ViewGroup) child;
        ImageLoader.loadFileWithPlaceholder(this, (ImageView) cp.getChildAt(1), new File(evidencePath), R.drawable.default_pic_icon);
        (cp.getChildAt(0)).setVisibility(View.GONE);
        (cp.getChildAt(1)).setVisibility(View.VISIBLE);
        (cp.getChildAt(1)).setOnClickListener(clickListener);
        (cp.getChildAt(1)).setTag(evidencePath);
        (cp.getChildAt(2)).setVisibility(View.VISIBLE);
        (cp.getChildAt(2)).setOnClickListener(clickListener);
        evidenceLayout.addView(child);
    }

    /**
     * Only the left icon acts: it closes the page.
     */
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
        }

        @Override
        public void onRightIconClick() {
        }
    };
    /**
     * Shared by the take-photo control, the upload button, and every evidence image and remove
     * icon.
     */
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.ll_take_pic:
                ActivityLauncher.openCamera(this, 100, createPhotoPath());
                break;
            case R.id.btn_upload:
                checkEvidence();
                break;
            default:
                break;
        }
        // Evidence views fall through the switch to this check. A tagged image opens the viewer,
        // and an untagged image view deletes its item.
        if (view instanceof ImageView && view.getParent() instanceof ConstraintLayout) { //是图片需要查看大图，如果是小图标需要删除照片
            if (view.getTag() == null) {
                removeEvidence(view);
            } else {
                showImages(view);
            }
        }
    };


    /**
     * The extra keys match those read in readExtras, and color is stored under plateColor.
     */
    public static void start(Context context, String orderId, String streetId, String beginTime, String endTime,
                             String parkingNumber, String parkingLot, String carNumber, int color) {
        Intent intent = new Intent(context, UploadNoticeActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("streetId", streetId);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("parkingNumber", parkingNumber);
        intent.putExtra("parkingLot", parkingLot);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("plateColor", color);
        context.startActivity(intent);
    }
}
