/*
 * Shows one motorcycle order, fetched by the id passed in the launching intent, and can reprint
 * its receipt. onCreate binds views and registers both LiveData observers before reading the id
 * and requesting the detail, so the reply always has a listener. The detail observer fills the
 * screen through bindDetail, which also stores chargePrice for the later receipt request. The
 * invoice observer prints the returned text. Evidence image URLs are kept in imageUrls in the same
 * order as the thumbnails, so a tapped thumbnail's position opens the picture dialog on the
 * matching image.
 */
package net.valvoro.parking.pos.ui.motororderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.PictureDialog;
import app.ui.motor.MotorOrderViewModel;
import app.ui.motor.MotorOrderViewModelFactory;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * 摩托车订单详情
 * <p>
 * 支持补打小票
 */
public class MotorOrderDetailActivity extends BasePrintActivity {

	public CommonTopbar topbar;

	public InfoBlock createTimeBlock, payMoneyBlock, payTypeBlock, streetBlock, posBlock, payIdBlock;

	public TextView plateNumberText;

	public View plateColorView;

	public LinearLayout evidenceLayout;

	public Button invoiceButton;

	public int chargePrice; // 支付金额

	public String orderId;

	public MotorOrderViewModel viewModel;

	/**
	 * Mirrors the thumbnails in evidenceLayout one to one, so a child's index is also its URL
	 * index for the picture dialog.
	 */
	public ArrayList<String> imageUrls = new ArrayList<>();

	public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
		@Override
		public void onLeftTextClick() {

		}

		@Override
		public void onRightTextClick() {

		}

		@Override
		public void onLeftIconClick() {
			finish();
		}

