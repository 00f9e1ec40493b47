package app.ui.payment;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class PaymentActionViewModelFactory implements v.a_2 {

    public final ParkingRepository repository;

    public PaymentActionViewModelFactory() {
        // Throws NullPointerException here if no repository provider is available.
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositoryProvider()).getParkingRepository();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        // modelClass is ignored. Every request gets a new PaymentActionViewModel.
        return (T) new PaymentActionViewModel(repository);
    }
}
