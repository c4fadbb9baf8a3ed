/*
 * Drives labour-demand flows end to end through the app's screens, against the backend server that
 * JobTest starts for each test. Helpers set up state directly: post sends forms to the server,
 * demand creates a row of table ser and moves it through its statuses, and server.store is read
 * back to check what the screens changed. Screen helpers find list rows, tab fragments and text,
 * waiting on the main looper until asynchronous answers have been drawn. Most tests log in as the
 * project account 13800000001 or the company account 13900000001 and then check toasts, labels and
 * stored status together.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.CheckEvaluateLWActivity;
import com.lc.longjianyunshang.activity.ImmediatelyDiscussLaiWuActivity;
import com.lc.longjianyunshang.activity.LaoWuCooperateActivity;
import com.lc.longjianyunshang.activity.LaoWuDemandPlanActivity;
import com.lc.longjianyunshang.activity.LaoWuHeZuoDetailActivity;
import com.lc.longjianyunshang.activity.LaoWuHeZuoXmfDetailActivity;
import com.lc.longjianyunshang.activity.LaoWuJJIADetailActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.activity.SelectDemandPlanActivity;
import com.lc.longjianyunshang.activity.SelectLaoWuCompanyActivity;
import com.lc.longjianyunshang.fragment.BiddingPriceFragment;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.fragment.PlanFragment;
import com.lc.longjianyunshang.pickerview.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.server.BackendServer;

/** Labour tenders, cooperations, ratings, reviews and demand plans. */
public class LabourJobsTest extends JobTest {

    /** Posts a form to the stand-in, for state that other screens make. */
    private JSONObject post(String path, String... fields) throws Exception {
        // Builds a form-encoded body from alternating name/value arguments, so fields must have an
        // even length or fields[i + 1] throws. The reply is parsed and returned without checking
        // its code, so callers assert code 200 themselves where it matters.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Only values are URL-encoded and names go in as given: ("uid", "7", "pro_name", "a
            // b") gives uid=7&pro_name=a+b, with no & before the first pair.
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        // The path, such as "need/ser_write" or "ser/upd_sta", is appended to the server's base
        // URL and BackendServer.PREFIX.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + BackendServer.PREFIX + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream is what sends the request; for an error HTTP status
        // HttpURLConnection throws IOException here instead of returning a JSON body.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private String id(String account) {
        // The id that the server's store holds for the account; optString yields an empty string
        // if the row has no id.
        return server.store.account(account).optString("id");
    }

    /** A demand of project 13800000001 to company 13900000001, approved and moved on to the given status (2, 3, 5 or 6). */
    private String demand(int status) throws Exception {
        // Files a labour demand from the project account to the company account, named by its id
        // in service_name, and insists that the server accepted it.
        assertEquals(200, post("need/ser_write", "uid", id("13800000001"), "service_type", "劳务供应商",
                "service_name", id("13900000001"), "pro_name", "示例大厦二期", "service_content", "木工十人，工期三个月").optInt("code"));
        // Takes the first row of table ser, which is this demand as long as the table held no rows
        // before.
        String id = server.store.rows("ser", d -> true).get(0).optString("id");
        // Approves the demand on the server's side, which leaves it at status 2, the status every
        // caller starts from.
        server.labour.review(id, true);
        // Moves the demand one step at a time through 3, 5 and 6, up to the wanted status, because
        // the server refuses a skipped step. For example, demand(5) posts 3 and then 5, and
        // demand(2) posts nothing.
        for (int s : new int[]{3, 5, 6}) {
            if (s <= status) {
                // Status 6 goes through need/upd_ser, while 3 and 5 go through ser/upd_sta; each
                // post must answer code 200.
                assertEquals(200, post(s == 6 ? "need/upd_ser" : "ser/upd_sta", "id", id, "status", String.valueOf(s)).optInt("code"));
            }
        }
        return id;
    }

    private String status(String id) {
        // Read straight from the store, so a test can see what a tap on a screen changed.
        return server.store.get("ser", id).optString("status");
    }

    /** The view of a list's row, once the list shows it. */
    private static View row(View screen, int list, int position) throws InterruptedException {
        RecyclerView rv = screen.findViewById(list);
        // findViewHolderForAdapterPosition stays null until the list has its data and has laid
        // that row out, so this polls through waitFor instead of failing at once.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        // The holder is looked up again because waitFor only returns once the condition holds; it
        // does not pass the holder back.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity screen, int position) throws InterruptedException {
        // The row of the screen's list with id xRecyclerView, searched from the window's decor
        // view.
        return row(screen.getWindow().getDecorView(), R.id.xRecyclerView, position);
    }

