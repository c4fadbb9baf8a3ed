/*
 * Shows the details of one equipment-rental bid and lets the user move it to its next step.
 * onCreate reads the "id" extra into the shared id field and into the detail request, then runs
 * that request. Its callback fills every text view and uses status and state to pick the state
 * label and which action buttons are visible. The contract and shipping buttons send the
 * status-update request with status "4" or "5". When the server answers with code "200", the same
 * detail request is rerun for that id, and the rental list is told to refresh through
 * DeviceiZuLinActivity's static refreshListener if one is set.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostDeviceDetail;
import com.lc.longjianyunshang.conn.PostDeviceUpdSta;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 设备租赁详情
 */
public class ZuLinDetailActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.tv_state)
    private TextView tv_state;
    @BoundView(R.id.tv_jingiao_type)
    private TextView tv_jingiao_type;
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(R.id.tv_project_address)
    private TextView tv_project_address;
    @BoundView(R.id.tv_local_area)
    private TextView tv_local_area;
    @BoundView(R.id.tv_gaikang)
    private TextView tv_gaikang;
    @BoundView(R.id.tv_shebei_fenlei)
    private TextView tv_shebei_fenlei;
    @BoundView(R.id.tv_shebei_name)
    private TextView tv_shebei_name;
    @BoundView(R.id.tv_shebei_brand)
    private TextView tv_shebei_brand;
    @BoundView(R.id.tv_shebei_xinghao)
    private TextView tv_shebei_xinghao;
    @BoundView(R.id.tv_shebei_old)
    private TextView tv_shebei_old;
    @BoundView(R.id.tv_shebei_shuxing)
    private TextView tv_shebei_shuxing;
    @BoundView(R.id.tv_shebei_count)
    private TextView tv_shebei_count;
    @BoundView(R.id.tv_go_time)
    private TextView tv_go_time;
    @BoundView(R.id.tv_out_time)
    private TextView tv_out_time;
    @BoundView(R.id.tv_jifei_method)
    private TextView tv_jifei_method;
    @BoundView(R.id.tv_time_step)
    private TextView tv_time_step;
    @BoundView(R.id.tv_shebei_no)
    private TextView tv_shebei_no;
    @BoundView(R.id.tv_shebei_address)
    private TextView tv_shebei_address;
    @BoundView(R.id.tv_high_money)
    private TextView tv_high_money;
    @BoundView(R.id.tv_stay_money)
    private TextView tv_stay_money;
    @BoundView(R.id.tv_shebei_money)
    private TextView tv_shebei_money;
    @BoundView(isClick = true,value = R.id.tv_look_hetong)
    private TextView tv_look_hetong;
    @BoundView(isClick = true,value = R.id.tv_fachu)
    private TextView tv_fachu;
    @BoundView(isClick = true,value = R.id.tV_hetong_sure)
    private TextView tV_hetong_sure;
    @BoundView(isClick = true,value = R.id.tv_look_discuss)
    private TextView tv_look_discuss;

    /**
     * Record id shared by both requests and by the review screen; onCreate replaces the empty
     * initial value with the intent extra.
     */
    private String id = "";

    /**
     * Built when the activity object is constructed, before onCreate runs, so it starts with the
     * empty id. onCreate and the update callback write the real id into its public id field before
     * each execute.
     */
    private PostDeviceDetail postDeviceDetail = new PostDeviceDetail(id, new AsyCallBack<PostDeviceDetail.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostDeviceDetail.Info info) throws Exception {
            tv_jingiao_type.setText(info.type);
            tv_project_name.setText(info.pro_name);
            tv_project_address.setText(info.pro_address);
            tv_local_area.setText(info.pro_area);
            tv_gaikang.setText(info.pro_instr);
            tv_shebei_fenlei.setText(info.device_type);
            tv_shebei_name.setText(info.device_name);
            // An empty brand string means no brand requirement, which is shown as "不限".
            if(info.device_banner.equals("")){
                tv_shebei_brand.setText("不限");
            }else {
                tv_shebei_brand.setText(info.device_banner);
            }
            tv_shebei_xinghao.setText(info.device_model);
            tv_shebei_old.setText(info.late_year + "年");
            tv_shebei_count.setText(info.num + "台");
            tv_go_time.setText(info.start_time);
            tv_out_time.setText(info.end_time);
            // device_banners is an origin code: "1" is domestic, "2" is imported, and any other
            // value is shown as unrestricted.
            if(info.device_banners.equals("1")){
                tv_shebei_shuxing.setText("国产");
            }else if(info.device_banners.equals("2")){
                tv_shebei_shuxing.setText("进口");
            }else {
                tv_shebei_shuxing.setText("不限");
            }
            // Only codes "1" and "2" set text; any other code leaves whatever the view already
            // showed.
            if(info.fee_type.equals("1")){
                tv_jifei_method.setText("按时间计费");
            }else if(info.fee_type.equals("2")){
                tv_jifei_method.setText("按产量计费");
            }
            tv_time_step.setText(info.competive_start + "—" + info.competive_end);
            tv_shebei_no.setText(info.device_code);
            // Province, city and street are joined directly, with no separator.
            tv_shebei_address.setText(info.device_province + info.device_city + info.device_street);
            // fee_unit picks the price suffix (per day, ton, cubic metre or square metre), and the
            // same suffix goes on all three price views.
            if(info.fee_unit.equals("1")){
                tv_high_money.setText("￥" + info.max_price + "元/天");
                tv_stay_money.setText("￥" + info.stop_price + "元/天");
                tv_shebei_money.setText("￥" + info.device_change + "元/天");
            }else if(info.fee_unit.equals("2")){
                tv_high_money.setText("￥" + info.max_price + "元/吨");
                tv_stay_money.setText("￥" + info.stop_price + "元/吨");
                tv_shebei_money.setText("￥" + info.device_change + "元/吨");
            }else if(info.fee_unit.equals("3")){
                tv_high_money.setText("￥" + info.max_price + "元/立方米");
                tv_stay_money.setText("￥" + info.stop_price + "元/立方米");
                tv_shebei_money.setText("￥" + info.device_change + "元/立方米");
            }else if(info.fee_unit.equals("4")){
                tv_high_money.setText("￥" + info.max_price + "元/平方米");
                tv_stay_money.setText("￥" + info.stop_price + "元/平方米");
                tv_shebei_money.setText("￥" + info.device_change + "元/平方米");
            }

            // Shows the unit part in grey by splitting the text at the first "/". With fee_unit
            // "1" and max_price "500", the text "￥500元/天" has "/" at index 5. "￥500元" keeps the
            // default colour, and "/天" is wrapped in a #666666 font tag that Html.fromHtml
            // renders.
            String highText = tv_high_money.getText().toString();
            int highPosition = highText.indexOf("/");
            tv_high_money.setText(Html.fromHtml(highText.substring(0, highPosition) + "<font color='#666666'>" + highText.substring(highPosition, highText.length()) + "</font>"));

            // Same split-and-colour step for the stop price.
            String stayText = tv_stay_money.getText().toString();
            int stayPosition = stayText.indexOf("/");
            tv_stay_money.setText(Html.fromHtml(stayText.substring(0, stayPosition) + "<font color='#666666'>" + stayText.substring(stayPosition, stayText.length()) + "</font>"));

            // Same split-and-colour step for the device change price.
            String shebeiText = tv_shebei_money.getText().toString();
            int shebeiPosition = shebeiText.indexOf("/");
            tv_shebei_money.setText(Html.fromHtml(shebeiText.substring(0, shebeiPosition) + "<font color='#666666'>" + shebeiText.substring(shebeiPosition, shebeiText.length()) + "</font>"));

            // Both action buttons are hidden first so that a reload after a status change never
            // keeps a button from the previous status. The switch below shows only the button that
            // applies now.
            tV_hetong_sure.setVisibility(View.GONE);
            tv_fachu.setVisibility(View.GONE);

            // status sets the label. Status "2" can offer contract signing, which sends "4", and
            // status "4" can offer shipping, which sends "5". Statuses "6" to "11" show the review
            // button. An unlisted status leaves tv_state as it was.
            switch (info.status){
                case "1":
                    tv_state.setText("审核中");
                    break;
                case "2":
                    tv_state.setText("竞价成功");
                    // With state "0" the signing button stays hidden, even though the bid
                    // succeeded.
                    if(info.state.equals("0")){
                        tV_hetong_sure.setVisibility(View.GONE);
                    }else {
                        tV_hetong_sure.setVisibility(View.VISIBLE);
                        tV_hetong_sure.setText("签订合同");
                    }
                    break;
                case "3":
                    tv_state.setText("竞价失败");
                    break;
                case "4":
                    // Status "4" counts as a signed contract only when state is "2"; otherwise the
                    // label stays "竞价成功" and shipping is not offered.
                    if(info.state.equals("2")){
                        tv_state.setText("签订合同");
                        tv_fachu.setVisibility(View.VISIBLE);
                        tv_fachu.setText("设备发出");
                    }else {
                        tv_state.setText("竞价成功");
                        tv_fachu.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    tv_state.setText("设备发出");
                    break;
                case "6":
                    tv_state.setText("进场确认");
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    tv_state.setText("作业开始");
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                case "8":
                    tv_state.setText("停驶开始");
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    tv_state.setText("停驶结束");
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                case "10":
                    tv_state.setText("作业结束");
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                case "11":
                    tv_state.setText("结算完毕");
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;


            }

        }
    });

    /**
     * A single update request object serves both buttons, because onClick sets its id and status
     * just before each execute.
     */
    private PostDeviceUpdSta postDeviceUpdSta = new PostDeviceUpdSta(new AsyCallBack<PostDeviceUpdSta.Info>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, PostDeviceUpdSta.Info info) throws Exception {
            // Only code "200" counts as success. The detail is then reloaded for the same id so
            // the label and buttons match the new status, and the list screen refreshes if it
            // registered a listener.
            if(info.code.equals("200")){
                postDeviceDetail.id = id;
                postDeviceDetail.execute(context);
                if(DeviceiZuLinActivity.refreshListener != null){
                    DeviceiZuLinActivity.refreshListener.refresh();
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zulin_detail);
        setBack();
        setTitleName("设备租赁");
        // The chained assignment keeps the field and the request's id equal; getStringExtra
        // returns null when the intent has no "id" extra.
        postDeviceDetail.id = id = getIntent().getStringExtra("id");
        postDeviceDetail.execute(context);
    }

    @Override
    public void onClick(View v) {
        // The status codes sent here are the ones the detail callback expects for the next step:
        // "4" after signing and "5" after shipping.
        switch (v.getId()){
            case R.id.tV_hetong_sure:
                postDeviceUpdSta.id = id;
                postDeviceUpdSta.status = "4";
                postDeviceUpdSta.execute(context);
                break;
            case R.id.tv_fachu:
                postDeviceUpdSta.id = id;
                postDeviceUpdSta.status = "5";
                postDeviceUpdSta.execute(context);
                break;
            case R.id.tv_look_discuss:
                // Passes the same record id so the review screen opens the matching rental.
                startActivity(new Intent(context,CheckEvaluateSBActivity.class).putExtra("id",id));
                break;
        }
    }
}
