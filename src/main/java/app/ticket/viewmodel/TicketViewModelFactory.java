/*
 * Supplies TicketViewModel with the parking repository of the current login session, fetched once
 * in the constructor.
 */
package app.ticket.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.remote.ParkingRepository;
import app.service.ServiceProvider;

import java.util.Objects;

public class TicketViewModelFactory implements ViewModelProvider.Factory {

    public final ParkingRepository repository;

    /**
     * Throws NullPointerException at construction if getSession() returns null.
     */
    public TicketViewModelFactory() {
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();

    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked. Because the cast is unchecked, a request for any other class
        // fails with ClassCastException where the caller uses the result, not here.
        return (T) new TicketViewModel(repository);
    }


}
