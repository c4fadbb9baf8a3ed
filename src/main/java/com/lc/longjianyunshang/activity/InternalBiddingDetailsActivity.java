/*
 * Shows one internal bidding entry, fetched by PostAdDetails for the "id" intent extra. The
 * request object is built when the field is initialised, while id is still empty, so onCreate must
 * copy the real id onto its id field before calling execute(context). The success callback fills
 * the title, eight time fields, a status label, the doc text and a styled description.
 */
package com.lc.longjianyunshang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostAdDetails;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class InternalBiddingDetailsActivity extends BaseActivity {


    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_time1)
    private TextView tv_time1;
    @BoundView(R.id.tv_time2)
    private TextView tv_time2;
    @BoundView(R.id.tv_time3)
    private TextView tv_time3;
    @BoundView(R.id.tv_time4)
    private TextView tv_time4;
    @BoundView(R.id.tv_time5)
    private TextView tv_time5;
    @BoundView(R.id.tv_time6)
    private TextView tv_time6;
    @BoundView(R.id.tv_time7)
    private TextView tv_time7;
    @BoundView(R.id.tv_time8)
    private TextView tv_time8;
    @BoundView(R.id.tv_time9)
    private TextView tv_time9;
    @BoundView(R.id.tv_time10)
    private TextView tv_time10;
    @BoundView(R.id.tv_content)
    private TextView tv_content;

    /**
     * Holds "" until onCreate reads the extra, and the request constructor receives that empty
     * value.
     */
    private String id = "";

    private PostAdDetails postAdDetails = new PostAdDetails(id, new AsyCallBack<PostAdDetails.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostAdDetails.Info info) throws Exception {
            tv_title.setText(info.title);
            tv_time1.setText(info.time_down);
            tv_time2.setText(info.time_bao);
            tv_time3.setText(info.time_jiao);
            tv_time4.setText(info.time_kai);
            tv_time5.setText(info.time_dian);
            tv_time6.setText(info.time_gong);
            tv_time7.setText(info.time_fa);
            tv_time8.setText(info.time_lv);
            // Status codes 1, 2 and 3 map to hidden, in progress and ended labels; any other value
            // leaves tv_time9 with its layout text.
            if (info.status.equals("1")) {
                tv_time9.setText("隐藏");
            } else if (info.status.equals("2")) {
                tv_time9.setText("进行中");
            } else if (info.status.equals("3")) {
                tv_time9.setText("结束");
            }

            tv_time10.setText(info.doc);
            // The label prefix (first 6 chars) is drawn larger and in black
            Spannable WordtoSpan = new SpannableString("竞价内容 : " + info.des);
            // Indices 0 to 6 cover the four label characters plus the space and colon, and the
            // size 27 is in pixels, which is what the one-argument AbsoluteSizeSpan takes.
            WordtoSpan.setSpan(new AbsoluteSizeSpan(27), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(WordtoSpan);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_bidding_details);
        setTitleName("内部竞价详情");
        setBack();

        id = getIntent().getStringExtra("id");
        // This assignment has to come before execute, because the constructor only saw the empty
        // id.
        postAdDetails.id = id;
        postAdDetails.execute(context);
    }
}
