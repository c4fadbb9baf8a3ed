// Stand-in for the platform backend: ordinary and main material demands, bids and purchase orders.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.page;
import static standin.server.BackendServer.pick;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;

/**
 * Demands live in table "item_need"/"items_need" (uid, the plan fields, item rows {model,num,nums,min,max}, status, code),
 * orders in "item_order"/"items_order" (nid, uid = supplier, status, state, check, item rows with price, stage times).
 */
public final class Materials {

    private static final String[] NEED = {"pro_name", "pro_time", "item_late", "pro_address", "pro_instr", "status", "item_type1",
            "item_type2", "item_ctype", "item_tpay"};
    private static final String[] STAGES = {"create_time", "finish_time", "sign_time", "items_time", "confirm_time", "over_time"};
    private static final String[] SCORES = {"reliability", "progress", "news", "tech", "ser"};
    private static final String[] FLAGS = {"不能竞价", "", "没有身份认证", "已竞价过"};

    interface View {
        JSONObject of(JSONObject row) throws Exception;
    }

    private final Store store;
    private final Map<String, Kind> kinds = new HashMap<>();

    Materials(BackendServer s) {
        store = s.store;
        new Kind(s, "item", "need/items_write", "need/need_items", "gonggao2", "物资竞价", "WZ");
        new Kind(s, "items", "need/items_write2", "need/need_items2", "gonggao22", "主材竞价", "ZC");
        s.operator("material_publish", r -> ok("需求状态已改为" + publish(r.get("kind"), r.get("id"), r.get("result").equals("approve"))));
        s.operator("material_award", r -> ok("已选定中标订单" + award(r.get("kind"), r.get("id"))));
        s.operator("material_check", r -> ok("check已改为" + check(r.get("id"), !r.get("check").equals("0"))));
        s.operator("material_settle", r -> ok("订单已结算" + settle(r.get("kind"), r.get("id"))));
    }

