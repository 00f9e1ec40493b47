/*
 * Starts card, scan and undo transactions by passing an app name, a transaction id and JSON
 * parameters to AppHelper.callTrans. parseResult then turns the returned activity result into a
 * PayItem. For request code 1000 it reads the filtered result map and reports undo transactions as
 * an ExemptItem. It then checks both the outer result code and the inner resCode, and hands a
 * successful payload to the scan or bank-card parser, which builds a PayRecord in cents.
 */
package g.a.a.a.g0.pos;

import android.app.Activity;
import android.content.Intent;

import com.dorsaza.AppHelper;

import app.util2.LogUtil;
import app.util2.TimeUtil;
import app.parking.data.ActivityResults;
import app.parking.data.EmptyPayItem;
import app.parking.data.ExemptItem;
import app.parking.data.PayItem;
import app.parking.data.PayOutcome;
import app.parking.data.PayRecord;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class PosTransactions {

  /**
   * Holds the string "0". The host's result codes are compared against it as strings.
   */
  public static final String resultOk = String.valueOf(0);

  public static void startBankCardPayment(Activity activity, int amountInCent) {
    Map<String, Object> params = new HashMap<>();
    // Cents become a two-decimal string: 1999 gives "19.99". Locale.ROOT keeps the dot as the
    // decimal separator whatever the device locale.
    params.put("amt", String.format(Locale.ROOT, "%.2f", amountInCent / 100d));
    params.put("isNeedPrintReceipt", true);
    AppHelper.callTrans(activity,
        "银行卡收款",
        "消费",
        new JSONObject(params));
  }

  public static void startScanPay(Activity activity, int amountInCent) {
    Map<String, Object> params = new HashMap<>();
    params.put("amt", String.format(Locale.ROOT, "%.2f", amountInCent / 100d));
    params.put("isNeedPrintReceipt", true);
    AppHelper.callTrans(activity,
        "POS 通",
        "扫一扫",
        new JSONObject(params));
  }

  /**
   * parseResult recognises the result of this call by the same app name and transaction id, and
   * reports it as an ExemptItem.
   */
  public static void cancelTrans(Activity activity, String orgTraceNo) {
    Map<String, Object> params = new HashMap<>();
    params.put("orgTraceNo", orgTraceNo);
    AppHelper.callTrans(activity,
        "公共资源",
        "撤销",
        new JSONObject(params));
  }

  public static PayRecord parseScanResult(JSONObject transResponse) throws Exception {
    LogUtil.logParkingDebug("scan result: " + transResponse.toString());
    String traceNo = transResponse.getString("traceNo");
    // memInfo holds a JSON object encoded as a string, so it is parsed here and again for
    // channelName. A missing key throws, and parseResult turns that into an outcome with a null
    // message.
    String transNo = new JSONObject(transResponse.getString("memInfo")).getString("transNo");
    // The amount is scaled back to cents, rounded: amt 19.99 gives 1999.
    int amountInCent = (int) Math.round(transResponse.getDouble("amt") * 100);
    String channelName = new JSONObject(transResponse.getString("memInfo")).getString("channelName");
    final String payType;
    // The pay type is chosen by substring match on channelName: one name gives "1", two others
    // give "2", and anything else gets a fixed fallback label.
    if (channelName.contains("微信")) {
      payType = "1";
    } else if (channelName.contains("支付宝")
        || channelName.contains("花呗")) {
      payType = "2";
    } else {
      payType = "未知";
    }
    // Slashes in the date become hyphens, and the time follows after a space, before TimeUtil
    // parses the result.
    String datetime = String.format("%s %s",
        transResponse.getString("date").replace('/', '-'),
        transResponse.getString("time"));
    return new PayRecord(traceNo, transNo, amountInCent, payType, TimeUtil.parseDateTime(datetime));
  }

  public static PayItem parseResult(int requestCode, Intent data) {
    if (requestCode == 1000) {
      Map<String, String> transResult = AppHelper.filterTransResult(data);
      String appName = transResult.get("appName");
      String transId = transResult.get("transId");
      String resultCode = transResult.get("resultCode");
      if ("公共资源".equals(appName) && "撤销".equals(transId)) {
          if (resultOk.equalsIgnoreCase(resultCode)) {
            return new ExemptItem(true);
          }
          return new ExemptItem(false);
      }
      String resultMsg = transResult.get("resultMsg");
      // transData is parsed only when the outer code is "0". An inner resCode other than "00"
      // still ends as a message outcome carrying resDesc, which optString returns as empty instead
      // of throwing when it is absent.
      if (resultOk.equals(resultCode)) {
        try {
          String transData = transResult.get("transData");
          JSONObject transResponse = new JSONObject(Objects.requireNonNull(transData));
          if (!"00".equals(transResponse.getString("resCode"))) {
            String resDesc = transResponse.optString("resDesc");
            return PayOutcome.fromMessage(resDesc);
          }

          PayRecord payRecord;
          // The app name and transaction id are matched, ignoring case, against the same pairs the
          // start methods send.
          if ("POS 通".equalsIgnoreCase(appName)
              && "扫一扫".equalsIgnoreCase(transId)) {
            payRecord = parseScanResult(transResponse);
          } else if ("银行卡收款".equalsIgnoreCase(appName)
              && "消费".equalsIgnoreCase(transId)) {
            payRecord = parseBankCardResult(transResponse);
          } else {
            return PayOutcome.fromMessage("未知支付方式");
          }
          return PayOutcome.fromRecord(payRecord);
        } catch (Exception ignored) {
          return PayOutcome.fromMessage(null);
        }
      } else {
        return PayOutcome.fromMessage(resultMsg);
      }
    } else if (requestCode == 1001) {
      // This branch reads resultCode directly from the intent extras, without filterTransResult.
      String resultCode = data.getStringExtra("resultCode");
      if (resultOk.equals(resultCode)) {
        return ActivityResults.success();
      }
      return ActivityResults.failure();
    } else {
      // Any other code, 1002 included, yields an EmptyPayItem.
      return new EmptyPayItem();
    }
  }

  public static PayRecord parseBankCardResult(JSONObject transResponse) throws Exception {
    String batchNo = transResponse.getString("batchNo");
    String traceNo = transResponse.getString("traceNo");
    String refNo = transResponse.getString("refNo");
    // The transaction number joins three fields: batch 001, trace 045 and ref 789 give
    // "001-045-789". The pay type is fixed to "U".
    String transNo = String.format("%s-%s-%s", batchNo, traceNo, refNo);
    int amountInCent = (int) Math.round(transResponse.getDouble("amt") * 100);
    String datetime = String.format("%s %s",
        transResponse.getString("date").replace('/', '-'),
        transResponse.getString("time"));
    return new PayRecord(traceNo, transNo, amountInCent, "U", TimeUtil.parseDateTime(datetime));
  }

  public static boolean isKnownRequestCode(int requestCode) {
    return requestCode == 1000
        || requestCode == 1002
        || requestCode == 1001;
  }

}
