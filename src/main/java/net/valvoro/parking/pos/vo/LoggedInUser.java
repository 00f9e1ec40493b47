/*
 * Immutable holder for the logged-in user's session and operator data, set once through the
 * constructor and read through getters. Gson maps the five annotated fields by the JSON keys
 * shown.
 */
package net.valvoro.parking.pos.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Data class that captures user information for logged in users
 */
@Keep
public class LoggedInUser {

    @SerializedName("token")
    public final String token;
    /**
     * The JSON key "uid" fills userId, so the key and the field name differ.
     */
    @SerializedName("uid")
    public final String userId;
    @SerializedName("pushAlias")
    public final String pushAlias;
    @SerializedName("operatorId")
    public final String operatorId;
    @SerializedName("operatorName")
    public final String operatorName;
    public final String areaId;
    public final String workType;
    public final String operatorAreaId;

    /**
     * Arguments follow field order. All are strings, so swapped arguments still compile without
     * error.
     */
    public LoggedInUser(String token, String userId, String pushAlias, String operatorId, String operatorName, String areaId, String workType, String operatorAreaId) {
        this.token = token;
        this.userId = userId;
        this.pushAlias = pushAlias;
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.areaId = areaId;
        this.workType = workType;
        this.operatorAreaId = operatorAreaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getOperatorAreaId() {
        return operatorAreaId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPushAlias() {
        return pushAlias;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkType() {
        return workType;
    }
}
