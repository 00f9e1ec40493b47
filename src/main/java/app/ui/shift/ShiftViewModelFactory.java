package app.ui.shift;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class ShiftViewModelFactory implements v.a_2 {
    /**
     * The three repositories are fetched once, when the factory is constructed. A null from
     * getRepositories() throws NullPointerException here, and every ShiftViewModel from this
     * factory shares them.
     */
    public final UserRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getUserRepository();
    public final OrderRepository shiftRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();
    public final FileUploadRepository fileRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getFileRepository();

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        // Always builds a ShiftViewModel; modelClass is not checked.
        return (T) new ShiftViewModel(repository, shiftRepository, this.fileRepository);
    }
}
