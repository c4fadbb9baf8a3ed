/*
 * Robolectric tests of the rent tab, the publish flow and the user's own rent listings. They reuse
 * EquipmentJobsTest's helpers to seed suppliers, tap views, read rows and drive the wheel and date
 * pickers. Listings are seeded straight through the server's rent/send endpoint by listing, so the
 * list screens see them on their first load. The publish test instead fills the form and then
 * reads the stored rent row back. rows and first read the RecyclerView's adapter, so they can be
 * polled with waitFor while a reload is running.
 */
package com.lc.longjianyunshang;

import static com.lc.longjianyunshang.EquipmentJobsTest.dialog;
import static com.lc.longjianyunshang.EquipmentJobsTest.myTab;
import static com.lc.longjianyunshang.EquipmentJobsTest.next;
import static com.lc.longjianyunshang.EquipmentJobsTest.post;
import static com.lc.longjianyunshang.EquipmentJobsTest.region;
import static com.lc.longjianyunshang.EquipmentJobsTest.row;
import static com.lc.longjianyunshang.EquipmentJobsTest.supplier;
import static com.lc.longjianyunshang.EquipmentJobsTest.tab;
import static com.lc.longjianyunshang.EquipmentJobsTest.tap;
import static com.lc.longjianyunshang.EquipmentJobsTest.text;
import static com.lc.longjianyunshang.EquipmentJobsTest.today;
import static com.lc.longjianyunshang.EquipmentJobsTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.AddRentInfoActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.MyRentForHireActivity;
import com.lc.longjianyunshang.activity.RentDetailActivity;
import com.lc.longjianyunshang.activity.RentSuccessActivity;
import com.lc.longjianyunshang.activity.SelectPublishTypeActivity;
import com.lc.longjianyunshang.fragment.RentFragment;
import com.lc.longjianyunshang.pickerview.WheelView;

import org.json.JSONObject;
import org.junit.Test;

import standin.server.BackendServer;

/** The 出租求租 tab, publishing a rent-out or rent-wanted listing, my own listings. */
public class RentJobsTest extends JobTest {

    /** A listing of the user's: type 1 出租 / 2 求租, category id, then name, brand and model. */
    static void listing(BackendServer server, String uid, String type, String category, String name, String brand, String model)
            throws Exception {
        // The dates are fixed: year 2019-06-01 and the window 2027-01-01 to 2027-02-01. Only type,
        // category and the device fields vary between tests. The contact 孙经理 with tel 13600000001
        // is what the detail screen later shows.
        post(server, "rent/send", "user_id", uid, "type", type, "device_type", category, "device_name", name, "device_banner", brand,
                "device_model", model, "year", "2019-06-01", "start", "2027-01-01", "end", "2027-02-01", "province", "河北省",
                "city", "石家庄市", "detail", "中华大街9号", "name", "孙经理", "tel", "13600000001");
    }

