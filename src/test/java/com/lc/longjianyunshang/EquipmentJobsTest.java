/*
 * Exercises the equipment-rental screens under Robolectric against a test backend. Static helpers
 * seed the backend's store, either directly or through HTTP posts made as another party would
 * (supplier, device, published demand, won order, order steps, rating), so each test starts at the
 * state it needs. Each test then drives the real screens through tabs, lists, chooser activities,
 * picker dialogs and popups. A second group of helpers waits for asynchronous content such as
 * rows, list entries, dialogs and wheel entries, and idles the main looper after taps. Assertions
 * compare screen texts with the rows stored in server.store.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.AddDeviceActivity;
import com.lc.longjianyunshang.activity.CheckEvaluateSBActivity;
import com.lc.longjianyunshang.activity.DeviceiZuLinActivity;
import com.lc.longjianyunshang.activity.FailReasonActivity;
import com.lc.longjianyunshang.activity.ImmediatelyDiscussSBActivity;
import com.lc.longjianyunshang.activity.JingJiaDetailActivity;
import com.lc.longjianyunshang.activity.JingJiaResultActivity;
import com.lc.longjianyunshang.activity.LiuChengRecordActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.MyDeviceListActivity;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity2;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity3;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity4;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity5;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity6;
import com.lc.longjianyunshang.activity.XmfZuLinDetailActivity;
import com.lc.longjianyunshang.activity.ZuLinDetailActivity;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.pickerview.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.BackendServer;

/** Bidding on an equipment tender, own devices, rental orders on both sides, remarks, timeline. */
public class EquipmentJobsTest extends JobTest {

    /** Posts a form to the stand-in as another party would (the other side of an order, a setup step). */
    static JSONObject post(BackendServer server, String path, String... fields) throws Exception {
        // The varargs alternate name and value, and only values are URL-encoded; no & precedes the
        // first pair. For example, fields "id","7","k","a b" become id=7&k=a+b.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // setDoOutput makes HttpURLConnection send a POST once the body is written to its output
        // stream.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + BackendServer.PREFIX + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any reply whose code is not 200 fails the test with the whole reply as the message, so a
        // refused setup step stops the test where it happened.
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(reply.toString(), 200, reply.getInt("code"));
        return reply;
    }

    /** A certified equipment supplier (mold 1); returns its id. */
    static String supplier(BackendServer server, String account) throws Exception {
        String id = server.store.addUser(new JSONObject().put("account", account).put("pass", "123456")
                .put("username", "设备商" + account).put("type", "1").put("mold", "1").put("status", "2")).optString("id");
        // Certifying through the backend's accounts service is what later lets the supplier bid
        // and add devices, unlike the uncertified accounts added in the refusal tests.
        server.accounts.certify(id, true);
        return id;
    }

    /** A 履带式挖掘机 20吨级 with its three photos, approved (idle) or, with a reason, refused; returns its id. */
    static String device(BackendServer server, String uid, String code, String refusal) throws Exception {
        post(server, "device/device", "user_id", uid, "device_type", "1", "device_name", "1", "device_mold", "1",
                "device_brand", "1", "device_brands", "1", "device_code", code, "device_create_time", "2020-05-01",
                "device_province", "河北省", "device_city", "保定市", "device_street", "长城路1号", "admin_name", "赵师傅",
                "admin_tel", "13700000001", "device_content", "车况良好");
        // The row is found by its device code and the first match is taken, so each code must be
        // unique within a test; order() builds codes from the uid for that reason.
        JSONObject d = server.store.rows("device", x -> x.optString("device_code").equals(code)).get(0);
        for (String pic : new String[]{"pic_zheng", "pic_ce", "pic_ming"}) {
            // Photos are saved straight into the store and their returned paths set on the row,
            // which skips the app's upload step.
            d.put(pic, server.store.save(pic + ".png", new byte[]{1}));
        }
        String id = d.optString("id");
        // A null refusal means approval; otherwise the given reason is stored with the refusal and
        // later shown by FailReasonActivity.
        server.equipment.review(id, refusal == null, refusal);
        return id;
    }

