package app.parking.data;

import com.google.gson.annotations.SerializedName;

/**
 * ID类型项数据实体类
 * 用于JSON序列化/反序列化
 */
public class IdTypeItem {
    @SerializedName("id")  // 用于Gson库的序列化映射
    public String id;      // ID

    @SerializedName("type")  // 用于Gson库的序列化映射
    public String type;    // 类型
}
