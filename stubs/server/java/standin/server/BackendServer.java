// Stand-in for the platform backend: the HTTP server, form parsing, routing and file serving.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final String PREFIX = "index.php/interfaces/";
    static final int PER_PAGE = 10;

    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    public interface Rows {
        JSONArray get() throws Exception;
    }

    /** A failed request: its message goes to the app with a non-200 code. */
    public static final class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    /** Home-page notice blocks of index/index (gonggao1, gonggao2, gonggao22, gonggao3), filled by the parts that hold demands. */
    public final Map<String, Rows> notices = new LinkedHashMap<>();
    public final Store store;
    private final HttpServer http;

    // The sections, one per group of the API: each registers its app paths and operator actions in its constructor, called below.
    public final Accounts accounts;
    public final Content content;
    public final Materials materials;
    public final Labour labour;
    public final Equipment equipment;
    public final Rent rent;

    private BackendServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("standin.data", "stubs/server/data.json")));
        accounts = new Accounts(this);
        content = new Content(this);
        materials = new Materials(this);
        labour = new Labour(this);
        equipment = new Equipment(this);
        rent = new Rent(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl() + " (app.server=" + server.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an app path, e.g. "index/login" (served under index.php/interfaces/). */
    public void on(String path, Handler handler) {
        routes.put(PREFIX + path, handler);
    }

    /** Registers a back-office action, served under operator/NAME. */
    public void operator(String name, Handler handler) {
        routes.put("operator/" + name, handler);
    }

    public static JSONObject reply(int code, String message) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    public static JSONObject ok(String message) throws JSONException {
        return reply(200, message);
    }

    public static JSONObject ok(String message, Object data) throws JSONException {
        return reply(200, message).put("data", data);
    }

    /** PAGE{row}: the given page of rows (page ≤ 0 counts as 1). */
    public static JSONObject page(List<JSONObject> rows, int page) throws JSONException {
        int current = Math.max(page, 1);
        JSONArray list = new JSONArray();
        for (int i = (current - 1) * PER_PAGE; i < Math.min(rows.size(), current * PER_PAGE); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("total", rows.size()).put("per_page", PER_PAGE).put("current_page", current)
                .put("last_page", Math.max(1, (rows.size() + PER_PAGE - 1) / PER_PAGE)).put("data", list);
    }

    /** A copy of row with only the given keys, each as text ("" when absent). */
    public static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            o.put(key, row.optString(key));
        }
        return o;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = routes.get(path);
            if (handler == null && "GET".equals(ex.getRequestMethod())) {
                Path file = store.file(path);
                if (file != null) {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    return;
                }
            }
            JSONObject body;
            if (handler == null) {
                body = reply(404, "接口不存在");
            } else {
                try {
                    body = handler.handle(new Req(store, ex));
                } catch (Fail f) {
                    body = reply(400, f.getMessage());
                }
            }
            send(ex, handler == null ? 404 : 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("[server] " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8", "{\"code\":500,\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its query and form fields (multipart or urlencoded) and uploaded files. */
    public static final class Req {
        private final Store store;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> names = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            decode(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                decode(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** A field as text, "" when absent. */
        public String get(String name) {
            return params.getOrDefault(name, "").trim();
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public int num(String name) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int page() {
            return num("page");
        }

        /** Keeps the uploaded file part NAME and returns its relative path, or null when none was sent. */
        public String save(String name) throws IOException {
            byte[] bytes = files.get(name);
            return bytes == null || bytes.length == 0 ? null : store.save(names.get(name), bytes);
        }

        /** The posted user (user_id, or uid), or a failure when it is empty or unknown. */
        public JSONObject user() {
            String id = has("user_id") ? get("user_id") : get("uid");
            JSONObject user = store.user(id);
            if (user == null) {
                throw new Fail(id.isEmpty() ? "请先登录" : "用户不存在");
            }
            return user;
        }

        private void decode(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, mark, 0);
            while (pos >= 0) {
                int start = pos + mark.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, mark, start);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2;
                byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        files.put(name, value);
                        names.put(name, filename);
                    } else {
                        params.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

}
