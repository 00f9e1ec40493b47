/*
 * Loads two remote datasets, the group goal list and the recover-achieve data, and publishes each
 * as an ApiResult on its own LiveData. Each load subscribes to a repository stream and switches to
 * the Android main thread, which LiveData.setValue requires. On success it writes code 0 with an
 * empty message. On failure it writes code -1 with the throwable's message. Every subscription is
 * added to the inherited compositeDisposable.
 */
package app.launch.goal;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;
import net.valvoro.parking.pos.network.model.responses.RecoverAchieveResponse;

public class GoalViewModel extends BaseViewModel {
    public final PosRemoteRepository2 repository;
    public MutableLiveData<ApiResult<RecoverAchieveResponse>> achieveMutable = new MutableLiveData<>();
    /**
     * This is the same object as achieveMutable, typed read-only and captured when the instance is
     * built. Reassigning achieveMutable later would leave this alias pointing at the old instance.
     */
    public LiveData<ApiResult<RecoverAchieveResponse>> achieve = achieveMutable;
    public MutableLiveData<ApiResult<List<GroupGoalListResponse>>> goalListMutable = new MutableLiveData<>();
    /**
     * This field aliases goalListMutable in the same way, so observers of goalList see every value
     * set by loadGoalList.
     */
    public LiveData<ApiResult<List<GroupGoalListResponse>>> goalList = goalListMutable;

    public GoalViewModel(PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    public void loadGoalList() {
        Disposable disposable = repository.fetchGroupGoalList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> goalListMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> goalListMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        // The subscription is kept in compositeDisposable so it can be disposed together with the
        // rest of this ViewModel's work.
        compositeDisposable.add(disposable);
    }

    public void loadAchieve() {
        Disposable disposable = repository.fetchRecoverAchieve()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> achieveMutable.setValue(new ApiResult<>(0, "", it))
                        , it -> achieveMutable.setValue(new ApiResult<>(-1, it.getMessage()))
                );
        // Each call adds another subscription, so repeated calls can each deliver a result to
        // achieve in whatever order they finish.
        compositeDisposable.add(disposable);
    }
}
