/*
 * Builds PopularizeDetailViewModel around the report repository of the current session.
 */
package app.popularize.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;

import java.util.Objects;

public class PopularizeDetailViewModelFactory implements ViewModelProvider.Factory {
    public final ReportRepository repository;

    public PopularizeDetailViewModelFactory() {
        // requireNonNull throws when no one is signed in, so the factory needs a session.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getReportRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked; a PopularizeDetailViewModel always comes back.
        return (T) new PopularizeDetailViewModel(repository);
    }
}
