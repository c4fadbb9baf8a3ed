/*
 * Offers two publishing choices that both open AddRentInfoActivity, told apart only by the "flag"
 * string extra: "1" for the ll_chuzu row and "2" for the ll_qiuzu row.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.bound.BoundView;

public class SelectPublishTypeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_chuzu)
    private LinearLayout ll_chuzu;
    @BoundView(isClick = true, value = R.id.ll_qiuzu)
    private LinearLayout ll_qiuzu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_type);
        setBack();
        setTitleName("出租求租信息发布");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chuzu:
                // The flag is passed as a String, so the receiving screen must read it with
                // getStringExtra rather than as an int.
                startActivity(new Intent(context, AddRentInfoActivity.class).putExtra("flag", "1"));
                break;
            case R.id.ll_qiuzu:
                startActivity(new Intent(context, AddRentInfoActivity.class).putExtra("flag", "2"));
                break;
        }
    }
}
