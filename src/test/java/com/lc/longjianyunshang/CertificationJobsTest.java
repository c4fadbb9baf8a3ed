/*
 * Drives the certification forms end to end under Robolectric against a test backend. Each test
 * creates or loads an account, reaches a form either from the RenZhengDialog shown after log-in or
 * from the 我的 tab, fills it field by field with helpers from JobTest and ProfileJobsTest, and
 * submits it. It then reads the account JSON the backend keeps, which is the same object the
 * backend updates, since its status changes after submission. The last two tests start forms with
 * only a type extra and check which toast the first failing check raises.
 */
package com.lc.longjianyunshang;

import static com.lc.longjianyunshang.ProfileJobsTest.label;
import static com.lc.longjianyunshang.ProfileJobsTest.myTab;
import static com.lc.longjianyunshang.ProfileJobsTest.pickPhoto;
import static com.lc.longjianyunshang.ProfileJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.RealNameActivity;
import com.lc.longjianyunshang.activity.RealNameLabourActivityy;
import com.lc.longjianyunshang.activity.RealNameMaterialActivity;
import com.lc.longjianyunshang.activity.RealNameProjectActivity;
import com.lc.longjianyunshang.dialog.RenZhengDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Certification by user type, from the start-up dialog or the 我的 tab, and the forms' checks. */
public class CertificationJobsTest extends JobTest {

    /** Chooses the entry the picker wheel opens on. */
    private static void pickOption(Activity screen, int row) {
        // The row click opens a picker dialog; confirming the latest dialog right away accepts the
        // wheel's untouched selection, so the helper depends on no other dialog appearing in
        // between.
        click(screen, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
    }

    private static void submit(Activity screen, String answer) throws InterruptedException {
        // Clearing recorded toasts first means waitForToast can only match a toast raised by this
        // submission, not one left over from an earlier step or screen.
        ShadowToast.reset();
        click(screen, R.id.tv_submit);
        waitForToast(answer);
    }

    /**
     * Full path for this account: the dialog after log-in leads to RealNameActivity, submission
     * sets status "2", the 我的 tab shows 审核中, the form reopens read-only, and the label turns to
     * 审核通过 only after the backend approves the account.
     */
    @Test
    public void certifiesAnEquipmentSupplierFromTheStartDialogUntilApproved() throws Exception {
        JSONObject u = user(this, "13700000001", "1", "1");
        logIn("13700000001", "123456");
        MainActivity main = start(MainActivity.class);
        // Searching every shown dialog by type, rather than taking the latest, keeps the test
        // independent of which dialog happened to be shown last.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RenZhengDialog));
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RenZhengDialog).findFirst().get()
                .findViewById(R.id.tv_confirm).performClick();
        RealNameActivity form = follow(RealNameActivity.class);
        type(form, R.id.et_name, "张华");
        type(form, R.id.et_ID, "110101199001011234");
        pickPhoto(form, R.id.ll_sfz);
        pickPhoto(form, R.id.ll_sfz_f);
        type(form, R.id.et_company_name, "华建设备租赁有限公司");
        pickPhoto(form, R.id.ll_yyzz);
        pickPhoto(form, R.id.ll_khxkz);
        pickOption(form, R.id.ll_gsnsrsf);
        type(form, R.id.et_number, "91110000123456789X");
        type(form, R.id.et_zcdz, "北京市朝阳区建设路1号");
        type(form, R.id.et_txdz, "北京市朝阳区建设路1号");
        type(form, R.id.et_khyh, "示例银行");
        type(form, R.id.et_yhzh, "6222000011112222");
        type(form, R.id.et_frzswhm, "13700000011");
        submit(form, "提交成功，请等待审核");
        assertTrue(form.isFinishing());
        JSONObject cert = u.getJSONObject("cert");
        // Joining the three values into one string puts all of them in a single failure message.
        assertEquals("2 华建设备租赁有限公司 2", u.optString("status") + " " + cert.optString("company_name") + " " + cert.optString("company_type"));
        // A stored path under uploads/ shows that the picked photo was uploaded, not just
        // selected.
        assertTrue(cert.optString("idcard_back").startsWith("uploads/"));

        View my = myTab(main);
        assertEquals("审核中", label(my, R.id.ll_renzheng, 2));
        my.findViewById(R.id.ll_renzheng).performClick();
        RealNameActivity review = follow(RealNameActivity.class);
        // The form fills from the server asynchronously, so the test waits for a known value
        // before checking that the form is locked.
        waitFor(() -> ((TextView) review.findViewById(R.id.et_name)).getText().toString().equals("张华"));
        assertEquals("审核中", ((TextView) review.findViewById(R.id.tv_submit)).getText().toString());
        assertFalse(review.findViewById(R.id.et_name).isEnabled());
        // While the account is awaiting approval, tapping the 审核中 button must raise no toast at
        // all; settle lets pending work finish before toast() is read.
        ShadowToast.reset();
        click(review, R.id.tv_submit);
        settle();
        assertNull(toast());

        // Approval is applied directly on the backend; tapping the navigation item again is how
        // the test gets the label to change.
        server.accounts.certify(u.optString("id"), true);
        click(main, R.id.navigation_my);
        waitFor(() -> label(my, R.id.ll_renzheng, 2).equals("审核通过"));
    }