    static int rows(View list) {
        // Counts adapter items rather than laid-out children, so rows off screen count too. It
        // assumes the view is a RecyclerView with an adapter set.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The name shown in the first row, "" when the list is empty. */
    static String first(View list) {
        // The count is checked first so that row 0 is never requested from an empty list. The row
        // is laid out through EquipmentJobsTest before tv_project_name is read.
        return rows(list) == 0 ? "" : text(EquipmentJobsTest.laidOut((RecyclerView) list, 0), R.id.tv_project_name);
    }

    // The 出租求租 tab lists rent-out posts, switches to rent-wanted, filters by category and search, opens a post.
    @Test
    public void supplierBrowsesRentListings() throws Exception {
        // Another supplier owns three listings: two rent-out listings in categories 1 and 3, and
        // one rent-wanted listing in category 2.
        String other = supplier(server, "13700000030");
        listing(server, other, "1", "1", "履带式挖掘机", "华建重工", "20吨级");
        listing(server, other, "1", "3", "汽车起重机", "中原机械", "25吨");
        listing(server, other, "2", "2", "轮式装载机", "欧陆机械", "5吨");
        // The viewer is a second supplier, so none of the listings are its own.
        supplier(server, "13700000031");
        logIn("13700000031", "123456");
        View rent = tab(start(MainActivity.class), R.id.navigation_chuzu, RentFragment.class);
        View list = rent.findViewById(R.id.xRecyclerView);
        // Row 0 holds the later-posted rent-out listing; the rent-wanted one is not counted in
        // this list.
        assertEquals("汽车起重机", text(row(list, 0), R.id.tv_project_name));
        assertEquals(2, rows(list));
        tap(rent, R.id.ll_qiu_rent);
        // Switching to rent-wanted reloads the list, so the test waits until row 0 changes instead
        // of asserting at once.
        waitFor(() -> first(list).equals("轮式装载机"));
        assertEquals(1, rows(list));
        tap(rent, R.id.ll_chu_rent);
        waitFor(() -> rows(list) == 2);
        tap(rent, R.id.ll_select_type);
        // With a category chosen on the wheel and the search text 华建, only the excavator listing
        // is left after the search.
        wheel(1);
        ((TextView) rent.findViewById(R.id.et_search_name)).setText("华建");
        tap(rent, R.id.tv_search);
        waitFor(() -> rows(list) == 1 && first(list).equals("履带式挖掘机"));
        row(list, 0).performClick();
        RentDetailActivity detail = follow(RentDetailActivity.class);
        // A filled phone field shows the detail request has answered; the contact and the category
        // name 挖掘机 come from the same answer.
        waitFor(() -> text(detail, R.id.tv_phone).equals("13600000001"));
        assertEquals("孙经理", text(detail, R.id.tv_contact));
        assertEquals("挖掘机", text(detail, R.id.tv_shebei_classify));
    }

    // 发布 → 出租 → the form (first check: the category) → RentSuccess; back closes both and the tab shows the post.
    @Test
    public void supplierPublishesARentOutListing() throws Exception {
        String uid = supplier(server, "13700000032");
        logIn("13700000032", "123456");
        View rent = tab(start(MainActivity.class), R.id.navigation_chuzu, RentFragment.class);
        tap(rent, R.id.tv_publish);
        SelectPublishTypeActivity kind = next(SelectPublishTypeActivity.class);
        click(kind, R.id.ll_chuzu);
        AddRentInfoActivity form = follow(AddRentInfoActivity.class);
        assertEquals("出租信息填写", text(form, R.id.title_tv));
        // Submitting the empty form checks the category before any other field, so the first toast
        // names the category.
        click(form, R.id.tv_submit_publish);
        assertEquals("请选择设备分类", toast());
        click(form, R.id.tv_shebei_type);
        wheel(2);
        assertEquals("起重机", text(form, R.id.tv_shebei_type));
        type(form, R.id.et_shebei_name, "塔式起重机");
        type(form, R.id.et_brand, "远洋重机");
        type(form, R.id.et_xinghao, "QTZ80");
        click(form, R.id.ll_start_time);
        // today() confirms the date picker. Start and end get the same choice, which the form
        // accepts, while publishingRefusesInItsOrder shows that an earlier end is refused.
        today();
        click(form, R.id.ll_end_time);
        today();
        // Wheel positions 2 and 1 are chosen; the store check below reads them back as 山东省 and
        // 青岛市.
        region(form, R.id.ll_select_province, 2, 1);
        type(form, R.id.et_detail_address, "香港中路1号");
        type(form, R.id.et_contact, "周经理");
        type(form, R.id.et_phone, "13600000002");
        click(form, R.id.tv_chuchang_date);
        today();
        click(form, R.id.tv_submit_publish);
        RentSuccessActivity done = next(RentSuccessActivity.class);
        // This test seeds no rent rows of its own, so the first stored row is the one just
        // published.
        JSONObject post = server.store.rows("rent", r -> true).get(0);
        // Type 1 is the rent-out kind chosen on SelectPublishTypeActivity, and device_type is
        // stored as the category's name, 起重机.
        assertEquals(uid + " 1 起重机 山东省 青岛市 QTZ80", post.optString("uid") + " " + post.optString("type") + " "
                + post.optString("device_type") + " " + post.optString("province") + " " + post.optString("city") + " "
                + post.optString("device_model"));
        click(done, R.id.back_iv);
        // Back on the success screen also finishes the form, returning to the tab, which then
        // reloads and shows the new post first.
        assertTrue(done.isFinishing() && form.isFinishing());
        View list = rent.findViewById(R.id.xRecyclerView);
        waitFor(() -> first(list).equals("塔式起重机"));
    }

    // 我的 出租求租 lists only my own posts of each type and opens one.
    @Test
    public void supplierBrowsesOwnListings() throws Exception {
        String uid = supplier(server, "13700000033");
        listing(server, uid, "1", "1", "履带式挖掘机", "华建重工", "20吨级");
        listing(server, uid, "2", "2", "轮式装载机", "欧陆机械", "3吨");
        // A third listing belongs to another supplier and must not appear in this user's list.
        listing(server, supplier(server, "13700000034"), "1", "3", "汽车起重机", "中原机械", "25吨");
        tap(myTab("13700000033"), R.id.ll_czqz);
        MyRentForHireActivity mine = follow(MyRentForHireActivity.class);
        View list = mine.findViewById(R.id.xRecyclerView);
        assertEquals("履带式挖掘机", text(row(list, 0), R.id.tv_project_name));
        // Only the user's own rent-out listing is counted; the other supplier's rent-out listing
        // is left out.
        assertEquals(1, rows(list));
        click(mine, R.id.ll_qiu_rent);
        waitFor(() -> first(list).equals("轮式装载机"));
        row(list, 0).performClick();
        RentDetailActivity detail = follow(RentDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_shebei_name).equals("轮式装载机"));
    }

