/*
 * Copies an existing ParkingOrder through its sixteen-argument constructor into a new instance
 * that adds an edited flag, false at start, which callers set, read or flip.
 */
package app.parking.data;

public class EditableParkingRecord extends ParkingOrder {
    public boolean edited = false;
    public EditableParkingRecord(ParkingOrder order) {
        // Passes getStatusTextRaw, the stored text, rather than getStatusText, which
        // describeStatus derives from payType.
        super(order.getId(),order.getPlateNo(), order.getEntryTime(), order.getExitTime(),
                order.getCarType(), order.getPayType(), order.getRemark(), order.getParkName(),
                order.getRule(), order.getAmount(), order.getFreeMinutes(), order.isPaid(),
                order.getNoteText(), order.getOwnerName(), order.getStatus(), order.getStatusTextRaw());
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isEdited() {
        return edited;
    }

    public void toggleEdited(){
        this.edited=!this.edited;
    }
}
