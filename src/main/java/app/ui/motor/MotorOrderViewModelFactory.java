package app.ui.motor;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.MotorRepository;

import java.util.Objects;

public class MotorOrderViewModelFactory implements v.a_2 {

    public final MotorRepository repository;

    public MotorOrderViewModelFactory() {
        // Throws NullPointerException here if no repository provider is available.
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositoryProvider()).getMotorRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        // modelClass is ignored. Every request gets a new MotorOrderViewModel.
        return (T) new MotorOrderViewModel(repository);
    }
}
