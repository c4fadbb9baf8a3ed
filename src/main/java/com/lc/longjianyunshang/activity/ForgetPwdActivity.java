/*
 * Resets a password using a phone number and an SMS verification code. Each click handler reads
 * the phone number first. The code button validates that number and sends a reusable code request
 * tagged "forget", which starts the countdown on success. The change button validates code and
 * passwords in a fixed order, stopping at the first failure with a toast, then sends the reset.
 * The screen closes only when the server answers with code "200".
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexGetCodePost;
import com.lc.longjianyunshang.conn.PostForgetPass;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

//忘记密码
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_phone)
    private EditText et_phone;

    @BoundView(R.id.et_yzm)
    private EditText et_yzm;

    @BoundView(R.id.et_new_pwd)
    private EditText et_new_pwd;

    @BoundView(R.id.et_confirm_pwd)
    private EditText et_confirm_pwd;

    @BoundView(value = R.id.tv_change_pwd, isClick = true)
    private TextView tv_change_pwd;

    @BoundView(value = R.id.get_verification, isClick = true)
    private AppGetVerification get_verification;

    /**
     * These hold the trimmed values read on the last change attempt.
     */
    private String newPwd = "", confirmPwd = "";

    /**
     * Built once and reused for every code request. account and txt are overwritten before each
     * execute.
     */
    private IndexGetCodePost indexGetCodePost = new IndexGetCodePost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the button usable.
            get_verification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setBack();
        setTitleName("忘记密码");
    }

    @Override
    public void onClick(View v) {
        // Read before the switch because both branches validate the same phone number.
        String tel = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.get_verification:

                if (TextUtils.isEmpty(tel)) {
                    UtilToast.show("请输入手机号");
                    return;
                }

                if (!Tools.isMobile(tel)) {
                    UtilToast.show("手机号格式不正确");
                    return;
                }

                indexGetCodePost.account = tel;
                // "forget" tags the code request for the password-reset case.
                indexGetCodePost.txt = "forget";
                indexGetCodePost.execute(context);
                break;
            case R.id.tv_change_pwd:
                final String yzm = et_yzm.getText().toString().trim();
                newPwd = et_new_pwd.getText().toString().trim();
                confirmPwd = et_confirm_pwd.getText().toString().trim();

                if (TextUtils.isEmpty(tel)) {
                    UtilToast.show("请输入手机号");
                    return;
                }

                if (!Tools.isMobile(tel)) {
                    UtilToast.show("手机号格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(yzm)) {
                    UtilToast.show("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {
                    UtilToast.show("请输入新密码");
                    return;
                }

                // Length is checked after trimming. For example, "  abc12 " becomes "abc12", which
                // has 5 characters and is rejected, while "abc123" with 6 is accepted.
                if (newPwd.length() < 6 || newPwd.length() > 12) {
                    UtilToast.show("密码为6-12位数字或字母");
                    return;
                }

                if (TextUtils.isEmpty(confirmPwd)) {
                    UtilToast.show("请再次输入新密码");
                    return;
                }

                if (confirmPwd.length() < 6 || confirmPwd.length() > 12) {
                    UtilToast.show("密码为6-12位数字或字母");
                    return;
                }

                // Compared only after both passwords passed the same 6 to 12 length rule.
                if (!confirmPwd.equals(newPwd)) {
                    UtilToast.show("两次密码输入的不一致");
                    return;
                }

                new PostForgetPass(tel, yzm, newPwd, new AsyCallBack<PostForgetPass.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostForgetPass.Info info) throws Exception {
                        // onSuccess alone does not close the screen; the code field must equal
                        // "200". Otherwise only onEnd's toast appears and the form stays open.
                        if (info.code.equals("200")) {
                            // The activity is closed through the application's activity registry
                            // by class, rather than by a direct finish() call.
                            BaseApplication.INSTANCE.finishActivity(ForgetPwdActivity.class);
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                }).execute(context);
                break;
        }
    }
}
