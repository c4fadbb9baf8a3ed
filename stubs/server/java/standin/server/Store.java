// Stand-in for the platform backend: the in-memory store (users, codes, uploads, records) and the reference data file.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Records are JSON objects in named tables ("user", "message", "feedback", ...), with integer ids as text and a
 * create_time. A user holds account, pass, username, type, mold, status, avatar, company_name, up, name and its
 * certification form under "cert". Every remark goes to table "remark" with sid = the rated supplier's user id and
 * remarks = its overall score.
 */
public final class Store {

    /** The reference data file, as loaded. */
    public final JSONObject data;
    private final Path dataDir;
    private final Path dir;
    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploads;

    Store(Path dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
            dataDir = dataFile.toAbsolutePath().getParent();
            dir = Files.createTempDirectory("standin-server");
            JSONArray users = data.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                addUser(new JSONObject(users.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            throw new IOException(dataFile + ": " + e.getMessage(), e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds row to table, giving it the next id (or keeping the one it has) and a create_time. */
    public synchronized JSONObject insert(String table, JSONObject row) throws JSONException {
        int last = ids.getOrDefault(table, 0);
        int id = row.optInt("id") > 0 ? row.optInt("id") : last + 1;
        ids.put(table, Math.max(id, last));
        row.put("id", String.valueOf(id));
        if (!row.has("create_time")) {
            row.put("create_time", now());
        }
        tables.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(String.valueOf(id), row);
        return row;
    }

    public synchronized JSONObject get(String table, String id) {
        Map<String, JSONObject> rows = tables.get(table);
        return rows == null || id == null ? null : rows.get(id);
    }

    public synchronized void remove(String table, String id) {
        tables.getOrDefault(table, new HashMap<>()).remove(id);
    }

    /** The rows of table that match, oldest first. */
    public synchronized List<JSONObject> rows(String table, Predicate<JSONObject> where) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : tables.getOrDefault(table, Map.of()).values()) {
            if (where.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    public JSONObject user(String id) {
        return get("user", id);
    }

    public JSONObject account(String account) {
        List<JSONObject> found = rows("user", u -> u.optString("account").equals(account));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Creates a user with the defaults of a new account, and gives it the platform's standing messages. */
    public synchronized JSONObject addUser(JSONObject user) throws JSONException {
        for (String key : new String[]{"type", "mold", "status", "avatar", "company_name", "up", "name"}) {
            if (!user.has(key)) {
                user.put(key, key.equals("type") || key.equals("status") ? "1" : "");
            }
        }
        if (!user.has("cert")) {
            user.put("cert", new JSONObject());
        }
        insert("user", user);
        JSONArray standing = data.optJSONArray("messages");
        for (int i = 0; standing != null && i < standing.length(); i++) {
            JSONObject m = standing.getJSONObject(i);
            message(user.optString("id"), m.optString("type"), m.optString("title"), m.optString("content"));
        }
        return user;
    }

    /** Posts a message to a user's list (index/notice), unread. */
    public synchronized JSONObject message(String uid, String type, String title, String content) throws JSONException {
        return insert("message", new JSONObject().put("uid", uid).put("type", type).put("title", title)
                .put("content", content).put("read", "0"));
    }

    public int unread(String uid) {
        return rows("message", m -> m.optString("uid").equals(uid) && m.optString("read").equals("0")).size();
    }

    /** A supplier's average remark score with one decimal, or "" when it has none. */
    public String score(String uid) {
        List<JSONObject> remarks = rows("remark", m -> m.optString("sid").equals(uid));
        double sum = 0;
        for (JSONObject m : remarks) {
            sum += m.optDouble("remarks", 0);
        }
        return remarks.isEmpty() ? "" : String.format("%.1f", sum / remarks.size());
    }

    /** "Sends" a new code to a number: writes it to the log and keeps it. */
    public synchronized String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        sent.put(account, code);
        System.out.println("[server] code " + code + " sent to " + account);
        return code;
    }

    public synchronized String lastCode(String account) {
        return sent.get(account);
    }

    public synchronized boolean codeMatches(String account, String code) {
        return !code.isEmpty() && code.equals(codes.get(account));
    }

    public synchronized void useCode(String account) {
        codes.remove(account);
    }

    /** Keeps an uploaded file and returns its relative path, under which it is served. */
    public synchronized String save(String filename, byte[] bytes) throws IOException {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String path = "uploads/" + (++uploads) + (dot < 0 ? ".jpg" : filename.substring(dot).toLowerCase());
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        return path;
    }

    /** The file served at a relative path: an upload, or one of the files/ folder beside the data file; null when none. */
    Path file(String path) {
        for (Path root : new Path[]{dir, dataDir}) {
            Path file = root.resolve(path).normalize();
            if (file.startsWith(root == dir ? dir : dataDir.resolve("files")) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }
}
