/*
 * Drives a point-of-sale screen that pays parking fees from a user's account balance, for one
 * order or for a batch of order ids. onCreate binds views, attaches observers to the view model's
 * result streams, reads the launch extras and sends the first requests. From there each observer
 * issues the next request, so single parked, single finished and multi-order cases follow
 * different paths. The fields payAmount, couponAmount, couponId, amountToPay and
 * pendingBalanceCheck are shared state written by those callbacks and by the coupon picker result,
 * and refreshAmounts redraws the totals from them. After a successful payment the success group
 * replaces the order views and a receipt can be printed from the returned trade number.
 */
package net.valvoro.parking.pos.ui.pospay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import app.parking.data.Coupon;
import app.parking.data.LotDetail;
import app.parking.data.LotPage;
import app.parking.data.LotSummary;
import app.parking.data.PriceResult;
import app.parking.data.RecommendCoupon;
import app.parking.data.ResultInfo;
import app.parking.data.TicketInfo2;
import app.launch.ActivityLauncher;
import app.ui.adapter.MultiCouponAdapter;
import app.dialog.BaseDialog;
import app.parking.order.viewmodel.ParkingOrderViewModel;
import app.parking.order.viewmodel.ParkingOrderViewModelFactory;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;
import app.parking.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valvoro.parking.pos.BasePrintActivity;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CommonTopbar;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

/**
 * 缴费页面
 *
 */
public class PosPayActivity extends BasePrintActivity {

    public CommonTopbar topbar;
    public TextView orderTitle;
    public TextView carNumberDesc;
    public View carColorView;

    public InfoBlock carInTimeBlock;
    public InfoBlock carInDurationBlock;
    public InfoBlock carportBlock;
    public InfoBlock couponBlock;
    public InfoBlock balanceBlock;

    public TextView payMoneyView;
    public TextView amountMoneyView;
    public TextView couponView;
    public Group infoGroup;

    public TextView multiUnpaidDesc;
    public TextView multiCarNumberDesc;
    public View multiCarColorView;
    public RecyclerView orderList;
    public TextView multiPayMoneyView;
    public TextView multiAmountMoneyView;
    public TextView multiCouponView;
    public TextView multiBalanceView;
    public Group multiGroup;

    public TextView paySuccessText;
    public Button printInvoiceButton;
    public Group paySuccessGroup;


    public MultiCouponAdapter orderAdapter;
    public BaseDialog freeExitDialog;

    public int selectedPosition;                // 多笔缴费，优惠券选择
    public ParkingOrderViewModel viewModel;

    public String streetId;
    /**
     * In multi mode loadIntentExtras overwrites this with every id from orderIdList joined by
     * commas, e.g. ["a","b"] becomes "a,b".
     */
    public String orderId;
    public String carInTime;
    public String carOutTime;
    public String carNumber;
    public boolean beforePaid;
    public int plateColor;
    public String carportNumber;
    public boolean isParking;                    // 是否停车中的订单


    public String userId;            // 用户ID
    /**
     * Set only from a successful account result; compared against amountToPay before paying and
     * when setting the print button's clickable state.
     */
    public int balance;            // 用户余额

    /**
     * Set only by refreshAmounts; this is the amount sent with payOrder and loadPayment and
     * checked against balance.
     */
    public int amountToPay;        // 实际应付金额
    /**
     * In multi mode this holds the applied coupon ids joined by commas; parked orders send it with
     * exitOrder and finished orders with payOrder.
     */
    public String couponId;        // 所选优惠券ID

    // 数据 --
    public int couponAmount;        // 所选优惠券金额
    public String couponDesc;        // 所选优惠券文本
    /**
     * Non-null only when the extra is present, as with startMultiPay; every single-versus-multi
     * branch tests this field for null.
     */
    public List<String> orderIdList;
    /**
     * Written by the order fee result, the multi order detail result and each parking exit result,
     * so it holds whichever arrived last.
     */
    public int payAmount;            // 应付金额

    public List<Coupon> coupons;    // 优惠券列表
    public List<RecommendCoupon> availableCoupons;    // 推荐优惠券列表
    public List<LotDetail> orderItems;    // 订单列表

