// Stand-in for the platform backend: labour demands addressed to one labour company, their states and remarks.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.pick;
import static standin.server.Materials.is;
import static standin.server.Materials.newest;

import org.json.JSONObject;

import java.util.function.Predicate;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;

/** Demands live in table "ser": uid (owner), service_name_id (the named company's user id), the form fields and status. */
public final class Labour {

    private static final String[] SCORES = {"f_a", "f_b", "f_c", "f_d", "f_e", "f_f", "f_g", "f_h"};

    private final Store store;

    Labour(BackendServer s) {
        store = s.store;
        s.on("need/ser_write", this::write);
        s.on("need/need_ser", r -> list(r, owned(r, "uid")));
        s.on("need/ser_list", r -> list(r, owned(r, "uid")));
        s.on("ser/ser_list", r -> list(r, r.has("user_id") ? owned(r, "service_name_id").and(d -> !is(d, "1") && !is(d, "4"))
                : d -> is(d, "2")));
        for (String path : new String[]{"need/ser_ndetails", "need/ser_details", "ser/details"}) {
            s.on(path, r -> ok("", view(demand(r.get("id")))));
        }
        s.on("ser/upd_sta", r -> move(r, r.get("status").equals("3") ? "2" : r.get("status").equals("5") ? "3" : null));
        s.on("need/upd_ser", r -> move(r, r.get("status").equals("6") ? "5" : null));
        s.on("need/ser_remark", r -> {
            JSONObject d = demand(r.get("nid"));
            if (!d.optString("uid").equals(r.user().optString("id")) || !is(d, "6")) {
                throw new Fail("该劳务不能评价");
            }
            JSONObject m = Materials.remark(store, r, "ser", d.optString("id"), d.optString("service_name_id"), SCORES);
            m.put("remarks2", String.valueOf(Math.round(m.optDouble("remarks"))));
            return ok("评价成功");
        });
        s.on("ser/remark_list", r -> Materials.remarks(store, r, "ser", "f_a", "f_b", "f_c", "f_d", "f_e", "f_f", "f_g", "f_h", "remarks2",
                "create_time", "content", "remarks"));
        s.on("ser/remark_cal", r -> {
            String score = Materials.average(r, SCORES);
            return ok("", new JSONObject().put("fenshu", score).put("fenshu2", score));
        });
        s.notices.put("gonggao3", () -> newest(store.rows("ser", d -> is(d, "2")), this::view, 1).getJSONObject("data").getJSONArray("data"));
        s.operator("labour_review", r -> ok("劳务需求状态已改为" + review(r.get("id"), r.get("result").equals("approve"))));
    }

    /** Operator: passes a labour demand under review to its company (2), or refuses it (4). */
    public String review(String id, boolean approve) throws Exception {
        JSONObject d = demand(id);
        if (!is(d, "1")) {
            throw new Fail("该劳务需求不在审核中");
        }
        if (approve) {
            store.message(d.optString("service_name_id"), "1", "劳务需求", "项目" + d.optString("pro_name")
                    + "向您发出了劳务需求，请确认。");
        }
        return d.put("status", approve ? "2" : "4").optString("status");
    }

    private JSONObject demand(String id) {
        JSONObject d = store.get("ser", id);
        if (d == null) {
            throw new Fail("劳务需求不存在");
        }
        return d;
    }

    /** A demand as every read shows it, service_name being the company's name. */
    private JSONObject view(JSONObject d) throws Exception {
        JSONObject company = store.user(d.optString("service_name_id"));
        return pick(d, "id", "uid", "create_time", "pro_name", "service_content", "service_type", "service_name_id", "status")
                .put("service_name", company == null ? "" : company.optString("company_name"));
    }

    private static Predicate<JSONObject> owned(Req r, String key) {
        String uid = r.user().optString("id");
        return d -> d.optString(key).equals(uid);
    }

    private JSONObject list(Req r, Predicate<JSONObject> where) throws Exception {
        return newest(store.rows("ser", where), this::view, r.page());
    }

    private JSONObject write(Req r) throws Exception {
        JSONObject u = r.user();
        JSONObject company = store.user(r.get("service_name"));
        if (company == null || !company.optString("mold").equals("3") || !company.optString("type").equals("1")) {
            throw new Fail("请选择劳务公司");
        } else if (r.get("service_content").isEmpty()) {
            throw new Fail("请输入服务内容");
        }
        store.insert("ser", new JSONObject().put("uid", u.optString("id")).put("service_name_id", company.optString("id"))
                .put("service_type", r.get("service_type")).put("pro_name", r.get("pro_name"))
                .put("service_content", r.get("service_content")).put("status", "1"));
        return ok("提交成功，请等待审核");
    }

    /** Moves the demand to the posted status when it is at from. */
    private JSONObject move(Req r, String from) throws Exception {
        JSONObject d = demand(r.get("id"));
        if (from == null || !is(d, from)) {
            throw new Fail("当前状态不能进行此操作");
        }
        d.put("status", r.get("status"));
        return ok("操作成功");
    }
}
