/*
 * Immutable value holder for one parking-related record: each field is public and final and is set
 * only by the single constructor, so callers read fields directly and must build a new instance to
 * change any value.
 */
package app.converter.model;

import java.util.Date;

public class ParkingRecord {

    public final Long id;
    public final String name;
    public final int type;
    public final Date createdAt;
    public final String code;
    public final String remark;
    public final String imageUrl;
    public final String address;

    public ParkingRecord(Long id, String name, int type, Date createdAt, String code, String remark, String imageUrl,
                         String address){
        this.id = id;
        this.name = name;
        this.type = type;
        this.createdAt = createdAt;
        this.code = code;
        this.remark = remark;
        this.imageUrl = imageUrl;
        this.address = address;
    }
}