    /** A refused certification: the operator refuses, 我的 shows 认证失败, and the form comes back filled to resubmit. */
    @Test
    public void refusedCertificationIsResubmittedFromTheFilledForm() throws Exception {
        JSONObject u = user(this, "13700000001", "1", "2");
        // Filling the cert object directly gives the refused form a complete set of values,
        // including upload paths, without going through the form first.
        String[] cert = {"name", "张华", "idcard", "110101199001011234", "company_name", "华建设备租赁有限公司", "company_type", "1",
                "company_ident", "91110000123456789X", "company_address", "建设路1号", "company_comm", "建设路1号", "company_bank", "示例银行",
                "company_account", "6222000011112222", "company_tel", "13700000011", "idcard_front", "uploads/a.png",
                "idcard_back", "uploads/b.png", "pic_licence", "uploads/c.png", "pic_open", "uploads/d.png"};
        // The array holds key and value pairs, so i steps by 2, with cert[i] as the key and cert[i
        // + 1] as its value; the array must have even length.
        for (int i = 0; i < cert.length; i += 2) {
            u.getJSONObject("cert").put(cert[i], cert[i + 1]);
        }
        server.accounts.certify(u.optString("id"), false);
        View my = myTab("13700000001");
        assertEquals("认证失败", label(my, R.id.ll_renzheng, 2));
        my.findViewById(R.id.ll_renzheng).performClick();
        RealNameActivity form = follow(RealNameActivity.class);
        // The test waits for the company phone field, the last one filled in the first test, and
        // then resubmits the prefilled values unchanged.
        waitFor(() -> ((TextView) form.findViewById(R.id.et_frzswhm)).getText().toString().equals("13700000011"));
        submit(form, "提交成功，请等待审核");
        // Resubmission brings the status back to "2", the same value a first submission gives.
        assertEquals("2", u.optString("status"));
    }

    @Test
    public void certifiesAMaterialSupplierFromMyTab() throws Exception {
        JSONObject u = user(this, "13700000002", "2", "1");
        myTab("13700000002").findViewById(R.id.ll_renzheng).performClick();
        RealNameMaterialActivity form = follow(RealNameMaterialActivity.class);
        type(form, R.id.et_name, "北方建材有限公司");
        for (int slot : new int[]{R.id.ll_yyzz, R.id.ll_khxkz, R.id.ll_other_1, R.id.ll_other_2, R.id.ll_other_3, R.id.ll_other_4}) {
            pickPhoto(form, slot);
        }
        type(form, R.id.et_introduce, "钢材、水泥供应");
        type(form, R.id.et_name_1, "王北");
        type(form, R.id.et_phone_1, "13700000021");
        type(form, R.id.et_name_2, "李方");
        type(form, R.id.et_phone_2, "13700000022");
        submit(form, "提交成功，请等待审核");
        JSONObject cert = u.getJSONObject("cert");
        // The stored tel1 equals the number typed into et_phone_2, not the one typed into
        // et_phone_1.
        assertEquals("2 北方建材有限公司 13700000022", u.optString("status") + " " + cert.optString("company_name") + " " + cert.optString("tel1"));
        assertTrue(cert.optString("pic_qita4").startsWith("uploads/"));
    }

