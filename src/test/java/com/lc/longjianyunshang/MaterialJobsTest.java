/*
 * Drives material tenders through the app's screens: bids on general (item) and main (items)
 * material demands, order steps on both sides, ratings, remarks and order timelines. Setup goes
 * straight to the backend server. post sends forms and demands code 200, plan files and publishes
 * a demand from rows, order adds a bid from prices and awards it, and entered walks that order to
 * status 6. Tests then log in as PROJECT or SUPPLIER, switching between them through fromMyTab,
 * and read the order rows these helpers return to see what the screens changed. View lookups
 * search the whole window tree by id, list rows included, so the first or n-th match stands for a
 * list row.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.CheckEvaluateWZActivity;
import com.lc.longjianyunshang.activity.ImmediatelyDiscussWZActivity;
import com.lc.longjianyunshang.activity.LiuChengRecordActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.MainMaterialPurchaseActivity;
import com.lc.longjianyunshang.activity.MainWuZiBuyDetailActivity;
import com.lc.longjianyunshang.activity.MaterialPurchaseActivity;
import com.lc.longjianyunshang.activity.WuZiBuyDetailActivity;
import com.lc.longjianyunshang.activity.WuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.activity.XmfMainWuZiBuyDetailActivity;
import com.lc.longjianyunshang.activity.XmfWuZiBuyDetailActivity;
import com.lc.longjianyunshang.activity.ZhuCaiWuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.fragment.BiddingPriceFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.BackendServer;

/** Material bids, purchase orders on both sides and their timelines, ratings and reviews. */
public class MaterialJobsTest extends JobTest {

    /**
     * PROJECT files the demands and SUPPLIER bids on them; order adds the supplier only when the
     * store lacks it.
     */
    private static final String PROJECT = "13800000001", SUPPLIER = "13600000001";

    /** A request to the stand-in, as other screens (or the back office) would send it; it must succeed. */
    private JSONObject post(String path, String... fields) throws Exception {
        // Alternating name/value arguments become name=value pairs joined by &, with only the
        // values URL-encoded; an odd count throws on fields[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + BackendServer.PREFIX + path).openConnection();
        c.setDoOutput(true);
        // try-with-resources closes the stream, ending the body before the reply is read; enabling
        // output already made this a POST.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Any reply other than code 200 fails the test, with the whole reply as the message, so a
        // helper chain stops at the first refused step.
        assertEquals(reply.toString(), 200, reply.optInt("code"));
        return reply;
    }

    private String id(String account) {
        return server.store.account(account).optString("id");
    }

    /** The newest row of a stand-in table. */
    private JSONObject last(String table) {
        // Relies on the store listing rows in insertion order; on an empty table rows.get(-1)
        // throws IndexOutOfBoundsException.
        List<JSONObject> rows = server.store.rows(table, r -> true);
        return rows.get(rows.size() - 1);
    }

    /** A registered and certified material supplier. */
    private JSONObject supplier(String account) throws Exception {
        // The tests change fields of the returned row and expect the app to see them:
        // bidFormChecksPricesRangeDateFreightAndFlags sets status 4 and then gets the
        // no-certification toast.
        JSONObject u = server.store.addUser(new JSONObject().put("account", account).put("pass", "123456")
                .put("username", "建材" + account).put("type", "1").put("mold", "2").put("status", "2"));
        server.accounts.certify(u.optString("id"), true);
        return u;
    }

    /** The rows of the next plans and the supplier's prices in the next orders. */
    private String rows = "Φ12,10,3,5;Φ16,4,300,400", prices = "4:10,350:4,";

