/*
 * Backs the order detail screen. Each public method starts one repository call, moves its outcome
 * to the main thread, and stores it as an ApiResult in one MutableLiveData, which the screen reads
 * through a paired read-only LiveData field. Four repositories are stored here, and a fifth goes
 * to the superclass. The methods share only these holders and the inherited disposables container.
 * No method needs another to run first. The paired fields often have names that differ from the
 * methods that fill them, so each method's note names the holder it writes.
 */
package app.ui.orderdetail;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

/**
 * 订单详情ViewModel
 */
public class OrderDetailViewModel extends BaseOrderViewModel {

  /**
   * Holds the PosRemoteRepository2 passed as posRepository, not the OrderRepository argument. It
   * serves the constant and operator constant lists and the addIrregularCheck call.
   */
  public final PosRemoteRepository2 orderRepository;
  /**
   * Source of the addCrossPark, getCrossParkFlag and getParkplaceList calls.
   */
  public final ParkingRepository carRepository;

  /**
   * Supplies the profile LiveData and the config map read by queryPosPayConfig.
   */
  public final UserRepository accountRepository;

  /**
   * Used only by addPicture for its upload.
   */
  public final FileUploadRepository couponRepository;

  public OrderDetailViewModel(
      OrderRepository orderRepository,
      PosRemoteRepository2 posRepository,
      ParkingRepository carRepository,
      UserRepository accountRepository,
      FileUploadRepository couponRepository) {
    // The OrderRepository argument is handed only to the superclass constructor. Methods that call
    // this.repository use the field the superclass provides.
    super(orderRepository);
    this.orderRepository = posRepository;
    this.carRepository = carRepository;
    this.accountRepository = accountRepository;
    this.couponRepository = couponRepository;
  }

  /**
   * No holder below is written by more than one method here. Both fields of a pair point at the
   * same object, so observing the read-only name sees every setValue. A LiveData keeps only its
   * latest value, so if a method is called twice before the first call finishes, whichever call
   * completes last decides what observers see.
   */
  public MutableLiveData<ApiResult<ParkingRecord>> parkingOrderData = new MutableLiveData<>();
  public LiveData<ApiResult<ParkingRecord>> parkingOrder = parkingOrderData;


  public MutableLiveData<ApiResult<String>> noticeData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> modifyCarportResult = noticeData;

  public MutableLiveData<ApiResult<String>> changeResultData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> noticeConfig = changeResultData;

  public MutableLiveData<ApiResult<String>> pushResultData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> payUploadResult = pushResultData;

  public MutableLiveData<ApiResult<List<OrderImage>>> deviceTypesData = new MutableLiveData<>();
  public LiveData<ApiResult<List<OrderImage>>> plateImages = deviceTypesData;

  public MutableLiveData<ApiResult<PriceResult>> ticketDetailData = new MutableLiveData<>();
  public LiveData<ApiResult<PriceResult>> parkingFee = ticketDetailData;

  public MutableLiveData<ApiResult<String>> createOrderData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> noticeResult = createOrderData;

  public MutableLiveData<ApiResult<String>> cancelOrderData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> freeOrderResult = cancelOrderData;

  public MutableLiveData<ApiResult<List<ReasonItem>>> changeReasonsData = new MutableLiveData<>();
  public LiveData<ApiResult<List<ReasonItem>>> remarkTypes = changeReasonsData;
  public MutableLiveData<ApiResult<List<ReasonItem>>> deviceListData = new MutableLiveData<>();
  public LiveData<ApiResult<List<ReasonItem>>> deviceTypes = deviceListData;

  public MutableLiveData<ApiResult<Boolean>> hasPaymentData = new MutableLiveData<>();
  public MutableLiveData<ApiResult<String>> payData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> carModelResult = payData;

  public MutableLiveData<ApiResult<String>> paymentResultData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> scanPayResult = paymentResultData;

  public MutableLiveData<ApiResult<String>> refundStatusData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> payStatusResult = refundStatusData;

