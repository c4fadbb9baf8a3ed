/*
 * Contract-signing form with a tip input and a submit button. It sets the layout, the title and
 * back navigation, and routes clicks through a single switch.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.bound.BoundView;

//签订合同
public class SignContractActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_tip)//提示
    private EditText et_tip;
    /**
     * isClick registers this view with the activity's onClick, which is why the class implements
     * View.OnClickListener.
     */
    @BoundView(isClick = true, value = R.id.tv_submit)//提交
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract);
        setTitleName("签订合同");
        setBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交
                break;
        }
    }
}
