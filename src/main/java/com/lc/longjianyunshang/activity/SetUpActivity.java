/*
 * Account-security menu with two rows, found by id rather than bound fields, each opening its own
 * screen: one for changing the password and one for replacing the phone number.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lc.longjianyunshang.R;

public class SetUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        setBack();
        setTitleName("账户安全");

        // Listeners are attached directly here, so these rows need no bound fields and no onClick
        // switch.
        findViewById(R.id.ll_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChangePwdActivity.class));
            }
        });
        findViewById(R.id.ll_replace_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更换手机号
                startActivity(new Intent(context, ReplacePhoneActivity.class));
            }
        });

    }
}
