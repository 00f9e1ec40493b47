/*
 * Shows the fee calculation for one parking order. A caller starts it through launch, which packs
 * the order fields into Intent extras. onCreate binds the views, subscribes to the IssueViewModel
 * result, fills the screen from the extras, and then submits a price calculation built from those
 * same fields. A successful result sets the calculated total and rebuilds the detail list. Each
 * price item can carry nested month rows, with dividers between them. The top bar's right icon
 * sends the same request again using the stored fields.
 */
package net.valvoro.parking.pos.ui.calculatedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.issue.viewmodel.IssueViewModel;
import app.issue.viewmodel.IssueViewModelFactory;
import app.parking.util.DensityUtil;
import app.util2.StringUtils;
import app.util2.TimeUtil;
import app.parking.data.PriceResult;
import app.parking.data.ApiResult;

import java.util.Date;
import java.util.List;

import net.valvoro.parking.pos.base.BaseActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CalculatePriceResponse;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class CalculateDetailActivity extends BaseActivity {
    public CommonTopbar topBar;
    // 计费金额
    public TextView calculatePrice;
    // 未交费金额
    public TextView unpaidPrice;
    // 未交费副标题
    public TextView unpaidSubTitle;
    public ImageView orderStatusIcon;
    // 进场时间
    public InfoBlock timeBlock;
    // 停车时长
    public InfoBlock durationBlock;
    public LinearLayout infoDetailContainer;
    // 返回按键
    public Button backButton;
    /**
     * Created in onCreate through IssueViewModelFactory; its result LiveData drives observeData,
     * and submitIssue is called from requestCalculate.
     */
    public IssueViewModel viewModel;
    // 页的信息
    public String streetId;
    /**
     * These request fields are filled by loadIntentData. The in and out times are reformatted
     * there before any request uses them.
     */
    public String orderId;
    public String carInTime;
    public String carOutTime;
    public String carNumber;
    public boolean beforePaid;
    public int plateColor;
    public String carportNumber;

    /**
     * Re-runs the calculation with the fields already loaded. The top bar's right icon calls this,
     * so a refresh sends exactly the values from the first request.
     */
    public static void recalculate(CalculateDetailActivity activity) {
        activity.requestCalculate();
    }

    /**
     * Only reacts when the clicked view is the back button; clicks from any other view it might be
     * attached to are ignored.
     */
    public View.OnClickListener backClickListener = view -> {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    };
    public CommonTopbar.TopbarListener topBarListener = new CommonTopbar.TopbarListener() {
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
            CalculateDetailActivity.recalculate(CalculateDetailActivity.this);
        }
    };

    /**
     * Adds a centred caption with 10dp above and below as the first child of the detail container.
     * showPriceDetails calls this right after clearing the container, so the caption always sits
     * above the price rows.
     */
    public final void addHeaderView() {
        TextView headerTextView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, (int) DensityUtil.dpToPx(10), 0, (int) DensityUtil.dpToPx(10));
        headerTextView.setText("-- 停车费用详情 --");
        headerTextView.setTextColor(getResources().getColor(R.color.color_999999));
        headerTextView.setTextSize(13);

        infoDetailContainer.addView(headerTextView, lp);
    }

    /**
     * Must run after initView because it writes into the bound views, and before requestCalculate
     * because it sets the fields the request sends.
     */
    public final void loadIntentData() {
        streetId = getIntent().getStringExtra("streetId");
        orderId = getIntent().getStringExtra("orderId");
        carInTime = getIntent().getStringExtra("carInTime");
        carOutTime = getIntent().getStringExtra("carOutTime");
        carNumber = getIntent().getStringExtra("carNumber");
        beforePaid = getIntent().getBooleanExtra("mBeforePaid", false);
        // When the caller did not supply a plate colour, the value defaults to 20.
        plateColor = getIntent().getIntExtra("plateColor", 20);
        carportNumber = getIntent().getStringExtra("carportNumber");

        int orderStatus = getIntent().getIntExtra("orderStatus", 0);
        String carDuration = getIntent().getStringExtra("duration");
        int orderTotal = getIntent().getIntExtra("price", 0);

        //设置价格
        if (orderStatus == 3) {
            unpaidPrice.setVisibility(View.GONE);
            unpaidSubTitle.setVisibility(View.GONE);
        } else {
            unpaidPrice.setVisibility(View.VISIBLE);
            unpaidSubTitle.setVisibility(View.VISIBLE);
        }

        unpaidPrice.setText(StringUtils.formatMoneyWithSymbol(orderTotal));
        // The in time is displayed before ":00" is appended, so the screen shows the caller's
        // value while the request gets the extended one.
        timeBlock.setDesc(carInTime);
        durationBlock.setDesc(carDuration);
        updateStatusIcon(orderStatus, orderTotal);

        //计费时间默认到秒，不够在后面补上:00
        carInTime += ":00";
        if (TextUtils.isEmpty(carOutTime)) {
            // With no out time, the request is priced up to the current moment, formatted by
            // TimeUtil instead of getting the ":00" suffix.
            carOutTime = TimeUtil.formatDateTime(new Date(TimeUtil.currentTimeMillis()));
        } else {
            carOutTime += ":00";
        }
    }

    /**
     * 重新计费
     */
    public final void requestCalculate() {
        viewModel.submitIssue(streetId, orderId, carInTime, carOutTime, carNumber, beforePaid, plateColor, carportNumber);
    }

    public final void initView() {
        topBar = findViewById(R.id.topbar);
        unpaidPrice = findViewById(R.id.tv_unpaid_price);
        unpaidSubTitle = findViewById(R.id.tv_unpaid_sub_title);
        calculatePrice = findViewById(R.id.tv_calculate_price);
        orderStatusIcon = findViewById(R.id.iv_calculate_order_status);
        timeBlock = findViewById(R.id.ib_calculate_time);
        durationBlock = findViewById(R.id.ib_calculate_duration);
        infoDetailContainer = findViewById(R.id.ll_calculate_info_detail);
        backButton = findViewById(R.id.btn_back);

        topBar.setListener(topBarListener);
        backButton.setOnClickListener(backClickListener);
    }

    public final void observeData() {
        // Every result closes the progress dialog, whether it succeeds or fails. Code 0 counts as
        // success; any other code leaves the calculated price and the detail list unchanged and
        // shows the message in a toast.
        viewModel.result.observe(this, (ApiResult<PriceResult> calculatePriceResponseApiResult) -> {
            dismissProgressDialog();
            if (calculatePriceResponseApiResult.code == 0) {
                int totalFee = calculatePriceResponseApiResult.data.getTotalFee();
                calculatePrice.setText(StringUtils.formatMoneyWithSymbol(totalFee));
                showPriceDetails(calculatePriceResponseApiResult.data.getPriceItems());
            } else {
                showToast("获取计费详情失败:" + calculatePriceResponseApiResult.message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_detail);
        // The factory-backed provider ties the view model to this activity, so its result LiveData
        // outlives configuration changes.
        viewModel = new ViewModelProvider(this, new IssueViewModelFactory()).get(IssueViewModel.class);
        initView();
        // The observer is registered before the first request so the response is not missed.
        // loadIntentData comes first because the request reads the fields it fills in.
        observeData();
        //先展示
        loadIntentData();
        //获取计费详情
        requestCalculate();
    }

    /**
     * 启动查询页面
     * streetId  街道id
     * orderId  订单id
     * inTime   进场时间
     * outTime  出场时间
     * carNumber   车牌号
     * orderStatus  订单状态
     * duration   停车时长
     * total  费用
     */
    public static void launch(Context context,
                              String streetId, String orderId,
                              String carInTime, String carOutTime,
                              String carNumber,
                              int orderStatus,
                              String duration,
                              int total,
                              boolean beforePaid,
                              int plateColor,
                              String carportNumber) {
        // The extra keys here must match the ones read in loadIntentData. Note that beforePaid
        // travels under the key "mBeforePaid" and total under "price".
        Intent intent = new Intent(context, CalculateDetailActivity.class);
        intent.putExtra("streetId", streetId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carInTime", carInTime);
        intent.putExtra("carOutTime", carOutTime);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("mBeforePaid", beforePaid);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("duration", duration);
        intent.putExtra("price", total);
        intent.putExtra("plateColor", plateColor);
        intent.putExtra("carportNumber", carportNumber);
        context.startActivity(intent);
    }

    /**
     * Maps the order status to an icon. 3 and 9 show the parking icon and 0 to 2 hide it. 4 shows
     * unpaid and 6 shows free. 5 shows paid when total is above zero and the free-paid icon
     * otherwise, so status 5 with total 0 gets free-paid. Any other value leaves the icon as it
     * was.
     */
    public final void updateStatusIcon(int status, int total) {
        switch (status) {
            case 3:
            case 9:
                orderStatusIcon.setVisibility(View.VISIBLE);
                orderStatusIcon.setImageResource(R.drawable.order_status_parking);
                break;
            case 0:
            case 1:
            case 2:
                orderStatusIcon.setVisibility(View.GONE);
                break;
            case 4:
                orderStatusIcon.setVisibility(View.VISIBLE);
                orderStatusIcon.setImageResource(R.drawable.order_status_unpaid);
                break;
            case 5:
                orderStatusIcon.setVisibility(View.VISIBLE);
                if (total > 0) {
                    orderStatusIcon.setImageResource(R.drawable.order_status_have_paid);
                } else {
                    orderStatusIcon.setImageResource(R.drawable.order_status_free_paid);
                }
                break;
            case 6:
                orderStatusIcon.setVisibility(View.VISIBLE);
                orderStatusIcon.setImageResource(R.drawable.order_status_free);
                break;
        }
    }

    public final void showPriceDetails(List<CalculatePriceResponse.ListBean> listBeanList) {
        // A null list hides the whole detail section. An empty list still shows the section with
        // only the header caption.
        if (listBeanList == null) {
            infoDetailContainer.setVisibility(View.GONE);
            return;
        }

        infoDetailContainer.setVisibility(View.VISIBLE);
        // The container is cleared before the rows are rebuilt, so a recalculation replaces the
        // old rows instead of appending to them.
        infoDetailContainer.removeAllViews();
        addHeaderView();

        for (CalculatePriceResponse.ListBean listBean : listBeanList) {
            addPriceItem(listBean);
        }
    }

    public final void addPriceItem(CalculatePriceResponse.ListBean priceItem) {
        // The row is inflated against the container so its layout params resolve, but it is
        // attached only at the end, after the title, price and month rows are filled.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_calculate_info_detail, infoDetailContainer, false);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView priceView = itemView.findViewById(R.id.tv_price);
        LinearLayout monthDetailContainer = itemView.findViewById(R.id.ll_calculate_month_detail);
        //设置title
        String detail = priceItem.getDetail();
        titleView.setText(detail);
        //超出一行屏幕，用两行显示  单独计算，减少误差
        if (titleView.getPaint().measureText(detail) > 500.0f) {
            titleView.setLines(2);
        }
        //设置价格
        priceView.setText(StringUtils.formatYuanWithUnit(priceItem.getPrice()));
        //月卡费用明细
        List<CalculatePriceResponse.ListBean> monthDetailItems = priceItem.getList();
        // Month rows appear only for a non-empty nested list. Null or empty hides that block.
        if (monthDetailItems != null && !monthDetailItems.isEmpty()) {
            monthDetailContainer.setVisibility(View.VISIBLE);
            monthDetailContainer.removeAllViews();
            for (int i = 0; i < monthDetailItems.size(); i++) {
                CalculatePriceResponse.ListBean monthItem = monthDetailItems.get(i);
                //当前不是最后一项，显示分割线
                boolean showDivider = i != (monthDetailItems.size() - 1);
                addMonthItem(monthItem, monthDetailContainer, showDivider);
            }
        } else {
            monthDetailContainer.setVisibility(View.GONE);
        }

        infoDetailContainer.addView(itemView);
    }

    /**
     * Adds one month row to parent and, when asked, a 2dp dotted divider with 10dp side margins
     * just after it. Because each divider follows its own row, it separates that row from the next
     * one.
     */
    public final void addMonthItem(CalculatePriceResponse.ListBean listBean, LinearLayout parent, boolean showDivider) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_calculate_month_item, parent, false);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView priceView = itemView.findViewById(R.id.tv_price);

        String detail = listBean.getDetail();
        titleView.setText(detail);
        //超出一行屏幕，用两行显示  单独计算，减少误差
        if (titleView.getPaint().measureText(detail) > 470.0f) {
            titleView.setLines(2);
        }
        priceView.setText(StringUtils.formatYuanWithUnit(listBean.getPrice()));

        parent.addView(itemView);

        if (showDivider) {
            //最后一项不显示分割线
            View dividerView = new View(this);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(2));
            dividerParams.setMargins((int) DensityUtil.dpToPx(10), 0, (int) DensityUtil.dpToPx(10), 0);
            dividerView.setLayoutParams(dividerParams);
            // The divider is switched to a software layer before its dotted-line background is
            // set.
            dividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            dividerView.setBackgroundResource(R.drawable.dot_line_bg);

            parent.addView(dividerView);
        }
    }
}