    /**
     * True only for the exit query sent after the account loads; the coupon recalculation and pay
     * requests set it false before calling exitOrder.
     */
    public boolean pendingBalanceCheck;        // 停车中订单的首次计费查询（未带优惠券）
    /**
     * Set from the first exit result; once true the exit observer skips the plate coupon lookup
     * and any coupon is dropped.
     */
    public boolean isPaidBefore;        // 是否已缴费
    public String payTradeNo;        // 支付凭证

    /**
     * Views are bound before the extras are read because loadIntentExtras writes into them, and
     * observers are attached before requestPayData sends the first calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_pay);
        viewModel = new ViewModelProvider(this, new ParkingOrderViewModelFactory()).get(ParkingOrderViewModel.class);
        initView();
        observeViewModel();
        loadIntentExtras();
        requestPayData();
    }

    /**
     * Routes the back key through exitPage so it behaves like the top bar's back icon.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Handles the coupon picker, opened with request code 100 from both openCouponPicker and the
     * row listener; a cancelled or empty result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Single order: the picked coupon replaces the current one.
            if (orderIdList == null) {
                couponId = data.getStringExtra("couponId");
                couponAmount = data.getIntExtra("couponPrice", 0);
                couponDesc = data.getStringExtra("couponStr");
                if (isParking) {
                    // 停车中的订单，需要计算优惠后的价格
                    showProgressDialog();
                    // Clearing the flag makes the next exit result a recalculation, so
                    // onParkingTicketLoaded takes couponAmount from it instead of re-reading the
                    // paid state.
                    pendingBalanceCheck = false;
                    viewModel.exitOrder(orderId, couponId, "N", userId);
                } else {
                    // Finished orders already have their fee, so the total is recomputed locally,
                    // e.g. payAmount 1000 and couponPrice 300 give 700.
                    refreshAmounts(payAmount - couponAmount);
                }
            } else {
                // 多个订单时
                String selectedId = data.getStringExtra("couponId");
                int priceYuan = data.getIntExtra("couponPrice", 0);
                // selectedPosition was set by couponSelectListener when the row was tapped, so the
                // pick is stored on that row before the totals are rebuilt.
                orderAdapter.selectCoupon(selectedPosition, selectedId, priceYuan);
                StringBuffer buffer = new StringBuffer();
                int couponTotal = 0;
                // Rebuilds totals from all rows, not just the changed one: couponAmount sums each
                // row's getPayAmount and couponId joins each row's getPayStatus, e.g. rows (5,
                // "c1") and (3, "c2") give 8 and "c1,c2".
                for (TicketInfo2 ticket : orderAdapter.getItems()) {
                    couponTotal += ticket.getPayAmount();
                    buffer.append(ticket.getPayStatus());
                    buffer.append(",");
                }
                // Drops the trailing comma; with no rows the buffer is empty and nothing is
                // removed.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }

                // 折扣
                couponAmount = couponTotal;

                // 优惠券
                couponId = buffer.toString();

                // 应付
                refreshAmounts(payAmount - couponAmount);
            }
        }
    }

    /**
     * Binds the views of the single, multi and success layouts; all are looked up regardless of
     * mode because the three groups are toggled later. Both pay buttons, the coupon block and the
     * print button share clickListener.
     */
    public final void initView() {
        // 工具条
        topbar = findViewById(R.id.topbar);

        // 单笔缴费
        orderTitle = findViewById(R.id.tv_order_title);
        carNumberDesc = findViewById(R.id.tv_car_number_info_desc);
        carColorView = findViewById(R.id.v_car_number_color);
        carInTimeBlock = findViewById(R.id.ib_car_in_time);
        carInDurationBlock = findViewById(R.id.ib_car_in_duration);
        carportBlock = findViewById(R.id.ib_carport_number);
        couponBlock = findViewById(R.id.ib_coupon);
        balanceBlock = findViewById(R.id.ib_balance);

        payMoneyView = findViewById(R.id.tv_pay_money);
        amountMoneyView = findViewById(R.id.tv_amount_money);
        couponView = findViewById(R.id.tv_coupon);
        infoGroup = findViewById(R.id.group_info);

        // 多笔缴费
        multiUnpaidDesc = findViewById(R.id.tv_multi_unpaid_desc);
        multiCarNumberDesc = findViewById(R.id.tv_multi_car_number_info_desc);
        multiCarColorView = findViewById(R.id.v_multi_car_number_color);
        orderList = findViewById(R.id.rv_list);
        multiPayMoneyView = findViewById(R.id.tv_multi_pay_money);
        multiAmountMoneyView = findViewById(R.id.tv_multi_amount_money);
        multiCouponView = findViewById(R.id.tv_multi_coupon);
        multiBalanceView = findViewById(R.id.tv_multi_balance);
        multiGroup = findViewById(R.id.group_multi);

        // 缴费成功
        paySuccessText = findViewById(R.id.tv_money_success);
        printInvoiceButton = findViewById(R.id.btn_print_invoice);
        paySuccessGroup = findViewById(R.id.group_pay_success);

        topbar.setListener(topbarListener);

        payMoneyView.setOnClickListener(clickListener);
        multiPayMoneyView.setOnClickListener(clickListener);
        printInvoiceButton.setOnClickListener(clickListener);

        couponBlock.setOnClickListener(clickListener);
    }

