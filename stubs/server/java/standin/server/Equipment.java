// Stand-in for the platform backend: own equipment, equipment demand plans, bidding, rental orders and remarks.
package standin.server;

import static standin.server.BackendServer.ok;
import static standin.server.BackendServer.page;
import static standin.server.BackendServer.pick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.BackendServer.Fail;
import standin.server.BackendServer.Req;

/**
 * Tables "device" (own devices: uid, titles and *_id ids, status, content = refusal reason), "device_need" (demands: uid,
 * the plan form, status, code, type, max_price, stop_price, competive_*, publish_time) and "device_order" (orders: nid,
 * select_id, uid = supplier, owner = buyer, status, state, device_change and the stage times of device/liucheng).
 */
public final class Equipment {

    /** Form field, then the reference list that gives its title. */
    private static final String[][] REFS = {{"device_type", "device_type"}, {"device_name", "device_name"},
            {"device_mold", "device_mold"}, {"device_brand", "device_banner"}};
    private static final String[] TEXTS = {"device_create_time", "device_code", "device_province", "device_city", "device_street",
            "admin_name", "admin_tel", "device_content"};
    private static final String[] PICS = {"pic_zheng", "pic_ce", "pic_ming"};
    private static final String[] DEVICE = {"device_type", "device_name", "device_brand", "device_mold", "device_type_id",
            "device_name_id", "device_brand_id", "device_mold_id", "device_brands", "device_create_time", "device_code",
            "device_province", "device_city", "device_street", "admin_name", "admin_tel", "device_content", "create_time",
            "pic_zheng", "pic_ce", "pic_ming", "content", "status"};
    private static final String[] PLAN = {"up_com", "pro_name", "pro_area", "pro_address", "name", "tel", "manage_name",
            "manage_tel", "device_type", "device_name", "device_model", "device_banners", "device_banner", "late_year", "num",
            "fee_type", "fee_unit", "start_time", "end_time", "project_account", "per", "pro_instr", "device_type_id",
            "device_name_id", "device_model_id", "device_banner_id", "content"};
    private static final String[] AD = {"id", "num", "pro_name", "pro_address", "pro_area", "fee_type", "fee_unit", "max_price",
            "stop_price", "pro_instr", "device_type", "device_banner", "device_name", "device_model", "status", "late_year",
            "competive_start", "competive_end", "type", "start_time", "end_time", "device_banners"};
    private static final String[] STAGES = {"create_time", "finish_time", "sign_time", "items_time", "confirm_time", "job_statrt",
            "stop_start", "stop_over", "job_over", "over_time"};
    /** Order status reached by device/upd_sta and need/upd_device, the statuses it may follow, and the stage it stamps. */
    private static final Map<String, String[]> STEPS = Map.of("4", new String[]{"2", ""}, "5", new String[]{"4", "items_time"},
            "6", new String[]{"5", "confirm_time"}, "7", new String[]{"6", "job_statrt"}, "8", new String[]{"7", "stop_start"},
            "9", new String[]{"8", "stop_over"}, "10", new String[]{"7,9", "job_over"});
    private static final String[] SCORES = {"reliability", "progress", "news", "tech", "ser"};

    private final Store store;

