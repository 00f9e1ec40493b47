/*
 * Holds one entry of a cleaning-task listing as a mutable bean of eight String fields. Each field
 * is public and has a plain getter and setter over the same storage, so no value is validated or
 * derived.
 */
package net.valvoro.parking.pos.network.model.responses;

public class CleanTaskResponse {


    /**
     * parkcode	String	路段
     * parkcodeId	String	-
     * streetId	String	街道ID
     * streetName	String	所属街道
     * id	String	清洗任务-任务ID
     * streetAddress	String	街道详细地址
     */

    public String createTime;
    /**
     * Every field starts as null, and the two time fields hold unparsed text.
     */
    public String id;
    public String parkcode;
    public String parkcodeId;
    public String processTime;
    public String streetAddress;
    public String streetId;
    public String streetName;

    /**
     * Getters return the fields as stored, and a field that was never set comes back null.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getParkcode() {
        return parkcode;
    }

    public String getParkcodeId() {
        return parkcodeId;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    /**
     * Setters accept any String, null included, and the fields can also be written directly.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParkcode(String parkcode) {
        this.parkcode = parkcode;
    }

    public void setParkcodeId(String parkcodeId) {
        this.parkcodeId = parkcodeId;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
