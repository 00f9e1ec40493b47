/*
 * Holds one item of a verification list with fifteen values. Seven must be non-null: id,
 * beginTime, deviceType, verifyFlag, streetId, parkplaceCode and platenumberSystem. status and
 * price are primitive ints, and the other six may be null. The constructor enforces that split,
 * and toString, equals and hashCode each follow it field by field in declaration order, so a
 * change to one field's nullability must be made in all four. beginTime and endTime are plain
 * strings, and both image lists are stored as given.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AutoValue_VerifyImportantListItemResponse extends VerifyImportantListItemResponse {

    public final String id;
    public final String beginTime;
    public final String deviceType;
    public final String endTime;
    public final String verifyFlag;
    public final String streetId;
    public final String streetName;
    public final String parkplaceCode;
    public final String platenumberSystem;
    public final String plateColor;
    /**
     * This is a primitive int, so unlike the String fields it needs no null check and compares by
     * value with ==.
     */
    public final int status;
    public final int price;
    public final String resultFlag;
    /**
     * imgUrlList and imgUrlsList are separate fields with separate keys, and each may be null on
     * its own.
     */
    public final List<String> imgUrlList;
    public final List<String> imgUrlsList;

    /**
     * All fifteen values are taken by position, with many Strings in a row, so swapping two
     * arguments of the same type still compiles and passes the checks.
     */
    public AutoValue_VerifyImportantListItemResponse(
            String id,
            String beginTime,
            String deviceType,
            String endTime,
            String verifyFlag,
            String streetId,
            String streetName,
            String parkplaceCode,
            String platenumberSystem,
            String plateColor,
            int status,
            int price,
            String resultFlag,
            List<String> imgUrlList,
            List<String> imgUrlsList) {
        // The required checks are interleaved with the assignments in parameter order. endTime and
        // streetName are assigned unchecked between them, so with deviceType present and
        // verifyFlag null, construction fails with "Null verifyFlag" whatever endTime holds.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (beginTime == null) {
            throw new NullPointerException("Null beginTime");
        }
        this.beginTime = beginTime;
        if (deviceType == null) {
            throw new NullPointerException("Null deviceType");
        }
        this.deviceType = deviceType;
        this.endTime = endTime;
        if (verifyFlag == null) {
            throw new NullPointerException("Null verifyFlag");
        }
        this.verifyFlag = verifyFlag;
        if (streetId == null) {
            throw new NullPointerException("Null streetId");
        }
        this.streetId = streetId;
        this.streetName = streetName;
        if (parkplaceCode == null) {
            throw new NullPointerException("Null parkplaceCode");
        }
        this.parkplaceCode = parkplaceCode;
        if (platenumberSystem == null) {
            throw new NullPointerException("Null platenumberSystem");
        }
        this.platenumberSystem = platenumberSystem;
        // From here on nothing is checked: plateColor, resultFlag and both lists may be null, and
        // the lists are kept by reference as passed.
        this.plateColor = plateColor;
        this.status = status;
        this.price = price;
        this.resultFlag = resultFlag;
        this.imgUrlList = imgUrlList;
        this.imgUrlsList = imgUrlsList;
    }

    @SerializedName("id")
    @Override
    public String id() {
        return id;
    }

    @SerializedName("beginTime")
    @Override
    public String beginTime() {
        return beginTime;
    }

    @SerializedName("deviceType")
    @Override
    public String deviceType() {
        return deviceType;
    }

    @SerializedName("endTime")
    @Override
    public String endTime() {
        return endTime;
    }

    @SerializedName("verifyFlag")
    @Override
    public String verifyFlag() {
        return verifyFlag;
    }

    @SerializedName("streetId")
    @Override
    public String streetId() {
        return streetId;
    }

    @SerializedName("streetName")
    @Override
    public String streetName() {
        return streetName;
    }

    @SerializedName("parkplaceCode")
    @Override
    public String parkplaceCode() {
        return parkplaceCode;
    }

    @SerializedName("platenumberSystem")
    @Override
    public String platenumberSystem() {
        return platenumberSystem;
    }

    @SerializedName("plateColor")
    @Override
    public String plateColor() {
        return plateColor;
    }

    @SerializedName("status")
    @Override
    public int status() {
        return status;
    }

    @SerializedName("price")
    @Override
    public int price() {
        return price;
    }

    @SerializedName("resultFlag")
    @Override
    public String resultFlag() {
        return resultFlag;
    }

    @SerializedName("imgUrlList")
    @Override
    public List<String> imgUrlList() {
        return imgUrlList;
    }

    @SerializedName("imgUrlsList")
    @Override
    public List<String> imgUrlsList() {
        return imgUrlsList;
    }

    @Override
    public String toString() {
        // Nullable fields print as "null", and each list prints through its own toString; for
        // example, an ArrayList of a and b prints as [a, b].
        return "VerifyImportantListItemResponse{"
                + "id=" + id + ", "
                + "beginTime=" + beginTime + ", "
                + "deviceType=" + deviceType + ", "
                + "endTime=" + endTime + ", "
                + "verifyFlag=" + verifyFlag + ", "
                + "streetId=" + streetId + ", "
                + "streetName=" + streetName + ", "
                + "parkplaceCode=" + parkplaceCode + ", "
                + "platenumberSystem=" + platenumberSystem + ", "
                + "plateColor=" + plateColor + ", "
                + "status=" + status + ", "
                + "price=" + price + ", "
                + "resultFlag=" + resultFlag + ", "
                + "imgUrlList=" + imgUrlList + ", "
                + "imgUrlsList=" + imgUrlsList
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any VerifyImportantListItemResponse and reads the other side only through its
        // accessors, so a different subclass holding the same fifteen values is equal.
        if (o instanceof VerifyImportantListItemResponse) {
            VerifyImportantListItemResponse that = (VerifyImportantListItemResponse) o;
            // Required fields compare directly. The six nullable ones treat two nulls as equal and
            // a null as unequal to any value, and status and price compare with ==. The lists
            // compare with List.equals, element by element in order, so the same URLs in another
            // order are not equal.
            return (this.id.equals(that.id()))
                    && (this.beginTime.equals(that.beginTime()))
                    && (this.deviceType.equals(that.deviceType()))
                    && ((this.endTime == null) ? (that.endTime() == null) : this.endTime.equals(that.endTime()))
                    && (this.verifyFlag.equals(that.verifyFlag()))
                    && (this.streetId.equals(that.streetId()))
                    && ((this.streetName == null) ? (that.streetName() == null) : this.streetName.equals(that.streetName()))
                    && (this.parkplaceCode.equals(that.parkplaceCode()))
                    && (this.platenumberSystem.equals(that.platenumberSystem()))
                    && ((this.plateColor == null) ? (that.plateColor() == null) : this.plateColor.equals(that.plateColor()))
                    && (this.status == that.status())
                    && (this.price == that.price())
                    && ((this.resultFlag == null) ? (that.resultFlag() == null) : this.resultFlag.equals(that.resultFlag()))
                    && ((this.imgUrlList == null) ? (that.imgUrlList() == null) : this.imgUrlList.equals(that.imgUrlList()))
                    && ((this.imgUrlsList == null) ? (that.imgUrlsList() == null) : this.imgUrlsList.equals(that.imgUrlsList()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fifteen fold steps run in the field order of equals, each multiplying by 1000003 and
        // then XORing a hash. Nullable fields add 0 when null, and status and price are XORed as
        // their raw int values, so a price of 300 contributes 300.
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= beginTime.hashCode();
        h *= 1000003;
        h ^= deviceType.hashCode();
        h *= 1000003;
        h ^= (endTime == null) ? 0 : endTime.hashCode();
        h *= 1000003;
        h ^= verifyFlag.hashCode();
        h *= 1000003;
        h ^= streetId.hashCode();
        h *= 1000003;
        h ^= (streetName == null) ? 0 : streetName.hashCode();
        h *= 1000003;
        h ^= parkplaceCode.hashCode();
        h *= 1000003;
        h ^= platenumberSystem.hashCode();
        h *= 1000003;
        h ^= (plateColor == null) ? 0 : plateColor.hashCode();
        h *= 1000003;
        h ^= status;
        h *= 1000003;
        h ^= price;
        h *= 1000003;
        h ^= (resultFlag == null) ? 0 : resultFlag.hashCode();
        h *= 1000003;
        h ^= (imgUrlList == null) ? 0 : imgUrlList.hashCode();
        h *= 1000003;
        h ^= (imgUrlsList == null) ? 0 : imgUrlsList.hashCode();
        return h;
    }

}
