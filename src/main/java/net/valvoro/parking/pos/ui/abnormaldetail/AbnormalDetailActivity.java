/*
 * Shows one berth-abnormality record, fetched by the id passed to start, with one tab for its
 * details and one for its dispatch records. It lets the user cancel, close or reject the record,
 * depending on the status text. Every server call goes through the shared CommonViewModel, and its
 * result comes back through a LiveData observer registered in observeViewModel, which dismisses
 * the progress dialog and updates the views. Closing and rejecting first collect up to three
 * camera photos. Each photo is watermarked when the camera returns, then uploaded one at a time by
 * submitCloseEvidence or submitRejectEvidence, which the upload observer re-enters until every
 * chosen slot has a server URL. The per-slot path and URL fields, uploadingIndex and
 * selectedPhotoIndex are the state these steps share.
 */
package net.valvoro.parking.pos.ui.abnormaldetail;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.parking.data.CarportInfo;
import app.parking.data.ListResponse;
import app.parking.data.PayDetail;
import app.parking.data.Picture;
import app.parking.data.TicketInfo;
import app.launch.ActivityLauncher;
import app.ui.adapter.AbnormalRecordAdapter;
import app.dialog.CancelAbnormalDialog;
import app.dialog.CloseAbnormalDialog;
import app.dialog.PictureDialog;
import app.dialog.RejectAbnormalDialog;
import app.parking.common.viewmodel.CommonViewModel;
import app.parking.common.viewmodel.CommonViewModelFactory;
import app.util2.AppStorage;
import app.util2.FileUtils;
import app.util2.LogUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.util2.WatermarkImage;
import app.parking.util.DensityUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * 泊位异常详情页面
 */
public class AbnormalDetailActivity extends BaseActivity {

    private final static String TAG = "AbnormalDetailActivity";

    /**
     * Intent extra key, written by start and read back by readIntentId.
     */
    private final static String PARAM_ID = "id";

    /**
     * One request code per evidence slot (104, 105 and 106 in turn), so onActivityResult can tell
     * which slot a returned photo belongs to.
     */
    private final static int REQUEST_EVIDENCE1 = 104;
    private final static int REQUEST_EVIDENCE2 = REQUEST_EVIDENCE1 + 1;
    private final static int REQUEST_EVIDENCE3 = REQUEST_EVIDENCE2 + 1;

    /**
     * Created in onCreate and used for every request; results come back only through the LiveData
     * fields observed in observeViewModel.
     */
    private CommonViewModel viewModel;

    // 头部
    private CommonTopbar topbar;
    // 基础信息按钮
    private FrameLayout baseTab;
    // 派单记录按钮
    private FrameLayout recordTab;
    // 状态信息块
    private InfoBlock statusBlock;
    // 异常类型信息块
    private InfoBlock typeBlock;
    // 细分类型信息块
    private InfoBlock subTypeBlock;
    // 路段名称信息块
    private InfoBlock streetBlock;
    // 泊位编号信息块
    private InfoBlock carportBlock;
    // 内容信息块
    private InfoBlock contentBlock;
    // 上传图片标题
    private TextView uploadImgText;
    // 证据图片布局
    private FlexboxLayout evidenceLayout;
    // 取消异常按钮
    private Button cancelButton;
    // 关闭异常按钮
    private Button closeButton;
    // 驳回异常按钮
    private Button rejectButton;

    // 拍照文件保存路径
    private String photoPath;
    // 上传的第一张证据图片本地路径
    private String firstPhotoPath;
    // 上传的第二张证据图片本地路径
    private String secondPhotoPath;
    // 上传的第三张证据图片本地路径
    private String thirdPhotoPath;
    // 上传的第一张证据图片的服务器路径
    private String firstPhotoUrl;
    // 上传的第二张证据图片的服务器路径
    private String secondPhotoUrl;
    // 上传的第三张证据图片的服务器路径
    private String thirdPhotoUrl;
    // 已上传的证据图片
    private ArrayList<String> evidencePaths = new ArrayList<>();

    /**
     * Set by the settings observer. It can still be null when a photo is watermarked or when the
     * reject dialog is first built, and both places fall back for that case.
     */
    private CarportInfo carportInfo;

