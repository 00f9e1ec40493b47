/*
 * Holds one invite-registration row, fixed at construction and read back through getters.
 */
package app.parking.data;

/**
 * 邀请注册记录.
 */
public class PlanItem {
    public String createTime;
    public String phone;
    /**
     * Set once from the constructor; no method in this class changes it afterwards.
     */
    public boolean inviteSuccess;

    public PlanItem(String createTime, String phone, boolean inviteSuccess) {
        this.createTime = createTime;
        this.phone = phone;
        this.inviteSuccess = inviteSuccess;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isInviteSuccess() {
        return inviteSuccess;
    }
}
