/*
 * Shows one notice, given the id passed by start: onCreate reads the id and asks StatViewModel to
 * load it, and the observer fills in the description and a thumbnail grid of evidence images.
 * Tapping a thumbnail finds its position in the grid and opens a picture dialog at that position.
 * Thumbnails are built from getEvidence() while the dialog uses getEvidenceUrls(), so the two
 * lists are expected to share the same order.
 */
package net.valvoro.parking.pos.ui.checknotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import app.dialog.PictureDialog;
import app.parking.stat.viewmodel.StatViewModel;
import app.parking.stat.viewmodel.StatViewModelFactory;
import g.a.a.a.g0.imageload.ImageLoader;
import app.parking.util.DensityUtil;
import app.parking.data.NoticeDetail;

import java.util.ArrayList;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * @description 查看通知单的界面
 */
public class CheckNoticeActivity extends BaseActivity {
    public InfoBlock createTimeBlock;
    public FlexboxLayout evidenceLayout;
    public CommonTopbar topbar;

    /**
     * Null until the notice has loaded; previewEvidence does nothing while it is null.
     */
    public ArrayList<String> evidenceUrls;
    public String noticeId;

    public StatViewModel viewModel;

    /**
     * 启动当前类的静态方法
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CheckNoticeActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_notice);
        viewModel = new ViewModelProvider(this, new StatViewModelFactory()).get(StatViewModel.class);
        initView();
        observeNotice();
        readIntentExtras();
        viewModel.loadStatistics(noticeId);
    }

    /**
     * 添加图片预览视图
     */
    public final void addEvidenceView(String url) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.dot_block_bg);
        imageView.setPadding((int) DensityUtil.dpToPx(10),
                (int) DensityUtil.dpToPx(10), (int) DensityUtil.dpToPx(10), (int) DensityUtil.dpToPx(10));
        // Each thumbnail shares one click listener, which works out the clicked view's position
        // from its index in evidenceLayout.
        ImageLoader.loadImage(this, imageView, url);
        imageView.setOnClickListener(imageClickListener);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                (int) DensityUtil.dpToPx(90), (int) DensityUtil.dpToPx(110));
        layoutParams.setMargins(0, 0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(10));
        evidenceLayout.addView(imageView, layoutParams);
    }

    /**
     * 预览图片
     */
    public final void previewEvidence(int index) {
        // Guards against taps before the first successful load.
        if (evidenceUrls == null) return;
        PictureDialog pictureDialog = PictureDialog.create(this, evidenceUrls, true);
        // The index is only applied when there is at least one URL; the dialog is shown with its
        // own default position otherwise.
        if (evidenceUrls.size() > 0) pictureDialog.setCurrentIndex(index);
        pictureDialog.show();
    }

    /**
     * 解析Intent的extras
     */
    public final void readIntentExtras() {
        noticeId = getIntent().getStringExtra("id");
    }

    /**
     * 观察通知单的相关LiveData数据
     */
    public final void observeNotice() {
        // The id is read from the intent after this observer is attached, and loadStatistics is
        // called once the id is set.
        viewModel.data.observe(this, result -> {
            if (result.code == 0) {
                showNotice((NoticeDetail) result.data);
            } else {
                showToast("获取通知单失败:" + result.message);
            }
        });
    }

    /**
     * 初始化界面子View
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        createTimeBlock = findViewById(R.id.ib_craate_time);
        evidenceLayout = findViewById(R.id.fbl_evidence);
        topbar.setListener(topbarListener);
    }

    /**
     * 显示通知单
     */
    public final void showNotice(NoticeDetail noticeDetail) {
        createTimeBlock.setDesc(noticeDetail.getDesc());
        // The cast requires the returned list to be an ArrayList, because PictureDialog.create
        // receives this field.
        evidenceUrls = (ArrayList<String>) noticeDetail.getEvidenceUrls();
        // Clearing first prevents duplicate thumbnails if the data is emitted more than once.
        evidenceLayout.removeAllViews();
        for (int i = 0; i < noticeDetail.getEvidence().size(); i++) {
            addEvidenceView(noticeDetail.getEvidence().get(i));
        }
    }

    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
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

    public View.OnClickListener imageClickListener = v -> {
        switch (v.getId()) {

        }
        if (v instanceof ImageView) {
            if (v.getParent() instanceof FlexboxLayout) {
                // The position of the clicked view among evidenceLayout's children becomes the
                // dialog's starting index; for example, tapping the third thumbnail opens the
                // dialog at index 2.
                for (int i = 0; i < evidenceLayout.getChildCount(); i++) {
                    if (v.equals(evidenceLayout.getChildAt(i))) {
                        previewEvidence(i);
                    }
                }
            }
        }
    };
}
