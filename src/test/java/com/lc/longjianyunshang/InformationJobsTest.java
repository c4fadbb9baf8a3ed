/*
 * Robolectric UI tests that drive MainActivity's home feed, its notice, key-project and supplier
 * lists, the news tab, internal bidding and the QR scanner against an in-process fake server whose
 * store the tests change between steps. Each test logs in through home(), finds views by their
 * visible text, taps or drags them like a finger, and then checks which screen was started, with
 * which extras, or which address its WebView loaded. publishPlans seeds one tender of each kind so
 * notice cards have rows, and supplier adds accounts whose mold decides which notice card they
 * see. The QR tests render a real code to a temporary PNG and set the qr.frame system property to
 * its path around the scanner's start, clearing it in finally so no later test sees it.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lc.longjianyunshang.activity.HomeKeyProjectsMoreActivity;
import com.lc.longjianyunshang.activity.HomeNoticeLaoWuMoreActivity;
import com.lc.longjianyunshang.activity.HomeNoticeMaterialMoreActivity;
import com.lc.longjianyunshang.activity.HomeNoticeSheBeiMoreActivity;
import com.lc.longjianyunshang.activity.HomeSuppliersMoreActivity;
import com.lc.longjianyunshang.activity.InternalBiddingDetailsActivity;
import com.lc.longjianyunshang.activity.JingJiaDetailActivity;
import com.lc.longjianyunshang.activity.LaoWuJJIADetailActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.activity.ScanQRCodeActivity;
import com.lc.longjianyunshang.activity.WuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.activity.ZhuCaiWuZiJingJiaDetailActivity;
import com.fenrilio.helper.permission.PermissionsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The home feed, its notice, project and supplier lists, the news tab, internal bidding and the QR scan. */
public class InformationJobsTest extends JobTest {

    // ---- the home feed (the project side sees one four-section notice card)

