package app.ui.record;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class RecordListViewModelFactory implements v.a_2 {

    public final PosRemoteRepository2 repository;

    public RecordListViewModelFactory() {
        // Throws NullPointerException here if no repository provider is available.
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositoryProvider()).getPosRemoteRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        // modelClass is ignored. Every request gets a new RecordListViewModel sharing this
        // repository.
        return (T) new RecordListViewModel(repository);
    }
}
