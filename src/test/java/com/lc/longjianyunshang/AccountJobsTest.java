/*
 * Drives the account screens under Robolectric against JobTest's server. Each flow is judged by
 * the toast shown, the screen opened or finished, what BasePreferences stores and the account the
 * server keeps. Register, log in, reset, password change and phone change each pair a success test
 * with one that walks the same form through its checks in order, ends on a server refusal and
 * asserts the stored state unchanged. The helpers log in and open the 我的 tab, read view text, pair
 * a click with its toast, and idle the welcome screen.
 */
package com.lc.longjianyunshang;

import static com.lc.longjianyunshang.BaseApplication.BasePreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.longjianyunshang.activity.ChangePwdActivity;
import com.lc.longjianyunshang.activity.ForgetPwdActivity;
import com.lc.longjianyunshang.activity.GuideActivity;
import com.lc.longjianyunshang.activity.LoginActivity;
import com.lc.longjianyunshang.activity.MainActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.activity.RegisterActivity;
import com.lc.longjianyunshang.activity.ReplacePhoneActivity;
import com.lc.longjianyunshang.activity.SetUpActivity;
import com.lc.longjianyunshang.activity.SettingActivity;
import com.lc.longjianyunshang.activity.WelcomeActivity;
import com.lc.longjianyunshang.widget.GuideView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Guide, agreement pages, register, log in, reset and change password, change phone, log out. */
public class AccountJobsTest extends JobTest {

    /** Logs in and opens the 我的 tab of the main screen. */
    static MainActivity mine(String account) throws InterruptedException {
        // Every account these tests log in through mine still has 123456 at that point.
        logIn(account, "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_my);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the toast the click gives (a check's, or the stand-in's answer). */
    static void clickFor(Activity activity, int id, String toast) throws InterruptedException {
        click(activity, id);
        waitForToast(toast);
    }

    private static Activity launch() {
        Activity welcome = start(WelcomeActivity.class);
        // Idles the main looper three seconds so the welcome screen's delayed step runs before the
        // next screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return welcome;
    }

    @Test
    public void guideLeadsToLoginAndIsNotShownAgain() {
        // With the agreement already accepted, the launch goes past the agreement dialog to the
        // guide.
        BasePreferences.saveIsAgr(true);
        launch();
        GuideActivity guide = follow(GuideActivity.class);
        ((GuideView) guide.findViewById(R.id.guide_guide_view)).setCurrentItem(2);
        click(guide, R.id.tv_immediate);
        started(LoginActivity.class);
        assertTrue(guide.isFinishing());

        // The second launch must skip the guide and reach login, so the first pass must have
        // recorded that the guide was seen.
        launch();
        started(LoginActivity.class);
    }

    @Test
    public void agreementPagesOpenFromLogin() {
        LoginActivity login = start(LoginActivity.class);
        // Each pair is a page title and the last path segment its page must load.
        String[][] links = {{"注册协议", "contract1"}, {"隐私协议", "xieyi"}};
        for (String[] link : links) {
            click(login, link[0].equals("注册协议") ? R.id.tv_agreement : R.id.tv_ysxy);
            ProjectZiXunDetailActivity page = follow(ProjectZiXunDetailActivity.class);
            assertEquals(link[0], text(page, R.id.title_tv));
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/" + link[1]));
        }
        // The first launch's agreement dialog: a tap on a link runs the span that LinkMovementMethod finds first.
        launch();
        TextView tips = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name);
        for (String[] link : links) {
            Spanned text = (Spanned) tips.getText();
            // A zero-width query at the title's first character returns the spans covering it, so
            // [0] is that title's link.
            int at = text.toString().indexOf(link[0]);
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(tips);
            // For dialog links only the flag extra is asserted, not the loaded URL.
            assertEquals(link[0], follow(ProjectZiXunDetailActivity.class).getIntent().getStringExtra("flag"));
        }
    }

    @Test
    public void registerSupplierWithSmsCode() throws Exception {
        click(start(LoginActivity.class), R.id.tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.et_name, "新设备租赁");
        // The server stores this choice as mold "1", and login reads it back as user type "1".
        click(register, R.id.tv_attribute_1);
        type(register, R.id.et_phone, "13700000001");
        clickFor(register, R.id.get_verification, "验证码已发送");
        // Reads the code just sent to this phone from the server, so the request above must have
        // succeeded.
        type(register, R.id.et_code, server.accounts.lastCode("13700000001"));
        type(register, R.id.tv_password, "abc123");
        type(register, R.id.tv_confirm_password, "abc123");
        clickFor(register, R.id.tv_register, "注册成功");
        assertTrue(register.isFinishing());
        assertEquals("1", server.store.account("13700000001").optString("mold"));

        // Logging in with the new password proves the account works and stores its type locally.
        logIn("13700000001", "abc123");
        assertEquals("1", BasePreferences.readUserType());
    }

    @Test
    public void registerChecksAndRefusals() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        // The steps pin the order of checks: name, attribute, phone, code, password match, then
        // the server's code check.
        clickFor(register, R.id.get_verification, "请输入用户/企业名称（个人请输入姓名）");
        type(register, R.id.et_name, "新设备租赁");
        // tv_attribute_0 does not count as a choice, as the next toast shows.
        click(register, R.id.tv_attribute_0);
        clickFor(register, R.id.tv_register, "请选择供应商属性");
        click(register, R.id.tv_attribute_3);
        type(register, R.id.et_phone, "13800000001");
        // 13800000001 already has an account, so no code is sent.
        clickFor(register, R.id.get_verification, "该手机号已注册");
        type(register, R.id.et_phone, "13700000002");
        clickFor(register, R.id.tv_register, "请输入验证码");
        // 000000 passes the form's own checks but is refused by the server.
        type(register, R.id.et_code, "000000");
        type(register, R.id.tv_password, "abc123");
        type(register, R.id.tv_confirm_password, "abc124");
        clickFor(register, R.id.tv_register, "两次密码不一致");
        type(register, R.id.tv_confirm_password, "abc123");
        clickFor(register, R.id.tv_register, "验证码错误");
        assertFalse(register.isFinishing());
        assertEquals(null, server.store.account("13700000002"));
    }

