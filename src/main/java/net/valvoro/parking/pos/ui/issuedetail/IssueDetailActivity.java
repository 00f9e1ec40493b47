/*
 * Shows the details of one reported issue, fetched by the id passed in the intent extra "id".
 * onCreate builds the view model, binds the views, subscribes to its result LiveData, reads the
 * id, then shows a progress dialog and requests the issue. The observer closes the dialog and
 * either fills the info blocks through showDetail or shows a toast with the server message. Issue
 * and processing pictures appear in two three-column grids, and tapping a picture opens a
 * PictureDialog at that picture. The top bar's right icon requests the same id again, and the
 * result comes back through the same observer.
 */
package net.valvoro.parking.pos.ui.issuedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.PictureDialog;
import app.issue.detail.ItemDetailViewModel;
import app.issue.detail.ItemDetailViewModelFactory;
import app.issue.detail.PicAdapter;
import app.parking.data.ItemDetail;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;
import app.util2.IntListener;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class IssueDetailActivity extends BaseActivity {
    /**
     * Created in onCreate. Its result LiveData delivers both the first load and every refresh from
     * the top bar.
     */
    public ItemDetailViewModel viewModel;
    /**
     * One adapter per grid. Each adapter also supplies the URL list that its grid's picture dialog
     * pages through.
     */
    public PicAdapter issuePicsAdapter, processingPicsAdapter;

    //车港名称
    public InfoBlock parkingLotBlock;
    //车位号码
    public InfoBlock parkingCodeBlock;
    //详细地址
    public TextView addressText;
    //问题分类
    public InfoBlock categoryBlock;
    //问题详情
    public InfoBlock contentBlock;
    //照片列表
    public RecyclerView issuePicsView, processingPicsView;
    /**
     * Placeholders shown in place of a grid when its picture list is null or empty.
     */
    public TextView noIssuePicsText, noProcessingPicsText;
    //报告时间
    public InfoBlock reportTimeBlock;
    //上报人
    public InfoBlock reporterBlock;
    //当前状态
    public InfoBlock statusBlock;
    //处理信息区域
    public LinearLayout processingLayout;
    //处理时间
    public InfoBlock processingTimeBlock;
    //处理人
    public InfoBlock processorBlock;
    //处理类型
    public InfoBlock processingTypeBlock;
    //处理结果
    public InfoBlock processingResultBlock;
    //处理描述
    public InfoBlock processingContentBlock;

    public CommonTopbar topbar;
    /**
     * The left icon closes the screen and the right icon reloads the issue. The two text callbacks
     * do nothing.
     */
    public final CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {
            // Reuses the issueId read in onCreate, so a refresh always fetches the same issue that
            // was first shown.
            viewModel.loadItem(issueId);
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_issue_detail);

        ItemDetailViewModelFactory factory = new ItemDetailViewModelFactory();
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes. The factory is used only when a new instance has to be built.
        viewModel = new ViewModelProvider(this, factory).get(ItemDetailViewModel.class);

        // Views must be bound before any result can reach showDetail, and loadIssueId must run
        // before loadItem so that the request carries the id.
        initView();
        observeDetail();
        loadIssueId();

        // The observer dismisses this dialog on both success and failure.
        showProgressDialog();
        viewModel.loadItem(issueId);
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        categoryBlock = findViewById(R.id.ib_issue_category);
        parkingLotBlock = findViewById(R.id.ib_parking_lot);
        parkingCodeBlock = findViewById(R.id.ib_parking_code);
        addressText = findViewById(R.id.tv_address);
        contentBlock = findViewById(R.id.ib_content);
        issuePicsView = findViewById(R.id.rv_issue_pics);
        noIssuePicsText = findViewById(R.id.tv_no_issue_pics);
        reportTimeBlock = findViewById(R.id.ib_report_time);
        reporterBlock = findViewById(R.id.ib_reporter);
        statusBlock = findViewById(R.id.ib_status);
        processingLayout = findViewById(R.id.ll_processing);
        processingTimeBlock = findViewById(R.id.ib_processing_time);
        processorBlock = findViewById(R.id.ib_processor);
        processingTypeBlock = findViewById(R.id.ib_processing_type);
        processingResultBlock = findViewById(R.id.ib_processing_result);
        processingContentBlock = findViewById(R.id.ib_processing_content);
        processingPicsView = findViewById(R.id.rv_processing_pics);
        noProcessingPicsText = findViewById(R.id.tv_no_processing_pics);

        topbar.setListener(topbarListener);

        // Both picture grids show three pictures per row.
        issuePicsView.setLayoutManager(new GridLayoutManager(this, 3));
        // Five dp of spacing, converted to pixels for the current screen density.
        issuePicsView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5), DensityUtil.dpToPx(5)));
        issuePicsAdapter = new PicAdapter(this);
        issuePicsAdapter.setOnItemClickListener(issuePicClickListener);
        issuePicsView.setAdapter(issuePicsAdapter);

        processingPicsView.setLayoutManager(new GridLayoutManager(this, 3));
        processingPicsView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(5), DensityUtil.dpToPx(5)));
        processingPicsAdapter = new PicAdapter(this);
        processingPicsAdapter.setOnItemClickListener(processingPicClickListener);
        processingPicsView.setAdapter(processingPicsAdapter);
    }

    /**
     * Each listener receives the adapter position of the tapped cell.
     */
    public final IntListener issuePicClickListener = this::showIssuePicture;
    public final IntListener processingPicClickListener = this::showProcessingPicture;

    public final void showIssuePicture(int index) {
        // A tap on a position that has no item is ignored.
        if (issuePicsAdapter.getItem(index) == null) return;
        // The whole list is passed, not only the tapped picture, so the dialog can page through
        // every picture in this grid.
        ArrayList<String> urls = issuePicsAdapter.getImageUrls();
        if (urls.size() == 0) {
            showToast("无图片可显示");
        } else {
            PictureDialog pictureDialog = PictureDialog.create(this, urls, true);
            // The dialog opens at the tapped picture.
            if (urls.size() > 0) pictureDialog.setCurrentIndex(index);
            pictureDialog.show();
        }
    }

    public final void showProcessingPicture(int index) {
        if (processingPicsAdapter.getItem(index) == null) return;
        ArrayList<String> urls = processingPicsAdapter.getImageUrls();
        if (urls.size() == 0) {
            showToast("无图片可显示");
        } else {
            PictureDialog pictureDialog = PictureDialog.create(this, urls, true);
            // Opens at the tapped picture, as in showIssuePicture.
            if (urls.size() > 0) pictureDialog.setCurrentIndex(index);
            pictureDialog.show();
        }
    }

    public String issueId;

    public final void loadIssueId() {
        // Null if the extra is missing. start() is the method that puts it under this same key.
        issueId = getIntent().getStringExtra("id");
    }

    public final void observeDetail() {
        // The observer is tied to this activity's lifecycle. A code of 0 means success, and the
        // data is then cast to ItemDetail.
        viewModel.result.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showDetail((ItemDetail) result.data);
            } else {
                showToast("获取故障详情失败:" + result.message);
            }
        });
    }

    /**
     * Each text field is passed to its block as it is, with no null or empty handling done here.
     */
    public final void showDetail(ItemDetail detail) {
        String value = detail.category;
        categoryBlock.setDesc(value);

        value = detail.parkingLot;
        parkingLotBlock.setDesc(value);

        value = detail.parkingCode;
        parkingCodeBlock.setDesc(value);

        value = detail.address;
        addressText.setText(value);

        value = detail.content;
        contentBlock.setDesc(value);

        value = detail.reportTime;
        reportTimeBlock.setDesc(value);

        value = detail.reporter;
        reporterBlock.setDesc(value);

        value = detail.status;
        statusBlock.setDesc(value);

        // The adapter is given the list even when it is null or empty. Only the placeholder text
        // changes visibility, and the issue grid itself stays visible.
        issuePicsAdapter.setItems(detail.pictures);
        List<?> list = detail.pictures;
        if (list == null || list.isEmpty()) {
            noIssuePicsText.setVisibility(View.VISIBLE);
        } else {
            noIssuePicsText.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a refresh can return a detail whose
        // processing state differs from the one shown before.
        if (detail.processing == null) {
            processingLayout.setVisibility(View.GONE);
        } else {
            processingLayout.setVisibility(View.VISIBLE);

            value = detail.processing.time;
            processingTimeBlock.setDesc(value);

            value = detail.processing.processor;
            processorBlock.setDesc(value);

            value = detail.processing.type;
            processingTypeBlock.setDesc(value);

            value = detail.processing.result;
            processingResultBlock.setDesc(value);

            value = detail.processing.content;
            processingContentBlock.setDesc(value);

            // Unlike the issue grid, the processing grid is hidden when it has no pictures, so
            // that only the placeholder takes up space.
            processingPicsAdapter.setItems(detail.processing.pictures);
            list = detail.processing.pictures;
            if (list == null || list.isEmpty()) {
                noProcessingPicsText.setVisibility(View.VISIBLE);
                processingPicsView.setVisibility(View.GONE);
            } else {
                noProcessingPicsText.setVisibility(View.GONE);
                processingPicsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Launches the screen from any context. The issue id travels under the key "id", which
     * loadIssueId reads.
     */
    public static void start(Context context, String issueId) {
        Intent intent = new Intent(context, IssueDetailActivity.class);
        intent.putExtra("id", issueId);
        context.startActivity(intent);
    }
}
