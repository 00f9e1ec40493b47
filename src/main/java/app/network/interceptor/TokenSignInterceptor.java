package app.network.interceptor;

import android.net.Uri;

import app.util2.AppFlags;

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

/**
 * Signs like SignInterceptor, but adds userToken as the first input. The ut, detailId and
 * operatorId headers are not part of the signature.
 */
public class TokenSignInterceptor implements b0 {
    public static final Charset charset = Charset.forName("UTF-8");

    public final String userToken;
    public final SecurityUtils securityUtils;

    public TokenSignInterceptor(String userToken, SecurityUtils securityUtils) {
        this.userToken = userToken;
        this.securityUtils = securityUtils;
    }

    @Override
    public j0 a(a_2 chain) throws IOException {
        h0 oldRequest = chain.request();

        String preUrl = oldRequest.g().toString();
        i0 oldRequestBody =  oldRequest.a();
        int poundIndex = preUrl.lastIndexOf("#");
        if (poundIndex > 0) {
            preUrl = preUrl.substring(0, poundIndex);
        }

        String time = String.valueOf(System.currentTimeMillis());
        StringBuilder stringBuilder = new StringBuilder();
        java.net.URL url = new java.net.URL(preUrl);
        Uri uri = Uri.parse(preUrl);
        Set<String> queryParamterNames = uri.getQueryParameterNames();
        Map<String, String> pareMap = new java.util.TreeMap<String, String>();
        if(queryParamterNames != null && !queryParamterNames.isEmpty()) {
            for(String str : queryParamterNames) {
                pareMap.put(str, uri.getQueryParameter(str));
            }
        }

        if (oldRequestBody instanceof x) {

            x FormBody = (x)oldRequestBody;
            int paramSize = FormBody.c();
            for(int i = 0; i < paramSize; ++i) {
                pareMap.put(FormBody.c(i), FormBody.d(i));
            }

        } else if (oldRequestBody instanceof d0) {


            List<d0.b_2> parts = ((d0) oldRequestBody).c();

            for (d0.b_2 part : parts) {

                z mz = part.b();

                String val=null ;

                if (mz!=null){
                    val= mz.a("Content-Disposition");
                }

                // Unlike SignInterceptor, there is no Content-Transfer-Encoding check: every named
                // part that is not skipped below has its body read and signed.
                if (val == null) {
                    continue;
                }
                int start = val.indexOf("\"");
                int end = val.lastIndexOf("\"");
                // With no quote in the header, both indexes are -1 and substring throws.
                String key = val.substring(start + 1, end);
                // File parts are left out of the signature
                if (key.startsWith("file")){
                    continue;
                }
                i.c_2 buffer = new i.c_2();
                part.a().a(buffer);
                String charsetValue = buffer.a(charset);

                buffer.close();
                pareMap.put(key,charsetValue);
            }
        }

        List<String> keys = new ArrayList<>(pareMap.keySet());
        int size = keys.size();

        for(int i = 0; i < size; ++i) {
            String key = (String)keys.get(i);
            String value = (String)pareMap.get(key);
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
            if (i < size - 1) {
                stringBuilder.append("&");
            }
        }

        String paramString = stringBuilder.toString();

        String path = url.getPath();
        // userToken is fixed at construction, so a changed token needs a new interceptor.
        String sign = this.securityUtils.signQuad(this.userToken, path, paramString, time);

        h0.a_2 requestBuilder = oldRequest.f();
        requestBuilder.a("ut", this.userToken);
        // Uses the full URL, including query and fragment, not the trimmed preUrl.
        requestBuilder.a("detailId", resolveDetailId(oldRequest.g().toString()));
        requestBuilder.a("time", time);
        requestBuilder.a("sign", sign);
        // The same literal is sent on every request.
        requestBuilder.a("operatorId","1301");
        return chain.a(requestBuilder.a());
    }

    /**
     * When AppFlags.lastImagePath is set it wins for every URL. Otherwise the three user paths get
     * "" and all others get "-1". The match is by substring on the whole URL.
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
