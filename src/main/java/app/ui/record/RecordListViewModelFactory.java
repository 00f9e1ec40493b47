/*
 * Creates RecordListViewModel from the PosRemoteRepository2 of the logged-in session, fetched once
 * in the constructor, which throws NullPointerException when there is no session.
 */
package app.ui.record;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class RecordListViewModelFactory implements ViewModelProvider.Factory {

    public final PosRemoteRepository2 repository;

    public RecordListViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getPosRemoteRepository();
    }

    /**
     * modelClass is not checked; the result is always a RecordListViewModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RecordListViewModel(repository);
    }
}
