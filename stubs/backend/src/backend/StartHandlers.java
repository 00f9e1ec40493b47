package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The home screen's push settings and the attendant's position track.
 */
public class StartHandlers {

    public static void register(BackendServer server) {
        // Per message type (a push title), whether it is spoken ("语音开关") and shown ("弹窗开关").
        server.on("v1/operatorConfig/getPosMsgConfig", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map<String, Object> row : call.store.table("pushSettings")) {
                Map<String, Object> switches = new LinkedHashMap<>(row);
                data.put(String.valueOf(switches.remove("type")), switches);
            }
            return data;
        });
        server.on("v1/user/insertTrack", call -> {
            Map<String, Object> track = new LinkedHashMap<>(call.params);
            track.put("userId", call.user.get("id"));
            call.store.insert("tracks", track);
            return null;
        });
    }
}
