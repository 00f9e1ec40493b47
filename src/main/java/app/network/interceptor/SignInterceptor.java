/*
 * OkHttp interceptor that adds time and sign headers to each request. It gathers parameters from
 * the URL query, from a form body, or from multipart parts marked as text into one map sorted by
 * name. It joins them as name=value pairs with & and passes the URL path, that string and the
 * current time in milliseconds to SecurityUtils.signTriple. The same time value is used for the
 * signature and the time header, so the two match.
 */
package app.network.interceptor;

import android.net.Uri;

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

public class SignInterceptor implements Interceptor {
    public static final Charset charset = Charset.forName("UTF-8");
    public final SecurityUtils securityUtils;

    public SignInterceptor(SecurityUtils securityUtils) {
        this.securityUtils = securityUtils;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlString = request.url().toString();
        RequestBody body = request.body();
        // Drops anything after the last '#' so that a fragment is not part of the parsed URL or
        // its path.
        int idx = urlString.lastIndexOf("#");
        if (idx > 0) {
            urlString = urlString.substring(0, idx);
        }
        String time = String.valueOf(System.currentTimeMillis());
        StringBuilder paramsBuilder = new StringBuilder();
        java.net.URL url = new java.net.URL(urlString);
        Uri uri = Uri.parse(urlString);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // The TreeMap keeps keys sorted, which fixes the order of the signed string. A form field
        // with the same name as a query parameter overwrites it.
        Map<String, String> paramsMap = new java.util.TreeMap<>();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String next : queryParameterNames) {
                paramsMap.put(next, uri.getQueryParameter(next));
            }
        }
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                paramsMap.put(formBody.name(i), formBody.value(i));
            }
        } else if (body instanceof MultipartBody) {
            List<MultipartBody.Part> parts = ((MultipartBody) body).parts();
            for (MultipartBody.Part part : parts) {
                Headers headers = part.headers();

                String encoding = null;

                if (headers != null) {
                    encoding = headers.get("Content-Transfer-Encoding");

                }

                String disposition = null;

                if (headers != null) {
                    disposition = headers.get("Content-Disposition");
                }


                // Only parts whose Content-Transfer-Encoding header is exactly "text" and that
                // also have a Content-Disposition are read into memory as UTF-8 and signed. Parts
                // without these headers are left out.
                if ("text".equals(encoding) && disposition != null) {

                    okio.Buffer buffer = new okio.Buffer();
                    part.body().writeTo(buffer);
                    String charsetValue = buffer.readString(charset);

                    buffer.close();


                    // The name is the text between the first and last double quote, so form-data;
                    // name="plate" gives plate.
                    int start = disposition.indexOf("\"");
                    int end = disposition.lastIndexOf("\"");
                    String name = disposition.substring(start + 1, end);
                    paramsMap.put(name, charsetValue);

                }

            }
        }
        // For example, query ?b=2 with form a=1 joins to a=1&b=2. With no parameters at all, the
        // string is empty.
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        int size = keys.size();
        for (int j = 0; j < size; j++) {
            String key = keys.get(j);
            String value = paramsMap.get(key);
            paramsBuilder.append(key);
            paramsBuilder.append("=");
            paramsBuilder.append(value);
            if (j < size - 1) {
                paramsBuilder.append("&");
            }
        }
        String params = paramsBuilder.toString();
        String path = url.getPath();
        String sign = this.securityUtils.signTriple(path, params, time);
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("time", time);
        requestBuilder.addHeader("sign", sign);
        return chain.proceed(requestBuilder.build());
    }
}