    Equipment(BackendServer s) {
        store = s.store;
        s.on("device/device", this::device);
        s.on("device/my_device", r -> list(r, "device", own(r), "id", "device_code", "device_name", "device_province", "device_city",
                "status", "erm"));
        s.on("device/detail", r -> ok("", pick(mine(r, "device", r.get("device_id")), DEVICE)));
        s.on("device/delete", this::delete);
        s.on("need/device_write", this::write);
        s.on("need/need_device", r -> list(r, "device_need", own(r), "id", "code", "device_name", "device_model", "device_banner",
                "create_time", "status"));
        s.on("need/device_ndetails", r -> ok("", pick(mine(r, "device_need", r.get("id")), PLAN)));
        s.on("device/ad", r -> ok("", page(ads(), r.page())));
        s.on("device/ad_detail", r -> {
            JSONObject n = need(r.get("nid"));
            return ok("", pick(n, AD)).put("flag", flag(n, r.get("user_id")));
        });
        s.on("device/ad_select", this::select);
        s.on("device/jingjia", this::jingjia);
        s.on("device/lists", r -> orders(r, "uid"));
        s.on("need/device_lists", r -> orders(r, "owner"));
        for (String path : new String[]{"device/device_detail", "need/device_detail"}) {
            s.on(path, r -> ok("", detail(order(r.get("id")))));
        }
        for (String path : new String[]{"device/liucheng", "need/device_liucheng"}) {
            s.on(path, r -> ok("", pick(order(r.get("id")), STAGES)));
        }
        s.on("device/upd_sta", r -> step(r, "4,5"));
        s.on("need/upd_device", r -> step(r, "6,7,8,9,10"));
        s.on("need/upd2_device", this::agree);
        s.on("need/device_remark", this::remark);
        s.on("device/remark_list", r -> Materials.remarks(store, r, "device", "reliability", "progress", "new", "tech", "ser",
                "create_time", "content", "remarks"));
        s.notices.put("gonggao1", () -> {
            JSONArray out = new JSONArray();
            List<JSONObject> ads = ads();
            for (JSONObject ad : ads.subList(0, Math.min(3, ads.size()))) {
                out.put(pick(ad, "id", "create_time", "num", "device_name", "pro_address"));
            }
            return out;
        });
        s.operator("device_review", r -> ok("设备状态已改为" + review(r.get("id"), r.get("result").equals("approve"), r.get("content"))));
        s.operator("device_publish", r -> ok("已发布，编号" + publish(r.get("id"), r.get("code"), r.get("max_price"), r.get("stop_price"),
                r.get("competive_start"), r.get("competive_end"), r.get("type"))));
        s.operator("device_award", r -> ok("需求状态已改为" + award(r.get("nid"), r.get("ids"))));
        s.operator("device_settle", r -> ok("订单状态已改为" + settle(r.get("id"))));
    }

    /** Operator: approves (status 2) or refuses (status 3, with the reason) a device under review; returns the new status. */
    public String review(String id, boolean approve, String reason) throws JSONException {
        JSONObject d = row("device", id, "1", "该设备不在审核中");
        d.put("status", approve ? "2" : "3").put("content", approve ? "" : reason);
        store.message(d.optString("uid"), "1", "设备审核结果", "设备" + d.optString("device_code") + (approve ? "已审核通过。" : "未通过审核：" + reason));
        return d.optString("status");
    }

    /** Operator: publishes a demand under review (status 2) with its bid number, price limits and bidding window; returns the code. */
    public String publish(String id, String code, String maxPrice, String stopPrice, String start, String end, String type)
            throws JSONException {
        JSONObject n = row("device_need", id, "1", "该需求不在审核中");
        try {
            Double.parseDouble(maxPrice);
            Double.parseDouble(stopPrice.isEmpty() ? "0" : stopPrice);
        } catch (NumberFormatException e) {
            throw new Fail("限价须为数字");
        }
        n.put("status", "2").put("code", code.isEmpty() ? "SB" + LocalDate.now().toString().replace("-", "") + id : code)
                .put("max_price", maxPrice).put("stop_price", stopPrice.isEmpty() ? "0" : stopPrice)
                .put("competive_start", start.isEmpty() ? LocalDate.now().toString() : start)
                .put("competive_end", end.isEmpty() ? LocalDate.now().plusDays(7).toString() : end)
                .put("type", type.isEmpty() ? "设备租赁竞价" : type).put("publish_time", Store.now());
        return n.optString("code");
    }

    /** Operator: closes the bidding of a published demand; the orders in ids (comma-separated) win, the others lose. */
    public String award(String nid, String ids) throws JSONException {
        JSONObject n = row("device_need", nid, "2", "该需求不在竞价中");
        List<String> winners = Arrays.asList(ids.split(","));
        boolean any = false;
        for (JSONObject o : store.rows("device_order", o -> o.optString("nid").equals(nid) && o.optString("status").equals("1"))) {
            boolean won = winners.contains(o.optString("id"));
            any |= won;
            o.put("status", won ? "2" : "3").put("finish_time", Store.now());
            store.get("device", o.optString("select_id")).put("status", won ? "4" : "2");
            store.message(o.optString("uid"), "1", "竞价结果", "竞价" + n.optString("code") + (won ? "成功，请签订合同。" : "未中标。"));
        }
        return n.put("status", any ? "3" : "4").optString("status");
    }

