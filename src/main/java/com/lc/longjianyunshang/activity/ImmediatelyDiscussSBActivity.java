/*
 * Lets the user score something on five aspects and write a text review, then posts it through
 * NeedDeviceRemarkPost. Each rating row's listener stores its integer score in one of five int
 * fields and redraws the headline average via showAverageRating. The submit button copies the
 * trimmed text, the five scores and the "nid" and "id" intent extras onto one shared request
 * object and executes it. A response coded "200" notifies MyFragment's callback and closes the
 * screen.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.NeedDeviceRemarkPost;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ImmediatelyDiscussSBActivity extends BaseActivity {


    @BoundView(R.id.tv_top)
    private TextView tv_top;
    @BoundView(R.id.ll_1)
    private LinearLayout ll_1;
    @BoundView(R.id.ll_2)
    private LinearLayout ll_2;
    @BoundView(R.id.ll_3)
    private LinearLayout ll_3;
    @BoundView(R.id.ll_4)
    private LinearLayout ll_4;
    @BoundView(R.id.ll_5)
    private LinearLayout ll_5;
    @BoundView(R.id.et_content)
    private EditText et_content;
    @BoundView(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Each score starts at 1, so before any bar is touched the header shows an average of 1.0 and
     * a submit sends "1" for every aspect.
     */
    private int reliability = 1;
    private int progress = 1;
    private int news = 1;
    private int tech = 1;
    private int ser = 1;

    /**
     * A single request object serves every submit; its fields are overwritten just before each
     * execute, so another tap resends with the current values.
     */
    private NeedDeviceRemarkPost needDeviceRemarkPost = new NeedDeviceRemarkPost(new AsyCallBack<NeedDeviceRemarkPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedDeviceRemarkPost.Info info) throws Exception {

            // Only a "200" code closes the screen; with any other code the user stays here and can
            // edit and submit again.
            if (info.code.equals("200")) {
                // Any exception from fetching or calling the MyFragment callback is discarded, so
                // finish() is still reached.
                try {
                    MyFragment.CallBakc callBakc = getAppCallBack(MyFragment.class);
                    callBakc.onAuthentication();
                } catch (Exception e) {
                }
                finish();
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_discuss_sb);
        setBack();
        setTitleName("立即评价");


        showAverageRating();

        ((RatingBar) ((LinearLayout) ll_1.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView) ll_1.getChildAt(2)).setText((int)ratingCount + "分");
                // The cast truncates, so a reading of 3.5 is stored and shown as 3.
                reliability = (int)ratingCount;
                showAverageRating();
            }
        });
        ((RatingBar) ((LinearLayout) ll_2.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView) ll_2.getChildAt(2)).setText((int)ratingCount + "分");
                progress = (int)ratingCount;
                showAverageRating();
            }
        });
        ((RatingBar) ((LinearLayout) ll_3.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView) ll_3.getChildAt(2)).setText((int)ratingCount + "分");
                news = (int)ratingCount;
                showAverageRating();
            }
        });
        ((RatingBar) ((LinearLayout) ll_4.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView) ll_4.getChildAt(2)).setText((int)ratingCount + "分");
                tech = (int)ratingCount;
                showAverageRating();
            }
        });
        ((RatingBar) ((LinearLayout) ll_5.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView) ll_5.getChildAt(2)).setText((int)ratingCount + "分");
                ser = (int)ratingCount;
                showAverageRating();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected with a toast, so no request
                // is sent.
                String c = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(c)) {
                    UtilToast.show("请输入您的评价内容");
                } else {
                    // Scores travel as decimal strings, and nid and cid come from the intent
                    // extras "nid" and "id".
                    needDeviceRemarkPost.content = c;
                    needDeviceRemarkPost.reliability = reliability+"";
                    needDeviceRemarkPost.progress = progress+"";
                    needDeviceRemarkPost.news = news+"";
                    needDeviceRemarkPost.tech = tech+"";
                    needDeviceRemarkPost.ser = ser+"";
                    needDeviceRemarkPost.nid = getIntent().getStringExtra("nid");
                    needDeviceRemarkPost.cid = getIntent().getStringExtra("id");
                    needDeviceRemarkPost.execute();
                }
            }
        });
    }

    private void showAverageRating() {
        String content = "<font color=\"#333333\">本次综合评分</font>";
        // Dividing by 5f keeps the fraction: scores 5, 4, 4, 3 and 3 give 19/5 = 3.8, shown as
        // "3.8分".
        float allNum = (reliability+ progress+ news+ tech+ ser)/5f;
        tv_top.setText(Html.fromHtml(content +allNum +"分"));

    }
}
