/*
 * Shows one labour cooperation plan fetched by id. onCreate copies the "id" intent extra onto the
 * request and then executes it; the success callback writes the service name, project name,
 * service type, creation time and service content into the screen's text views.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.NeedSerDetailsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 计划详情
 */
public class PlanLabourDetailsActivity extends BaseActivity {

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
    @BoundView(R.id.tv_detail_describe)
    private TextView tv_detail_describe;



    private NeedSerDetailsPost needSerDetailsPost = new NeedSerDetailsPost("", new AsyCallBack<NeedSerDetailsPost.Info>(){
        @Override
        public void onSuccess(String toast, int type, NeedSerDetailsPost.Info info) throws Exception {
            // The bid type is always shown as labour bidding (劳务竞价); it is not read from the
            // response.
            tv_jingbiao_type.setText("劳务竞价");
            tv_company_name.setText(info.service_name);
            tv_project_name.setText(info.pro_name);
            tv_laowu_classify.setText(info.service_type);
            tv_publish_time.setText(info.create_time);
            tv_detail_describe.setText(info.service_content);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_labour);
        setBack();
        setGoneLine();
        setTitleName("劳务合作详情");
        // Set before execute so the request is sent with the id of the chosen plan.
        needSerDetailsPost.id=getIntent().getStringExtra("id");
        needSerDetailsPost.execute();
    }
}
