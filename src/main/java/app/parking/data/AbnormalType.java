package app.parking.data;

/**
 * 可选路段 (a street the attendant can pick). isShift is 1 for the street of the current shift.
 */
public class AbnormalType {
    public String id;
    public String name;
    public int isShift;

    public AbnormalType(String id, String name, int isShift) {
        this.id = id;
        this.name = name;
        this.isShift = isShift;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The street of the current shift is preselected.
     */
    public boolean isDefault() {
        return isShift == 1;
    }
}
