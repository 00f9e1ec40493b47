/*
 * Shows one arrear notice (vehicle, amount, phone numbers) and up to three evidence sections: SMS
 * screenshots, receipt photos and call recordings. In entry mode it lets the user add or remove
 * files in each section. onCreate builds the views, subscribes to the view model's four result
 * streams and requests the detail, which showDetail then renders. Adding runs picker →
 * onActivityResult saves a processed copy → uploadCurrentFile → uploadResults → submitFiles →
 * messageResults adds a block; deleting runs close button → submitFiles → messageResults removes
 * clickedView. The shared field uploadType picks the section for every one of these steps, so it
 * must be set before each call and still match when the asynchronous results arrive.
 */
package net.valvoro.parking.pos.ui.arrearnoticedetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.data.Picture;
import app.launch.ActivityLauncher;
import app.ui.arrears.ArrearNoticeViewModel;
import app.ui.arrears.ArrearNoticeViewModelFactory;
import app.dialog.PictureDialog;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.WatermarkImage;
import app.parking.util.DensityUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.ArrearNoticeDetailResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.PhoneEyeBlock;
import net.valvoro.parking.pos.ui.widget.UploadAudioBlock;
import net.valvoro.parking.pos.ui.widget.UploadImageBlock;

/**
 * 催缴资料录入界面
 */
public class ArrearNoticeDetailActivity extends BaseActivity {

    public CommonTopbar topbar;
    public View vColor;
    public TextView tvCarNumber;
    public TextView tvUnpaid;
    public TextView tvCarportNumber;
    public TextView tvCarInTime;
    public TextView tvNameDesc;
    public FlexboxLayout fblBindPhoneNumber;       //绑定电话显示view
    public FlexboxLayout fblPayPhoneNumber;        //缴费电话显示view
    public PhoneEyeBlock pebUploadPhone;
    public TextView tvArrearSmsPic;            //短信催缴截图上传显示段落
    public ImageView ivUploadSmsPic;
    public ImageView ivMoreSms;
    public ImageView ivDeleteSmsPic;
    public FlexboxLayout fblArrearSmsPic;
    public TextView tvArrearInvoicePic;          //小票催缴照片上传显示段落
    public ImageView ivUploadInvoicePic;
    public ImageView ivMoreInvoice;
    public ImageView ivDeleteInvoicePic;
    public FlexboxLayout fblArrearInvoicePic;
    public TextView tvArrearAudioPic;            //电话催缴录音上传显示段落
    public ImageView ivUploadAudioPic;
    public ImageView ivMoreAudio;
    public ImageView ivDeleteAudioPic;
    public FlexboxLayout fblArrearAudioPic;

    /**
     * Built lazily on first use and reused for both image sections; openCamera and openGallery
     * dismiss it before launching their pickers.
     */
    public AlertDialog selectTypeDialog;

    public ArrearNoticeViewModel viewModel;

    /**
     * Every PhoneEyeBlock whose eye icon is wired up, rebuilt in showDetail; the eye handler in
     * clickListener walks this list so that showing one number hides all the others.
     */
    public List<PhoneEyeBlock> phoneEyeBlocks = new ArrayList<>();

