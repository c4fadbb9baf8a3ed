/*
 * Shows a web page in a WebView, chosen by the "flag" intent extra, and uses the flag text as the
 * screen title. The WebView settings are applied before any loadUrl call. Each branch builds its
 * page URL from a fixed path plus, where needed, an id taken from an intent extra or from the
 * stored user id.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.fenrilio.helper.bound.BoundView;

public class ProjectZiXunDetailActivity extends BaseActivity {
    @BoundView(R.id.webView)
    private WebView webView;
    /**
     * Starts as an empty string; onCreate replaces it with the "flag" extra before it is compared.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_zixun_detail);
        setBack();
        flag = getIntent().getStringExtra("flag");
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setUseWideViewPort(true);
        // Combined with the wide viewport, this scales the page out to fit the screen width on
        // first load.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on through the built-in controls, but their on-screen buttons are
        // hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The flag must equal one of these labels exactly, and the first match wins; a flag that
        // matches none leaves the title unset and loads no page.
        if (flag.equals("准入许可证")) {
            setTitleName(flag);
            // The id here is the logged-in user's stored id, not an intent extra.
            webView.loadUrl("https://platform.example/web/mobile/permit?id=" + BaseApplication.BasePreferences.readUserId());
        } else if (flag.equals("合同")) {
            setTitleName(flag);
        } else if (flag.equals("工程资讯")) {
            setTitleName(flag);
            // The detail page is shared by three branches, which differ only in the type
            // parameter: 3 here, 1 and 2 below.
            webView.loadUrl("https://platform.example/web/mobile/detail?id=" + getIntent().getStringExtra("id") + "&type=3");
        } else if (flag.equals("劳务许可证")) {
            setTitleName(flag);
            // Same permit page as above, but keyed by the "service_name_id" extra.
            webView.loadUrl("https://platform.example/web/mobile/permit?id=" + getIntent().getStringExtra("service_name_id"));
        } else if (flag.equals("重点项目介绍")) {
            setTitleName(flag);
            webView.loadUrl("https://platform.example/web/mobile/detail?id=" + getIntent().getStringExtra("id") + "&type=1");
            Log.e("aaaa", "https://platform.example/web/mobile/detail?id=" + getIntent().getStringExtra("id") + "&type=1");
        } else if (flag.equals("优质供应商展示")) {
            setTitleName(flag);
            webView.loadUrl("https://platform.example/web/mobile/detail?id=" + getIntent().getStringExtra("id") + "&type=2");
        } else if (flag.equals("注册协议")) {
            setTitleName(flag);
            // These agreement pages are fixed URLs with no query parameters.
            webView.loadUrl("https://platform.example/web/mobile/contract1");
        } else if (flag.equals("隐私协议")) {
            setTitleName(flag);
            webView.loadUrl("https://platform.example/web/mobile/xieyi");
        } else if (flag.equals("竞价协议")) {
            setTitleName(flag);
            webView.loadUrl("https://platform.example/web/mobile/contract2");
        } else if (flag.equals("banner图详情")) {
            setTitleName(flag);
            webView.loadUrl("https://platform.example/web/mobile/banner?id=" + getIntent().getStringExtra("id"));
        }
    }
}
