/*
 * Robolectric tests that drive the project side's 计划 tab, its detail screens and the equipment,
 * general-material and main-material demand-plan forms against the in-process `server.store`.
 * Static helpers log an account in and open the tab, then fill forms by typing, turning wheel
 * dialogs and date pickers, and tapping chooser lists. Each tap that starts a screen after a
 * request is followed by `next` or `follow` to get that screen. Tests seed rows with
 * `server.store.insert` before `planTab`, so the tab's first load already contains them. Filing
 * tests then read back the one stored row with `only`, and validation tests check the toast text
 * and that nothing was stored.
 */
package com.lc.longjianyunshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.EquipmentDemandPlanActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.MaterialDemandPlanActivity;
import com.lc.longjianyunshang.activity.MaterialDemandPlanActivity2;
import com.lc.longjianyunshang.activity.PlanEquipmentDetailsActivity;
import com.lc.longjianyunshang.activity.PlanLabourDetailsActivity;
import com.lc.longjianyunshang.activity.PlanMainMaterialDetailsActivity;
import com.lc.longjianyunshang.activity.SelectDemandPlanActivity;
import com.lc.longjianyunshang.activity.SelectDemandPlanActivity2;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity2;
import com.lc.longjianyunshang.activity.SyntheticalChoiceActivity3;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.fragment.PlanFragment;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The 计划 tab of the project side, its details and the three demand-plan forms. */
public class PlanJobsTest extends JobTest {

    static final String PROJECT = "13800000001";
    /**
     * START is always the 10th of the month after today, so it is in the future whatever day the
     * tests run; any day of one month gives the 10th of the next. END is ten days later, so it is
     * strictly after START.
     */
    static final LocalDate START = LocalDate.now().plusMonths(1).withDayOfMonth(10);
    static final LocalDate END = START.plusDays(10);

    /** Logs the project side in and opens the 计划 tab; returns its view. */
    static View planTab() throws InterruptedException {
        return planTab(PROJECT);
    }

    /**
     * Logs in with the shared password, starts MainActivity and taps the 计划 navigation item, then
     * scans the attached fragments for the PlanFragment and returns its root view. If no
     * PlanFragment is attached, the test fails with an AssertionError rather than getting null.
     */
    static View planTab(String account) throws InterruptedException {
        logIn(account, "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_jihua);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlanFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 计划 tab");
    }

    /** Starts the screen the app starts once a request has come back. */
    static <A extends Activity> A next(Class<A> screen) throws InterruptedException {
        // Waits until Robolectric has recorded a started-activity intent. `peek` leaves the intent
        // in place, so `follow` can still consume it. Without the wait, `follow` could run before
        // the asynchronous request has come back and started the screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /** The shown list's row at position i, once there is one. */
    static View row(View tab, int i) throws InterruptedException {
        RecyclerView rv = tab.findViewById(R.id.xRecyclerView);
        // Needs more than i items, so asking for row 0 waits for at least one row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        // Robolectric does not lay these views out on its own, and a RecyclerView creates no child
        // views without a layout pass, so `findViewByPosition` would return null. An explicit
        // 1080×1920 measure and layout fixes this. Rows that fall below 1920 px still are not
        // created, and the assertNotNull fails for them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getLayoutManager().findViewByPosition(i);
        assertNotNull(row);
        return row;
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Reads the caption of a picker row, taken as the TextView at child 0 of the row's ViewGroup.
     * Tests use it to see whether a choice or the placeholder is shown.
     */
    static String label(Activity screen, int row) {
        return ((TextView) ((ViewGroup) screen.findViewById(row)).getChildAt(0)).getText().toString();
    }

    /** Taps the row that opens a wheel dialog, turns the wheel to index and taps 完成. */
    static void pick(View opener, int index) throws InterruptedException {
        // The previous dialog is remembered so the wait below needs a new SelectCurrencyDialog.
        // Otherwise a dialog left over from an earlier pick would pass the check at once.
        Dialog before = ShadowDialog.getLatestDialog();
        opener.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SelectCurrencyDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_option)).setCurrentItem(index);
        d.findViewById(R.id.tv_complete).performClick();
        // Idling the main looper runs work posted by the 完成 handler, so the chosen value is in
        // place before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(Activity screen, int opener, int index) throws InterruptedException {
        pick(screen.findViewById(opener), index);
    }

