/*
 * Creates PlanViewModel instances around the report repository, which is looked up once from the
 * login session at construction. A null session throws NullPointerException there, and every model
 * created shares that one repository.
 */
package app.launch.plan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;

import java.util.Objects;

public class PlanViewModelFactory implements ViewModelProvider.Factory {

    public ReportRepository planRepository;

    public PlanViewModelFactory() {
        this.planRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getReportRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PlanViewModel(planRepository);
    }
}
