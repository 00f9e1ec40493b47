/*
 * Carries a boolean entry flag and a carport name; flag has a setter, while carport can only be
 * assigned through its public field.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 跨区录入接口返回
 */
public class CrossParkFlagResponse {

    /** 判断车辆是否可进入标识：true，可以进场，false 不可以进场 */
    public boolean flag;
    /** 车场全称 */
    public String carport;

    public boolean isFlag() {
        return flag;
    }

    public String getCarport() {
        return carport;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
