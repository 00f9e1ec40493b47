package app.ui.orderdetail;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.network.exception.DetailException;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ParkingRecord;
import app.parking.data.OrderImage;
import app.parking.data.PriceResult;
import app.parking.data.CarportInfo;
import app.parking.data.ReasonItem;
import app.parking.data.ApiResult;
import app.parking.data.OpResult;
import app.parking.pos.core.BaseOrderViewModel;
import app.util2.LogUtil;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 订单详情ViewModel
 */
public class OrderDetailViewModel extends BaseOrderViewModel {

  /**
   * This field holds the PosRemoteRepository2 passed as posRepository. The OrderRepository
   * argument goes only to the superclass.
   */
  public final PosRemoteRepository2 orderRepository;
  public final ParkingRepository carRepository;

  public final UserRepository accountRepository;

  public final FileUploadRepository couponRepository;

  public OrderDetailViewModel(
      OrderRepository orderRepository,
      PosRemoteRepository2 posRepository,
      ParkingRepository carRepository,
      UserRepository accountRepository,
      FileUploadRepository couponRepository) {
    // The OrderRepository is handed to the superclass here and is never stored in a field of this
    // class.
    super(orderRepository);
    this.orderRepository = posRepository;
    this.carRepository = carRepository;
    this.accountRepository = accountRepository;
    this.couponRepository = couponRepository;
  }

  public o<ApiResult<ParkingRecord>> parkingOrderData = new o<>();
  public LiveData<ApiResult<ParkingRecord>> parkingOrder = parkingOrderData;


  public o<ApiResult<String>> noticeData = new o<>();
  public LiveData<ApiResult<String>> notice = noticeData;

  public o<ApiResult<String>> changeResultData = new o<>();
  public LiveData<ApiResult<String>> changeResult = changeResultData;

  public o<ApiResult<String>> pushResultData = new o<>();
  public LiveData<ApiResult<String>> pushResult = pushResultData;

  public o<ApiResult<List<OrderImage>>> deviceTypesData = new o<>();
  public LiveData<ApiResult<List<OrderImage>>> deviceTypes = deviceTypesData;

  public o<ApiResult<PriceResult>> ticketDetailData = new o<>();
  public LiveData<ApiResult<PriceResult>> ticketDetail = ticketDetailData;

  public o<ApiResult<String>> createOrderData = new o<>();
  public LiveData<ApiResult<String>> createOrder = createOrderData;

  public o<ApiResult<String>> cancelOrderData = new o<>();
  public LiveData<ApiResult<String>> cancelOrder = cancelOrderData;

  public o<ApiResult<List<ReasonItem>>> changeReasonsData = new o<>();
  public LiveData<ApiResult<List<ReasonItem>>> changeReasons = changeReasonsData;
  public o<ApiResult<List<ReasonItem>>> deviceListData = new o<>();
  public LiveData<ApiResult<List<ReasonItem>>> deviceList = deviceListData;

  public o<ApiResult<Boolean>> hasPaymentData = new o<>();
  public o<ApiResult<String>> payData = new o<>();
  public LiveData<ApiResult<String>> pay = payData;

  public o<ApiResult<String>> paymentResultData = new o<>();
  public LiveData<ApiResult<String>> paymentResult = paymentResultData;

  public o<ApiResult<String>> refundStatusData = new o<>();
  public LiveData<ApiResult<String>> refundStatus = refundStatusData;

  public o<ApiResult<String>> voidResultData = new o<>();
  public LiveData<ApiResult<String>> voidResult = voidResultData;
  public o<ApiResult<Boolean>> checkResultData = new o<>();
  public LiveData<ApiResult<Boolean>> checkResult = checkResultData;
  public o<ApiResult<List<String>>> listResultData = new o<>();
  public LiveData<ApiResult<List<String>>> listResult = listResultData;
  public o<ApiResult<String>> refundResultData = new o<>();
  public LiveData<ApiResult<String>> refundResult = refundResultData;
  public o<ApiResult<OpResult>> invoiceData = new o<>();
  public LiveData<ApiResult<OpResult>> invoice = invoiceData;

  public o<ApiResult<Boolean>> flagResultData = new o<>();
  public LiveData<ApiResult<Boolean>> flagResult = flagResultData;
  public o<ApiResult<String>> ticketNoData = new o<>();
  public LiveData<ApiResult<String>> ticketNo = ticketNoData;
  public final o<ApiResult<String>> ticketCreateData = new o<>();
  public LiveData<ApiResult<String>> ticketCreate = ticketCreateData;
  public final o<ApiResult<List<String>>> invoiceListData = new o<>();
  public LiveData<ApiResult<List<String>>> invoiceList = invoiceListData;
  public final o<ApiResult<List<String>>> shiftListData = new o<>();
  public LiveData<ApiResult<List<String>>> shiftList = shiftListData;

