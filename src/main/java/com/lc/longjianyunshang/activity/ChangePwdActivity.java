/*
 * Checks the old, new and confirmation passwords typed into a form, and only when all checks pass
 * sends them with PostSetUpdPass. A response code of "200" clears the stored user id and type. It
 * then closes this screen, the settings-related screens and the main screen, and opens the login
 * screen, so the user has to sign in again. The request's toast text is shown in onEnd.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostSetUpdPass;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.et_old_pwd)
    private EditText et_old_pwd;
    @BoundView(R.id.et_new_pwd)
    private EditText et_new_pwd;
    @BoundView(R.id.et_confirm_pwd)
    private EditText et_confirm_pwd;
    @BoundView(value = R.id.tv_change_pwd, isClick = true)
    private TextView tv_change_pwd;
    private String oldPWd = "";
    private String newPwd = "";
    private String confirmPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setBack();
        setTitleName("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                // Each field is trimmed before checking, so leading or trailing spaces neither
                // count toward the length nor get sent.
                oldPWd = et_old_pwd.getText().toString().trim();
                newPwd = et_new_pwd.getText().toString().trim();
                confirmPwd = et_confirm_pwd.getText().toString().trim();
                // Checks stop at the first failure: empty first, then length 6 to 12 inclusive, in
                // the order old, new, confirm. For example, a 5-character old password "ab123"
                // shows the length message and nothing after it is checked.
                if (TextUtils.isEmpty(oldPWd)) {
                    UtilToast.show("请输入旧密码");
                    return;
                } else if (!(oldPWd.length() >= 6 && oldPWd.length() <= 12)) {
                    UtilToast.show("密码为6-12位数字或字母");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    UtilToast.show("请输入新密码");
                    return;
                } else if (!(newPwd.length() >= 6 && newPwd.length() <= 12)) {
                    UtilToast.show("密码为6-12位数字或字母");
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    UtilToast.show("请再次输入新密码");
                    return;
                } else if (!(confirmPwd.length() >= 6 && confirmPwd.length() <= 12)) {
                    UtilToast.show("密码为6-12位数字或字母");
                    return;
                }
                // Only the new and confirmation values are compared; nothing stops the new
                // password from equalling the old one.
                if (!confirmPwd.equals(newPwd)){
                    UtilToast.show("两次密码输入的不一致");
                    return;
                }
                new PostSetUpdPass(oldPWd, newPwd, confirmPwd, new AsyCallBack<PostSetUpdPass.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostSetUpdPass.Info info) throws Exception {
                        if (info.code.equals("200")) {
                            // Empty strings are saved in place of the user id and type rather than
                            // removing the entries.
                            BaseApplication.BasePreferences.saveUserId("");
                            BaseApplication.BasePreferences.saveUserType("");
                            // ChangePwdActivity is in the list itself, so this screen closes as
                            // well before the login screen starts.
                            BaseApplication.INSTANCE.finishActivity(ChangePwdActivity.class, SetUpActivity.class, SettingActivity.class, MainActivity.class);
                            startVerifyActivity(LoginActivity.class);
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
