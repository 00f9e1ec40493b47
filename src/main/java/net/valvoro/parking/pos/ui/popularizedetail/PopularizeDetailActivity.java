/*
 * Shows one points record: a fixed header of time, type and points, followed by rows that depend
 * on the record's type. onCreate follows the same sequence as the other detail screens: bind
 * views, observe detailLiveData, read the "id" extra, then call loadDetail behind a progress
 * dialog. showDetail fills the three fixed InfoBlocks, then clears detailContainer and calls
 * fillByType. fillByType picks one or two fill methods, which append section headers and rows
 * through addSectionHeader and addInfoRow. The order of those calls is the order of the rows on
 * screen.
 */
package net.valvoro.parking.pos.ui.popularizedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.popularize.vm.PopularizeDetailViewModel;
import app.popularize.vm.PopularizeDetailViewModelFactory;
import app.parking.util.DensityUtil;
import app.util2.StringUtils;

import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.PopularizeDetailResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class PopularizeDetailActivity extends BaseActivity {

    public PopularizeDetailViewModel viewModel;

    public CommonTopbar topbar;
    public InfoBlock getTimeBlock;
    public InfoBlock integralTypeBlock;
    public InfoBlock integralBlock;
    public LinearLayout detailContainer;
    /**
     * Taken from the "id" extra by readIntentId and passed to loadDetail; null when the extra is
     * absent.
     */
    public String detailId;


    /**
     * Only the left icon acts, finishing the activity.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onRightIconClick() {

        }

        @Override
        public void onLeftIconClick() {
            finish();
        }

        @Override
        public void onLeftTextClick() {

        }
    };

    public final void initView() {
        topbar = findViewById(R.id.topbar);
        getTimeBlock = findViewById(R.id.ib_get_time);
        integralTypeBlock = findViewById(R.id.ib_integral_type);
        integralBlock = findViewById(R.id.ib_integral);
        detailContainer = findViewById(R.id.ll_detail);

        topbar.setListener(topbarListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_detail);

        viewModel = new ViewModelProvider(this, new PopularizeDetailViewModelFactory()).get(PopularizeDetailViewModel.class);

        initView();
        observeDetail();

        // Must run before loadDetail, or a null id is requested.
        readIntentId();

        showProgressDialog();
        viewModel.loadDetail(detailId);
    }

    public final void observeDetail() {
        // The dialog is closed first so that it disappears whatever the outcome; code 0 is
        // success.
        viewModel.detailLiveData.observe(this, result -> {
            dismissProgressDialog();
            if (result.code == 0) {
                showDetail((PopularizeDetailResponse) result.data);
            } else {
                showToast("获取邀请列表失败:" + result.message);
            }
        });
    }

    public final void showDetail(PopularizeDetailResponse detail) {
        getTimeBlock.setDesc(detail.getCreateTime());

        // One specific type label is swapped for a display variant; every other label is shown
        // unchanged.
        integralTypeBlock.setDesc("车辆实名认证".equals(detail.getTypeFormat()) ? "车辆+实名认证" : detail.getTypeFormat());
        // The stored integer is divided by 100 and shown with two decimals plus a unit suffix,
        // e.g. 1250 becomes "12.50"; Locale.CHINA keeps '.' as the decimal separator.
        integralBlock.setDesc(String.format(Locale.CHINA, "%.2f分", detail.getIntegral() / 100.0));

        // Clearing first keeps a repeated result from duplicating the dynamic rows.
        detailContainer.removeAllViews();
        fillByType(detail);
    }

    public final void readIntentId() {
        detailId = getIntent().getStringExtra("id");
    }

    /**
     * "auth" shows the car section followed by the identity section; an unlisted type adds
     * nothing. The type must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public final void fillByType(PopularizeDetailResponse detail) {
        switch (detail.getType()) {
            case "auth":
                fillCarAuthInfo(detail);
                fillIdentityInfo(detail);
                break;
            case "realName":
                fillIdentityInfo(detail);
                break;
            case "chargePay":
                fillPaymentInfo(detail);
                break;
            case "recharge":
                fillRechargeInfo(detail);
                break;
            case "newOrder":
                fillPayInfo(detail);
                break;
        }
    }

    /**
     * Creates a new full-width, wrap-height InfoBlock for each call and appends it at the end of
     * detailContainer.
     */
    public final void addInfoRow(String title, String desc) {
        InfoBlock infoBlock = new InfoBlock(this);
        infoBlock.setTitle(title);
        infoBlock.setDesc(desc);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.detailContainer.addView(infoBlock, params);
    }

    public final void fillPaymentInfo(PopularizeDetailResponse detail) {
        addInfoRow( "邀请时间", detail.getInvitationTime());
        addInfoRow( "用户", detail.getPhone());
        addInfoRow( "支付时间", detail.getPayTime());
        addInfoRow( "支付流水", detail.getPayIdShort());
        addInfoRow( "支付金额", detail.getPrice());
        addInfoRow( "支付方式", detail.getMethodFormat());
        // Several order ids are shown one per line through joinOrderIds.
        addInfoRow( "关联订单", joinOrderIds(detail.getOrderIdList()));
    }

    public final void fillPayInfo(PopularizeDetailResponse detail) {
        addInfoRow( "缴费时间", detail.getPayTime());
        addInfoRow( "用户", detail.getPhone());
        addInfoRow( "支付流水", detail.getPayIdShort());
        addInfoRow( "缴费金额", detail.getPrice());
        // Only a single order id exists here; it is shortened with the same truncate used for
        // lists.
        addInfoRow( "关联订单", StringUtils.truncate(detail.getOrderId()));
        addInfoRow( "车牌号", StringUtils.formatPlateLabel(detail.getPlateColor(), detail.getPlateNumber()));
        addInfoRow( "建单时间", detail.getCreateOrderTime());
        addInfoRow( "建单类型", detail.getCreateOrderTypeFormat());
    }

    public final void fillRechargeInfo(PopularizeDetailResponse detail) {
        addInfoRow( "邀请时间", detail.getInvitationTime());
        addInfoRow( "用户", detail.getPhone());
        addInfoRow( "充值时间", detail.getRechargeTime());
        addInfoRow( "支付流水", detail.getPayIdShort());
        addInfoRow( "充值金额", detail.getPrice());
    }

    /**
     * The car section uses car-specific invitation, type, time and account fields, not the shared
     * ones.
     */
    public final void fillCarAuthInfo(PopularizeDetailResponse detail) {
        addSectionHeader("车辆认证");

        addInfoRow( "邀请时间", detail.getCarInvitationTime());
        addInfoRow( "邀请类型", detail.getCarTypeFormat());
        addInfoRow( "用户", detail.getPhone());
        addInfoRow( "认证时间", detail.getCarProcessTime());
        addInfoRow( "认证车辆", StringUtils.formatPlateLabel(detail.getColor(), detail.getNumber()));
        addInfoRow( "邀请人", detail.getCarPosAccount());
    }

    public final void fillIdentityInfo(PopularizeDetailResponse detail) {
        addSectionHeader("实名认证");

        addInfoRow( "邀请时间", detail.getIdentityInvitationTime());
        addInfoRow( "邀请类型", detail.getIdentityTypeFormat());
        addInfoRow( "用户", detail.getPhone());
        addInfoRow( "认证时间", detail.getIdentityProcessTime());
        // Falls back to the general POS account when the identity-specific account is empty.
        addInfoRow( "邀请人", TextUtils.isEmpty(detail.getIdentityPosAccount()) ? detail.getPosAccount() : detail.getIdentityPosAccount());
    }

    /**
     * Builds a plain TextView heading; dp values are converted to pixels, giving 10dp left, 20dp
     * top and 5dp bottom padding on a white background.
     */
    public final void addSectionHeader(String title) {
        TextView v = new TextView(this);
        v.setText(title);
        v.setTextColor(getResources().getColor(R.color.color_555555));
        v.setTextSize(16F);
        v.setPadding((int)DensityUtil.dpToPx(10), (int)DensityUtil.dpToPx(20), 0, (int) DensityUtil.dpToPx(5));
        v.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.detailContainer.addView(v, params);
    }

    /**
     * Returns "--" for null or empty; otherwise each id is truncated and joined by newlines, e.g.
     * ids A and B give truncate(A) + "\n" + truncate(B).
     */
    public final String joinOrderIds(List<String> orderIdList) {
        if (orderIdList == null || orderIdList.size() == 0) {
            return "--";
        }

        StringBuffer sb = new StringBuffer();
        for (String orderId : orderIdList) {
            sb.append(StringUtils.truncate(orderId));
            sb.append("\n");
        }
        // Each id appends a newline, so a non-empty list always leaves one trailing newline, and
        // this removes it.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }
}
