/*
 * Loads workbench data and drives order lookup and submission. Each load method subscribes to one
 * repository source, switches to the main thread and publishes an ApiResult into a MutableLiveData
 * that has a LiveData alias beside it: code 0 with an empty message on success, or code -1 with
 * the throwable's message on failure. Every subscription is added to compositeDisposable. The
 * order flow goes processScan, queryOrder, submitOrderRouted, then submitOrderWithType or
 * submitOrder depending on AppFlags.isLocationReady. A successful submit then calls cancelOrder
 * with the orderNo that queryOrder stored, and cancelOrder reports into plateSource.
 */
package app.pos.viewmodel;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.MotorRepository;
import app.data.remote.UserRepository;
import app.data.remote.TaskService;
import app.util2.AppFlags;
import app.util2.PlateRecognizer;
import app.parking.data.ParkingOrder;
import app.parking.data.ParkingRecord2;
import app.parking.data.CarportInfo;
import app.parking.data.ApiResult;

import java.util.List;
import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

/**
 *  工作台相关数据加载
 */
public class ParkingViewModel extends BaseViewModel {

    //提示信息
    public MutableLiveData<ApiResult<String>> messageSource = new MutableLiveData<>();

    //提示信息
    public LiveData<ApiResult<String>> message = messageSource;

    public ParkingViewModel(OrderRepository orderRepository,
                            PosRemoteRepository2 posRemoteRepository2,
                            MotorRepository motorRepository,
                            UserRepository userRepository,
                            TaskService taskService) {

        // userRepository is stored as invoiceRepo and taskService as paymentRepo, and later
        // methods use those field names.
        this.orderRepo = orderRepository;
        this.configRepo = posRemoteRepository2;
        this.reportRepo = motorRepository;
        this.invoiceRepo = userRepository;
        this.paymentRepo = taskService;
    }