    /** Operator: settles an order whose work has ended (status 10 → 11) and frees its device. */
    public String settle(String id) throws JSONException {
        JSONObject o = row("device_order", id, "10", "该订单未到结算阶段");
        o.put("status", "11").put("over_time", Store.now());
        store.get("device", o.optString("select_id")).put("status", "2");
        return "11";
    }

    private JSONObject row(String table, String id, String status, String fail) {
        JSONObject row = store.get(table, id);
        if (row == null || !row.optString("status").equals(status)) {
            throw new Fail(fail);
        }
        return row;
    }

    private static Predicate<JSONObject> own(Req r) {
        String uid = r.user().optString("id");
        return row -> row.optString("uid").equals(uid);
    }

    /** A row of the posted user's, or a failure. */
    private JSONObject mine(Req r, String table, String id) {
        JSONObject row = store.get(table, id);
        if (row == null || !own(r).test(row)) {
            throw new Fail("记录不存在");
        }
        return row;
    }

    /** PAGE of the user's rows, newest first, filtered by the posted device_type/device_name ids. */
    private JSONObject list(Req r, String table, Predicate<JSONObject> where, String... keys) throws Exception {
        return Materials.newest(store.rows(table, where.and(ids(r))), row -> pick(row, keys), r.page());
    }

    private static Predicate<JSONObject> ids(Req r) {
        return row -> (r.get("device_type").isEmpty() || row.optString("device_type_id").equals(r.get("device_type")))
                && (r.get("device_name").isEmpty() || row.optString("device_name_id").equals(r.get("device_name")));
    }

