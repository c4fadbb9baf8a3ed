/*
 * Consent dialog. The constructor renders an HTML notice with two anchors and turns each anchor
 * into a ClickableSpan that opens ProjectZiXunDetailActivity with the href as its flag extra. Its
 * cancel and submit buttons call the subclass hooks oncancel and onSubmit, each followed by
 * dismiss. getClickableHtml parses the HTML and hands each URLSpan to setLinkClickable, which
 * swaps it in place.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.fenrilio.helper.util.UtilToast;

public abstract class TipsDialog extends BaseDialog {
    private TextView tv_name;
    /**
     * Kept so that span clicks, which happen after construction, can start activities.
     */
    private Context context;

    public TipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tips);

        this.context = context;
        tv_name = (TextView) findViewById(R.id.tv_name);

        // The href values are plain labels, not URLs; the span click handler matches them exactly
        // to choose the activity extra.
        String str = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息并管理你的授权。你可阅读<font color='#E84C09'><a href='注册协议'>《注册协议》</a></font>和<font color='#E84C09'><a href='隐私协议'>《隐私协议》</a></font>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        tv_name.setText(Html.fromHtml(str));
        // LinkMovementMethod is needed so that taps on ClickableSpans in this TextView reach their
        // onClick.
        tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        // The builder returned by getClickableHtml, with its ClickableSpans, is the text that
        // stays displayed.
        tv_name.setText(getClickableHtml(str));


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass hook runs before dismiss, while the dialog is still showing.
                oncancel();
                dismiss();
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
                dismiss();
            }
        });
    }

    public abstract void onSubmit();

    public abstract void oncancel();

    /**
     * 给内部连接设置点击事件
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // The new span copies the URLSpan's exact range and flags so that it covers the same link
        // text, and takes its place, so that a tap opens the agreement and not the raw href.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // An href other than the two labels only shows it in a toast and prints it; no
                // activity is started.
                String url = urlSpan.getURL();
                UtilToast.show(url);
                System.out.println(url);

                if (url.equals("注册协议")) {
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "注册协议"));
                } else if (url.equals("隐私协议")) {
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "隐私协议"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look with a fixed color that matches the font tag,
                // and removes the underline.
                ds.setColor(Color.parseColor("#E84C09"));
                ds.setUnderlineText(false);
            }
        };

        // Removing the URLSpan first leaves only the ClickableSpan on that range, so a tap
        // triggers only the new handler.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 处理<a>标签的内容显示，使用SpannableStringBuilder替换
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every URLSpan over the whole text; this notice has two, one per anchor.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
