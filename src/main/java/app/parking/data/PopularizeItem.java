/*
 * Holds one promotion-points row as received, with every field kept as a string and set once by
 * the constructor.
 */
package app.parking.data;

/**
 * 推广积分记录.
 */
public class PopularizeItem {
    public String id;
    public String createTime;
    public String phone;
    /**
     * Separate from createTime. The constructor takes both as neighbouring strings, so swapping
     * the two arguments compiles without any error.
     */
    public String inviteTime;
    public String type;
    /**
     * The points are text, not a number, so summing them needs parsing first, and Integer.parseInt
     * throws on a non-numeric value.
     */
    public String integral;

    public PopularizeItem(String id, String createTime, String phone, String inviteTime, String type, String integral) {
        this.id = id;
        this.createTime = createTime;
        this.phone = phone;
        this.inviteTime = inviteTime;
        this.type = type;
        this.integral = integral;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getType() {
        return type;
    }

    public String getIntegral() {
        return integral;
    }
}
