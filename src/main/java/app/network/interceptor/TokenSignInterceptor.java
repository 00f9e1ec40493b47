/*
 * OkHttp interceptor that signs each request with a user token fixed at construction, so a
 * different token needs a new instance. Parameters from the URL query, a form body, or named
 * multipart parts are merged into a name-sorted map and joined as name=value pairs with &. The
 * token, the URL path, that string and the current time go to SecurityUtils.signQuad. The request
 * is then sent with headers for the token, a detail id, the time, the sign and a fixed operatorId.
 */
package app.network.interceptor;

import android.net.Uri;

import app.util2.AppFlags;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvoro.parking.pos.utils.SecurityUtils;

public class TokenSignInterceptor implements Interceptor {
    public static final Charset charset = Charset.forName("UTF-8");

    public final String userToken;
    public final SecurityUtils securityUtils;

    public TokenSignInterceptor(String userToken, SecurityUtils securityUtils) {
        this.userToken = userToken;
        this.securityUtils = securityUtils;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        String preUrl = oldRequest.url().toString();
        RequestBody oldRequestBody =   oldRequest.body();
        int poundIndex = preUrl.lastIndexOf("#");
        if (poundIndex > 0) {
            preUrl = preUrl.substring(0, poundIndex);
        }

        String time = String.valueOf(System.currentTimeMillis());
        StringBuilder stringBuilder = new StringBuilder();
        java.net.URL url = new java.net.URL(preUrl);
        Uri uri = Uri.parse(preUrl);
        Set<String> queryParamterNames = uri.getQueryParameterNames();
        // Sorted keys give a stable order for the signed string, and form fields overwrite query
        // parameters of the same name. For example, query ?b=2 with form a=1 yields a=1&b=2.
        Map<String, String> pareMap = new java.util.TreeMap<String, String>();
        if(queryParamterNames != null && !queryParamterNames.isEmpty()) {
            for(String str : queryParamterNames) {
                pareMap.put(str, uri.getQueryParameter(str));
            }
        }

        if (oldRequestBody instanceof FormBody) {

            FormBody formBody = (FormBody)oldRequestBody;
            int paramSize = formBody.size();
            for(int i = 0; i < paramSize; ++i) {
                pareMap.put(formBody.name(i), formBody.value(i));
            }

        } else if (oldRequestBody instanceof MultipartBody) {


            List<MultipartBody.Part> parts = ((MultipartBody) oldRequestBody).parts();

            for (MultipartBody.Part part : parts) {

                Headers headers = part.headers();

                String disposition=null ;

                if (headers!=null){
                    disposition= headers.get("Content-Disposition");
                }

                // There is no Content-Transfer-Encoding check here, so any part with a
                // Content-Disposition is a candidate.
                if (disposition == null) {
                    continue;
                }
                // The key is the text between the first and last double quote. For example,
                // name="file1" gives file1, which is skipped below, while name="plate" is read as
                // UTF-8 and signed.
                int start = disposition.indexOf("\"");
                int end = disposition.lastIndexOf("\"");
                String key = disposition.substring(start + 1, end);
                // File parts are left out of the signature
                if (key.startsWith("file")){
                    continue;
                }
                okio.Buffer buffer = new okio.Buffer();
                part.body().writeTo(buffer);
                String charsetValue = buffer.readString(charset);

                buffer.close();
                pareMap.put(key,charsetValue);
            }
        }

        List<String> keys = new ArrayList<>(pareMap.keySet());
        int size = keys.size();

        for(int i = 0; i < size; ++i) {
            String key = keys.get(i);
            String value = pareMap.get(key);
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
            if (i < size - 1) {
                stringBuilder.append("&");
            }
        }

        String paramString = stringBuilder.toString();

        String path = url.getPath();
        // time is read only once, so the signed value and the time header are always equal.
        String sign = this.securityUtils.signQuad(this.userToken, path, paramString, time);

        Request.Builder requestBuilder = oldRequest.newBuilder();
        requestBuilder.addHeader("ut", this.userToken);
        // This is computed from the full URL string, including any fragment that was stripped
        // above for signing.
        requestBuilder.addHeader("detailId", resolveDetailId(oldRequest.url().toString()));
        requestBuilder.addHeader("time", time);
        requestBuilder.addHeader("sign", sign);
        requestBuilder.addHeader("operatorId", "1301");
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Returns AppFlags.lastImagePath when it is set. Otherwise it returns an empty string for URLs
     * containing user/modifyDeviceid, user/shiftDetail or user/logout, and "-1" for every other
     * URL.
     */
    public final String resolveDetailId(String url) {
        String detailId = AppFlags.lastImagePath;
        if (detailId != null) {
            return detailId;
        }
        if (url.contains("user/modifyDeviceid") || url.contains("user/shiftDetail") || url.contains("user/logout")) {
            return "";
        }
        return "-1";
    }
}
