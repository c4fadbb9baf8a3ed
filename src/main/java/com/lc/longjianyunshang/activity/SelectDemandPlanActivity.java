/*
 * Menu of three demand-plan types that opens the matching screen for the tapped row.
 * LaoWuDemandPlanActivity opens with a plain startActivity. EquipmentDemandPlanActivity and
 * SelectDemandPlanActivity2 go through BaseActivity's startVerifyActivity; the last is a second
 * menu for material plans.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.bound.BoundView;

public class SelectDemandPlanActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.tv_laowu_plan)
    private TextView tv_laowu_plan;
    @BoundView(isClick = true, value = R.id.tv_shebei_plan)
    private TextView tv_shebei_plan;
    @BoundView(isClick = true, value = R.id.tv_wuzi_plan)
    private TextView tv_wuzi_plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_demand_plan);
        setBack();
        setTitleName("需求计划");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_laowu_plan:
                startActivity(new Intent(context, LaoWuDemandPlanActivity.class));
                break;
            case R.id.tv_shebei_plan:
                startVerifyActivity(EquipmentDemandPlanActivity.class);
                break;
            case R.id.tv_wuzi_plan:
                startVerifyActivity(SelectDemandPlanActivity2.class);
                break;
        }
    }
}
