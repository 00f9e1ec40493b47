/*
 * Screen for reporting a parking abnormality. The user picks a category with a radio group, which
 * swaps the type spinner's adapter, then picks a station, adds single carport numbers or start_end
 * ranges as removable tags, writes a note, and takes up to three watermarked evidence photos.
 * onCreate starts four view model loads, and their LiveData observers fill the spinners.
 * Submitting is a chain of steps: fetch the station's carport numbers, validate the tags, upload
 * pending photos one at a time, then submit. Each step's result comes back through an observer.
 * Evidence slots are child views of evidenceLayout, and each slot's position maps to
 * evidencePath1..3 and uploadedPath1..3.
 */
package net.valvoro.parking.pos.ui.uploadabnormal;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.data.AbnormalType;
import app.parking.data.CarportInfo;
import app.parking.data.ReasonItem;
import app.launch.ActivityLauncher;
import app.viewmodel.abnormal.AbnormalViewModel;
import app.viewmodel.abnormal.AbnormalViewModelFactory;
import app.dialog.PictureDialog;
import app.util2.AppStorage;
import app.util2.DeviceUtils;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * Holds the form state in fields that the listeners, view model observers and the saved-instance
 * methods all read and write.
 */
public class UploadAbnormalActivity extends BaseActivity {

    /**
     * Each request code belongs to one evidence slot position: 104 to slot 0, 105 to slot 1, 106
     * to slot 2.
     */
    private static final int REQUEST_TAKE_PHOTO_1 = 104;
    private static final int REQUEST_TAKE_PHOTO_2 = 105;
    private static final int REQUEST_TAKE_PHOTO_3 = 106;

    private CommonTopbar topbar;
    private RadioGroup typeGroup;
    private Spinner abnormalTypeSpinner;
    private Spinner streetSpinner;
    private RadioGroup carportGroup;
    private EditText carportStartEdit;
    private TextView toLabel;
    private EditText carportNumberEdit;
    private Button addCarportButton;
    private FlexboxLayout carportDescLayout;
    private EditText contentEdit;
    private LinearLayout evidenceLayout;
    private Button submitButton;

    /**
     * Created in onCreate with AbnormalViewModelFactory; every network call goes through it and
     * answers on one of its LiveData fields.
     */
    private AbnormalViewModel viewModel;
    /**
     * 异常类型列表，分别对应类别 "0" 和 "1"
     */
    private List<ReasonItem> singleTypeList;
    /**
     * Holds the category "1" types. Both lists stay null until their load arrives, and submit
     * refuses to run while either is null.
     */
    private List<ReasonItem> rangeTypeList;
    /**
     * 类别 "0" 的异常类型：下拉表 适配器
     */
    private ArrayAdapter<String> singleTypeAdapter;
    /**
     * 类别 "1" 的异常类型：下拉表 适配器
     */
    private ArrayAdapter<String> rangeTypeAdapter;
    /**
     * 停车场列表
     */
    private List<AbnormalType> stationList;

    /**
     * 选中的异常类型的索引
     */
    private int abnormalTypeIndex = 0;
    /**
     * 选中的停车场的索引 {@link #stationList}
     */
    private int stationIndex = 0;

    /**
     * 第一张举证图片的本地路径
     */
    private String evidencePath1;
    /**
     * 第二张举证图片的本地路径
     */
    private String evidencePath2;
    /**
     * 第三张举证图片的本地路径
     */
    private String evidencePath3;
    /**
     * 第一张举证图片上传后的地址
     */
    private String uploadedPath1;
    /**
     * 第二张举证图片上传后的地址
     */
    private String uploadedPath2;
    /**
     * 第三张举证图片上传后的地址
     */
    private String uploadedPath3;
    /**
     * 当前拍照图片的绝对路径
     */
    private String photoPath;

    /**
     * 正在上传的图片序号（4、5、6 对应第一到第三张）
     */
    private int pendingStep;
    /**
     * 当前操作员信息，用于水印
     */
    private CarportInfo currentOperator;

