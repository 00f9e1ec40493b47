package app.parking.data;

import app.parking.pos.common.model.ChangeReason;

/**
 * 常量项 from a server constant list (reasons, car types, device types): its id, name and code.
 * For device types the id is the device code that spaces and orders carry, and the code is the
 * device kind (gwspz, dwspz, lyj, dc, parkinglock, ...).
 */
public class ReasonItem implements ChangeReason {
    public String id;
    public String name;
    public String code;

    public ReasonItem(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return id;
    }

    public String getDeviceCode() {
        return id;
    }

    public String getDeviceType() {
        return code;
    }

    public String getDeviceKind() {
        return code;
    }
}