    public String arrearId;                   //催缴id
    public boolean isFinish;                 //isFinish
    /**
     * One of "uploadSms", "uploadInvoice" or "uploadAudio"; currentLayout, getRangeKey,
     * updateArrearStatus and toggleDropDown each map it to a section, and any value other than the
     * first two is treated as audio.
     */
    public String uploadType = "uploadSms";     //标识： 哪一个段落上传数据
    /**
     * Set by createPhotoPath each time a picker opens; onActivityResult derives the processed file
     * name from it and then deletes it, for all three request codes, including audio.
     */
    public String photoPath;                   //照相时文件路径
    /**
     * Read by uploadCurrentFile, and read again in messageResults to give a newly added audio
     * block its local source.
     */
    public String processedFilePath;                   //拍照/录音处理后文件路径
    /**
     * Block a close or play tap came from; messageResults removes it after a delete and
     * fileResults plays into it after a download, so a second tap before the reply changes the
     * target.
     */
    public View clickedView;                     //点击删除的view
    /**
     * Upload response kept between uploadResults and messageResults; its urls and url build the
     * new image block once the file is linked.
     */
    public Picture uploadedPicture;
    /**
     * Only the left icon acts, closing the screen; the other three callbacks do nothing.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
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
     * 进入详情、录入界面
     *
     * @param isFinish  true：详情  false：录入
     */
    public static void start(Context context, String id, boolean isFinish) {
        // The extra keys "id" and "isFinish" must match the ones read back in readIntentExtras.
        Intent starter = new Intent(context, ArrearNoticeDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("isFinish", isFinish);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrear_notice_detail);
        viewModel = new ViewModelProvider(this, new ArrearNoticeViewModelFactory()).get(ArrearNoticeViewModel.class);
        // Views are looked up before observers are attached because the observers write into them,
        // and the intent is read before loadDetail because the request needs arrearId.
        initView();
        observeViewModel();
        readIntentExtras();
        viewModel.loadDetail(arrearId);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        vColor = findViewById(R.id.v_color);
        tvCarNumber = findViewById(R.id.tv_car_number);
        tvUnpaid = findViewById(R.id.tv_unpaid);
        tvCarportNumber = findViewById(R.id.tv_carport_number);
        tvCarInTime = findViewById(R.id.tv_car_in_time);
        tvNameDesc = findViewById(R.id.tv_name_desc);
        fblBindPhoneNumber = findViewById(R.id.fbl_bind_phone_number);
        fblPayPhoneNumber = findViewById(R.id.fbl_pay_phone_number);
        pebUploadPhone = findViewById(R.id.peb_upload_phone);

        tvArrearSmsPic = findViewById(R.id.tv_arrear_sms_pic);
        ivUploadSmsPic = findViewById(R.id.iv_upload_sms_pic);
        ivMoreSms = findViewById(R.id.iv_more_sms);
        ivDeleteSmsPic = findViewById(R.id.iv_delete_sms_pic);
        fblArrearSmsPic = findViewById(R.id.fbl_arrear_sms_pic);

        tvArrearInvoicePic = findViewById(R.id.tv_arrear_invoice_pic);
        ivUploadInvoicePic = findViewById(R.id.iv_upload_invoice_pic);
        ivMoreInvoice = findViewById(R.id.iv_more_invoice);
        ivDeleteInvoicePic = findViewById(R.id.iv_delete_invoice_pic);
        fblArrearInvoicePic = findViewById(R.id.fbl_arrear_invoice_pic);

        tvArrearAudioPic = findViewById(R.id.tv_arrear_audio_pic);
        ivUploadAudioPic = findViewById(R.id.iv_upload_audio_pic);
        ivMoreAudio = findViewById(R.id.iv_more_audio);
        ivDeleteAudioPic = findViewById(R.id.iv_delete_audio_pic);
        fblArrearAudioPic = findViewById(R.id.fbl_arrear_audio_pic);

        // One shared clickListener serves every tap on this screen and tells them apart by view
        // id.
        topbar.setListener(topbarListener);

        ivUploadSmsPic.setOnClickListener(clickListener);
        ivMoreSms.setOnClickListener(clickListener);
        ivDeleteSmsPic.setOnClickListener(clickListener);
        ivUploadInvoicePic.setOnClickListener(clickListener);
        ivMoreInvoice.setOnClickListener(clickListener);
        ivDeleteInvoicePic.setOnClickListener(clickListener);
        ivUploadAudioPic.setOnClickListener(clickListener);
        ivMoreAudio.setOnClickListener(clickListener);
        ivDeleteAudioPic.setOnClickListener(clickListener);
    }

    public final void readIntentExtras() {
        arrearId = getIntent().getStringExtra("id");
        // A missing extra defaults to false, which means entry mode.
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        topbar.setTitle(isFinish ? "催缴告知资料详情" : "催缴告知资料录入");
    }

