/*
 * Mutable holder for one user's id, plate number, owner name, phone, email and address as strings
 * plus integer level and score, all set by the single constructor and read through getters, with
 * no checks on any value, so null strings and any integer pass through unchanged.
 */
package app.parking.data;

/**
 * 用户信息
 */
public class UserInfo {
    public String id;
    public String plateNo;
    public String ownerName;
    public String phone;
    public String email;
    public String address;
    public int level;//用户等级
    public int score;//积分

    public UserInfo(String id, String plateNo, String ownerName, String phone, String email, String address, int level, int score) {
        this.id = id;
        this.plateNo = plateNo;
        this.ownerName = ownerName;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.level = level;
        this.score = score;
    }

    public String getPhone() {
        return phone;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public int getScore() {
        return score;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public int getLevel() {
        return level;
    }
}
