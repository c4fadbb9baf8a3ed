/*
 * Collects an eight-part rating plus written text and posts it as a review for the id passed in
 * the "nid" intent extra. Each rated row writes its star count into its own score string, then
 * asks SerRemarkCalPost for the combined score. That score is shown in the header and in the
 * read-only overall bar. Submitting requires non-empty text. On a 200 code, the MyFragment
 * callback is notified and the screen closes.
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
import com.lc.longjianyunshang.conn.NeedSerRemarkPost;
import com.lc.longjianyunshang.conn.SerRemarkCalPost;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 立即评论
 */
public class ImmediatelyDiscussLaiWuActivity extends BaseActivity {

    @BoundView(R.id.rb_4)
    private RatingBar rb_4;
    @BoundView(R.id.et_content)
    private EditText et_content;
    @BoundView(R.id.tv_top)
    private TextView tv_top;
    @BoundView(R.id.ll_1)
    private LinearLayout ll_1;
    @BoundView(R.id.ll_2)
    private LinearLayout ll_2;
    @BoundView(R.id.ll_21)
    private LinearLayout ll_21;
    @BoundView(R.id.ll_22)
    private LinearLayout ll_22;
    @BoundView(R.id.ll_23)
    private LinearLayout ll_23;
    @BoundView(R.id.ll_3)
    private LinearLayout ll_3;
    @BoundView(R.id.ll_4)
    private LinearLayout ll_4;
    @BoundView(R.id.ll_5)
    private LinearLayout ll_5;
    @BoundView(R.id.ll_6)
    private LinearLayout ll_6;

    @BoundView(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Each part starts at "1", which is what gets sent, and what the total uses, for any row the
     * user leaves untouched.
     */
    private String score1 = "1";
    private String score2 = "1";
    private String score3 = "1";
    private String score4 = "1";
    private String score5 = "1";
    private String score6 = "1";
    private String score7 = "1";
    private String score8 = "1";
    public String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_immediately_discuss_laowu);
        setBack();
        setTitleName("立即评价");
        //粗略打分
        rb_4.setClickable(false);

        // Rows map to score parts in this order. ll_4 is left out because it shows the computed
        // overall score rather than taking input.
        initView(1,ll_1);
        initView(2,ll_2);
        initView(3,ll_3);
        initView(4,ll_21);
        initView(5,ll_22);
        initView(6,ll_23);
        initView(7,ll_5);
        initView(8,ll_6);

        // Computes a starting total from the default scores so the header shows a value before any
        // rating is changed.
        calculateTotal();

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so whitespace-only input counts as empty and blocks
                // submission.
                String c = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(c)){
                    UtilToast.show("请输入您的评价内容");
                }else {
                    needSerRemarkPost.content = c;
                    needSerRemarkPost.f_a = score1;
                    needSerRemarkPost.f_b = score2;
                    needSerRemarkPost.f_c = score3;
                    needSerRemarkPost.f_d = score4;
                    needSerRemarkPost.f_e = score5;
                    needSerRemarkPost.f_f = score6;
                    needSerRemarkPost.f_g = score7;
                    needSerRemarkPost.f_h = score8;
                    // The reviewed item's id is read from the intent at submit time.
                    needSerRemarkPost.nid = getIntent().getStringExtra("nid");
                    needSerRemarkPost.execute();
                }
            }
        });
    }

    /**
     * Expects each row's child 1 to be a LinearLayout whose first child is the RatingBar, and
     * child 2 to be a TextView for the score; any other layout throws a ClassCastException. i
     * selects which score field the row updates.
     */
    private void initView(final int i, final LinearLayout layout) {
        ((RatingBar)((LinearLayout)layout.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView)layout.getChildAt(2)).setText((int)ratingCount + "分");
                // Ratings are cast to int, so 3.5 stars is stored and displayed as "3".
                if (i == 1){
                    score1 = (int)ratingCount + "";
                }else if (i == 2){
                    score2 = (int)ratingCount + "";
                }else if (i == 3){
                    score3 = (int)ratingCount + "";
                }else if (i == 4) {
                    score4 = (int) ratingCount + "";
                }else if (i == 5){
                    score5 = (int)ratingCount + "";
                }else if (i == 6){
                    score6 = (int)ratingCount + "";
                }else if (i == 7){
                    score7 = (int)ratingCount + "";
                }else if (i == 8){
                    score8 = (int)ratingCount + "";
                }
                // Recomputes the total after every change, using all eight current scores.
                calculateTotal();
            }
        });
    }

    private void calculateTotal() {
        // A new request is built for each call. fenshu goes into the header text, and fenshu2 is
        // shown both as text in ll_4 and as the star count of rb_4.
        new SerRemarkCalPost(score1, score2, score3, score4, score5, score6, score7, score8, new AsyCallBack<SerRemarkCalPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, SerRemarkCalPost.Info info) throws Exception {
                String content ="<font color=\"#333333\">本次综合评分</font>";
                tv_top.setText(Html.fromHtml(content + info.fenshu + "分"));
                ((TextView)ll_4.getChildAt(2)).setText(info.fenshu2 + "分");
                // fenshu2 must be a numeric string, or parseFloat throws.
                rb_4.setStar(Float.parseFloat(info.fenshu2));
            }
        }).execute();
    }

    /**
     * Created as a field, so it already exists when the submit listener set up in onCreate uses
     * it.
     */
    private NeedSerRemarkPost needSerRemarkPost = new NeedSerRemarkPost(new AsyCallBack<NeedSerRemarkPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedSerRemarkPost.Info info) throws Exception {
            // Only a "200" code closes the screen. Any other code leaves it open, and onEnd still
            // shows the server message.
            if (info.code.equals("200")){
                // If the MyFragment callback cannot be obtained or throws, the error is ignored
                // and the screen still finishes.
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
}
