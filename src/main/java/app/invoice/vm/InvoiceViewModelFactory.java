/*
 * Builds InvoiceViewModel from the repositories of the signed-in session, which is read once when
 * the factory is made.
 */
package app.invoice.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.UserSession;

import java.util.Objects;

public class InvoiceViewModelFactory implements ViewModelProvider.Factory {
    public final UserSession session;

    public InvoiceViewModelFactory() {
        // requireNonNull throws when there is no session, so a factory never exists without one.
        session = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession());
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read: an InvoiceViewModel is returned for any class asked for.
        return (T) new InvoiceViewModel(session.getMotorRepository(), session.getParkingRepository(),
                session.getFileUploadRepository(), session.getOrderRepository(), session.getUserRepository());
    }
}
