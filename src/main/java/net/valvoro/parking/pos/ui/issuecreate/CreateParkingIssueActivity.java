/*
 * Collects a new parking-issue report made of a category and a parking lot from two spinners, a
 * parking code, a description, a location and up to nine watermarked photos, and hands it to
 * IssueViewModel. Loading is chained: onCreate calls loadSites, whose result fills the category
 * spinner and then, whether or not it succeeded, triggers loadVehicles, whose result fills the
 * parking-lot spinner and ends the progress dialog begun in onCreate. Each photo goes from the
 * camera (request 104) through watermarkImage, which writes a stamped copy, to loadDetail, whose
 * result is added to the picture grid. The location starts from LocationService and can be
 * replaced through the location screen (request 105); a successful submit closes the screen.
 */
package net.valvoro.parking.pos.ui.issuecreate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import app.launch.ActivityLauncher;
import app.dialog.PictureDialog;
import app.issue.ui.IssuePicAdapter;
import app.issue.ui.IssueViewModel;
import app.issue.ui.IssueViewModelFactory;
import app.parking.util.SpaceItemDecoration;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import app.parking.data.CarportInfo;
import app.parking.data.PlaceInfo;
import app.parking.data.Picture;
import app.parking.data.ReasonItem;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.LocationService;
import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 创建停车场故障页面
 */
public class CreateParkingIssueActivity extends BaseActivity {

    public CommonTopbar topbar;
    public EditText parkingCodeEdit;
    public ImageView locationIcon;
    public TextView locationDesc;
    public EditText contentEdit;
    public Spinner parkingLotSpinner;
    public Spinner categorySpinner;
    public RecyclerView picsList;
    public Button submitButton;

    /**
     * Path the camera writes to. newImagePath sets it before each capture, saved state restores
     * it, and watermarkImage reads it when the camera returns.
     */
    public String imagePath;
    /**
     * Location text and coordinates sent with the report; submit refuses an empty location.
     */
    public String location;
    public double longitude;
    public double latitude;
    /**
     * Stored by the status observer; while null, the watermark shows placeholder text instead of a
     * number and owner name.
     */
    public CarportInfo operator;
    /**
     * Set to the first item whenever a list loads and to null when the list is empty, which blocks
     * submit.
     */
    public ReasonItem selectedCategory;
    public PlaceInfo selectedParkingLot;
    public List<ReasonItem> categories;
    public List<PlaceInfo> parkingLots;

    public IssuePicAdapter picAdapter;

    public IssueViewModel viewModel;

    public final CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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

    public final View.OnClickListener submitListener = v -> {
        if (v.getId() == R.id.btn_submit) {
            submit();
        } else if (v.getId() == R.id.tv_location_desc || v.getId() == R.id.iv_location) {
            // The location screen opens with request 105 and receives the current text, the
            // LocationService POI address and the current coordinates.
            ActivityLauncher.openLocationSelect(this, 105,
                    locationDesc.getText().toString().trim(),
                    LocationService.poiAddress,
                    longitude,
                    latitude);
        }
    };

