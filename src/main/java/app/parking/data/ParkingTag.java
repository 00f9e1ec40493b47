package app.parking.data;

/**
 * 预付标签 of a space: the prepayment id, the plate shown and its colour code.
 */
public class ParkingTag {
    public String id;
    public String label;
    public int state;

    public ParkingTag(String id, String label, int state) {
        this.id = id;
        this.label = label;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getState() {
        return state;
    }
}
