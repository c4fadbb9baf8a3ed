/*
 * Shows three onboarding pages after an asynchronous layout load. When the user taps the end
 * button, it records that the guide was seen and then routes to login or to the main screen,
 * depending on the stored user id.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.widget.GuideView;
import com.fenrilio.helper.pager.Guide;

//引导页
public class GuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_guide);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        //引导界面
        GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);
        // Pages appear in the order given here.
        guideView.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two, R.layout.item_guide_three);
        guideView.setOnEndListener(R.id.tv_immediate, new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                // Saved before navigating, so the flag is recorded even though this activity
                // finishes right after.
                BaseApplication.BasePreferences.saveIsGuide(true);
                // An empty stored user id sends the user to login. Any other value goes straight
                // to the main screen.
                if (BaseApplication.BasePreferences.readUserId().equals(""))
                    startVerifyActivity(LoginActivity.class);
                else
                    startVerifyActivity(MainActivity.class);
                // Finishing removes the guide from the back stack, so Back does not return to it.
                finish();
            }
        });
    }
}
