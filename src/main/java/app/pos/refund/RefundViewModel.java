/*
 * Sends order detail, end-order, refund submit and failed-refund save requests through
 * OrderRepository and handles each result on the main thread. The first three publish an ApiResult
 * into their own MutableLiveData, which also has a read-only LiveData alias: code 0 with an empty
 * message on success, or code -1 with the throwable's message on failure. saveRefundRecords only
 * writes a log line. Each subscription is added to compositeDisposable from BaseViewModel.
 */
package app.pos.refund;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ParkingRecord;
import app.parking.data.StatusCode;
import app.parking.data.ApiResult;
import app.util2.LogUtil;

import java.util.Collection;
import java.util.Date;

/**
 *  退款相关
 */
public class RefundViewModel extends BaseViewModel {

    //订单详情
    public MutableLiveData<ApiResult<ParkingRecord>> detailSource = new MutableLiveData<>();
    /**
     * Same object as detailSource, typed as LiveData for observers.
     */
    public LiveData<ApiResult<ParkingRecord>> detail = detailSource;

    public RefundViewModel(OrderRepository orderRepository) {
        // Assigns the final field that is declared at the end of the class, so it must be set
        // here.
        this.orderRepo = orderRepository;
    }

    /**
     * 加载订单详情
     * @param id      服务端订单号码
     */
    public void loadRecord(final String id){

        // observeOn moves delivery to the main thread, which LiveData.setValue requires.
        Disposable  disposable =  orderRepo.
                fetchOrderDetails(id).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(record -> detailSource.setValue(new ApiResult<>(0, "", record)),
                        throwable -> detailSource.setValue(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<ApiResult<StatusCode>> resultSource = new MutableLiveData<>();
    public LiveData<ApiResult<StatusCode>> result = resultSource;

    /**
     * 结束订单，结果发布到resultSource
     * @param id      服务端订单号码
     */
    public void loadDetail(final String id){

        // Calls endNormalOrder for the given id, and the StatusCode it emits becomes resultSource
        // data.
        Disposable  disposable =
                orderRepo.endNormalOrder(id).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(data -> resultSource.setValue(new ApiResult<>(0, "", data)),
                                throwable -> resultSource.setValue(new ApiResult<>(-1,  throwable.getMessage())));
        compositeDisposable.add(disposable);

    }

    public MutableLiveData<ApiResult<String>> saveSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> saveStatus = saveSource;

    /**
     * 提交退款，结果发布到saveSource
     * @param id      服务端订单号码
     */
    public void submitRefund(String id, String refund, String remark, int type){

        // The refund amount and the remark are passed on as strings together with type, and the
        // emitted value becomes saveSource data.
        Disposable  disposable =
                orderRepo.notifyServerPaid(id, refund, remark, type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(anInt -> saveSource.setValue(new ApiResult<>(0, "", anInt)),
                                throwable -> saveSource.setValue(new ApiResult<>(-1,  throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * 保存退款失败的记录，并记录日志
     */
    public void saveRefundRecords(final Collection<String> ids,
                                  final Date date, final String plate,
                                  final String carType, final String park,
                                  final int duration){
        // The success callback takes no value, and both outcomes only log with carType. Nothing is
        // published to LiveData.
        Disposable disposable = orderRepo.saveNotUploadedPaymentRecord(ids, date, plate, carType, park, duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LogUtil.logParkingDebug("退款失败存储成功:" + carType),
                        throwable ->  LogUtil.logParkingWarning("退款失败存储失败:" + carType));
        compositeDisposable.add(disposable);
    }

    /**
     * 订单数据仓库
     */
    public final OrderRepository orderRepo;
}