    /** Taps the row that opens the date picker, turns its wheels to the day and confirms. */
    static void date(Activity screen, int opener, LocalDate day) {
        // No wait follows this click, so the date picker must be shown by the tap itself, and the
        // instanceof check fails if it is not.
        click(screen, opener);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TimePickerView);
        ((WheelView) d.findViewById(R.id.wv_pickerview_year)).setCurrentItem(day.getYear() - 1900);
        ((WheelView) d.findViewById(R.id.wv_pickerview_month)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) d.findViewById(R.id.wv_pickerview_day)).setCurrentItem(day.getDayOfMonth() - 1);
        // The wheels set above use year index = year − 1900, so 2020 gives index 120. Month and
        // day indices are zero-based, so 1 January gives 0 and 0. Submitting makes the picker
        // report the wheels' current positions.
        d.findViewById(R.id.tv_pickerview_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps entry index of a chooser screen's list once it has come. */
    static void choose(Activity chooser, int index) throws InterruptedException {
        AbsListView list = chooser.findViewById(R.id.appAdaptList);
        // Waits for the chooser's list to have more than index entries, since the entries arrive
        // from a request.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > index);
        // Calls `performItemClick` with a null view and id 0, so only the position reaches the
        // list's item-click listener.
        list.performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Used for both outcomes: expected is either the success toast or a validation message, and
     * the call waits until that toast appears.
     */
    static void submit(Activity form, String expected) throws InterruptedException {
        click(form, R.id.tv_submit);
        waitForToast(expected);
    }

    /** Fills the equipment form (prefilled superior and project name kept) with the given entry and exit days. */
    static void fillEquipment(Activity form, LocalDate start, LocalDate end) throws InterruptedException {
        // Waits for the form to fill in the project name itself before typing, since the tests
        // keep that name and the superior as loaded.
        waitFor(() -> text(form, R.id.et_pro_name).length() > 0);
        type(form, R.id.et_pro_address, "北京市朝阳区示例路1号");
        type(form, R.id.et_name, "李工");
        type(form, R.id.et_tel, "13812345678");
        type(form, R.id.et_manage_name, "王经理");
        type(form, R.id.et_manage_tel, "13912345678");
        type(form, R.id.et_pro_instr, "主体结构施工");
        type(form, R.id.et_num, "2");
        type(form, R.id.et_project_account, "500");
        // Area index 1 is stored as 第二工区 in filesAnEquipmentDemandPlan.
        pick(form, R.id.ll_pro_area, 1);
        // The type opens two chooser screens in turn, category then device, and entry 0 is taken
        // on each.
        click(form, R.id.ll_type);
        choose(next(SyntheticalChoiceActivity.class), 0);
        choose(next(SyntheticalChoiceActivity2.class), 0);
        click(form, R.id.ll_model);
        // Model entry 1 gives device_model 35吨级 with device_model_id 2 in the filing test.
        choose(next(SyntheticalChoiceActivity3.class), 1);
        pick(form, R.id.ll_brand_attribute, 1);
        AbsListView grid = form.findViewById(R.id.appAdaptGrid);
        // Waits for the brand grid that brand attribute 1 loads to reach exactly three entries.
        // Entries 1 and 2 are then ticked, stored as 华建重工,中原机械, with ids 1,2, (each followed by a
        // comma).
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0);
        date(form, R.id.et_late_year, LocalDate.of(2020, 1, 1));
        pick(form, R.id.ll_mode, 0);
        pick(form, R.id.ll_company, 0);
        date(form, R.id.ll_start_time, start);
        date(form, R.id.ll_end_time, end);
        pick(form, R.id.ll_per, 0);
    }

    /** Fills a material form's head (project, time, area, types 0 / 1) and its first row with model 0. */
    static View fillMaterial(Activity form, LocalDate time) throws InterruptedException {
        type(form, R.id.et_pro_name, "一号楼钢材采购");
        date(form, R.id.ll_time, time);
        type(form, R.id.et_pro_address, "北京市朝阳区示例路1号");
        type(form, R.id.et_pro_instr, "一号楼主体施工用料");
        pick(form, R.id.ll_pro_area, 0);
        pick(form, R.id.ll_wzlx, 0);
        pick(form, R.id.ll_wzlx2, 1);
        // The form starts with one item row as the first child of ll_add_view, and that row is
        // filled here.
        View row = ((ViewGroup) form.findViewById(R.id.ll_add_view)).getChildAt(0);
        type(row, "10", "20", "5");
        pick(row.findViewById(R.id.ll_wzxh), 0);
        return row;
    }

    /**
     * Sets the lowest price, highest price and quantity fields of one item row straight through
     * setText. The filing test reads them back as min, max and num.
     */
    static void type(View row, String low, String high, String num) {
        ((TextView) row.findViewById(R.id.et_low)).setText(low);
        ((TextView) row.findViewById(R.id.et_high)).setText(high);
        ((TextView) row.findViewById(R.id.et_num)).setText(num);
    }

    /** The 计划 tab's plan picker, reached through title_right_tv once the certification check has come. */
    static SelectDemandPlanActivity planPicker(View tab) throws InterruptedException {
        // The tap leads to a check, and the picker starts only once that check comes back;
        // planPickerNeedsCertification shows the failing case, where no screen starts.
        tab.findViewById(R.id.title_right_tv).performClick();
        return next(SelectDemandPlanActivity.class);
    }

    /**
     * A tab counts as selected when the second child of its container is VISIBLE.
     */
    static boolean selected(View tab, int tabId) {
        return ((ViewGroup) tab.findViewById(tabId)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /**
     * Fails unless the table holds exactly one row, which also proves a submit did not store a
     * duplicate.
     */
    JSONObject only(String table) {
        List<JSONObject> rows = server.store.rows(table, r -> true);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void browsesMyPlansAndTheirDetails() throws Exception {
        // The project account's id owns every seeded plan. The second account's id is used as the
        // service provider of the labour row.
        String uid = server.store.account(PROJECT).optString("id");
        String company = server.store.account("13900000001").optString("id");
        // Status 1 is shown as 等待审核. device_banners 1 and fee_unit 1 are shown as 国产 and 元/天 on
        // the details screen.
        server.store.insert("device_need", new JSONObject().put("uid", uid).put("status", "1").put("pro_name", "示例大厦")
                .put("device_name", "履带式挖掘机").put("device_model", "20吨级").put("device_banners", "1").put("fee_unit", "1"));
        JSONArray items = new JSONArray().put(new JSONObject().put("model", "Φ12").put("num", "15").put("min", "10").put("max", "20"))
                .put(new JSONObject().put("model", "Φ16").put("num", "9").put("min", "30").put("max", "40"));
        server.store.insert("item_need", new JSONObject().put("uid", uid).put("status", "1").put("pro_name", "一号楼钢材采购").put("item", items));
        server.store.insert("items_need", new JSONObject().put("uid", uid).put("status", "2").put("pro_name", "主体钢筋采购")
                .put("item", new JSONArray().put(new JSONObject().put("model", "C40").put("num", "320").put("min", "400").put("max", "450"))));
        server.store.insert("ser", new JSONObject().put("uid", uid).put("service_name_id", company).put("status", "1")
                .put("pro_name", "示例大厦劳务").put("service_type", "劳务供应商").put("service_content", "钢筋工二十名"));
        View tab = planTab();

        View device = row(tab, 0);
        assertEquals("履带式挖掘机", text(device, R.id.tv_title2));
        assertEquals("等待审核", text(device, R.id.tv_status));
        device.performClick();
        PlanEquipmentDetailsActivity d = follow(PlanEquipmentDetailsActivity.class);
        waitFor(() -> text(d, R.id.tv_pro_name).equals("示例大厦"));
        assertEquals("国产", text(d, R.id.tv_device_banners));
        assertEquals("元/天", text(d, R.id.tv_fee_unit));

        // Each material tab is checked in turn. The expected list text joins each detail row's
        // model and quantity with a space, and the rows with a comma, in stored order; for
        // example, Φ12 with 15 and Φ16 with 9 give "Φ12 15,Φ16 9".
        int[] tabs = {R.id.rl_wzcg, R.id.rl_zhucai};
        String[] names = {"一号楼钢材采购", "主体钢筋采购"};
        String[] counts = {"Φ12 15,Φ16 9", "C40 320"};
        for (int i = 0; i < 2; i++) {
            tab.findViewById(tabs[i]).performClick();
            View plan = row(tab, 0);
            assertEquals(names[i], text(plan, R.id.tv_title3));
            plan.performClick();
            PlanMainMaterialDetailsActivity m = follow(PlanMainMaterialDetailsActivity.class);
            waitFor(() -> text(m, R.id.tv_project_name).length() > 0);
            assertEquals(names[i], text(m, R.id.tv_project_name));
            RecyclerView rv = (RecyclerView) m.findViewById(R.id.recyclerView_show);
            List<String> shown = new ArrayList<>();
            for (int r = 0; r < rv.getAdapter().getItemCount(); r++) {
                View line = rv.findViewHolderForAdapterPosition(r).itemView;
                shown.add(text(line, R.id.tv_type) + " " + text(line, R.id.tv_count));
            }
            assertEquals(counts[i], String.join(",", shown));
        }

        tab.findViewById(R.id.rl_lwhz).performClick();
        row(tab, 0).performClick();
        PlanLabourDetailsActivity l = follow(PlanLabourDetailsActivity.class);
        waitFor(() -> text(l, R.id.tv_project_name).length() > 0);
        assertEquals("示例大厦劳务", text(l, R.id.tv_project_name));
        assertEquals("钢筋工二十名", text(l, R.id.tv_detail_describe));
    }

    @Test
    public void filesAnEquipmentDemandPlan() throws Exception {
        View tab = planTab();
        // The plan picker offers equipment and material plans; the equipment entry opens the
        // equipment form.
        click(planPicker(tab), R.id.tv_shebei_plan);
        EquipmentDemandPlanActivity form = follow(EquipmentDemandPlanActivity.class);
        fillEquipment(form, START, END);
        submit(form, "需求计划已提交，请等待审核");

        JSONObject plan = only("device_need");
        assertEquals("示例建设集团有限公司", plan.getString("up_com"));
        assertEquals("示例大厦建设项目", plan.getString("pro_name"));
        assertEquals("第二工区", plan.getString("pro_area"));
        // Several fields are joined with slashes so one assertion compares them all and reports
        // every difference at once.
        assertEquals("挖掘机/履带式挖掘机/35吨级/2", plan.getString("device_type") + "/" + plan.getString("device_name") + "/"
                + plan.getString("device_model") + "/" + plan.getString("device_model_id"));
        assertEquals("1", plan.getString("device_banners"));
        assertEquals("华建重工,中原机械,", plan.getString("device_banner"));
        assertEquals("1,2,", plan.getString("device_banner_id"));
        assertEquals("2020/1/1/" + START + "/" + END + "/吨", plan.getString("late_year") + "/" + plan.getString("fee_type") + "/"
                + plan.getString("fee_unit") + "/" + plan.getString("start_time") + "/" + plan.getString("end_time") + "/"
                + plan.getString("per"));

        // On success the form finishes and the tab switches to the equipment list, whose first row
        // is the new plan.
        assertTrue(form.isFinishing());
        assertTrue(selected(tab, R.id.rl_sbzl));
        assertEquals("履带式挖掘机", text(row(tab, 0), R.id.tv_title2));
    }

    @Test
    public void filesAGeneralMaterialDemandPlan() throws Exception {
        View tab = planTab();
        click(planPicker(tab), R.id.tv_wuzi_plan);
        click(follow(SelectDemandPlanActivity2.class), R.id.ll_pu_plan);
        MaterialDemandPlanActivity form = follow(MaterialDemandPlanActivity.class);
        View first = fillMaterial(form, START);
        // Adds a second item row. The validation test shows this only works once the current row's
        // prices are valid.
        click(form, R.id.ll_add_info);
        View second = ((ViewGroup) form.findViewById(R.id.ll_add_view)).getChildAt(1);
        type(second, "30", "40", "6");
        pick(second.findViewById(R.id.ll_wzxh), 1);
        // Picking again on the first row replaces the model chosen in fillMaterial. The stored
        // first item therefore has model P.O 42.5 but keeps 5, 10 and 20 from fillMaterial.
        pick(first.findViewById(R.id.ll_wzxh), 2);
        date(form, R.id.ll_item_late, END);
        pick(form, R.id.ll_htfs, 0);
        pick(form, R.id.ll_fkfs, 1);
        submit(form, "提交成功，请等待审核");

        JSONObject plan = only("item_need");
        assertEquals("一号楼钢材采购/" + START + "/第一工区/钢材/螺纹钢/" + END + "/跟华远签合同/先款后货",
                String.join("/", plan.getString("pro_name"), plan.getString("pro_time"), plan.getString("pro_area"),
                        plan.getString("item_type1"), plan.getString("item_type2"), plan.getString("item_late"),
                        plan.getString("item_ctype"), plan.getString("item_tpay")));
        JSONArray items = plan.getJSONArray("item");
        // Items are stored in row order, so index 0 is the first row and index 1 is the added one.
        assertEquals("P.O 42.5,5,10,20", String.join(",", items.getJSONObject(0).getString("model"), items.getJSONObject(0).getString("num"),
                items.getJSONObject(0).getString("min"), items.getJSONObject(0).getString("max")));
        assertEquals("Φ16,6,30,40", String.join(",", items.getJSONObject(1).getString("model"), items.getJSONObject(1).getString("num"),
                items.getJSONObject(1).getString("min"), items.getJSONObject(1).getString("max")));

        assertTrue(form.isFinishing());
        assertTrue(selected(tab, R.id.rl_wzcg));
        assertEquals("一号楼钢材采购", text(row(tab, 0), R.id.tv_title3));
    }

    @Test
    public void filesAMainMaterialDemandPlan() throws Exception {
        View tab = planTab();
        click(planPicker(tab), R.id.tv_wuzi_plan);
        click(follow(SelectDemandPlanActivity2.class), R.id.ll_zhu_plan);
        MaterialDemandPlanActivity2 form = follow(MaterialDemandPlanActivity2.class);
        fillMaterial(form, START);
        date(form, R.id.ll_start_time, START);
        date(form, R.id.ll_end_time, END);
        date(form, R.id.ll_item_late, END.plusDays(5));
        pick(form, R.id.ll_htfs, 0);
        pick(form, R.id.ll_fkfs, 0);
        submit(form, "提交成功，请等待审核");

        JSONObject plan = only("items_need");
        assertEquals("钢筋/螺纹钢筋/" + START + "/" + END + "/跟示例公司签合同/先货后款", String.join("/", plan.getString("item_type1"),
                plan.getString("item_type2"), plan.getString("competive_start"), plan.getString("competive_end"),
                plan.getString("item_ctype"), plan.getString("item_tpay")));
        assertEquals("HRB400 Φ20", plan.getJSONArray("item").getJSONObject(0).getString("model"));

        assertTrue(form.isFinishing());
        assertTrue(selected(tab, R.id.rl_zhucai));
        assertEquals("一号楼钢材采购", text(row(tab, 0), R.id.tv_title3));
    }

    @Test
    public void planPickerNeedsCertification() throws Exception {
        // This account is refused by the certification check. The picker must not start, so no
        // started-activity intent is left.
        View tab = planTab("13800000002");
        tab.findViewById(R.id.title_right_tv).performClick();
        waitForToast("请先进行实名认证！");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void equipmentFormChecksFieldsAndDates() throws Exception {
        logIn(PROJECT, "123456");
        JSONObject me = server.store.account(PROJECT);
        // Clears the stored account's superior so the next form loads without one, then puts it
        // back before the second form opens.
        String up = me.getString("up");
        me.put("up", "");
        EquipmentDemandPlanActivity bare = start(EquipmentDemandPlanActivity.class);
        waitFor(() -> text(bare, R.id.et_pro_name).length() > 0);
        submit(bare, "请选择项目所属上级");
        me.put("up", up);
        EquipmentDemandPlanActivity form = start(EquipmentDemandPlanActivity.class);
        waitFor(() -> text(form, R.id.et_pro_name).length() > 0);
        // With the superior restored, the first missing field the check reports is the work area.
        submit(form, "请选择所属工区");
        click(form, R.id.ll_name);
        // Opening the device name before a type is chosen only toasts.
        assertEquals("请选择设备类型", toast());

        // The entry day is set to yesterday so that date checks fail once the other fields pass.
        fillEquipment(form, LocalDate.now().minusDays(1), END);
        // A short phone number is reported before the dates, which shows that the phone is checked
        // first.
        type(form, R.id.et_tel, "1381234");
        submit(form, "项目联系人电话格式错误");
        type(form, R.id.et_tel, "13812345678");
        submit(form, "请选择有效的进场时间");
        // Entry equal to exit is still refused, so the exit day must come strictly after the entry
        // day.
        date(form, R.id.ll_start_time, END);
        submit(form, "请选择有效的退场时间");
        // None of the refused submits stored a row.
        assertTrue(server.store.rows("device_need", r -> true).isEmpty());

        // Brands picked under 国产 are dropped when 进口 loads a grid with none picked.
        date(form, R.id.ll_start_time, START);
        // Brand attribute 2 loads a two-entry grid with nothing ticked. The plan is then stored
        // with device_banners 2 and 0 for both brand fields.
        pick(form, R.id.ll_brand_attribute, 2);
        AbsListView grid = (AbsListView) form.findViewById(R.id.appAdaptGrid);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        submit(form, "需求计划已提交，请等待审核");
        JSONObject plan = only("device_need");
        assertEquals("2 0 0", plan.getString("device_banners") + " " + plan.getString("device_banner") + " " + plan.getString("device_banner_id"));
    }

    @Test
    public void materialFormChecksFieldsRowsAndSecondLevelType() throws Exception {
        logIn(PROJECT, "123456");
        MaterialDemandPlanActivity form = start(MaterialDemandPlanActivity.class);
        // On an empty form the project name is the first field checked.
        submit(form, "请输入项目名称");
        click(form, R.id.ll_wzlx2);
        assertEquals("请选择物资一级类型", toast());

        type(form, R.id.et_pro_name, "一号楼钢材采购");
        date(form, R.id.ll_time, LocalDate.now().minusDays(1));
        // A project time before today is refused.
        submit(form, "请选择有效的项目时间");

        pick(form, R.id.ll_wzlx, 0);
        pick(form, R.id.ll_wzlx2, 1);
        assertEquals("螺纹钢", label(form, R.id.ll_wzlx2));
        // Choosing the second-level entry at index 0 puts the placeholder back on the row, not a
        // type name.
        pick(form, R.id.ll_wzlx2, 0);
        assertEquals("请选择物资类型", label(form, R.id.ll_wzlx2));

        View row = ((ViewGroup) form.findViewById(R.id.ll_add_view)).getChildAt(0);
        // An empty highest price blocks adding a row, as does a highest price below the lowest (20
        // above 10). Neither attempt adds a row.
        type(row, "20", "", "5");
        click(form, R.id.ll_add_info);
        assertEquals("请输入最高单价", toast());
        type(row, "20", "10", "5");
        click(form, R.id.ll_add_info);
        assertEquals("输入最高竞价不得低于最低竞价", toast());
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.ll_add_view)).getChildCount());
    }

    @Test
    public void mainMaterialFormChecksTheBiddingWindow() throws Exception {
        logIn(PROJECT, "123456");
        MaterialDemandPlanActivity2 form = start(MaterialDemandPlanActivity2.class);
        submit(form, "请输入项目名称");
        // The model row refuses to open before a first-level type is chosen.
        click(form, R.id.ll_wzxh);
        assertEquals("请选择物资一级类型", toast());

        fillMaterial(form, START);
        // With the head and first row filled, the missing bidding start is reported first.
        submit(form, "请选择起始竞价时间");
        date(form, R.id.ll_start_time, START);
        // A bidding end equal to its start is refused, and neither submit stored a row.
        date(form, R.id.ll_end_time, START);
        submit(form, "请选择有效的竞价时间");
        assertTrue(server.store.rows("items_need", r -> true).isEmpty());
    }
}
