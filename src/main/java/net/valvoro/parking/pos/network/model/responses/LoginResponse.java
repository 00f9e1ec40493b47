/*
 * Describes the login reply as abstract accessors, each bound to a JSON key by @SerializedName,
 * while @GenerateTypeAdapter requests a generated Gson adapter for the class.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class LoginResponse {

    @SerializedName("areaId")
    public abstract String areaId();

    @SerializedName("defaultPrefix")
    public abstract String defaultPrefix();

    /**
     * The key, not the method name, binds each value: operatorAreaId, pushAlias, uploadRate and
     * userId read differently named keys, so only editing an annotation changes the wire format.
     */
    @SerializedName("posUserAreaId")
    public abstract String operatorAreaId();

    @SerializedName("operatorId")
    public abstract String operatorId();

    @SerializedName("operatorName")
    public abstract String operatorName();

    @SerializedName("workType")
    public abstract String workType();

    @SerializedName("aliyunAlias")
    public abstract String pushAlias();

    @SerializedName("coordinateUploadRate")
    public abstract int uploadRate();

    @SerializedName("token")
    public abstract String token();

    @SerializedName("id")
    public abstract String userId();
}
