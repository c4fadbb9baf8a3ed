/*
 * Shows one labour cooperation record loaded by the id in the launching Intent, and lets the user
 * move it along. onCreate copies that id into the details request and runs it. The details
 * callback fills the text views and uses the status string to pick the state label, its colour and
 * which action buttons to show. Confirming arrival sends an update with status "6". On a "200"
 * reply the details are fetched again and LaoWuCooperateActivity.refreshListListener, when set, is
 * asked to refresh. The evaluate button waits for mInfo, and the permit button forwards the
 * service_name_id saved from the latest details reply.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostNeedSerDetails;
import com.lc.longjianyunshang.conn.PostNeedUpdSer;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LaoWuHeZuoXmfDetailActivity extends BaseActivity implements View.OnClickListener {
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
    @BoundView(value = R.id.tv_sure_daoda, isClick = true)
    private TextView tv_sure_daoda;
    @BoundView(value = R.id.tv_go_discuss, isClick = true)
    private TextView tv_go_discuss;
    @BoundView(value = R.id.tv_xukezheng, isClick = true)
    private TextView tv_xukezheng;
    /**
     * Stays null until the first details reply, so onClick treats a non-null value as "details
     * loaded" before opening the evaluation screen.
     */
    private PostNeedSerDetails.Info mInfo;
    /**
     * Overwritten by each details reply and passed on by the permit button; it is "" until a reply
     * arrives.
     */
    private String service_name_id = "";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmf_laowu_hezuo_detail);
        setBack();
        setTitleName("劳务合作");
        // getStringExtra returns null when the extra is absent, and that null is then used as the
        // id for both requests.
        id = getIntent().getStringExtra("id");
        postNeedSerDetails.id = id;
        postNeedSerDetails.execute(context);
    }

    /**
     * Built during field initialisation, when id is still "", so the constructor argument is
     * always empty. Set postNeedSerDetails.id before each execute instead.
     */
    private PostNeedSerDetails postNeedSerDetails = new PostNeedSerDetails(id, new AsyCallBack<PostNeedSerDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedSerDetails.Info info) throws Exception {
            mInfo = info;
            service_name_id = info.service_name_id;
            tv_jingbiao_type.setText("劳务竞价");
            tv_company_name.setText(info.service_name);
            tv_project_name.setText(info.pro_name);
            tv_laowu_classify.setText(info.service_type);
            tv_publish_time.setText(info.create_time);
            tv_detail_describe.setText(info.service_content);
            // Status strings other than "1" to "6" leave the label as it was in the layout. This
            // block only sets buttons to VISIBLE and hides none, so after a refetch any button
            // shown for an earlier status stays shown.
            switch (info.status) {
                case "1":
                    tv_laowu_state.setText("审核中");
                    tv_laowu_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    tv_laowu_state.setText("竞价中");
                    tv_laowu_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "3":
                    tv_laowu_state.setText("竞价成功");
                    tv_laowu_state.setTextColor(Color.parseColor("#ef5350"));
                    // After a successful bid, only the permit button becomes available.
                    tv_xukezheng.setVisibility(View.VISIBLE);
                    tv_xukezheng.setText("查看许可证");
                    break;
                case "4":
                    tv_laowu_state.setText("竞价失败");
                    tv_laowu_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "5":
                    tv_laowu_state.setText("劳务输出");
                    tv_laowu_state.setTextColor(Color.parseColor("#ef5350"));
                    // In the labour output state the user can confirm arrival, which sends status
                    // "6", and can also view the permit.
                    tv_sure_daoda.setVisibility(View.VISIBLE);
                    tv_sure_daoda.setText("确认到达");
                    tv_xukezheng.setVisibility(View.VISIBLE);
                    tv_xukezheng.setText("查看许可证");
                    break;
                case "6":
                    tv_laowu_state.setText("劳务确认到达");
                    tv_laowu_state.setTextColor(Color.parseColor("#ef5350"));
                    // Once arrival is confirmed, the evaluate button and the permit button are
                    // shown.
                    tv_go_discuss.setVisibility(View.VISIBLE);
                    tv_go_discuss.setText("立即评价");
                    tv_xukezheng.setVisibility(View.VISIBLE);
                    tv_xukezheng.setText("查看许可证");
                    break;
            }
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_daoda:
                // The Intent's id is used rather than mInfo, so this update does not depend on the
                // details having loaded. "6" is the status the details switch labels as arrival
                // confirmed.
                postNeedUpdSer.id = id;
                postNeedUpdSer.status = "6";
                postNeedUpdSer.execute(context);
                break;
            case R.id.tv_go_discuss:
                // Evaluation opens only after a details reply. The record id is passed under the
                // key "nid".
                if (mInfo != null)
                    context.startActivity(new Intent(context, ImmediatelyDiscussLaiWuActivity.class).putExtra("nid", id));
                break;
            case R.id.tv_xukezheng:
                // The permit screen gets a fixed "flag" label plus the service_name_id from the
                // last details reply.
                startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "劳务许可证").putExtra("service_name_id", service_name_id));
                break;
        }
    }

    private PostNeedUpdSer postNeedUpdSer = new PostNeedUpdSer(new AsyCallBack<PostNeedUpdSer.Info>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the toast text that the update request ends with, whether or not the details
            // are refetched.
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, PostNeedUpdSer.Info info) throws Exception {
            // Only a "200" code refetches. Rerunning the details request reruns the status switch,
            // so the label changes to arrival confirmed and the evaluate button appears.
            if (info.code.equals("200")) {
                postNeedSerDetails.id = id;
                postNeedSerDetails.execute(context);
                if (LaoWuCooperateActivity.refreshListListener != null)
                    LaoWuCooperateActivity.refreshListListener.refresh();
            }
        }
    });
}
