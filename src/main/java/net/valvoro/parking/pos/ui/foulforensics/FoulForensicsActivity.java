/*
 * Collects evidence for an illegal-parking report: a plate number and color index, a vehicle type
 * from a server-supplied list, a location, a remark, and up to six photos (three required views
 * plus three optional extras). Each photo slot opens the camera with its own request code (101 to
 * 106); the result is watermarked with a timestamp and the locally stored name and phone, and kept
 * as a local path. Submitting checks the remark and plate, then uploads local photos one at a
 * time. Each upload result is stored into the slot named by pendingPhotoType, and submit() runs
 * again until every local photo has a server address. Only then are the three required addresses
 * checked and the record saved; a successful save closes the screen.
 */
package net.valvoro.parking.pos.ui.foulforensics;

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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;

import app.launch.ActivityLauncher;
import app.dialog.CarNumberDialog;
import app.dialog.PictureDialog;
import app.ui.parking.ParkingOrderViewModel;
import app.ui.parking.ParkingViewModelFactory;
import app.util2.WatermarkImage;
import app.util2.AppFlags;
import app.util2.TimeUtil;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.AppStorage;
import app.util2.StringUtils;
import app.parking.data.CarportInfo;
import app.parking.data.ReasonItem;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 违停举报
 */
public class FoulForensicsActivity extends BaseActivity {
    // 车型列表
    public List<ReasonItem> carTypeItems;

    // 车型代码
    public String carType;
    // 车头照文件路径
    public String carHeaderPhoto;
    // 车身照文件路径
    public String carBodyPhoto;
    // 车尾照文件路径
    public String carFooterPhoto;
    // 其他证据图片1路径
    public String otherEvidence1Photo;
    // 其他证据2图片2路径
    public String otherEvidence2Photo;
    // 其他证据3图片3路径
    public String otherEvidence3Photo;

    // 颜色索引
    public int colorIndex;
    // 车头照（服务器存储的文件地址）
    public String uploadedCarHeader;
    // 车身照（服务器存储的文件地址）
    public String uploadedCarBody;
    // 车尾照（服务器存储的文件地址）
    public String uploadedCarFooter;
    // 其他证据1（服务器存储的文件地址）
    public String uploadedOtherEvidence1;
    // 其他证据2（服务器存储的文件地址）
    public String uploadedOtherEvidence2;
    // 其他证据3（服务器存储的文件地址）
    public String uploadedOtherEvidence3;
    // 经度
    public double longitude;
    // 纬度
    public double latitude;
    // 拍照环节新照片地址
    public String photoPath;
    // 待上传的照片类型
    // 1.车头照 2.车身照 3.车尾照 4.其他证据1 5.其他证据2 6.其他证据3
    public int pendingPhotoType;
    // 用于水印的姓名和电话
    public CarportInfo recognitionResult;

    public CommonTopbar topbar;

    // 车颜色
    public View colorView;
    // 车牌号码
    public TextView infoDesc;
    // 公共调用查询接口
    public ParkingOrderViewModel viewModel;
    // 相机图标
    public ImageView cameraImage;

    // 布局
    public androidx.constraintlayout.widget.ConstraintLayout carHeaderLayout;
    /**
     * Every photo slot layout relies on a fixed child order: children 0 and 1 are hint views,
     * child 2 is the ImageView preview and child 3 is the delete icon. watermarkPhoto, clearPhoto
     * and initView all index children by these positions.
     */
    public androidx.constraintlayout.widget.ConstraintLayout carBodyLayout;
    public androidx.constraintlayout.widget.ConstraintLayout carFooterLayout;
    /**
     * The second and third extra slots are made visible only after the extra slot before them gets
     * a saved photo (see request codes 104 and 105 in onActivityResult).
     */
    public androidx.constraintlayout.widget.ConstraintLayout otherEvidence1Layout, otherEvidence2Layout, otherEvidence3Layout;

    // 位置
    public ImageView locationImage;
    public TextView locationDesc;

    // 车辆类型，提交按钮
    public Spinner carTypeSpinner;
    public Button submitButton;

    // 位置输入框
    public android.widget.EditText locationDetailEdit;

    // 详情描述,违停说明
    public android.widget.EditText remarkEdit;