    /** Operator: publishes a demand under review (status 2, with a code), or closes it (status 4, open bids lost). */
    public String publish(String kind, String id, boolean approve) throws Exception {
        Kind k = kind(kind);
        JSONObject need = k.need(id);
        String status = need.optString("status");
        if (!status.equals("1") && !(status.equals("2") && !approve)) {
            throw new Fail("该需求不能" + (approve ? "发布" : "关闭"));
        }
        if (approve) {
            need.put("code", k.code + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", need.optInt("id")));
        }
        for (JSONObject o : k.bids(id)) {
            o.put("status", "3").put("finish_time", Store.now());
        }
        return need.put("status", approve ? "2" : "4").optString("status");
    }

    /** Operator: awards a bid (order 2, state 0), the demand's other bids lose (3) and the demand is done (3). */
    public String award(String kind, String orderId) throws Exception {
        Kind k = kind(kind);
        JSONObject won = k.order(orderId);
        JSONObject need = k.need(won.optString("nid"));
        if (!won.optString("status").equals("1") || !need.optString("status").equals("2")) {
            throw new Fail("该订单不能中标");
        }
        for (JSONObject o : k.bids(need.optString("id"))) {
            boolean win = o == won;
            o.put("status", win ? "2" : "3").put("finish_time", Store.now());
            store.message(o.optString("uid"), "1", "竞价结果", "您对" + need.optString("code") + "的竞价"
                    + (win ? "已中标，请等待项目方确认。" : "未中标。"));
        }
        need.put("status", "3");
        return orderId;
    }

    /** Operator: sets a main-material order's check flag, which signing requires. */
    public String check(String orderId, boolean on) throws Exception {
        return kind("items").order(orderId).put("check", on ? "1" : "0").optString("check");
    }

    /** Operator: settles an order whose entry was confirmed (6 → 11). */
    public String settle(String kind, String orderId) throws Exception {
        JSONObject o = kind(kind).order(orderId);
        if (!o.optString("status").equals("6")) {
            throw new Fail("该订单尚未确认进场");
        }
        o.put("status", "11").put("over_time", Store.now());
        return orderId;
    }

    private Kind kind(String name) {
        Kind k = kinds.get(name);
        if (k == null) {
            throw new Fail("kind须为item或items");
        }
        return k;
    }

    /** PAGE of the rows, newest first, each shown through view. */
    static JSONObject newest(List<JSONObject> rows, View view, int page) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(view.of(rows.get(i)));
        }
        return ok("", page(out, page));
    }

    /** The average of the given score fields, with one decimal. */
    static String average(Req r, String... keys) {
        double sum = 0;
        for (String key : keys) {
            sum += r.num(key);
        }
        return String.format("%.1f", sum / keys.length);
    }

    /** Stores and returns a remark of kind on cid for supplier sid, once per cid; remarks = the average of the scores. */
    static JSONObject remark(Store store, Req r, String kind, String cid, String sid, String... scores) throws Exception {
        if (!store.rows("remark", m -> m.optString("kind").equals(kind) && m.optString("cid").equals(cid)).isEmpty()) {
            throw new Fail("您已评价过");
        }
        JSONObject m = new JSONObject().put("kind", kind).put("cid", cid).put("uid", r.user().optString("id")).put("sid", sid)
                .put("content", r.get("content")).put("remarks", average(r, scores));
        for (String key : scores) {
            m.put(key.equals("news") ? "new" : key, String.valueOf(r.num(key)));
        }
        return store.insert("remark", m);
    }

    /** The remarks of kind on id, with the reviewer's name and avatar. */
    static JSONObject remarks(Store store, Req r, String kind, String... keys) throws Exception {
        return newest(store.rows("remark", m -> m.optString("kind").equals(kind) && m.optString("cid").equals(r.get("id"))), m -> {
            JSONObject u = store.user(m.optString("uid"));
            return pick(m, keys).put("name", u == null ? "" : u.optString("username"))
                    .put("avatar", u == null ? "" : u.optString("avatar"));
        }, r.page());
    }

    private final class Kind {
        final String name;
        final String code;
        final boolean main;

        Kind(BackendServer s, String name, String write, String plans, String notice, String label, String code) {
            this.name = name;
            this.code = code;
            main = name.equals("items");
            kinds.put(name, this);
            String n = "need/" + name;
            s.on(write, this::write);
            s.on(plans, r -> {
                String uid = r.user().optString("id");
                return newest(store.rows(name + "_need", d -> d.optString("uid").equals(uid)),
                        d -> pick(d, "id", "code", "item_type2", "pro_name", "create_time", "status"), r.page());
            });
            s.on(n + "_ndetails", r -> ok("", pick(need(r.get("id")), NEED).put("item", need(r.get("id")).getJSONArray("item"))));
            s.on(name + "/jingjia_list", r -> newest(published(false), d -> summary(d).put("code", d.optString("code"))
                    .put("type", label), r.page()));
            s.on(name + "/jingjia_detail", r -> {
                JSONObject d = need(r.get("id"));
                if (d.optString("code").isEmpty()) {
                    throw new Fail("需求尚未发布");
                }
                return ok("", new JSONObject().put("type", label).put("need", pick(d, NEED)).put("item", d.getJSONArray("item")))
                        .put("flag", flag(store.user(r.get("user_id")), d));
            });
            s.on(name + "/jingjia", this::bid);
            s.on(name + "/item_list", r -> orders(r, true));
            s.on(n + "_list", r -> orders(r, false));
            s.on(name + "/details", this::details);
            s.on(n + "_details", this::details);
            s.on(name + "/upd_sta", r -> {
                JSONObject o = order(r.get("id"));
                boolean signed = state(o, "1") || state(o, "2");
                return r.get("status").equals("4") ? move(o, is(o, "2") && signed && checked(o), "status", "4", null)
                        : move(o, r.get("status").equals("5") && is(o, "4") && state(o, "2"), "status", "5", "items_time");
            });
            s.on("need/upd2_" + name, r -> {
                JSONObject o = order(r.get("id"));
                String state = r.get("state");
                if (state.equals("2")) {
                    return move(o, (is(o, "2") || is(o, "4")) && state(o, "1") && checked(o), "state", "2", null);
                }
                move(o, (state.equals("1") || state.equals("3")) && is(o, "2") && state(o, "0"), "state", state, null);
                return state.equals("3") ? move(o, true, "status", "3", null) : ok("操作成功");
            });
            s.on("need/upd_" + name, r -> {
                JSONObject o = order(r.get("id"));
                return move(o, r.get("status").equals("6") && is(o, "5") && state(o, "2"), "status", "6", "confirm_time");
            });
            BackendServer.Handler liucheng = r -> {
                JSONObject o = order(r.get("id"));
                return ok("", pick(o, STAGES).put("need_time", need(o.optString("nid")).optString("create_time")));
            };
            s.on(name + "/liucheng", liucheng);
            s.on(n + "_liucheng", liucheng);
            s.on(n + "_remark", r -> {
                JSONObject o = order(r.get("cid"));
                if (!need(o.optString("nid")).optString("uid").equals(r.user().optString("id")) || !(is(o, "6") || is(o, "11"))) {
                    throw new Fail("该订单不能评价");
                }
                remark(store, r, name, o.optString("id"), o.optString("uid"), SCORES);
                return ok("评价成功");
            });
            s.on(name + "/remark_list", r -> remarks(store, r, name, "reliability", "progress", "new", "tech", "ser", "create_time", "content",
                    "remarks"));
            s.notices.put(notice, () -> newest(published(true), this::summary, 1).getJSONObject("data").getJSONArray("data"));
        }

        JSONObject need(String id) {
            JSONObject d = store.get(name + "_need", id);
            if (d == null) {
                throw new Fail("需求不存在");
            }
            return d;
        }

        JSONObject order(String id) {
            JSONObject o = store.get(name + "_order", id);
            if (o == null) {
                throw new Fail("订单不存在");
            }
            return o;
        }

        /** The bids on a demand still awaiting the award. */
        List<JSONObject> bids(String nid) {
            return store.rows(name + "_order", o -> o.optString("nid").equals(nid) && is(o, "1"));
        }

        /** Published demands (they have a code): those open for bids, or (onlyOpen false) also the awarded and closed ones. */
        List<JSONObject> published(boolean onlyOpen) {
            return store.rows(name + "_need", d -> onlyOpen ? is(d, "2") : !d.optString("code").isEmpty());
        }

        boolean checked(JSONObject o) {
            return !main || o.optString("check").equals("1");
        }

        /** A list row: the joined models and the total quantity. */
        JSONObject summary(JSONObject d) throws Exception {
            JSONArray items = d.getJSONArray("item");
            StringBuilder models = new StringBuilder();
            int nums = 0;
            for (int i = 0; i < items.length(); i++) {
                models.append(i > 0 ? "," : "").append(items.getJSONObject(i).optString("model"));
                nums += items.getJSONObject(i).optInt("num");
            }
            return pick(d, "id", "pro_name", "create_time").put("model", models.toString()).put("nums", String.valueOf(nums));
        }

        String flag(JSONObject u, JSONObject d) {
            if (u == null || !u.optString("type").equals("1") || !u.optString("mold").equals("2")) {
                return "0";
            }
            String uid = u.optString("id");
            return !u.optString("status").equals("3") ? "2" : !store.rows(name + "_order", o -> o.optString("nid").equals(d.optString("id"))
                    && o.optString("uid").equals(uid)).isEmpty() ? "3" : is(d, "2") ? "1" : "0";
        }

        private JSONObject write(Req r) throws Exception {
            JSONObject d = new JSONObject().put("uid", r.user().optString("id")).put("status", "1").put("code", "");
            for (String key : new String[]{"pro_name", "pro_time", "pro_address", "pro_instr", "pro_area", "item_type1", "item_type2",
                    "item_late", "item_ctype", "item_tpay", "competive_start", "competive_end"}) {
                d.put(key, r.get(key));
            }
            JSONArray items = new JSONArray();
            for (String row : r.get("params").split(";")) {
                String[] f = row.split(",", -1);
                if (row.trim().isEmpty()) {
                    continue;
                } else if (f.length != 4 || !f[1].trim().matches("\\d+") || !f[2].trim().matches("\\d+(\\.\\d+)?")
                        || !f[3].trim().matches("\\d+(\\.\\d+)?")) {
                    throw new Fail("物资信息格式错误");
                }
                items.put(new JSONObject().put("model", f[0].trim()).put("num", f[1].trim()).put("nums", f[1].trim())
                        .put("min", f[2].trim()).put("max", f[3].trim()));
            }
            if (d.optString("pro_name").isEmpty() || d.optString("item_type1").isEmpty() || items.length() == 0) {
                throw new Fail("请填写完整的需求信息");
            }
            store.insert(name + "_need", d.put("item", items));
            return ok("提交成功，请等待审核");
        }

        private JSONObject bid(Req r) throws Exception {
            JSONObject u = r.user();
            JSONObject d = need(r.get("id"));
            String flag = flag(u, d);
            if (!flag.equals("1")) {
                throw new Fail(FLAGS[Integer.parseInt(flag)]);
            }
            JSONArray need = d.getJSONArray("item");
            String[] pairs = r.get("str").replaceAll(",+$", "").split(",");
            if (pairs.length != need.length()) {
                throw new Fail("报价与物资数量不符");
            }
            JSONArray items = new JSONArray();
            double total = 0;
            for (int i = 0; i < pairs.length; i++) {
                JSONObject row = need.getJSONObject(i);
                String[] f = pairs[i].split(":");
                double price;
                int num;
                try {
                    price = Double.parseDouble(f[0]);
                    num = Integer.parseInt(f[1].trim());
                } catch (RuntimeException e) {
                    throw new Fail("报价格式错误");
                }
                if (price < row.optDouble("min") || price > row.optDouble("max")) {
                    throw new Fail("竞价单价超出范围");
                }
                total += price * num;
                items.put(new JSONObject(row.toString()).put("price", f[0].trim()).put("num", String.valueOf(num)));
            }
            String freight = r.get("freight").isEmpty() ? "0" : r.get("freight");
            if (!freight.matches("\\d+(\\.\\d+)?")) {
                throw new Fail("运费格式错误");
            }
            JSONObject o = new JSONObject().put("nid", d.optString("id")).put("uid", u.optString("id")).put("status", "1")
                    .put("state", "0").put("check", "0").put("item_freight", freight).put("item_time", r.get("item_time"))
                    .put("item_price", String.format("%.2f", total)).put("item", items);
            for (String stage : STAGES) {
                o.put(stage, "");
            }
            store.insert(name + "_order", o.put("create_time", Store.now()));
            return ok("竞价成功");
        }

        private JSONObject orders(Req r, boolean supplier) throws Exception {
            String uid = r.user().optString("id");
            return newest(store.rows(name + "_order", o -> uid.equals(supplier ? o.optString("uid") : need(o.optString("nid")).optString("uid"))),
                    o -> pick(o, "id", "nid", "status", "state", "check", "create_time").put("code", need(o.optString("nid")).optString("code"))
                            .put("pro_name", need(o.optString("nid")).optString("pro_name")), r.page());
        }

        private JSONObject details(Req r) throws Exception {
            JSONObject o = order(r.get("id"));
            return ok("", pick(o, "id", "nid", "create_time", "item_freight", "item_time", "status", "state", "item_price", "check")
                    .put("need", pick(need(o.optString("nid")), NEED)).put("item", o.getJSONArray("item")));
        }

        /** Applies one change when allowed, stamping its stage; both signatures (status 4, state 2) stamp sign_time. */
        private JSONObject move(JSONObject o, boolean allowed, String key, String value, String stage) throws Exception {
            if (!allowed) {
                throw new Fail("当前状态不能进行此操作");
            }
            o.put(key, value);
            if (stage != null) {
                o.put(stage, Store.now());
            }
            if (is(o, "4") && state(o, "2") && o.optString("sign_time").isEmpty()) {
                o.put("sign_time", Store.now());
            }
            return ok("操作成功");
        }
    }

    static boolean is(JSONObject row, String status) {
        return row.optString("status").equals(status);
    }

    private static boolean state(JSONObject order, String state) {
        return order.optString("state").equals(state);
    }
}
