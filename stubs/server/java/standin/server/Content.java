// Stand-in for the platform backend: reference data, content, notices and feedback.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.page;
import static standin.server.BackendServer.pick;
import static standin.server.BackendServer.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;

public final class Content {

    /** Reference lists: path, key in the data file, then pairs of request field and row key that filter the rows. */
    private static final String[][] LISTS = {
            {"index/device_type", "device_type"},
            {"index/device_name", "device_name", "id", "tid"},
            {"index/device_mold", "device_mold", "id", "nid", "tid", "tid"},
            {"index/device_banner", "device_banner", "tid", "tid", "nid", "nid", "bid", "bid"},
            {"index/device_banners", "device_banners", "id", "banner", "tid", "tid", "nid", "nid", "mid", "mid"},
            {"index/pro_area", "pro_area"},
            {"index/up_com", "up_com"},
            {"set/feedback_type", "feedback_type"},
            {"set/item_level1", "item_level1"},
            {"set/item_level2", "item_level2", "up", "up"},
            {"set/items_model", "items_model"},
            {"set/items_level1", "items_level1"},
            {"set/items_level2", "items_level2", "up", "up"},
            {"set/items_model2", "items_model2", "up2", "up2", "up3", "up3"},
    };
    private static final String[] ARTICLE = {"id", "title", "cover", "des", "create_time"};

    private final BackendServer s;
    private final JSONObject data;

    Content(BackendServer s) {
        this.s = s;
        data = s.store.data;
        for (String[] list : LISTS) {
            s.on(list[0], r -> ok("", reference(list, r)));
        }
        s.on("rent/post", r -> reply(200, "").put("province", rows("province", "id", "name"))
                .put("city", rows("city", "id", "name", "parent_id")));
        s.on("index/ser_shop", this::serShop);
        s.on("index/index", this::index);
        s.on("index/notice", this::notice);
        s.on("index/gongcheng", r -> ok("", page(articles("news"), r.page())));
        s.on("index/project", r -> ok("", page(articles("project"), r.page())));
        s.on("index/shop", r -> ok("", page(articles("shop"), r.page())));
        s.on("index/inner_ad", r -> ok("", page(innerAds("inner_ad", "id", "title", "des", "status", "create_time"), r.page())));
        s.on("index/inner_ads", r -> ok("", page(innerAds("inner_ads", "id", "title", "company", "tid", "item_id", "status",
                "create_time"), r.page())));
        s.on("index/ad_details", this::adDetails);
        s.on("index/about_us", r -> ok("", data.optString("about_us")));
        s.on("index/version", this::version);
        s.on("index/feedback", this::feedback);
    }

    private JSONArray reference(String[] list, Req r) throws JSONException {
        JSONArray rows = data.optJSONArray(list[1]);
        JSONArray out = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean match = true;
            for (int k = 2; k < list.length; k += 2) {
                String want = r.get(list[k]);
                match &= want.isEmpty() || want.equals("0") || !row.has(list[k + 1]) || row.optString(list[k + 1]).equals(want);
            }
            if (match) {
                out.put(pick(row, "id", "title"));
            }
        }
        return out;
    }

    private JSONArray rows(String key, String... fields) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject row : list(key)) {
            out.put(pick(row, fields));
        }
        return out;
    }

    private List<JSONObject> list(String key) throws JSONException {
        JSONArray rows = data.optJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            out.add(rows.getJSONObject(i));
        }
        return out;
    }

    private List<JSONObject> articles(String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list(key)) {
            out.add(pick(row, ARTICLE));
        }
        return out;
    }

    /** Internal bidding notices; those of status 1 are hidden. */
    private List<JSONObject> innerAds(String key, String... fields) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list(key)) {
            if (!row.optString("status").equals("1")) {
                out.add(pick(row, fields));
            }
        }
        return out;
    }

    private JSONObject serShop(Req r) throws JSONException {
        String title = r.get("title");
        String kind = r.get("company_class");
        JSONArray out = new JSONArray();
        for (JSONObject u : s.store.rows("user", u -> u.optString("type").equals("1") && u.optString("mold").equals("3")
                && u.optString("status").equals("3"))) {
            JSONObject cert = u.getJSONObject("cert");
            if ((kind.isEmpty() || cert.optString("company_class").equals(kind)) && cert.optString("company_name").contains(title)) {
                String score = s.store.score(u.optString("id"));
                out.put(new JSONObject().put("id", u.optString("id")).put("company_name", cert.optString("company_name"))
                        .put("remark", score.isEmpty() ? "0" : score));
            }
        }
        return ok("", out);
    }

    private JSONObject index(Req r) throws Exception {
        JSONObject u = r.user();
        JSONObject out = new JSONObject().put("notice", String.valueOf(s.store.unread(u.optString("id"))))
                .put("banner", rows("banner", "id", "cover"));
        String mold = u.optString("type").equals("2") ? "0" : u.optString("mold");
        String[] keys = {"gonggao1", "gonggao2", "gonggao22", "gonggao3"};
        String[] molds = {"1", "2", "2", "3"};
        for (int i = 0; i < keys.length; i++) {
            BackendServer.Rows block = s.notices.get(keys[i]);
            if (block != null && (mold.equals("0") || mold.equals(molds[i]))) {
                out.put(keys[i], block.get());
            }
        }
        out.put("zhongdian", first(articles("project"), 3)).put("youzhi", first(articles("shop"), 3));
        return ok("", out);
    }

    private static JSONArray first(List<JSONObject> rows, int n) {
        return new JSONArray(rows.subList(0, Math.min(n, rows.size())));
    }

    /** The user's messages, newest first; listing them marks them all read. */
    private JSONObject notice(Req r) throws JSONException {
        String uid = r.user().optString("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : s.store.rows("message", m -> m.optString("uid").equals(uid))) {
            rows.add(pick(m, "id", "title", "type", "content", "create_time"));
            m.put("read", "1");
        }
        Collections.reverse(rows);
        return ok("", page(rows, r.page()));
    }

    private JSONObject adDetails(Req r) throws JSONException {
        for (JSONObject row : list("inner_ad")) {
            if (row.optString("id").equals(r.get("id")) && !row.optString("status").equals("1")) {
                return ok("", pick(row, "id", "title", "des", "doc", "status", "create_time", "time_down", "time_bao", "time_jiao",
                        "time_kai", "time_dian", "time_gong", "time_fa", "time_lv", "time_sign"));
            }
        }
        throw new Fail("公告不存在");
    }

    /** 200 with the latest version when it is newer than the app's versionCode; otherwise non-200. */
    private JSONObject version(Req r) throws JSONException {
        JSONObject latest = data.getJSONObject("version");
        if (r.num("version") >= latest.optInt("code")) {
            return reply(400, "已是最新版本");
        }
        return reply(200, "发现新版本" + latest.optString("name")).put("link", s.baseUrl() + latest.optString("file"))
                .put("platform", latest.optString("platform")).put("constraint", latest.optString("constraint"))
                .put("info", latest.optString("info"));
    }

    private JSONObject feedback(Req r) throws JSONException {
        JSONObject u = r.user();
        if (r.get("content").isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        s.store.insert("feedback", new JSONObject().put("uid", u.optString("id")).put("type", r.get("type"))
                .put("content", r.get("content")));
        return ok("提交成功，感谢您的反馈");
    }
}
