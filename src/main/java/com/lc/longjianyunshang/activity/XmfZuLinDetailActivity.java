/*
 * Shows one equipment-rental demand record and lets the user move it through its stages. onCreate
 * reads the record id from the launching Intent and loads the detail request. That request's
 * callback fills the text views, greys the price units and picks which action buttons to show from
 * the status and state fields. Each button click sends one of two update requests carrying the
 * shared id. On a "200" code their callbacks reload the detail and ask the rental list screen to
 * refresh through its static listener.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostNeedDeviceDetail;
import com.lc.longjianyunshang.conn.PostNeedDeviceUpd2Sta;
import com.lc.longjianyunshang.conn.PostNeedDeviceUpdSta;
import com.lc.longjianyunshang.dialog.TipDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class XmfZuLinDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.tv_tip)
    private TextView tv_tip;
    @BoundView(value = R.id.tv_state)
    private TextView tv_state;
    @BoundView(value = R.id.tv_jingiao_type)
    private TextView tv_jingiao_type;
    @BoundView(value = R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(value = R.id.tv_project_address)
    private TextView tv_project_address;
    @BoundView(value = R.id.tv_local_area)
    private TextView tv_local_area;
    @BoundView(value = R.id.tv_gaikang)
    private TextView tv_gaikang;
    @BoundView(value = R.id.tv_shebei_name)
    private TextView tv_shebei_name;
    @BoundView(value = R.id.tv_shebei_fenlei)
    private TextView tv_shebei_fenlei;
    @BoundView(value = R.id.tv_shebei_brand)
    private TextView tv_shebei_brand;
    @BoundView(value = R.id.tv_shebei_xinghao)
    private TextView tv_shebei_xinghao;
    @BoundView(value = R.id.tv_shebei_old)
    private TextView tv_shebei_old;
    @BoundView(value = R.id.tv_shebei_count)
    private TextView tv_shebei_count;
    @BoundView(value = R.id.tv_go_time)
    private TextView tv_go_time;
    @BoundView(value = R.id.tv_out_time)
    private TextView tv_out_time;
    @BoundView(value = R.id.tv_shebei_shuxing)
    private TextView tv_shebei_shuxing;
    @BoundView(value = R.id.tv_jifei_method)
    private TextView tv_jifei_method;
    @BoundView(value = R.id.tv_time_step)
    private TextView tv_time_step;
    @BoundView(value = R.id.tv_shebei_no)
    private TextView tv_shebei_no;
    @BoundView(value = R.id.tv_shebei_address)
    private TextView tv_shebei_address;
    @BoundView(value = R.id.tv_high_money)
    private TextView tv_high_money;
    @BoundView(value = R.id.tv_stay_money)
    private TextView tv_stay_money;
    @BoundView(value = R.id.tv_shebei_money)
    private TextView tv_shebei_money;
    /**
     * The isClick flag marks the views whose clicks reach onClick below; the views above it are
     * display-only.
     */
    @BoundView(value = R.id.tv_sure,isClick = true)
    private TextView tv_sure;
    @BoundView(value = R.id.tv_jin_chang,isClick = true)
    private TextView tv_jin_chang;
    @BoundView(value = R.id.tv_start_work,isClick = true)
    private TextView tv_start_work;
    @BoundView(value = R.id.tv_stop_start,isClick = true)
    private TextView tv_stop_start;
    @BoundView(value = R.id.tv_end_work,isClick = true)
    private TextView tv_end_work;
    @BoundView(value = R.id.tv_stop_end,isClick = true)
    private TextView tv_stop_end;
    @BoundView(value = R.id.tv_immediate_discuss,isClick = true)
    private TextView tv_immediate_discuss;
    /**
     * Last detail returned by the server; it stays null until the first load succeeds, so tv_sure
     * sends nothing before then.
     */
    private PostNeedDeviceDetail.Info mInfo;

    /**
     * Record id from the Intent extra "id"; both update callbacks reuse it to reload the detail
     * after a change.
     */
    private String id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_zulin_detail);
        setBack();
        setTitleName("设备租赁");
        // Sets the request id and the field together, because postNeedDeviceDetail was built while
        // id was still empty during field initialisation.
        postNeedDeviceDetail.id = id = getIntent().getStringExtra("id");
        postNeedDeviceDetail.execute(this.context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Two-step agreement: state "0" sends state "1", and state "1" sends "2". Any other
            // state, or a null mInfo, reaches the break and sends nothing.
            case R.id.tv_sure://同意 / 签订合同
                if(mInfo!=null&&mInfo.state.equals("0")){
                    postNeedDeviceUpd2Sta.id = id;
                    postNeedDeviceUpd2Sta.state = "1";
                    postNeedDeviceUpd2Sta.execute(context);
                    return;
                }
                if(mInfo!=null&&mInfo.state.equals("1")){
                    postNeedDeviceUpd2Sta.id = id;
                    postNeedDeviceUpd2Sta.state = "2";
                    postNeedDeviceUpd2Sta.execute(context);
                    return;
                }
                break;
            // Each stage button sends one status code through the shared postNeedDeviceUpdSta, so
            // status and id are set just before every execute.
            case R.id.tv_jin_chang://确认进场
                postNeedDeviceUpdSta.status = "6";
                postNeedDeviceUpdSta.id = id;
                postNeedDeviceUpdSta.execute(context);
                break;
            case R.id.tv_start_work://作业开始
                postNeedDeviceUpdSta.status = "7";
                postNeedDeviceUpdSta.id = id;
                postNeedDeviceUpdSta.execute(context);
                break;
            // The stop-start request is sent only from the dialog's queding override. It uses the
            // outer activity's context because inside the anonymous dialog this refers to the
            // dialog.
            case R.id.tv_stop_start://停驶开始
                new TipDialog(this.context){
                    @Override
                    public void queding() {
                        postNeedDeviceUpdSta.status = "8";
                        postNeedDeviceUpdSta.id = id;
                        postNeedDeviceUpdSta.execute(XmfZuLinDetailActivity.this.context);
                    }
                }.show();
                break;
            // Codes do not follow click order: end work sends "10" and stop-end sends "9",
            // matching the detail switch cases that show those stages.
            case R.id.tv_end_work://作业结束
                postNeedDeviceUpdSta.status = "10";
                postNeedDeviceUpdSta.id = id;
                postNeedDeviceUpdSta.execute(context);
                break;
            case R.id.tv_stop_end://停驶结束
                postNeedDeviceUpdSta.status = "9";
                postNeedDeviceUpdSta.id = id;
                postNeedDeviceUpdSta.execute(context);
                break;
            // Passes id and nid taken from mInfo, not the Intent id, to the discuss screen.
            case R.id.tv_immediate_discuss://立即洽谈
                startActivity(new Intent(context,ImmediatelyDiscussSBActivity.class)
                        .putExtra("id",mInfo.id)
                        .putExtra("nid",mInfo.nid)
                );
                break;
        }
    }
    /**
     * Shared by all stage buttons. On a "200" code it reloads this record so the button set
     * follows the new status. It then refreshes the rental list screen if that screen has set its
     * static listener.
     */
    private PostNeedDeviceUpdSta postNeedDeviceUpdSta = new PostNeedDeviceUpdSta(new AsyCallBack<PostNeedDeviceUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedDeviceUpdSta.Info info) throws Exception {
            if(info.code.equals("200")){
                postNeedDeviceDetail.id = id;
                postNeedDeviceDetail.execute(context);
                if (DeviceiZuLinActivity.refreshListener!=null){
                    DeviceiZuLinActivity.refreshListener.refresh();
                }
            }
        }

        // Shows the toast text given by the request helper, separately from the code check in
        // onSuccess.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Same reload-and-refresh flow as postNeedDeviceUpdSta, but for the agreement request that
     * sends the state field.
     */
    private PostNeedDeviceUpd2Sta postNeedDeviceUpd2Sta = new PostNeedDeviceUpd2Sta(new AsyCallBack<PostNeedDeviceUpd2Sta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedDeviceUpd2Sta.Info info) throws Exception {
            if(info.code.equals("200")){
                postNeedDeviceDetail.id = id;
                postNeedDeviceDetail.execute(context);
                if (DeviceiZuLinActivity.refreshListener!=null){
                    DeviceiZuLinActivity.refreshListener.refresh();
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Receives the still-empty id at construction because field initialisers run before onCreate.
     * Every caller therefore sets id before execute.
     */
    private PostNeedDeviceDetail postNeedDeviceDetail = new PostNeedDeviceDetail(id, new AsyCallBack<PostNeedDeviceDetail.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedDeviceDetail.Info info) throws Exception {
            // Stores the reply first so onClick's state checks and discuss extras use this load.
            mInfo = info;
            tv_jingiao_type.setText(info.type);
            tv_project_name.setText(info.pro_name);
            tv_project_address.setText(info.pro_address);
            tv_local_area.setText(info.pro_area);
            tv_gaikang.setText(info.pro_instr);
            tv_shebei_name.setText(info.device_name);
            tv_shebei_fenlei.setText(info.device_type);
            // A null, empty or "0" brand is shown as 不限.
            if(info.device_banner!=null&&!info.device_banner.equals("")&&!info.device_banner.equals("0")){
                tv_shebei_brand.setText(info.device_banner);
            }else{
                tv_shebei_brand.setText("不限");
            }

            tv_shebei_xinghao.setText(info.device_model);
            tv_shebei_old.setText(info.late_year+"年");
            tv_shebei_count.setText(info.num+"台");
            tv_go_time.setText(info.start_time);
            tv_out_time.setText(info.end_time);
            // device_banners "1" shows 国产, "2" shows 进口, and any other value shows 不限.
            if(info.device_banners.equals("1")){
                tv_shebei_shuxing.setText("国产");
            }else if(info.device_banners.equals("2")){
                tv_shebei_shuxing.setText("进口");

            }else{
                tv_shebei_shuxing.setText("不限");
            }
            // Only fee_type "1" or "2" sets a label; other values leave the view's previous text.
            if(info.fee_type.equals("1")){
                tv_jifei_method.setText("按时间计费");
            }else if(info.fee_type.equals("2")){
                tv_jifei_method.setText("按产量计费");
            }
            // Joins competive_start and competive_end with a dash.
            tv_time_step.setText(info.competive_start+"—"+info.competive_end);
            tv_shebei_no.setText(info.device_code);
            // Concatenates province, city and street with no separator.
            tv_shebei_address.setText(info.device_province+info.device_city+info.device_street);
            // fee_unit picks the suffix shared by all three prices: 1 gives 元/天, 2 gives 元/吨, 3
            // gives 元/立方米 and 4 gives 元/平方米.
            if(info.fee_unit.equals("1")){
                tv_high_money.setText("￥"+info.max_price+"元/天");
                tv_stay_money.setText("￥"+info.stop_price+"元/天");
                tv_shebei_money.setText("￥"+info.device_change+"元/天");
            }else if(info.fee_unit.equals("2")){
                tv_high_money.setText("￥"+info.max_price+"元/吨");
                tv_stay_money.setText("￥"+info.stop_price+"元/吨");
                tv_shebei_money.setText("￥"+info.device_change+"元/吨");
            }else if(info.fee_unit.equals("3")){
                tv_high_money.setText("￥"+info.max_price+"元/立方米");
                tv_stay_money.setText("￥"+info.stop_price+"元/立方米");
                tv_shebei_money.setText("￥"+info.device_change+"元/立方米");
            }else if(info.fee_unit.equals("4")){
                tv_high_money.setText("￥"+info.max_price+"元/平方米");
                tv_stay_money.setText("￥"+info.stop_price+"元/平方米");
                tv_shebei_money.setText("￥"+info.device_change+"元/平方米");
            }
            // Show the unit part (from "/") in grey
            String highText=  tv_high_money.getText().toString();
            int position = highText.indexOf("/");
            highText =  highText.substring(0,position) +"<font color='#666666'>" +
                    highText.substring(position,highText.length()) +"</font>";
            tv_high_money.setText(Html.fromHtml(highText));

            // Same split at the first "/" for the stop price here and the device price below.
            String stayText=  tv_stay_money.getText().toString();
            int stayPosition = stayText.indexOf("/");
            stayText =  stayText.substring(0,stayPosition) +"<font color='#666666'>" +
                    stayText.substring(stayPosition,stayText.length()) +"</font>";
            tv_stay_money.setText(Html.fromHtml(stayText));

            String shebeiText=  tv_shebei_money.getText().toString();
            int shebeiPosition = shebeiText.indexOf("/");
            shebeiText =  shebeiText.substring(0,shebeiPosition) +"<font color='#666666'>" +
                    shebeiText.substring(shebeiPosition,shebeiText.length()) +"</font>";
            tv_shebei_money.setText(Html.fromHtml(shebeiText));


            // All stage buttons are hidden before the switch so that a reload after a status
            // change shows only the buttons for the new status.
            tv_sure.setVisibility(View.GONE);
            tv_jin_chang.setVisibility(View.GONE);
            tv_start_work.setVisibility(View.GONE);
            tv_stop_start.setVisibility(View.GONE);
            tv_end_work.setVisibility(View.GONE);
            tv_stop_end.setVisibility(View.GONE);

            // status sets the label and which next-step buttons appear. An unlisted status leaves
            // tv_state unchanged and every stage button hidden.
            switch (info.status){
                case "1":
                    tv_state.setText("审核中");
                    break;
                // Status "2" labels tv_sure by state: 同意 for "0", 签订合同 for "1", and hidden
                // otherwise. onClick then sends the matching next state.
                case "2":
                    tv_state.setText("竞价成功");
                    tv_sure.setVisibility(View.VISIBLE);
                    if(info.state.equals("0")){
                        tv_sure.setText("同意");
                    }else if(info.state.equals("1")){
                        tv_sure.setText("签订合同");
                    }else{
                        tv_sure.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    tv_state.setText("竞价失败");
                    // Only this case changes the label's background.
                    tv_state.setBackgroundResource(R.mipmap.jbcg);
                    break;
                // With state "2" the label reads 签订合同 and no button shows. Any other state reads
                // 竞价成功 and offers 签订合同, whose click follows the same state checks in onClick.
                case "4":
                    tv_state.setText("签订合同");
                    if(info.state.equals("2")){
                        tv_sure.setVisibility(View.GONE);
                        tv_state.setText("签订合同");
                    }else{
                        tv_state.setText("竞价成功");
                        tv_sure.setVisibility(View.VISIBLE);
                        tv_sure.setText("签订合同");
                    }
                    break;
                // From status "5" on, each case shows the buttons whose codes in onClick lead on.
                // For example, "5" offers "6", "6" offers "7", and "7" offers "10" or "8".
                case "5":
                    tv_state.setText("设备发出");
                    tv_jin_chang.setVisibility(View.VISIBLE);
                    tv_jin_chang.setText("确认进场");
                    break;
                case "6":
                    tv_state.setText("进场确认");
                    tv_start_work.setVisibility(View.VISIBLE);
                    tv_start_work.setText("作业开始");
                    tv_immediate_discuss.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    tv_state.setText("作业开始");
                    tv_end_work.setVisibility(View.VISIBLE);
                    tv_stop_start.setVisibility(View.VISIBLE);
                    tv_end_work.setText("作业结束");
                    tv_stop_start.setText("停驶开始");
                    tv_immediate_discuss.setVisibility(View.VISIBLE);
                    break;
                // tv_end_work is hidden again, so stop-end (code "9") is the only stage button
                // while stopped. Its text is still set for when status "9" shows it.
                case "8":
                    tv_state.setText("停驶开始");
                    tv_stop_end.setVisibility(View.VISIBLE);
                    tv_end_work.setVisibility(View.GONE);
                    tv_stop_end.setText("停驶结束");
                    tv_end_work.setText("作业结束");
                    tv_immediate_discuss.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    tv_state.setText("停驶结束");
                    tv_end_work.setVisibility(View.VISIBLE);
                    tv_end_work.setText("作业结束");
                    tv_immediate_discuss.setVisibility(View.VISIBLE);
                    break;
                // Statuses "10" and "11" offer no stage button, only the discuss button.
                case "10":
                    tv_state.setText("作业结束");
                    tv_immediate_discuss.setVisibility(View.VISIBLE);
                    break;
                case "11":
                    tv_state.setText("结算完毕");
                    tv_immediate_discuss.setVisibility(View.VISIBLE);
                    break;
            }
        }
    });
}