    /** The first row's text as the list shows it now ("" before it shows). */
    private static String first(Activity screen, int id) {
        // Unlike row, this never waits and never throws on a missing row, so it can sit inside a
        // waitFor condition that polls until a list refresh shows new text.
        RecyclerView.ViewHolder h = ((RecyclerView) screen.findViewById(R.id.xRecyclerView)).findViewHolderForAdapterPosition(0);
        return h == null ? "" : text(h.itemView, id);
    }

    private static String text(View view, int id) {
        // Throws if the id is missing or is not a TextView; the text is copied into a String, so
        // later changes to the view do not alter the result.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Logs in, opens a tab of the main screen and returns that tab's view. */
    private static View tab(String account, int tab, Class<? extends Fragment> fragment) throws InterruptedException {
        // Every account used here has password 123456; logIn has already consumed the MainActivity
        // start intent.
        logIn(account, "123456");
        // A fresh MainActivity is built here rather than following the intent that logIn checked,
        // so its fragments belong to this instance.
        MainActivity main = start(MainActivity.class);
        click(main, tab);
        // Returns the view of the first attached fragment of the wanted class; click has already
        // settled the tab switch.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Opens the labour cooperation list from the 我的 tab row. */
    private static LaoWuCooperateActivity cooperations(String account, int rowId) throws InterruptedException {
        View my = tab(account, R.id.navigation_my, MyFragment.class);
        // The row is tapped without settle, and follow then takes the next started screen, failing
        // if nothing was started or a different class was.
        my.findViewById(rowId).performClick();
        return follow(LaoWuCooperateActivity.class);
    }

    /** Touches a rating bar of the rating screen's row at its last star. */
    private static void rate(Activity screen, int rowId) {
        // The rating row's second child holds the bar as its first child, so this walk depends on
        // the row's child order.
        View bar = ((ViewGroup) ((ViewGroup) screen.findViewById(rowId)).getChildAt(1)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN far to the right (x 10000, y 1) lands past the last star; the
        // stored remark later reads 5 for such a row.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10000, 1, 0));
    }

    /** Picks an entry of the wheel dialog that is showing. */
    private static void pick(int position) {
        // Works on the dialog shown last, so it must come right after the click that opened the
        // wheel; setCurrentItem picks the entry by position, then tv_complete confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_option)).setCurrentItem(position);
        dialog.findViewById(R.id.tv_complete).performClick();
    }

    @Test
    public void answersALabourTenderFromTheBiddingTab() throws Exception {
        // Status 2 is an approved demand open for bidding, so it is listed in the company's
        // bidding tab.
        String id = demand(2);
        View bidding = tab("13900000001", R.id.navigation_jingjia, BiddingPriceFragment.class);
        View tender = row(bidding, R.id.xRecyclerView, 0);
        assertEquals("示例大厦二期", text(tender, R.id.tv_project_name));
        tender.findViewById(R.id.tv_look_detail).performClick();
        LaoWuJJIADetailActivity detail = follow(LaoWuJJIADetailActivity.class);
        // The detail loads asynchronously; waiting for the description means the next assertions
        // read loaded text, not the empty layout.
        waitFor(() -> text(detail, R.id.tv_detail_describe).length() > 0);
        assertEquals("安建劳务有限公司", text(detail, R.id.tv_company_name));
        assertEquals("木工十人，工期三个月", text(detail, R.id.tv_detail_describe));

        // tv_submit moves the demand from 2 to 3, and tv_output from 3 to 5; the status checks
        // make sure each step has landed before the next tap.
        click(detail, R.id.tv_submit);
        waitForToast("操作成功");
        assertEquals("3", status(id));
        click(detail, R.id.tv_output);
        waitFor(() -> status(id).equals("5"));
        click(detail, R.id.tv_next);
        // The intent is only inspected, not followed; it must carry the demand id as extra id.
        assertEquals(id, started(CheckEvaluateLWActivity.class).getStringExtra("id"));
    }

    @Test
    public void tenderDetailRefusesAStepOutOfOrder() throws Exception {
        String id = demand(2);
        logIn("13900000001", "123456");
        LaoWuJJIADetailActivity detail = start(LaoWuJJIADetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> text(detail, R.id.tv_project_name).length() > 0);
        // At status 2 the output step would skip 3, so the server refuses it, the app shows its
        // toast, and the stored status stays 2.
        click(detail, R.id.tv_output);
        waitForToast("当前状态不能进行此操作");
        assertEquals("2", status(id));
    }

    @Test
    public void companyConfirmsAndOutputsACooperation() throws Exception {
        String id = demand(2);
        LaoWuCooperateActivity list = cooperations("13900000001", R.id.ll_lwhz);
        View row = row(list, 0);
        // At status 2 the company's row reads 竞价中 and offers 确认, which moves the demand to 3.
        assertEquals("竞价中", text(row, R.id.tv_state));
        assertEquals("确认", text(row, R.id.tv_look_discuss));
        row.findViewById(R.id.tv_look_discuss).performClick();
        waitForToast("操作成功");
        assertEquals("3", status(id));
        // The list refreshes by itself after the tap. The row is fetched again instead of reusing
        // the earlier view, so the check reads what the list shows after the refresh.
        waitFor(() -> first(list, R.id.tv_state).equals("竞价成功"));
        assertEquals("确认输出", text(row(list, 0), R.id.tv_look_discuss));

        row(list, 0).performClick();
        LaoWuHeZuoDetailActivity detail = follow(LaoWuHeZuoDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_laowu_state).equals("竞价成功"));
        // At status 3 the submit step is already done, so the detail hides tv_submit and leaves
        // only the output step.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_submit).getVisibility());
        click(detail, R.id.tv_output);
        waitFor(() -> text(detail, R.id.tv_laowu_state).equals("确认输出"));
        assertEquals("5", status(id));
        // The list behind the detail is expected to refresh to 劳务输出 as well, without reopening it.
        waitFor(() -> first(list, R.id.tv_state).equals("劳务输出"));
    }

    @Test
    public void projectSideSeesThePermitAndConfirmsArrival() throws Exception {
        String id = demand(5);
        LaoWuCooperateActivity list = cooperations("13800000001", R.id.ll_xm_hezuo);
        View row = row(list, 0);
        assertEquals("劳务输出", text(row, R.id.tv_state));
        assertEquals("安建劳务有限公司", text(row, R.id.tv_company_name));
        // tv_xukezheng opens a web page titled 劳务许可证 whose URL ends with the company's id, not the
        // demand's.
        row.findViewById(R.id.tv_xukezheng).performClick();
        ProjectZiXunDetailActivity permit = follow(ProjectZiXunDetailActivity.class);
        assertEquals("劳务许可证", text(permit, R.id.title_tv));
        assertTrue(shadowOf((WebView) permit.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/permit?id=" + id("13900000001")));

        // Confirming arrival moves status 5 to 6, after which the refreshed row shows
        // tv_go_discuss.
        row.findViewById(R.id.tv_sure_daoda).performClick();
        waitForToast("操作成功");
        assertEquals("6", status(id));
        waitFor(() -> first(list, R.id.tv_state).equals("劳务确认到达"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_go_discuss).getVisibility());

        row(list, 0).performClick();
        LaoWuHeZuoXmfDetailActivity detail = follow(LaoWuHeZuoXmfDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_laowu_state).equals("劳务确认到达"));
        click(detail, R.id.tv_go_discuss);
        // The rating screen gets the demand id under the extra nid, the same extra the later
        // rating tests start it with.
        assertEquals(id, started(ImmediatelyDiscussLaiWuActivity.class).getStringExtra("nid"));
    }

    @Test
    public void ratesALabourCompanyWithTheRunningTotal() throws Exception {
        String id = demand(6);
        LaoWuCooperateActivity list = cooperations("13800000001", R.id.ll_xm_hezuo);
        row(list, 0).findViewById(R.id.tv_go_discuss).performClick();
        ImmediatelyDiscussLaiWuActivity rating = follow(ImmediatelyDiscussLaiWuActivity.class);
        // Before any touch every score is 1, so the overall figure reads 1.0; waiting for it means
        // the screen has loaded.
        waitFor(() -> text(rating, R.id.tv_top).equals("本次综合评分1.0分"));
        // Raising two of the eight scores to 5 gives (6 × 1 + 2 × 5) / 8 = 16 / 8 = 2.0. The
        // stored remark shows that ll_1 feeds f_a and ll_6 feeds f_h.
        rate(rating, R.id.ll_1);
        rate(rating, R.id.ll_6);
        waitFor(() -> text(rating, R.id.tv_top).equals("本次综合评分2.0分"));
        // The third child of row ll_4 is a label that also reads 2.0分 after the two ratings.
        assertEquals("2.0分", ((TextView) ((ViewGroup) rating.findViewById(R.id.ll_4)).getChildAt(2)).getText().toString());

        type(rating, R.id.et_content, "按期进场，质量好");
        click(rating, R.id.tv_submit);
        waitForToast("评价成功");
        assertTrue(rating.isFinishing());
        // The remark is found by cid, which holds the demand id; untouched scores such as f_b stay
        // at 1.
        JSONObject remark = server.store.rows("remark", m -> m.optString("cid").equals(id)).get(0);
        assertEquals("5", remark.optString("f_a"));
        assertEquals("1", remark.optString("f_b"));
        assertEquals("5", remark.optString("f_h"));
        assertEquals("按期进场，质量好", remark.optString("content"));
    }

    @Test
    public void ratingNeedsContentAndIsRefusedTwice() throws Exception {
        String id = demand(6);
        // A first remark is posted straight to need/ser_remark, so the screen's submit becomes a
        // second one.
        post("need/ser_remark", "uid", id("13800000001"), "nid", id, "f_a", "3", "f_b", "3", "f_c", "3", "f_d", "3",
                "f_e", "3", "f_f", "3", "f_g", "3", "f_h", "3", "content", "首评");
        logIn("13800000001", "123456");
        ImmediatelyDiscussLaiWuActivity rating = start(ImmediatelyDiscussLaiWuActivity.class, new Intent().putExtra("nid", id));
        // With empty content the app refuses before the server is involved, so this toast appears
        // even though a remark already exists.
        click(rating, R.id.tv_submit);
        waitForToast("请输入您的评价内容");
        type(rating, R.id.et_content, "再评");
        click(rating, R.id.tv_submit);
        // This time the request reaches the server, which refuses a second remark, and the screen
        // stays open instead of finishing.
        waitForToast("您已评价过");
        assertFalse(rating.isFinishing());
    }

    @Test
    public void companyReadsItsReview() throws Exception {
        String id = demand(6);
        // The scores alternate 5 and 4 over the eight fields, so the overall mark is 36 / 8 = 4.5,
        // the figure checked below.
        post("need/ser_remark", "uid", id("13800000001"), "nid", id, "f_a", "5", "f_b", "4", "f_c", "5", "f_d", "4",
                "f_e", "5", "f_f", "4", "f_g", "5", "f_h", "4", "content", "按期进场，质量好");
        LaoWuCooperateActivity list = cooperations("13900000001", R.id.ll_lwhz);
        View row = row(list, 0);
        // Once a remark exists, the company's row offers 查看评价 instead of a status step.
        assertEquals("查看评价", text(row, R.id.tv_look_discuss));
        row.findViewById(R.id.tv_look_discuss).performClick();
        CheckEvaluateLWActivity reviews = follow(CheckEvaluateLWActivity.class);
        View review = row(reviews, 0);
        assertEquals("按期进场，质量好", text(review, R.id.tv_content));
        // tv_name shows the name of the project side that rated, taken from the project account's
        // data on the server.
        assertEquals("示例大厦项目部", text(review, R.id.tv_name));
        assertEquals("本次综合评分4.5分", text(review, R.id.tv_number));
        // Rows ll_21 and ll_6 each show one of the 4-point scores in their third child.
        assertEquals("4分", ((TextView) ((ViewGroup) review.findViewById(R.id.ll_21)).getChildAt(2)).getText().toString());
        assertEquals("4分", ((TextView) ((ViewGroup) review.findViewById(R.id.ll_6)).getChildAt(2)).getText().toString());
    }

    @Test
    public void reviewsOfAnUnratedCooperationSayNoData() throws Exception {
        String id = demand(6);
        logIn("13900000001", "123456");
        start(CheckEvaluateLWActivity.class, new Intent().putExtra("id", id));
        // With no remark stored for the demand, the screen answers with a toast instead of rows.
        waitForToast("暂无数据");
    }

    @Test
    public void filesALabourDemandPlanFromThePlanTab() throws Exception {
        View plan = tab("13800000001", R.id.navigation_jihua, PlanFragment.class);
        plan.findViewById(R.id.title_right_tv).performClick();
        // title_right_tv is tapped without settle, and whether a screen starts depends on the
        // server's answer, so the test waits until a start is queued before following it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SelectDemandPlanActivity select = follow(SelectDemandPlanActivity.class);
        click(select, R.id.tv_laowu_plan);
        LaoWuDemandPlanActivity form = follow(LaoWuDemandPlanActivity.class);
        click(form, R.id.ll_select_classify);
        // Picks the labour class at wheel position 0; the company picker is refused until a class
        // is chosen.
        pick(0);
        click(form, R.id.ll_select_company);
        SelectLaoWuCompanyActivity companies = follow(SelectLaoWuCompanyActivity.class);
        View company = row(companies.getWindow().getDecorView(), R.id.recyclerView, 0);
        assertEquals("安建劳务有限公司", text(company, R.id.tv_company_name));
        company.performClick();
        // Tapping a company closes the picker and hands the choice back to the form, which shows
        // the name with its score (0 for a company never rated).
        assertTrue(companies.isFinishing());
        assertEquals("安建劳务有限公司(评分0)", text(form, R.id.tv_select_company));
        type(form, R.id.et_project_name, "示例大厦二期");
        type(form, R.id.et_detail_describe, "木工十人，工期三个月");
        click(form, R.id.tv_submit_publish);
        waitForToast("提交成功，请等待审核");

        // The new demand is row 1 of table ser because it is the first row created on this test's
        // server; status 1 means it still awaits approval.
        JSONObject stored = server.store.get("ser", "1");
        assertEquals(id("13900000001"), stored.optString("service_name_id"));
        assertEquals("劳务供应商", stored.optString("service_type"));
        assertEquals("1", stored.optString("status"));
        assertTrue(form.isFinishing());
        assertTrue(select.isFinishing());
        // The second child of rl_lwhz is expected to be visible after filing.
        assertEquals(View.VISIBLE, ((ViewGroup) plan.findViewById(R.id.rl_lwhz)).getChildAt(1).getVisibility());
        // The plan list under the tab shows the filed demand first, marked 审核中 while its status is
        // 1.
        View filed = row(plan, R.id.xRecyclerView, 0);
        assertEquals("示例大厦二期", text(filed, R.id.tv_title3));
        assertEquals("审核中", text(filed, R.id.tv_status));
    }

    @Test
    public void demandPlanNeedsACertifiedProjectSide() throws Exception {
        // For account 13800000002 the add button shows a certification toast and starts no screen.
        View plan = tab("13800000002", R.id.navigation_jihua, PlanFragment.class);
        plan.findViewById(R.id.title_right_tv).performClick();
        waitForToast("请先进行实名认证！");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void demandPlanFormChecksInOrderAndAClassChangeDropsTheCompany() throws Exception {
        logIn("13800000001", "123456");
        LaoWuDemandPlanActivity form = start(LaoWuDemandPlanActivity.class);
        // The form's checks answer without waiting on the server, so toast() is read right after
        // click; the class is checked first.
        click(form, R.id.tv_submit_publish);
        assertEquals("请选择劳务分类", toast());
        // Opening the company picker also needs a class first, so nothing is started.
        click(form, R.id.ll_select_company);
        assertEquals("请选择劳务分类", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(form, R.id.ll_select_classify);
        // With class 1 picked, the picker opens and its first company is chosen; the checks then
        // move on to project name and description, in that order.
        pick(1);
        click(form, R.id.ll_select_company);
        SelectLaoWuCompanyActivity companies = follow(SelectLaoWuCompanyActivity.class);
        row(companies.getWindow().getDecorView(), R.id.recyclerView, 0).performClick();
        click(form, R.id.tv_submit_publish);
        assertEquals("请输入项目名称", toast());
        type(form, R.id.et_project_name, "示例大厦二期");
        click(form, R.id.tv_submit_publish);
        assertEquals("请输入需求的详细描述", toast());

        // Picking another class drops the chosen company, so with name and description filled in,
        // the remaining check is the company.
        click(form, R.id.ll_select_classify);
        pick(0);
        type(form, R.id.et_detail_describe, "木工十人");
        click(form, R.id.tv_submit_publish);
        assertEquals("请选择合作的劳务公司", toast());
    }

    @Test
    public void companyPickerListsByClassAndSearchesByName() throws Exception {
        // Adds a second labour company (mold 3, status 3, company_class 1), so the class-1 list
        // holds two companies before any search.
        server.store.addUser(new JSONObject().put("account", "13900000003").put("pass", "123456").put("mold", "3").put("status", "3")
                .put("cert", new JSONObject().put("company_name", "宏达劳务有限公司").put("company_class", "1")));
        logIn("13800000001", "123456");
        SelectLaoWuCompanyActivity companies = start(SelectLaoWuCompanyActivity.class, new Intent().putExtra("company_class", "1"));
        RecyclerView rv = (RecyclerView) companies.findViewById(R.id.recyclerView);
        // The picker filters by the company_class extra; the count is read from the adapter, so
        // rows need not be laid out.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        EditText search = (EditText) companies.findViewById(R.id.et_company_name);
        search.setText("宏达");
        // onEditorAction with IME_ACTION_SEARCH runs the name search as the keyboard's search key
        // would, and searching for 宏达 leaves one company.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("宏达劳务有限公司", text(row(companies.getWindow().getDecorView(), R.id.recyclerView, 0), R.id.tv_company_name));
        // tv_cancel clears the search text and reloads the unfiltered class list of two.
        click(companies, R.id.tv_cancel);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("", search.getText().toString());
    }
}
