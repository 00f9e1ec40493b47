/*
 * Immutable snapshot of one parking order as carried in a response, covering times, amounts,
 * status flags, plate and street data, prepayment, verification and arrears details. Every
 * property uses a boxed Integer, Boolean, String or List type, so any of them can hold null. The
 * key named in @SerializedName, not the accessor name, is what must match the payload.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

@AutoValue
@GenerateTypeAdapter
public abstract class OrderDetailsResponse {

  /**
   * 订单状态
   */
  @SerializedName("status")
  public abstract String status();

  /**
   * 入场时间
   */
  @SerializedName("startTime")
  public abstract String startTime();

  /**
   * 出场时间
   */
  @SerializedName("endTime")
  public abstract String endTime();

  /**
   * 入场时长（停车时长）
   */
  @SerializedName("duration")
  public abstract Integer duration();

  /**
   * 订单总金额
   */
  @SerializedName("totalAmount")
  public abstract Integer totalAmount();

  /**
   * 退款金额
   */
  @SerializedName("refundAmount")
  public abstract Integer refundAmount();

  /**
   * 是否绑定车牌
   */
  @SerializedName("hasPlateBind")
  public abstract Boolean hasPlateBind();

  /**
   * 号牌号码，加密信息
   */
  @SerializedName("plateNumber")
  public abstract String encryptedPlateNumber();

  /**
   * 号牌颜色
   */
  @SerializedName("plateColor")
  public abstract String plateColor();

  /**
   * 是否为新用户
   */
  @SerializedName("newPlate")
  public abstract Boolean isNewUser();

  /**
   * 是否是会员订单
   */
  @SerializedName("hasRegisterUser")
  public abstract Boolean isVip();

  /**
   * 是否有会员产品有效
   */
  @SerializedName("hasVip")
  public abstract Boolean hasVip();

  /**
   * 泊位
   */
  @SerializedName("parkPlaceList")
  public abstract List<String> parkPlaceList();

  /**
   * 订单编号
   */
  @SerializedName("orderNumber")
  public abstract String orderNumber();

  /**
   * 停车场编号
   */
  @SerializedName("parkingNumber")
  public abstract String parkingNumber();

  /**
   * 是否支付
   */
  @SerializedName("hasPayment")
  public abstract Boolean hasPayment();

  /**
   * 支付截止时间
   */
  @SerializedName("forbidTimeStr")
  public abstract String forbidTimeStr();

  /**
   * 优惠券抵扣金额
   */
  @SerializedName("couponPrice")
  public abstract Integer couponPrice();

  /**
   * Declared as Integer rather than int, so callers that unbox it must handle null. Its key and
   * accessor share the name "money", unlike paidAmount, which reads "paidPrice".
   */
  @SerializedName("money")
  public abstract Integer money();

  /**
   * 实收金额
   */
  @SerializedName("paidPrice")
  public abstract Integer paidAmount();

  /**
   * 设备类型
   */
  @SerializedName("deviceType")
  public abstract String deviceType();

  /**
   * 临停街道
   */
  @SerializedName("parkingStreet")
  public abstract String parkingStreet();

  /**
   * 临停街道id
   */
  @SerializedName("streetId")
  public abstract String parkingStreetId();

  /**
   * 街道类型
   */
  @SerializedName("streetType")
  public abstract String streetType();

  /**
   * 是否可以修改泊位
   */
  @SerializedName("canChangeParkPlace")
  public abstract Boolean canChangeParkPlace();

  /**
   * 是否能免单
   */
  @SerializedName("canFreeOrder")
  public abstract Boolean canFreeOrder();

  /**
   * A Boolean rather than a boolean, so a plain if (beforePaid()) throws NullPointerException when
   * the value is null. Boolean.TRUE.equals(beforePaid()) avoids that.
   */
  @SerializedName("beforePaid")
  public abstract Boolean beforePaid();

  /**
   * 预付金额
   */
  @SerializedName("prepaidAmount")
  public abstract Integer prepaidAmount();

  /**
   * 预付方式
   */
  @SerializedName("prepaidMethod")
  public abstract String prepaidMethod();

  /**
   * 核验标识
   */
  @SerializedName("verifyFlag")
  public abstract String verifyFlag();

  /**
   * 核验时间
   */
  @SerializedName("verifyTime")
  public abstract String verifyTime();

  /**
   * 待收
   */
  @SerializedName("arrearsMoney")
  public abstract Integer arrearsMoney();

  /**
   * 欠费笔数
   */
  @SerializedName("arrearsCount")
  public abstract Integer arrearsCount();

  /**
   * 欠费订单id
   */
  @SerializedName("arrearsIds")
  public abstract String arrearsIds();

  /**
   * 欠费补录金额
   */
  @SerializedName("laterPaidAmount")
  public abstract Integer laterPaidAmount();

  /**
   * 支付时间
   */
  @SerializedName("payTime")
  public abstract String payTime();

  /**
   * 组合计费id
   */
  @SerializedName("combineId")
  public abstract String combineId();

  /**
   * 免单理由
   */
  @SerializedName("reasonForWaiver")
  public abstract String reasonForWaiver();
  
  /**
   * 是否组合计费
   */
  @SerializedName("isCombineBilling")
  public abstract Boolean isCombineBilling();
}