    /**
     * 按车牌查询订单，并提交查到的第一条订单
     * @param plate 车牌号码
     */
    public void queryOrder(final String plate, final String area,
                           final Integer carType, final int payType){

        // Passes plate, area, null, 1 and carType straight through to fetchOrdersByPlate.
        Disposable disposable = orderRepo.
                fetchOrdersByPlate(plate, area, null,1, carType).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(parkingOrderListResult -> {

                    // An empty list goes through showError, so the text lands in invoiceSource or
                    // messageSource depending on the mode, and nothing is submitted.
                    if(parkingOrderListResult.getItems().size() == 0){
                        showError("此车牌无订单");
                        return;
                    }

                    // Only the first order is used. Its id is stored in orderNo so that a later
                    // successful submit cancels it.
                    ParkingOrder order = parkingOrderListResult.getItems().get(0);
                    //保存订单编号
                    orderNo = order.getId();
                    // Positional mapping: the order id goes in as plate, the order's car type as
                    // from, payType as floor, carType as couponId, exit time as area, and note
                    // text as the last argument.
                    submitOrderRouted(order.getId(),
                            order.getCarType(),payType, carType,
                            order.getExitTime(), order.getNoteText());

                }, throwable ->
                        showError(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<Integer>> countSource = new MutableLiveData<>();
    public LiveData<ApiResult<Integer>> count = countSource;

    /**
     * 加载数量到countSource
     */
    public void loadPlateInfo(){
        // Publishes fetchHelpCount's value into countSource.
        Disposable disposable =  configRepo.fetchHelpCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> countSource.setValue(new ApiResult<>(0, "", integer)),
                        throwable -> countSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * 获取车位信息
     */
    public LiveData<CarportInfo> getOrderDetail(){
        // Returns the repository's LiveData directly, with no Rx subscription and nothing added to
        // compositeDisposable.
        return invoiceRepo.getUserProfileLiveData();
    }

    /**
     * 提交订单，成功后取消已保存的订单
     *
     * @param plate             车牌号码
     */
    public void submitOrder(final String plate, final String from,
                            final int floor, final Integer couponId,
                            final String area, final String parkId){
        Disposable disposable =
                orderRepo.downloadOrderInvoice(plate, from, floor,couponId, area, parkId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            // Runs before the success result is published. orderNo is whatever the
                            // last queryOrder stored, and null if none has run.
                            cancelOrder(orderNo);
                            messageSource.setValue(new ApiResult<>(0, "", integer));}, throwable -> messageSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * 取消订单，结果发布到plateSource
     * @param id      服务端订单号码
     */
    public void cancelOrder(final String id){

        // printOrder's success emits no value, so plateSource receives a no-argument ApiResult.
        Disposable disposable =  orderRepo
                .printOrder(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> plateSource.setValue(new ApiResult<>()),
                        throwable -> plateSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<Integer>> paySource = new MutableLiveData<>();
    public LiveData<ApiResult<Integer>> payResult = paySource;

    /**
     * 加载数量到paySource
     */
    public void loadParkingStatus(){
        // Publishes fetchIllegalCount's value into paySource.
        Disposable disposable =  configRepo.fetchIllegalCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> paySource.setValue(new ApiResult<>(0, "", integer)),
                        throwable -> paySource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    //photoPunch配置
    public final MutableLiveData<ApiResult<String>> photoSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> photo = photoSource;

    /**
     * 加载photoPunch配置
     */
    public void loadPhotoPunch(){
        // Only the photoPunch entry of the config response is published.
        Disposable disposable =  invoiceRepo.fetchPosConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> photoSource.setValue(new ApiResult<>(0,
                                "", response.get("photoPunch"))),
                        throwable -> photoSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<Integer>> stateSource = new MutableLiveData<>();
    public LiveData<ApiResult<Integer>> state = stateSource;

    /**
     * 加载数量到stateSource
     */
    public void loadParkingCount(){
        // Publishes param.getValue() rather than param itself.
        Disposable disposable =
                orderRepo.fetchUnverifiedCount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(param ->
                                        stateSource.setValue(new ApiResult<>(0,
                                                "", param.getValue())),
                                throwable -> stateSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    //取消订单结果
    public MutableLiveData<ApiResult<String>> plateSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> plate = plateSource;

    /**
     * 加载工作台参数
     */
    public void loadParameters(){
        Disposable disposable =
                configRepo.fetchWorkTabConfig()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(posWorkTabConfig -> {
                                    // Publishes only getPosWorkbenchParameter() into mapSource.
                                    // mapSource is declared near the end of the class but is
                                    // initialized at construction like every field initializer.
                                    mapSource.setValue(new ApiResult<>(0, "",
                                            posWorkTabConfig.getPosWorkbenchParameter()));
                                },
                                throwable -> {
                                    // Failure passes null data explicitly through the
                                    // three-argument constructor.
                                    mapSource.setValue(new ApiResult<>(-1, throwable.getMessage(),null));
                                });
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<Boolean>> flagSource = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> flag = flagSource;

    /**
     * 加载开关参数到flagSource
     */
    public void loadPaymentWay(){

        // Publishes fetchShowMotorCharge's Boolean into flagSource.
        Disposable disposable =  reportRepo.fetchShowMotorCharge()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> flagSource.setValue(new ApiResult<>(0, "", param)),
                        throwable -> flagSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<Integer>> intSource = new MutableLiveData<>();
    public LiveData<ApiResult<Integer>> intValue = intSource;

    /**
     * 加载数量到punchSource
     */
    public void loadPayState(){
        // Publishes getDeviceImageCount into punchSource, not into intSource.
        Disposable disposable =  paymentRepo.getDeviceImageCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(param -> punchSource.setValue(new ApiResult<>(0, "", param)),
                        throwable -> punchSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * 按任务状态加载数量到intSource
     * @param state 任务状态
     */
    public void loadPayStatus(int state){
        // state is passed unchanged to getAssignTaskCount, and the count goes into intSource.
        Disposable disposable =  paymentRepo.getAssignTaskCount(state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> intSource.setValue(new ApiResult<>(0, "",
                                integer)),
                        throwable -> intSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    //小票文本
    public MutableLiveData<ApiResult<List<InvoiceTextResponse>>> invoiceSource = new MutableLiveData<>();
    public LiveData<ApiResult<List<InvoiceTextResponse>>> invoices = invoiceSource;

    /**
     * 加载记录列表到recordSource
     */
    public void loadInvoices(){
        // Loads fetchBerthGroups and writes recordSource, not invoiceSource.
        Disposable disposable = invoiceRepo.fetchBerthGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parkingRecord -> recordSource.setValue(new ApiResult<>(0,
                                "", parkingRecord)),
                        throwable -> recordSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public final MutableLiveData<ApiResult<List<ParkingRecord2>>> recordSource = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingRecord2>>> records = recordSource;

    /**
     * 按当前模式发布错误信息
     * @param message 提示消息
     */
    public final void showError(String message){
        // Checks the same flag as submitOrderRouted, so an error reaches the LiveData that the
        // active submit path also feeds: invoiceSource for submitOrderWithType, messageSource for
        // submitOrder.
        if(AppFlags.isLocationReady)
            invoiceSource.setValue(new ApiResult<>(-1, message));
        else
            messageSource.setValue(new ApiResult<>(-1, message));
    }

    /**
     * 识别车牌后按车牌查询订单
     *
     * @param intent             车牌识别返回的数据
     */
    public void processScan(Intent intent, String from, String floor, String area){
        // fromCallable runs parsePlateResult on the io scheduler and delivers on the main thread.
        // Parse errors go to messageSource in either mode.
        Disposable disposable =
                io.reactivex.Observable.fromCallable(() -> PlateRecognizer.parsePlateResult(intent, from, null, floor, area)).
                        subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(
                        tuple3 -> {
                            // Only the plate number and car type are used. area is null and
                            // payType is defaultType, 10.
                            queryOrder(tuple3.getPlateNumber(), null, tuple3.getCarType(), defaultType);
                        },  throwable -> messageSource.setValue(new ApiResult<>(-1, throwable.getMessage())));

        compositeDisposable.add(disposable);
    }

    /**
     * 按当前模式提交订单
     *
     * @param plate              车牌号码
     */
    public void submitOrderRouted(final String plate, final String from,
                                  final int floor, final Integer couponId,
                                  final String area, final String area1){
        // When the flag is set, type 0 is passed; otherwise the path takes no type.
        if(AppFlags.isLocationReady)
            submitOrderWithType(plate, from, floor, couponId, area, area1, 0);
        else
            submitOrder(plate, from, floor,couponId, area, area1);
    }

    /**
     * 提交订单并获取小票文本，成功后取消已保存的订单
     *
     * @param plate              车牌号码
     */
    public void submitOrderWithType(final String plate, final String from,
                                    final int floor, final Integer couponId,
                                    final String area, final String area1,
                                    final Integer type){
        // All arguments including type are passed through to fetchInvoiceText, and the response
        // list goes into invoiceSource.
        Disposable disposable =
                orderRepo.fetchInvoiceText(plate, from, floor, couponId, area, area1, type).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(invoiceTextResponses -> {
                            // Cancels the order stored by queryOrder before it publishes the
                            // invoice text.
                            cancelOrder(orderNo);
                            invoiceSource.setValue(new ApiResult<>(0, "", invoiceTextResponses));

                        }, throwable -> invoiceSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Written only by queryOrder and read by both submit success handlers. It stays null until a
     * query finds an order.
     */
    public String orderNo;

    /**
     * The payType that processScan hands to queryOrder.
     */
    public int defaultType = 10;

    /**
     * 数据仓库
     */
    public final OrderRepository orderRepo;
    public final PosRemoteRepository2 configRepo;
    public final MotorRepository reportRepo;
    public final UserRepository invoiceRepo;
    public final TaskService paymentRepo;

    //工作台参数
    public final MutableLiveData<ApiResult<Map<String,String>>> mapSource = new MutableLiveData<>();
    public LiveData<ApiResult<Map<String,String>>> map = mapSource;

    /**
     * Filled by loadPayState.
     */
    public MutableLiveData<ApiResult<Integer>> punchSource = new MutableLiveData<>();
    public LiveData<ApiResult<Integer>> punch = punchSource;
}
