/*
 * Each request method starts one repository call, moves its result to the main thread, sets one
 * mutable LiveData whose read-only view the screen observes, and keeps the subscription in
 * compositeDisposable. The results feed each other: uploadFile gives the evidence URLs that
 * submitMotorInvoice joins, submitMotorInvoice posts the order id that requestPayment charges, and
 * a payment still in progress carries the pay order number that checkOrderStatus takes.
 * loadMotorInvoice then fetches the receipt through the inherited loadInvoice, whose result
 * appears as print.
 */
package app.invoice.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.FileUploadRepository;
import app.data.remote.MotorRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.network.exception.DetailException;
import app.parking.data.AbnormalType;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.ui.motor.MotorOrderViewModel;

import java.io.File;
import java.util.List;

/**
 * Motorcycle charge: the parking lots, evidence uploads, the motor order, payment by scanning the
 * customer's code and its status, and the receipt (loadInvoice of MotorOrderViewModel). Each result
 * is code 0 with its data, or -1 with the error's message.
 */
public class InvoiceViewModel extends MotorOrderViewModel {

    /** The customer's code is scanned, so the order is created as a scan payment. */
    public static final int PAY_TYPE_SCAN = 1;

    /**
     * Four repositories used by this class; addOrder goes through the inherited repository, not
     * through any of these.
     */
    public final ParkingRepository parkingRepository;
    public final FileUploadRepository fileRepository;
    public final OrderRepository orderRepository;
    public final UserRepository userRepository;

    /**
     * Each mutable field is set only here and is exposed through the LiveData below it, so screens
     * observe without being able to set values.
     */
    public final MutableLiveData<ApiResult<List<AbnormalType>>> invoiceListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<AbnormalType>>> invoiceList = invoiceListData;
    public final MutableLiveData<ApiResult<String>> uploadResultData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResult = uploadResultData;
    public final MutableLiveData<ApiResult<String>> payResultData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> payResult = payResultData;
    /** A payment still in progress is -1 with the pay order number to poll as data. */
    public final MutableLiveData<ApiResult<String>> motorInvoiceData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> motorInvoice = motorInvoiceData;
    public final MutableLiveData<ApiResult<String>> outTradeData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> outTrade = outTradeData;
    /**
     * print is the inherited invoiceResult, so the receipt path that loadInvoice sets is observed
     * here under another name.
     */
    public LiveData<ApiResult<String>> print = invoiceResult;

    public InvoiceViewModel(MotorRepository motorRepository, ParkingRepository parkingRepository,
                            FileUploadRepository fileRepository, OrderRepository orderRepository,
                            UserRepository userRepository) {
        // The motor repository goes to MotorOrderViewModel, which holds it for the order and
        // receipt calls.
        super(motorRepository);
        this.parkingRepository = parkingRepository;
        this.fileRepository = fileRepository;
        this.orderRepository = orderRepository;
        this.userRepository = userRepository;
    }

    public LiveData<CarportInfo> getStatus() {
        // No request is made here; observers see whatever the user repository publishes.
        return userRepository.getUserProfileLiveData();
    }

    public void loadInvoices() {
        // Success posts code 0, an empty message and the whole list; an error posts -1 with its
        // message and no data.
        Disposable disposable = parkingRepository.getAllStreetList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> invoiceListData.setValue(new ApiResult<>(0, "", list)),
                        error -> invoiceListData.setValue(new ApiResult<>(-1, error.getMessage())));
        // Kept so the request can be disposed along with the other subscriptions.
        compositeDisposable.add(disposable);
    }

    public void uploadFile(String path, String lotId) {
        // Only the uploaded picture's URL is posted, so the screen collects one URL per call for
        // evidenceUrls.
        Disposable disposable = fileRepository.uploadMotor(new File(path), lotId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(picture -> uploadResultData.setValue(new ApiResult<>(0, "", picture.getUrl())),
                        error -> uploadResultData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * evidenceUrls is the comma-joined list of uploaded evidence; the new order's id is posted.
     */
    public void submitMotorInvoice(String lotId, String plateNumber, Integer plateColor, int money, String evidenceUrls) {
        // The pay type is always PAY_TYPE_SCAN here; the callers only choose lot, plate, colour,
        // amount and evidence.
        Disposable disposable = repository.addOrder(lotId, plateNumber, plateColor, money, evidenceUrls, PAY_TYPE_SCAN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderId -> payResultData.setValue(new ApiResult<>(0, "", orderId)),
                        error -> payResultData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void requestPayment(String orderId, String authCode, int money) {
        // setValue needs the main thread, which the observeOn below provides; the last argument is
        // always null here.
        Disposable disposable = orderRepository.scanWechatPay(orderId, authCode, money, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> motorInvoiceData.setValue(new ApiResult<>(0, "", result)),
                        error -> {
                            // A DetailException keeps its detail as data, so the screen gets the
                            // pay order number to pass to checkOrderStatus.
                            if (error instanceof DetailException) {
                                motorInvoiceData.setValue(new ApiResult<>(-1, error.getMessage(), ((DetailException) error).getDetail()));
                                return;
                            }
                            // Any other error carries no data, so there is nothing to poll.
                            motorInvoiceData.setValue(new ApiResult<>(-1, error.getMessage()));
                        });
        compositeDisposable.add(disposable);
    }

    public void checkOrderStatus(String payOrderNo) {
        // The status call completes with no value, so payOrderNo itself is posted as the data of a
        // success.
        Disposable disposable = orderRepository.checkOrderStatus(payOrderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> outTradeData.setValue(new ApiResult<>(0, "", payOrderNo)),
                        error -> {
                            // As in requestPayment, a DetailException keeps payOrderNo as data, so
                            // the screen can poll the same order again; other errors carry none.
                            if (error instanceof DetailException) {
                                outTradeData.setValue(new ApiResult<>(-1, error.getMessage(), payOrderNo));
                                return;
                            }
                            outTradeData.setValue(new ApiResult<>(-1, error.getMessage()));
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * The receipt image of the paid motor order; its path goes to print.
     */
    public void loadMotorInvoice(String orderId, int money) {
        // The same order id and amount are passed on unchanged.
        loadInvoice(orderId, money);
    }
}