    /**
     * Only the left icon acts: it closes the screen without saving anything.
     */
    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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
     * 页面上的点击事件统一在这里处理
     */
    private View.OnClickListener clickListener = view -> {
        // One listener serves the add and submit buttons, each slot root, each slot's delete child
        // and each tag's delete icon, so the id switch handles only the two buttons.
        switch (view.getId()) {
            case R.id.btn_add_carport:
                addCarport();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }

        // 点击举证图片槽位
        if (view instanceof ConstraintLayout) {
            // The slot roots are the only ConstraintLayouts registered here; a click starts the
            // camera on an empty slot or opens the preview on a filled one.
            onEvidenceClicked(view);
        }

        // An ImageView is either a slot's delete child, whose parent is the slot, or a tag's
        // delete icon, whose grandparent is carportDescLayout. Both checks run, and only the
        // matching one acts.
        if (view instanceof ImageView) {
            if (view.getParent() instanceof ConstraintLayout) {
                // 撤销举证图片
                removeEvidence(view);
            }
            if (carportDescLayout.equals(view.getParent().getParent())) {
                // 撤销选中的泊位
                removeCarportTag(view);
            }
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener
            = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // This listener is shared by both spinners, so the source spinner decides which index
            // is stored.
            if (parent.equals(abnormalTypeSpinner)) {
                abnormalTypeIndex = position;
            } else if (parent.equals(streetSpinner)) {
                // Changing the station clears the typed input and all tags, because
                // validateCarports checks the tags against the newly selected station's carport
                // list.
                stationIndex = position;
                // 切换停车场后清空已选择的泊位
                carportNumberEdit.setText("");
                carportStartEdit.setText("");
                carportDescLayout.removeAllViews();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private RadioGroup.OnCheckedChangeListener checkedChangeListener
            = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // This listener is also shared by two radio groups. The first one chooses which type
            // list feeds the spinner and resets abnormalTypeIndex to 0.
            if (group.equals(typeGroup)) {
                // 切换 异常类型 下拉单的选项
                if (checkedId == R.id.rb_carport_abnormal) {
                    updateAbnormalTypeAdapter("0");
                } else {
                    updateAbnormalTypeAdapter("1");
                }
            } else if (group.equals(carportGroup)) {
                if (checkedId == R.id.rb_single_carport) {
                    // 单个
                    setSingleCarportInput();
                } else {
                    // 范围
                    setRangeCarportInput();
                }
            }
        }
    };

    /**
     * Plain launch with no extras; all data is loaded after creation.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, UploadAbnormalActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_abnormal);
        // photoPath is restored first so that a camera result arriving after recreation can still
        // find the file it was told to write.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this, new AbnormalViewModelFactory()).get(AbnormalViewModel.class);
        // 初始化 view
        initView();
        // The evidence slots are restored only after initView, because initView has already added
        // slot 0 and restoreEvidence adds only the slots after it.
        if (savedInstanceState != null) {
            restoreEvidence(savedInstanceState);
        }
        // Observers are registered before the loads start so that no result is missed.
        observeViewModel();

        // One progress dialog covers all four loads; each observer dismisses it when its own
        // result arrives.
        showProgressDialog();
        viewModel.loadAbnormalTypes();
        viewModel.loadAbnormalRecords("0");
        viewModel.loadAbnormalRecords("1");
        viewModel.loadReasons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        // The slot count is saved so that the same number of slots, including the trailing blank
        // one, can be rebuilt.
        outState.putInt("slotCount", evidenceLayout.getChildCount());
        outState.putStringArray("evidencePaths", new String[]{evidencePath1, evidencePath2, evidencePath3});
        outState.putStringArray("uploadedPaths", new String[]{uploadedPath1, uploadedPath2, uploadedPath3});
    }

    /**
     * Rebuilds the slots and their photos after the activity was recreated, e.g. while the camera
     * was open, so the camera result finds its slot.
     */
    private void restoreEvidence(Bundle state) {
        // Both arrays always hold three entries, which may be null, as written by
        // onSaveInstanceState.
        String[] paths = state.getStringArray("evidencePaths");
        String[] uploaded = state.getStringArray("uploadedPaths");
        if (paths == null || uploaded == null) {
            return;
        }
        evidencePath1 = paths[0];
        evidencePath2 = paths[1];
        evidencePath3 = paths[2];
        uploadedPath1 = uploaded[0];
        uploadedPath2 = uploaded[1];
        uploadedPath3 = uploaded[2];
        // Example: slotCount 3 with photos in slots 0 and 1 adds slots 1 and 2, then shows the
        // decoded image in slots 0 and 1 and leaves slot 2 blank.
        for (int i = 0; i < state.getInt("slotCount"); i++) {
            if (i > 0) {
                addEvidenceSlot();
            }
            // A slot's children are used by position: 0 is the empty placeholder, 1 the photo
            // ImageView, 2 the delete button.
            if (paths[i] != null) {
                ConstraintLayout slot = (ConstraintLayout) evidenceLayout.getChildAt(i);
                slot.getChildAt(0).setVisibility(View.GONE);
                slot.getChildAt(1).setVisibility(View.VISIBLE);
                slot.getChildAt(2).setVisibility(View.VISIBLE);
                ((ImageView) slot.getChildAt(1)).setImageBitmap(BitmapFactory.decodeFile(paths[i]));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged("UploadAbnormalActivity", "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);

        // A cancelled camera leaves the slot blank, and its photoPath file is not processed.
        if (resultCode == Activity.RESULT_OK) {
            // Request codes 104 to 106 map to slots 0 to 2. Only the first two add a new blank
            // slot on success, and only while fewer than three slots exist.
            if (requestCode == REQUEST_TAKE_PHOTO_1) {
                // 拍下举证
                evidencePath1 = stampAndSavePhoto((ConstraintLayout) evidenceLayout.getChildAt(0));
                // stampAndSavePhoto returns null on a failed save, so no new slot is added and the
                // current slot stays blank.
                if (evidencePath1 != null && evidenceLayout.getChildCount() < 3) {
                    // 处理成功，再添加一个空白槽位
                    addEvidenceSlot();
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO_2) {
                // 拍下举证2
                evidencePath2 = stampAndSavePhoto((ConstraintLayout) evidenceLayout.getChildAt(1));
                if (evidencePath2 != null && evidenceLayout.getChildCount() < 3) {
                    // 处理成功，再添加一个空白槽位
                    addEvidenceSlot();
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO_3) {
                // 拍下举证3
                evidencePath3 = stampAndSavePhoto((ConstraintLayout) evidenceLayout.getChildAt(2));
            }
        }
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        typeGroup = findViewById(R.id.rg_type);
        abnormalTypeSpinner = findViewById(R.id.sp_abnormal_type);
        streetSpinner = findViewById(R.id.sp_streets);
        carportGroup = findViewById(R.id.rg_carport);
        carportStartEdit = findViewById(R.id.et_carport_number_start);
        toLabel = findViewById(R.id.tv_to);
        carportNumberEdit = findViewById(R.id.et_carport_number);
        addCarportButton = findViewById(R.id.btn_add_carport);
        carportDescLayout = findViewById(R.id.fbl_carport_desc);
        contentEdit = findViewById(R.id.et_content);
        evidenceLayout = findViewById(R.id.ll_evidence);
        submitButton = findViewById(R.id.btn_submit);

        // The listeners are wired before the default check below, so carportGroup.check already
        // runs setSingleCarportInput.
        topbar.setListener(topbarListener);
        addCarportButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        typeGroup.setOnCheckedChangeListener(checkedChangeListener);
        // The same listener object serves both groups and tells them apart by reference.
        carportGroup.setOnCheckedChangeListener(checkedChangeListener);

        // 添加第一个举证图片槽位
        addEvidenceSlot();

        // 默认单个泊位
        carportGroup.check(R.id.rb_single_carport);

        // Returning false lets the spinner still handle the touch and open its dropdown after the
        // keyboard is hidden.
        abnormalTypeSpinner.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });

        // Same as above, for the station spinner.
        streetSpinner.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
    }

    /**
     * 添加一个举证图片槽位
     */
    private void addEvidenceSlot() {
        // The view is inflated with attachToRoot false and added afterwards, so the new slot goes
        // at the end and its index equals its slot number.
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_upload_pic, evidenceLayout, false);
        // 点击槽位：未拍照时拍照，已拍照时预览
        itemView.setOnClickListener(clickListener);
        // 点击撤销图片
        ((ViewGroup) itemView).getChildAt(2).setOnClickListener(clickListener);
        // Slot 0 gets REQUEST_TAKE_PHOTO_1 and so on, because onEvidenceClicked and
        // onActivityResult both find a slot by its index here.
        evidenceLayout.addView(itemView);
    }

    /**
     * 收起输入框的软键盘
     */
    private void hideKeyboard() {
        // Only the field that has focus is passed to DeviceUtils, so at most the active editor's
        // keyboard is closed.
        if (carportNumberEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(this, carportNumberEdit);
        }
        if (carportStartEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(this, carportStartEdit);
        }
        if (contentEdit.hasFocus()) {
            DeviceUtils.hideKeyboard(this, contentEdit);
        }
    }

    /**
     * 设置单个泊位号输入域可用
     */
    private void setSingleCarportInput() {
        // Switching modes clears the tags, because single tags and start_end range tags are parsed
        // differently by addCarport and validateCarports, which both read the current mode.
        carportStartEdit.setVisibility(View.GONE);
        toLabel.setVisibility(View.GONE);
        carportNumberEdit.setText("");
        carportNumberEdit.setHint("请输入泊位号");
        // 清理已选泊位
        carportDescLayout.removeAllViews();
    }

    /**
     * 移除举证图片槽位
     *
     * @param evidenceView 槽位中的删除按钮
     */
    private void removeEvidenceView(View evidenceView) {
        // The button's parent is the slot root, which is removed from evidenceLayout as a whole.
        evidenceLayout.removeView((ViewGroup) evidenceView.getParent());
    }

    /**
     * @param v 举证槽位中的删除按钮
     */
    private void removeEvidence(View v) {
        // The slot is found by its position; anything other than slots 0 and 1 is treated as the
        // third slot.
        if (v.getParent().equals(evidenceLayout.getChildAt(0))) {
            evidencePath1 = null;
            uploadedPath1 = null;
        } else if (v.getParent().equals(evidenceLayout.getChildAt(1))) {
            evidencePath2 = null;
            uploadedPath2 = null;
        } else {
            evidencePath3 = null;
            uploadedPath3 = null;
        }
        // If another blank slot exists, this slot is removed and the later paths shift down one
        // place; otherwise the slot is reset to blank so that one empty slot remains to take a
        // photo.
        if (hasEvidencePhoto()) {
            // 已有空白槽位，直接移除该槽位，后面槽位的图片路径随之前移
            int removedIndex = evidenceLayout.indexOfChild((View) v.getParent());
            removeEvidenceView(v);
            // Example: photos in slots 0 and 1 with slot 2 blank; removing slot 0 copies path2
            // into path1 and the null path3 into path2, which matches the two remaining slots.
            if (removedIndex == 0) {
                evidencePath1 = evidencePath2;
                uploadedPath1 = uploadedPath2;
            }
            // Removing index 2 shifts nothing, because no slot follows it.
            if (removedIndex <= 1) {
                evidencePath2 = evidencePath3;
                uploadedPath2 = uploadedPath3;
                evidencePath3 = null;
                uploadedPath3 = null;
            }
        } else {
            // 否则把该槽位恢复为空白
            ViewGroup constraintTuple = (ViewGroup) v.getParent();
            // The placeholder is shown again and the photo and delete button are hidden, the
            // reverse of stampAndSavePhoto.
            constraintTuple.getChildAt(0).setVisibility(View.VISIBLE);
            constraintTuple.getChildAt(1).setVisibility(View.GONE);
            constraintTuple.getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * 是否存在尚未拍照的空白举证槽位
     */
    private boolean hasEvidencePhoto() {
        // Returns true when any slot still shows its placeholder (child 0), meaning that slot has
        // no photo; returns false when there are no slots.
        boolean hasEvidence = false;
        for (int i = 0; i < evidenceLayout.getChildCount(); i++) {
            if (((ViewGroup) evidenceLayout.getChildAt(i)).getChildAt(0).getVisibility() == View.VISIBLE) {
                hasEvidence = true;
                break;
            }
        }
        return hasEvidence;
    }

    /**
     * 设置范围泊位输入域可用
     */
    private void setRangeCarportInput() {
        // Range mode shows the start field and the "to" label, reuses carportNumberEdit as the end
        // field, and clears the tags for the same reason as single mode.
        carportStartEdit.setVisibility(View.VISIBLE);
        toLabel.setVisibility(View.VISIBLE);
        carportStartEdit.setText("");
        carportNumberEdit.setText("");
        carportNumberEdit.setHint("结束泊位号");
        // 清理已选泊位
        carportDescLayout.removeAllViews();
    }

    /**
     * 已选泊位，以逗号拼接
     */
    private String getCarportNumbers() {
        // Returns an empty string when there are no tags, which submit treats as nothing selected.
        String carportNumbers = "";

        if (carportDescLayout.getChildCount() == 0) {
            return carportNumbers;
        }

        // Example: tags "A1" and "A2" give "A1,A2"; range tags give a string such as "3_7,10_12".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < carportDescLayout.getChildCount(); i++) {
            TextView textView = carportDescLayout.getChildAt(i).findViewById(R.id.tv_content);
            sb.append(textView.getText().toString().trim());
            sb.append(",");
        }
        // Drops the trailing comma left by the loop.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 生成新的拍照文件路径
     */
    private String generatePhotoPath() {
        // The path is kept in photoPath because onActivityResult and onSaveInstanceState read it
        // after the camera returns.
        photoPath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return photoPath;
    }

    /**
     * 提交前先拉取停车场的泊位号用于校验
     */
    private void submit() {
        // The checks run in order and stop at the first failure with a toast; no request is sent.
        if (stationList == null || stationList.isEmpty()) {
            showToast("没有停车场可选");
            return;
        }

        if (singleTypeList == null || rangeTypeList == null) {
            showToast("无异常类型，请检查排班");
            return;
        }

        if (TextUtils.isEmpty(getCarportNumbers())) {
            showToast("已选中泊位号为空");
            return;
        }

        // 展示 loading 框
        showProgressDialog();

        // stationIndex is the spinner position in stationList. The carport list it loads arrives
        // in the typeNameListLiveData observer, which then calls validateCarports.
        AbnormalType abnormalType = stationList.get(stationIndex);
        viewModel.loadTypeNames(abnormalType.getId());
    }


    /**
     * This method runs again after each upload. Each call uploads the first photo that has a local
     * path but no uploaded address, then returns. Example: photos in slots 0 and 1 mean call 1
     * uploads slot 0, call 2 uploads slot 1, and call 3 submits. After a failure, photos already
     * uploaded are skipped on the next submit.
     */
    private void uploadEvidenceAndSubmit() {
        String carportNumbers = getCarportNumbers();

        // 上传第一张图片
        if (!TextUtils.isEmpty(evidencePath1) && uploadedPath1 == null) {
            showProgressDialog();
            // pendingStep tells the abnormalTypeLiveData observer which uploadedPath field gets
            // the returned address.
            pendingStep = 4;
            uploadPhoto(evidencePath1);
            return;
        }

        // 上传第二张图片
        if (!TextUtils.isEmpty(evidencePath2) && uploadedPath2 == null) {
            showProgressDialog();
            pendingStep = 5;
            uploadPhoto(evidencePath2);
            return;
        }

        // 上传第三张图片
        if (!TextUtils.isEmpty(evidencePath3) && uploadedPath3 == null) {
            showProgressDialog();
            pendingStep = 6;
            uploadPhoto(evidencePath3);
            return;
        }

        // Joins the uploaded addresses in slot order with commas; the string is empty when there
        // are no photos.
        StringBuffer sb = new StringBuffer();
        if (uploadedPath1 != null) {
            sb.append(uploadedPath1);
            sb.append(",");
        }
        if (uploadedPath2 != null) {
            sb.append(uploadedPath2);
            sb.append(",");
        }
        if (uploadedPath3 != null) {
            sb.append(uploadedPath3);
            sb.append(",");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // 提交新的异常上报
        String typeValue;
        String type;

        // The category comes from the radio group, which also decides which list abnormalTypeIndex
        // points into.
        if (typeGroup.getCheckedRadioButtonId() == R.id.rb_carport_abnormal) {
            // The index can come from a spinner that showed the other list, so an out-of-range
            // value falls back to the first type.
            if (abnormalTypeIndex >= singleTypeList.size()) {
                abnormalTypeIndex = 0;
            }
            ReasonItem reasonItem = singleTypeList.get(abnormalTypeIndex);
            typeValue = reasonItem.getCode();
            type = "0";
        } else {
            if (abnormalTypeIndex >= rangeTypeList.size()) {
                abnormalTypeIndex = 0;
            }
            ReasonItem reasonItem = rangeTypeList.get(abnormalTypeIndex);
            typeValue = reasonItem.getCode();
            type = "1";
        }

        // The result arrives in submitResultLiveData, which closes the screen on success.
        viewModel.submitAbnormal(sb.toString(), type, typeValue,
                stationList.get(stationIndex).getId(), carportNumbers, contentEdit.getText().toString().trim());
    }


    private void observeViewModel() {
        // The operator info is used only for the watermark; until it arrives, stampAndSavePhoto
        // writes placeholder text.
        viewModel.getStatusLiveData().observe(this, carportInfo -> currentOperator = carportInfo);

        // This result only dismisses the dialog and shows a toast for an error or an empty list;
        // its data is not stored.
        viewModel.abnormalListLiveData.observe(this, result -> {
            dismissProgressDialog();

            if (result.code == 0) {
                if (result.data == null || result.data.size() == 0) {
                    showToast("数据错误");
                    return;
                }

            } else {
                showToast("获取异常类型失败:" + result.message);
            }
        });

        // Both loadAbnormalRecords calls answer here; the result's message field is passed as the
        // category that onAbnormalTypesLoaded uses to pick a list.
        viewModel.abnormalRecordLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (result.data == null || result.data.size() == 0) {
                    showToast("数据错误");
                    return;
                }
                onAbnormalTypesLoaded(result.data, result.message);
            } else {
                showToast("获取异常类型失败:" + result.message);
            }
        });

        // The reason list result fills the station spinner.
        viewModel.reasonListLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                if (result.data == null || result.data.size() == 0) {
                    showToast("数据错误");
                    return;
                }
                onStationsLoaded(result.data);
            } else {
                showToast("获取停车场失败:" + result.message);
            }
        });

        // Answer to submit's loadTypeNames; on success the data is the station's carport numbers
        // used for validation.
        viewModel.typeNameListLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                // 校验已选中的泊位号
                validateCarports(result.data);
            } else {
                showToast("获取异常类型失败:" + result.message);
            }
        });

        viewModel.submitResultLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showToast("提交成功");
                finish();
            } else {
                showToast("上报异常失败:" + result.message);
            }
        });

        // Upload result. On success it stores the address and moves the chain forward; on failure
        // it closes the dialog and stops, and the next submit starts again from validation.
        viewModel.abnormalTypeLiveData.observe(this, result -> {
            if (result.code == 0) {
                // 记录上传后的图片地址，继续下一步
                if (pendingStep == 4) {
                    uploadedPath1 = result.data;
                } else if (pendingStep == 5) {
                    uploadedPath2 = result.data;
                } else if (pendingStep == 6) {
                    uploadedPath3 = result.data;
                }
                uploadEvidenceAndSubmit();
            } else {
                dismissProgressDialog();
                showToast(result.message);
            }
        });
    }

    /**
     * 更新 异常类型 Spinner
     *
     * @param type 异常类别，"0" 或 "1"
     */
    private void updateAbnormalTypeAdapter(String type) {
        // If that category's types have not loaded yet, the adapter is null and the spinner shows
        // nothing.
        if ("0".equals(type)) {
            abnormalTypeSpinner.setAdapter(singleTypeAdapter);
        } else {
            abnormalTypeSpinner.setAdapter(rangeTypeAdapter);
        }
        // 重置使用 index
        abnormalTypeIndex = 0;
    }

    /**
     * @param data 异常类型数据
     * @param type 异常类别，"0" 或 "1"
     */
    private void onAbnormalTypesLoaded(List<ReasonItem> data, String type) {
        // Each adapter is built only on the first load; later loads replace the list field but not
        // the adapter. Checking rb_carport_abnormal fires checkedChangeListener, which sets the
        // category "0" adapter.
        if ("0".equals(type)) {
            singleTypeList = data;
            if (singleTypeAdapter == null) {
                List<String> list = new ArrayList<>();
                for (ReasonItem item : singleTypeList) {
                    list.add(item.getName());
                }
                singleTypeAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, list);
            }
            // 默认选中 rb_carport_abnormal
            typeGroup.check(R.id.rb_carport_abnormal);
        } else {
            // No radio check here, so the range adapter is only put on the spinner when the user
            // picks the other radio.
            rangeTypeList = data;
            if (rangeTypeAdapter == null) {
                List<String> list = new ArrayList<>();
                for (ReasonItem item : rangeTypeList) {
                    list.add(item.getName());
                }
                rangeTypeAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, list);
            }
        }
        // 设置选中监听
        abnormalTypeSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * 添加一个可删除的泊位标签
     *
     * @param carportNumber 泊位号或泊位段
     */
    private void addCarportTag(String carportNumber) {
        // Each tag's delete icon goes to clickListener, which recognises it because the icon's
        // grandparent is carportDescLayout.
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_removeable_tv, carportDescLayout, false);
        TextView carportNumberTv = itemView.findViewById(R.id.tv_content);
        ImageView deleteIv = itemView.findViewById(R.id.iv_delete);

        // The tag text is the exact value that getCarportNumbers reads back and that validation
        // compares.
        carportNumberTv.setText(carportNumber);
        deleteIv.setOnClickListener(clickListener);

        carportDescLayout.addView(itemView);
    }

    /**
     * 添加 泊位号 和 泊位段到 FlexboxLayout 中。
     */
    private void addCarport() {
        // The current tags are read first so that duplicates can be rejected.
        String carportNumbers = getCarportNumbers();

        if (carportGroup.getCheckedRadioButtonId() == R.id.rb_single_carport) {
            String carport = carportNumberEdit.getText().toString().trim();
            // 单个泊位
            if (TextUtils.isEmpty(carport)) {
                showToast("请输入泊位号");
                return;
            }
            // With no tags the split gives one empty string, which cannot match the non-empty
            // input, so the first tag is always accepted.
            if (Arrays.asList(carportNumbers.split(",")).contains(carport)) {
                showToast("泊位已选定");
                return;
            }

            addCarportTag(carport);
        } else {
            String startCarport = carportStartEdit.getText().toString().trim();
            String endCarPort = carportNumberEdit.getText().toString().trim();

            // 范围泊位
            if (TextUtils.isEmpty(startCarport)) {
                showToast("请输入开始泊位号");
                return;
            }
            if (TextUtils.isEmpty(endCarPort)) {
                showToast("请输入结束泊位号");
                return;
            }

            // 格式：开始泊位号_结束泊位号,开始泊位号_结束泊位号
            boolean existed = false;
            // A range is rejected when its start equals any existing start or its end equals any
            // existing end. Example: with "3_7", the ranges "3_9" and "4_7" are refused and "4_9"
            // is accepted.
            if (carportNumbers.length() > 0) {
                for (String number : carportNumbers.split(",")) {
                    // Every tag holds "_" here, because switching to range mode clears any single
                    // tags.
                    String startNumber = number.split("_")[0];
                    String endNumber = number.split("_")[1];
                    if (startCarport.equals(startNumber)) {
                        showToast("开始泊位号已存在");
                        existed = true;
                        break;
                    }
                    if (endCarPort.equals(endNumber)) {
                        showToast("结束泊位号已存在");
                        existed = true;
                        break;
                    }
                }
            }

            if (!existed) {
                addCarportTag(startCarport + "_" + endCarPort);
            }
        }
    }

    private void onStationsLoaded(List<AbnormalType> data) {
        stationList = data;

        // The index ends up at the first default-flagged position after 0, or 0 if there is none.
        // Example: flags at 0 and 2 give 2.
        int index = 0;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getName());
            if (data.get(i).isDefault() && index == 0) {
                // 默认选中的停车场
                index = i;
            }
        }

        ArrayAdapter<String> streetAdapter = new ArrayAdapter<>(this, R.layout.item_free_spinner_drop, list);
        streetSpinner.setAdapter(streetAdapter);
        // The listener is attached after the adapter and selection are set.
        streetSpinner.setSelection(index);

        streetSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * 上传图片
     *
     * @param filePath 本地图片的绝对地址
     */
    private void uploadPhoto(String filePath) {
        // The result arrives in abnormalTypeLiveData, handled according to pendingStep.
        viewModel.uploadFile(filePath);
    }

    /**
     * 拍照，结果在 onActivityResult 中处理
     */
    private void startCamera(int requestCode) {
        // Each shot gets a new file path, which is stored in photoPath for onActivityResult.
        ActivityLauncher.openCamera(this, requestCode, generatePhotoPath());
    }

    private void handleFirstEvidence() {
        // An empty slot opens the camera and a filled slot opens the preview; the preview numbers
        // 3, 4 and 5 stand for the three slots.
        if (evidencePath1 == null) {
            startCamera(REQUEST_TAKE_PHOTO_1);
        } else {
            showPhotoPreview(3);
        }
    }

    private void handleSecondEvidence() {
        if (evidencePath2 == null) {
            startCamera(REQUEST_TAKE_PHOTO_2);
        } else {
            showPhotoPreview(4);
        }
    }

    private void handleThirdEvidence() {
        if (evidencePath3 == null) {
            startCamera(REQUEST_TAKE_PHOTO_3);
        } else {
            showPhotoPreview(5);
        }
    }

    /**
     * 预览已拍的举证图片
     *
     * @param idx 3、4、5 分别对应第一到第三张图片
     */
    private void showPhotoPreview(int idx) {
        ArrayList<String> picList = new ArrayList<>();
        // currentIdx is the position within the list of present photos only. Example: path1 null,
        // path2 and path3 set, idx 5 gives the list [path2, path3] and currentIdx 1.
        int currentIdx = 0;
        if (evidencePath1 != null) {
            picList.add(evidencePath1);
            currentIdx = idx == 3 ? picList.size() - 1 : currentIdx;
        }
        if (evidencePath2 != null) {
            picList.add(evidencePath2);
            currentIdx = idx == 4 ? picList.size() - 1 : currentIdx;
        }
        if (evidencePath3 != null) {
            picList.add(evidencePath3);
            currentIdx = idx == 5 ? picList.size() - 1 : currentIdx;
        }

        // The list can only be empty if no slot has a path.
        if (picList.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        PictureDialog dialog = PictureDialog.createDefault(this, picList);
        if (picList.size() > 0) {
            dialog.setCurrentIndex(currentIdx);
        }
        dialog.show();
    }

    /**
     * 给刚拍的照片加水印并保存，成功后在槽位中显示
     *
     * @return 保存后的文件路径，失败时为 null
     */
    private String stampAndSavePhoto(ConstraintLayout constraintLayout) {
        // Reads the file the camera wrote to photoPath.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

        String waterMarkText;
        if (currentOperator == null) {
            waterMarkText = String.format("%s##%s（%s） 异常泊位", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), "未知", "未知");
        } else {
            String username = currentOperator.getName();
            // Keeps only the first character of the name and masks the rest: "ABC" becomes "A**".
            // A one-character name is shown unchanged.
            if (username.length() > 1) {
                // 只保留姓名首字，其余用 * 代替
                StringBuilder sb = new StringBuilder();
                sb.append(username.charAt(0));
                for (int i = 1; i < username.length(); i++) {
                    sb.append("*");
                }
                waterMarkText = String.format("%s##%s（%s） 异常泊位", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), sb.toString(), currentOperator.getJobNumber());
            } else {
                waterMarkText = String.format("%s##%s（%s） 异常泊位", TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()), username, currentOperator.getJobNumber());
            }
        }
        Bitmap newBitmap = WatermarkImage.drawWatermark(bitmap,
                waterMarkText, 45, Color.WHITE, 50, 50, true, true);

        // 文件名叫做 xxx_finish.jpg
        String newName = photoPath.substring(0, photoPath.indexOf("jpg") - 1) + "_finish.jpg";
        String savedFilepath = WatermarkImage.saveJpeg(newBitmap, newName) ? newName : null;
        // Only after a successful save is the original deleted and the slot switched to show the
        // stamped bitmap.
        if (savedFilepath != null) {
            // 水印图保存成功，删除原图
            WatermarkImage.deleteFile(photoPath);

            constraintLayout.getChildAt(0).setVisibility(View.GONE);
            constraintLayout.getChildAt(1).setVisibility(View.VISIBLE);
            constraintLayout.getChildAt(2).setVisibility(View.VISIBLE);
            ((ImageView) constraintLayout.getChildAt(1)).setImageBitmap(newBitmap);
            return newName;
        } else {
            // Returning null keeps the slot blank and stops onActivityResult from adding another
            // slot.
            showToast("图片文件保存失败");
            return null;
        }
    }

    /**
     * Dispatches by slot position; any slot other than the first two is treated as the third.
     */
    private void onEvidenceClicked(View v) {
        // 按槽位的位置分别处理
        if (v.equals(evidenceLayout.getChildAt(0))) {
            handleFirstEvidence();
        } else if (v.equals(evidenceLayout.getChildAt(1))) {
            handleSecondEvidence();
        } else {
            handleThirdEvidence();
        }
    }

    private void removeCarportTag(View v) {
        // The icon's parent is the tag root; the loop makes sure it is still in carportDescLayout
        // before removing it.
        View parentView = (ViewGroup) v.getParent();
        for (int idx = 0; idx < carportDescLayout.getChildCount(); idx++) {
            if (carportDescLayout.getChildAt(idx).equals(parentView)) {
                carportDescLayout.removeView(parentView);
                break;
            }
        }
    }

    /**
     * 校验已选泊位是否都在停车场的泊位列表中，通过后开始上传
     *
     * @param data 停车场的泊位号列表
     */
    private void validateCarports(List<String> data) {
        // The tags are split the same way they were joined, and the mode is read from the current
        // radio group.
        String carportNumbers = getCarportNumbers();

        String[] carports = carportNumbers.split(",");
        String alertText = "";

        boolean notAvailable = false;
        if (carportGroup.getCheckedRadioButtonId() == R.id.rb_single_carport) {
            // In single mode every tag must appear in the station's list.
            for (String carport : carports) {
                if (!data.contains(carport)) {
                    notAvailable = true;
                    alertText = "泊位" + carport + "不存在";
                    break;
                }
            }
        } else {
            // In range mode both ends must appear in the list. Example: with the list 1..5, the
            // tag "3_9" fails because 9 is missing.
            for (String range : carports) {
                String start = range.split("_")[0];
                String end = range.split("_")[1];
                if (!data.contains(start) || !data.contains(end)) {
                    notAvailable = true;
                    alertText = "泊位段" + range + "不存在";
                    break;
                }
            }
        }

        // The dialog is already dismissed by the observer, so a failure only shows a toast;
        // success starts the upload-and-submit chain.
        if (notAvailable) {
            showToast(alertText);
        } else {
            uploadEvidenceAndSubmit();
        }
    }
}
