package app.launch.goal;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;
import net.valvoro.parking.pos.network.model.responses.RecoverAchieveResponse;

/**
 * Exposes two independent loads. Each publishes an ApiResult with code 0 and the response on
 * success, or code -1 with the throwable's message on failure.
 */
public class GoalViewModel extends BaseViewModel {
    public final PosRemoteRepository2 repository;
    public o<ApiResult<RecoverAchieveResponse>> achieveMutable = new o<>();
    public LiveData<ApiResult<RecoverAchieveResponse>> achieve = achieveMutable;
    public o<ApiResult<List<GroupGoalListResponse>>> goalListMutable = new o<>();
    public LiveData<ApiResult<List<GroupGoalListResponse>>> goalList = goalListMutable;

    public GoalViewModel(PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    /**
     * The group goal list and the recover-achieve figures use separate holders, so either load can
     * run or fail without touching the other.
     */
    public void loadGoalList() {
        b_2 disposable = repository.fetchGroupGoalList()
                .a(a_2.a())
                .a(
                        it -> goalListMutable.b(new ApiResult<>(0, "", it))
                        , it -> goalListMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }

    public void loadAchieve() {
        b_2 disposable = repository.fetchRecoverAchieve()
                .a(a_2.a())
                .a(
                        it -> achieveMutable.b(new ApiResult<>(0, "", it))
                        , it -> achieveMutable.b(new ApiResult<>(-1, it.getMessage()))
                );
        compositeDisposable.c(disposable);
    }
}
