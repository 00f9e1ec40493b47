/*
 * Holds a user profile in which name, phone and jobNumber are required and isWechatLinked and
 * invitationCode may be null. The constructor enforces that split, and equals and hashCode repeat
 * it: required fields are used directly, and the two optional ones go through null-aware branches.
 * Changing whether a field may be null means changing the constructor, equals and hashCode
 * together.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_UserProfileResponse extends UserProfileResponse {

    public final String name;
    public final String phone;
    public final String jobNumber;
    public final String isWechatLinked;
    public final String invitationCode;

    public AutoValue_UserProfileResponse(
            String name,
            String phone,
            String jobNumber,
            String isWechatLinked,
            String invitationCode) {
        // Only the first three arguments are checked, in order, so a null name is reported before
        // a null phone.
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (phone == null) {
            throw new NullPointerException("Null phone");
        }
        this.phone = phone;
        if (jobNumber == null) {
            throw new NullPointerException("Null jobNumber");
        }
        this.jobNumber = jobNumber;
        // These two are not checked and may be null; toString then prints "null" for them.
        this.isWechatLinked = isWechatLinked;
        this.invitationCode = invitationCode;
    }

    @SerializedName("name")
    @Override
    public String name() {
        return name;
    }

    @SerializedName("phone")
    @Override
    public String phone() {
        return phone;
    }

    /**
     * jobNumber goes with the SerializedName key "account", not "jobNumber".
     */
    @SerializedName("account")
    @Override
    public String jobNumber() {
        return jobNumber;
    }

    @SerializedName("isWechatLinked")
    @Override
    public String isWechatLinked() {
        return isWechatLinked;
    }

    @SerializedName("invitationCode")
    @Override
    public String invitationCode() {
        return invitationCode;
    }

    @Override
    public String toString() {
        return "UserProfileResponse{"
                + "name=" + name + ", "
                + "phone=" + phone + ", "
                + "jobNumber=" + jobNumber + ", "
                + "isWechatLinked=" + isWechatLinked + ", "
                + "invitationCode=" + invitationCode
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserProfileResponse) {
            UserProfileResponse that = (UserProfileResponse) o;
            return (this.name.equals(that.name()))
                    && (this.phone.equals(that.phone()))
                    && (this.jobNumber.equals(that.jobNumber()))
                    && ((this.isWechatLinked == null) ? (that.isWechatLinked() == null) : this.isWechatLinked.equals(that.isWechatLinked()))
                    && ((this.invitationCode == null) ? (that.invitationCode() == null) : this.invitationCode.equals(that.invitationCode()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= phone.hashCode();
        h *= 1000003;
        h ^= jobNumber.hashCode();
        h *= 1000003;
        // A null optional field contributes 0 to the XOR, so null and any value whose hash is 0
        // fold identically; equals still tells them apart.
        h ^= (isWechatLinked == null) ? 0 : isWechatLinked.hashCode();
        h *= 1000003;
        h ^= (invitationCode == null) ? 0 : invitationCode.hashCode();
        return h;
    }

}
