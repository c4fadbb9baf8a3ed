/*
 * Confirms a submitted rental listing; tapping back_iv closes both this screen and
 * AddRentInfoActivity, then asks the rent list to refresh.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.fragment.RentFragment;
import com.fenrilio.helper.bound.BoundView;

public class RentSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.back_iv)
    private FrameLayout back_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_success);
        // setBack() is not called here; closing goes through the back_iv case below.
        setTitleName("出租求租");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                BaseApplication.INSTANCE.finishActivity(RentSuccessActivity.class, AddRentInfoActivity.class);
                // refreshLsitener is a static field on RentFragment and may be null; the refresh
                // is skipped then.
                if (null != RentFragment.refreshLsitener) {
                    RentFragment.refreshLsitener.refresh();
                }
                break;
        }
    }
}
