/*
 * Holds a user profile as five strings; the JSON key account maps to jobNumber(), and
 * isWechatLinked arrives as a string, not a boolean.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

@GenerateTypeAdapter
public abstract class UserProfileResponse {
  @SerializedName("name")
  public abstract String name();
  @SerializedName("phone")
  public abstract String phone();
  @SerializedName("account")
  public abstract String jobNumber();
  @SerializedName("isWechatLinked")
  public abstract String isWechatLinked();
  @SerializedName("invitationCode")
  public abstract String invitationCode();
}
