package app.ticket.viewmodel;

import b.m.u;
import b.m.v;

import app.data.remote.ParkingRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class TicketViewModelFactory implements v.a_2 {

    public final ParkingRepository repository;

    /**
     * Throws NullPointerException at construction if getRepositories() returns null.
     */
    public TicketViewModelFactory() {
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getRepositories()).getParkingRepository();

    }

    /**
     * modelClass is ignored; this always returns a TicketViewModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new TicketViewModel(repository);
    }


}
