package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer.Raw;

/**
 * Stand-in for WeChat's OAuth endpoints (api.weixin.qq.com, answered unwrapped, as WeChat does):
 * the code that a QR authorization hands back is exchanged for a token and the WeChat user's ids.
 * Codes are rows of "wechatCodes" (code, openId, unionId).
 */
public class WechatHandlers {

    public static void register(BackendServer server) {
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