  public MutableLiveData<ApiResult<String>> voidResultData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> breakOrderResult = voidResultData;
  public MutableLiveData<ApiResult<Boolean>> checkResultData = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> breakOrderState = checkResultData;
  public MutableLiveData<ApiResult<List<String>>> listResultData = new MutableLiveData<>();
  public LiveData<ApiResult<List<String>>> carportList = listResultData;
  public MutableLiveData<ApiResult<String>> refundResultData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> crossCarportResult = refundResultData;
  public MutableLiveData<ApiResult<OpResult>> invoiceData = new MutableLiveData<>();
  public LiveData<ApiResult<OpResult>> crossCarportState = invoiceData;

  public MutableLiveData<ApiResult<Boolean>> flagResultData = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> irregularState = flagResultData;
  public MutableLiveData<ApiResult<String>> ticketNoData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> qrCode = ticketNoData;
  public final MutableLiveData<ApiResult<String>> ticketCreateData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> verifyResult = ticketCreateData;
  public final MutableLiveData<ApiResult<List<String>>> invoiceListData = new MutableLiveData<>();
  public LiveData<ApiResult<List<String>>> errorReasons = invoiceListData;
  public final MutableLiveData<ApiResult<List<String>>> shiftListData = new MutableLiveData<>();
  public LiveData<ApiResult<List<String>>> unfixReasons = shiftListData;

  public MutableLiveData<ApiResult<List<ReasonItem>>> oftenCutOrderData = new MutableLiveData<>();
  public LiveData<ApiResult<List<ReasonItem>>> breakReasons = oftenCutOrderData;
  public final MutableLiveData<ApiResult<Boolean>> citizenPayData = new MutableLiveData<>();
  public LiveData<ApiResult<Boolean>> posPayConfig = citizenPayData;
  public MutableLiveData<ApiResult<String>> plateData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> addPictureResult = plateData;

  /**
   * 提交中心退款请求
   *
   * @param parkingOasis 停车场id
   * @param orderId 离场订单id
   * @param outTradeNo 第三方交易订单号
   */
  public void registerCrossCarport(String parkingOasis, String orderId, String outTradeNo) {
    // observeOn(mainThread) is needed because LiveData.setValue throws IllegalStateException when
    // called off the main thread; every method below follows the same pattern. The result goes to
    // refundResultData, read as crossCarportResult. Success returns outTradeNo as the data with
    // code 0, so the observer gets the trade number back without keeping it; failure carries only
    // the error message.
    Disposable subscribe =
        carRepository
            .addCrossPark(parkingOasis, orderId, outTradeNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> refundResultData.setValue(new ApiResult<>(0, "", outTradeNo)),
                e -> refundResultData.setValue(new ApiResult<>(-1, e.getMessage())));
    disposables.add(subscribe);
  }

  /**
   * 查询单次退款业务的交易结果
   *
   * @param outTradeNo 第三方交易标识
   */
  public void queryPayStatus(String outTradeNo) {
    // The result goes to refundStatusData, read as payStatusResult. Completion posts code 0 with
    // an empty message and no data argument.
    Disposable subscribe =
        repository.checkOrderStatus(outTradeNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> refundStatusData.setValue(new ApiResult<>(0, "")),
                e -> {
                  // A DetailException is posted as code -1 with an empty message and outTradeNo as
                  // data. Any other error uses the two-argument form with the exception's message,
                  // so only the DetailException case hands the trade number back.
                  if (e instanceof DetailException) {
                    refundStatusData.setValue(
                        new ApiResult<>(-1, "", outTradeNo));
                    return;
                  }
                  refundStatusData.setValue(new ApiResult<>(-1, e.getMessage()));
                });
    disposables.add(subscribe);
  }

  /** 获取设备类型列表 */
  public void queryDeviceTypes() {
    // The result goes to deviceListData, read as deviceTypes. This uses the plain constant list
    // with key deviceType, while queryRemarkTypes and queryBreakReasons use the operator constant
    // list.
    Disposable subscribe =
        orderRepository
            .fetchConstantList("deviceType")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                reasonItemArrayList -> deviceListData.setValue(new ApiResult<>(0, "", reasonItemArrayList)),
                e -> deviceListData.setValue(new ApiResult<>(-1, e.getMessage())));

