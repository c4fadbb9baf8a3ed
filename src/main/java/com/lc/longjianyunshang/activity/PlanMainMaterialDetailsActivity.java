/*
 * Shows the details of a demand plan: fixed header text views plus a vertical list of entries
 * filled from one of two network requests. onCreate sets up the list and its adapter first, then
 * picks a request by whether the "type" extra is empty and passes the "id" extra to it. Both
 * requests are built as field initializers, so they exist before onCreate runs. Their callbacks
 * fill the same views the same way, append the returned entries to the shared list and notify the
 * adapter.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.WuZiJingJiaAdapter;
import com.lc.longjianyunshang.conn.NeedItemDetailsPost;
import com.lc.longjianyunshang.conn.NeedItemsDetailsPost;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class PlanMainMaterialDetailsActivity extends BaseActivity {
    @BoundView(R.id.recyclerView_show)
    private RecyclerView recyclerView_show;
    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(R.id.tv_project_address)
    private TextView tv_project_address;
    @BoundView(R.id.tv_pro_instr)
    private TextView tv_pro_instr;
    @BoundView(R.id.tv_wuzi_type)
    private TextView tv_wuzi_type;
    @BoundView(R.id.tv_lastest_time)
    private TextView tv_lastest_time;
    @BoundView(R.id.tv_hetong_method)
    private TextView tv_hetong_method;
    @BoundView(R.id.tv_pay_method)
    private TextView tv_pay_method;
    /**
     * Backing list handed to the adapter; the request callbacks append to it and then call
     * notifyDataSetChanged.
     */
    private List<WuZiJingJiaEntity> list = new ArrayList<>();
    private WuZiJingJiaAdapter wuZiJingJiaAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_main_material);
        setBack();
        setGoneLine();
        setTitleName("物资需求计划详情");
        // The adapter is attached before either request is started, so onSuccess always finds
        // wuZiJingJiaAdapter set when it notifies.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_show.setLayoutManager(layoutManager);
        recyclerView_show.setAdapter(wuZiJingJiaAdapter = new WuZiJingJiaAdapter(context,list));
        // TextUtils.isEmpty is true for both a missing and an empty extra, so either case uses
        // needItemsDetailsPost; any non-empty value, such as "1", uses needItemDetailsPost
        // instead.
        if(TextUtils.isEmpty(getIntent().getStringExtra("type"))){
        needItemsDetailsPost.id = getIntent().getStringExtra("id");
        needItemsDetailsPost.execute();}else{
            needItemDetailsPost.id = getIntent().getStringExtra("id");
            needItemDetailsPost.execute();
        }
    }
    /**
     * The callback copies the response's project and item fields into the header views.
     */
    private NeedItemsDetailsPost needItemsDetailsPost = new NeedItemsDetailsPost(new AsyCallBack<NeedItemsDetailsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsDetailsPost.Info info) throws Exception {
            // The bidding label is a constant, whatever the response contains.
            tv_jingbiao_type.setText("物资竞价");
            tv_project_name.setText(info.pro_name);
            tv_project_address.setText(info.pro_address);
            tv_pro_instr.setText(info.pro_instr);
            tv_wuzi_type.setText(info.item_type1);
            tv_lastest_time.setText(info.item_late);
            tv_hetong_method.setText(info.item_ctype);
            tv_pay_method.setText(info.item_tpay);
            // addAll appends without clearing, so rows would accumulate if the callback ran more
            // than once.
            list.addAll(info.list);
            wuZiJingJiaAdapter.notifyDataSetChanged();
        }
    });
    /**
     * Same handling as the other callback, only for this request's Info type.
     */
    private NeedItemDetailsPost needItemDetailsPost = new NeedItemDetailsPost(new AsyCallBack<NeedItemDetailsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemDetailsPost.Info info) throws Exception {
            tv_jingbiao_type.setText("物资竞价");
            tv_project_name.setText(info.pro_name);
            tv_project_address.setText(info.pro_address);
            tv_pro_instr.setText(info.pro_instr);
            tv_wuzi_type.setText(info.item_type1);
            tv_lastest_time.setText(info.item_late);
            tv_hetong_method.setText(info.item_ctype);
            tv_pay_method.setText(info.item_tpay);
            list.addAll(info.list);
            wuZiJingJiaAdapter.notifyDataSetChanged();
        }
    });
}