    /** A published demand of kind "item" (general) or "items" (main): by default Φ12 ×10 at 3-5, Φ16 ×4 at 300-400. */
    private String plan(String kind) throws Exception {
        // kind "item" files through need/items_write and any other kind through need/items_write2.
        // rows carries lines as name,quantity,low,high separated by semicolons, so "Φ12,10,3,5" is
        // 10 of Φ12 priced between 3 and 5.
        post(kind.equals("item") ? "need/items_write" : "need/items_write2", "user_id", id(PROJECT), "pro_name", "城东项目",
                "pro_time", "2026-12-30", "pro_address", "城东", "pro_instr", "主体施工", "item_type1", "钢材", "item_type2", "螺纹钢",
                "item_late", "2026-12-31", "item_ctype", "跟供应商签合同", "item_tpay", "先货后款", "params", rows);
        // The demand is the last row of item_need or items_need, so kind must be exactly item or
        // items.
        String nid = last(kind + "_need").optString("id");
        // Publishes the demand on the server's side, as the back office would.
        server.materials.publish(kind, nid, true);
        return nid;
    }

    /** The supplier's bid (4 and 350, freight 20: 1440.00 + 20) on a new demand, awarded to it (status 2, state 0). */
    private JSONObject order(String kind) throws Exception {
        // Each call files a new demand, so two calls in one test give two separate orders.
        String nid = plan(kind);
        // Adding the supplier only once lets order("item") and order("items") share it within one
        // test.
        if (server.store.account(SUPPLIER) == null) {
            supplier(SUPPLIER);
        }
        // prices gives one price:quantity pair per line, with a trailing comma. With the defaults,
        // 4 × 10 + 350 × 4 = 40 + 1400 = 1440.00, and freight 20 brings the real total to 1460.00.
        post(kind + "/jingjia", "user_id", id(SUPPLIER), "id", nid, "freight", "20", "item_time", "2026-12-28", "str", prices);
        // The tests later read state and status changes made by the screens from this row.
        JSONObject o = last(kind + "_order");
        server.materials.award(kind, o.optString("id"));
        return o;
    }

    /** Takes an awarded order through both signatures, dispatch and entry (status 6). */
    private JSONObject entered(String kind) throws Exception {
        JSONObject o = order(kind);
        String oid = o.optString("id");
        // state 1 is the same change the project side's tv_agree makes.
        post("need/upd2_" + kind, "id", oid, "state", "1");
        if (kind.equals("items")) {
            // A main-material order also needs the back office check before the supplier can sign.
            server.materials.check(oid, true);
        }
        // Then status 4 (signature), state 2 (the project side's tv_sure), status 5 (dispatch) and
        // status 6 (entry, through need/upd_); post fails the test if the server refuses any step
        // in this order.
        post(kind + "/upd_sta", "id", oid, "status", "4");
        post("need/upd2_" + kind, "id", oid, "state", "2");
        post(kind + "/upd_sta", "id", oid, "status", "5");
        post("need/upd_" + kind, "id", oid, "status", "6");
        return o;
    }

    /** Logs in (after a log-out) and opens a row of the 我的 tab. */
    private static <A extends Activity> A fromMyTab(String account, int row, Class<A> screen) throws InterruptedException {
        // Clearing the user id matters: logIn waits for a non-empty user id, and the previous
        // account's id would satisfy that at once, before the new login has answered.
        BaseApplication.BasePreferences.saveUserId("");
        logIn(account, "123456");
        // logIn consumed the started MainActivity intent, so a new one is built here for the
        // account just logged in.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_my);
        // The row is tapped without settle, and follow takes the screen it started.
        main.findViewById(row).performClick();
        return follow(screen);
    }

    private static View tab(MainActivity main, Class<?> fragment) {
        // Returns the first attached fragment of the given class, or throws an AssertionError
        // naming the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment);
    }

