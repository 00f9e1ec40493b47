/*
 * Stand-in for the parking terminal's backend server (the app's Retrofit APIs under
 * app/network/api, on the addresses that app.network.BackendAddress points at this machine).
 * Plain JDK HTTP server: each endpoint is a small handler over the in-memory Store, answering in
 * the envelope that ApiResponse / ApiResponseWithoutPayload parse.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BackendServer {

    /** One endpoint: returns the envelope's data (null for none, a Page for a page, Raw as is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with a non-zero code, e.g. 13009 when the on-duty info is no longer valid. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A list with the id of the next page, sent as the envelope's nextId. */
    public static class Page {
        public final List<?> list;
        public final String nextId;

        public Page(List<?> list, String nextId) {
            this.list = list;
            this.nextId = nextId;
        }
    }

    /** Data with more envelope fields beside it (e.g. a list's display config). */
    public static class Envelope {
        public final Object data;
        public final Map<String, Object> fields;

        public Envelope(Object data, Map<String, Object> fields) {
            this.data = data;
            this.fields = fields;
        }
    }

    /** A body sent without the envelope (WeChat's own JSON, files). */
    public static class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: its endpoint path (e.g. v1/auth/login), fields, uploaded files and user. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final Map<String, Object> user;
        public final Store store;

        public Call(String path, Map<String, String> params, Map<String, byte[]> files, Map<String, Object> user, Store store) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.user = user;
            this.store = store;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Requests that TokenSignInterceptor sends before the on-duty info is known. */
    public static final Set<String> NO_DUTY_CHECK = new HashSet<>(Arrays.asList(
            "v1/user/modifyDeviceid", "v1/user/shiftDetail", "v1/user/logout"));

    public final Store store;
    public final Map<String, Handler> handlers = new HashMap<>();
    /** Endpoints answered before sign-in (signed without a token). */
    public final Set<String> open = new HashSet<>();
    /** Endpoints that are not signed at all (WeChat, files). */
    public final Set<String> unsigned = new HashSet<>();
    /** Every request as the server saw it: path and headers, newest last. */
    public final List<Map<String, String>> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    public HttpServer server;
    /** Requests being answered now. */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    public BackendServer(Store store) {
        this.store = store;
        CoreHandlers.register(this);
        StartHandlers.register(this);
        AccountPayHandlers.register(this);
        OrderPayHandlers.register(this);
        WorkMenuHandlers.register(this);
        StaffTaskHandlers.register(this);
        InspectionHandlers.register(this);
        OrderActionHandlers.register(this);
        SpaceOrderHandlers.register(this);
        WechatHandlers.register(this);
    }

    /** An endpoint for a signed-in user. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void onOpen(String path, Handler handler) {
        handlers.put(path, handler);
        open.add(path);
    }

    public void onUnsigned(String path, Handler handler) {
        handlers.put(path, handler);
        unsigned.add(path);
    }

    /** Starts on the port (0: a free one) of this machine; returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            busy.decrementAndGet();
        }
    }

    public void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^api/", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Map<String, String> signed = new TreeMap<>();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readParams(exchange, signed, params, files);
            Map<String, String> seen = new HashMap<>();
            seen.put("path", path);
            for (String name : new String[]{"time", "sign", "ut", "detailId", "operatorId"}) {
                String value = exchange.getRequestHeaders().getFirst(name);
                if (value != null) seen.put(name, value);
            }
            log.add(seen);
            Handler handler = handlers.get(path);
            if (handler == null) throw new ApiError("404", "未知接口: " + path);
            Map<String, Object> user = null;
            if (!unsigned.contains(path)) {
                String token = seen.get("ut");
                StringBuilder joined = new StringBuilder();
                for (Map.Entry<String, String> e : signed.entrySet()) {
                    if (joined.length() > 0) joined.append('&');
                    joined.append(e.getKey()).append('=').append(e.getValue());
                }
                String urlPath = exchange.getRequestURI().getPath();
                String expected = store.md5((token == null ? "" : token) + urlPath + joined + store.secret + seen.get("time"));
                if (!expected.equals(seen.get("sign"))) throw new ApiError("10001", "签名错误");
                if (!open.contains(path)) {
                    user = store.sessionUser(token);
                    // A session whose user the store has since removed, disabled or marked resigned.
                    if (user == null) throw store.sessions.containsKey(token) ? new ApiError("18021", "用户不存在") : new ApiError("13004", "登录失效");
                    if (Boolean.TRUE.equals(user.get("disabled"))) throw new ApiError("18022", "账号已禁用");
                    if (Boolean.TRUE.equals(user.get("resigned"))) throw new ApiError("16", "账号已离职");
                    Map<String, Object> shift = store.shift(user);
                    if (!NO_DUTY_CHECK.contains(path) && (shift == null || !String.valueOf(shift.get("id")).equals(seen.get("detailId")))) {
                        throw new ApiError("13009", "排班失效");
                    }
                }
            }
            Object result = handler.handle(new Call(path, params, files, user, store));
            if (result instanceof Raw) {
                send(exchange, ((Raw) result).contentType, ((Raw) result).body);
                return;
            }
            envelope.put("code", "0");
            envelope.put("msg", "成功");
            if (result instanceof Page) {
                envelope.put("data", ((Page) result).list);
                envelope.put("nextId", ((Page) result).nextId);
            } else if (result instanceof Envelope) {
                envelope.putAll(((Envelope) result).fields);
                envelope.put("data", ((Envelope) result).data);
            } else if (result != null) {
                envelope.put("data", result);
            }
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        } catch (Exception e) {
            envelope.put("code", "500");
            envelope.put("msg", String.valueOf(e));
        }
        envelope.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        send(exchange, "application/json; charset=utf-8", Store.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    public void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Query and body fields go to params; signed gets those the app's interceptors sign (for a
     * multipart body: with a token every part not named file..., without one the "text" parts).
     */
    public void readParams(HttpExchange exchange, Map<String, String> signed, Map<String, String> params,
                           Map<String, byte[]> files) throws IOException {
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean token = exchange.getRequestHeaders().getFirst("ut") != null;
        signed.putAll(params);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
            signed.putAll(params);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    String value = new String(bytes, StandardCharsets.UTF_8);
                    params.put(name.group(1), value);
                    if (token ? !name.group(1).startsWith("file") : headers.contains("Content-Transfer-Encoding: text")) {
                        signed.put(name.group(1), value);
                    }
                }
            }
        }
    }

    public static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Starts the stand-in: [port (default 8080)] [data dir (default stubs/backend/data)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer server = new BackendServer(Store.load(data));
        System.out.println("backend stand-in on " + server.start(port));
    }
}