    disposables.add(subscribe);
  }

  /**
   * The result goes to parkingOrderData, read as parkingOrder. On error the data is set to null
   * explicitly alongside the message.
   */
  public void queryParkingOrder(String parkingRecordId) {
    Disposable disposable =
        this.repository
            .fetchOrderDetails(parkingRecordId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                parkingRecord -> parkingOrderData.setValue(new ApiResult<>(0, "", parkingRecord)),
                error -> parkingOrderData.setValue(new ApiResult<>(-1, error.getMessage(), null)));
    disposables.add(disposable);
  }

  /**
   * The result goes to deviceTypesData, read as plateImages, and holds the OrderImage list for the
   * record number.
   */
  public void queryPlateImages(String parkingRecordNo) {
    Disposable disposable =
        this.repository
            .fetchOrderImages(parkingRecordNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                orderImages -> deviceTypesData.setValue(new ApiResult<>(0, "", orderImages)),
                error -> deviceTypesData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
  }

  /**
   * 获得车场信息对应的LiveData
   *
   * @return LiveData<CarportInfo>
   */
  public LiveData<CarportInfo> getUserInfo() {
    // Returns the repository's own LiveData instead of a holder of this class, so its value is
    // whatever the repository maintains. No request is started here.
    return this.accountRepository.getUserProfileLiveData();
  }

  /**
   * The result goes to pushResultData, read as payUploadResult. The success data is the string the
   * callback call emits.
   */
  public void uploadPayRecord(
      Collection<String> deviceNumbers, String deviceType, String parkingRecordNo) {
    Disposable subscribe =
            this.repository
                    .invokeOrdersPaidCallback(deviceNumbers, deviceType, parkingRecordNo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            s -> pushResultData.setValue(new ApiResult<>(0, "", s)),
                            throwable -> pushResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  /**
   * Builds a File from the path string and uploads it with the plate and POS serial. The result
   * goes to plateData, read as addPictureResult; on success the data is the response's URL.
   */
  public void addPicture(String posSerial, String plateNo, String file) {
    Disposable subscribe =
            couponRepository.uploadOrderWithPid(new File(file), plateNo, posSerial)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response ->
                    plateData.setValue(
                        new ApiResult<>(0, "", response.getUrl())),
                error -> plateData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(subscribe);
  }

  /**
   * The result goes to citizenPayData, read as posPayConfig.
   */
  public void queryPosPayConfig() {
    Disposable disposable =
        accountRepository
                .fetchConfig("inspection_citizen_account_payment")
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                map -> {
                  // True only for the exact string Y, because String.equals is case-sensitive and
                  // "Y".equals(null) is false. For example, y, N or a missing key all give false.
                  Boolean flag =
                      "Y".equals(
                          map.get("inspection_citizen_account_payment"));
                  citizenPayData.setValue(new ApiResult<>(0, "", flag));
                },
                error -> citizenPayData.setValue(new ApiResult<>(-1, error.getMessage())));

            disposables.add(disposable);
  }

  /**
   * The result goes to flagResultData, read as irregularState, carrying the Boolean the check
   * emits.
   */
  public void queryIrregularState(String plate) {
    Disposable disposable =
            this.orderRepository
                .addIrregularCheck(plate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    flag -> flagResultData.setValue(new ApiResult<>(0, "", flag)),
                    error -> flagResultData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
  }

  /**
   * Calls getCrossParkFlag for the plate. The OpResult goes to invoiceData, read as
   * crossCarportState.
   */
  public void queryTicketInfo(String plate) {
    Disposable disposable =
            carRepository
                .getCrossParkFlag(plate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    opResult -> invoiceData.setValue(new ApiResult<>(0, "", opResult)),
                    error -> invoiceData.setValue(new ApiResult<>(-1, error.getMessage())));

    disposables.add(disposable);
  }

  /**
   * The result goes to listResultData, read as carportList, holding the strings for the plate.
   */
  public void queryCarportList(String plateNo) {
    Disposable disposable =
            carRepository
                .getParkplaceList(plateNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    strings -> listResultData.setValue(new ApiResult<>(0, "", strings)),
                    error -> listResultData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
  }

  /**
   * Uses the operator constant list with key changePlaceReason. The result goes to
   * changeReasonsData, read as remarkTypes.
   */
  public void queryRemarkTypes() {
    Disposable disposable =
            orderRepository
                .fetchOperatorConstantList("changePlaceReason")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    reasonItemArrayList ->
                        changeReasonsData.setValue(new ApiResult<>(0, "", reasonItemArrayList)),
                    e -> changeReasonsData.setValue(new ApiResult<>(-1, e.getMessage())));

    disposables.add(disposable);
  }

  /**
   * The result goes to ticketNoData, read as qrCode.
   */
  public void queryQrCode(String parkingRecordNo) {
    Disposable disposable =
            this.repository
                .fetchOrderQrCode(parkingRecordNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    s -> ticketNoData.setValue(new ApiResult<>(0, "", s)),
                    error -> ticketNoData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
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
    // Posts to no LiveData, so the screen gets no signal either way. Success is logged at debug
    // level and failure at warning level, each with only the record number; the throwable itself
    // is not logged.
    Disposable subscribe =
            this.repository
                .saveNotUploadedPaymentRecord(
                    parkingSpaceNo, inTime, deviceId, parkingRecordNo, plateLicence, amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () ->
                        LogUtil.logParkingDebug(
                            "退款失败存储成功:" + parkingRecordNo),
                    throwable ->
                        LogUtil.logParkingWarning(
                            "退款失败存储失败:" + parkingRecordNo));
    disposables.add(subscribe);
  }

  public void queryBreakReasons() {
    // Same pattern as queryRemarkTypes with key oftenCutOrder. The result goes to
    // oftenCutOrderData, read as breakReasons.
    Disposable disposable =
            orderRepository
                .fetchOperatorConstantList("oftenCutOrder")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    reasonItemArrayList ->
                        oftenCutOrderData.setValue(new ApiResult<>(0, "", reasonItemArrayList)),
                    e -> oftenCutOrderData.setValue(new ApiResult<>(-1, e.getMessage())));
    disposables.add(disposable);
  }

  /**
   * The result goes to checkResultData, read as breakOrderState.
   */
  public void queryBreakOrderState(String value) {
    Disposable disposable =
            this.repository
                .fetchBreakOrderStatus(value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    flag -> checkResultData.setValue(new ApiResult<>(0, "", flag)),
                    error -> checkResultData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
  }

  /**
   * The result goes to shiftListData, read as unfixReasons.
   */
  public void queryUnfixReasons() {
    Disposable disposable =
            this.repository
                .fetchNoVerifyReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    strings -> shiftListData.setValue(new ApiResult<>(0, "", strings)),
                    error -> shiftListData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
  }

  /**
   * The result goes to invoiceListData, read as errorReasons.
   */
  public void queryErrorReasons() {
    Disposable disposable =
            this.repository
                .fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    strings -> invoiceListData.setValue(new ApiResult<>(0, "", strings)),
                    error -> invoiceListData.setValue(new ApiResult<>(-1, error.getMessage())));
    disposables.add(disposable);
  }

  public void queryParkingFee(
      String parkingRecordNoList,
      String payScanOrderNo,
      String mallId,
      String payRatio,
      String accountPayMoney,
      boolean orderStatus,
      Integer ticketId,
      String ticketNumber) {

    // All eight arguments pass to calculatePrice unchanged, with ticketId still boxed. The
    // PriceResult goes to ticketDetailData, read as parkingFee.
    Disposable subscribe =
            this.repository
                .calculatePrice(parkingRecordNoList, payScanOrderNo, mallId, payRatio, accountPayMoney, orderStatus, ticketId, ticketNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    priceResult ->
                        ticketDetailData.setValue(
                            new ApiResult<>(
                                0, "", priceResult)),
                    throwable ->
                        ticketDetailData.setValue(
                            new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  public void sendNotice(
      String parkingNo,
      String orderType,
      int coupon,
      String cashCoupon,
      String magType) {
    // The result goes to createOrderData, read as noticeResult. Success posts an ApiResult from
    // the no-argument constructor rather than the (0, "") form used by the query methods, so the
    // code it carries is whatever ApiResult sets by default.
    Disposable subscribe =
        this.repository
            .sendNotice(
                parkingNo,
                orderType,
                coupon,
                cashCoupon,
                magType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> createOrderData.setValue(new ApiResult<>()),
                throwable -> createOrderData.setValue(new ApiResult<>(-1, throwable.getMessage())));

    disposables.add(subscribe);
  }

  /**
   * 查询扫码支付结果
   *
   * @param outTradeNo 交易编号
   * @param totalAmount 订单总金额
   * @param paymentChannel 付款渠道
   */
  public void scanPay(String outTradeNo, String totalAmount, int paymentChannel) {
    // The result goes to paymentResultData, read as scanPayResult. The fixed string 011 is always
    // sent as the fourth argument.
    Disposable disposable =
            this.repository
                .scanWechatPay(outTradeNo, totalAmount, paymentChannel, "011")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    s -> paymentResultData.setValue(new ApiResult<>(0, "", s)),
                    throwable -> {
                      // A DetailException keeps its detail as the data with an empty message;
                      // other errors carry only their message. For example, a DetailException with
                      // detail D arrives as code -1, an empty message and data D.
                      if (throwable instanceof DetailException) {
                        paymentResultData.setValue(
                                new ApiResult<>(-1, "", ((DetailException) throwable).getDetail()));
                        return;
                      }
                      paymentResultData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                    });
    disposables.add(disposable);
  }

  public void registerBreakOrder(String parkingNo, String reason, String reasonNum) {
    // The result goes to voidResultData, read as breakOrderResult. Success uses the no-argument
    // ApiResult.
    Disposable subscribe =
            this.repository
                .addBreakOrder(parkingNo, reason, reasonNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> voidResultData.setValue(new ApiResult<>()),
                    throwable -> voidResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  public void submitPlateVerify(
      String billId,
      String parkId,
      String totalAmount,
      String payAmount,
      int payType,
      int current,
      String rspType) {
    // The result goes to ticketCreateData, read as verifyResult. All seven arguments pass through
    // unchanged, and success uses the no-argument ApiResult.
    Disposable subscribe =
            this.repository
                .verifyOperation(
                        billId,
                        parkId,
                        totalAmount,
                        payAmount,
                        payType,
                        current,
                        rspType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> ticketCreateData.setValue(new ApiResult<>()),
                    throwable -> ticketCreateData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  public void updateCarModel(String orderId, int mallId) {
    // The result goes to payData, read as carModelResult. Success uses the no-argument ApiResult.
    Disposable subscribe =
            this.repository
                .modifyCarModel(orderId, mallId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> payData.setValue(new ApiResult<>()),
                    throwable -> payData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);

  }

  public void queryNoticeConfig(String remark, String parkingNo, double originalAmount, double prepayChange) {
    // The result goes to changeResultData, read as noticeConfig. Both doubles are passed
    // unrounded.
    Disposable subscribe =
            this.repository
                .checkConfig(remark, parkingNo, originalAmount, prepayChange)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    s -> changeResultData.setValue(new ApiResult<>(0, "", s)),
                    throwable -> changeResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  /**
   * Holders for the print flow: printOrderData fills ticketPrintData, and onPrinted fills
   * printStatusData.
   */
  public final MutableLiveData<ApiResult<String>> ticketPrintData = new MutableLiveData<>();
  public LiveData<ApiResult<String>> ticketPrint = ticketPrintData;
  public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> invoicePrintData = new MutableLiveData<>();
  public LiveData<ApiResult<List<InvoiceTextResponse>>> invoicePrint = invoicePrintData;
  public final MutableLiveData<ApiResult<Object>> printStatusData = new MutableLiveData<>();
  public LiveData<ApiResult<Object>> printStatusResult = printStatusData;

  /** The order's receipt, downloaded as an image; its path goes to ticketPrint. */
  public void printOrderData(
      String orderNo, String plateNumber, int orderType, Integer plateColor, String carportNo, String parkingLotId) {
    // This call never marks the order printed on the server; that happens only through onPrinted,
    // which the screen calls separately. On success the emitted path is posted with code 0.
    Disposable subscribe =
        this.repository
            .downloadOrderInvoice(orderNo, plateNumber, orderType, plateColor, carportNo, parkingLotId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                path -> ticketPrintData.setValue(new ApiResult<>(0, "", path)),
                throwable -> ticketPrintData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }

  /** Called by the screen once the order's receipt has printed: marks it printed on the server. */
  public void onPrinted(String orderNo) {
    // Nothing here checks that printOrderData ran first; the order number is sent as given.
    // Success uses the no-argument ApiResult.
    Disposable subscribe =
        this.repository
            .printOrder(orderNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> printStatusData.setValue(new ApiResult<>()),
                throwable -> printStatusData.setValue(new ApiResult<>(-1, throwable.getMessage())));
    disposables.add(subscribe);
  }
}