  public o<ApiResult<List<ReasonItem>>> oftenCutOrderData = new o<>();
  public LiveData<ApiResult<List<ReasonItem>>> oftenCutOrder = oftenCutOrderData;
  public final o<ApiResult<Boolean>> citizenPayData = new o<>();
  public LiveData<ApiResult<Boolean>> citizenPay = citizenPayData;
  public o<ApiResult<String>> plateData = new o<>();
  public LiveData<ApiResult<String>> plate = plateData;

  /**
   * 提交中心退款请求
   *
   * @param parkingOasis 停车场id
   * @param orderId 离场订单id
   * @param outTradeNo 第三方交易订单号
   */
  public void submitRefund(String parkingOasis, String orderId, String outTradeNo) {
    // The success callback takes no value, so the outTradeNo argument is posted back to tell
    // observers which trade the result is for.
    b_2 subscribe =
        carRepository
            .addCrossPark(parkingOasis, orderId, outTradeNo)
            .a(a_2.a())
            .a(
                () -> refundResultData.b(new ApiResult<>(0, "", outTradeNo)),
                e -> refundResultData.b(new ApiResult<>(-1, e.getMessage())));
    disposables.c(subscribe);
  }

  /**
   * 查询单次退款业务的交易结果
   *
   * @param outTradeNo 第三方交易标识
   */
  public void queryRefundStatus(String outTradeNo) {
    b_2 subscribe =
        repository.checkOrderStatus(outTradeNo)
            .a(a_2.a())
            .a(
                () -> refundStatusData.b(new ApiResult<>(0, "")),
                e -> {
                  if (e instanceof DetailException) {
                    refundStatusData.b(
                        new ApiResult<>(-1, "", "outTradeNo"));
                    return;
                  }
                  // Errors other than DetailException post code -1 with the throwable's message.
                  refundStatusData.b(new ApiResult<>(-1, e.getMessage()));
                });
    disposables.c(subscribe);
  }

  /** 获取设备类型列表 */
  public void queryDeviceTypes() {
    // The device type list goes to deviceListData. deviceTypesData is filled by queryDevices with
    // order images.
    b_2 subscribe =
        orderRepository
            .fetchConstantList("deviceType")
            .a(a_2.a())
            .a(
                reasonItemArrayList -> deviceListData.b(new ApiResult<>(0, "", reasonItemArrayList)),
                e -> deviceListData.b(new ApiResult<>(-1, e.getMessage())));

    disposables.c(subscribe);
  }

  public void queryParkingOrder(String parkingRecordId) {
    b_2 disposable =
        this.repository
            .fetchOrderDetails(parkingRecordId)
            .a(a_2.a())
            .a(
                parkingRecord -> parkingOrderData.b(new ApiResult<>(0, "", parkingRecord)),
                error -> parkingOrderData.b(new ApiResult<>(-1, error.getMessage(), null)));
    disposables.c(disposable);
  }

