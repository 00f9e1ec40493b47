package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.Raw;

/**
 * Stand-in for WeChat's OAuth endpoints (api.weixin.qq.com, answered unwrapped, as WeChat does):
 * the app's access token and the SDK ticket that its QR sign-in requests are signed with; the code
 * that a QR authorization hands back is exchanged for a token and the WeChat user's ids.
 * Apps are rows of "wechatApps" (appId, secret), codes rows of "wechatCodes" (code, openId, unionId).
 */
public class WechatHandlers {

    public static void register(BackendServer server) {
        // A new token replaces the app's earlier one, as WeChat's does.
        server.onUnsigned("cgi-bin/token", call -> {
            if (!"client_credential".equals(call.param("grant_type"))) return error("40002", "invalid grant_type");
            Map<String, Object> app = call.store.find("wechatApps", "appId", call.param("appid"));
            if (app == null) return error("40013", "invalid appid");
            if (!String.valueOf(app.get("secret")).equals(call.param("secret"))) return error("40125", "invalid appsecret");
            app.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("access_token", app.get("accessToken"));
            data.put("expires_in", 7200);
            return json(data);
        });
        server.onUnsigned("cgi-bin/ticket/getticket", call -> {
            if (call.param("access_token") == null || call.store.find("wechatApps", "accessToken", call.param("access_token")) == null) {
                return error("40001", "invalid credential, access_token is invalid or not latest");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("errcode", 0);
            data.put("errmsg", "ok");
            data.put("ticket", UUID.randomUUID().toString().replace("-", ""));
            data.put("expires_in", 7200);
            return json(data);
        });
        server.onUnsigned("sns/oauth2/access_token", call -> {
            Map<String, Object> row = call.store.find("wechatCodes", "code", call.param("code"));
            if (row == null) return error("40029", "invalid code");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("access_token", "token-" + row.get("code"));
            data.put("expires_in", 7200);
            data.put("openid", row.get("openId"));
            return json(data);
        });
        server.onUnsigned("sns/userinfo", call -> {
            Map<String, Object> row = call.store.find("wechatCodes", "openId", call.param("openid"));
            if (row == null || !("token-" + row.get("code")).equals(call.param("access_token"))) {
                return error("40001", "invalid credential");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openid", row.get("openId"));
            data.put("unionid", row.get("unionId"));
            return json(data);
        });
    }

    public static Raw error(String code, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("errcode", code);
        data.put("errmsg", message);
        return json(data);
    }

    public static Raw json(Map<String, Object> data) {
        return new Raw("application/json; charset=utf-8", Store.GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
    }
}
