/*
 * A processing option for a work order, made up of an id and a display name.
 */
package app.parking.data;

/**
 * 工单处理方式.
 */
public class DisposeType {
    public String id;
    public String name;

    public DisposeType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