    private static void views(View v, int id, List<View> out) {
        // Collects depth-first in pre-order, so a parent comes before its children and list rows
        // come in child order; the root itself counts if it has the id.
        if (v.getId() == id) {
            out.add(v);
        }
        // The instanceof test in the loop condition stops at leaf views before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The n-th view with the id under root (list rows included), or null. */
    private static View nth(View root, int id, int n) {
        List<View> out = new ArrayList<>();
        views(root, id, out);
        // Returns null rather than throwing when fewer than n + 1 views match, which lets nth sit
        // inside waitFor conditions.
        return out.size() > n ? out.get(n) : null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        // Returns null for a null root or a missing view, so callers compare with
        // "x".equals(text(...)) or wrap it in String.valueOf, which turns null into "null".
        View v = root == null ? null : nth(root, id, 0);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Waits for a shown view with the id under root (the first list row's), then taps it. */
    private static void tapWhenShown(View root, int id) throws InterruptedException {
        // Waits for the view both to exist and to be shown, since rows are bound and buttons
        // revealed only after the server answers.
        waitFor(() -> nth(root, id, 0) != null && nth(root, id, 0).isShown());
        // Clearing toasts before the tap stops an earlier toast with the same text from satisfying
        // the next waitForToast, whose fallback accepts any toast ever shown with that text.
        ShadowToast.reset();
        // The view is looked up again because the condition's result is not kept; no settle
        // follows, so callers wait for a toast or for text.
        nth(root, id, 0).performClick();
    }

    private static void pickToday(Activity a) {
        // The date picker is confirmed without changes, so the bid carries the preselected date,
        // which bidsOnAGeneralMaterialTender checks against TODAY.
        click(a, R.id.tv_select_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pickerview_submit).performClick();
    }

    private static void typePrices(Activity a, String... prices) throws InterruptedException {
        // Waits for the last needed et_price field, counted over the whole window; prices then
        // fill the fields in tree order.
        waitFor(() -> nth(root(a), R.id.et_price, prices.length - 1) != null);
        for (int i = 0; i < prices.length; i++) {
            ((TextView) nth(root(a), R.id.et_price, i)).setText(prices[i]);
        }
    }

    /**
     * Today's date in the default time zone, fixed once when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void bidsOnAGeneralMaterialTender() throws Exception {
        String nid = plan("item");
        JSONObject me = supplier(SUPPLIER);
        logIn(SUPPLIER, "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_jingjia);
        // The first tv_look_detail in the bidding tab belongs to the first tender, which is the
        // only one here.
        tapWhenShown(tab(main, BiddingPriceFragment.class), R.id.tv_look_detail);
        WuZiJingJiaDetailActivity bid = follow(WuZiJingJiaDetailActivity.class);
        waitFor(() -> "城东项目".equals(text(root(bid), R.id.tv_project_name)));
        // Prices 4 and 350 over quantities 10 and 4 give 40 + 1400 = 1440.00.
        typePrices(bid, "4", "350");
        assertEquals("总计：￥1440.00", text(root(bid), R.id.tv_total));
        // ll_no_free chooses freight not included and takes the amount from et_free: 1440.00 + 20
        // = 1460.00.
        click(bid, R.id.ll_no_free);
        type(bid, R.id.et_free, "20");
        assertEquals("实际总价：￥1460.00", text(root(bid), R.id.tv_shiji_total));
        pickToday(bid);
        click(bid, R.id.tv_submit);
        waitForToast("竞价成功");
        assertTrue(bid.isFinishing());
        JSONObject o = last("item_order");
        assertEquals(nid, o.optString("nid"));
        assertEquals(me.optString("id"), o.optString("uid"));
        assertEquals("20", o.optString("item_freight"));
        assertEquals(TODAY, o.optString("item_time"));
        // item_price stores the goods total without the 20, which goes to item_freight; item index
        // 1 is the Φ16 line.
        assertEquals("1440.00", o.optString("item_price"));
        assertEquals("350", o.getJSONArray("item").getJSONObject(1).optString("price"));
    }

    @Test
    public void bidsOnAMainMaterialTenderWithFreightIncluded() throws Exception {
        plan("items");
        supplier(SUPPLIER);
        logIn(SUPPLIER, "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_jingjia);
        View list = tab(main, BiddingPriceFragment.class);
        // ll_zhucai switches the tab to main-material tenders; waiting for a number starting with
        // ZC makes sure the list shows them before its first detail button is tapped.
        list.findViewById(R.id.ll_zhucai).performClick();
        waitFor(() -> String.valueOf(text(list, R.id.tv_jingbiao_no)).startsWith("ZC"));
        nth(list, R.id.tv_look_detail, 0).performClick();
        ZhuCaiWuZiJingJiaDetailActivity bid = follow(ZhuCaiWuZiJingJiaDetailActivity.class);
        typePrices(bid, "4.5", "300");
        // 4.5 × 10 + 300 × 4 = 45 + 1200 = 1245.00.
        assertEquals("总计：￥1245.00", text(root(bid), R.id.tv_total));
        // ll_is_free means freight is included, so no amount is typed and the order stores freight
        // 0.
        click(bid, R.id.ll_is_free);
        pickToday(bid);
        click(bid, R.id.tv_submit);
        waitForToast("竞价成功");
        assertTrue(bid.isFinishing());
        JSONObject o = last("items_order");
        assertEquals("0", o.optString("item_freight"));
        assertEquals("1245.00", o.optString("item_price"));
    }

    /** A large order's totals are exact to the cent on the four order details: 4 × 10 + 350.01 × 3333. */
    @Test
    public void largeOrderTotalsKeepEveryCent() throws Exception {
        // The Φ16 line now has 3333 units at 350.01: 350.01 × 3333 = 1166583.33, and adding 4 × 10
        // = 40 gives 1166623.33.
        rows = "Φ12,10,3,5;Φ16,3333,300,400";
        prices = "4:10,350.01:3333,";
        String total = "总计：￥1166623.33";
        // One order of each kind, sharing the supplier; rows and prices are instance fields, and
        // JUnit builds a new instance for each test, so the change stays within this test.
        JSONObject item = order("item"), items = order("items");
        logIn(SUPPLIER, "123456");
        assertEquals(total, text(root(start(WuZiBuyDetailActivity.class, new Intent().putExtra("id", item.optString("id")))), R.id.tv_total));
        assertEquals(total, text(root(start(MainWuZiBuyDetailActivity.class, new Intent().putExtra("id", items.optString("id")))), R.id.tv_total));
        // Clears the user id before switching accounts, for the reason given at fromMyTab.
        BaseApplication.BasePreferences.saveUserId("");
        logIn(PROJECT, "123456");
        // The project side's general order screen also takes the demand id as nid.
        assertEquals(total, text(root(start(XmfWuZiBuyDetailActivity.class,
                new Intent().putExtra("id", item.optString("id")).putExtra("nid", item.optString("nid")))), R.id.tv_total));
        assertEquals(total, text(root(start(XmfMainWuZiBuyDetailActivity.class, new Intent().putExtra("id", items.optString("id")))), R.id.tv_total));
    }

    /** The bid form's checks in their order, the stand-in's refusal of a second bid, and the flag toasts. */
    @Test
    public void bidFormChecksPricesRangeDateFreightAndFlags() throws Exception {
        String nid = plan("item");
        JSONObject me = supplier(SUPPLIER);
        logIn(SUPPLIER, "123456");
        Intent open = new Intent().putExtra("id", nid);
        WuZiJingJiaDetailActivity bid = start(WuZiJingJiaDetailActivity.class, open);
        waitFor(() -> nth(root(bid), R.id.et_price, 1) != null);
        // With no prices typed, the price check fails first.
        click(bid, R.id.tv_submit);
        assertEquals("请输入价格", toast());
        // 5.01 is above the Φ12 line's upper bound of 5, and 299.99 is below the Φ16 line's lower
        // bound of 300. The values 3 and 400 sit exactly on the bounds and pass, so both ends are
        // inclusive.
        typePrices(bid, "5.01", "350");
        click(bid, R.id.tv_submit);
        assertEquals("竞价单价超出范围", toast());
        typePrices(bid, "5", "299.99");
        click(bid, R.id.tv_submit);
        assertEquals("竞价单价超出范围", toast());
        typePrices(bid, "3", "400");
        click(bid, R.id.tv_submit);
        // The date is checked after the prices, and the freight amount last.
        assertEquals("请选择最迟送达时间", toast());
        pickToday(bid);
        click(bid, R.id.tv_submit);
        assertEquals("请输入运费", toast());

        // A bid posted directly makes the screen's submit a second bid, which the server refuses,
        // so item_order keeps one row.
        post("item/jingjia", "user_id", me.optString("id"), "id", nid, "freight", "0", "item_time", TODAY, "str", "3:10,300:4,");
        type(bid, R.id.et_free, "20");
        click(bid, R.id.tv_submit);
        waitForToast("已竞价过");
        assertFalse(bid.isFinishing());
        assertEquals(1, server.store.rows("item_order", o -> true).size());

        WuZiJingJiaDetailActivity again = start(WuZiJingJiaDetailActivity.class, open);
        waitFor(() -> "竞价中".equals(text(root(again), R.id.tv_jingbiao_state)));
        // A reopened screen hides tv_submit once the supplier has bid, yet performClick still
        // fires on the hidden view and gets the same toast.
        assertEquals(View.GONE, again.findViewById(R.id.tv_submit).getVisibility());
        click(again, R.id.tv_submit);
        assertEquals("已竞价过", toast());
        // Setting status 4 on the supplier's row makes the next screen treat the supplier as
        // uncertified.
        me.put("status", "4");
        WuZiJingJiaDetailActivity uncertified = start(WuZiJingJiaDetailActivity.class, open);
        waitFor(() -> "竞价中".equals(text(root(uncertified), R.id.tv_jingbiao_state)));
        click(uncertified, R.id.tv_submit);
        assertEquals("没有身份认证", toast());
        BaseApplication.BasePreferences.saveUserId("");
        logIn(PROJECT, "123456");
        WuZiJingJiaDetailActivity project = start(WuZiJingJiaDetailActivity.class, open);
        waitFor(() -> "竞价中".equals(text(root(project), R.id.tv_jingbiao_state)));
        // The project account may not bid at all.
        click(project, R.id.tv_submit);
        assertEquals("不能竞价", toast());
    }

    @Test
    public void generalMaterialOrderFromAwardToEntryOnBothSides() throws Exception {
        JSONObject o = order("item");
        MaterialPurchaseActivity need = fromMyTab(PROJECT, R.id.ll_xm_caigou, MaterialPurchaseActivity.class);
        // The project side's tv_agree in its purchase list sets state 1.
        tapWhenShown(root(need), R.id.tv_agree);
        waitForToast("操作成功");
        assertEquals("1", o.optString("state"));
        waitFor(() -> "竞价成功".equals(text(root(need), R.id.tv_state)));
        nth(root(need), R.id.ll_detail, 0).performClick();
        XmfWuZiBuyDetailActivity detail = follow(XmfWuZiBuyDetailActivity.class);
        waitFor(() -> "实际总价：￥1460.00".equals(text(root(detail), R.id.tv_shiji_total)));
        assertEquals("总计：￥1440.00", text(root(detail), R.id.tv_total));
        // Freight that is not included is labelled with its amount.
        assertEquals("不包运费 ￥20", text(root(detail), R.id.tv_free));
        View lines = detail.findViewById(R.id.recyclerView_show);
        // nth finds the second line's tv_type inside recyclerView_show; text then finds that same
        // view, because views counts the root itself.
        waitFor(() -> "Φ16".equals(text(nth(lines, R.id.tv_type, 1), R.id.tv_type)));
        // tv_sure, the project side's confirmation, sets state 2.
        tapWhenShown(root(detail), R.id.tv_sure);
        waitForToast("操作成功");
        assertEquals("2", o.optString("state"));

        MaterialPurchaseActivity mine = fromMyTab(SUPPLIER, R.id.ll_wzcg, MaterialPurchaseActivity.class);
        // Once the project side has confirmed, the supplier's row offers 签订合同; signing sets status
        // 4.
        waitFor(() -> "签订合同".equals(text(root(mine), R.id.tv_sign)));
        tapWhenShown(root(mine), R.id.tv_sign);
        waitForToast("操作成功");
        assertEquals("4", o.optString("status"));
        nth(root(mine), R.id.tv_look_detail, 0).performClick();
        WuZiBuyDetailActivity sent = follow(WuZiBuyDetailActivity.class);
        // tv_fachu dispatches the goods, setting status 5.
        tapWhenShown(root(sent), R.id.tv_fachu);
        waitForToast("操作成功");
        assertEquals("5", o.optString("status"));

        MaterialPurchaseActivity entry = fromMyTab(PROJECT, R.id.ll_xm_caigou, MaterialPurchaseActivity.class);
        // The project side confirms entry (status 6), after which the row shows the rating button
        // tv_discuss.
        tapWhenShown(root(entry), R.id.tv_jin_chang);
        waitForToast("操作成功");
        assertEquals("6", o.optString("status"));
        waitFor(() -> nth(root(entry), R.id.tv_discuss, 0).isShown());
    }

    @Test
    public void mainMaterialOrderFromAwardToEntryOnBothSides() throws Exception {
        JSONObject o = order("items");
        String oid = o.optString("id");
        MainMaterialPurchaseActivity need = fromMyTab(PROJECT, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        // nth returns null until the list has loaded, so the test waits for the first row's detail
        // area before tapping it.
        waitFor(() -> nth(root(need), R.id.ll_detail, 0) != null);
        nth(root(need), R.id.ll_detail, 0).performClick();
        XmfMainWuZiBuyDetailActivity detail = follow(XmfMainWuZiBuyDetailActivity.class);
        waitFor(() -> "实际总价：￥1460.00".equals(text(root(detail), R.id.tv_shiji_total)));
        assertEquals("总计：￥1440.00", text(root(detail), R.id.tv_total));
        // Here the project side agrees on the detail screen; tv_sure stays hidden because the back
        // office has not checked the order yet.
        tapWhenShown(root(detail), R.id.tv_agree);
        waitForToast("操作成功");
        assertEquals("1", o.optString("state"));
        waitFor(() -> "竞价成功".equals(text(root(detail), R.id.tv_jingbiao_state)));
        assertFalse(detail.findViewById(R.id.tv_sure).isShown());

        // For a main-material order, the back office check is what lets the supplier's list offer
        // 签订合同.
        server.materials.check(oid, true);
        MainMaterialPurchaseActivity mine = fromMyTab(SUPPLIER, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        waitFor(() -> "签订合同".equals(text(root(mine), R.id.tv_sign)));
        tapWhenShown(root(mine), R.id.tv_sign);
        waitForToast("操作成功");
        assertEquals("4", o.optString("status"));

        MainMaterialPurchaseActivity sign = fromMyTab(PROJECT, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        // For main materials the project side confirms after the supplier's signature, setting
        // state 2.
        tapWhenShown(root(sign), R.id.tv_sure);
        waitForToast("操作成功");
        assertEquals("2", o.optString("state"));

        MainMaterialPurchaseActivity send = fromMyTab(SUPPLIER, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        // With state 2, the supplier's row moves on to 确认发出, while dispatch itself is done from
        // the detail.
        waitFor(() -> "确认发出".equals(text(root(send), R.id.tv_sign)));
        nth(root(send), R.id.tv_look_detail, 0).performClick();
        MainWuZiBuyDetailActivity sent = follow(MainWuZiBuyDetailActivity.class);
        tapWhenShown(root(sent), R.id.tv_fachu);
        waitForToast("操作成功");
        assertEquals("5", o.optString("status"));

        MainMaterialPurchaseActivity entry = fromMyTab(PROJECT, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        waitFor(() -> "物资发出".equals(text(root(entry), R.id.tv_state)));
        nth(root(entry), R.id.ll_detail, 0).performClick();
        XmfMainWuZiBuyDetailActivity arrived = follow(XmfMainWuZiBuyDetailActivity.class);
        tapWhenShown(root(arrived), R.id.tv_jin_chang);
        waitForToast("操作成功");
        assertEquals("6", o.optString("status"));
        // The list left open behind the detail refreshes to 进场确认.
        waitFor(() -> "进场确认".equals(text(root(entry), R.id.tv_state)));
    }

    @Test
    public void ratesAMainMaterialSupplierAndTheListRefreshes() throws Exception {
        JSONObject o = entered("items");
        MainMaterialPurchaseActivity list = fromMyTab(PROJECT, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        tapWhenShown(root(list), R.id.tv_discuss);
        ImmediatelyDiscussWZActivity rate = follow(ImmediatelyDiscussWZActivity.class);
        // Submitting without content is refused without waiting on the server, so toast() can be
        // read at once.
        click(rate, R.id.tv_submit);
        assertEquals("请输入您的评价内容", toast());
        // Row ll_4's second child holds the stars as its first child; a touch far to the right (x
        // 10000) gives 5 stars.
        View stars = ((LinearLayout) ((LinearLayout) rate.findViewById(R.id.ll_4)).getChildAt(1)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10000, 1, 0));
        // The five scores start at 1, so raising one to 5 gives (4 × 1 + 5) / 5 = 9 / 5 = 1.8; the
        // stored remark shows that ll_4 feeds tech.
        assertEquals("本次综合评分1.8分", text(root(rate), R.id.tv_top));
        type(rate, R.id.et_content, "供货及时");
        // Settling the order on the server before submitting lets the refreshed list show 结算完毕
        // afterwards.
        server.materials.settle("items", o.optString("id"));
        click(rate, R.id.tv_submit);
        waitForToast("评价成功");
        assertTrue(rate.isFinishing());
        JSONObject remark = last("remark");
        assertEquals(o.optString("id"), remark.optString("cid"));
        assertEquals("5", remark.optString("tech"));
        assertEquals("供货及时", remark.optString("content"));
        waitFor(() -> "结算完毕".equals(text(root(list), R.id.tv_state)));
    }

    @Test
    public void readsMaterialReviewsOfBothKinds() throws Exception {
        for (String kind : new String[]{"item", "items"}) {
            JSONObject o = entered(kind);
            // Remarks go straight to need/item_remark or need/items_remark with five scores, keyed
            // by the demand (nid) and the order (cid).
            post("need/" + kind + "_remark", "uid", id(PROJECT), "nid", o.optString("nid"), "cid", o.optString("id"), "reliability", "4",
                    "progress", "5", "news", "3", "tech", "5", "ser", "4", "content", kind + "质量好");
        }
        MaterialPurchaseActivity general = fromMyTab(SUPPLIER, R.id.ll_wzcg, MaterialPurchaseActivity.class);
        // Once an order is rated, the supplier's tv_sign reads 查看评价 and opens the evaluation
        // screen.
        waitFor(() -> "查看评价".equals(text(root(general), R.id.tv_sign)));
        nth(root(general), R.id.tv_sign, 0).performClick();
        CheckEvaluateWZActivity reviews = follow(CheckEvaluateWZActivity.class);
        waitFor(() -> "item质量好".equals(text(root(reviews), R.id.tv_content)));
        assertEquals("产品质量：", ((TextView) ((LinearLayout) nth(root(reviews), R.id.ll_1, 0)).getChildAt(0)).getText().toString());
        // Row ll_1 shows its label in the first child and its score in the third.
        assertEquals("4分", ((TextView) ((LinearLayout) nth(root(reviews), R.id.ll_1, 0)).getChildAt(2)).getText().toString());

        MainMaterialPurchaseActivity main = fromMyTab(SUPPLIER, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        waitFor(() -> "查看评价".equals(text(root(main), R.id.tv_sign)));
        nth(root(main), R.id.tv_sign, 0).performClick();
        CheckEvaluateWZActivity mainReviews = follow(CheckEvaluateWZActivity.class);
        waitFor(() -> "items质量好".equals(text(root(mainReviews), R.id.tv_content)));
    }

    @Test
    public void showsTheTimelineOfMaterialOrders() throws Exception {
        entered("item");
        entered("items");
        MaterialPurchaseActivity need = fromMyTab(PROJECT, R.id.ll_xm_caigou, MaterialPurchaseActivity.class);
        tapWhenShown(root(need), R.id.tv_look_record);
        LiuChengRecordActivity record = follow(LiuChengRecordActivity.class);
        // Waits until the timeline shows at least seven entries.
        waitFor(() -> nth(root(record), R.id.tv_name, 6) != null);
        // Entry 5, the entry step, was reached by entered, so it carries a time; entry 6 was not
        // reached and has an empty time.
        assertEquals("进场确认", ((TextView) nth(root(record), R.id.tv_name, 5)).getText().toString());
        assertFalse(((TextView) nth(root(record), R.id.tv_time, 5)).getText().toString().isEmpty());
        assertEquals("", ((TextView) nth(root(record), R.id.tv_time, 6)).getText().toString());

        MainMaterialPurchaseActivity mine = fromMyTab(SUPPLIER, R.id.ll_zcwzcg, MainMaterialPurchaseActivity.class);
        tapWhenShown(root(mine), R.id.tv_look_record);
        LiuChengRecordActivity supplierRecord = follow(LiuChengRecordActivity.class);
        waitFor(() -> nth(root(supplierRecord), R.id.tv_time, 6) != null);
        // On the supplier's main-material timeline, entry 3 carries a time as well.
        assertFalse(((TextView) nth(root(supplierRecord), R.id.tv_time, 3)).getText().toString().isEmpty());
    }

    /** The project side refuses an awarded bid on the order's screen: the order fails and agree/refuse go. */
    @Test
    public void projectOrderScreenRefusesTheAward() throws Exception {
        JSONObject o = order("item");
        logIn(PROJECT, "123456");
        XmfWuZiBuyDetailActivity detail = start(XmfWuZiBuyDetailActivity.class, new Intent().putExtra("id", o.optString("id")));
        // Refusing sets both status and state to 3, the state reads 竞价失败, and the ll_sign area
        // with the agree and refuse buttons is hidden.
        tapWhenShown(root(detail), R.id.tv_refuse);
        waitForToast("操作成功");
        waitFor(() -> "竞价失败".equals(text(root(detail), R.id.tv_jingbiao_state)));
        assertEquals("3", o.optString("status"));
        assertEquals("3", o.optString("state"));
        assertFalse(detail.findViewById(R.id.ll_sign).isShown());
    }

    /** The supplier's order screen keeps 签订合同 after signing; a second tap is refused by the stand-in. */
    @Test
    public void supplierOrderScreenRefusesAStepOutOfOrder() throws Exception {
        JSONObject o = order("item");
        // state 1 is the project side's acceptance, after which the supplier may sign.
        post("need/upd2_item", "id", o.optString("id"), "state", "1");
        logIn(SUPPLIER, "123456");
        WuZiBuyDetailActivity detail = start(WuZiBuyDetailActivity.class, new Intent().putExtra("id", o.optString("id")));
        // tV_hetong_sure signs the contract (status 4), and the button stays shown afterwards.
        tapWhenShown(root(detail), R.id.tV_hetong_sure);
        waitForToast("操作成功");
        waitFor(() -> "签订合同".equals(text(root(detail), R.id.tv_jingbiao_state)));
        assertTrue(detail.findViewById(R.id.tV_hetong_sure).isShown());
        // The second signature is refused because the order is already at status 4, and tv_fachu
        // stays hidden on this screen.
        click(detail, R.id.tV_hetong_sure);
        waitForToast("当前状态不能进行此操作");
        assertEquals("4", o.optString("status"));
        assertFalse(detail.findViewById(R.id.tv_fachu).isShown());
    }
}
