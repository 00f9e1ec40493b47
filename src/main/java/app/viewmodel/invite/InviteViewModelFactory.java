/*
 * Supplies InviteViewModel instances, each given the report repository taken from the login
 * session once, in the constructor.
 */
package app.viewmodel.invite;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;

import java.util.Objects;

public class InviteViewModelFactory implements ViewModelProvider.Factory {

    public ReportRepository inviteRepository;

    /**
     * If getSession() returns null, this throws NullPointerException at construction, not in
     * create.
     */
    public InviteViewModelFactory() {
        inviteRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getReportRepository();
    }

    /**
     * The requested modelClass is ignored, and every call returns a fresh InviteViewModel holding
     * the same repository.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new InviteViewModel(inviteRepository);
    }
}
