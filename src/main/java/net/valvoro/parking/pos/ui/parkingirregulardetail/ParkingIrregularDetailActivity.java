/*
 * Shows the details of one record. onCreate reads the record id from the intent, shows a progress
 * dialog and calls print on PrintViewModel; the result observer, registered before that call,
 * closes the dialog and then either binds the detail or shows an error. bindDetail fills the info
 * views and passes the image URLs to bindPhotos, which adds one thumbnail per URL or hides the
 * photo section when there are none. Tapping a thumbnail opens a picture dialog over the full URL
 * list, starting at that thumbnail's position.
 */
package net.valvoro.parking.pos.ui.parkingirregulardetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.OrderDetail;
import app.dialog.PictureDialog;
import parking.work.print.PrintViewModel;
import parking.work.print.PrintViewModelFactory;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class ParkingIrregularDetailActivity extends BaseActivity {
    public CommonTopbar topbar;
    public TextView plateNumberText;
    public View plateColorView;
    public InfoBlock carportNumberBlock;
    public InfoBlock inTimeBlock;
    public InfoBlock statusBlock;
    public InfoBlock evidenceTimeBlock;
    public FlexboxLayout evidenceLayout;
    public PrintViewModel viewModel;
    public String recordId;

    /**
     * URLs handed to the preview dialog; a tapped thumbnail's child index in evidenceLayout is
     * used as its index in this list.
     */
    public ArrayList<String> photoUrls = new ArrayList<>();

    public static void start(Context context, String recordId) {
        Intent starter = new Intent(context, ParkingIrregularDetailActivity.class);
        starter.putExtra("id", recordId);
        context.startActivity(starter);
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

    public final void addPhoto(String url) {
        ImageView photoView = new ImageView(this);
        ImageLoader.loadImage(this, photoView, url);
        photoView.setOnClickListener(photoClickListener);
        // Each thumbnail is 100 by 120 dp with a 5 dp right margin and a 10 dp bottom margin, all
        // converted to pixels.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(120));
        layoutParams.setMargins(0, 0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(10));
        evidenceLayout.addView(photoView, layoutParams);
    }

    public View.OnClickListener photoClickListener = v -> {
        if (v instanceof ImageView && v.getParent().equals(evidenceLayout)) {
            // A linear scan finds the tapped view's position among evidenceLayout's children, and
            // showPhotoPreview uses that position to pick the starting photo.
            int index = 0;
            for (; index < evidenceLayout.getChildCount(); index++) {
                if (evidenceLayout.getChildAt(index).equals(v)) {
                    break;
                }
            }
            showPhotoPreview(index);
        }
    };

    public final void showPhotoPreview(int index) {
        if (photoUrls.size() == 0) {
            showToast("无图片可显示");
            return;
        }
        // The preview loads from photoUrls rather than reusing the loaded thumbnails.
        PictureDialog dialog = PictureDialog.create(this, photoUrls, true);
        if (photoUrls.size() > 0) {
            dialog.setCurrentIndex(index);
        }
        dialog.show();
    }

    public final void readIntent() {
        recordId = getIntent().getStringExtra("id");
    }

    public final void observeDetail() {
        viewModel.result.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                bindDetail(result.data);
            } else {
                showToast("获取详情失败:" + result.message);
            }
        });
    }

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        plateNumberText = findViewById(R.id.tv_car_number_info_desc);
        plateColorView = findViewById(R.id.v_car_number_color);
        carportNumberBlock = findViewById(R.id.ib_carport_number);
        inTimeBlock = findViewById(R.id.ib_car_in_time);
        statusBlock = findViewById(R.id.ib_order_status);
        evidenceTimeBlock = findViewById(R.id.ib_evidence_time);
        evidenceLayout = findViewById(R.id.ll_evidence);
        topbar.setListener(topbarListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_irregular_detail);
        viewModel = new ViewModelProvider(this, new PrintViewModelFactory()).get(PrintViewModel.class);
        initView();
        observeDetail();
        readIntent();
        showProgressDialog();
        viewModel.print(recordId);
    }

    public final void bindDetail(OrderDetail detail) {
        // A null or empty value from getOrderNo shows 无牌车 as the plate text.
        plateNumberText.setText(TextUtils.isEmpty(detail.getOrderNo()) ? "无牌车" : detail.getOrderNo());
        plateColorView.setBackgroundResource(StringUtils.plateColorDrawable(detail.getSequence()));
        carportNumberBlock.setDesc(detail.getPlateNo());
        inTimeBlock.setDesc(detail.getLotName());
        statusBlock.setDesc(detail.getStatusText());
        evidenceTimeBlock.setDesc(detail.getTradeNo());
        bindPhotos(detail.getImageUrls());
    }

    public final void bindPhotos(List<String> imageUrls) {
        if (null == imageUrls || imageUrls.size() == 0) {
            // With no URLs, the whole parent of evidenceLayout is hidden and photoUrls is left
            // unchanged.
            ViewGroup parent = (ViewGroup) evidenceLayout.getParent();
            parent.setVisibility(View.GONE);
        } else {
            // Clearing first means photoUrls holds only this detail's URLs.
            photoUrls.clear();
            photoUrls.addAll(imageUrls);
            for (String url : imageUrls) {
                addPhoto(url);
            }
        }
    }
}
