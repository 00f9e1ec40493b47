package app.issue.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ParkingRepository;

import java.util.Objects;

public class ItemDetailViewModelFactory implements ViewModelProvider.Factory {

    /**
     * This is fetched once per factory. It throws NullPointerException if getSession()
     * returns null.
     */
    public final ParkingRepository repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getParkingRepository();

    /**
     * modelClass is ignored, so this always builds an ItemDetailViewModel.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new ItemDetailViewModel(repository);
    }
}
