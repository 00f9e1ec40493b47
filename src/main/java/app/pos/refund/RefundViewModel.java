package app.pos.refund;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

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
    public o<ApiResult<ParkingRecord>> detailSource = new o<>();
    public LiveData<ApiResult<ParkingRecord>> detail = detailSource;

    public RefundViewModel(OrderRepository orderRepository) {
        this.orderRepo = orderRepository;
    }

    /**
     * 加载订单详情
     * @param id      服务端订单号码
     */
    public void loadRecord(final String id){

        b_2  disposable =  orderRepo.
                fetchOrderDetails(id).
                a(a_2.a()).
                a(record -> detailSource.b(new ApiResult<>(0, "", record)),
                        throwable -> detailSource.b(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.c(disposable);
    }

    public o<ApiResult<StatusCode>> resultSource = new o<>();
    public LiveData<ApiResult<StatusCode>> result = resultSource;

    /**
     * 结束订单，结果发布到resultSource
     * @param id      服务端订单号码
     */
    public void loadDetail(final String id){

        b_2  disposable =
                orderRepo.endNormalOrder(id).
                        a(a_2.a()).
                        a(data -> resultSource.b(new ApiResult<>(0, "", data)),
                                throwable -> resultSource.b(new ApiResult<>(-1,  throwable.getMessage())));
        compositeDisposable.c(disposable);

    }

    public o<ApiResult<String>> saveSource = new o<>();
    public LiveData<ApiResult<String>> saveStatus = saveSource;

    /**
     * 提交退款，结果发布到saveSource
     * @param id      服务端订单号码
     */
    public void submitRefund(String id, String refund, String remark, int type){

        b_2  disposable =
                orderRepo.notifyPaid(id, refund, remark, type)
                        .a(a_2.a())
                        .a(anInt -> saveSource.b(new ApiResult<>(0, "", anInt)),
                                throwable -> saveSource.b(new ApiResult<>(-1,  throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    /**
     * 保存退款失败的记录，并记录日志
     */
    public void saveRefundRecords(final Collection<String> ids,
                                  final Date date, final String plate,
                                  final String carType, final String park,
                                  final int duration){
        // The outcome is only logged, with carType in the text. Nothing is posted to any LiveData,
        // so the UI is never told.
        b_2 disposable = orderRepo.queueOrderUpload(ids, date, plate, carType, park, duration)
                .a(a_2.a())
                .a(() -> LogUtil.logParkingDebug("退款失败存储成功:" + carType),
                        throwable ->  LogUtil.logParkingWarning("退款失败存储失败:" + carType));
        compositeDisposable.c(disposable);
    }

    /**
     * 订单数据仓库
     */
    public final OrderRepository orderRepo;
}
