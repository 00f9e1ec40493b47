/*
 * Builds GoalViewModel instances around the logged-in user's repository, which is read once when
 * the factory is made; construction throws NullPointerException if getUser returns null.
 */
package app.launch.goal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class GoalViewModelFactory implements ViewModelProvider.Factory {
    public final PosRemoteRepository2 repository;

    public GoalViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getUser()).getLeaveRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked, so every request yields a GoalViewModel cast to T.
        return (T) new GoalViewModel(repository);
    }
}
