package app.parking.data;

/**
 * 待缴订单 of the pay list. currentUnpay is the current order's fee and historyUnpay the arrears, in
 * fen. The list and the pay screen read the plate, its colour and the carport under their own
 * field names, so each value is kept under both.
 */
public class ParkingOrder2 {
    public String orderId;
    public String plateNumber;
    public String carNumber;
    public int plateColor;
    public int status;
    public int currentUnpay;
    public int historyUnpay;
    public String carportNumber;
    public String berthNumber;
    /**
     * True when the plate is not bound to a citizen account.
     */
    public boolean unbindable;
    public String arrearsIds;

    public ParkingOrder2(String orderId, String plateNumber, int plateColor, int currentUnpay, int historyUnpay,
                         String carportNumber, boolean unbindable, String streetId) {
        this.orderId = orderId;
        this.plateNumber = plateNumber;
        this.carNumber = plateNumber;
        this.plateColor = plateColor;
        this.status = plateColor;
        this.currentUnpay = currentUnpay;
        this.historyUnpay = historyUnpay;
        this.carportNumber = carportNumber;
        this.berthNumber = carportNumber;
        this.unbindable = unbindable;
        this.arrearsIds = streetId;
    }
}
