/*
 * Creates HistoryViewModel instances that all share the notification repository fetched once from
 * the login session at construction; requireNonNull turns a missing session into a
 * NullPointerException at that point.
 */
package app.launch.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.NotificationRepository;

import java.util.Objects;

public class HistoryViewModelFactory implements ViewModelProvider.Factory {

    public final NotificationRepository repository;

    public HistoryViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getNotificationRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new HistoryViewModel(repository);
    }
}