    // Publishing needs certification; the form refuses past dates and an end before the start.
    @Test
    public void publishingRefusesInItsOrder() throws Exception {
        // This account is added directly, with no status and no certification, so the publish
        // button is refused with the certification toast.
        server.store.addUser(new JSONObject().put("account", "13700000035").put("pass", "123456").put("type", "1").put("mold", "1"));
        logIn("13700000035", "123456");
        View rent = tab(start(MainActivity.class), R.id.navigation_chuzu, RentFragment.class);
        tap(rent, R.id.tv_publish);
        waitForToast("请先进行实名认证！");
        // The form is then started directly with a flag extra of 2, so its date checks can be
        // tested apart from the certification gate.
        AddRentInfoActivity form = start(AddRentInfoActivity.class, new Intent().putExtra("flag", "2"));
        click(form, R.id.ll_start_time);
        Dialog picker = dialog(R.id.tv_pickerview_submit);
        WheelView year = picker.findViewById(R.id.wv_pickerview_year);
        // Moving the year wheel back one step makes a past start date, which is refused with a
        // toast.
        year.setCurrentItem(year.getCurrentItem() - 1);
        today();
        assertEquals("请选择正确的时间", toast());
        click(form, R.id.ll_start_time);
        year = dialog(R.id.tv_pickerview_submit).findViewById(R.id.wv_pickerview_year);
        // One year forward on the reopened start picker sets a later start. The end picker,
        // confirmed without changes, then lies before the start and is refused, so tv_end_time
        // stays empty.
        year.setCurrentItem(year.getCurrentItem() + 1);
        today();
        click(form, R.id.ll_end_time);
        today();
        assertEquals("结束时间不能早于开始时间", toast());
        assertEquals("", text(form, R.id.tv_end_time));
    }
}
