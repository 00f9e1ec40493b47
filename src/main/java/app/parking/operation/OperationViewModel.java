package app.parking.operation;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;

public class OperationViewModel extends BaseViewModel {

    public final ParkingRepository repository;

    public OperationViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    /**
     * Not final. Replacing operationData later would leave operationResult pointing at the
     * original object.
     */
    public o<ApiResult<String>> operationData = new o<>();
    public LiveData<ApiResult<String>> operationResult = operationData;

    /**
     * Success publishes a no-argument ApiResult. Failure publishes code -1 with the exception
     * message.
     */
    public void startOperation(String orderNo, int operation) {
        //黑名单操作
        b_2 d = repository.insertBlackList(orderNo, operation)
                .a(a_2.a())
                .a(() -> {
                    operationData.b(new ApiResult<>());
                }, e -> {
                    operationData.b(new ApiResult<>(-1, e.getMessage()));
                });
        compositeDisposable.c(d);
    }
}