    /**
     * Reads the extras written by startPosPay or startMultiPay and picks the layout: a present
     * orderIdList selects multi mode, otherwise the single order block is filled from the extras.
     */
    public final void loadIntentExtras() {
        streetId = getIntent().getStringExtra("streetId");
        orderId = getIntent().getStringExtra("orderId");
        carInTime = getIntent().getStringExtra("carInTime");
        carOutTime = getIntent().getStringExtra("carOutTime");
        carNumber = getIntent().getStringExtra("carNumber");
        beforePaid = getIntent().getBooleanExtra("mBeforePaid", false);
        // 20 is the plate colour used when the extra is absent, as with startMultiPay.
        plateColor = getIntent().getIntExtra("plateColor", 20);
        carportNumber = getIntent().getStringExtra("carportNumber");
        isParking = getIntent().getBooleanExtra("isParking", false);
        String parkingDuration = getIntent().getStringExtra("duration");
        orderIdList = getIntent().getStringArrayListExtra("orderIdList");

        if (null == orderIdList) {
            infoGroup.setVisibility(View.VISIBLE);
            multiGroup.setVisibility(View.GONE);

            // 车牌
            carColorView.setBackgroundResource(StringUtils.plateColorDrawable(plateColor));
            carNumberDesc.setText(carNumber);
            // 入场时间
            carInTimeBlock.setDesc(carInTime);
            // 停车时间
            carInDurationBlock.setDesc(parkingDuration);
            // 车位编码
            carportBlock.setDesc(carportNumber);
        } else {
            infoGroup.setVisibility(View.GONE);
            multiGroup.setVisibility(View.VISIBLE);

            // orderId
            StringBuffer buffer = new StringBuffer();
            // Joining the ids lets the rest of the screen send one orderId string, e.g. to
            // loadCheck.
            for (String s : orderIdList) {
                buffer.append(s);
                buffer.append(",");
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            orderId = buffer.toString();

            // 订单列表
            orderList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts empty; rows come later from buildMultiOrderCoupons once both
            // order details and coupons are known.
            orderAdapter = new MultiCouponAdapter();
            orderAdapter.setListener(couponSelectListener);
            orderList.setAdapter(orderAdapter);
            orderList.addItemDecoration(new SpaceItemDecoration(
                    DensityUtil.dpToPx(10),
                    0.0F
            ));
        }
    }

    /**
     * Starts the first requests behind a progress dialog; the observers in observeViewModel
     * continue from there.
     */
    public final void requestPayData() {
        showProgressDialog();

        // A single parked order sends no fee query here, since exitOrder needs the user id; that
        // query is sent once the account result arrives. Every mode loads the account.
        if (null == orderIdList) {
            // 单个订单
            if (!isParking) {
                // When the carport text contains " | ", element 2 of the split result is sent as
                // the carport number; otherwise the text is sent unchanged.
                String num = carportNumber.contains(" | ") ? carportNumber.split(" | ")[2] : carportNumber;
                viewModel.submitParkingOrder(streetId, orderId, carInTime, carOutTime, carNumber,
                        beforePaid, plateColor, num);
            }
        } else {
            // 多个订单
            viewModel.loadCoupons(orderIdList);
        }

        // 获取用户id
        viewModel.loadAccount();
    }

    /**
     * Each observer treats code 0 as success and toasts the message otherwise; most dismiss the
     * progress dialog shown before the request.
     */
    public final void observeViewModel() {
        // 停车费用信息
        viewModel.order.observe(this, getOrderFeeInfoResultResult -> {
            // Fee result for a finished single order: the total becomes payAmount, is shown as the
            // title and redrawn with nothing deducted.
            if (getOrderFeeInfoResultResult.code == 0) {
                PriceResult orderFeeInfo = getOrderFeeInfoResultResult.data;
                payAmount = orderFeeInfo.getTotalFee(); // 应付金额
                orderTitle.setText(StringUtils.formatMoneyWithSymbol(payAmount));

                refreshAmounts(payAmount);
            } else {
                showToast("获取计费详情失败:" + getOrderFeeInfoResultResult.message);
            }
        });

        // 用户余额
        viewModel.account.observe(this, accountResult -> {
            if (accountResult.code == 0) {
                // An account without a user id cannot pay, so the page closes.
                if (TextUtils.isEmpty(accountResult.data.getUserId())) {
                    showToast("请先在设置中绑定");
                    finish();
                    return;
                }

                // 用户余额 + userID
                this.userId = accountResult.data.getUserId();
                this.balance = accountResult.data.getBalance();

                // 显示余额
                if (isParking) {
                    // 停车中的请求
                    balanceBlock.setDesc(StringUtils.formatYuanWithUnit(balance));

                    // First fee query for a parked order, sent without a coupon; the flag lets the
                    // exit observer follow it with a coupon lookup by plate.
                    pendingBalanceCheck = true;
                    viewModel.exitOrder(orderId, null, "N", userId);
                } else {
                    // Both finished cases query coupons with the same call; in multi mode orderId
                    // holds the joined ids.
                    if (null == orderIdList) {
                        // 单笔缴费
                        balanceBlock.setDesc(StringUtils.formatYuanWithUnit(balance));
                        // 查询优惠券
                        viewModel.loadCheck(orderId, userId);
                    } else {
                        multiBalanceView.setText("市民账号余额：" + StringUtils.formatYuanWithUnit(balance));
                        viewModel.loadCheck(orderId, userId);
                    }
                }
            } else {
                dismissProgressDialog();
                showToast("获取用户信息失败:" + accountResult.message);
            }
        });

        // 获取可用优惠券
        viewModel.check.observe(this, couponsResult -> {
            // onCouponsLoaded decides between single and multi handling.
            dismissProgressDialog();
            if (couponsResult.code == 0) {
                onCouponsLoaded(couponsResult.data);
            } else {
                showToast("获取推荐优惠券失败:" + couponsResult.message);
            }
        });

        // 停车缴费
        viewModel.pay.observe(this, payResponseResult -> {
            dismissProgressDialog();
            if (payResponseResult.code == 0) {
                // infoGroup is visible only in single mode, so its visibility picks which total to
                // copy into the success text.
                if (infoGroup.getVisibility() == View.VISIBLE) {
                    // 单个订单
                    paySuccessText.setText(amountMoneyView.getText());
                } else {
                    // 多个订单
                    paySuccessText.setText(multiAmountMoneyView.getText());
                }
                // Kept for the print button, which sends it to printInvoice.
                payTradeNo = payResponseResult.data;
                showPaySuccess(true);
            } else {
                showToast("支付失败:" + payResponseResult.message);
            }
        });

        // 获取订单详情
        viewModel.coupon.observe(this, pageResultResult -> {
            // Order details for multi mode; onOrderDetailLoaded sets the total and rows.
            dismissProgressDialog();
            if (pageResultResult.code == 0) {
                onOrderDetailLoaded(pageResultResult.data);
            } else {
                showToast("获取订单详情失败:" + pageResultResult.message);
            }
        });

        // 获取小票信息
        viewModel.ticket.observe(this, stringResult -> {
            // The returned receipt text is printed through the base class.
            dismissProgressDialog();
            if (stringResult.code == 0) {
                showToast("开始打印...");
                printText(stringResult.data);
            } else {
                showToast("获取小票失败:" + stringResult.message);
            }
        });

        // 获取停出场的订单信息
        viewModel.exit.observe(this, resultInfoResult -> {
            // Exit results drive the parked-order flow; pendingBalanceCheck tells the first query
            // apart from recalculations and pay requests.
            dismissProgressDialog();
            if (resultInfoResult.code == 0) {
                onParkingTicketLoaded(resultInfoResult.data);

                // Runs after onParkingTicketLoaded even when that method returned early. Only the
                // first query on an unpaid order looks up a coupon for the plate.
                if (!isPaidBefore && pendingBalanceCheck) {
                    // 第一次查询 没有缴费, 如果有优惠券，自动选中一个
                    showProgressDialog();
                    viewModel.loadPlate(userId, carNumber, streetId);
                }
            } else {
                showToast("获取停车中票据失败:" + resultInfoResult.message);
            }
        });

        // 获取优惠券信息
        viewModel.refund.observe(this, couponResult -> {
            // The progress dialog stays up when a coupon id is set because another exit query
            // follows.
            if (couponResult.code == 0) {
                onCouponInfoLoaded(couponResult.data);

                // couponId is non-empty here when the reply carried a coupon or one was already
                // chosen.
                if (!TextUtils.isEmpty(couponId)) {
                    // 使用优惠券重新计算
                    pendingBalanceCheck = false;
                    viewModel.exitOrder(orderId, couponId, "N", userId);
                } else {
                    // 不使用优惠券
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
                showToast("获取优惠券信息失败:" + couponResult.message);
            }
        });

        // 停车中缴费
        viewModel.parkingPay.observe(this, result -> {
            // Payment result for a parked order; the single order total is shown as paid.
            dismissProgressDialog();
            if (result.code == 0) {
                paySuccessText.setText(amountMoneyView.getText());
                payTradeNo = result.data;
                showPaySuccess(true);
            } else {
                dismissProgressDialog();
                showToast("支付失败:" + result.message);
            }
        });
    }

    /**
     * 计算缴费详情
     *
     * @param unpaidAmount 应缴费用
     */
    public final void refreshAmounts(int unpaidAmount) {
        // Shared redraw of the totals. Callers pass the amount still due, usually payAmount minus
        // couponAmount; the coupon block text chosen here is what openCouponPicker checks.
        amountToPay = unpaidAmount;

        // Single mode shows the due amount, the coupon description and the discount; multi mode
        // shows only the due amount and discount.
        if (orderIdList == null) {
            // 单笔缴费
            // 应缴金额
            amountMoneyView.setText(StringUtils.formatMoneyWithSymbol(amountToPay));

            // 优惠的金额文本
            if (couponAmount > 0) {
                // An applied coupon shows its description, or its amount when the description is
                // empty.
                if (TextUtils.isEmpty(couponDesc))
                    couponBlock.setDesc(StringUtils.formatYuanWithUnit(couponAmount));
                else
                    couponBlock.setDesc(couponDesc);
            } else {
                // 没有优惠，检查是否有可用优惠券
                if (null != coupons && coupons.size() > 0) {
                    // "请选择" means coupons exist but none is applied; "无可用" contains the character
                    // openCouponPicker checks, which blocks the picker.
                    couponBlock.setDesc("请选择");
                } else {
                    couponBlock.setDesc("无可用");
                }
            }
            // Always rendered, so a zero discount still shows an amount.
            couponView.setText(String.format(Locale.CHINA, "已优惠%s", StringUtils.formatMoneyWithSymbol(couponAmount)));
        } else {
            // 多个订单
            multiAmountMoneyView.setText(StringUtils.formatMoneyWithSymbol(amountToPay));
            multiCouponView.setText(String.format(Locale.CHINA, "已优惠%s", StringUtils.formatMoneyWithSymbol(couponAmount)));
        }

        // 余额足够时才可点击
        printInvoiceButton.setClickable(balance >= amountToPay);
    }

    /**
     * getLots fills the full coupon list used to mark rows selectable, getSpaces the recommended
     * list.
     */
    public final void onCouponsLoaded(LotSummary checkCouponsResponse) {
        // 优惠券列表
        coupons = checkCouponsResponse.getLots();
        availableCoupons = checkCouponsResponse.getSpaces();

        // Single mode applies the first recommended coupon by default; multi mode hands over to
        // buildMultiOrderCoupons.
        if (orderIdList == null) {
            // 单笔缴费-------------------------------------------------------------------------------------------
            if (null == availableCoupons || availableCoupons.size() == 0) {
                couponBlock.setDesc("无可用");
                couponView.setText("已优惠￥0.00");
            } else {
                // 默认选择第一张优惠券
                couponAmount = availableCoupons.get(0).getCouponPrice();
                // e.g. payAmount 1000 and a first recommendation priced 200 leave 800 due.
                couponId = availableCoupons.get(0).getCouponId();
                couponDesc = availableCoupons.get(0).getCouponDesc();
                refreshAmounts(payAmount - couponAmount);
            }
        } else {
            // 多个订单--------------------------------------------------------------------------------------------
            buildMultiOrderCoupons();
        }
    }

    /**
     * 构建多个订单的优惠券数据
     */
    public final void buildMultiOrderCoupons() {
        // Called from both the coupon and the order detail callbacks; whichever arrives second
        // passes this check and builds the rows.
        if (null == availableCoupons || null == orderItems) return;

        // Reset because the discount total is rebuilt from scratch on each call.
        couponAmount = 0;
        StringBuffer buffer = new StringBuffer();
        List<TicketInfo2> items = new ArrayList<>();

        // One row per order. A recommended coupon with a matching lot id is applied and counted;
        // otherwise the row is marked selectable when the lot is in the full coupon list and not
        // selectable when it is not.
        for (LotDetail order : orderItems) {
            boolean contain = false;
            for (RecommendCoupon coupon : availableCoupons) {
                // Only the first matching recommendation is used for an order, because of the
                // break below.
                if (!order.getLotId().equals(coupon.getLotId())) continue;
                items.add(new TicketInfo2(
                        order.getLotId(),
                        order.getAddress(),
                        StringUtils.formatTimeSpan(order.getLot()),
                        order.getFreeSpaces(),
                        coupon.getCouponId(),
                        coupon.getCouponPrice()
                ));
                // Worked case: orders A, B and C, a recommendation priced 5 for A and a list entry
                // for B give A with coupon, B selectable, C not; couponAmount is 5 and couponId is
                // A's coupon id alone.
                couponAmount += coupon.getCouponPrice();
                buffer.append(coupon.getCouponId());
                buffer.append(",");
                contain = true;
                break;
            }

            // 没有推荐优惠券时，按优惠券列表判断该订单是否可选优惠券
            if (!contain) {
                // Reached only when no recommendation matched this order.
                boolean isInc=false;
                for (Coupon lotWithCouponDTO : coupons) {
                    if (order.getLotId().equals(lotWithCouponDTO.getLotId())) {
                        isInc=true;
                        items.add(new TicketInfo2(
                                order.getLotId(),
                                order.getAddress(),
                                StringUtils.formatTimeSpan(order.getLot()),
                                order.getFreeSpaces(),
                                true
                        ));
                        break;
                    }
                }
                if (!isInc){
                    items.add(new TicketInfo2(
                            order.getLotId(),
                            order.getAddress(),
                            StringUtils.formatTimeSpan(order.getLot()),
                            order.getFreeSpaces(),
                            false
                    ));
                }
            }
        }

        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        // 选中的优惠券
        couponId = buffer.toString();
        // Replaces all rows, then redraws the totals with the summed discount.
        orderAdapter.setItems(items);
        refreshAmounts(payAmount - couponAmount);
    }

    /**
     * getPageSize is used as the total due, getPageIndex as the plate colour and getItems as the
     * order rows.
     */
    public final void onOrderDetailLoaded(LotPage orderResponse) {
        if (null == orderResponse) return;

        // Replaces any earlier total; buildMultiOrderCoupons subtracts the coupon sum from it.
        payAmount = orderResponse.getPageSize();
        multiUnpaidDesc.setText(StringUtils.formatMoneyWithSymbol(payAmount));
        multiCarNumberDesc.setText(carNumber);
        multiCarColorView.setBackgroundResource(StringUtils.plateColorDrawable(orderResponse.getPageIndex()));

        orderItems = orderResponse.getItems();
        buildMultiOrderCoupons();
    }

    /**
     * Applies an exit result for a parked order: redraws the amount due, shows the free exit
     * dialog when nothing is owed, and otherwise sends loadPayment with amountToPay when the
     * result carries a message.
     */
    public final void onParkingTicketLoaded(ResultInfo exit) {
        if (pendingBalanceCheck) {
            // A paid order drops its coupon so the due amount is the full getPageSize value.
            isPaidBefore = exit.isSuccess();
            if (isPaidBefore) {
                // 缴费了，不再计算优惠券
                couponId = null;
                couponAmount = 0;
            }
        } else {
            if (!TextUtils.isEmpty(couponId)) {
                // With a coupon applied, e.g. getPageSize 1000 and getPageNo 300, 700 is due.
                couponAmount = exit.getPageNo();
            }
        }

        payAmount = exit.getPageSize();
        orderTitle.setText(StringUtils.formatMoneyWithSymbol(payAmount));
        refreshAmounts(payAmount - couponAmount);

        // Without a coupon only payAmount is tested; with one the amount after the discount is,
        // e.g. 300 minus 300 gives 0 and shows the dialog.
        if (TextUtils.isEmpty(couponId)) {
            // 不使用优惠券
            if (payAmount <= 0) {
                showNoPayNeededDialog();
                return;
            }
        } else {
            // 使用优惠券
            if (payAmount - couponAmount <= 0) {
                showNoPayNeededDialog();
                return;
            }
        }

        // An empty message sends nothing, so the screen waits for the user after the redraw.
        if (!TextUtils.isEmpty(exit.getMessage())) {
            showProgressDialog();
            viewModel.loadPayment(exit.getMessage(), amountToPay, userId);
        }
    }

    /**
     * Keeps the previous coupon when the reply has no id, so an empty reply does not clear a
     * choice.
     */
    public final void onCouponInfoLoaded(Coupon couponResponse) {
        if (TextUtils.isEmpty(couponResponse.getCouponId())) return;

        couponId = couponResponse.getCouponId();
        couponDesc = couponResponse.getCouponDesc();
    }

    /**
     * Opens the account coupon picker with request code 100, matched in onActivityResult. Parked
     * orders are looked up by plate and street, finished ones by order id.
     */
    public final void openCouponPicker() {
        // "无可用" set by refreshAmounts or onCouponsLoaded blocks the picker here.
        if (couponBlock.getTvInfoDesc().getText().toString().contains("无")) return;

        if (isParking) {
            // 停车中，凭车牌号码
            ActivityLauncher.openAccountCoupon(this, userId, carNumber, streetId, couponId, 100);
        } else {
            ActivityLauncher.openAccountCoupon(this, userId, orderId, couponId, 100);
        }
    }

    /**
     * 检测余额是否足够缴费，足够时发起缴费
     */
    public final void payWithBalance() {
        // Checked before any request; amountToPay is whatever refreshAmounts last computed.
        if (balance < amountToPay) {
            showToast("余额不足");
            return;
        }

        // 缴费
        showProgressDialog();

        if (isParking) {
            // 停车中的请求
            pendingBalanceCheck = false;
            // "Y" sends the exit query as a pay request; the cleared flag makes its result read as
            // a recalculation with the current coupon.
            viewModel.exitOrder(orderId, couponId, "Y", userId);
        } else {
            // Finished orders pay directly with the current coupon ids and due amount.
            viewModel.payOrder(couponId, orderId, userId, amountToPay);
        }
    }

    /**
     * Tells the user nothing is owed; the dialog is built once and reused.
     */
    public final void showNoPayNeededDialog() {
        if (null == freeExitDialog) {
            BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
            builder.setTitle("已缴费");
            builder.setContent("无需缴费，直接驶离即可");
            builder.setRightText("确定");
            freeExitDialog = builder.create(this, -1);
            freeExitDialog.setCallback(exitDialogListener);
            // With closing disabled the only way out is the right button, which ends the page.
            freeExitDialog.setCloseEnabled(false);
            freeExitDialog.setSize(300, 150);
        }
        freeExitDialog.show();
    }

    /**
     * true hides both order groups and shows the success group; exitPage reads that group's
     * visibility.
     */
    public final void showPaySuccess(boolean visible) {
        infoGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
        multiGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
        paySuccessGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void exitPage() {
        // After a successful payment back leads home instead of to the previous screen.
        if (paySuccessGroup.getVisibility() == View.VISIBLE) {
            // 缴费成功，进入首页
            ActivityLauncher.openHome(this);
        } else {
            // super is called directly because this class's onBackPressed calls exitPage, which
            // would loop.
            super.onBackPressed();
        }
    }

    /**
     * Only the left icon acts; the other callbacks are empty.
     */
    public CommonTopbar.TopbarListener topbarListener = new CommonTopbar.TopbarListener() {
        @Override
        public void onLeftIconClick() {
            exitPage();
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
     * One listener for both pay buttons, the coupon block and the print button, told apart by view
     * id.
     */
    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_pay_money:      // 余额缴费
            case R.id.tv_multi_pay_money:      // 余额缴费
                payWithBalance();
                break;
            case R.id.ib_coupon:      // 优惠券
                openCouponPicker();
                break;
            case R.id.btn_print_invoice:  //打印小票
                // payTradeNo is set by a successful payment.
                showProgressDialog();
                viewModel.printInvoice(payTradeNo);
                break;
        }
    };

    /**
     * Tapping a row in multi mode opens the picker for that row; the position is kept for
     * onActivityResult.
     */
    public MultiCouponAdapter.CouponSelectListener couponSelectListener = position -> {
        TicketInfo2 ticketInfo = orderAdapter.getItem(position);
        selectedPosition = position;
        // A row with an empty getPayStatus that is not checked has nothing to choose, so the
        // picker stays closed.
        if (null == ticketInfo || (TextUtils.isEmpty(ticketInfo.getPayStatus()) && !ticketInfo.isChecked())) {
            showToast("无可选的优惠券");
            return;
        }
        // 跳转优惠券选择
        ActivityLauncher.openAccountCoupon(PosPayActivity.this, userId,
                ticketInfo.getPlateNo(), ticketInfo.getPayStatus(), 100);
    };

    public BaseDialog.ButtonCallback exitDialogListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick(String content) {
            // Right button of the free exit dialog closes the page.
            finish();
        }
    };

    /**
     * Starts single order mode; the keys must match those read in loadIntentExtras, including
     * "mBeforePaid" for beforePaid. No orderIdList is added, so the screen stays in single mode.
     */
    public static void startPosPay(Context context, String streetId, String orderId, String carInTime, String carOutTime,
                                   String carNumber, boolean beforePaid, boolean isParking, String parkingDuration,
                                   int plateColor, String carportNumber) {
        Intent intent = new Intent(context, PosPayActivity.class);
        intent.putExtra("streetId", streetId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carInTime", carInTime);
        intent.putExtra("carOutTime", carOutTime);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("mBeforePaid", beforePaid);
        intent.putExtra("isParking", isParking);
        intent.putExtra("duration", parkingDuration);
        intent.putExtra("plateColor", plateColor);
        intent.putExtra("carportNumber", carportNumber);
        context.startActivity(intent);
    }

    /**
     * Starts multi mode; only orderIdList and carNumber are supplied, and the non-null list is
     * what switches loadIntentExtras to multi mode.
     */
    public static void startMultiPay(Context context, ArrayList<String> orderIdList, String carNumber) {
        Intent intent = new Intent(context, PosPayActivity.class);
        intent.putExtra("orderIdList", orderIdList);
        intent.putExtra("carNumber", carNumber);
        context.startActivity(intent);
    }
}