    /**
     * Fixed section icons are dispatched by the switch, which first sets uploadType so the called
     * method works on that section. Blocks created at runtime reuse the same child ids, so the
     * checks after the switch identify them by id plus the type of the grandparent view.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_upload_sms_pic:             //短信催缴段落添加图片
                uploadType = "uploadSms";
                showUploadTypeDialog();
                break;
            case R.id.iv_more_sms:                   //短信催缴段落展开/折叠
                uploadType = "uploadSms";
                toggleDropDown();
                break;
            case R.id.iv_delete_sms_pic:             //短信催缴段落显示删除
                uploadType = "uploadSms";
                clearUploadedBlocks();
                break;

            case R.id.iv_upload_invoice_pic:         //小票催缴段落添加图片
                uploadType = "uploadInvoice";
                showUploadTypeDialog();
                break;
            case R.id.iv_more_invoice:             //小票催缴段落展开/折叠
                uploadType = "uploadInvoice";
                toggleDropDown();
                break;
            case R.id.iv_delete_invoice_pic:       //小票催缴段落显示删除
                uploadType = "uploadInvoice";
                clearUploadedBlocks();
                break;

            case R.id.iv_upload_audio_pic:           //电话催缴段落添加音频
                uploadType = "uploadAudio";
                openAudioPicker();
                break;
            case R.id.iv_more_audio:             //电话催缴段落展开/折叠
                uploadType = "uploadAudio";
                toggleDropDown();
                break;
            case R.id.iv_delete_audio_pic:       //电话催缴段落显示删除
                uploadType = "uploadAudio";
                clearUploadedBlocks();
                break;

            // These two ids come from the select-type dialog layout; uploadType keeps the value
            // set by the add icon that opened the dialog.
            case R.id.tv_select_camera:
                openCamera();
                break;
            case R.id.tv_select_photo:
                openGallery();
                break;
            default:
                break;
        }

        //添加的图片关闭按钮
        if ((v.getId() == R.id.iv_take_pic_close) && v.getParent().getParent() instanceof UploadImageBlock) {
            // The tapped close icon sits two levels inside the block, so the grandparent is the
            // image block to delete.
            clickedView = (View) v.getParent().getParent();
            // The section follows from which flex layout holds the block, so the delete uses the
            // right range key even if uploadType was left on another section; any parent other
            // than the SMS layout counts as the receipt section.
            uploadType = clickedView.getParent() == fblArrearSmsPic ? "uploadSms" : "uploadInvoice";
            // The block's tag holds its file id; isAdd false makes submitFiles rebuild the id list
            // without clickedView.
            submitFiles((String) clickedView.getTag(), false);
        }
        //点击预览图片
        if ((v.getId() == R.id.iv_pic) && v.getParent().getParent() instanceof UploadImageBlock) {
            showPicturePreview(v);
        }
        //录音资料的关闭按钮
        if ((v.getId() == R.id.iv_take_pic_close) && v.getParent().getParent() instanceof UploadAudioBlock) {
            clickedView = (View) v.getParent().getParent();
            uploadType = "uploadAudio";
            submitFiles((String) clickedView.getTag(), false);
        }
        //点击播放录音资料
        if ((v.getId() == R.id.iv_audio) && v.getParent().getParent() instanceof UploadAudioBlock) {
            clickedView = (View) v.getParent().getParent();
            // getAudio returns the block's current source; for a source starting with "http"
            // playAudio downloads it first and plays it later through fileResults.
            playAudio(((UploadAudioBlock) clickedView).getAudio());
        }

        //绑定电话、缴费电话处，点击眼睛显示/隐藏电话号码
        if ((v instanceof ImageView) && v.getParent().getParent() instanceof PhoneEyeBlock) {
            // If the tapped number is shown it is only hidden; otherwise every block in
            // phoneEyeBlocks is hidden except the tapped one, which is shown.
            if (((PhoneEyeBlock) v.getParent().getParent()).isPhoneShown()) {
                ((PhoneEyeBlock) v.getParent().getParent()).setIsShowPhone(false);
            } else {
                for (PhoneEyeBlock phoneEyeBlock : phoneEyeBlocks) {
                    phoneEyeBlock.setIsShowPhone(v.getParent().getParent().equals(phoneEyeBlock));
                }
            }
        }
    };

    /**
     * 绑定电话、缴费电话处，点击眼睛显示/隐藏电话号码
     */
    public final void bindEyeClickListeners() {
        // Nothing to wire up when no phone blocks were built.
        if (phoneEyeBlocks.size() == 0) {
            return;
        }
        for (PhoneEyeBlock phoneEyeBlock : phoneEyeBlocks) {
            phoneEyeBlock.getIvEye().setOnClickListener(clickListener);
        }
    }