    // 车牌颜色选择
    public CarNumberDialog colorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoPath is restored here because the activity can be recreated while the camera app is
        // in front. Without it, watermarkPhoto could not find the file the camera wrote.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_foul_forensics);

        // The ViewModel comes from the provider, so it survives configuration changes; the factory
        // builds it.
        viewModel = new ViewModelProvider(this, new ParkingViewModelFactory())
                .get(ParkingOrderViewModel.class);

        // Views must be bound before the observers are registered, because the observers write
        // into infoDesc, colorView and the spinner.
        initView();
        observeViewModel();
        // 加载车辆类型
        viewModel.loadCarTypes();
    }

    @Override
    public void onDestroy() {
        // Releases the map POI search helper tied to this activity before the base class tears the
        // activity down.
        BaiduMapPoiSearch.finish(this);
        super.onDestroy();
    }

    public final void observeViewModel() {
        //记录上次识别结果
        viewModel.getLocalData().observe(this,
                carportInfo -> recognitionResult = carportInfo);

        // 观察车牌号识别结果
        viewModel.intentData.observe(this, plateResultRes -> {
            dismissProgressDialog();
            // Delivers the plate recognition started by request code 100. A success code with null
            // data means no plate was found, so the user has to type it. Otherwise the plate text
            // and color index replace the current values.
            if (plateResultRes.code == 0) {
                if (plateResultRes.data == null) {
                    showToast("识别不到车牌号，请手动填写");
                    return;
                }
                String plateNumber = plateResultRes.data.getPlateNumber();
                infoDesc.setText(plateNumber);
                setColor(plateResultRes.data.getPlateColor());
            } else {
                showToast("车牌识别失败:" + plateResultRes.message);
            }
        });
        // 观察车辆类型
        viewModel.carTypes.observe(this, listResult -> {
            // If loading fails, the spinner gets no adapter and carType stays null.
            if (listResult.code == 0) {
                fillCarTypes(listResult.data);
            } else {
                showToast("获取车辆类型失败:" + listResult.message);
            }
        });
        // 观察违停信息保存
        viewModel.saveData.observe(this, voidResult -> {
            dismissProgressDialog();
            if (voidResult.code == 0) {
                this.finish();
                showToast("提交违停成功");
            } else {
                showToast("提交违停失败:" + voidResult.message);
            }
        });
        // 观察文件上传
        viewModel.fileUpload.observe(this, stringResult -> {
            // data is the server address of the file just uploaded, and pendingPhotoType (set by
            // submit) picks its slot. Calling submit() again uploads the next slot that has no
            // address, or saves once none are left. On failure the chain stops. Addresses already
            // stored are kept, so the next submit resumes at the slot that failed.
            if (stringResult.code == 0) {
                if (pendingPhotoType == 1) {
                    uploadedCarHeader = stringResult.data;
                } else if (pendingPhotoType == 2) {
                    uploadedCarBody = stringResult.data;
                } else if (pendingPhotoType == 3) {
                    uploadedCarFooter = stringResult.data;
                } else if (pendingPhotoType == 4) {
                    uploadedOtherEvidence1 = stringResult.data;
                } else if (pendingPhotoType == 5) {
                    uploadedOtherEvidence2 = stringResult.data;
                } else if (pendingPhotoType == 6) {
                    uploadedOtherEvidence3 = stringResult.data;
                }
                // 继续提交
                submit();
            } else {
                dismissProgressDialog();
                showToast(stringResult.message);
            }
        });
    }

    /**
     * The initial plate text, station name, POI address and coordinates are copied once from
     * AppFlags and LocationService static fields. Later changes to those fields do not reach this
     * screen.
     */
    public final void initView() {
        // topbar
        topbar = findViewById(R.id.topbar);
        // 车型
        carTypeSpinner = findViewById(R.id.sp_car_type);
        // 车牌
        colorView = findViewById(R.id.v_color);
        infoDesc = findViewById(R.id.tv_info_desc);
        // 车辆照片
        cameraImage = findViewById(R.id.iv_camera);
        carHeaderLayout = findViewById(R.id.cl_car_header);
        carBodyLayout = findViewById(R.id.cl_car_body);
        carFooterLayout = findViewById(R.id.cl_car_footer);
        otherEvidence1Layout = findViewById(R.id.cl_other_evidence_1);
        otherEvidence2Layout = findViewById(R.id.cl_other_evidence_2);
        otherEvidence3Layout = findViewById(R.id.cl_other_evidence_3);
        // 位置
        locationImage = findViewById(R.id.iv_location);
        locationDesc = findViewById(R.id.tv_location_desc);
        locationDetailEdit = findViewById(R.id.et_location_detail_desc);
        // 违停说明
        remarkEdit = findViewById(R.id.et_remark_content);
        // 提交
        submitButton = findViewById(R.id.btn_submit);

        // topbar
        topbar.setListener(topbarListener);
        //保留上次的车牌号码
        infoDesc.setText(AppFlags.lastPlateNumber);
        // 站点
        locationDesc.setText(emptyIfNull(LocationService.placeName));
        // 详细位置
        locationDetailEdit.setText(LocationService.poiAddress);
        // 经纬度
        longitude = LocationService.longitude;
        // These coordinates are replaced only by a location picker result (request code 107), and
        // submit sends them as they stand.
        latitude = LocationService.latitude;

        // 监听
        colorView.setOnClickListener(clickListener);
        infoDesc.setOnClickListener(clickListener);
        cameraImage.setOnClickListener(clickListener);
        carHeaderLayout.setOnClickListener(clickListener);
        carBodyLayout.setOnClickListener(clickListener);
        carFooterLayout.setOnClickListener(clickListener);
        otherEvidence1Layout.setOnClickListener(clickListener);
        otherEvidence2Layout.setOnClickListener(clickListener);
        otherEvidence3Layout.setOnClickListener(clickListener);
        locationImage.setOnClickListener(clickListener);
        locationDesc.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // Each slot's delete icon (child 3) shares the click listener. Its id matches no case, so
        // it is handled by the ImageView check after the switch.
        carHeaderLayout.getChildAt(3).setOnClickListener(clickListener);
        carBodyLayout.getChildAt(3).setOnClickListener(clickListener);
        carFooterLayout.getChildAt(3).setOnClickListener(clickListener);
        otherEvidence1Layout.getChildAt(3).setOnClickListener(clickListener);
        otherEvidence2Layout.getChildAt(3).setOnClickListener(clickListener);
        otherEvidence3Layout.getChildAt(3).setOnClickListener(clickListener);
    }

    /******************************************** 监听使用到的变量 ***********************************************/
    // topbar监听
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            FoulForensicsActivity.this.finish();
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightIconClick() {
        }

        @Override
        public void onRightTextClick() {
            ActivityLauncher.openForensicsRecord(FoulForensicsActivity.this);
        }
    };

    // 监听
    public View.OnClickListener clickListener = view -> {
        // Request code 100 is the plate camera and 107 the location picker. 101 to 106 are issued
        // by takePhoto from the slot handlers.
        switch (view.getId()) {
            case R.id.iv_camera:
                ActivityLauncher.openPlateCamera(FoulForensicsActivity.this, 100);
                break;
            case R.id.v_color:
            case R.id.tv_info_desc:
                showColorPicker();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_location:
            case R.id.tv_location_desc:
                ActivityLauncher.openLocationSelect(FoulForensicsActivity.this, 107,
                        locationDesc.getText().toString().trim(), LocationService.poiAddress,
                        longitude, latitude);
                break;
            case R.id.cl_car_header:
                onCarHeaderClicked();
                break;
            case R.id.cl_car_body:
                onCarBodyClicked();
                break;
            case R.id.cl_car_footer:
                onCarFooterClicked();
                break;
            case R.id.cl_other_evidence_1: //其他证据1
                onOtherEvidence1Clicked();
                break;
            case R.id.cl_other_evidence_2: //其他证据2
                onOtherEvidence2Clicked();
                break;
            case R.id.cl_other_evidence_3: //其他证据3
                onOtherEvidence3Clicked();
                break;
            default:
                break;
        }

        // Any clicked ImageView whose parent is a ConstraintLayout is treated as a delete icon.
        // clearPhoto then decides which slot to reset by comparing that parent with the six slot
        // layouts.
        if (view instanceof ImageView) {
            // 点击删除图标
            if (view.getParent() instanceof ConstraintLayout) {
                clearPhoto(view);
            }
        }
    };

    // 车型选中
    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // position indexes carTypeItems directly, because fillCarTypes adds the names to the
            // adapter in the same order as the list.
            FoulForensicsActivity.this.carType = carTypeItems.get(position).getCode();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // 颜色选择
    public CarNumberDialog.CarNumberListener colorSelectListener = (number, color) -> {
        // The dialog returns the edited plate text and a color index. setColor stores the index so
        // that submit and the next dialog opening both use it.
        infoDesc.setText(number);
        setColor(color);
    };

    // 车头照
    public final void onCarHeaderClicked() {
        // An empty slot launches the camera with its request code. A filled slot opens the viewer
        // at its logical position. The other five handlers follow the same pattern with codes 102
        // to 106 and positions 1 to 5.
        if (carHeaderPhoto == null) {
            takePhoto(101);
        } else {
            showPhotos(0);
        }
    }

    // 车身照
    public final void onCarBodyClicked() {
        if (carBodyPhoto == null) {
            takePhoto(102);
        } else {
            showPhotos(1);
        }
    }

    // 车尾照
    public final void onCarFooterClicked() {
        if (carFooterPhoto == null) {
            takePhoto(103);
        } else {
            showPhotos(2);
        }
    }

    // 其他证据1
    public final void onOtherEvidence1Clicked() {
        if (otherEvidence1Photo == null) {
            takePhoto(104);
        } else {
            showPhotos(3);
        }
    }

    // 其他证据2
    public final void onOtherEvidence2Clicked() {
        if (otherEvidence2Photo == null) {
            takePhoto(105);
        } else {
            showPhotos(4);
        }
    }

    // 其他证据3
    public final void onOtherEvidence3Clicked() {
        if (otherEvidence3Photo == null) {
            takePhoto(106);
        } else {
            showPhotos(5);
        }
    }

    // 车牌颜色选择
    public final void showColorPicker() {
        // The dialog is created once and reused. Each opening seeds it with the current plate text
        // and colorIndex, so edits made elsewhere carry over.
        if (colorDialog == null) {
            colorDialog = CarNumberDialog.newInstance(this);
            colorDialog.setListener(colorSelectListener);
        }
        colorDialog.setOriginalNumber(infoDesc.getText().toString(), colorIndex);
        colorDialog.show();
    }

    public final void fillCarTypes(List<ReasonItem> data) {
        // A null or empty list returns early, leaving any previous adapter, carTypeItems and
        // carType unchanged.
        if (data == null || data.size() == 0) {
            return;
        }

        List<String> items = new ArrayList<>();
        for (ReasonItem item : data) {
            items.add(item.getName());
        }

        this.carTypeItems = data;
        // carType defaults to the first code because the spinner shows position 0 before the user
        // picks anything.
        this.carType = carTypeItems.get(0).getCode();

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                R.layout.item_free_spinner_drop, items);

        carTypeSpinner.setAdapter(spinnerAdapter);
        carTypeSpinner.setOnItemSelectedListener(spinnerListener);
    }

    /**
     * Only starts an upload of the file. The server address comes back through the fileUpload
     * observer, not as a return value.
     */
    public final void queryPlate(String filePath) {
        // 上传照片
        viewModel.uploadFile(filePath);
    }

    // 进入相机
    public final void takePhoto(int reqSetCarNum) {
        // The target path is stored in photoPath before the camera opens. A single field holds it,
        // so only one capture can be pending at a time.
        String path = createPhotoFile();
        ActivityLauncher.openCamera(this, reqSetCarNum, path);
    }

    // 创建照片存储路径
    public final String createPhotoFile() {
        // Each call makes a new path in the feedback directory and overwrites photoPath. The
        // previous capture's path must already have been consumed by watermarkPhoto.
        photoPath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return photoPath;
    }

    // 实时更新颜色
    public void setColor(int colorIndex) {
        // colorIndex is the value submit sends and the value the color dialog is seeded with. The
        // drawable is chosen from it by StringUtils.
        this.colorIndex = colorIndex;
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(colorIndex));
    }

    // 显示照片
    public final void showPhotos(int position) {
        // The viewer gets only the filled slots, in fixed slot order, so the logical position must
        // be mapped to an index in that compacted list. Example: header empty, body and footer
        // filled, position 2 gives photos [body, footer] and current 1. If the requested slot is
        // empty, current stays 0.
        ArrayList<String> photos = new ArrayList<>();
        // 当前位置
        int current = 0;

        if (carHeaderPhoto != null) {
            photos.add(carHeaderPhoto);
            if (position == 0) {
                current = photos.size() - 1;
            }
        }

        if (carBodyPhoto != null) {
            photos.add(carBodyPhoto);
            if (position == 1) {
                current = photos.size() - 1;
            }
        }

        if (carFooterPhoto != null) {
            photos.add(carFooterPhoto);
            if (position == 2) {
                current = photos.size() - 1;
            }
        }

        if (otherEvidence1Photo != null) {
            photos.add(otherEvidence1Photo);
            if (position == 3) {
                current = photos.size() - 1;
            }
        }

        if (otherEvidence2Photo != null) {
            photos.add(otherEvidence2Photo);
            if (position == 4) {
                current = photos.size() - 1;
            }
        }

        if (otherEvidence3Photo != null) {
            photos.add(otherEvidence3Photo);
            if (position == 5) {
                current = photos.size() - 1;
            }
        }

        // Reached only when every slot is empty.
        if (photos.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        final PictureDialog imageReader =
                PictureDialog.createDefault(this, photos);
        if (photos.size() > 0) {
            imageReader.setCurrentIndex(current);
        }
        imageReader.show();
    }

    // 删除照片
    public final void clearPhoto(View view) {
        // Clears both the local path and the server address. That way submit neither uploads nor
        // sends a removed photo, and a retaken photo is uploaded fresh. Extra slots that are
        // already visible stay visible after clearing.
        ViewGroup parent = (ConstraintLayout) view.getParent();
        parent.getChildAt(0).setVisibility(View.VISIBLE);   // 文本提示
        parent.getChildAt(1).setVisibility(View.VISIBLE);   //文案提示
        parent.getChildAt(2).setVisibility(View.GONE); // 照片
        parent.getChildAt(3).setVisibility(View.GONE);      // 删除图标

        if (parent.equals(carHeaderLayout)) {
            carHeaderPhoto = null;
            uploadedCarHeader = null;
        } else if (parent.equals(carBodyLayout)) {
            carBodyPhoto = null;
            uploadedCarBody = null;
        } else if (parent.equals(carFooterLayout)) {
            carFooterPhoto = null;
            uploadedCarFooter = null;
        } else if (parent.equals(otherEvidence1Layout)) {
            otherEvidence1Photo = null;
            uploadedOtherEvidence1 = null;
        } else if (parent.equals(otherEvidence2Layout)) {
            otherEvidence2Photo = null;
            uploadedOtherEvidence2 = null;
            if (otherEvidence2Layout.getVisibility() == View.VISIBLE) {
                otherEvidence2Layout.getChildAt(0).setVisibility(View.VISIBLE);
                otherEvidence2Layout.getChildAt(1).setVisibility(View.VISIBLE);
                otherEvidence2Layout.getChildAt(2).setVisibility(View.GONE);
                otherEvidence2Layout.getChildAt(3).setVisibility(View.GONE);
            }
        } else if (parent.equals(otherEvidence3Layout)) {
            otherEvidence3Photo = null;
            uploadedOtherEvidence3 = null;
            if (otherEvidence3Layout.getVisibility() == View.VISIBLE) {
                otherEvidence3Layout.getChildAt(0).setVisibility(View.VISIBLE);
                otherEvidence3Layout.getChildAt(1).setVisibility(View.VISIBLE);
                otherEvidence3Layout.getChildAt(2).setVisibility(View.GONE);
                otherEvidence3Layout.getChildAt(3).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a capture finishing after recreation still knows
        // its file.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged("FoulForensicsActivity",
                "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        // A cancelled camera or picker leaves every field and view unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 100) {
            // 车牌识别
            if (data != null) {
                // The progress dialog is dismissed by the intentData observer when recognition
                // returns. Without stored user info, placeholders stand in for the name and phone.
                showProgressDialog();
                if (recognitionResult == null) {
                    viewModel.parseIntent(data, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), "未知", "未知");
                } else {
                    viewModel.parseIntent(data, TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), recognitionResult.getName(),
                            recognitionResult.getPhone());
                }

            }
        } else if (requestCode == 101) {

            // watermarkPhoto returns null if saving fails. The slot then stays empty, and the next
            // tap retakes the photo.
            carHeaderPhoto = watermarkPhoto(carHeaderLayout);

        } else if (requestCode == 102) {

            carBodyPhoto = watermarkPhoto(carBodyLayout);

        } else if (requestCode == 103) {

            carFooterPhoto = watermarkPhoto(carFooterLayout);

        } else if (requestCode == 104) {

            // The next extra slot is shown only after a successful save.
            otherEvidence1Photo = watermarkPhoto(otherEvidence1Layout);
            if (otherEvidence1Photo != null) {
                // 显示第二个布局
                otherEvidence2Layout.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 105) {

            otherEvidence2Photo = watermarkPhoto(otherEvidence2Layout);
            if (otherEvidence2Photo != null) {
                // 显示第三个布局
                otherEvidence3Layout.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 106) {

            otherEvidence3Photo = watermarkPhoto(otherEvidence3Layout);

        } else if (requestCode == 107) {
            // 显示地址信息
            String location = data.getStringExtra("location");
            String locationDetail = data.getStringExtra("locationDetail");
            longitude = data.getDoubleExtra("longitude", -1);
            latitude = data.getDoubleExtra("latitude", -1);
            // 显示位置
            locationDesc.setText(emptyIfNull(location));
            locationDetailEdit.setText(locationDetail);
        }
    }

    public final void submit() {

        // The order matters: remark and plate are checked before any upload starts. Each pass
        // uploads at most one photo and returns; the fileUpload observer calls back in here. The
        // progress dialog therefore stays up across the whole chain.
        if (StringUtils.isMaliciousInput(remarkEdit.getText().toString())) {
            showToast(R.string.illegal_input);
            return;
        }

        String carNumber = infoDesc.getText().toString().trim();

        if (!StringUtils.isValidPlate(carNumber)) {
            showToast("请填写完整车牌");
            return;
        }

        // 上传
        if (!TextUtils.isEmpty(carHeaderPhoto) && uploadedCarHeader == null) {
            // Slots are uploaded in fixed order: header, body, footer, then extras 1 to 3. A slot
            // counts as pending when it has a local path but no server address.
            showProgressDialog();
            pendingPhotoType = 1;
            queryPlate(carHeaderPhoto);
            return;
        }

        if (!TextUtils.isEmpty(carBodyPhoto) && uploadedCarBody == null) {
            showProgressDialog();
            pendingPhotoType = 2;
            queryPlate(carBodyPhoto);
            return;
        }

        if (!TextUtils.isEmpty(carFooterPhoto) && uploadedCarFooter == null) {
            showProgressDialog();
            pendingPhotoType = 3;
            queryPlate(carFooterPhoto);
            return;
        }

        if (!TextUtils.isEmpty(otherEvidence1Photo) && uploadedOtherEvidence1 == null) {
            showProgressDialog();
            pendingPhotoType = 4;
            queryPlate(otherEvidence1Photo);
            return;
        }

        if (!TextUtils.isEmpty(otherEvidence2Photo) && uploadedOtherEvidence2 == null) {
            showProgressDialog();
            pendingPhotoType = 5;
            queryPlate(otherEvidence2Photo);
            return;
        }

        if (!TextUtils.isEmpty(otherEvidence3Photo) && uploadedOtherEvidence3 == null) {
            showProgressDialog();
            pendingPhotoType = 6;
            queryPlate(otherEvidence3Photo);
            return;
        }

        // These checks run only once no local photo is awaiting upload, so a missing address here
        // means that photo was never taken. The dismiss covers passes that started from the upload
        // observer with the dialog still showing.
        if (uploadedCarHeader == null) {
            dismissProgressDialog();
            showToast("车头照不能为空");
            return;
        }

        if (uploadedCarBody == null) {
            dismissProgressDialog();
            showToast("车身照不能为空");
            return;
        }

        if (uploadedCarFooter == null) {
            dismissProgressDialog();
            showToast("车尾照不能为空");
            return;
        }

        // The addresses are joined in slot order, each followed by a comma. Example: header a,
        // body b, footer c and extra1 d give "a,b,c,d," before trimming.
        StringBuffer picSB = new StringBuffer();
        picSB.append(uploadedCarHeader);
        picSB.append(",");
        picSB.append(uploadedCarBody);
        picSB.append(",");
        picSB.append(uploadedCarFooter);
        picSB.append(",");

        if (uploadedOtherEvidence1 != null) {
            picSB.append(uploadedOtherEvidence1);
            picSB.append(",");
        }

        if (uploadedOtherEvidence2 != null) {
            picSB.append(uploadedOtherEvidence2);
            picSB.append(",");
        }

        if (uploadedOtherEvidence3 != null) {
            picSB.append(uploadedOtherEvidence3);
            picSB.append(",");
        }

        // Removes the trailing comma, so the example becomes "a,b,c,d". The three required
        // addresses are always present, so the buffer is never empty here.
        picSB.deleteCharAt(picSB.length() - 1);

        // The outcome arrives through the saveData observer, which closes the screen on success.
        viewModel.saveRecord(colorIndex, carType, carNumber, longitude, latitude,
                locationDesc.getText().toString(), locationDetailEdit.getText().toString(),
                remarkEdit.getText().toString(), picSB.toString());
    }

    /**
     * 照片打水印
     */
    public final String watermarkPhoto(ConstraintLayout layout) {
        // Reads the file the camera just wrote to photoPath. The watermark text is the time, a
        // "##" separator, the name with the phone in brackets, and a fixed label. A name longer
        // than one character keeps its first character and masks the rest, so a three-character
        // name becomes its first character followed by "**".
        Bitmap photo = BitmapFactory.decodeFile(photoPath);

        //打上水印
        String watermarkText = null;
        if (recognitionResult == null) {
            //识别信息为空时
            watermarkText = String.format("%s##未知（未知） 违停取证", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()));
        } else {

            String name =recognitionResult.getName();
            if (name.length() > 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(name.charAt(0));
                for (int i = 1; i < name.length(); i++) {
                    sb.append("*");
                }
                watermarkText = String.format("%s##%s（%s） 违停取证", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), sb.toString(), recognitionResult.getPhone());
            } else {
                watermarkText = String.format("%s##%s（%s） 违停取证", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), name, recognitionResult.getPhone());
            }
        }
        Bitmap bitmap = WatermarkImage.drawWatermark(photo, watermarkText, 45, Color.WHITE, 50, 50, true, true);
        // Replaces everything from the character before the first "jpg" onward. Example:
        // "/x/123.jpg" has "jpg" at index 7, so substring(0, 6) is "/x/123" and the result is
        // "/x/123_finish.jpg".
        String newFilePath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";

        // Only a successful save deletes the raw capture, leaving just the watermarked copy. On
        // failure the raw file is kept, null is returned and the slot views are not changed.
        if (!WatermarkImage.saveJpeg(bitmap, newFilePath)) {
            showToast("图片文件保存失败");
            return null;
        } else {
            WatermarkImage.deleteFile(photoPath);
        }

        // Hides the hints and shows the preview and delete icon, using the fixed child order of
        // the slot layout.
        layout.getChildAt(0).setVisibility(View.GONE);
        layout.getChildAt(1).setVisibility(View.GONE);
        // 显示照片
        layout.getChildAt(2).setVisibility(View.VISIBLE);
        ((ImageView) layout.getChildAt(2)).setImageBitmap(bitmap);
        // 显示删除图标
        layout.getChildAt(3).setVisibility(View.VISIBLE);

        return newFilePath;
    }


    /**
     * Maps both null and "" to "", so a TextView never shows "null".
     */
    public final String emptyIfNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * 操作启动Activity
     *
     * @param context
     */
    public static void start(Context context) {
        // Starts the screen with no extras; its initial state comes from static fields read in
        // initView.
        Intent intent = new Intent(context, FoulForensicsActivity.class);
        context.startActivity(intent);
    }
}
