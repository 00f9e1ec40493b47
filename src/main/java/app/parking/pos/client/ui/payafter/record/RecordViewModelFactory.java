package app.parking.pos.client.ui.payafter.record;

import b.m.u;
import b.m.v;

import app.service.ServiceProvider;
import app.data.remote.OrderRepository;

import java.util.Objects;

public class RecordViewModelFactory implements v.a_2 {
    public final OrderRepository recordService = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getOrderRepository();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        // modelClass is ignored. Every request yields a RecordViewModel sharing this factory's
        // single recordService.
        return (T) new RecordViewModel(recordService);
    }

}
