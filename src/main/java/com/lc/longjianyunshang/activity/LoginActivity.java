/*
 * Collects a mobile number and password, checks them locally, and sends them with PostIndexLogin
 * only while the agreement toggle is on. A reply with code "200" stores the user's id, type, mold
 * and phone in BaseApplication.BasePreferences and derives the user type that MainActivity later
 * reads. It then opens MainActivity and closes this screen. The other clickable views open the
 * forgot-password, register and agreement screens, and type_flag carries the toggle state from the
 * agreement row to the login path.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostIndexLogin;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * With isClick set, taps on each bound view reach onClick, which switches on the same ids.
     */
    @BoundView(isClick = true, value = R.id.et_mobile)
    private EditText et_mobile;
    @BoundView(isClick = true, value = R.id.et_password)
    private EditText et_password;
    @BoundView(isClick = true, value = R.id.tv_forget_pwd)
    private TextView tv_forget_pwd;//忘记密码
    @BoundView(isClick = true, value = R.id.tv_login)
    private TextView tv_login;//登录
    @BoundView(isClick = true, value = R.id.tv_register)
    private TextView tv_register;
    @BoundView(isClick = true, value = R.id.ll_choice)
    private LinearLayout ll_choice;//单选框
    @BoundView(isClick = true, value = R.id.tv_agreement)
    private TextView tv_agreement;
    @BoundView(isClick = true, value = R.id.tv_ysxy)
    private TextView tv_ysxy;


    private String mobile = "";
    private String password = "";
    /**
     * Starts true, so the agreement counts as accepted until the row is tapped.
     */
    private boolean type_flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleName("登录");
        String register = "还没有账号？<font color='#fa8343'>注册新账号</font>";
        // Html.fromHtml renders the font tag, so only the second phrase is coloured.
        tv_register.setText(Html.fromHtml(register));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choice:
                // Each tap flips the flag; child 0 of the row must be an ImageView, whose image
                // then tracks the new value.
                type_flag = !type_flag;
                ((ImageView) ll_choice.getChildAt(0)).setImageResource(type_flag ? R.mipmap.yuedu1 : R.mipmap.yuedu2);
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.tv_login:
                //登录
                mobile = et_mobile.getText().toString().trim();
                password = et_password.getText().toString().trim();
                // Checks run in this order, and each failure shows one toast and breaks out of the
                // switch, so only the first problem is reported; because input is trimmed, a field
                // of only spaces counts as empty.
                if (TextUtils.isEmpty(mobile)) {
                    UtilToast.show("请输入登录账号");
                    break;
                }
                if (!Tools.isMobile(mobile)) {
                    UtilToast.show("登录账号格式不正确");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    UtilToast.show("请输入登录密码");
                    break;
                }
                // Bounds are inclusive: 6 and 12 characters pass, while 5 or 13 show the message
                // and stop.
                if (password.length() >= 6 && password.length() <= 12) {

                } else {
                    UtilToast.show("登录密码为6-12位数字或字母");
                    break;
                }
                // Input that passes validation is still not sent while the agreement flag is off.
                if (type_flag) {
                    new PostIndexLogin(mobile, password, new AsyCallBack<PostIndexLogin.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostIndexLogin.Info info) throws Exception {
                            // Any code other than "200" leaves the user on this screen; the toast
                            // passed to onEnd is still shown.
                            if (info.code.equals("200")) {
                                BaseApplication.BasePreferences.saveUserId(info.id);
                                BaseApplication.BasePreferences.saveType(info.type);
                                BaseApplication.BasePreferences.saveMold(info.mold);
                                BaseApplication.BasePreferences.saveUserPhone(mobile);
                                // For type "1" the user type is taken from mold, and for type "2"
                                // it is forced to "0"; any other type leaves the previously stored
                                // user type as it was. MainActivity picks its tabs from this
                                // value, so it is saved before MainActivity starts.
                                if (info.type.equals("1")) {
                                    BaseApplication.BasePreferences.saveUserType(info.mold);
                                } else if (info.type.equals("2")) {
                                    BaseApplication.BasePreferences.saveUserType("0");
                                }
                                startActivity(new Intent(context, MainActivity.class));
                                // finish drops the login screen, so back from MainActivity does
                                // not return here.
                                finish();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                } else {
                    UtilToast.show("请您阅读并同意《平台注册协议》和《隐私协议》");
                }
                break;
            case R.id.tv_register:
                //注册
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.tv_agreement:
                // Both agreement links open the same detail screen and differ only in the "flag"
                // extra passed to it.
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "注册协议"));
                break;
            case R.id.tv_ysxy:
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "隐私协议"));
                break;
        }
    }
}
