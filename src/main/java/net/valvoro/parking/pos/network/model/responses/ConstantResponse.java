package net.valvoro.parking.pos.network.model.responses;

/**
 * One entry of a server constant list (reasons, types): id, name and code.
 */
public class ConstantResponse {

    public String id;
    public String name;
    public String code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