		@Override
		public void onRightIconClick() {

		}
	};

	public View.OnClickListener clickListener = v -> {
		switch (v.getId()) {
			case R.id.btn_motor_invoice:
				printInvoice();
				break;
		}

		// Thumbnails share this listener with the invoice button. Their position among
		// evidenceLayout's children is the index into imageUrls because showEvidence adds them in
		// list order.
		if (v instanceof ImageView && v.getParent().equals(evidenceLayout)) {
			int index = 0;
			for (index = 0; index < evidenceLayout.getChildCount(); index++) {
				if (evidenceLayout.getChildAt(index).equals(v)) {
					break;
				}
			}

			showImageDialog(index);
		}
	};

	public final void addEvidenceImage(String url) {
		ImageView imageView = new ImageView(this);

		ImageLoader.loadImage(this, imageView, url);

		imageView.setOnClickListener(clickListener);

		// Each thumbnail is 100 by 120 dp with 5 dp on the right and 10 dp below, converted to
		// pixels for the layout params.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(100), (int) DensityUtil.dpToPx(120));
		lp.setMargins(0, 0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(10));
		evidenceLayout.addView(imageView, lp);
	}

	public final void readOrderId() {
		// Uses the same "id" key that start puts in the intent.
		orderId = getIntent().getStringExtra("id");
	}

	public final void initView() {
		topbar = findViewById(R.id.topbar);
		createTimeBlock = findViewById(R.id.ib_create_time);
		payMoneyBlock = findViewById(R.id.ib_pay_money);
		plateNumberText = findViewById(R.id.tv_car_number_info_desc);
		plateColorView = findViewById(R.id.v_car_number_color);
		payTypeBlock = findViewById(R.id.ib_pay_type);
		evidenceLayout = findViewById(R.id.ll_evidence);
		streetBlock = findViewById(R.id.ib_street_name);
		posBlock = findViewById(R.id.ib_pos_name);
		payIdBlock = findViewById(R.id.ib_pay_id);
		invoiceButton = findViewById(R.id.btn_motor_invoice);

		topbar.setListener(topbarListener);
		invoiceButton.setOnClickListener(clickListener);
	}

	public final void observeData() {
		viewModel.orderDetail.observe(this, result -> {
			dismissProgressDialog();
			// Code 0 carries a MotorOrderDetailResponse; otherwise only a toast is shown and the
			// screen keeps its layout defaults.
			if (result.code == 0) {
				bindDetail((MotorOrderDetailResponse) result.data);
			} else {
				showToast("获取订单详情失败:" + result.message);
			}
		});

		viewModel.invoice.observe(this, result -> {
			dismissProgressDialog();
			if (result.code == 0) {
				// The invoice payload is plain text handed straight to the printer through the
				// base class.
				printText((String) result.data);
			} else {
				showToast("获取小票失败:" + result.message);
			}
		});
	}

	public final void bindDetail(MotorOrderDetailResponse response) {
		// Stored here because printInvoice sends this amount along with the order id.
		chargePrice = response.getChargePrice();

		// No charge time hides the time and payment-id rows and recolors the pay-type text with
		// color_dd3635.
		if (TextUtils.isEmpty(response.getChargeTime())) {
			createTimeBlock.setVisibility(View.GONE);
			payIdBlock.setVisibility(View.GONE);

			payTypeBlock.getTvInfoDesc().setTextColor(getResources().getColor(R.color.color_dd3635));
		} else {
			createTimeBlock.setDesc(response.getChargeTime());

			// This is the third-party payment id, separate from the orderId field used for the
			// receipt. An empty value shows "无", and a present one is shortened by
			// StringUtils.truncate.
			String orderId = response.getThirdOrderId();

			if (TextUtils.isEmpty(orderId)) {
				payIdBlock.setDesc("无");
			} else {
				payIdBlock.setDesc(StringUtils.truncate(orderId));
			}
		}

		payMoneyBlock.setDesc(StringUtils.formatMoneyWithSymbol(chargePrice));
		plateNumberText.setText(TextUtils.isEmpty(response.getPlateNumber()) ? "--" : response.getPlateNumber());
		plateColorView.setBackgroundResource(StringUtils.plateColorDrawable(response.getPlateColor()));

		payTypeBlock.setDesc(response.getPayTypeStr());
		streetBlock.setDesc(response.getStreetName());
		posBlock.setDesc(response.getPosUserName());

		showEvidence(response.getPicUrl());
	}

	public final void showEvidence(List<String> urls) {
		// With no URLs the whole evidence section, the parent of evidenceLayout, is hidden.
		if (urls == null || urls.size() == 0) {
			((ViewGroup) evidenceLayout.getParent()).setVisibility(View.GONE);
			return;
		}

		// Clearing both lists before re-adding keeps imageUrls and the thumbnails aligned if
		// details are bound more than once.
		imageUrls.clear();
		imageUrls.addAll(urls);
		evidenceLayout.removeAllViews();

		for (String url : urls) {
			addEvidenceImage(url);
		}
	}

	public final void showImageDialog(int index) {
		if (imageUrls.size() == 0) {
			showToast("无图片可显示");
			return;
		}

		PictureDialog pictureDialog = PictureDialog.create(this, imageUrls, true);

		if (imageUrls.size() > 0) {
			pictureDialog.setCurrentIndex(index);
		}

		pictureDialog.show();
	}

	public final void printInvoice() {
		// Checks the printer before the network call so an unusable device never triggers a
		// receipt request.
		if (!isPrinterReady()) {
			showToast("当前设备无法打印");
			return;
		}

		showProgressDialog();

		// 获取小票内容
		viewModel.loadInvoice(orderId, chargePrice);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motor_order_detail);

		viewModel = new ViewModelProvider(this, new MotorOrderViewModelFactory()).get(MotorOrderViewModel.class);

		initView();
		observeData();

		readOrderId();
		viewModel.loadOrderDetail(orderId);
	}

	/**
	 * Puts the order id under "id", the key readOrderId reads back in onCreate.
	 */
	public static void start(Context context, String orderId) {
		Intent intent = new Intent(context, MotorOrderDetailActivity.class);
		intent.putExtra("id", orderId);
		context.startActivity(intent);
	}
}
