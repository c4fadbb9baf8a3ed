/*
 * Shows the outcome of a bid submission: the "result" intent extra picks which of two panels is
 * visible, with "success" showing the success panel and "fail" the failure panel.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.bound.BoundView;

public class JingJiaResultActivity extends BaseActivity {

    @BoundView(R.id.ll_jingjia_success)
    private LinearLayout ll_jingjia_success;
    @BoundView(R.id.ll_jingjia_fail)
    private LinearLayout ll_jingjia_fail;

    private String result = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingjia_result);
        setBack();
        setTitleName("竞价详情");

        result = getIntent().getStringExtra("result");

        // Any other value leaves both panels at their layout visibility.
        if (result.equals("success")){

            ll_jingjia_success.setVisibility(View.VISIBLE);
            ll_jingjia_fail.setVisibility(View.GONE);
        }else if (result.equals("fail")){

            ll_jingjia_success.setVisibility(View.GONE);
            ll_jingjia_fail.setVisibility(View.VISIBLE);
        }
    }
}
