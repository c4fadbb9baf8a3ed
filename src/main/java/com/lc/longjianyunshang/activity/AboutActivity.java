/*
 * Shows an about screen: the title and the installed version are set at creation, then a request
 * fills the body text when it succeeds.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.GetAboutUs;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;

public class AboutActivity extends BaseActivity {

    @BoundView(R.id.tv_content)
    private TextView tv_content;


    @BoundView(R.id.tv_version)
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setBack();
        setTitleName("关于我们");
        // versionName comes from UtilApp and is appended after a fixed label.
        tv_version.setText("当前版本 "+UtilApp.versionName());
        // The request starts last, after the screen is built; the body stays empty until onSuccess
        // writes info.data.
        getAboutUs.execute(context);
    }

    /**
     * Only success is handled here; no other callback is overridden.
     */
    private GetAboutUs getAboutUs = new GetAboutUs(new AsyCallBack<GetAboutUs.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetAboutUs.Info info) throws Exception {
            tv_content.setText(info.data);
        }
    });
}