    /**
     * 选取拍照/相册   对话框
     */
    public final void showUploadTypeDialog() {
        // At most five files per section, counted from the current section's children, so
        // uploadType must already point at that section.
        if (currentLayout().getChildCount() == 5) {
            showToast("已超出数量");
            return;
        }
        if (null == selectTypeDialog) {
            View dialogSelectTypeView = LayoutInflater.from(this).inflate(R.layout.dialog_select_upload_type, null);
            dialogSelectTypeView.findViewById(R.id.tv_select_photo).setOnClickListener(clickListener);
            dialogSelectTypeView.findViewById(R.id.tv_select_camera).setOnClickListener(clickListener);
            selectTypeDialog = new AlertDialog.Builder(this)
                    .setView(dialogSelectTypeView)
                    .create();
        }
        selectTypeDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing; photoPath keeps its value until the next picker
        // opens.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 100 is the camera, opened by openCamera with photoPath as the output file.
        if (requestCode == 100) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            // Example: photoPath ".../car/123.jpg" has "jpg" at the extension, minus one drops the
            // dot, giving ".../car/123_finish.jpg". The cut is made at the first "jpg" anywhere in
            // the path.
            String filePath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";//图片路径
            // Writes the decoded bitmap to the new path; on false the method stops before upload
            // and the original file is kept.
            boolean saveSuc = WatermarkImage.saveJpeg(bitmap, filePath);//处理图片并保存
            if (!saveSuc) {
                showToast("图片文件保存失败");
                return;
            }
            // The original is deleted only after the processed copy was saved.
            WatermarkImage.deleteFile(photoPath);//保存处理后的图片文件后，删除原图文件
            processedFilePath = filePath;
            uploadCurrentFile();

        } else if (requestCode == 101) {
            try {
                //从相册中
                InputStream imageStream = getContentResolver().openInputStream(data.getData());
                Bitmap srcBmp = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                String filePath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";//图片路径
                boolean saveSuc = WatermarkImage.saveJpeg(srcBmp, filePath);//处理图片并保存
                if (!saveSuc) {
                    showToast("图片文件保存失败");
                    return;
                }
                WatermarkImage.deleteFile(photoPath);//保存处理后的图片文件后，删除原图文件
                processedFilePath = filePath;
                uploadCurrentFile();
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else if (requestCode == 102) {         //选择录音
            // Code 102 is the audio picker; the same naming rule as for images is used, but with
            // an .mp3 ending.
            String filePath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.mp3";

            FileOutputStream fos = null;
            InputStream is = null;
            try {
                File audio = new File(filePath);
                // deleteOnExit only registers the copy for deletion when the VM exits, so the file
                // stays available for upload and later playback.
                audio.deleteOnExit();
                fos = new FileOutputStream(audio);
                is = this.getContentResolver().openInputStream(data.getData());
                // Copies the picked audio in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                showToast("音频文件保存失败");
                // After a failure the finally block still closes both streams, and the return
                // skips the upload.
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // photoPath here is only the placeholder created by openAudioPicker, so it is removed
            // once the copy exists.
            WatermarkImage.deleteFile(photoPath);
            processedFilePath = filePath;
            uploadCurrentFile();
        }
    }

    /**
     * 打开相机
     */
    public final void openCamera() {
        // The dialog is closed first so it is not left over the camera screen.
        selectTypeDialog.dismiss();
        showToast("打开相机...");
        ActivityLauncher.openSignCamera(this, 100, createPhotoPath());
    }

    /**
     * The keys returned here are the same ones showDetail looks for in the response's range.
     */
    public final String getRangeKey() {
        if (uploadType.equals("uploadSms")) {             //短信截屏段落
            return "smsPic";
        } else if (uploadType.equals("uploadInvoice")) {    //小票截屏段落
            return "printPic";
        } else {
            return "phoneAudio";                 //录音
        }
    }

    /**
     * 照片路径
     */
    public final String createPhotoPath() {
        // A fresh path is created for every picker launch and kept in photoPath for
        // onActivityResult.
        photoPath = FileUtils.createFilePath(AppStorage.getCarDir());
        return photoPath;
    }

    /**
     * 打开系统相册
     */
    public final void openGallery() {
        selectTypeDialog.dismiss();
        showToast("打开相册...");
        DeviceUtils.pickImage(this, 101, createPhotoPath());
    }

    /**
     * 打开系统自带的录音工具
     */
    public final void openAudioPicker() {
        showToast("打开音频...");
        // The audio path shows no dialog and does not check the five-file limit used for images.
        DeviceUtils.pickAudio(this, 102, createPhotoPath());
    }

    /**
     * 点击某个图片预览
     */
    public final void showPicturePreview(View v) {
        // The preview list holds SMS pictures first and receipt pictures after them, each
        // identified by the small-picture URL stored in iv_pic's tag. A receipt picture's index is
        // offset by the SMS count. Example: with two SMS images, a tap on the second receipt image
        // gives index 2 + 1 = 3.
        int currentPicturePosition = 0;
        ArrayList<String> pictureUrls = new ArrayList<>();
        for (int i = 0; i < fblArrearSmsPic.getChildCount(); i++) {
            UploadImageBlock uploadImageBlock = (UploadImageBlock) fblArrearSmsPic.getChildAt(i);
            pictureUrls.add((String) uploadImageBlock.getIvPic().getTag());
            if (uploadImageBlock.getIvPic().equals(v)) {
                currentPicturePosition = i;
            }
        }

        for (int i = 0; i < fblArrearInvoicePic.getChildCount(); i++) {
            UploadImageBlock uploadImageBlock = (UploadImageBlock) fblArrearInvoicePic.getChildAt(i);
            pictureUrls.add((String) uploadImageBlock.getIvPic().getTag());
            if (uploadImageBlock.getIvPic().equals(v)) {
                currentPicturePosition = fblArrearSmsPic.getChildCount() + i;
            }
        }

        PictureDialog pictureDialog = PictureDialog.create(this, pictureUrls, true);
        // The index is set only when there is something to show.
        if (pictureUrls.size() > 0) {
            pictureDialog.setCurrentIndex(currentPicturePosition);
        }
        pictureDialog.show();
    }

    /**
     * 展示数据
     */
    public final void showDetail(ArrearNoticeDetailResponse data) {
        // A null body leaves the screen as it is.
        if (null == data) {
            return;
        }
        vColor.setBackgroundResource(StringUtils.plateColorDrawable(data.getPlateColor()));
        tvCarNumber.setText(data.getPlateNumber());
        tvUnpaid.setText(String.format(Locale.CHINA, "欠费：%s", nonNullText(data.getMoney())));

        // Detail mode reuses the two rows for completion time and last editor; entry mode shows
        // the parking space code and the entry time instead.
        if (isFinish) {                   //详情
            tvCarportNumber.setText(String.format(Locale.CHINA, "补齐时间：%s", nonNullText(data.getLogTime())));
            tvCarInTime.setText(String.format(Locale.CHINA, "最后录入资料人员：%s", nonNullText(data.getPosUserName())));
        } else {
            tvCarportNumber.setText(data.getParkplaceCode());
            tvCarInTime.setText(String.format(Locale.CHINA, "驶入时间：%s", nonNullText(data.getBeginTime())));
        }
        tvNameDesc.setText(nonNullText(data.getNotifyName()));

        //绑定电话、缴费电话、上传录音电话显示
        phoneEyeBlocks.clear();
        // The list was cleared just above, so blocks from an earlier load are dropped; each bound
        // phone block is added here, the upload phone is added last, and the eye listeners are
        // attached only after the list is complete.
        bindPhoneNumbers(fblBindPhoneNumber, data.getBindPhone());
        bindPhoneNumbers(fblPayPhoneNumber, data.getPayPhone());
        pebUploadPhone.setVisibility(View.VISIBLE);
        pebUploadPhone.setIsShowPhone(false);
        pebUploadPhone.setPhone(data.getUploadPhone());

        phoneEyeBlocks.add(pebUploadPhone);
        bindEyeClickListeners();

        //短信催缴截图上传显示段落
        if (data.getRange().contains("smsPic")) {
            ((ViewGroup) tvArrearSmsPic.getParent()).setVisibility(View.VISIBLE);
            // Detail mode hides the add and delete icons, but the expand icon stays usable.
            ivUploadSmsPic.setVisibility(isFinish ? View.GONE : View.VISIBLE);
            ivDeleteSmsPic.setVisibility(isFinish ? View.GONE : View.VISIBLE);
            // The initial status comes from the server's count; later changes come from
            // updateArrearStatus, which uses the block count instead.
            setStatusLabel(data.getSmsPicNum() > 0, "短信催缴截图", tvArrearSmsPic); //状态
            if (data.getSmsPicList() != null && data.getSmsPicList().size() > 0) {
                // uploadType is set before adding, so addImageBlock's currentLayout and status
                // update hit this section; because the sections run in order, uploadType ends on
                // the last section that had entries.
                uploadType = "uploadSms";
                for (ArrearNoticeDetailResponse.PicListBean picListBean : data.getSmsPicList()) {
                    addImageBlock(picListBean.getUrls(), picListBean.getId(), picListBean.getUrl());
                }
                // Flips this section's expand state once its blocks are in place; see
                // toggleDropDown for how the state is read from the icon's tag.
                toggleDropDown();
            }
        } else {
            ((ViewGroup) tvArrearSmsPic.getParent()).setVisibility(View.GONE);
        }

        //小票催缴照片上传显示段落
        if (data.getRange().contains("printPic")) {
            ((ViewGroup) tvArrearInvoicePic.getParent()).setVisibility(View.VISIBLE);
            ivUploadInvoicePic.setVisibility(isFinish ? View.GONE : View.VISIBLE);
            ivDeleteInvoicePic.setVisibility(isFinish ? View.GONE : View.VISIBLE);
            setStatusLabel(data.getPrintPicNum() > 0, "小票催缴照片", tvArrearInvoicePic); //状态
            if (data.getPrintPicList() != null && data.getPrintPicList().size() > 0) {
                uploadType = "uploadInvoice";
                for (ArrearNoticeDetailResponse.PicListBean picListBean : data.getPrintPicList()) {
                    addImageBlock(picListBean.getUrls(), picListBean.getId(), picListBean.getUrl());
                }
                toggleDropDown();
            }
        } else {
            ((ViewGroup) tvArrearInvoicePic.getParent()).setVisibility(View.GONE);
        }

        //电话催缴录音上传显示段落
        if (data.getRange().contains("phoneAudio")) {
            ((ViewGroup) tvArrearAudioPic.getParent()).setVisibility(View.VISIBLE);
            ivUploadAudioPic.setVisibility(isFinish ? View.GONE : View.VISIBLE);
            ivDeleteAudioPic.setVisibility(isFinish ? View.GONE : View.VISIBLE);
            setStatusLabel(data.getPhoneAudioNum() > 0, "电话催缴录音", tvArrearAudioPic); //状态
            if (data.getPhoneAudioList() != null && data.getPhoneAudioList().size() > 0) {
                uploadType = "uploadAudio";
                for (ArrearNoticeDetailResponse.PicListBean picListBean : data.getPhoneAudioList()) {
                    // Server entries get showClose false and a remote source, so tapping play
                    // downloads the file first.
                    addAudioBlock(picListBean.getUrls(), picListBean.getId(), false);
                }
                toggleDropDown();
            }
        } else {
            ((ViewGroup) tvArrearAudioPic.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 根据段落不同来展开/折叠数据
     */
    public final void toggleDropDown() {
        // The expand icon's tag holds the state: "up" means collapsed, so a tag of "up" expands
        // the list and sets "down", and any other tag, including none, collapses it and sets "up".
        if ("uploadSms".equals(uploadType)) {   //短信
            if ("up".equals(ivMoreSms.getTag())) {
                ivMoreSms.setImageResource(R.drawable.drop_down_icon);
                ivMoreSms.setTag("down");
                fblArrearSmsPic.setVisibility(View.VISIBLE);
            } else {
                ivMoreSms.setImageResource(R.drawable.drop_up_icon);
                ivMoreSms.setTag("up");
                fblArrearSmsPic.setVisibility(View.GONE);
            }

        } else if ("uploadInvoice".equals(uploadType)) {               //小票
            if ("up".equals(ivMoreInvoice.getTag())) {
                ivMoreInvoice.setImageResource(R.drawable.drop_down_icon);
                ivMoreInvoice.setTag("down");
                fblArrearInvoicePic.setVisibility(View.VISIBLE);
            } else {
                ivMoreInvoice.setImageResource(R.drawable.drop_up_icon);
                ivMoreInvoice.setTag("up");
                fblArrearInvoicePic.setVisibility(View.GONE);
            }
        } else {                                              //电话
            if ("up".equals(ivMoreAudio.getTag())) {
                ivMoreAudio.setImageResource(R.drawable.drop_down_icon);
                ivMoreAudio.setTag("down");
                fblArrearAudioPic.setVisibility(View.VISIBLE);
            } else {
                ivMoreAudio.setImageResource(R.drawable.drop_up_icon);
                ivMoreAudio.setTag("up");
                fblArrearAudioPic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置催缴上传状态
     */
    public final void setStatusLabel(boolean isUploaded, String typeText, TextView view) {
        // Example: "短信催缴截图" is six characters, and with "（" the status word "已上传" or "未上传"
        // occupies indices 7 to 9, which the span from 7 to 10 colors green or orange. All three
        // section labels passed in are six characters long.
        String str = typeText + "（" + (isUploaded ? "已上传" : "未上传") + "）：";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(isUploaded ? R.color.color_19b955 : R.color.color_ff570c)),
                7, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * viewmodel里面的网络请求结果成功/失败的通用处理
     */
    public final void observeViewModel() {
        // Code 0 means success for each of the four streams observed here.
        viewModel.detailResults.observe(this, resultBean -> {
            if (0 == resultBean.code) {
                showDetail(resultBean.data);
            } else {
                showToast("获取详情失败:" + resultBean.message);
            }
        });
        // First step of adding a file: the server stores the file and returns a Picture, whose id
        // is passed to submitFiles. The progress dialog stays open until messageResults replies.
        viewModel.uploadResults.observe(this, resultBean -> {
            if (0 == resultBean.code) {
                uploadedPicture = resultBean.data;
                submitFiles(uploadedPicture.getId(), true);
            } else {
                dismissProgressDialog();
                showToast("图片上传失败:" + resultBean.message);
            }
        });

        // Answers both add and delete submits; an empty data value is taken as the reply to a
        // delete.
        viewModel.messageResults.observe(this, resultBean -> {
            dismissProgressDialog();
            if (0 == resultBean.code) {
                if (TextUtils.isEmpty(resultBean.data)) {
                    //删除时的返回值
                    showToast("文件删除成功");
                    removeBlock(clickedView);
                } else {
                    //覆盖所有文件的值
                    showToast("文件添加成功");
                    if ("uploadAudio".equals(uploadType)) {
                        // A new audio block gets the local processed path, so it can play without
                        // a download.
                        addAudioBlock(processedFilePath, resultBean.data, true);
                    } else {
                        addImageBlock(uploadedPicture.getUrls(), resultBean.data, uploadedPicture.getUrl());
                    }
                }
            } else {
                showToast("文件关联失败:" + resultBean.message);
            }
        });
        // Reply to downloadFile; on success data is the downloaded file, played into the block
        // that was tapped.
        viewModel.fileResults.observe(this, resultBean -> {
            dismissProgressDialog();
            if (0 == resultBean.code) {
                playAudioBlock(resultBean.data.getAbsolutePath(), clickedView);
            } else {
                dismissProgressDialog();
                showToast("下载音频失败:" + resultBean.message);
            }
        });
    }

    /**
     * 提交所有文件，空字符，还是删除
     *
     * @param filePath 上传成功后的文件
     * @param isAdd    true: 添加   false：删除
     */
    public final void submitFiles(String filePath, boolean isAdd) {
        // The id list is built from the current section's children before any block is added or
        // removed, so the value sent is the complete new set. Example: tags "a","b" plus new "c"
        // gives "a,b,c"; deleting "b" from "a","b","c" gives "a,c".
        ViewGroup viewGroup = currentLayout();
        if (viewGroup.getChildCount() == 0) {
            // With no blocks yet, the new id alone is sent both as the full list and as the added
            // item.
            viewModel.submitArrears(arrearId, getRangeKey(), filePath, filePath);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            if (isAdd) {                    //上传文件
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    stringBuffer.append((String) viewGroup.getChildAt(i).getTag()).append(",");
                }
                // Each child left a trailing comma, so appending the new id fills the last slot.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(filePath);
                }
                viewModel.submitArrears(arrearId, getRangeKey(), stringBuffer.toString(), filePath);
            } else {                       //删除照片
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (!childAt.equals(clickedView)) {
                        stringBuffer.append((String) childAt.getTag()).append(",");
                    }
                }
                if (stringBuffer.length() > 0) {
                    // Drops the trailing comma; deleting the only block in a section sends an
                    // empty list.
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                // An empty added item marks this submit as a delete, matching how messageResults
                // reads the reply.
                viewModel.submitArrears(arrearId, getRangeKey(), stringBuffer.toString(), "");
            }
        }
    }

    /**
     * 添加图片记录
     */
    public final void addImageBlock(String filePath, String uiid, String smallPicUrl) {
        ViewGroup currentLayout = currentLayout();
        UploadImageBlock block = new UploadImageBlock(this);
        // The second argument is true when no small-picture URL is available.
        block.setPic(filePath, TextUtils.isEmpty(smallPicUrl));
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), 0);
        block.setLayoutParams(params);
        currentLayout.addView(block);
        // The block's tag holds the file id read by submitFiles, while iv_pic's tag holds the
        // small URL read by showPicturePreview.
        block.setTag(uiid);

        block.getIvPic().setTag(smallPicUrl);
        // The close icon stays hidden until the section's delete icon toggles it through
        // clearUploadedBlocks.
        block.setTakePicCloseVisible(false);     //关闭按钮不显示
        block.getIvTakePicClose().setOnClickListener(clickListener);
        block.getIvPic().setOnClickListener(clickListener);
        // Refreshes the status label from the child count of the section selected by uploadType.
        updateArrearStatus();
    }

    /**
     * 删除记录
     */
    public final void removeBlock(View view) {
        // Removes from the layout chosen by uploadType, so uploadType must name the section that
        // holds the view.
        ViewGroup currentLayout = currentLayout();
        currentLayout.removeView(view);
        updateArrearStatus();
    }

    /**
     * 添加录音记录
     */
    public final void addAudioBlock(String filePath, String uiid, boolean showClose) {
        ViewGroup currentLayout = currentLayout();
        UploadAudioBlock block = new UploadAudioBlock(this);
        // showClose is passed through to the block with its source; the close icon is then hidden
        // separately below.
        block.setAudioSource(filePath, showClose);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), 0);
        block.setLayoutParams(params);
        currentLayout.addView(block);
        block.setTag(uiid);

        block.setCloseVisible(false);
        block.getIvTakePicClose().setOnClickListener(clickListener);
        block.getIvAudio().setOnClickListener(clickListener);
        updateArrearStatus();
    }

    /**
     * 播放录音
     */
    public final void playAudioBlock(String uiid, View block) {
        // Does nothing when clickedView is not an audio block.
        if (!(block instanceof UploadAudioBlock)) {
            return;
        }
        UploadAudioBlock uploadAudioBlock = (UploadAudioBlock) block;
        // Replaces the remote source with the downloaded local path, so a later tap plays the file
        // directly.
        uploadAudioBlock.setAudioSource(uiid, true);
        uploadAudioBlock.setCloseVisible(false);

        playAudio(uploadAudioBlock.getAudio());
    }

    /**
     * 点击删除后，切换所有图片、录音的关闭按钮显示
     */
    public final void clearUploadedBlocks() {
        // Empty sections have nothing to toggle.
        ViewGroup viewGroup = currentLayout();
        if (viewGroup.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // The type of the first child decides which cast is used for every child in the loop.
            if (viewGroup.getChildAt(0) instanceof UploadImageBlock) {
                UploadImageBlock uploadImageBlock = (UploadImageBlock) viewGroup.getChildAt(i);
                uploadImageBlock.toggleTakePicClose();
            } else {
                UploadAudioBlock uploadImageBlock = (UploadAudioBlock) viewGroup.getChildAt(i);
                uploadImageBlock.toggleCloseVisible();
            }
        }
    }

    /**
     * 催缴状态更新
     */
    public final void updateArrearStatus() {
        // Same section mapping as currentLayout, so the label changed is the one for the section
        // just edited.
        if ("uploadSms".equals(uploadType)) {
            setStatusLabel(fblArrearSmsPic.getChildCount() > 0, "短信催缴截图", tvArrearSmsPic);
        } else if ("uploadInvoice".equals(uploadType)) {
            setStatusLabel(fblArrearInvoicePic.getChildCount() > 0, "小票催缴照片", tvArrearInvoicePic);
        } else {
            setStatusLabel(fblArrearAudioPic.getChildCount() > 0, "电话催缴录音", tvArrearAudioPic);
        }
    }

    public final FlexboxLayout currentLayout() {
        if ("uploadSms".equals(uploadType)) {
            return fblArrearSmsPic;
        } else if ("uploadInvoice".equals(uploadType)) {
            return fblArrearInvoicePic;
        } else {
            return fblArrearAudioPic;
        }
    }

    public final void uploadCurrentFile() {
        // Nothing is uploaded without a processed file path.
        if (TextUtils.isEmpty(processedFilePath)) {
            showToast("图片为空");
            return;
        }
        // The dialog is closed by the uploadResults failure branch or by messageResults.
        showProgressDialog();
        viewModel.uploadFile(processedFilePath, getRangeKey());
    }

    /**
     * 判空
     */
    public final String nonNullText(String string) {
        // Used so that empty or null server values show as nothing rather than the text "null".
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public final void playAudio(String uiid) {
        // Blocks without a source do nothing when tapped.
        if (TextUtils.isEmpty(uiid)) {
            return;
        }
        // Sources starting with "http" are downloaded first; fileResults then calls playAudioBlock
        // with the local file, which plays it.
        if (uiid.startsWith("http")) {
            // 下载录音文件
            showToast("下载音频中...");
            showProgressDialog();
            viewModel.downloadFile(uiid);
        } else {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Playback starts once prepare finishes, and the player is released on completion.
            // On error the player is released in onError, which returns true so completion is skipped.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
            });
            mediaPlayer.setOnCompletionListener(mediaPlayer_ -> {
                mediaPlayer_.stop();
                mediaPlayer_.release();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                LogUtil.logParkingWarning("MediaPlayer error, what:" + what + ", extra:" + extra);
                mp.release();
                return true;
            });
            //播放录音
            try {
                // Any other source is treated as a local file path.
                mediaPlayer.setDataSource(this, Uri.fromFile(new File(uiid)));
                mediaPlayer.prepare();
                showToast("播放音频中...");
            } catch (IOException e) {
                // The player is released if it cannot be prepared; no message is shown.
                mediaPlayer.release();
            }
        }
    }

    /**
     * 将绑定电话和缴费电话展现并且填充数据
     */
    public final void bindPhoneNumbers(FlexboxLayout containerLayout, List<String> phoneNumbers) {
        // Old blocks are removed so a reload does not duplicate numbers.
        containerLayout.removeAllViews();

        if (null == phoneNumbers || phoneNumbers.size() == 0) {
            // With no numbers an invisible placeholder block is added; it is not put in
            // phoneEyeBlocks, so its eye gets no listener.
            PhoneEyeBlock phoneEyeBlock = new PhoneEyeBlock(this);
            phoneEyeBlock.setVisibility(View.INVISIBLE);
            containerLayout.addView(phoneEyeBlock);

        } else {
            for (String number : phoneNumbers) {
                PhoneEyeBlock phoneEyeBlock = new PhoneEyeBlock(this);
                phoneEyeBlock.setPhone(number);
                containerLayout.addView(phoneEyeBlock);
                // Only real numbers join phoneEyeBlocks and take part in the show-one-hide-others
                // toggle.
                phoneEyeBlocks.add(phoneEyeBlock);
            }

        }
    }
}
