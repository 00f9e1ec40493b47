package app.viewmodel.invoice;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.service.ServiceProvider;
import app.data.remote.ReportRepository;
import app.data.remote.UserRepository;

import java.util.Objects;

public class InvoiceViewModelFactory implements ViewModelProvider.Factory {
  public ReportRepository paymentRepository;
  public UserRepository accountRepository;

  public InvoiceViewModelFactory() {
    // Throws NullPointerException if getSession() returns null. It is called once per field,
    // so both calls must return non-null.
    paymentRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getReportRepository();
    accountRepository =
        Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession())
            .getUserRepository();
  }

  /**
   * modelClass is ignored and an InvoiceViewModel is always returned, so asking for another type
   * fails with ClassCastException where the result is used.
   */
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new InvoiceViewModel(paymentRepository, accountRepository);
  }
}
