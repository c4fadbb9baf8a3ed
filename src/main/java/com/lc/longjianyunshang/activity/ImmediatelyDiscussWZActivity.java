/*
 * Lets the user score something on five aspects and write a text review, then posts it to one of
 * two endpoints. The intent extra "type" picks the request on submit: "1" uses NeedItemsRemarkPost
 * and any other value uses NeedItemRemarkPost. Both requests get the trimmed text, the five scores
 * and the "nid" and "id" extras. All five rating rows get their listener from initView, which maps
 * a row index to the score field it updates before refreshing the average. On a "200" code each
 * request refreshes a different purchase screen's static listener, and only the NeedItemRemarkPost
 * path also notifies MyFragment.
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
import com.lc.longjianyunshang.conn.NeedItemRemarkPost;
import com.lc.longjianyunshang.conn.NeedItemsRemarkPost;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ImmediatelyDiscussWZActivity extends BaseActivity {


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
     * Each score starts at 1, so the first header shows an average of 1.0 and untouched aspects
     * are sent as "1".
     */
    private int reliability = 1;
    private int progress = 1;
    private int news = 1;
    private int tech = 1;
    private int ser = 1;

    /**
     * Each endpoint has its own request object, and a single object serves every submit to that
     * endpoint; its fields are overwritten before each execute.
     */
    private NeedItemRemarkPost needItemRemarkPost = new NeedItemRemarkPost(new AsyCallBack<NeedItemRemarkPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemRemarkPost.Info info) throws Exception {

            if (info.code.equals("200")) {
                // The refresh is skipped when MaterialPurchaseActivity has no listener set; the
                // screen still closes.
                if (MaterialPurchaseActivity.refreshListener != null) {
                    MaterialPurchaseActivity.refreshListener.refresh();
                }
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
    private NeedItemsRemarkPost needItemsRemarkPost = new NeedItemsRemarkPost(new AsyCallBack<NeedItemsRemarkPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsRemarkPost.Info info) throws Exception {

            // This path refreshes MainMaterialPurchaseActivity's listener instead, and it does not
            // call the MyFragment callback.
            if (info.code.equals("200")) {
                if (MainMaterialPurchaseActivity.refreshListener != null) {
                    MainMaterialPurchaseActivity.refreshListener.refresh();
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
        setContentView(R.layout.activity_immediately_discuss_wz);
        setBack();
        setTitleName("立即评价");


        showAverageRating();

        // The index passed with each row decides which score it writes: 1 reliability, 2 progress,
        // 3 news, 4 tech, 5 ser.
        initView(1, ll_1);
        initView(2, ll_2);
        initView(3, ll_3);
        initView(4, ll_4);
        initView(5, ll_5);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(c)) {
                    UtilToast.show("请输入您的评价内容");
                } else {
                    // The match is an exact string compare with "1"; for example, "2" or " 1"
                    // falls through to the single-item request.
                    if (getIntent().getStringExtra("type").equals("1")) {
                        needItemsRemarkPost.content = c;
                        needItemsRemarkPost.reliability = reliability + "";
                        needItemsRemarkPost.progress = progress + "";
                        needItemsRemarkPost.news = news + "";
                        needItemsRemarkPost.tech = tech + "";
                        needItemsRemarkPost.ser = ser + "";
                        needItemsRemarkPost.nid = getIntent().getStringExtra("nid");
                        needItemsRemarkPost.cid = getIntent().getStringExtra("id");
                        needItemsRemarkPost.execute();
                    } else {
                        needItemRemarkPost.content = c;
                        needItemRemarkPost.reliability = reliability + "";
                        needItemRemarkPost.progress = progress + "";
                        needItemRemarkPost.news = news + "";
                        needItemRemarkPost.tech = tech + "";
                        needItemRemarkPost.ser = ser + "";
                        needItemRemarkPost.nid = getIntent().getStringExtra("nid");
                        needItemRemarkPost.cid = getIntent().getStringExtra("id");
                        needItemRemarkPost.execute();
                    }

                }
            }
        });
    }

    /**
     * Finds the RatingBar at child 0 of the row's child 1 and writes the score label into the
     * row's child 2, so every row layout must keep that order or the casts throw. An i outside 1
     * to 5 still updates the label and average but stores no score.
     */
    private void initView(final int i, final LinearLayout layout) {
        ((RatingBar) ((LinearLayout) layout.getChildAt(1)).getChildAt(0)).setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ((TextView) layout.getChildAt(2)).setText((int) ratingCount + "分");
                if (i == 1) {
                    reliability = (int) ratingCount;
                } else if (i == 2) {
                    progress = (int) ratingCount;
                } else if (i == 3) {
                    news = (int) ratingCount;
                } else if (i == 4) {
                    tech = (int) ratingCount;
                } else if (i == 5) {
                    ser = (int) ratingCount;
                }
                showAverageRating();
            }
        });
    }

    private void showAverageRating() {
        // Dividing by 5f keeps the fraction: scores 5, 5, 4, 4 and 4 give 22/5 = 4.4, shown as
        // "4.4分".
        float allNum = (reliability + progress + news + tech + ser) / 5f;
        String content = "<font color=\"#333333\">本次综合评分</font>";
        tv_top.setText(Html.fromHtml(content + allNum + "分"));

    }
}
