/*
 * Gives the upload screen its own names for CheckoutViewModel's LiveData and jobs. Each field is
 * the parent's LiveData object itself, so observers see whatever the parent posts to it. Each
 * method passes its arguments unchanged to one parent method. No state of its own is kept.
 */
package app.upload.vm;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.data.PlateResult;
import app.ui.checkout.CheckoutViewModel;

import java.util.List;

/**
 * The plate-correction screen's names for CheckoutViewModel's jobs: plate and environment
 * uploads, the parked orders of a plate, the plate scan, the modify reasons and the save.
 */
public class UploadViewModel extends CheckoutViewModel {

    /**
     * Field initialisers run after the super constructor, so these fields copy the parent's
     * LiveData references as they stand once that constructor has finished.
     */
    public LiveData<ApiResult<String>> uploadFile = payData;
    public LiveData<ApiResult<String>> qrUpload = refundData;
    public LiveData<ApiResult<String>> save = exitData;
    public LiveData<ApiResult<PlateResult>> scan = plateData;
    public LiveData<ApiResult<List<String>>> invoiceList = cutOrderData;
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> pageResult = parkingData;

    /**
     * The arguments go to CheckoutViewModel in the same order; UploadViewModelFactory supplies
     * them.
     */
    public UploadViewModel(OrderRepository repository, FileUploadRepository fileRepository,
                           ParkingRepository orderRepository, UserRepository statusRepository,
                           PosRemoteRepository2 cutOrderRepository) {
        super(repository, fileRepository, orderRepository, statusRepository, cutOrderRepository);
    }

    /**
     * Refreshes the collector's profile and loads the modify reasons, which nothing else on the
     * screen requests.
     */
    public void fetchStatus() {
        initStatus();
        loadPlans();
    }

    /**
     * The plate and page go to payOrder as given; no page bounds are checked here.
     */
    public void loadPage(String plateNumber, int page) {
        payOrder(plateNumber, page);
    }

    public void uploadFileRemote(String orderId, String streetId, String path) {
        uploadPhoto(orderId, streetId, path);
    }

    public void uploadImage(String orderId, String streetId, String path) {
        uploadVideo(orderId, streetId, path);
    }

    /**
     * All five arguments go to exportRecord unchanged and in the same order.
     */
    public void parseIntent(Intent data, String time, String carportNumber, String plateNo, String rule) {
        exportRecord(data, time, carportNumber, plateNo, rule);
    }

    public void saveInvoice(String orderId, String carportNumber, String plateNumber, String imageUrl,
                            String envImageUrl, int plateColor, String reason) {
        // The colour and reason pass through unchanged; nothing is validated at this level.
        submitCheckout(orderId, carportNumber, plateNumber, imageUrl, envImageUrl, plateColor, reason);
    }
}
