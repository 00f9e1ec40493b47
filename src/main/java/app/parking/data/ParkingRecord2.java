package app.parking.data;

/**
 * 泊位分组: a berth group the attendant can take; mine marks the groups already assigned to
 * the attendant.
 */
public class ParkingRecord2 {
    public String id;
    public String name;
    public boolean mine;

    public ParkingRecord2(String id, String name, boolean mine) {
        this.id = id;
        this.name = name;
        this.mine = mine;
    }

    public String getId() {
        return id;
    }

    public String getCarportId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCarportName() {
        return name;
    }

    public boolean isSelected() {
        return mine;
    }

    public boolean isChecked() {
        return mine;
    }

    public boolean isManaged() {
        return mine;
    }
}