    @Test
    public void logInAsProjectSide() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "123456");
        clickFor(login, R.id.tv_login, "登录成功");
        started(MainActivity.class);
        assertTrue(login.isFinishing());
        // The stored id must match the server's record, not just be non-empty.
        assertEquals(server.store.account("13800000001").optString("id"), BasePreferences.readUserId());
        // Project-side accounts read back as user type "0", suppliers as "1".
        assertEquals("0", BasePreferences.readUserType());
        assertEquals("13800000001", BasePreferences.readUserPhone());
    }

    @Test
    public void logInChecksAndWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        clickFor(login, R.id.tv_login, "请输入登录账号");
        // Ten digits passes the empty check and fails the format check.
        type(login, R.id.et_mobile, "1380000000");
        clickFor(login, R.id.tv_login, "登录账号格式不正确");
        type(login, R.id.et_mobile, "13800000001");
        // Five characters is below the six the toast asks for.
        type(login, R.id.et_password, "12345");
        clickFor(login, R.id.tv_login, "登录密码为6-12位数字或字母");
        type(login, R.id.et_password, "654321");
        // The agreement box starts checked, so this tap unchecks it and the next one checks it
        // again before the server is asked.
        click(login, R.id.ll_choice);
        clickFor(login, R.id.tv_login, "请您阅读并同意《平台注册协议》和《隐私协议》");
        click(login, R.id.ll_choice);
        // 654321 is not this account's password.
        clickFor(login, R.id.tv_login, "密码错误");
        assertEquals("", BasePreferences.readUserId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        click(start(LoginActivity.class), R.id.tv_forget_pwd);
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13800000002");
        clickFor(forget, R.id.get_verification, "验证码已发送");
        // Reads the code just sent to this phone from the server.
        type(forget, R.id.et_yzm, server.accounts.lastCode("13800000002"));
        type(forget, R.id.et_new_pwd, "newpw1");
        type(forget, R.id.et_confirm_pwd, "newpw1");
        clickFor(forget, R.id.tv_change_pwd, "密码已重置");
        assertTrue(forget.isFinishing());
        // Logging in with newpw1 proves the server took the reset.
        logIn("13800000002", "newpw1");
    }

    @Test
    public void resetChecksAndRefusals() throws Exception {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        clickFor(forget, R.id.get_verification, "请输入手机号");
        type(forget, R.id.et_phone, "13700000003");
        // 13700000003 has no account, so no reset code is sent.
        clickFor(forget, R.id.get_verification, "该手机号未注册");
        type(forget, R.id.et_phone, "13800000002");
        clickFor(forget, R.id.tv_change_pwd, "请输入验证码");
        type(forget, R.id.et_yzm, "000000");
        type(forget, R.id.et_new_pwd, "newpw1");
        type(forget, R.id.et_confirm_pwd, "newpw2");
        clickFor(forget, R.id.tv_change_pwd, "两次密码输入的不一致");
        type(forget, R.id.et_confirm_pwd, "newpw1");
        clickFor(forget, R.id.tv_change_pwd, "验证码错误");
        assertFalse(forget.isFinishing());
        // The password stays 123456 after every refused step.
        assertEquals("123456", server.store.account("13800000002").optString("pass"));
    }

    /**
     * Goes from the 我的 tab through settings to account security; main must already show that tab.
     */
    private static SetUpActivity accountSecurity(MainActivity main) {
        click(main, R.id.shezhi);
        click(follow(SettingActivity.class), R.id.ll_account);
        return follow(SetUpActivity.class);
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        MainActivity main = mine("13800000002");
        SetUpActivity setUp = accountSecurity(main);
        click(setUp, R.id.ll_change_password);
        ChangePwdActivity change = follow(ChangePwdActivity.class);
        type(change, R.id.et_old_pwd, "123456");
        type(change, R.id.et_new_pwd, "654321");
        type(change, R.id.et_confirm_pwd, "654321");
        clickFor(change, R.id.tv_change_pwd, "密码修改成功，请重新登录");
        started(LoginActivity.class);
        assertEquals("", BasePreferences.readUserId());
        // A successful change finishes every screen in the chain, main included, leaving login.
        assertTrue(change.isFinishing() && setUp.isFinishing() && main.isFinishing());
        assertEquals("654321", server.store.account("13800000002").optString("pass"));
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        logIn("13800000002", "123456");
        ChangePwdActivity change = start(ChangePwdActivity.class);
        clickFor(change, R.id.tv_change_pwd, "请输入旧密码");
        // 111111 is wrong, but the mismatch check comes first, so the server is asked only once
        // the confirmation matches.
        type(change, R.id.et_old_pwd, "111111");
        type(change, R.id.et_new_pwd, "654321");
        type(change, R.id.et_confirm_pwd, "654320");
        clickFor(change, R.id.tv_change_pwd, "两次密码输入的不一致");
        type(change, R.id.et_confirm_pwd, "654321");
        clickFor(change, R.id.tv_change_pwd, "原密码错误");
        assertFalse(change.isFinishing());
        // A refused change must keep the user logged in.
        assertFalse(BasePreferences.readUserId().isEmpty());
    }

    @Test
    public void changeBoundPhone() throws Exception {
        MainActivity main = mine("13800000002");
        SetUpActivity setUp = accountSecurity(main);
        click(setUp, R.id.ll_replace_phone);
        ReplacePhoneActivity replace = follow(ReplacePhoneActivity.class);
        // The bound phone shows masked, keeping the first three and last four digits.
        assertEquals("138****0002", text(replace, R.id.tv_phone));
        click(replace, R.id.get_verification);
        // A disabled button is taken as the sign the code was sent before it is read back.
        waitFor(() -> !replace.findViewById(R.id.get_verification).isEnabled());
        type(replace, R.id.et_code1, server.accounts.lastCode("13800000002"));
        type(replace, R.id.et_phone, "13700000004");
        click(replace, R.id.get_verification2);
        waitFor(() -> !replace.findViewById(R.id.get_verification2).isEnabled());
        type(replace, R.id.et_code2, server.accounts.lastCode("13700000004"));
        clickFor(replace, R.id.tv_register, "手机号修改成功，请重新登录");
        started(LoginActivity.class);
        // The stored phone already holds the new number while the user id is cleared.
        assertEquals("13700000004", BasePreferences.readUserPhone());
        assertEquals("", BasePreferences.readUserId());
        assertTrue(replace.isFinishing() && setUp.isFinishing());
        // The password is unchanged, so 123456 logs in under the new number.
        logIn("13700000004", "123456");
    }

    @Test
    public void changePhoneChecksAndWrongCode() throws Exception {
        logIn("13800000002", "123456");
        ReplacePhoneActivity replace = start(ReplacePhoneActivity.class);
        // Checks run in order: the old phone's code, the new phone's format, then the server's
        // check of the old code.
        clickFor(replace, R.id.tv_register, "请输入验证码");
        type(replace, R.id.et_code1, "000000");
        type(replace, R.id.et_phone, "1370000000");
        clickFor(replace, R.id.tv_register, "手机号码格式不正确");
        type(replace, R.id.et_phone, "13700000005");
        // Both codes pass the form, and the server refuses the old phone's code first.
        type(replace, R.id.et_code2, "000000");
        clickFor(replace, R.id.tv_register, "原手机号验证码错误");
        assertFalse(replace.isFinishing());
        // The stored phone stays the old one after the refusal.
        assertEquals("13800000002", BasePreferences.readUserPhone());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        MainActivity main = mine("13800000001");
        click(main, R.id.shezhi);
        SettingActivity setting = follow(SettingActivity.class);
        click(setting, R.id.tv_exit);
        started(LoginActivity.class);
        // Log out clears both the user id and the user type.
        assertEquals("", BasePreferences.readUserId());
        assertEquals("", BasePreferences.readUserType());
        // Main and settings both finish, so no logged-in screen stays under login.
        assertTrue(setting.isFinishing() && main.isFinishing());
    }
}
