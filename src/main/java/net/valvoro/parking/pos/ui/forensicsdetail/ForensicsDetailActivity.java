/*
 * Shows the details of one forensics record. start() puts the record id in the Intent extra "id".
 * onCreate builds the view model, wires the views and the observer, then reads the id and asks the
 * view model to load the detail. On a result with code 0, bindDetail fills the text views, loads
 * thumbnails into up to six image tiles and keeps the full-size URLs in imageUrls. Tapping a tile
 * opens a picture dialog over all full URLs, starting at that tile's fixed index (header 0 through
 * third evidence 5).
 */
package net.valvoro.parking.pos.ui.forensicsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.PictureDialog;

import app.detail.DetailViewModel;
import app.detail.DetailViewModelFactory;

import g.a.a.a.g0.imageload.ImageLoader;
import app.util2.StringUtils;
import app.parking.data.ForensicsDetail;
import app.parking.data.Picture;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;

/**
 * 取证详情
 */
public class ForensicsDetailActivity extends BaseActivity {

    public CommonTopbar topbar;
    public TextView carTypeDesc, infoDesc;
    public View colorView;
    public ConstraintLayout carHeaderLayout, carBodyLayout, carFooterLayout,
            evidence1Layout, evidence2Layout, evidence3Layout;
    public TextView locationDesc, locationDetailDesc, createTime, remarkContent;
    public DetailViewModel viewModel;
    /**
     * Filled from the Intent extra "id" by loadIntentId; it is null when the caller passed no such
     * extra.
     */
    public String forensicsId;
    /**
     * Full-size URLs in the same order as the detail's pictures. It stays null until bindDetail
     * gets at least three pictures, and showImagePreview returns early while it is null.
     */
    public ArrayList<String> imageUrls;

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