    private String title(String list, int id) throws JSONException {
        JSONArray rows = store.data.optJSONArray(list);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).optInt("id") == id) {
                return rows.getJSONObject(i).optString("title");
            }
        }
        throw new Fail("请选择设备信息");
    }

    /** Creates (id 0, status 1) or edits a device; edited fields left empty keep their values, and an edit goes back to review. */
    private JSONObject device(Req r) throws Exception {
        JSONObject u = r.user();
        boolean create = r.num("id") == 0;
        JSONObject d = create ? new JSONObject().put("uid", u.optString("id")).put("erm", "") : mine(r, "device", r.get("id"));
        if (!u.optString("status").equals("3")) {
            throw new Fail("请先进行实名认证！");
        } else if (d.optString("status").equals("4") || d.optString("status").equals("5")) {
            throw new Fail("设备使用中，不能修改");
        }
        for (String[] ref : REFS) {
            if (create || r.num(ref[0]) > 0) {
                d.put(ref[0], title(ref[1], r.num(ref[0]))).put(ref[0] + "_id", r.get(ref[0]));
            }
        }
        if (create || r.num("device_brands") > 0) {
            d.put("device_brands", r.get("device_brands"));
        }
        for (String f : TEXTS) {
            if (create || !r.get(f).isEmpty()) {
                d.put(f, r.get(f));
            }
        }
        for (String f : PICS) {
            String path = r.save(f);
            if (create || path != null) {
                d.put(f, path == null ? "" : path);
            }
        }
        d.put("status", "1").put("content", "");
        if (create) {
            store.insert("device", d);
        }
        return ok(create ? "设备已提交，请等待审核" : "修改成功，请等待审核");
    }

    private JSONObject delete(Req r) throws JSONException {
        JSONObject d = store.get("device", r.get("id"));
        if (d == null || d.optString("status").equals("4") || d.optString("status").equals("5")) {
            throw new Fail("该设备不能删除");
        }
        store.remove("device", d.optString("id"));
        return ok("删除成功");
    }

    private JSONObject write(Req r) throws JSONException {
        JSONObject u = r.user();
        if (!u.optString("type").equals("2")) {
            throw new Fail("只有项目方可以填写需求计划");
        } else if (!r.get("fee_unit").matches("[1-4]")) {
            throw new Fail("请选择计费单位");
        }
        JSONObject n = new JSONObject().put("uid", u.optString("id")).put("status", "1");
        for (String f : PLAN) {
            n.put(f, r.get(f));
        }
        for (String f : new String[]{"code", "type", "max_price", "stop_price", "competive_start", "competive_end", "publish_time"}) {
            n.put(f, "");
        }
        store.insert("device_need", n);
        return ok("需求计划已提交，请等待审核");
    }

    private JSONObject need(String id) {
        JSONObject n = store.get("device_need", id);
        if (n == null || n.optString("status").equals("1")) {
            throw new Fail("需求不存在");
        }
        return n;
    }

    /** Published demands (status 2), newest publication first, as device/ad rows. */
    private List<JSONObject> ads() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : store.rows("device_need", n -> n.optString("status").equals("2"))) {
            out.add(pick(n, "id", "code", "type", "pro_name", "device_name", "num", "pro_address").put("model", n.optString("device_model"))
                    .put("nums", n.optString("num")).put("create_time", n.optString("publish_time")));
        }
        Collections.reverse(out);
        out.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        return out;
    }

    /** 1 may bid, 2 not certified, 3 already bid, 0 otherwise (not an equipment supplier, or bidding not open). */
    private String flag(JSONObject n, String uid) {
        JSONObject u = store.user(uid);
        String now = Store.now();
        String end = n.optString("competive_end");
        if (u == null || !u.optString("type").equals("1") || !u.optString("mold").equals("1") || !n.optString("status").equals("2")
                || now.compareTo(n.optString("competive_start")) < 0 || now.substring(0, Math.min(end.length(), now.length())).compareTo(end) > 0) {
            return "0";
        } else if (!u.optString("status").equals("3")) {
            return "2";
        }
        return store.rows("device_order", o -> o.optString("nid").equals(n.optString("id")) && o.optString("uid").equals(uid)).isEmpty()
                ? "1" : "3";
    }

    /** The user's idle devices of the demand's type and name. */
    private JSONObject select(Req r) throws JSONException {
        JSONObject n = need(r.get("id"));
        JSONArray out = new JSONArray();
        for (JSONObject d : store.rows("device", own(r).and(d -> d.optString("status").equals("2")))) {
            if (matches(d, n)) {
                out.put(pick(d, "id", "device_code"));
            }
        }
        return ok("").put("device", out);
    }

    private static boolean matches(JSONObject device, JSONObject need) {
        return device.optString("device_type_id").equals(need.optString("device_type_id"))
                && device.optString("device_name_id").equals(need.optString("device_name_id"));
    }

    /** One order per bid device (status 1, state 0, device_change = price); the devices go to status 5. */
    private JSONObject jingjia(Req r) throws JSONException {
        JSONObject u = r.user();
        JSONObject n = need(r.get("id"));
        String flag = flag(n, u.optString("id"));
        if (!flag.equals("1")) {
            throw new Fail(flag.equals("2") ? "没有身份认证" : flag.equals("3") ? "已竞价过" : "不能竞价");
        }
        JSONArray codes = new JSONObject(r.get("code")).getJSONArray("code");
        JSONArray prices = new JSONObject(r.get("price")).getJSONArray("price");
        List<JSONObject> devices = new ArrayList<>();
        for (int i = 0; i < codes.length(); i++) {
            JSONObject d = store.get("device", codes.getString(i));
            double price = Double.parseDouble(prices.getString(i));
            if (d == null || !own(r).test(d) || !d.optString("status").equals("2") || !matches(d, n)) {
                throw new Fail("所选设备不能参与竞价");
            } else if (price > Double.parseDouble(n.optString("max_price")) || price <= 0) {
                throw new Fail("不能超过最高限价");
            }
            devices.add(d);
        }
        if (devices.isEmpty()) {
            throw new Fail("请选择设备");
        }
        for (int i = 0; i < devices.size(); i++) {
            JSONObject o = new JSONObject().put("nid", n.optString("id")).put("select_id", devices.get(i).optString("id"))
                    .put("uid", u.optString("id")).put("owner", n.optString("uid")).put("status", "1").put("state", "0")
                    .put("device_change", prices.getString(i));
            for (String stage : STAGES) {
                o.put(stage, "");
            }
            o.remove("create_time");
            store.insert("device_order", o);
            devices.get(i).put("status", "5");
        }
        return ok("竞价成功");
    }

    private JSONObject order(String id) {
        JSONObject o = store.get("device_order", id);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The orders of the user on the given side (uid = supplier, owner = buyer), filtered by the demand's type/name ids. */
    private JSONObject orders(Req r, String side) throws Exception {
        String uid = r.user().optString("id");
        return Materials.newest(store.rows("device_order", o -> o.optString(side).equals(uid)
                && ids(r).test(store.get("device_need", o.optString("nid")))), o -> {
            JSONObject d = store.get("device", o.optString("select_id"));
            return pick(o, "id", "nid", "select_id", "status", "state").put("erm", d.optString("erm")).put("need",
                    pick(store.get("device_need", o.optString("nid")), "code", "device_model", "device_name").put("device_code", d.optString("device_code")));
        }, r.page());
    }

    /** The demand's fields merged with the bidding device's and the order's own. */
    private JSONObject detail(JSONObject o) throws JSONException {
        JSONObject out = pick(store.get("device_need", o.optString("nid")), AD);
        JSONObject d = store.get("device", o.optString("select_id"));
        for (String f : new String[]{"device_code", "device_province", "device_city", "device_street"}) {
            out.put(f, d.optString(f));
        }
        for (String f : new String[]{"id", "nid", "select_id", "status", "state", "device_change"}) {
            out.put(f, o.optString(f));
        }
        return out;
    }

    /** device/upd_sta and need/upd_device: moves an order to the posted status when that step is allowed. */
    private JSONObject step(Req r, String allowed) throws JSONException {
        JSONObject o = order(r.get("id"));
        String status = r.get("status");
        String[] step = STEPS.get(status);
        if (step == null || !Arrays.asList(allowed.split(",")).contains(status)
                || !Arrays.asList(step[0].split(",")).contains(o.optString("status"))
                || status.equals("4") && o.optString("state").equals("0") || status.equals("5") && !o.optString("state").equals("2")) {
            throw new Fail("当前状态不能进行此操作");
        }
        o.put("status", status);
        if (!step[1].isEmpty()) {
            o.put(step[1], Store.now());
        }
        signed(o);
        return ok("操作成功");
    }

    /** need/upd2_device: the buyer agrees (state 0 → 1, status 2) or signs (state 1 → 2, status 2 or 4). */
    private JSONObject agree(Req r) throws JSONException {
        JSONObject o = order(r.get("id"));
        String state = r.get("state");
        boolean agree = state.equals("1") && o.optString("state").equals("0") && o.optString("status").equals("2");
        boolean sign = state.equals("2") && o.optString("state").equals("1") && "2,4".contains(o.optString("status"));
        if (!agree && !sign) {
            throw new Fail("当前状态不能进行此操作");
        }
        o.put("state", state);
        signed(o);
        return ok(agree ? "已同意" : "合同已签订");
    }

    /** Stamps sign_time once both sides have signed. */
    private static void signed(JSONObject o) throws JSONException {
        if (o.optString("status").equals("4") && o.optString("state").equals("2") && o.optString("sign_time").isEmpty()) {
            o.put("sign_time", Store.now());
        }
    }

    /** The buyer rates an order once, from entry onwards. */
    private JSONObject remark(Req r) throws Exception {
        JSONObject o = order(r.get("cid"));
        if (!o.optString("owner").equals(r.user().optString("id")) || Integer.parseInt(o.optString("status")) < 6) {
            throw new Fail("该订单暂不能评价");
        }
        Materials.remark(store, r, "device", o.optString("id"), o.optString("uid"), SCORES);
        return ok("评价成功");
    }
}
