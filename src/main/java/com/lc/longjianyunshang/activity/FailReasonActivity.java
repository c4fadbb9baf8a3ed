/*
 * Shows why a device failed, fetched from the server by the device id passed in the Intent extra
 * "id". The response callback writes the reason into a single TextView, with its first line
 * visually indented.
 */
package com.lc.longjianyunshang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexDeviceDetailPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

//失败原因
public class FailReasonActivity extends BaseActivity {

    @BoundView(R.id.tv_reason)
    private TextView tv_reason;

    private IndexDeviceDetailPost indexDeviceDetailPost = new IndexDeviceDetailPost(new AsyCallBack<IndexDeviceDetailPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexDeviceDetailPost.Info info) throws Exception {
            // Two placeholder characters are put in front of the content, so there is a
            // fixed-width lead-in before the reason text.
            final SpannableStringBuilder style = new SpannableStringBuilder("缩进" + info.content);
            // The span covers characters 0 to 2, exactly the placeholder, and paints them
            // transparent. The text then reads as if indented by two character widths.
            style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_reason.setText(style);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_reason);
        setBack();
        setTitleName("失败原因");

        // The id must be set on the request before execute(), because the request object is built
        // once as a field and reused.
        indexDeviceDetailPost.device_id = getIntent().getStringExtra("id");
        indexDeviceDetailPost.execute();
    }
}
