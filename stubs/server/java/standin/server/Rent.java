// Stand-in for the platform backend: rent-out and rent-wanted posts.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.pick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;

/** Table "rent": uid, the posted fields, device_type = category title with device_type_id, device_add = the full address. */
public final class Rent {

    private static final String[] FIELDS = {"type", "device_name", "device_banner", "device_model", "year", "start", "end",
            "province", "city", "detail", "name", "tel"};
    private static final String[] ROW = {"id", "type", "device_type", "device_name", "device_banner", "device_model", "province",
            "city", "detail", "device_add", "start", "end", "create_time"};

    private final Store store;

    Rent(BackendServer s) {
        store = s.store;
        s.on("rent/send", this::send);
        s.on("rent/index", r -> list(r, ""));
        s.on("rent/mine", r -> list(r, r.user().optString("id")));
        s.on("rent/detail", r -> {
            JSONObject post = store.get("rent", r.get("id"));
            if (post == null) {
                throw new Fail("信息不存在");
            }
            return ok("", pick(post, ROW).put("year", post.optString("year")).put("name", post.optString("name"))
                    .put("tel", post.optString("tel")));
        });
    }

    private JSONObject send(Req r) throws JSONException {
        JSONObject post = new JSONObject().put("uid", r.user().optString("id"));
        if (!r.get("type").equals("1") && !r.get("type").equals("2")) {
            throw new Fail("请选择发布类型");
        }
        JSONArray types = store.data.optJSONArray("device_type");
        for (int i = 0; types != null && i < types.length(); i++) {
            if (types.getJSONObject(i).optString("id").equals(r.get("device_type"))) {
                post.put("device_type", types.getJSONObject(i).optString("title")).put("device_type_id", r.get("device_type"));
            }
        }
        if (!post.has("device_type")) {
            throw new Fail("请选择设备分类");
        }
        for (String f : FIELDS) {
            post.put(f, r.get(f));
        }
        store.insert("rent", post.put("device_add", r.get("province") + r.get("city") + r.get("detail")));
        return ok("发布成功");
    }

    /** Posts of the type, newest first, filtered by category id and by a search over name, brand and model; uid limits to one user's. */
    private JSONObject list(Req r, String uid) throws Exception {
        String type = r.get("device_type");
        return Materials.newest(store.rows("rent", p -> p.optString("type").equals(r.get("type"))
                && (uid.isEmpty() || p.optString("uid").equals(uid)) && (type.isEmpty() || p.optString("device_type_id").equals(type))
                && (p.optString("device_name") + "\n" + p.optString("device_banner") + "\n" + p.optString("device_model")).contains(r.get("title"))),
                p -> pick(p, ROW), r.page());
    }
}
