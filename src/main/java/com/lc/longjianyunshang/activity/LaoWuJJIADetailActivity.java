/*
 * Shows one labour bidding record loaded by the Intent's id and offers three actions on it.
 * onCreate sets the id on the details request and runs it. The callback fills the text fields and
 * keeps the reply in mInfo, and every button needs mInfo before it acts. Two buttons send a status
 * update, "3" or "5", using the reply's id, and the third opens the evaluation check screen. A
 * "200" update reply only asks LaoWuCooperateActivity.refreshListListener, when set, to refresh;
 * this screen is not refetched.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostSerDetails;
import com.lc.longjianyunshang.conn.PostSerUpdSta;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LaoWuJJIADetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;
    @BoundView(R.id.tv_company_name)
    private TextView tv_company_name;
    @BoundView(R.id.tv_laowu_state)
    private TextView tv_laowu_state;
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(R.id.tv_laowu_classify)
    private TextView tv_laowu_classify;
    @BoundView(R.id.tv_publish_time)
    private TextView tv_publish_time;
    @BoundView(R.id.tv_detail_describe)
    private TextView tv_detail_describe;
    @BoundView(value = R.id.tv_submit, isClick = true)
    private TextView tv_submit;
    @BoundView(value = R.id.tv_output, isClick = true)
    private TextView tv_output;
    @BoundView(value = R.id.tv_next, isClick = true)
    private TextView tv_next;
    /**
     * Null until the details reply arrives; all three click cases check it.
     */
    private PostSerDetails.Info mInfo;
    private String id = "";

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

    /**
     * The constructor runs during field initialisation, when id is still "", so onCreate sets
     * postSerDetails.id before executing.
     */
    private PostSerDetails postSerDetails = new PostSerDetails(id, new AsyCallBack<PostSerDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostSerDetails.Info info) throws Exception {
            mInfo = info;
            // The type label is fixed, and this screen shows no status from the reply.
            tv_jingbiao_type.setText("劳务竞价");
            tv_company_name.setText(info.service_name);
            tv_project_name.setText(info.pro_name);
            tv_laowu_classify.setText(info.service_type);
            tv_publish_time.setText(info.create_time);
            tv_detail_describe.setText(info.service_content);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (mInfo != null) {
                    // Status "3" is the value that LaoWuHeZuoXmfDetailActivity labels as a
                    // successful bid.
                    postSerUpdSta.status = "3";
                    // Uses the id returned by the server, not the Intent's id.
                    postSerUpdSta.id = mInfo.id;
                    postSerUpdSta.execute(context);
                }
                break;
            case R.id.tv_output:
                if (mInfo != null) {
                    // Status "5" is the value that LaoWuHeZuoXmfDetailActivity labels as labour
                    // output.
                    postSerUpdSta.status = "5";
                    postSerUpdSta.id = mInfo.id;
                    postSerUpdSta.execute(context);
                }
                break;
            case R.id.tv_next:
                if (mInfo != null)
                    context.startActivity(new Intent(context, CheckEvaluateLWActivity.class).putExtra("id", mInfo.id));
                break;
        }
    }

    private PostSerUpdSta postSerUpdSta = new PostSerUpdSta(new AsyCallBack<PostSerUpdSta.Info>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, PostSerUpdSta.Info info) throws Exception {
            // Only the list is asked to refresh, so the fields on this screen keep their old
            // values after a status change.
            if (info.code.equals("200"))
                if (LaoWuCooperateActivity.refreshListListener != null)
                    LaoWuCooperateActivity.refreshListListener.refresh();
        }
    });
}
