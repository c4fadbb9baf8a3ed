/*
 * Changes the account's bound phone number using two SMS codes, one sent to the stored number and
 * one to the new number. Both code buttons share one IndexGetCodePost, and its txt value, "old" or
 * "new", decides at reply time which button's countdown starts. Submitting checks the first code,
 * the new number and the second code, then sends all three. On success the new phone is saved, the
 * stored user type and id are cleared, the settings screens are closed and LoginActivity is
 * opened.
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
import com.lc.longjianyunshang.conn.IndexUpdPhonePost;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;
import com.fenrilio.helper.view.AppVerification;

public class ReplacePhoneActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(R.id.et_code1)
    private AppVerification et_code1;
    @BoundView(isClick = true, value = R.id.get_verification)
    private AppGetVerification get_verification;

    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_code2)
    private AppVerification et_code2;
    @BoundView(isClick = true, value = R.id.get_verification2)
    private AppGetVerification get_verification2;
    /**
     * Last new number read from et_phone; both the code request and the submit re-read it.
     */
    private String phone = "";
    @BoundView(isClick = true, value = R.id.tv_register)
    private TextView tv_register;

    private IndexUpdPhonePost indexUpdPhonePost = new IndexUpdPhonePost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            super.onSuccess(toast, type, data);
            // new_phone is read back from the request object, which the tv_register case sets
            // before execute.
            BaseApplication.BasePreferences.saveUserPhone(indexUpdPhonePost.new_phone);
            BaseApplication.BasePreferences.saveUserType("");
            BaseApplication.BasePreferences.saveUserId("");
            BaseApplication.INSTANCE.finishActivity(ReplacePhoneActivity.class, SetUpActivity.class, SettingActivity.class);
            startVerifyActivity(LoginActivity.class);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private IndexGetCodePost indexGetCodePost = new IndexGetCodePost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            // txt is read when the reply arrives, so it reflects the most recent request. If one
            // button is tapped and then the other before the first reply, both replies start the
            // second button's countdown.
            if (indexGetCodePost.txt.equals("new")) {
                get_verification2.startCountDown();
            } else {
                get_verification.startCountDown();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
        setBack();
        setTitleName("更换绑定手机号");
        String _phone = BaseApplication.BasePreferences.readUserPhone();
        // Shows the stored number with its middle four digits masked: "12345678901" becomes
        // "123****8901". substring(7, 11) needs at least 11 characters in the stored number.
        tv_phone.setText(_phone.substring(0, 3) + "****" + _phone.substring(7, 11));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification:
                // The old code always goes to the stored number, so no input check is needed.
                indexGetCodePost.account = BaseApplication.BasePreferences.readUserPhone();
                indexGetCodePost.txt = "old";
                indexGetCodePost.execute(this);
                break;
            case R.id.get_verification2:
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show("请输入手机号码");
                    return;
                }
                if (!Tools.isMobile(phone)) {
                    UtilToast.show("手机号码格式不正确");
                    return;
                }
                indexGetCodePost.account = phone;
                indexGetCodePost.txt = "new";
                indexGetCodePost.execute(this);
                break;
            case R.id.tv_register:
                phone = et_phone.getText().toString().trim();
                try {
                    // 校验两个验证码，失败时由 catch 结束
                    et_code1.getTextString();
                    if (TextUtils.isEmpty(phone)) {
                        UtilToast.show("请输入手机号码");
                        return;
                    }
                    if (!Tools.isMobile(phone)) {
                        UtilToast.show("手机号码格式不正确");
                        return;
                    }
                    // Checked only after the phone passes; if it throws, the catch below ends the
                    // handler and nothing is sent.
                    et_code2.getTextString();
                    // getTextString() is called again for the values, which passed the checks
                    // above.
                    indexUpdPhonePost.code1 = et_code1.getTextString();
                    indexUpdPhonePost.code2 = et_code2.getTextString();
                    indexUpdPhonePost.new_phone = phone;
                    indexUpdPhonePost.execute();
                } catch (Exception e) {

                }

                break;
        }
    }
}
