/*
 * Stand-in for the terminal's payment app (a separate vendor app on the device, not available
 * here). It shows the transaction it was asked for; the attendant confirms or cancels it. A
 * confirmed sale is answered with the amount and type it was sent and a new trace number; a void
 * succeeds only for a trace number this app issued and has not voided yet.
 */
package com.dorsaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every request ends in finishWith, which always sets RESULT_OK and carries success or failure
 * only in resultCode "0" or "-1". Print and cash-box requests finish at once and touch no
 * hardware: print succeeds only when the path names an existing regular file, and the cash box is
 * always reported open. Sales and the trace counter are static, so they last only while the
 * process lives; after a restart trace numbers begin again at 000001 and no earlier sale can be
 * voided.
 */
public class PayAppActivity extends Activity {
    public static final String MODE = "mode";
    public static final String MODE_TRANS = "trans";
    public static final String MODE_PRINT = "print";
    public static final String MODE_CASH_BOX = "cashBox";

    /**
     * Sales done so far, by trace number, with their amounts; a void removes its sale.
     */
    public static final Map<String, String> sales = new HashMap<>();
    public static int lastTraceNo;

    public String appName;
    public String transId;
    public JSONObject request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra(MODE);
        if (MODE_PRINT.equals(mode)) {
            String path = getIntent().getStringExtra("filePath");
            boolean printable = path != null && new File(path).isFile();
            finishWith(printable ? "0" : "-1", printable ? "打印完成" : "文件不存在", null);
            return;
        }
        if (MODE_CASH_BOX.equals(mode)) {
            finishWith("0", "钱箱已打开", null);
            return;
        }
        appName = getIntent().getStringExtra("appName");
        transId = getIntent().getStringExtra("transId");
        try {
            request = new JSONObject(getIntent().getStringExtra("transData"));
        } catch (JSONException | NullPointerException e) {
            request = new JSONObject();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(String.format("%s - %s\n%s", appName, transId,
                request.has("amt") ? "金额 " + request.optString("amt") : "原交易 " + request.optString("orgTraceNo")));
        title.setTextSize(20);
        root.addView(title);
        if ("扫一扫".equals(transId)) {
            root.addView(button("微信支付", v -> confirm("微信支付")));
            root.addView(button("支付宝", v -> confirm("支付宝")));
        } else {
            root.addView(button("确认", v -> confirm(null)));
        }
        root.addView(button("取消", v -> cancel()));
        setContentView(root);
    }

    public final Button button(String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    public final void cancel() {
        finishWith("-1", "交易已取消", null);
    }

    /**
     * Completes the transaction; channel names the wallet a scanned code belongs to.
     */
    public final void confirm(String channel) {
        try {
            Date now = new Date();
            JSONObject reply = new JSONObject();
            if ("撤销".equals(transId)) {
                String orgTraceNo = request.optString("orgTraceNo");
                if (sales.remove(orgTraceNo) == null) {
                    finishWith("-1", "原交易不存在或已撤销", null);
                    return;
                }
                reply.put("orgTraceNo", orgTraceNo);
            } else {
                String amount = request.optString("amt");
                String traceNo = String.format(Locale.US, "%06d", ++lastTraceNo);
                sales.put(traceNo, amount);
                reply.put("amt", amount);
                reply.put("traceNo", traceNo);
                reply.put("batchNo", "000001");
                reply.put("refNo", new SimpleDateFormat("HHmmss", Locale.US).format(now) + traceNo);
                if (channel != null) {
                    JSONObject memInfo = new JSONObject();
                    memInfo.put("transNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now) + traceNo);
                    memInfo.put("channelName", channel);
                    reply.put("memInfo", memInfo.toString());
                }
            }
            reply.put("resCode", "00");
            reply.put("resDesc", "交易成功");
            reply.put("date", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(now));
            reply.put("time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
            finishWith("0", "交易成功", reply.toString());
        } catch (JSONException e) {
            finishWith("-1", e.getMessage(), null);
        }
    }

    public final void finishWith(String resultCode, String resultMsg, String transData) {
        Intent data = new Intent();
        data.putExtra("appName", appName);
        data.putExtra("transId", transId);
        data.putExtra("resultCode", resultCode);
        data.putExtra("resultMsg", resultMsg);
        data.putExtra("transData", transData);
        setResult(RESULT_OK, data);
        finish();
    }
}
