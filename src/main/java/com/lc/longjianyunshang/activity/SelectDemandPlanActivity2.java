/*
 * Second-level menu for material demand plans, reached from SelectDemandPlanActivity. Its two rows
 * open MaterialDemandPlanActivity or MaterialDemandPlanActivity2, each through
 * startVerifyActivity.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.bound.BoundView;

public class SelectDemandPlanActivity2 extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_pu_plan)
    private LinearLayout ll_pu_plan;
    @BoundView(isClick = true, value = R.id.ll_zhu_plan)
    private LinearLayout ll_zhu_plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_demand_plan2);
        setBack();
        setTitleName("物资需求计划");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pu_plan:
                startVerifyActivity(MaterialDemandPlanActivity.class);
                break;
            case R.id.ll_zhu_plan:
                startVerifyActivity(MaterialDemandPlanActivity2.class);
                break;
        }
    }
}