  /**
   * Order images for parkingRecordNo go to deviceTypesData.
   */
  public void queryDevices(String parkingRecordNo) {
    b_2 disposable =
        this.repository
            .fetchOrderImages(parkingRecordNo)
            .a(a_2.a())
            .a(
                orderImages -> deviceTypesData.b(new ApiResult<>(0, "", orderImages)),
                error -> deviceTypesData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  /**
   * 获得车场信息对应的LiveData
   *
   * @return LiveData<CarportInfo>
   */
  public LiveData<CarportInfo> getNetworkStatus() {
    return this.accountRepository.getUserProfileLiveData();
  }

  public void pushDevices(
      Collection<String> deviceNumbers, String deviceType, String parkingRecordNo) {
    b_2 subscribe =
            this.repository
                    .invokeOrdersPaidCallback(deviceNumbers, deviceType, parkingRecordNo)
                    .a(a_2.a())
                    .a(
                            s -> pushResultData.b(new ApiResult<>(0, "", s)),
                            throwable -> pushResultData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }

  /**
   * file is a path string wrapped in a File. On success only response.getUrl() is posted, to
   * plateData.
   */
  public void uploadImage(String posSerial, String plateNo, String file) {
    b_2 subscribe =
            couponRepository.uploadOrderWithPid(new File(file), plateNo, posSerial)
            .a(a_2.a())
            .a(
                response ->
                    plateData.b(
                        new ApiResult<>(0, "", response.getUrl())),
                error -> plateData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(subscribe);
  }

  /**
   * Only the exact string "Y" counts as true. "y", "yes", an empty value or a missing key all give
   * false.
   */
  public void queryCitizenPayFlag() {
    b_2 disposable =
        accountRepository
                .fetchConfig("inspection_citizen_account_payment")
                .a(a_2.a())
            .a(
                map -> {
                  Boolean flag =
                      "Y".equals(
                          map.get("inspection_citizen_account_payment"));
                  citizenPayData.b(new ApiResult<>(0, "", flag));
                },
                error -> citizenPayData.b(new ApiResult<>(-1, error.getMessage())));

            disposables.c(disposable);
  }

  /**
   * Uses orderRepository, which holds the PosRemoteRepository2, not the superclass repository.
   */
  public void queryFlag(String plate) {
    b_2 disposable =
            this.orderRepository
                .addIrregularCheck(plate)
                .a(a_2.a())
                .a(
                    flag -> flagResultData.b(new ApiResult<>(0, "", flag)),
                    error -> flagResultData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  /**
   * The OpResult from getCrossParkFlag is posted to invoiceData.
   */
  public void queryTicketInfo(String plate) {
    b_2 disposable =
            carRepository
                .getCrossParkFlag(plate)
                .a(a_2.a())
                .a(
                    opResult -> invoiceData.b(new ApiResult<>(0, "", opResult)),
                    error -> invoiceData.b(new ApiResult<>(-1, error.getMessage())));

    disposables.c(disposable);
  }

  public void queryPlateList(String plateNo) {
    b_2 disposable =
            carRepository
                .getParkplaceList(plateNo)
                .a(a_2.a())
                .a(
                    strings -> listResultData.b(new ApiResult<>(0, "", strings)),
                    error -> listResultData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  /**
   * Change-place reasons come from the operator constant list, not from fetchConstantList.
   */
  public void queryChangeReasons() {
    b_2 disposable =
            orderRepository
                .fetchOperatorConstantList("changePlaceReason")
                .a(a_2.a())
                .a(
                    reasonItemArrayList ->
                        changeReasonsData.b(new ApiResult<>(0, "", reasonItemArrayList)),
                    e -> changeReasonsData.b(new ApiResult<>(-1, e.getMessage())));

    disposables.c(disposable);
  }

  public void queryTicketNumber(String parkingRecordNo) {
    b_2 disposable =
            this.repository
                .fetchOrderQrCode(parkingRecordNo)
                .a(a_2.a())
                .a(
                    s -> ticketNoData.b(new ApiResult<>(0, "", s)),
                    error -> ticketNoData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  /**
   * 持久化存储未能上传的离场订单
   *
   * @param parkingSpaceNo 泊位
   * @param inTime 入场时间
   * @param deviceId 设备id
   * @param parkingRecordNo 订单号
   * @param plateLicence 车牌号
   * @param amount 费用
   */
  public void saveRefundFailure(
      Collection<String> parkingSpaceNo,
      Date inTime,
      String deviceId,
      String parkingRecordNo,
      String plateLicence,
      int amount) {
    // The outcome is only logged with parkingRecordNo, and no holder is posted. The failure log
    // does not include the throwable.
    b_2 subscribe =
            this.repository
                .queueOrderUpload(
                    parkingSpaceNo, inTime, deviceId, parkingRecordNo, plateLicence, amount)
                .a(a_2.a())
                .a(
                    () ->
                        LogUtil.logParkingDebug(
                            "退款失败存储成功:" + parkingRecordNo),
                    throwable ->
                        LogUtil.logParkingWarning(
                            "退款失败存储失败:" + parkingRecordNo));
    disposables.c(subscribe);
  }

  public void queryOftenCutOrders() {
    b_2 disposable =
            orderRepository
                .fetchOperatorConstantList("oftenCutOrder")
                .a(a_2.a())
                .a(
                    reasonItemArrayList ->
                        oftenCutOrderData.b(new ApiResult<>(0, "", reasonItemArrayList)),
                    e -> oftenCutOrderData.b(new ApiResult<>(-1, e.getMessage())));
    disposables.c(disposable);
  }

  public void queryCheckResult(String value) {
    b_2 disposable =
            this.repository
                .fetchCheckFlag(value)
                .a(a_2.a())
                .a(
                    flag -> checkResultData.b(new ApiResult<>(0, "", flag)),
                    error -> checkResultData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  /**
   * fetchNoVerifyReasonList feeds shiftListData.
   */
  public void queryShiftList() {
    b_2 disposable =
            this.repository
                .fetchNoVerifyReasonList()
                .a(a_2.a())
                .a(
                    strings -> shiftListData.b(new ApiResult<>(0, "", strings)),
                    error -> shiftListData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  /**
   * fetchReasonList feeds invoiceListData.
   */
  public void queryInvoices() {
    b_2 disposable =
            this.repository
                .fetchReasonList()
                .a(a_2.a())
                .a(
                    strings -> invoiceListData.b(new ApiResult<>(0, "", strings)),
                    error -> invoiceListData.b(new ApiResult<>(-1, error.getMessage())));
    disposables.c(disposable);
  }

  public void createParkingOrder(
      String parkingRecordNoList,
      String payScanOrderNo,
      String mallId,
      String payRatio,
      String accountPayMoney,
      boolean orderStatus,
      Integer ticketId,
      String ticketNumber) {

    // All eight arguments go to calculatePrice in the same order, and the PriceResult is posted to
    // ticketDetailData.
    b_2 subscribe =
            this.repository
                .calculatePrice(parkingRecordNoList, payScanOrderNo, mallId, payRatio, accountPayMoney, orderStatus, ticketId, ticketNumber)
                .a(a_2.a())
                .a(
                    priceResult ->
                        ticketDetailData.b(
                            new ApiResult<>(
                                0, "", priceResult)),
                    throwable ->
                        ticketDetailData.b(
                            new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }

  public void sendNotice(
      String parkingNo,
      String orderType,
      int coupon,
      String cashCoupon,
      String magType) {
    // The result goes to createOrderData, observed through createOrder, not to noticeData.
    b_2 subscribe =
        this.repository
            .sendNotice(
                parkingNo,
                orderType,
                coupon,
                cashCoupon,
                magType)
            .a(a_2.a())
            .a(
                () -> createOrderData.b(new ApiResult<>()),
                throwable -> createOrderData.b(new ApiResult<>(-1, throwable.getMessage())));

    disposables.c(subscribe);
  }

  /**
   * 查询扫码支付结果
   *
   * @param outTradeNo 交易编号
   * @param totalAmount 订单总金额
   * @param paymentChannel 付款渠道
   */
  public void queryPaymentResult(String outTradeNo, String totalAmount, int paymentChannel) {
    // outTradeNo, totalAmount and paymentChannel are passed unchanged, with the fixed string "011"
    // as the last argument.
    b_2 disposable =
            this.repository
                .scanWechatPay(outTradeNo, totalAmount, paymentChannel, "011")
                .a(a_2.a())
                .a(
                    s -> paymentResultData.b(new ApiResult<>(0, "", s)),
                    throwable -> {
                      // For a DetailException the detail is posted as data with an empty message,
                      // so observers must read it from the data slot.
                      if (throwable instanceof DetailException) {
                        paymentResultData.b(
                                new ApiResult<>(-1, "", ((DetailException) throwable).getDetail()));
                        return;
                      }
                      // Any other error posts only the message, with no data.
                      paymentResultData.b(new ApiResult<>(-1, throwable.getMessage()));
                    });
    disposables.c(disposable);
  }

  public void voidOrder(String parkingNo, String reason, String reasonNum) {
    // Success posts a default-constructed ApiResult to voidResultData, with no data.
    b_2 subscribe =
            this.repository
                .addBreakOrder(parkingNo, reason, reasonNum)
                .a(a_2.a())
                .a(
                    () -> voidResultData.b(new ApiResult<>()),
                    throwable -> voidResultData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }

  public void createTicketOrder(
      String billId,
      String parkId,
      String totalAmount,
      String payAmount,
      int payType,
      int current,
      String rspType) {
    // verifyOperation gets the seven arguments in the same order. Success posts a
    // default-constructed ApiResult to ticketCreateData.
    b_2 subscribe =
            this.repository
                .verifyOperation(
                        billId,
                        parkId,
                        totalAmount,
                        payAmount,
                        payType,
                        current,
                        rspType)
                .a(a_2.a())
                .a(
                    () -> ticketCreateData.b(new ApiResult<>()),
                    throwable -> ticketCreateData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }

  public void payTicket(String orderId, int mallId) {
    // modifyCarModel gets orderId and mallId, and the outcome is posted to payData, observed
    // through pay.
    b_2 subscribe =
            this.repository
                .modifyCarModel(orderId, mallId)
                .a(a_2.a())
                .a(
                    () -> payData.b(new ApiResult<>()),
                    throwable -> payData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);

  }

  public void changePlace(String remark, String parkingNo, double originalAmount, double prepayChange) {
    // originalAmount and prepayChange are passed as doubles, unrounded, and the returned String is
    // posted to changeResultData.
    b_2 subscribe =
            this.repository
                .checkConfig(remark, parkingNo, originalAmount, prepayChange)
                .a(a_2.a())
                .a(
                    s -> changeResultData.b(new ApiResult<>(0, "", s)),
                    throwable -> changeResultData.b(new ApiResult<>(-1, throwable.getMessage())));
    disposables.c(subscribe);
  }
}
