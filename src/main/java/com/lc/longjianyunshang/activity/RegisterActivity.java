/*
 * Collects a supplier registration form and submits it. Name, attribute, phone, SMS code, password
 * pair and agreement flag are checked in a fixed order; each failure shows one toast and stops the
 * handler. The attribute code comes from a four-item picker. The picker's list is shown and hidden
 * through the select_attribute flag, which both setType and the ll_select_attribute row toggle.
 * Requesting an SMS code runs the same first four checks, then reuses one IndexGetCodePost whose
 * success starts the button's countdown. A registration reply closes the screen only when its code
 * is "200".
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexGetCodePost;
import com.lc.longjianyunshang.conn.IndexRegPost;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;
import com.fenrilio.helper.view.AppVerification;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.tv_register)
    private TextView tv_register;
    @BoundView(isClick = true, value = R.id.get_verification)
    private AppGetVerification get_verification;
    @BoundView(isClick = true, value = R.id.tv_agreement)
    private TextView tv_agreement;
    @BoundView(isClick = true, value = R.id.ll_choice)
    private LinearLayout ll_choice;
    @BoundView(isClick = true, value = R.id.ll_select_attribute)
    private LinearLayout ll_select_attribute;
    @BoundView(isClick = true, value = R.id.tv_attribute_0)
    private TextView tv_attribute_0;
    @BoundView(isClick = true, value = R.id.tv_attribute_1)
    private TextView tv_attribute_1;
    @BoundView(isClick = true, value = R.id.tv_attribute_2)
    private TextView tv_attribute_2;
    @BoundView(isClick = true, value = R.id.tv_attribute_3)
    private TextView tv_attribute_3;
    @BoundView(isClick = true, value = R.id.et_code)
    private AppVerification et_code;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.tv_password)
    private EditText tv_password;
    @BoundView(R.id.tv_confirm_password)
    private EditText tv_confirm_password;
    @BoundView(isClick = true, value = R.id.tv_ysxy)
    private TextView tv_ysxy;
    @BoundView(R.id.tv_attribute)
    private TextView tv_attribute;
    @BoundView(R.id.ll_attribute)
    private LinearLayout ll_attribute;

    /**
     * Server code of the chosen supplier attribute; empty means none chosen, and both the register
     * and get-code paths stop on it. The tv_attribute_* cases below set it.
     */
    private String attribute = "";
    /**
     * 默认已读用户协议
     */
    private boolean agreed = true;
    /**
     * 判断展开收缩 默认false
     */
    private boolean select_attribute = false;

    /**
     * One request object is reused for every code request; account and txt are overwritten just
     * before each execute, and a successful reply starts the countdown on get_verification.
     */
    private IndexGetCodePost indexGetCodePost = new IndexGetCodePost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            get_verification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the message text passed back with the reply.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setBack();
        setTitleName("注册");
    }

    /**
     * Highlights the tapped option and copies its label into tv_attribute. All four options are
     * first reset to grey text on white, then clickTv gets darker text on a light blue background.
     * It then applies the shared visibility toggle, so picking an option flips the list the same
     * way a tap on ll_select_attribute does. It does not set attribute; each caller does that
     * right after the call.
     */
    public void setType(TextView clickTv) {
        tv_attribute_0.setTextColor(Color.parseColor("#666666"));
        tv_attribute_1.setTextColor(Color.parseColor("#666666"));
        tv_attribute_2.setTextColor(Color.parseColor("#666666"));
        tv_attribute_3.setTextColor(Color.parseColor("#666666"));
        tv_attribute_0.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_attribute_1.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_attribute_2.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_attribute_3.setBackgroundColor(Color.parseColor("#ffffff"));
        clickTv.setTextColor(Color.parseColor("#333333"));
        clickTv.setBackgroundColor(Color.parseColor("#eef6fd"));
        tv_attribute.setText(clickTv.getText().toString());
        // The flag is read before it is flipped: false hides ll_attribute and true shows it, so
        // consecutive calls alternate.
        if (select_attribute) {
            ll_attribute.setVisibility(View.VISIBLE);
        } else {
            ll_attribute.setVisibility(View.GONE);
        }
        select_attribute = !select_attribute;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                String str_user_name = et_name.getText().toString().trim();
                String str_phone = et_phone.getText().toString().trim();
                String str_password = tv_password.getText().toString().trim();
                String str_confirm_password = tv_confirm_password.getText().toString().trim();
                    // Only the first failing check is reported; the name, attribute and phone
                    // checks match the get-code checks below.
                    if (TextUtils.isEmpty(str_user_name)) {
                        UtilToast.show("请输入用户/企业名称（个人请输入姓名）");
                        return;
                    }
                    // tv_attribute_0 also leaves this empty, so choosing it stops registration
                    // here.
                    if (attribute.equals("")) {
                        UtilToast.show("请选择供应商属性");
                        return;
                    }
                    if (TextUtils.isEmpty(str_phone)) {
                        UtilToast.show("请输入手机号码");
                        return;
                    }
                    // Tools.isMobile decides the accepted phone format; an empty number never
                    // reaches it.
                    if (!Tools.isMobile(str_phone)) {
                        UtilToast.show("手机号码格式不正确");
                        return;
                    }
                    try {
                        // 校验验证码，失败时由 catch 结束
                        et_code.getTextString();
                        if (TextUtils.isEmpty(str_password)) {
                            UtilToast.show("请输入密码");
                            return;
                        }
                        // Only the length is checked, 6 to 12 inclusive after trim: "abc12" (5) is
                        // rejected, "abc123" (6) passes.
                        if (str_password.length() < 6 || str_password.length() > 12) {
                            UtilToast.show("密码为6-12位数字或字母");
                            return;
                        }
                        if (TextUtils.isEmpty(str_confirm_password)) {
                            UtilToast.show("请再次输入密码");
                            return;
                        }
                        if (str_confirm_password.length() < 6 || str_confirm_password.length() > 12) {
                            UtilToast.show("密码为6-12位数字或字母");
                            return;
                        }
                        // Both values were trimmed, so surrounding spaces do not cause a mismatch.
                        if (!str_confirm_password.equals(str_password)) {
                            UtilToast.show("两次密码不一致");
                            return;
                        }
                        // agreed starts true and is flipped by ll_choice.
                        if (!agreed) {
                            UtilToast.show("请您阅读并同意《平台注册协议》和《隐私协议》");
                            return;
                        }
                        // str_confirm_password is sent as the password; it equals str_password at
                        // this point. getTextString() is called again for the code value, after
                        // the earlier call has passed. A new IndexRegPost is built on every tap.
                        new IndexRegPost(str_user_name, str_phone, str_confirm_password, et_code.getTextString(), attribute, new AsyCallBack<IndexRegPost.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, IndexRegPost.Info info) throws Exception {
                                // Only code "200" closes the screen; any other code leaves the
                                // form as filled in.
                                if (info.code.equals("200")) {
                                    finish();
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                UtilToast.show(toast);
                            }
                        }).execute();
                    } catch (Exception e) {
                        // Any exception from the try block, including building or executing the
                        // request, ends the handler with no toast of its own.
                        return;
                    }

                break;
            // Requests a registration code (txt "reg") for the entered phone, after the same name,
            // attribute and phone checks as registering.
            case R.id.get_verification:
                String str_user_name2 = et_name.getText().toString().trim();
                String str_phone2 = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(str_user_name2)) {
                        UtilToast.show("请输入用户/企业名称（个人请输入姓名）");
                        return;
                    }
                    if (attribute.equals("")) {
                        UtilToast.show("请选择供应商属性");
                        return;
                    }
                    if (TextUtils.isEmpty(str_phone2)) {
                        UtilToast.show("请输入手机号码");
                        return;
                    }
                    if (!Tools.isMobile(str_phone2)) {
                        UtilToast.show("手机号格式不正确");
                        return;
                    }
                    // Fields of the shared request are set right before execute, so each request
                    // carries the latest input.
                    indexGetCodePost.account = str_phone2;
                    indexGetCodePost.txt = "reg";
                    indexGetCodePost.execute(RegisterActivity.this);
                break;
            // Both agreement links open ProjectZiXunDetailActivity; the "flag" extra selects which
            // text it shows.
            case R.id.tv_agreement:
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "注册协议"));
                break;
            case R.id.tv_ysxy:
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "隐私协议"));
                break;
            // Flips acceptance and swaps the checkbox image on the row's first child, which must
            // be an ImageView: yuedu1 when agreed, yuedu2 when not.
            case R.id.ll_choice:
                agreed = !agreed;
                ((ImageView) (ll_choice.getChildAt(0))).setImageResource(agreed ? R.mipmap.yuedu1 : R.mipmap.yuedu2);
                break;
            // Option-to-code mapping: tv_attribute_0 gives "", tv_attribute_1 gives "1",
            // tv_attribute_2 gives "3" and tv_attribute_3 gives "2".
            case R.id.tv_attribute_0:
                setType(tv_attribute_0);
                attribute = "";
                break;
            case R.id.tv_attribute_1:
                setType(tv_attribute_1);
                attribute = "1";
                break;
            case R.id.tv_attribute_2:
                setType(tv_attribute_2);
                attribute = "3";
                break;
            case R.id.tv_attribute_3:
                setType(tv_attribute_3);
                attribute = "2";
                break;
            // Same toggle as in setType: with the flag false the list is hidden and the flag
            // becomes true, so the next tap shows it.
            case R.id.ll_select_attribute:
                if (select_attribute) {
                    ll_attribute.setVisibility(View.VISIBLE);
                } else {
                    ll_attribute.setVisibility(View.GONE);
                }
                select_attribute = !select_attribute;
                break;
        }
    }
}
