package app.viewmodel.phone;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.UserRepository;

import java.util.Objects;

public class PhoneViewModelFactory implements ViewModelProvider.Factory {

    public final UserRepository phoneRepository;

    /**
     * If getSession() returns null, this throws NullPointerException at construction, not in
     * create.
     */
    public PhoneViewModelFactory() {
        phoneRepository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
    }

    /**
     * modelClass is ignored; the unchecked cast makes a request for any other class fail with
     * ClassCastException at the caller.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new PhoneViewModel(phoneRepository);
    }
}
