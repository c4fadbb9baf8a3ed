/*
 * Startup screen that waits for app-root initialisation and then routes the user. On success it
 * checks three saved flags in order: whether the tips dialog was accepted, whether the guide was
 * seen, and whether a user id is stored.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.dialog.TipsDialog;
import com.fenrilio.helper.app.AppApplication;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_welcome);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        BaseApplication.INSTANCE.initAppRoot(this, new AppApplication.OnAppRootCallBack() {

            public void onSuccess() {
                // Not accepted shows the tips dialog. Accepted but guide unseen opens
                // GuideActivity. Guide seen with an empty user id opens LoginActivity, and
                // otherwise MainActivity opens. Each route that leaves also finishes this screen.
                if (BaseApplication.BasePreferences.readIsAgr()) {
                    if (BaseApplication.BasePreferences.readIsGuide()) {//判断是否已看过引导页，没有则显示引导页
                        if (BaseApplication.BasePreferences.readUserId().equals("")) {//判断用户是否登录过，未登录则进入登录页，否则直接进入主界面
                            startVerifyActivity(LoginActivity.class);
                            finish();
                        } else {
                            startVerifyActivity(MainActivity.class);
                            finish();
                        }
                    } else {
                        startVerifyActivity(GuideActivity.class);
                        finish();
                    }
                }else{
                    new TipsDialog(context) {
                        @Override
                        public void onSubmit() {
                            // Accepting saves the flag so later launches skip the dialog, then
                            // goes to the guide without checking readIsGuide.
                            BaseApplication.BasePreferences.saveIsAgr(true);
                            startVerifyActivity(GuideActivity.class);
                            finish();
                        }

                        @Override
                        public void oncancel() {
                            // Declining only closes the screen. The flag stays unsaved, so the
                            // dialog appears again on the next launch.
                            finish();
                        }
                    }.show();
                }
            }
        }, 3000);
    }
}
