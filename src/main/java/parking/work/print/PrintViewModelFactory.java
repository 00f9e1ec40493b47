/*
 * Creates PrintViewModel instances with the POS repository read from the login session when the
 * factory is constructed; create ignores the requested class and returns a PrintViewModel every
 * time.
 */
package parking.work.print;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.PosRemoteRepository2;

import java.util.Objects;

public class PrintViewModelFactory implements ViewModelProvider.Factory {
    public final PosRemoteRepository2 repository;

    public PrintViewModelFactory() {
        // Throws NullPointerException when no session exists at construction.
        this.repository = Objects.requireNonNull(ServiceProvider.getLoginRepository()
                .getSession()).getPosRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) (new PrintViewModel(repository));
    }
}
