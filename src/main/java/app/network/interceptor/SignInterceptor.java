package app.network.interceptor;

import android.net.Uri;

import h.b0;
import h.d0;
import h.h0;
import h.i0;
import h.j0;
import h.x;
import h.z;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvoro.parking.pos.utils.SecurityUtils;

public class SignInterceptor implements b0 {
    public static final Charset charset = Charset.forName("UTF-8");
    public final SecurityUtils securityUtils;

    public SignInterceptor(SecurityUtils securityUtils) {
        this.securityUtils = securityUtils;
    }

    @Override
    public j0 a(a_2 chain) throws IOException {
        h0 request = chain.request();
        String uuur = request.g().toString();
        i0 body = request.a();
        // Drops everything after the last '#'. A '#' at index 0 is kept, because idx must be above
        // 0.
        int idx = uuur.lastIndexOf("#");
        if (idx > 0) {
            uuur = uuur.substring(0, idx);
        }
        // The same millisecond value goes into the signature and the time header, so both must
        // come from this one variable.
        String time = String.valueOf(System.currentTimeMillis());
        StringBuilder paramsBuilder = new StringBuilder();
        java.net.URL url = new java.net.URL(uuur);
        Uri uri = Uri.parse(uuur);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // The TreeMap sorts keys, so parameter order does not change the signature. A form field
        // with the same name as a query field overwrites it. A repeated query name keeps only the
        // value that getQueryParameter returns.
        Map<String, String> paramsMap = new java.util.TreeMap<>();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String next : queryParameterNames) {
                paramsMap.put(next, uri.getQueryParameter(next));
            }
        }
        if (body instanceof x) {
            x x = (x) body;
            int size = x.c();
            for (int i = 0; i < size; i++) {
                paramsMap.put(x.c(i), x.d(i));
            }
        } else if (body instanceof d0) {
            List<d0.b_2> parts = ((d0) body).c();
            for (d0.b_2 part : parts) {
                z headers = part.b();

                String key = null;

                if (headers != null) {
                    key = headers.a("Content-Transfer-Encoding");

                }

                String value = null;

                if (headers != null) {
                    value = headers.a("Content-Disposition");
                }


                // Only parts whose Content-Transfer-Encoding is exactly "text" and that have a
                // Content-Disposition are signed; all other parts are skipped.
                if ("text".equals(key) && value != null) {

                    i.c_2 buffer = new i.c_2();
                    part.a().a(buffer);
                    String charsetValue = buffer.a(charset);

                    buffer.close();


                    int start = value.indexOf("\"");
                    int end = value.lastIndexOf("\"");
                    // Takes the text between the first and the last quote. With no quote at all
                    // both indexes are -1, and substring throws.
                    String keys = value.substring(start + 1, end);
                    paramsMap.put(keys, charsetValue);

                }

            }
        }
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        int size = keys.size();
        // Joined without URL encoding: {b=2, a=1} gives "a=1&b=2". A null value is written as
        // "null".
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
        // Only the URL path is signed, without host or query.
        String sign = this.securityUtils.signTriple(path, params, time);
        h0.a_2 requestBuilder = request.f();
        requestBuilder.a("time", time);
        requestBuilder.a("sign", sign);
        return chain.a(requestBuilder.a());
    }
}
