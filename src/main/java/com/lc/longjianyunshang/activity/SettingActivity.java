/*
 * Settings screen that shows the cache size on open and routes its clickable rows through one
 * onClick switch: agreement pages, about, feedback, account security, cache clearing, logout and
 * an update check. Logout overwrites the stored user type and id before moving to login. The
 * update check sends the installed versionCode through PostSundryVersion. On success it shows the
 * server message and starts UpdataService downloading the returned link; on failure it shows the
 * server message.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostSundryVersion;
import com.lc.longjianyunshang.utils.DataCleanManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.service.UpdataService;
import com.fenrilio.helper.util.UtilToast;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_account)
    private LinearLayout ll_account;
    @BoundView(isClick = true, value = R.id.ll_update)
    private LinearLayout ll_update;
    @BoundView(isClick = true, value = R.id.ll_clear_cache)
    private LinearLayout ll_clear_cache;
    @BoundView(R.id.tv_cache)
    private TextView tv_cache;
    @BoundView(isClick = true, value = R.id.ll_advice)
    private LinearLayout ll_advice;
    @BoundView(isClick = true, value = R.id.ll_ysxy)
    private LinearLayout ll_ysxy;
    @BoundView(isClick = true, value = R.id.ll_about_us)
    private LinearLayout ll_about_us;
    @BoundView(isClick = true, value = R.id.ll_agreemen)
    private LinearLayout ll_agreemen;
    @BoundView(isClick = true, value = R.id.tv_exit)
    private TextView tv_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setBack();
        setTitleName("设置");
        setGoneLine();
        // Sizing the cache can throw; the error is only printed, so the screen still opens with
        // the label left unchanged.
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_agreemen://注册协议
                // Both agreement rows open the same detail screen, told apart by the "flag" text
                // extra.
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "注册协议"));
                break;
            case R.id.ll_ysxy://隐私协议
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "隐私协议"));
                break;
            case R.id.ll_about_us:
                startVerifyActivity(AboutActivity.class);
                break;
            case R.id.ll_advice:
                startVerifyActivity(FeedbackActivity.class);
                break;
            case R.id.ll_account:
                startActivity(new Intent(context, SetUpActivity.class));
                break;
            case R.id.ll_clear_cache:
                try {
                    DataCleanManager.clearAllCache(context);
                    UtilToast.show("成功清除缓存");
                    // Read again after clearing so the label shows the size that remains, not the
                    // size from before.
                    tv_cache.setText(DataCleanManager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_exit:
                // Empty strings overwrite the stored user type and id before the other screens are
                // closed.
                BaseApplication.BasePreferences.saveUserType("");
                BaseApplication.BasePreferences.saveUserId("");
                // Closes this screen and MainActivity, then opens login, so going back from login
                // does not land on the signed-in screens.
                BaseApplication.INSTANCE.finishActivity(SettingActivity.class, MainActivity.class);
                startVerifyActivity(LoginActivity.class);
                break;
            case R.id.ll_update:
                try {
                    // The integer versionCode, for example 12, is sent as the string "12". A
                    // lookup failure throws NameNotFoundException, which is caught here, so no
                    // request is sent.
                    update.version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                    update.execute();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private PostSundryVersion update = new PostSundryVersion(new AsyCallBack<PostSundryVersion.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, PostSundryVersion.Info info) throws Exception {
            UtilToast.show(toast);
            UtilToast.show("开始下载");
            // The download starts inside the service callback, with the server's link as the
            // source and the app name string as the second argument.
            UpdataService.StartService(new UpdataService.CallBack() {
                @Override
                public void onCallBack(UpdataService updataService) {
                    updataService.updata(info.link, context.getResources().getString(R.string.app_name));
                }
            });
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

}
