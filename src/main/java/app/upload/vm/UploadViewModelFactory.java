/*
 * Makes the factory return an UploadViewModel built from the parent factory's repositories,
 * whatever model class is requested.
 */
package app.upload.vm;

import androidx.lifecycle.ViewModel;

import app.ui.checkout.CheckoutViewModelFactory;

public class UploadViewModelFactory extends CheckoutViewModelFactory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new UploadViewModel(orderRepository, fileRepository, checkoutRepository, statusRepository, vehicleRepository);
    }
}