    /**
     * Maps each tile's view id to its preview method; any other id does nothing.
     */
    public View.OnClickListener clickListener = view -> {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.cl_car_header:{
                previewCarHeader();
                break;
            }
            case R.id.cl_car_body:{
                previewCarBody();
                break;
            }
            case R.id.cl_car_footer:{
                previewCarFooter();
                break;
            }
            case R.id.cl_other_evidence_1:{
                previewOtherEvidence1();
                break;
            }
            case R.id.cl_other_evidence_2:{
                previewOtherEvidence2();
                break;
            }
            case R.id.cl_other_evidence_3:{
                previewOtherEvidence3();
                break;
            }
        }
    };

    /**
     * The extra key "id" must match the one read in loadIntentId.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ForensicsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Turns null or empty into "" so setText gets a plain string; only the location goes through
     * it.
     */
    public final String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * The plate color code from the detail is turned into a drawable resource by
     * StringUtils.plateColorDrawable.
     */
    public void setColorBar(int color) {
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(color));
    }

    /**
     * position is an index into imageUrls. The dialog receives the whole list, and setCurrentIndex
     * is skipped when the list is empty.
     */
    public final void showImagePreview(int position) {
        if (imageUrls == null) {
            return;
        }
        PictureDialog dialog = PictureDialog.create(this, imageUrls, true);
        if (imageUrls.size() > 0) {
            dialog.setCurrentIndex(position);
        }
        dialog.show();
    }

    public final void loadIntentId() {
        forensicsId = getIntent().getStringExtra("id");
    }

    /**
     * Fixed indexes follow the picture order returned by getPictures: header 0, body 1, footer 2,
     * then evidence 3, 4 and 5.
     */
    public final void previewCarHeader() {
        showImagePreview(0);
    }

    public final void previewCarBody() {
        showImagePreview(1);
    }

    public final void previewCarFooter() {
        showImagePreview(2);
    }

    public final void previewOtherEvidence1() {
        showImagePreview(3);
    }

    public final void previewOtherEvidence2() {
        showImagePreview(4);
    }

    public final void previewOtherEvidence3() {
        showImagePreview(5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forensics_detail);
        viewModel = new ViewModelProvider(this, new DetailViewModelFactory())
                .get(DetailViewModel.class);
        initView();
        observeDetail();
        // forensicsId must be read before loadDetail uses it. The observer is registered first so
        // that the result of this request is handled.
        loadIntentId();
        viewModel.loadDetail(forensicsId);
    }

    /**
     * bindDetail casts child 0 of each tile layout to ImageView, so the layout must keep the image
     * as each tile's first child.
     */
    public final void initView() {
        topbar = findViewById(R.id.topbar);
        carTypeDesc = findViewById(R.id.tv_car_type_desc);
        colorView = findViewById(R.id.v_color);
        infoDesc = findViewById(R.id.tv_info_desc);
        carHeaderLayout = findViewById(R.id.cl_car_header);
        carBodyLayout = findViewById(R.id.cl_car_body);
        carFooterLayout = findViewById(R.id.cl_car_footer);
        evidence1Layout = findViewById(R.id.cl_other_evidence_1);
        evidence2Layout = findViewById(R.id.cl_other_evidence_2);
        evidence3Layout = findViewById(R.id.cl_other_evidence_3);
        locationDesc = findViewById(R.id.tv_location_desc);
        locationDetailDesc = findViewById(R.id.tv_location_detail_desc);
        createTime = findViewById(R.id.tv_create_time);
        remarkContent = findViewById(R.id.tv_remark_content);

        topbar.setListener(topbarListener);
        carHeaderLayout.setOnClickListener(clickListener);
        carBodyLayout.setOnClickListener(clickListener);
        carFooterLayout.setOnClickListener(clickListener);
        evidence1Layout.setOnClickListener(clickListener);
        evidence2Layout.setOnClickListener(clickListener);
        evidence3Layout.setOnClickListener(clickListener);
    }

    public final void observeDetail() {
        viewModel.detailResult.observe(this, result -> {
            // Code 0 means success. Any other code shows a toast with the server message and
            // leaves the views unchanged.
            if (result.code == 0) {
                bindDetail(result.data);
            } else {
                showToast("获取车辆类型失败:" + result.message);
            }
        });
    }

    public final void bindDetail(ForensicsDetail data) {
        // A successful result with null data is ignored.
        if (data == null) {
            return;
        }
        carTypeDesc.setText(data.getCarType());
        infoDesc.setText(data.getInfo());
        setColorBar(data.getColor());
        locationDesc.setText(nullToEmpty(data.getLocation()));
        locationDetailDesc.setText(data.getLocationDetail());
        createTime.setText(data.getCreateTime());
        remarkContent.setText(data.getRemark());

        List<Picture> pictures = data.getPictures();
        // With fewer than three pictures, the text fields are already set but imageUrls stays
        // unassigned, so no thumbnails load and taps open nothing.
        if (pictures.size() < 3) {
            showToast("图片数据错误");
            return;
        }
        imageUrls = new ArrayList<>();
        for (Picture picture : pictures) {
            imageUrls.add(picture.getFullUrl());
        }
        ImageLoader.loadImage(this, (ImageView) carHeaderLayout.getChildAt(0),
                pictures.get(0).getThumbnail());
        ImageLoader.loadImage(this, (ImageView) carBodyLayout.getChildAt(0),
                pictures.get(1).getThumbnail());
        ImageLoader.loadImage(this, (ImageView) carFooterLayout.getChildAt(0),
                pictures.get(2).getThumbnail());
        // Each extra tile appears only when its picture exists. For example, 5 pictures fill the
        // three fixed tiles plus evidence 1 and 2, and evidence 3 keeps its layout visibility. For
        // evidence 1 the parent container is made visible, while evidence 2 and 3 change their own
        // visibility.
        if (pictures.size() >= 4) {
            ((ViewGroup) evidence1Layout.getParent()).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, (ImageView) evidence1Layout.getChildAt(0),
                    pictures.get(3).getThumbnail());
        }
        if (pictures.size() >= 5) {
            evidence2Layout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, (ImageView) evidence2Layout.getChildAt(0),
                    pictures.get(4).getThumbnail());
        }
        if (pictures.size() >= 6) {
            evidence3Layout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, (ImageView) evidence3Layout.getChildAt(0),
                    pictures.get(5).getThumbnail());
        }
    }
}