    public final AdapterView.OnItemSelectedListener categorySelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            List<ReasonItem> items = categories;
            // Positions outside the current list are ignored, for example position 3 with a
            // three-item list.
            if (items != null && position < items.size()) {
                selectedCategory = items.get(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public final AdapterView.OnItemSelectedListener lotSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            List<PlaceInfo> items = parkingLots;
            if (items != null && position < items.size()) {
                selectedParkingLot = items.get(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public final IssuePicAdapter.PicActionListener picListener = new IssuePicAdapter.PicActionListener() {
        @Override
        public void onItemClick(int position) {
            removePhoto(position);
        }

        @Override
        public void onRemoveClick(int position) {
            showPreview(position);
        }

        @Override
        public void onAddClick() {
            // The add tile goes through pickPhoto, which enforces the nine-photo cap.
            pickPhoto();
        }
    };

    public final String newImagePath() {
        // Each call makes a new path in the feedback directory and overwrites imagePath, so only
        // the latest capture is tracked.
        imagePath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return imagePath;
    }

    public final String watermarkImage() {
        // 添加水印文字
        Bitmap img = BitmapFactory.decodeFile(imagePath);
        String text;
        if (operator == null) {
            text = String.format("%s##未知（未知） 上报故障", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()));
        } else {
            String number = operator.getNumber();
            // Every character but the first is masked, so "A1234" becomes "A****"; a one-character
            // number is shown as is.
            if (number.length() > 1) {
                StringBuilder builder = new StringBuilder();
                builder.append(number.charAt(0));
                for (int i = 1; i < number.length(); i++) {
                    builder.append("*");
                }
                number = builder.toString();
                text = String.format("%s##%s（%s） 上报故障", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), number, operator.getOwnerName());
            } else {
                text = String.format("%s##%s（%s） 上报故障", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), number, operator.getOwnerName());
            }
        }
        Bitmap watermark = WatermarkImage.drawWatermark(img, text, 45, Color.WHITE, 50.0F, 50.0F, true, true);
        // Cuts just before the character preceding "jpg" and appends a suffix, so "photo.jpg"
        // becomes "photo_finished.jpg". The path must contain "jpg" after at least one character.
        String finishedImagePath = imagePath.substring(0, imagePath.indexOf("jpg") - 1) + "_finished.jpg";
        if (WatermarkImage.saveJpeg(watermark, finishedImagePath)) {
            WatermarkImage.deleteFile(imagePath);
        } else {
            showToast("图片文件保存失败");
            return null;
        }
        return finishedImagePath;
    }

    public final void submit() {
        // Checks run in order, and the first failure shows its toast and stops. The parking code
        // and description may be empty.
        if (selectedCategory == null) {
            showToast("请选择故障类别");
            return;
        }
        if (selectedParkingLot == null) {
            showToast("请选择停车场");
            return;
        }
        if (TextUtils.isEmpty(location)) {
            showToast("请选择位置");
            return;
        }
        String parkingCode = parkingCodeEdit.getText().toString();
        String content = contentEdit.getText().toString();
        List<Picture> pictures = picAdapter.getPictures();
        List<String> urls = new ArrayList<>();
        // Sends each grid picture's path as it is held by the adapter.
        for (Picture p : pictures) {
            urls.add(p.getPath());
        }
        // Dismissed by the submitResult observer.
        showProgressDialog();
        viewModel.submit(selectedCategory.getId(), selectedParkingLot,
                parkingCode, urls, content, location, longitude, latitude);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        parkingCodeEdit = findViewById(R.id.et_parking_code);
        locationIcon = findViewById(R.id.iv_location);
        locationDesc = findViewById(R.id.tv_location_desc);
        contentEdit = findViewById(R.id.et_content);
        categorySpinner = findViewById(R.id.sp_issue_category);
        parkingLotSpinner = findViewById(R.id.sp_parking_lot);
        picsList = findViewById(R.id.rv_pics);
        submitButton = findViewById(R.id.btn_submit);

        topbar.setListener(topbarListener);
        // orEmpty keeps null off the screen, while location keeps the raw value, so an empty one
        // still blocks submit until the location screen supplies one.
        locationDesc.setText(orEmpty(LocationService.placeName));
        location = LocationService.placeName;
        longitude = LocationService.longitude;
        latitude = LocationService.latitude;

        picAdapter = new IssuePicAdapter(picListener);
        picsList.setAdapter(picAdapter);
        // The photo grid has three columns.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        picsList.setLayoutManager(manager);
        picsList.addItemDecoration(new SpaceItemDecoration(5.0F, 5.0F));

        locationIcon.setOnClickListener(submitListener);
        locationDesc.setOnClickListener(submitListener);
        submitButton.setOnClickListener(submitListener);
    }

    public final void observeData() {
        viewModel.getStatus().observe(this, carportInfo -> operator = carportInfo);
        viewModel.sites.observe(this, listResponseResult -> {
            if (listResponseResult.code == 0) {
                showCategories(listResponseResult.data);
            } else {
                showToast("获取类型失败:" + listResponseResult.message);
            }

            // The second load is chained here, so the parking lots always load after the
            // categories, even when the categories failed.
            viewModel.loadVehicles();
        });
        // Dismissing here ends the single dialog that covers both loads started in onCreate.
        viewModel.vehicles.observe(this, listResponseResult -> {
            dismissProgressDialog();
            if (listResponseResult.code == 0) {
                showParkingLots(listResponseResult.data);
            } else {
                showToast("获取停车场失败:" + listResponseResult.message);
            }
        });
        viewModel.detail.observe(this, pictureResult -> {
            dismissProgressDialog();
            if (pictureResult.code == 0) {
                // On success, the uploaded picture joins the grid; otherwise the grid is unchanged
                // and the message is shown.
                picAdapter.addItem(pictureResult.data);
            } else {
                showToast(pictureResult.message);
            }
        });
        viewModel.submitResult.observe(this, booleanResult -> {
            dismissProgressDialog();
            if (booleanResult.code == 0) {
                showToast("提交成功");
                // Only a successful submit closes the screen; on failure the form stays filled for
                // a retry.
                finish();
            } else {
                showToast("上报故障失败:" + booleanResult.message);
            }
        });
    }

    public final void pickPhoto() {
        List<Picture> pictures = picAdapter.getPictures();
        // The cap counts the adapter's pictures, so nine or more shows a toast and opens no
        // camera.
        if (pictures.size() >= 9) {
            showToast("最多只能上传9张");
        } else {
            ActivityLauncher.openCamera(this, 104, newImagePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or location screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                String path = watermarkImage();
                // Null means the save failed and the toast has already been shown, so nothing is
                // uploaded.
                if (path == null) {
                    return;
                }
                showProgressDialog();
                viewModel.loadDetail(path);
            } else if (requestCode == 105) {
                location = data.getStringExtra("location");
                // Coordinates missing from the result become -1.
                longitude = data.getDoubleExtra("longitude", -1);
                latitude = data.getDoubleExtra("latitude", -1);
                locationDesc.setText(orEmpty(location));
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateParkingIssueActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_parking_issue);
        if (savedInstanceState != null) {
            // Restores the capture path so a camera result delivered after the activity was
            // recreated can still find the photo.
            imagePath = savedInstanceState.getString("imagePath");
        }

        viewModel = new ViewModelProvider(this, new IssueViewModelFactory()).get(IssueViewModel.class);
        initView();
        observeData();
        // Covers the chained loadSites and loadVehicles; the vehicles observer dismisses it.
        showProgressDialog();
        viewModel.loadSites();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the pending capture path survives recreation while the camera is open.
        outState.putString("imagePath", imagePath);
    }

    public final void removePhoto(int index) {
        picAdapter.removePicture(index);
    }

    public final void showPreview(int index) {
        // Builds the URL list without null entries and shifts the index once for each null. For
        // example, pictures [a, null, b] at index 2 give list [a, b] at index 1.
        List<Picture> pictures = picAdapter.getPictures();
        ArrayList<String> list = new ArrayList<>();
        for (Picture p : pictures) {
            if (p != null) {
                list.add(p.getUrl());
            } else {
                // 空元素不显示，后面的索引随之前移
                --index;
            }
        }
        if (list.isEmpty()) {
            showToast("无图片可显示");
            return;
        }

        PictureDialog dialog = PictureDialog.create(this, list, true);
        // PictureDialog.create can return null, in which case nothing is shown.
        if (dialog == null) {
            return;
        }
        dialog.setCurrentIndex(index);
        dialog.show();
    }

    public final void showParkingLots(List<PlaceInfo> items) {
        // Uses each lot's address as its spinner label, preselects the first lot, and sets the
        // listener after the adapter.
        parkingLots = items;

        List<String> names = new ArrayList<>();
        for (PlaceInfo l : items) {
            names.add(l.address);
        }
        if (!items.isEmpty()) {
            selectedParkingLot = items.get(0);
        } else {
            selectedParkingLot = null;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_free_spinner_drop, names);
        parkingLotSpinner.setAdapter(adapter);
        parkingLotSpinner.setOnItemSelectedListener(lotSelectListener);
    }

    public final void showCategories(List<ReasonItem> items) {
        // Same scheme as showParkingLots: names as labels, first category preselected, and null
        // when the list is empty.
        categories = items;

        List<String> names = new ArrayList<>();
        for (ReasonItem r : items) {
            names.add(r.getName());
        }
        if (!items.isEmpty()) {
            selectedCategory = items.get(0);
        } else {
            selectedCategory = null;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_free_spinner_drop, names);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemSelectedListener(categorySelectListener);
    }

    public final String orEmpty(String desc) {
        // Null and empty both map to "".
        if (TextUtils.isEmpty(desc)) {
            return "";
        }
        return desc;
    }
}