    @Test
    public void homeFeedShowsBannersProjectsAndSuppliersAndRefreshesOnPull() throws Exception {
        // home returns only once the feed has adapter items and laid-out children, so the text
        // lookups below have views to search.
        MainActivity main = home("13800000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        // The badge is the second child of the iv_xinxi group. It must start VISIBLE because the
        // test later marks every message read and expects a refresh to hide it.
        View badge = ((ViewGroup) main.findViewById(R.id.iv_xinxi)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // find returns the first ViewPager in depth-first order; a count of 2 means both seeded
        // banners reached the adapter.
        ViewPager banner = find(feed, ViewPager.class);
        assertEquals(2, banner.getAdapter().getCount());
        // Clicks the page currently on screen; web then checks that the detail screen's WebView
        // loaded that banner's address.
        banner.getChildAt(banner.getCurrentItem()).performClick();
        web("https://platform.example/web/mobile/banner?id=1");

        tap(feed, "示例大厦建设项目主体结构封顶");
        web("https://platform.example/web/mobile/detail?id=1&type=1");
        tap(feed, "挖掘机、起重机租赁");
        web("https://platform.example/web/mobile/detail?id=2&type=2");

        // Marks every message read and changes the first shop's description on the server, so a
        // single refresh must both hide the badge and show the new text.
        for (JSONObject m : server.store.rows("message", m -> true)) {
            m.put("read", "1");
        }
        server.store.data.getJSONArray("shop").getJSONObject(0).put("des", "钢材水泥与砂石供应");
        // A long downward drag followed by a shorter one pulls the feed to refresh. Each drag
        // idles the main looper for two seconds so the reload can land before waitFor polls.
        drag(feed, 0, 800);
        drag(feed, 0, 400);
        waitFor(() -> badge.getVisibility() == View.GONE);
        shown(feed, "钢材水泥与砂石供应");

        // Removing the logged-in user makes the next refresh fail, and the test expects that
        // failure as a toast.
        server.store.remove("user", BaseApplication.BasePreferences.readUserId());
        drag(feed, 0, 5000);
        drag(feed, 0, 400);
        waitForToast("用户不存在");
    }

    // ---- the home feed's notice rows: the project side sees one four-section card; each row opens its tender

    @Test
    public void homeNoticeRowsOpenTheirTenders() throws Exception {
        // Publishing first gives the project side's four-section card one row per tender kind.
        Plans plans = publishPlans();
        MainActivity main = home("13800000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        tap(feed, "履带式挖掘机");
        // Equipment tenders pass their id under the extra "nid", while the other three kinds use
        // "id".
        assertEquals(plans.device, started(JingJiaDetailActivity.class).getStringExtra("nid"));
        tap(feed, "示例大厦钢材采购");
        assertEquals(plans.item, started(WuZiJingJiaDetailActivity.class).getStringExtra("id"));
        tap(feed, "示例大厦劳务分包");
        assertEquals(plans.ser, started(LaoWuJJIADetailActivity.class).getStringExtra("id"));
        tap(feed, "示例大厦混凝土采购");
        assertEquals(plans.items, started(ZhuCaiWuZiJingJiaDetailActivity.class).getStringExtra("id"));
    }

    // ---- all equipment notices, from an equipment supplier's notice card

    @Test
    public void equipmentNoticesMoreOpensATender() throws Exception {
        Plans plans = publishPlans();
        // Mold "1" makes an equipment supplier, whose card has no labour row.
        supplier("13700000001", "1");
        MainActivity main = home("13700000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        assertNull(text(feed, "示例大厦劳务分包"));
        // row climbs from the text to the feed's direct child, so ll_more is looked up inside that
        // card and not at the first ll_more in the feed.
        click(row(feed, "履带式挖掘机"), R.id.ll_more);
        HomeNoticeSheBeiMoreActivity more = follow(HomeNoticeSheBeiMoreActivity.class);
        View list = more.findViewById(R.id.xRecyclerView);
        // The address text appears only once the list's first page has loaded.
        waitFor(() -> text(list, "北京市朝阳区") != null);
        tap(list, "履带式挖掘机");
        assertEquals(plans.device, started(JingJiaDetailActivity.class).getStringExtra("nid"));
    }

    // ---- all material notices (a material supplier): general ones (type "1") and main ones (type "")

    @Test
    public void materialNoticesMoreOpensGeneralAndMainTenders() throws Exception {
        Plans plans = publishPlans();
        supplier("13700000002", "2");
        View feed = home("13700000002").findViewById(R.id.home_recycler_view);
        // The general and main material rows carry different card labels but open the same
        // more-screen.
        View general = row(feed, "示例大厦钢材采购");
        assertNotNull(text(general, "物资竞价公告"));
        click(general, R.id.ll_more);
        HomeNoticeMaterialMoreActivity more = follow(HomeNoticeMaterialMoreActivity.class);
        View list = more.findViewById(R.id.xRecyclerView);
        waitFor(() -> text(list, "示例大厦钢材采购") != null);
        tap(list, "示例大厦钢材采购");
        assertEquals(plans.item, started(WuZiJingJiaDetailActivity.class).getStringExtra("id"));

        View main = row(feed, "示例大厦混凝土采购");
        assertNotNull(text(main, "主材竞价公告"));
        click(main, R.id.ll_more);
        HomeNoticeMaterialMoreActivity main2 = follow(HomeNoticeMaterialMoreActivity.class);
        View list2 = main2.findViewById(R.id.xRecyclerView);
        waitFor(() -> text(list2, "示例大厦混凝土采购") != null);
        // The list opened from the main-material card must hold only main tenders, so the general
        // one is absent.
        assertNull(text(list2, "示例大厦钢材采购"));
        tap(list2, "示例大厦混凝土采购");
        assertEquals(plans.items, started(ZhuCaiWuZiJingJiaDetailActivity.class).getStringExtra("id"));
    }

    // ---- all labour notices, from a labour company's card

    @Test
    public void labourNoticesMoreOpensATender() throws Exception {
        Plans plans = publishPlans();
        MainActivity main = home("13900000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        // A labour company's feed has no equipment row.
        assertNull(text(feed, "履带式挖掘机"));
        click(row(feed, "示例大厦劳务分包"), R.id.ll_more);
        HomeNoticeLaoWuMoreActivity more = follow(HomeNoticeLaoWuMoreActivity.class);
        View list = more.findViewById(R.id.xRecyclerView);
        waitFor(() -> text(list, "示例大厦劳务分包") != null);
        tap(list, "示例大厦劳务分包");
        assertEquals(plans.ser, started(LaoWuJJIADetailActivity.class).getStringExtra("id"));
    }

    // ---- the notice lists' first page, when nothing is published: 「暂无数据」

    @Test
    public void emptyNoticeListsSayNoData() throws Exception {
        MainActivity main = home("13800000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        // screens and links are parallel arrays matched by index, so they must stay the same
        // length and order. The material screen appears twice, once for each material section.
        Class<?>[] screens = {HomeNoticeMaterialMoreActivity.class, HomeNoticeLaoWuMoreActivity.class, HomeNoticeMaterialMoreActivity.class};
        int[] links = {R.id.ll_more_2, R.id.ll_more_3, R.id.ll_more_4};
        for (int i = 0; i < links.length; i++) {
            // Clearing shown toasts keeps the previous screen's 「暂无数据」 from satisfying this
            // iteration's wait.
            ShadowToast.reset();
            click(feed, links[i]);
            follow(screens[i].asSubclass(Activity.class));
            waitForToast("暂无数据");
        }
    }

    // ---- key projects, from the home card's 更多; pull to refresh, a second page by scrolling to the bottom

    @Test
    public void keyProjectsMoreListsPagesAndOpensAProject() throws Exception {
        // Adds ten projects with ids 3 to 12. The list shows 10 on its first page and 12 after
        // loading more, so the second page holds the remaining two.
        JSONArray projects = server.store.data.getJSONArray("project");
        for (int i = 3; i <= 12; i++) {
            projects.put(new JSONObject().put("id", String.valueOf(i)).put("title", "项目" + i).put("cover", "files/project.png")
                    .put("des", "项目" + i + "简介").put("create_time", "2026-10-01 09:00:00"));
        }
        MainActivity main = home("13800000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        click(row(feed, "重点项目介绍"), R.id.ll_more);
        HomeKeyProjectsMoreActivity more = follow(HomeKeyProjectsMoreActivity.class);
        RecyclerView list = (RecyclerView) more.findViewById(R.id.xRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Dragging upward from 300 to -3000 scrolls past the bottom, which triggers loading the
        // next page.
        drag(list, 300, -3000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        tap(list, "项目12简介");
        web("https://platform.example/web/mobile/detail?id=12&type=1");

        // After the first project's description changes, pulling to refresh must drop back to a
        // single page of 10 that shows the new text.
        projects.getJSONObject(0).put("des", "示例大厦竣工验收");
        drag(list, 0, 5000);
        drag(list, 0, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && text(list, "示例大厦竣工验收") != null);
    }

    // ---- quality suppliers, from the home card's 更多

    @Test
    public void suppliersMoreOpensASupplier() throws Exception {
        MainActivity main = home("13800000001");
        View feed = main.findViewById(R.id.home_recycler_view);
        click(row(feed, "优质供应商展示"), R.id.ll_more);
        HomeSuppliersMoreActivity more = follow(HomeSuppliersMoreActivity.class);
        View list = more.findViewById(R.id.xRecyclerView);
        waitFor(() -> text(list, "挖掘机、起重机租赁") != null);
        tap(list, "挖掘机、起重机租赁");
        web("https://platform.example/web/mobile/detail?id=2&type=2");
    }

    // ---- the 工程资讯 tab; loading more stops with 「已加载全部内容」 after the last page

    @Test
    public void newsTabOpensAnArticleAndPagesToTheEnd() throws Exception {
        // Adds nine articles with ids 4 to 12, giving 12 rows, which the list shows as a page of
        // 10 and then a page of 2.
        JSONArray news = server.store.data.getJSONArray("news");
        for (int i = 4; i <= 12; i++) {
            news.put(new JSONObject().put("id", String.valueOf(i)).put("title", "资讯" + i).put("cover", "files/banner.png")
                    .put("des", "资讯" + i + "摘要").put("create_time", "2026-10-01 08:30:00"));
        }
        MainActivity main = home("13800000001");
        click(main, R.id.navigation_gc_zixun);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.xRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        tap(list, "冬季施工安全提示");
        web("https://platform.example/web/mobile/detail?id=2&type=3");

        drag(list, 300, -5000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A further scroll past the last page only raises the toast; the count stays at 12.
        drag(list, 300, -5000);
        waitForToast("已加载全部内容");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    // ---- internal bidding (a material supplier): announcements open their details, hidden ones are not listed; winners list

    @Test
    public void internalBiddingShowsAnnouncementsAndWinners() throws Exception {
        // A material supplier (mold "2") opens the bidding tab through navigation_mb_jj.
        supplier("13700000002", "2");
        MainActivity main = home("13700000002");
        click(main, R.id.navigation_mb_jj);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.xRecyclerView);
        waitFor(() -> text(list, "钢筋加工设备内部竞价公告") != null);
        // Exactly two announcements are listed, and the hidden one is not among them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(text(list, "尚未发布的竞价公告"));

        tap(list, "办公楼装修材料内部竞价公告");
        InternalBiddingDetailsActivity detail = follow(InternalBiddingDetailsActivity.class);
        // tv_time9 reading 进行中 marks the detail as loaded, and only then are the title and
        // tv_time10 checked.
        waitFor(() -> "进行中".contentEquals(((TextView) detail.findViewById(R.id.tv_time9)).getText()));
        assertEquals("办公楼装修材料内部竞价公告", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("竞价文件请于报名后领取", ((TextView) detail.findViewById(R.id.tv_time10)).getText().toString());

        // ll_gongshi switches the same list view to the winners, which is why the earlier list
        // reference is reused.
        click(main, R.id.ll_gongshi);
        waitFor(() -> text(list, "北方建材有限公司") != null);
    }

    // ---- scan a QR code from the home tab's 扫一扫, after granting the camera

    @Test
    public void scanOpensTheCodesAddressAndClosesTheScanner() throws Exception {
        MainActivity main = home("13800000001");
        click(main, R.id.ll);
        // The 扫一扫 entry first opens PermissionsActivity, which must ask for the camera as its
        // first requested permission.
        PermissionsActivity ask = follow(PermissionsActivity.class);
        assertEquals(Manifest.permission.CAMERA, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no system dialog, so the test grants the permission on the application
        // shadow and then delivers the result by hand with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // started gives the intent aimed at the scanner, and start then launches the scanner with
        // exactly that intent.
        Intent scan = started(ScanQRCodeActivity.class);

        System.setProperty("qr.frame", qrPng("http://example.com/p?id=7").getPath());
        try {
            ScanQRCodeActivity scanner = start(ScanQRCodeActivity.class, scan);
            // The next started activity must be an ACTION_VIEW intent for the decoded text, and
            // the scanner must be finishing.
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://example.com/p?id=7", view.getDataString());
            assertTrue(scanner.isFinishing());
        } finally {
            System.clearProperty("qr.frame");
        }
    }

    /** A refusal of the camera is not asked again when the system dialog closes; a code that no app opens still closes the scanner. */
    @Test
    public void scannerTakesARefusalAndACodeNoAppOpens() throws Exception {
        // setup runs create, start and resume, during which the scanner asks for the camera.
        ActivityController<ScanQRCodeActivity> refused = Robolectric.buildActivity(ScanQRCodeActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(refused.get()).getLastRequestedPermission();
        // The denial is delivered with request code 100 and the same permissions. pause and resume
        // stand in for the dialog closing, and assertSame proves that no new request was made.
        refused.get().onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        refused.pause().resume();
        assertSame(asked, shadowOf(refused.get()).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // checkActivities(true) makes starting an intent that no activity resolves fail. A
        // plain-text code has no handler, yet the scanner must still finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        System.setProperty("qr.frame", qrPng("钢材 Φ16 4吨").getPath());
        try {
            assertTrue(start(ScanQRCodeActivity.class).isFinishing());
        } finally {
            System.clearProperty("qr.frame");
        }
    }

    // ---- helpers

    private static final class Plans {
        /**
         * Ids of the published tenders, filled in by publishPlans and compared with the extras of
         * the detail intents.
         */
        String device, item, items, ser;
    }

    /** A project's published plans, one of each kind, as the back office publishes them. */
    private Plans publishPlans() throws Exception {
        // Every tender belongs to this project account, which is why the project side sees all
        // four kinds.
        String owner = server.store.account("13800000001").optString("id");
        Plans plans = new Plans();
        // insert returns the stored row, its id is kept, and the equipment service then publishes
        // that need.
        plans.device = server.store.insert("device_need", new JSONObject().put("uid", owner).put("status", "1")
                .put("pro_name", "示例大厦建设项目").put("pro_address", "北京市朝阳区").put("device_name", "履带式挖掘机")
                .put("device_model", "20吨级").put("num", "2").put("fee_unit", "1")).optString("id");
        server.equipment.publish(plans.device, "", "5000", "", "", "", "");
        String[] names = {"示例大厦钢材采购", "示例大厦混凝土采购"};
        // i = 0 writes a general material need to "item_need" and i = 1 a main one to
        // "items_need"; each gets a single Φ12 line.
        for (int i = 0; i < 2; i++) {
            String kind = i == 0 ? "item" : "items";
            String id = server.store.insert(kind + "_need", new JSONObject().put("uid", owner).put("status", "1").put("code", "")
                    .put("pro_name", names[i]).put("item", new JSONArray().put(new JSONObject().put("model", "Φ12")
                            .put("num", "100").put("nums", "100").put("min", "3000").put("max", "4000")))).optString("id");
            server.materials.publish(kind, id, true);
            if (i == 0) {
                plans.item = id;
            } else {
                plans.items = id;
            }
        }
        // The labour tender names the labour company's account as its service provider and is then
        // approved through review(…, true).
        plans.ser = server.store.insert("ser", new JSONObject().put("uid", owner).put("status", "1").put("pro_name", "示例大厦劳务分包")
                .put("service_name_id", server.store.account("13900000001").optString("id")).put("service_type", "劳务供应商")
                .put("service_content", "主体结构劳务")).optString("id");
        server.labour.review(plans.ser, true);
        return plans;
    }

    /** A certified supplier of the given mold (1 equipment, 2 material). */
    private void supplier(String account, String mold) throws Exception {
        // Only the mold differs between callers, and it decides which notice card the supplier
        // sees.
        server.store.addUser(new JSONObject().put("account", account).put("pass", "123456").put("username", "供应商" + mold)
                .put("mold", mold).put("status", "3"));
    }

    /** Logs in, opens MainActivity on its home tab and waits for the feed. */
    private MainActivity home(String account) throws Exception {
        logIn(account, "123456");
        MainActivity main = start(MainActivity.class);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_recycler_view);
        // Waiting for both items and children matters: an adapter can have data before the
        // RecyclerView has laid out any rows.
        waitFor(() -> feed.getAdapter().getItemCount() > 0 && feed.getChildCount() > 0);
        return main;
    }

    /** A finger drag on a list from one height to another, then time for it to settle. */
    private static void drag(View list, float fromY, float toY) {
        // Sends DOWN, then ten MOVEs 20 ms apart interpolated linearly, then UP. For example, a
        // drag from 0 to 800 moves 80 px per step.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
        // Two seconds of looper time lets the scroll settle and any posted loading run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** The shown text view with this text, or null. */
    private static TextView text(View root, String text) {
        // isShown keeps hidden or gone views from matching, so only what a user could see counts.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        // Depth-first search; for a view that is not a ViewGroup the loop condition ends at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the root itself if it matches, otherwise the first match in depth-first order, or
     * null.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view showing this text, after scrolling the list down to it as far as needed. */
    private static TextView shown(View list, String text) {
        // Makes up to ten short upward drags of 100 px while the text is missing and the list can
        // still scroll down, then fails the test if it is still not found.
        for (int i = 0; i < 10 && text(list, text) == null && list.canScrollVertically(1); i++) {
            drag(list, 300, 200);
        }
        TextView v = text(list, text);
        assertNotNull("not shown: " + text, v);
        return v;
    }

    /** The card (a direct child of the list) that shows this text. */
    private static View row(View list, String text) {
        View v = shown(list, text);
        // Precondition: the text must lie inside list, or the climb runs past it.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper lets posted work and activity starts happen before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing this text, as a finger would: its nearest clickable holder, or its list's item. */
    private static void tap(View root, String text) {
        View v = shown(root, text);
        // Climbs to the nearest ancestor with a click listener, or stops at a direct child of an
        // AdapterView. In the second case the item click gets that view's position and item id.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app opened the web page screen, and it loads this address. */
    private static void web(String url) {
        // Fails unless the next screen is ProjectZiXunDetailActivity.
        ProjectZiXunDetailActivity page = follow(ProjectZiXunDetailActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static File qrPng(String text) throws Exception {
        // Encodes a 240×240 matrix and copies it pixel by pixel, black for set modules and white
        // otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The temporary file is removed when the JVM exits. PNG is lossless, so the quality value
        // of 100 has no effect.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