    /** A published 履带式挖掘机 demand of the project account 13800000001, capped at 500 元/天; returns its id. */
    static String plan(BackendServer server) throws Exception {
        String uid = server.store.account("13800000001").optString("id");
        post(server, "need/device_write", "uid", uid, "pro_name", "示例大厦建设项目", "pro_address", "北京市朝阳区",
                "pro_area", "第一工区", "device_type", "挖掘机", "device_type_id", "1", "device_name", "履带式挖掘机",
                "device_name_id", "1", "device_model", "20吨级", "device_model_id", "1", "late_year", "2018", "num", "1",
                "fee_type", "1", "fee_unit", "1", "start_time", "2027-01-01", "end_time", "2027-03-01", "pro_instr", "主体施工");
        // Each call returns the id of the first device_need row, so each test here calls plan at
        // most once, directly or through order().
        String id = server.store.rows("device_need", n -> true).get(0).optString("id");
        // The "500" here is the cap the detail screen shows as ￥500元/天 and that bids above 500 run
        // into.
        server.equipment.publish(id, "", "500", "300", "", "", "");
        return id;
    }

    /** The view of the tab's fragment after tapping it in MainActivity. */
    static View tab(MainActivity main, int tab, Class<? extends Fragment> fragment) {
        // The first attached fragment of the wanted class is returned. Its view is null if the
        // fragment has not created one yet, and an AssertionError is thrown if no such fragment is
        // attached.
        click(main, tab);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Starts the screen the app starts once an answer has come, as Android would. */
    static <A extends Activity> A next(Class<A> screen) throws InterruptedException {
        // The app starts the screen only after a server reply, so the test polls for the queued
        // start before follow reads it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /** Row pos of a list once it is there, laid out as on a screen. */
    static View row(View view, int pos) throws InterruptedException {
        RecyclerView list = (RecyclerView) view;
        // The wait needs more than pos items, so pos 0 requires at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        return laidOut(list, pos);
    }

    static View laidOut(RecyclerView list, int pos) {
        // Forcing a measure and layout pass at a fixed 1080 by 4000 size binds the visible rows,
        // so findViewHolderForAdapterPosition can return them; a row outside that height would
        // stay unbound and fail the assertNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Taps entry pos of a list view (a chooser screen's or the region popup's) once it is there. */
    static void choose(ListView list, int pos) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos);
        // getView builds a fresh entry view. If that view has no click listener of its own
        // (performClick returns false), the tap goes through the list's item click handler
        // instead.
        View entry = list.getAdapter().getView(pos, null, list);
        if (!entry.performClick()) {
            list.performItemClick(entry, pos, pos);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog once it shows and holds the view id. */
    static Dialog dialog(int id) throws InterruptedException {
        // All three conditions are re-read on each poll, because a newer dialog can replace the
        // latest one while the test waits.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the wheel of the latest picker dialog to pos once its entries are there, and confirms. */
    static void wheel(int pos) throws InterruptedException {
        Dialog dialog = dialog(R.id.wv_option);
        WheelView options = dialog.findViewById(R.id.wv_option);
        // setCurrentItem is retried inside the poll because it only takes hold once the wheel has
        // entries; the wait ends when getCurrentItem reports pos.
        waitFor(() -> {
            options.setCurrentItem(pos);
            return options.getCurrentItem() == pos;
        });
        dialog.findViewById(R.id.tv_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of child n of a row layout (label or value). */
    static String child(View root, int id, int n) {
        // In these row layouts index 0 is the label and index 1 the value; a non-TextView child
        // would throw ClassCastException.
        return ((TextView) ((ViewGroup) root.findViewById(id)).getChildAt(n)).getText().toString();
    }

    // A certified supplier opens the tender from the 竞价 tab and bids with an idle device of its own.
    @Test
    public void supplierBidsOnATenderFromTheBiddingTab() throws Exception {
        // A certified supplier with one idle device and one published demand bids 450 against the
        // 500 cap.
        String uid = supplier(server, "13700000010");
        String device = device(server, uid, "WJ-001", null);
        String nid = plan(server);
        logIn("13700000010", "123456");
        MainActivity main = start(MainActivity.class);
        View bidding = tab(main, R.id.navigation_jingjia, com.lc.longjianyunshang.fragment.BiddingPriceFragment.class);
        row(bidding.findViewById(R.id.xRecyclerView), 0).findViewById(R.id.tv_look_detail).performClick();
        JingJiaDetailActivity detail = follow(JingJiaDetailActivity.class);
        assertEquals(nid, detail.getIntent().getStringExtra("nid"));
        waitFor(() -> detail.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
        assertEquals("示例大厦建设项目", text(detail, R.id.tv_project_name));
        assertEquals("￥500元/天", text(detail, R.id.tv_high_money));
        click(detail, R.id.ll_select_no);
        // Wheel entry 0 is the supplier's only idle device, so its code WJ-001 appears in the row.
        wheel(0);
        assertEquals("WJ-001", text(detail, R.id.tv_select_no));
        type(detail, R.id.et_money, "450");
        click(detail, R.id.iv_is_agree);
        click(detail, R.id.tv_submit);
        waitFor(detail::isFinishing);
        // started reads the screen the detail launched before finishing, and its result extra
        // reports the outcome.
        assertEquals("success", started(JingJiaResultActivity.class).getStringExtra("result"));
        JSONObject order = server.store.rows("device_order", o -> true).get(0);
        assertEquals(device, order.optString("select_id"));
        assertEquals("450", order.optString("device_change"));
        // The bid moves the device's stored status to "5".
        assertEquals("5", server.store.get("device", device).optString("status"));
    }

    /** A bid of the supplier's device on a new plan, won (order status 2, state 0); returns {order id, nid}. */
    static String[] order(BackendServer server, String uid) throws Exception {
        String device = device(server, uid, "WJ-" + uid, null);
        String nid = plan(server);
        // Both the code and price fields are JSON strings whose arrays run in parallel, with one
        // entry per bid device.
        post(server, "device/jingjia", "user_id", uid, "id", nid, "code", "{\"code\":[\"" + device + "\"]}",
                "price", "{\"price\":[\"450\"]}");
        String id = server.store.rows("device_order", o -> o.optString("nid").equals(nid)).get(0).optString("id");
        server.equipment.award(nid, id);
        return new String[]{id, nid};
    }

    /** Takes the order through the steps of either side as the other party's app would. */
    static void steps(BackendServer server, String id, String... steps) throws Exception {
        for (String step : steps) {
            // Each step reads as "key=value" and picks its route from both parts: any state step
            // posts to need/upd2_device; a status of exactly 4 or 5 posts to device/upd_sta; any
            // other status goes to need/upd_device. For example, "status=10" does not fully match
            // [45], so it goes to need/upd_device.
            String[] s = step.split("=");
            String path = s[0].equals("state") ? "need/upd2_device" : s[1].matches("[45]") ? "device/upd_sta" : "need/upd_device";
            post(server, path, "id", id, s[0], s[1]);
        }
    }

    static String field(BackendServer server, String table, String id, String key) {
        return server.store.get(table, id).optString(key);
    }

    /** Logs in and opens the 我的 tab; returns its view once the profile has come. */
    static View myTab(String account) throws InterruptedException {
        logIn(account, "123456");
        // Each call logs in again and starts a new MainActivity. A non-empty tv_name shows that
        // the profile reply has arrived before any row is tapped.
        View my = tab(start(MainActivity.class), R.id.navigation_my, MyFragment.class);
        waitFor(() -> text(my, R.id.tv_name).length() > 0);
        return my;
    }

    static void tap(View root, int id) {
        // The visibility assertion comes first because performClick fires even on a hidden view,
        // so a hidden button would otherwise pass unnoticed.
        assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a small PNG from the album for the photo slot that opens the picker. */
    static void photo(Activity screen, int slot) throws Exception {
        click(screen, slot);
        dialog(R.id.tv_album).findViewById(R.id.tv_album).performClick();
        // The album choice starts an activity for result; the test answers it with a file URI to a
        // freshly written 60 by 40 RGB PNG, as a gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File png = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks province p and city c in the region popup that the row opens. */
    static void region(Activity screen, int rowId, int p, int c) throws InterruptedException {
        // A one-element array lets the polling lambda assign the popup it finds.
        PopupWindow[] popup = new PopupWindow[1];
        click(screen, rowId);
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        ListView list = popup[0].getContentView().findViewById(R.id.listView);
        // The same list is tapped twice: after province p is chosen it lists cities, and the
        // second tap picks city c.
        choose(list, p);
        choose(list, c);
        popup[0].getContentView().findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the latest date picker as it stands (today). */
    static void today() throws InterruptedException {
        dialog(R.id.tv_pickerview_submit).findViewById(R.id.tv_pickerview_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chooser screen the app started and taps entry pos of its list. */
    static void chooser(Class<? extends Activity> screen, int pos) throws InterruptedException {
        Activity chooser = follow(screen);
        choose(chooser.findViewById(R.id.appAdaptList), pos);
    }

    // My device list from 我的 shows the review states; a refused device tells why and can be deleted; the type filter applies.
    @Test
    public void supplierManagesOwnDevices() throws Exception {
        // One approved device (WJ-101) and one refused device (WJ-102) are seeded; the list shows
        // the refused one as row 0.
        String uid = supplier(server, "13700000011");
        device(server, uid, "WJ-101", null);
        String refused = device(server, uid, "WJ-102", "铭牌照片不清晰");
        tap(myTab("13700000011"), R.id.ll_shebe);
        MyDeviceListActivity list = follow(MyDeviceListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.xRecyclerView);
        assertEquals("WJ-102", text(row(rows, 0), R.id.title1));
        assertEquals("审核失败", text(row(rows, 0), R.id.title4));
        assertEquals("闲置", text(row(rows, 1), R.id.title4));
        assertEquals("编辑", text(row(rows, 1), R.id.tv_but));
        row(rows, 0).performClick();
        FailReasonActivity reason = follow(FailReasonActivity.class);
        waitFor(() -> text(reason, R.id.tv_reason).contains("铭牌照片不清晰"));

        // On a refused row tv_but deletes the device: the list drops to one row, and the store no
        // longer has the row.
        tap(row(rows, 0), R.id.tv_but);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(null, server.store.get("device", refused));
        click(list, R.id.ll_select_type);
        // Wheel entry 2 is 装载机; no device of that type exists, so the filtered list empties.
        wheel(2);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("装载机", child(list.getWindow().getDecorView(), R.id.ll_select_type, 0));
    }

    // 添加设备 through the cascading choosers, date, region popup and three photos; the stand-in stores it for review.
    @Test
    public void supplierAddsADeviceThroughTheChoosers() throws Exception {
        String uid = supplier(server, "13700000012");
        tap(myTab("13700000012"), R.id.ll_shebe);
        MyDeviceListActivity list = follow(MyDeviceListActivity.class);
        click(list, R.id.title_right_tv);
        AddDeviceActivity add = next(AddDeviceActivity.class);
        click(add, R.id.ll_select_type);
        // Choosers open as separate activities in sequence: the type row leads through two in a
        // row, the model row opens a third, and the brand attribute opens a sixth and then a
        // fourth; model entry 1 gives 35吨级.
        chooser(SyntheticalChoiceActivity.class, 0);
        chooser(SyntheticalChoiceActivity2.class, 0);
        click(add, R.id.ll_model);
        chooser(SyntheticalChoiceActivity3.class, 1);
        click(add, R.id.ll_brand_attribute);
        chooser(SyntheticalChoiceActivity6.class, 0);
        chooser(SyntheticalChoiceActivity4.class, 1);
        assertEquals("35吨级", child(add.getWindow().getDecorView(), R.id.ll_model, 1));
        click(add, R.id.ll_day);
        today();
        type(add, R.id.et_code, "WJ-301");
        region(add, R.id.ll_select_province, 1, 1);
        type(add, R.id.et_street, "长城路8号");
        type(add, R.id.et_name, "钱师傅");
        type(add, R.id.et_phone, "13700000099");
        photo(add, R.id.ll_1);
        photo(add, R.id.ll_2);
        photo(add, R.id.ll_3);
        type(add, R.id.et_content, "保养记录齐全");
        click(add, R.id.tv_confirm);
        // The confirm button first opens a dialog, recognised by its tv_return button, and that
        // dialog's own tv_confirm sends the form.
        dialog(R.id.tv_return).findViewById(R.id.tv_confirm).performClick();
        waitForToast("设备已提交，请等待审核");
        assertTrue(add.isFinishing());
        JSONObject d = server.store.rows("device", x -> x.optString("uid").equals(uid)).get(0);
        // Most columns store the chosen texts, while device_brands stores "1"; the region popup's
        // picks 1 and 1 are stored as 河北省 and 保定市.
        assertEquals("挖掘机 履带式挖掘机 35吨级 中原机械 1 河北省 保定市 WJ-301",
                d.optString("device_type") + " " + d.optString("device_name") + " " + d.optString("device_mold") + " "
                        + d.optString("device_brand") + " " + d.optString("device_brands") + " " + d.optString("device_province")
                        + " " + d.optString("device_city") + " " + d.optString("device_code"));
        assertTrue(d.optString("pic_ming").startsWith("uploads/"));
        // The list behind the finished add screen shows the new device once it has reloaded.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount() == 1);
    }

    // 编辑 on an idle device prefills the form; a second-level brand is picked and the model survives it.
    @Test
    public void supplierEditsADeviceAndPicksASecondLevelBrand() throws Exception {
        String uid = supplier(server, "13700000013");
        String id = device(server, uid, "WJ-201", null);
        tap(myTab("13700000013"), R.id.ll_shebe);
        MyDeviceListActivity list = follow(MyDeviceListActivity.class);
        tap(row(list.findViewById(R.id.xRecyclerView), 0), R.id.tv_but);
        AddDeviceActivity edit = follow(AddDeviceActivity.class);
        waitFor(() -> text(edit, R.id.et_code).equals("WJ-201"));
        click(edit, R.id.ll_brand_2);
        // Entry 1 of the second-level brand chooser is picked, and the model value 20吨级 from
        // device() stays in place.
        chooser(SyntheticalChoiceActivity5.class, 1);
        View form = edit.getWindow().getDecorView();
        assertEquals("华建重工 中挖系列", child(form, R.id.ll_brand_2, 1));
        assertEquals("20吨级", child(form, R.id.ll_model, 1));
        type(edit, R.id.et_content, "已更换履带");
        click(edit, R.id.tv_confirm);
        dialog(R.id.tv_return).findViewById(R.id.tv_confirm).performClick();
        waitForToast("修改成功，请等待审核");
        // After the edit, device_mold_id is still "1" and status reads "1", alongside the toast
        // saying the device awaits approval.
        assertEquals("已更换履带 1 1", field(server, "device", id, "device_content") + " "
                + field(server, "device", id, "device_mold_id") + " " + field(server, "device", id, "status"));
    }

    // The supplier signs a won order from the list (我的 设备租赁), then ships it from the order's detail.
    @Test
    public void supplierSignsAndShipsARentalOrder() throws Exception {
        String uid = supplier(server, "13700000014");
        String id = order(server, uid)[0];
        // The project side agrees (state=1) before the supplier's row offers 签订合同; signing sets
        // status 4, and the project side's state=2 then lets the detail show tv_fachu, which sets
        // status 5.
        steps(server, id, "state=1");
        tap(myTab("13700000014"), R.id.ll_zulin);
        DeviceiZuLinActivity orders = follow(DeviceiZuLinActivity.class);
        View row = row(orders.findViewById(R.id.xRecyclerView), 0);
        assertEquals("竞价成功", text(row, R.id.tv_state));
        assertEquals("签订合同", text(row, R.id.tv_sign));
        tap(row, R.id.tv_sign);
        waitFor(() -> field(server, "device_order", id, "status").equals("4"));
        steps(server, id, "state=2");
        tap(row(orders.findViewById(R.id.xRecyclerView), 0), R.id.tv_look_detail);
        ZuLinDetailActivity detail = follow(ZuLinDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.tv_fachu).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_fachu);
        waitFor(() -> field(server, "device_order", id, "status").equals("5"));
        waitForToast("操作成功");
    }

    // The project side agrees and signs in the list, then confirms entry, starts, stops (TipDialog), resumes and ends work in the detail.
    @Test
    public void projectSideTakesAnOrderThroughItsStatuses() throws Exception {
        String id = order(server, supplier(server, "13700000015"))[0];
        tap(myTab("13800000001"), R.id.ll_xm_zulin);
        DeviceiZuLinActivity orders = follow(DeviceiZuLinActivity.class);
        RecyclerView rows = (RecyclerView) orders.findViewById(R.id.xRecyclerView);
        assertEquals("同意", text(row(rows, 0), R.id.tv_sure));
        tap(row(rows, 0), R.id.tv_sure);
        waitFor(() -> field(server, "device_order", id, "state").equals("1"));
        // The same row's button changes from 同意 to 签订合同 once the stored state is 1.
        waitFor(() -> text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_sure).equals("签订合同"));
        tap(row(rows, 0), R.id.tv_sure);
        waitFor(() -> field(server, "device_order", id, "state").equals("2"));
        // The supplier's sign and ship steps are applied through the backend, bringing the order
        // to status 5, where the detail shows its first button.
        steps(server, id, "status=4", "status=5");

        row(rows, 0).performClick();
        XmfZuLinDetailActivity detail = follow(XmfZuLinDetailActivity.class);
        // Each pair holds the status the order must reach and the id name of the button that gets
        // it there, in the order the detail offers them; the ids are resolved by name at run time.
        String[][] buttons = {{"6", "tv_jin_chang"}, {"7", "tv_start_work"}, {"8", "tv_stop_start"}, {"9", "tv_stop_end"},
                {"10", "tv_end_work"}};
        for (String[] b : buttons) {
            int button = detail.getResources().getIdentifier(b[1], "id", detail.getPackageName());
            waitFor(() -> detail.findViewById(button).getVisibility() == View.VISIBLE);
            click(detail, button);
            // Only the button for status 8 asks for confirmation, in a dialog recognised by
            // tv_cancel, before it acts.
            if (b[0].equals("8")) {
                dialog(R.id.tv_cancel).findViewById(R.id.tv_confirm).performClick();
            }
            waitFor(() -> field(server, "device_order", id, "status").equals(b[0]));
        }
        waitFor(() -> text(detail, R.id.tv_state).equals("作业结束"));
        assertTrue(field(server, "device_order", id, "stop_over").length() > 0);
    }

    // From the order list the project side rates the supplier (first check: the text), five ratings default 1.
    @Test
    public void projectSideRatesTheSupplier() throws Exception {
        String supplier = supplier(server, "13700000016");
        String[] order = order(server, supplier);
        // These steps bring the order to status 6, where the list row offers tv_discuss.
        steps(server, order[0], "state=1", "status=4", "state=2", "status=5", "status=6");
        tap(myTab("13800000001"), R.id.ll_xm_zulin);
        DeviceiZuLinActivity orders = follow(DeviceiZuLinActivity.class);
        tap(row(orders.findViewById(R.id.xRecyclerView), 0), R.id.tv_discuss);
        ImmediatelyDiscussSBActivity rate = follow(ImmediatelyDiscussSBActivity.class);
        click(rate, R.id.tv_submit);
        assertEquals("请输入您的评价内容", toast());
        // The first rating bar is child 0 of child 1 of the ll_1 row. After a touch at x 5000,
        // beyond the bar, the row's label reads 5分.
        View bar = ((ViewGroup) ((ViewGroup) rate.findViewById(R.id.ll_1)).getChildAt(1)).getChildAt(0);
        bar.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5000, 5, 0));
        assertEquals("5分", child(rate.getWindow().getDecorView(), R.id.ll_1, 2));
        type(rate, R.id.et_content, "设备状况好，机手专业");
        click(rate, R.id.tv_submit);
        waitForToast("评价成功");
        assertTrue(rate.isFinishing());
        JSONObject remark = server.store.rows("remark", m -> true).get(0);
        // Only the first criterion was touched, so reliability is 5 and ser keeps its default 1;
        // the stored 1.8 equals the mean (5+1+1+1+1)/5.
        assertEquals(order[0] + " " + supplier + " 5 1 1.8", remark.optString("cid") + " " + remark.optString("sid") + " "
                + remark.optString("reliability") + " " + remark.optString("ser") + " " + remark.optString("remarks"));
    }

    /** An order worked to its end (status 10) and rated 5/4/3/4/5 by the project side; returns its id. */
    static String ratedOrder(BackendServer server, String supplier) throws Exception {
        String[] order = order(server, supplier);
        // The steps go from 7 straight to 10, skipping the stop pair 8 and 9 that the detail test
        // walks through.
        steps(server, order[0], "state=1", "status=4", "state=2", "status=5", "status=6", "status=7", "status=10");
        post(server, "need/device_remark", "uid", server.store.account("13800000001").optString("id"), "nid", order[1],
                "cid", order[0], "reliability", "5", "progress", "4", "news", "3", "tech", "4", "ser", "5", "content", "准时进场");
        return order[0];
    }

    // The supplier reads the review of an order (查看评价) under the equipment criteria.
    @Test
    public void supplierReadsEquipmentReviews() throws Exception {
        ratedOrder(server, supplier(server, "13700000017"));
        tap(myTab("13700000017"), R.id.ll_zulin);
        DeviceiZuLinActivity orders = follow(DeviceiZuLinActivity.class);
        View row = row(orders.findViewById(R.id.xRecyclerView), 0);
        // Once an order is rated, the supplier's row button reads 查看评价 instead of a step action.
        assertEquals("查看评价", text(row, R.id.tv_sign));
        tap(row, R.id.tv_sign);
        CheckEvaluateSBActivity reviews = follow(CheckEvaluateSBActivity.class);
        View review = row(reviews.findViewById(R.id.xRecyclerView), 0);
        assertEquals("准时进场", text(review, R.id.tv_content));
        assertEquals("设备可靠性：", child(review, R.id.ll_1, 0));
        assertEquals("机手服务态度：", child(review, R.id.ll_5, 0));
    }

    // The process timeline of an order, from the supplier's list (流程记录).
    @Test
    public void supplierViewsAnOrdersTimeline() throws Exception {
        String id = ratedOrder(server, supplier(server, "13700000018"));
        tap(myTab("13700000018"), R.id.ll_zulin);
        DeviceiZuLinActivity orders = follow(DeviceiZuLinActivity.class);
        tap(row(orders.findViewById(R.id.xRecyclerView), 0), R.id.tv_look_record);
        LiuChengRecordActivity timeline = follow(LiuChengRecordActivity.class);
        RecyclerView steps = (RecyclerView) timeline.findViewById(R.id.recyclerView);
        // Timeline row 2 shows the stored sign_time and row 8 the stored job_over; row 9 shows an
        // empty time.
        assertEquals(field(server, "device_order", id, "sign_time"), text(row(steps, 2), R.id.tv_time));
        assertEquals(field(server, "device_order", id, "job_over"), text(row(steps, 8), R.id.tv_time));
        assertEquals("", text(row(steps, 9), R.id.tv_time));
    }

    // Bid screen rules: flag 0/2/3 refusals, then consent, a complete row and the price cap, in the screen's order.
    @Test
    public void bidScreenRefusesInItsOrder() throws Exception {
        String uid = supplier(server, "13700000020");
        device(server, uid, "WJ-401", null);
        String nid = plan(server);
        // This supplier is added without a status and never certified, which is why its bid is
        // refused.
        server.store.addUser(new JSONObject().put("account", "13700000021").put("pass", "123456").put("type", "1").put("mold", "1"));
        // Each pair is an account and the toast its submission must raise; in both cases the bid
        // section ll_show stays hidden.
        String[][] refusals = {{"13800000001", "不能竞价"}, {"13700000021", "没有身份认证"}};
        for (String[] r : refusals) {
            // Clearing the saved user id before each log-in means the detail screen reads the new
            // account, not the previous one.
            BaseApplication.BasePreferences.saveUserId("");
            logIn(r[0], "123456");
            JingJiaDetailActivity detail = start(JingJiaDetailActivity.class, new Intent().putExtra("nid", nid));
            waitFor(() -> text(detail, R.id.tv_project_name).length() > 0);
            assertEquals(View.GONE, detail.findViewById(R.id.ll_show).getVisibility());
            click(detail, R.id.tv_submit);
            assertEquals(r[1], toast());
        }
        BaseApplication.BasePreferences.saveUserId("");
        logIn("13700000020", "123456");
        JingJiaDetailActivity detail = start(JingJiaDetailActivity.class, new Intent().putExtra("nid", nid));
        waitFor(() -> detail.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
        // The checks fire in a fixed order: consent, then a complete row, then a duplicate device,
        // then the price cap.
        click(detail, R.id.tv_submit);
        assertEquals("请先同意协议内容", toast());
        click(detail, R.id.iv_is_agree);
        click(detail, R.id.tv_submit);
        assertEquals("请完善信息", toast());
        click(detail, R.id.ll_select_no);
        wheel(0);
        click(detail, R.id.ll_add_info);
        // ll_add_info appends a second bid row; picking wheel entry 0 there selects the device row
        // one already holds, which is refused.
        ViewGroup second = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.ll_add_view)).getChildAt(1);
        second.findViewById(R.id.ll_select_no).performClick();
        wheel(0);
        assertEquals("竞价的设备编号已被选", toast());
        ((ViewGroup) detail.findViewById(R.id.ll_add_view)).removeView(second);
        // 500.5 is over the 500 cap and refused, while 500 itself is accepted below, so the cap
        // includes its own value.
        type(detail, R.id.et_money, "500.5");
        click(detail, R.id.tv_submit);
        assertEquals("不能超过最高限价", toast());
        // None of the refused attempts stored an order.
        assertTrue(server.store.rows("device_order", o -> true).isEmpty());

        type(detail, R.id.et_money, "500");
        click(detail, R.id.tv_submit);
        waitFor(detail::isFinishing);
        // Reopening the tender after a successful bid gives 已竞价过 on submit.
        JingJiaDetailActivity again = start(JingJiaDetailActivity.class, new Intent().putExtra("nid", nid));
        waitFor(() -> text(again, R.id.tv_project_name).length() > 0);
        click(again, R.id.tv_submit);
        assertEquals("已竞价过", toast());
    }

    // Device list and form rules: adding needs certification; the name filter and the choosers need a type; the form's first check.
    @Test
    public void deviceScreensRefuseInTheirOrder() throws Exception {
        // This account is not certified, so the device list refuses adding; the name filter and
        // the add form's model row and confirm all ask for a type first.
        server.store.addUser(new JSONObject().put("account", "13700000022").put("pass", "123456").put("type", "1").put("mold", "1"));
        logIn("13700000022", "123456");
        MyDeviceListActivity list = start(MyDeviceListActivity.class);
        click(list, R.id.title_right_tv);
        waitForToast("请先进行实名认证！");
        click(list, R.id.ll_select_name);
        assertEquals("请先选择设备类型", toast());
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent().putExtra("type", ""));
        click(add, R.id.ll_model);
        assertEquals("请选择设备类型", toast());
        click(add, R.id.tv_confirm);
        assertEquals("请选择设备类型", toast());
    }

    // The stand-in refuses a step out of order: 作业开始 tapped twice before the list reloads goes through once.
    @Test
    public void aStepTakenTwiceIsRefusedTheSecondTime() throws Exception {
        String id = order(server, supplier(server, "13700000023"))[0];
        // The order reaches status 6, where the row offers tv_start_work.
        steps(server, id, "state=1", "status=4", "state=2", "status=5", "status=6");
        tap(myTab("13800000001"), R.id.ll_xm_zulin);
        DeviceiZuLinActivity orders = follow(DeviceiZuLinActivity.class);
        View start = row(orders.findViewById(R.id.xRecyclerView), 0).findViewById(R.id.tv_start_work);
        // Both taps send a request before the list reloads. The backend accepts the first one and
        // refuses the second, so the status ends at 7 rather than moving further.
        start.performClick();
        start.performClick();
        // Each tap gets its own reply, so both toasts must have appeared, in whatever order.
        waitFor(() -> ShadowToast.showedToast("当前状态不能进行此操作") && ShadowToast.showedToast("操作成功"));
        assertEquals("7", field(server, "device_order", id, "status"));
    }
}