    @Test
    public void certifiesALabourCompanyFromMyTab() throws Exception {
        JSONObject u = user(this, "13700000003", "3", "1");
        myTab("13700000003").findViewById(R.id.ll_renzheng).performClick();
        RealNameLabourActivityy form = follow(RealNameLabourActivityy.class);
        type(form, R.id.et_name, "恒通专业分包有限公司");
        pickOption(form, R.id.ll_type);
        pickOption(form, R.id.ll_nature);
        type(form, R.id.et_legal_person, "赵恒");
        type(form, R.id.et_fuzeren, "钱通");
        type(form, R.id.et_tel, "13700000031");
        type(form, R.id.et_idcard, "110101198001011234");
        for (int slot : new int[]{R.id.ll_sfz, R.id.ll_yyzz, R.id.ll_zzzs, R.id.ll_aqscxk}) {
            pickPhoto(form, slot);
        }
        type(form, R.id.et_introduce, "钢结构专业分包");
        submit(form, "提交成功，请等待审核");
        JSONObject cert = u.getJSONObject("cert");
        // The type row's value label (child 1 of ll_type) is read back from the form after
        // submission, next to the stored company_class and tel1, which holds the et_tel number.
        assertEquals("2 专业分包供应商 2 13700000031", u.optString("status") + " " + label(form.getWindow().getDecorView(), R.id.ll_type, 1)
                + " " + cert.optString("company_class") + " " + cert.optString("tel1"));
        assertTrue(cert.optString("pic_zhizhao").startsWith("uploads/"));
    }

    @Test
    public void certifiesTheProjectSideWithItsLockedCompanyName() throws Exception {
        // This account already exists in the backend's store, so its company name arrives filled
        // and disabled, and tv_name shows the owning company.
        JSONObject u = server.store.account("13800000002");
        myTab("13800000002").findViewById(R.id.ll_xm_gsxx).performClick();
        RealNameProjectActivity form = follow(RealNameProjectActivity.class);
        TextView company = (TextView) form.findViewById(R.id.et_company_name);
        waitFor(() -> company.getText().toString().equals("城东快速路工程"));
        assertFalse(company.isEnabled());
        assertEquals("示例城建集团有限公司", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        type(form, R.id.et_name, "孙城");
        pickOption(form, R.id.ll_gsnsrsf);
        type(form, R.id.et_ID, "110101197001011234");
        pickPhoto(form, R.id.ll_sfz);
        pickPhoto(form, R.id.ll_sfz_f);
        pickPhoto(form, R.id.ll_yyzz);
        pickPhoto(form, R.id.ll_khxkz);
        type(form, R.id.et_company_ident, "91110000987654321X");
        type(form, R.id.et_zcdz, "北京市东城区快速路2号");
        type(form, R.id.et_txdz, "北京市东城区快速路2号");
        type(form, R.id.et_khyh, "示例银行");
        type(form, R.id.et_yhzh, "6222000033334444");
        type(form, R.id.et_frzswhm, "13800000002");
        submit(form, "提交成功，请等待审核");
        JSONObject cert = u.getJSONObject("cert");
        assertEquals("2 城东快速路工程 91110000987654321X", u.optString("status") + " " + cert.optString("company_name") + " " + cert.optString("company_ident"));
        assertTrue(cert.optString("pic_open").startsWith("uploads/"));
    }

    /** Each form's first check and its toast. */
    @Test
    public void formsStopAtTheirFirstMissingEntry() throws Exception {
        // Each form is a separate activity started with the same type extra. With nothing entered,
        // each raises the toast of its own first check.
        logIn("13800000002", "123456");
        Intent fresh = new Intent().putExtra("type", "1");
        submit(start(RealNameActivity.class, fresh), "请输入法人姓名");
        submit(start(RealNameMaterialActivity.class, fresh), "请输入公司名称");
        submit(start(RealNameLabourActivityy.class, fresh), "请输入公司全称");
        submit(start(RealNameProjectActivity.class, fresh), "请输入法人姓名");
    }

    /** The 负责人 phone is checked for its form; with a valid one the form goes on to the ID number. */
    @Test
    public void labourFormChecksTheContactPhone() throws Exception {
        logIn("13800000002", "123456");
        RealNameLabourActivityy form = start(RealNameLabourActivityy.class, new Intent().putExtra("type", "1"));
        type(form, R.id.et_name, "恒通专业分包有限公司");
        pickOption(form, R.id.ll_type);
        pickOption(form, R.id.ll_nature);
        type(form, R.id.et_legal_person, "赵恒");
        type(form, R.id.et_fuzeren, "钱通");
        // A ten-digit number is refused. The eleven-digit one then passes, and the next check, the
        // ID number, fires, which shows the order of the checks.
        type(form, R.id.et_tel, "1370000003");
        submit(form, "请输入正确负责人联系电话");
        type(form, R.id.et_tel, "13700000031");
        submit(form, "请输入法人身份证号码");
    }
}
