/*
 * Shows one supplier-side cooperation record, loaded by the id from the intent, and lets the user
 * act on it. PostSerDetails fills the text views, and its status decides which of the submit,
 * output and next buttons are visible. Submit and output send status "3" and "5" through
 * PostSerUpdSta; a "200" reply reloads this record and, when the list screen's static listener is
 * set, reloads that list too. Next opens CheckEvaluateLWActivity for the record.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostSerDetails;
import com.lc.longjianyunshang.conn.PostSerUpdSta;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LaoWuHeZuoDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;
    @BoundView(R.id.tv_company_name)
    private TextView tv_company_name;
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(R.id.tv_laowu_classify)
    private TextView tv_laowu_classify;
    @BoundView(R.id.tv_publish_time)
    private TextView tv_publish_time;
    @BoundView(R.id.tv_laowu_state)
    private TextView tv_laowu_state;
    @BoundView(R.id.tv_detail_describe)
    private TextView tv_detail_describe;
    @BoundView(isClick = true, value = R.id.tv_output)
    private TextView tv_output;
    @BoundView(isClick = true, value = R.id.tv_next)
    private TextView tv_next;
    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Set from the intent in onCreate and reused when reloading after a status change.
     */
    private String id = "";

    private PostSerUpdSta postSerUpdSta = new PostSerUpdSta(new AsyCallBack<PostSerUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostSerUpdSta.Info info) throws Exception {
            if (info.code.equals("200")) {
                // Status changes alter which buttons show, so the record is fetched again; the
                // list screen is refreshed only while it exists, since its listener is null after
                // its onDestroy.
                postSerDetails.id = id;
                postSerDetails.execute(context);
                if (LaoWuCooperateActivity.refreshListListener != null) {
                    LaoWuCooperateActivity.refreshListListener.refresh();
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PostSerDetails.Info mInfo;
    /**
     * Built while id still holds its initial empty value, so postSerDetails.id must be assigned
     * before every execute.
     */
    private PostSerDetails postSerDetails = new PostSerDetails(id, new AsyCallBack<PostSerDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostSerDetails.Info info) throws Exception {
            mInfo = info;
            tv_jingbiao_type.setText("劳务竞价");
            tv_company_name.setText(info.service_name);
            tv_project_name.setText(info.pro_name);
            tv_laowu_classify.setText(info.service_type);
            tv_publish_time.setText(info.create_time);
            tv_detail_describe.setText(info.service_content);
            // Only statuses "2", "3" and "6" change button visibility; others keep what the layout
            // or an earlier load set, and a value outside "1" to "6" also leaves the state text
            // unchanged.
            switch (info.status) {
                case "1":
                    tv_laowu_state.setText("审核中");
                    tv_laowu_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    tv_laowu_state.setText("竞价中");
                    tv_laowu_state.setTextColor(Color.parseColor("#fa8343"));
                    // Status "2" shows submit, "3" swaps it for output, and "6" leaves only next.
                    tv_submit.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tv_laowu_state.setText("竞价成功");
                    tv_laowu_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_submit.setVisibility(View.GONE);
                    tv_output.setVisibility(View.VISIBLE);
                    tv_next.setVisibility(View.GONE);
                    break;
                case "4":
                    tv_laowu_state.setText("竞价失败");
                    tv_laowu_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "5":
                    tv_laowu_state.setText("确认输出");
                    tv_laowu_state.setTextColor(Color.parseColor("#ef5350"));
                    break;
                case "6":
                    tv_laowu_state.setText("劳务确认到达");
                    tv_laowu_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_submit.setVisibility(View.GONE);
                    tv_output.setVisibility(View.GONE);
                    tv_next.setVisibility(View.VISIBLE);
                    break;
            }
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laowu_hezuo_detail);
        setBack();
        setTitleName("劳务合作");

        id = getIntent().getStringExtra("id");
        postSerDetails.id = id;
        postSerDetails.execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_output:
                //确认输出
                postSerUpdSta.status = "5";
                // Sends the loaded record's id rather than the intent id, so the details must have
                // loaded before this button is used.
                postSerUpdSta.id = mInfo.id;
                postSerUpdSta.execute(context);
                break;
            case R.id.tv_next:
                //继续操作
                if (null != mInfo) {
                    context.startActivity(new Intent(context, CheckEvaluateLWActivity.class).putExtra("id", mInfo.id));
                }
                break;
            case R.id.tv_submit:
                //确认投标
                postSerUpdSta.status = "3";
                postSerUpdSta.id = mInfo.id;
                postSerUpdSta.execute(context);
                break;
        }
    }
}
