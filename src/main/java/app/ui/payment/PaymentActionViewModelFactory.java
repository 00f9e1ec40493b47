/*
 * Supplies PaymentActionViewModel with the ParkingRepository of the current session, read once
 * when the factory is constructed; construction throws NullPointerException when no session
 * exists.
 */
package app.ui.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class PaymentActionViewModelFactory implements ViewModelProvider.Factory {

    public final ParkingRepository repository;

    public PaymentActionViewModelFactory() {
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();
    }

    /**
     * Ignores modelClass and always returns a PaymentActionViewModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PaymentActionViewModel(repository);
    }
}