    // 刷新布局
    private SmartRefreshLayout refreshLayout;
    // 派单记录列表
    private RecyclerView recyclerView;
    /**
     * Holds the dispatch records; loadDetail empties it before each request and bindRecords
     * refills it.
     */
    private AbnormalRecordAdapter recordAdapter;

    // 驳回异常对话框
    private RejectAbnormalDialog rejectDialog;
    // 关闭异常对话框
    private CloseAbnormalDialog closeDialog;
    // 取消异常对话框
    private CancelAbnormalDialog cancelDialog;

    // 异常ID
    private String abnormalId;
    // 备注信息
    private String remark;
    // 处理人
    private String handlerName;

    // 当前选择的选项卡
    private int currentTab = -1;
    // 当前选择的拍照位置
    private int selectedPhotoIndex;
    // 正在上传的照片（4、5、6 分别对应第一、二、三张）
    private int uploadingIndex;

    /**
     * 进入异常泊位详情页面
     *
     * @param context 上下文
     * @param id      异常ID
     */
    public static void start(Context context, String id) {
        // The id travels as an extra under PARAM_ID and is read back in onCreate by readIntentId.
        Intent intent = new Intent(context, AbnormalDetailActivity.class);
        intent.putExtra(PARAM_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoPath is restored because the activity can be recreated while the camera is in
        // front, and onActivityResult then needs it to find the captured file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_abnormal_detail);
        // Built before initView and observeViewModel, which both use it.
        viewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(CommonViewModel.class);
        initView();
        observeViewModel();
        // Must run before the two loads below, which both send abnormalId.
        readIntentId();
        // currentTab starts at -1, so this first call gets past the same-tab guard and shows the
        // detail panel.
        selectTab(0);
        // 查询异常详情
        showProgressDialog();
        // Detail and dispatch records are requested together; each observer dismisses the progress
        // dialog when its own result arrives.
        viewModel.loadDetail(abnormalId);
        // 查询派单记录
        loadDetail();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across recreation, for the restore in onCreate.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logTagged(TAG, "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        // A cancelled or failed capture only dismisses the progress dialog and leaves every slot
        // as it was.
        if (resultCode == RESULT_OK) {
            // Each branch stores the path returned by watermarkPhoto. That path is null when
            // saving failed, so the upload steps then skip the slot.
            if (requestCode == REQUEST_EVIDENCE1) {
                // 添加水印，路径发生变化
                firstPhotoPath = watermarkPhoto();
            } else if (requestCode == REQUEST_EVIDENCE2) {
                secondPhotoPath = watermarkPhoto();
            } else if (requestCode == REQUEST_EVIDENCE3) {
                thirdPhotoPath = watermarkPhoto();
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * 初始化界面信息
     */
    private void initView() {
        // 关联界面控件
        topbar = findViewById(R.id.topbar);
        baseTab = findViewById(R.id.fl_tab_base);
        recordTab = findViewById(R.id.fl_tab_record);
        statusBlock = findViewById(R.id.ib_status);
        typeBlock = findViewById(R.id.ib_type);
        subTypeBlock = findViewById(R.id.ib_sub_type);
        streetBlock = findViewById(R.id.ib_street_name);
        carportBlock = findViewById(R.id.ib_carport_number);
        contentBlock = findViewById(R.id.ib_content);
        uploadImgText = findViewById(R.id.tv_upload_img);
        evidenceLayout = findViewById(R.id.fbl_evidence);
        cancelButton = findViewById(R.id.btn_cancel);
        closeButton = findViewById(R.id.btn_close);
        rejectButton = findViewById(R.id.btn_reject);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);

        // 初始化界面数据
        topbar.setListener(topbarListener);
        // Pulling to refresh reloads only the dispatch records. Load-more is off because loadList
        // takes only the id and bindRecords replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new AbnormalRecordAdapter();
        // Taps on images inside a record open them through showPhotoPicker.
        recordAdapter.setListener(recordSelectListener);
        recyclerView.setAdapter(recordAdapter);

        // 监听事件
        baseTab.setOnClickListener(clickListener);
        // The tabs, the three action buttons and every evidence thumbnail share clickListener.
        recordTab.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        rejectButton.setOnClickListener(clickListener);
    }

    /**
     * 构建view model观察处理
     */
    private void observeViewModel() {
        // 保存泊位信息，用于水印和驳回对话框
        viewModel.getSettings().observe(this, settings -> carportInfo = settings);

        // 获取详情成功或失败处理
        viewModel.detail.observe(this, result -> {
            // Progress is dismissed on both outcomes; like the other result observers, this one
            // treats only code 0 as success.
            dismissProgressDialog();
            if (result.code == 0) {
                // 获取详情成功
                bindDetail(result.data);
            } else {
                // 获取详情失败
                showToast("获取异常泊位详情失败:" + result.message);
            }
        });

        // 取消异常成功或失败后处理
        viewModel.bind.observe(this, result -> {
            dismissProgressDialog();
            // bind carries the cancel result started by bindCard; success finishes the activity.
            if (result.code == 0) {
                showToast("取消异常成功");
                finish();
            } else {
                showToast("取消异常失败:" + result.message);
            }
        });

        // 关闭异常成功或失败后处理
        viewModel.clear.observe(this, result -> {
            dismissProgressDialog();
            // clear carries the result of the clearData call made at the end of
            // submitCloseEvidence.
            if (result.code == 0) {
                showToast("关闭异常成功");
                finish();
            } else {
                showToast("关闭异常失败:" + result.message);
            }
        });

        // 驳回异常成功或失败后处理
        viewModel.delete.observe(this, result -> {
            dismissProgressDialog();
            // delete carries the result of the deleteItem call made at the end of
            // submitRejectEvidence.
            if (result.code == 0) {
                showToast("驳回异常成功");
                finish();
            } else {
                showToast("驳回异常失败:" + result.message);
            }
        });

        // 获取派单记录成功或失败后处理
        viewModel.list.observe(this, result -> {
            dismissProgressDialog();
            // On success bindRecords ends the refresh itself in every branch; on failure it has to
            // be ended here, or the refresh would stay open.
            if (result.code == 0) {
                bindRecords(result.data);
            } else {
                refreshLayout.finishRefresh();
                showToast("驳回异常失败:" + result.message);
            }
        });

        // 上传图片信息
        viewModel.upload.observe(this, result -> {
            // The URL goes to the slot named by uploadingIndex, which the submit method set just
            // before the upload. Progress is not dismissed on success, because the submit method
            // re-entered below either starts the next upload or sends the final request.
            if (result.code == 0) {
                if (uploadingIndex == 4) {
                    firstPhotoUrl = result.data;
                } else if (uploadingIndex == 5) {
                    secondPhotoUrl = result.data;
                } else if (uploadingIndex == 6) {
                    thirdPhotoUrl = result.data;
                }
                // 上传成功，如果对话框已打开，继续下一步处理
                if (closeDialog != null && closeDialog.isShowing()) {
                    // Only the showing dialog is resumed. Creating either dialog sets the other
                    // field to null, so at most one of these two branches can run.
                    submitCloseEvidence();
                }
                if (rejectDialog != null && rejectDialog.isShowing()) {
                    submitRejectEvidence();
                }
            } else {
                // The slot URL stays null, so pressing confirm again retries the same upload
                // first.
                dismissProgressDialog();
                // 上传失败
                showToast(result.message);
            }
        });
    }

    /**
     * 表头点击响应
     */
    private CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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
            // Reloads whichever tab is showing: the records when the refresh layout is visible,
            // otherwise the detail.
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.autoRefresh();
                loadDetail();
            } else {
                showProgressDialog();
                viewModel.loadDetail(abnormalId);
            }
        }
    };

    /**
     * 页面上点击事件的处理
     */
    private View.OnClickListener clickListener = view -> {
        // Tabs and buttons are matched by id; any other view falls through to the thumbnail check
        // below.
        switch (view.getId()) {
            case R.id.fl_tab_base:
                selectTab(0);
                break;

            case R.id.fl_tab_record:
                selectTab(1);
                break;

            case R.id.btn_cancel:
                showCancelDialog();
                break;

            case R.id.btn_close:
                showCloseDialog();
                break;

            case R.id.btn_reject:
                showRejectDialog();
                break;

            default:
                break;
        }

        // 点击了证据图片
        if (view instanceof ImageView && view.getParent().equals(evidenceLayout)) {
            // Thumbnails are created without an id, so they fall through the switch. Their
            // position in evidenceLayout matches their index in evidencePaths, because bindDetail
            // adds both in the same loop.
            int index = 0;
            while (index < evidenceLayout.getChildCount()) {
                if (evidenceLayout.getChildAt(index).equals(view)) {
                    break;
                }
                index++;
            }
            showEvidencePhotos(index);
        }
    };

    /**
     * 取消异常对话框点击事件处理
     */
    private CancelAbnormalDialog.InputConfirmListener cancelDialogListener = value -> {
        // Cancel sends only the remark typed in the dialog; no photos are involved.
        remark = value;
        showProgressDialog();
        bindCard();
    };

    /**
     * 关闭异常对话框点击事件处理
     */
    private CloseAbnormalDialog.CloseAbnormalListener closeDialogListener = new CloseAbnormalDialog.CloseAbnormalListener() {
        @Override
        public void onEvidenceChecked(int index, boolean checked) {
            // Stored so watermarkPhoto knows which dialog slot to update when the camera returns.
            selectedPhotoIndex = index;
            switch (selectedPhotoIndex) {
                case 0:
                    // A checked slot already holds a photo and is previewed; an unchecked slot
                    // opens the camera with that slot's request code.
                    if (checked) {
                        showUploadedPhotos(0);
                    } else {
                        launchCamera(REQUEST_EVIDENCE1);
                    }
                    break;
                case 1:
                    if (checked) {
                        showUploadedPhotos(1);
                    } else {
                        launchCamera(REQUEST_EVIDENCE2);
                    }
                    break;
                case 2:
                    if (checked) {
                        showUploadedPhotos(2);
                    } else {
                        launchCamera(REQUEST_EVIDENCE3);
                    }
                    break;
            }
        }

        @Override
        public void onEvidenceRemoved(int index) {
            // 清除上传图片信息
            switch (index) {
                case 0:
                    // Path and URL are cleared together, so the slot is neither uploaded nor sent.
                    firstPhotoPath = null;
                    firstPhotoUrl = null;
                    break;
                case 1:
                    secondPhotoPath = null;
                    secondPhotoUrl = null;
                    break;
                case 2:
                    thirdPhotoPath = null;
                    thirdPhotoUrl = null;
                    break;

            }
        }

        @Override
        public void onConfirm(String content) {
            // 先上传图片，再关闭异常
            remark = content;
            // Starts the upload chain that ends in the close request.
            showProgressDialog();
            submitCloseEvidence();
        }
    };
    /**
     * 驳回异常对话框点击事件处理
     */
    private RejectAbnormalDialog.RejectCallback rejectDialogListener = new RejectAbnormalDialog.RejectCallback() {
        @Override
        public void onItemClick(int index, boolean checked) {
            // Same slot handling as in the close dialog, for the reject flow.
            selectedPhotoIndex = index;
            switch (selectedPhotoIndex) {
                case 0:
                    if (checked) {
                        showUploadedPhotos(0);
                    } else {
                        launchCamera(REQUEST_EVIDENCE1);
                    }
                    break;
                case 1:
                    if (checked) {
                        showUploadedPhotos(1);
                    } else {
                        launchCamera(REQUEST_EVIDENCE2);
                    }
                    break;
                case 2:
                    if (checked) {
                        showUploadedPhotos(2);
                    } else {
                        launchCamera(REQUEST_EVIDENCE3);
                    }
                    break;
            }
        }

        @Override
        public void onSlotClick(int index) {
            // 清除上传图片信息
            switch (index) {
                case 0:
                    // Clears both fields for the slot, as in the close dialog.
                    firstPhotoPath = null;
                    firstPhotoUrl = null;
                    break;
                case 1:
                    secondPhotoPath = null;
                    secondPhotoUrl = null;
                    break;
                case 2:
                    thirdPhotoPath = null;
                    thirdPhotoUrl = null;
                    break;

            }
        }

        @Override
        public void onSubmit(String content) {
            // 先上传图片，再驳回异常
            remark = content;
            // Starts the upload chain that ends in the reject request.
            showProgressDialog();
            submitRejectEvidence();
        }
    };

    /**
     * 刷新时重新加载派单记录
     */
    private OnRefreshListener refreshListener = refreshLayout -> loadDetail();

    /**
     * 点击了派单记录的处理
     */
    private AbnormalRecordAdapter.ImageClickListener recordSelectListener = (items, index) -> showPhotoPicker((ArrayList<String>) items, index);

    /**
     * 读取传过来的订单Id
     */
    private void readIntentId() {
        // abnormalId stays null if the extra is missing, and it is passed on unchecked to every
        // request.
        Intent intent = getIntent();
        abnormalId = intent.getStringExtra(PARAM_ID);
    }

    /**
     * 选中异常信息选项卡
     *
     * @param tab 0：基础信息，1：派单记录
     */
    private void selectTab(int tab) {
        // Repeated taps on the current tab do nothing.
        if (currentTab == tab) {
            return;
        }

        currentTab = tab;
        switch (tab) {
            case 0:
                baseTab.setSelected(true);
                recordTab.setSelected(false);
                toggleContent(false);
                break;
            case 1:
                baseTab.setSelected(false);
                recordTab.setSelected(true);
                toggleContent(true);
                break;
        }
    }

    /**
     * 切换信息和记录
     *
     * @param showRecord 显示派单记录列表
     */
    private void toggleContent(boolean showRecord) {
        // The detail blocks share one parent, which is hidden as a whole while the records list is
        // shown, and the reverse.
        ViewGroup parent = (ViewGroup) statusBlock.getParent();
        parent.setVisibility(showRecord ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(showRecord ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定异常泊位详情
     *
     * @param detail 异常详情
     */
    private void bindDetail(TicketInfo detail) {
        // 异常状态
        statusBlock.setDesc(detail.getTitle());
        // The blocks are filled from these getters as written; getTitle also serves as the status
        // text tested below.
        typeBlock.setDesc(detail.getPlateNo());
        subTypeBlock.setDesc(detail.getEntryTime());
        streetBlock.setDesc(detail.getExitTime());
        carportBlock.setDesc(detail.getAmount());
        contentBlock.setDesc(StringUtils.orDash(detail.getRemark()));

        // The text color and all three button visibilities are set in every branch, so a reload
        // that changes the status updates them all.
        if ("待受理".equals(detail.getTitle())) {
            // 待受理状态，只可以取消异常
            statusBlock.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_dd3635));
            cancelButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
        } else if ("已处理".equals(detail.getTitle())) {
            // 已处理状态，可以关闭和驳回异常
            statusBlock.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_19b955));
            cancelButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            // Kept for the reject dialog's description; it is read only when that dialog is first
            // built.
            handlerName = detail.getStatus();
        } else {
            // 其他状态，不显示操作按钮
            statusBlock.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_555555));
            cancelButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
        }

        // 显示已上传图片
        if (detail.getItems() != null && detail.getItems().size() != 0) {
            // Old entries are cleared first, so a reload does not duplicate thumbnails or paths.
            evidencePaths.clear();
            evidenceLayout.removeAllViews();
            uploadImgText.setVisibility(View.VISIBLE);
            evidenceLayout.setVisibility(View.VISIBLE);
            for (Picture item : detail.getItems()) {
                // The thumbnail URL is what appears on the page, while the file path is what the
                // full-size viewer opens; both lists grow in the same order.
                addEvidenceThumb(item.getThumbUrl());
                evidencePaths.add(item.getFilePath());
            }
        } else {
            uploadImgText.setVisibility(View.GONE);
            evidenceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定异常记录
     *
     * @param response 异常记录列表
     */
    private void bindRecords(ListResponse<PayDetail> response) {
        // An empty or missing list only closes the refresh; loadDetail has already emptied the
        // adapter.
        if (response == null || response.items == null || response.items.size() == 0) {
            refreshLayout.finishRefreshWithNoMoreData();
            return;
        }

        // When response.success is set, the refresh ends in the no-more-data state, otherwise it
        // ends normally; either way the items are shown.
        if (response.success) {
            refreshLayout.finishRefreshWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
        }

        recordAdapter.setItems(response.items);
    }

    /**
     * 加载数据
     */
    private void loadDetail() {
        // Loads the dispatch records, not the detail. It resets the refresh footer state and
        // empties the list before calling loadList, whose result reaches bindRecords.
        showProgressDialog();
        refreshLayout.resetNoMoreData();
        recordAdapter.setItems(null);
        viewModel.loadList(abnormalId);
    }

    /**
     * 显示已上传图片
     *
     * @param index 要显示的图片位置
     */
    private void showUploadedPhotos(int index) {
        ArrayList<String> paths = new ArrayList<>();
        // Only non-null paths are added, in slot order, so the slot index is moved back past each
        // empty slot before it.
        int position = index;
        // Example: with only the second and third slots filled and index 2, the empty first slot
        // lowers position to 1 and paths is [second, third], so the viewer opens on the third
        // photo.
        if (firstPhotoPath != null) {
            paths.add(firstPhotoPath);
        } else if (index > 0) {
            position--;
        }
        if (secondPhotoPath != null) {
            paths.add(secondPhotoPath);
        } else if (index > 1) {
            position--;
        }
        if (thirdPhotoPath != null) {
            paths.add(thirdPhotoPath);
        }
        if (paths.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        // 有图片之后，显示已上传图片
        PictureDialog dialog = PictureDialog.createDefault(AbnormalDetailActivity.this, paths);
        if (paths.size() > 0) {
            // position indexes the compacted paths list, not the slot number.
            dialog.setCurrentIndex(position);
        }
        dialog.show();

    }

    /**
     * 显示提交的异常证据图片信息
     *
     * @param index 要显示的图片位置
     */
    private void showEvidencePhotos(int index) {
        // evidencePaths holds the file paths filled by bindDetail; index comes from the thumbnail
        // search in clickListener.
        if (evidencePaths.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        // 有图片之后，显示已上传图片
        PictureDialog dialog = PictureDialog.create(AbnormalDetailActivity.this,
                evidencePaths, true);
        if (evidencePaths.size() > 0) {
            dialog.setCurrentIndex(index);
        }
        dialog.show();
    }

    /**
     * 显示派单记录中的图片
     *
     * @param paths 图片路径
     * @param index 要显示的图片位置
     */
    private void showPhotoPicker(ArrayList<String> paths, int index) {
        // The record's image list is opened at the tapped image.
        if (paths.size() == 0) {
            showToast("无图片可显示");
            return;
        }

        // 有图片之后，显示图片
        PictureDialog dialog = PictureDialog.create(AbnormalDetailActivity.this,
                paths, true);
        if (paths.size() > 0) {
            dialog.setCurrentIndex(index);
        }
        dialog.show();
    }

    /**
     * 创建用于拍照后的图片文件路径
     *
     * @return 返回用于保存拍照图片的文件路径
     */
    private String createPhotoFile() {
        // The path is also kept in photoPath, which watermarkPhoto reads when the camera returns
        // and onSaveInstanceState preserves.
        photoPath = FileUtils.createFilePath(AppStorage.getFeedbackDir());
        return photoPath;
    }

    /**
     * 给拍出的图片加水印
     */
    private String watermarkPhoto() {
        String watermark;
        // Reads the full photo that the camera wrote to photoPath.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        // 生成水印文字
        if (carportInfo == null) {
            // Without carport settings, a fixed placeholder text replaces the owner and berth
            // parts.
            watermark = String.format("%s##未知（未知） 异常泊位详情",
                    TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()));
        } else {
            String ownerName = carportInfo.getOwnerName();
            // A name longer than one character keeps its first character and masks the rest, so a
            // three-character name becomes its first character plus two asterisks. A one-character
            // name is used as it is.
            if (ownerName.length() > 1) {
                StringBuilder builder = new StringBuilder();
                builder.append(ownerName.charAt(0));
                for (int i = 1; i < ownerName.length(); i++) {
                    builder.append("*");
                }
                ownerName = builder.toString();
                watermark = String.format("%s##%s（%s） 异常泊位详情",
                        TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                        ownerName, carportInfo.getCarportNumber());
            } else {
                watermark = String.format("%s##%s（%s） 异常泊位详情",
                        TimeUtil.formatDateTimeMillis(TimeUtil.currentTimeMillis()),
                        ownerName, carportInfo.getCarportNumber());
            }
        }

        // The watermark is drawn on the decoded bitmap, and the result is both saved and shown in
        // the dialog.
        Bitmap newBitmap = WatermarkImage.drawWatermark(bitmap, watermark, 45,
                Color.WHITE, 50, 50, true, true);

        // 保存新图片文件
        String newPhotoPath = photoPath.substring(0, photoPath.indexOf("jpg") - 1) +
                "_finish.jpg";
        // newPhotoPath is photoPath cut just before the character ahead of the first "jpg", plus
        // "_finish.jpg", so ".../a.jpg" becomes ".../a_finish.jpg". A path without "jpg" gives
        // indexOf -1, and substring then throws.
        boolean saved = WatermarkImage.saveJpeg(newBitmap, newPhotoPath);
        if (!saved) {
            showToast("图片文件保存失败");
            // On failure the original capture is kept and null is returned, so the slot gets no
            // path.
            return null;
        }
        // The unwatermarked capture is deleted only after the new file is saved.
        WatermarkImage.deleteFile(photoPath);

        // 更新对话框中的证据图片
        if (closeDialog != null && closeDialog.isShowing()) {
            // Only the dialog that is showing gets the new bitmap, in the slot chosen by
            // selectedPhotoIndex.
            closeDialog.setEvidenceImage(selectedPhotoIndex, newBitmap);
        }
        if (rejectDialog != null && rejectDialog.isShowing()) {
            rejectDialog.setEvidenceImage(selectedPhotoIndex, newBitmap);
        }
        return newPhotoPath;
    }

    /**
     * 启动相关拍照
     *
     * @param code 拍照返回的响应码
     */
    private void launchCamera(int code) {
        // createPhotoFile runs first, so photoPath names the target file before the camera starts.
        ActivityLauncher.openCamera(AbnormalDetailActivity.this,
                code, createPhotoFile());
    }

    /**
     * 上传图片信息到服务器
     */
    private void uploadPhoto(String photoPath) {
        // 先上传文件
        viewModel.uploadFile(photoPath);
    }

    /**
     * 添加证据照片缩略图
     */
    private void addEvidenceThumb(String photoPath) {
        ImageView thumb = new ImageView(this);
        // The path passed in is a thumbnail URL from bindDetail.
        ImageLoader.loadImage(this, thumb, photoPath);
        // The shared listener finds which thumbnail was tapped by its position in evidenceLayout.
        thumb.setOnClickListener(clickListener);
        // Each thumbnail is 100 x 120 dp, with 5 dp to its right and 10 dp below, converted to
        // pixels.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                (int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(120));
        params.setMargins(0, 0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(10));
        evidenceLayout.addView(thumb, params);
    }

    /**
     * 显示取消异常对话框
     */
    private void showCancelDialog() {
        // The dialog is built once and reused, so its listener is set only at creation.
        if (cancelDialog == null) {
            cancelDialog = CancelAbnormalDialog.create(this);
            cancelDialog.setListener(cancelDialogListener);
        }
        cancelDialog.show();
    }

    /**
     * 显示关闭异常对话框
     */
    private void showCloseDialog() {
        // Photo state is reset only when a new dialog is built; reopening an existing one keeps
        // the photos and URLs already gathered. The reject dialog field is dropped, so the upload
        // observer and watermarkPhoto act only on this dialog.
        if (closeDialog == null) {
            closeDialog = CloseAbnormalDialog.create(this);
            closeDialog.setListener(closeDialogListener);
            // 清除已选择的照片
            rejectDialog = null;
            firstPhotoPath = null;
            secondPhotoPath = null;
            thirdPhotoPath = null;
            firstPhotoUrl = null;
            secondPhotoUrl = null;
            thirdPhotoUrl = null;
        }
        closeDialog.show();
    }

    /**
     * 显示驳回异常对话框
     */
    private void showRejectDialog() {
        // The same reset applies here in reverse. If carportInfo has not arrived and handlerName
        // is empty, the description is left empty.
        if (rejectDialog == null) {
            // The description is set only here, so it does not change if handlerName or
            // carportInfo changes after the dialog exists.
            rejectDialog = RejectAbnormalDialog.create(this);
            rejectDialog.setDescription(TextUtils.isEmpty(handlerName) ? (carportInfo == null ? "" : carportInfo.getOwnerName()) : handlerName);
            rejectDialog.setCallback(rejectDialogListener);
            // 清除已选择的照片
            closeDialog = null;
            firstPhotoPath = null;
            secondPhotoPath = null;
            thirdPhotoPath = null;
            firstPhotoUrl = null;
            secondPhotoUrl = null;
            thirdPhotoUrl = null;
        }
        rejectDialog.show();
    }

    /**
     * 取消异常
     */
    private void bindCard() {
        // Cancel is sent as bindCard with the remark, and its result arrives through
        // viewModel.bind.
        showProgressDialog();
        viewModel.bindCard(abnormalId, remark);
    }

    /**
     * 提交关闭异常证据
     */
    private void submitCloseEvidence() {
        // Each call uploads at most one photo. The first slot, in order first, second, third, with
        // a path but no URL is sent and the method returns; the upload observer calls it again
        // while the close dialog is showing.
        showProgressDialog();
        if (!TextUtils.isEmpty(firstPhotoPath) && firstPhotoUrl == null) {
            // 第一张照片未上传
            showProgressDialog();
            // Tells the upload observer which URL field to fill.
            uploadingIndex = 4;
            uploadPhoto(firstPhotoPath);
            return;
        }

        if (!TextUtils.isEmpty(secondPhotoPath) && secondPhotoUrl == null) {
            // 第二张照片未上传
            showProgressDialog();
            uploadingIndex = 5;
            uploadPhoto(secondPhotoPath);
            return;
        }

        if (!TextUtils.isEmpty(thirdPhotoPath) && thirdPhotoUrl == null) {
            // 第三张照片未上传
            showProgressDialog();
            uploadingIndex = 6;
            uploadPhoto(thirdPhotoPath);
            return;
        }

        // 所有图片都已上传，用逗号分隔
        StringBuffer buffer = new StringBuffer();
        // Example: with URLs only in the first and third slots, the joined string is those two
        // URLs with one comma between them; with no photos it is empty.
        if (firstPhotoUrl != null) {
            buffer.append(firstPhotoUrl);
            buffer.append(",");
        }
        if (secondPhotoUrl != null) {
            buffer.append(secondPhotoUrl);
            buffer.append(",");
        }
        if (thirdPhotoUrl != null) {
            buffer.append(thirdPhotoUrl);
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            // 删除最后一个逗号
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // After dismissing, closeDialog.isShowing is false, so a later upload result cannot
        // re-enter this method.
        closeDialog.dismiss();
        // clearData sends the close request, and its result arrives through viewModel.clear.
        viewModel.clearData(abnormalId, buffer.toString(), remark);
    }

    /**
     * 提交驳回异常证据
     */
    private void submitRejectEvidence() {
        // Same one-upload-per-call chain as submitCloseEvidence, re-entered by the upload observer
        // while the reject dialog is showing.
        showProgressDialog();
        if (!TextUtils.isEmpty(firstPhotoPath) && firstPhotoUrl == null) {
            // 第一张照片未上传
            showProgressDialog();
            // Slots one, two and three map to 4, 5 and 6, the values the upload observer expects.
            uploadingIndex = 4;
            uploadPhoto(firstPhotoPath);
            return;
        }

        if (!TextUtils.isEmpty(secondPhotoPath) && secondPhotoUrl == null) {
            // 第二张照片未上传
            showProgressDialog();
            uploadingIndex = 5;
            uploadPhoto(secondPhotoPath);
            return;
        }

        if (!TextUtils.isEmpty(thirdPhotoPath) && thirdPhotoUrl == null) {
            // 第三张照片未上传
            showProgressDialog();
            uploadingIndex = 6;
            uploadPhoto(thirdPhotoPath);
            return;
        }

        // 所有图片都已上传，用逗号分隔
        StringBuffer buffer = new StringBuffer();
        if (firstPhotoUrl != null) {
            buffer.append(firstPhotoUrl);
            buffer.append(",");
        }
        if (secondPhotoUrl != null) {
            buffer.append(secondPhotoUrl);
            buffer.append(",");
        }
        if (thirdPhotoUrl != null) {
            buffer.append(thirdPhotoUrl);
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            // 删除最后一个逗号
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // After dismissing, the upload observer no longer resumes this method.
        rejectDialog.dismiss();
        // deleteItem sends the reject request, and its result arrives through viewModel.delete.
        viewModel.deleteItem(abnormalId, buffer.toString(), remark);
    }
}
