/*
 * Shows one material purchase entry and its bids. It loads the details by the intent's id, fills
 * the read-only form, and uses a status switch to pick the state label and which action buttons
 * appear. Both recycler views show the same shared list, which each details response replaces. The
 * sign-contract and confirm-shipment buttons send a status update. On success that update loads
 * the details again and asks the purchase list screen to refresh.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.WuZiJingJiaAdapter;
import com.lc.longjianyunshang.adapter.WuZiJingJiaInfoAdapter;
import com.lc.longjianyunshang.conn.PostItemDetails;
import com.lc.longjianyunshang.conn.PostItemUpdSta;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.Util;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilFormat;
import com.fenrilio.helper.util.UtilToast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WuZiBuyDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_jingbiao_state)
    private TextView tv_jingbiao_state;
    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(R.id.tv_project_time)
    private TextView tv_project_time;
    @BoundView(R.id.tv_project_address)
    private TextView tv_project_address;
    @BoundView(R.id.tv_describe)
    private TextView tv_describe;
    @BoundView(R.id.tv_wuzi_type)
    private TextView tv_wuzi_type;
    @BoundView(R.id.tv_lastest_time)
    private TextView tv_lastest_time;
    @BoundView(R.id.tv_hetong_method)
    private TextView tv_hetong_method;
    @BoundView(R.id.tv_pay_method)
    private TextView tv_pay_method;
    @BoundView(R.id.et_free)
    private EditText et_free;
    @BoundView(R.id.iv_is_free)
    private ImageView iv_is_free;
    @BoundView(R.id.iv_no_free)
    private ImageView iv_no_free;
    @BoundView(R.id.ll_no_free)
    private LinearLayout ll_no_free;
    @BoundView(isClick = true, value = R.id.ll_is_free)
    private LinearLayout ll_is_free;
    @BoundView(isClick = true, value = R.id.tv_select_time)
    private TextView tv_select_time;
    @BoundView(R.id.tv_total)
    private TextView tv_total;
    @BoundView(R.id.tv_shiji_total)
    private TextView tv_shiji_total;
    @BoundView(isClick = true, value = R.id.tv_look_discuss)
    private TextView tv_look_discuss;
    @BoundView(isClick = true, value = R.id.tV_hetong_sure)
    private TextView tV_hetong_sure;
    @BoundView(isClick = true, value = R.id.tv_fachu)
    private TextView tv_fachu;

    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    private WuZiJingJiaInfoAdapter wuZiJingJiaInfoAdapter;
    @BoundView(R.id.recyclerView_show)
    private RecyclerView recyclerView_show;
    private WuZiJingJiaAdapter wuZiJingJiaAdapter;
    /**
     * One list backs both adapters, so any change to it must be followed by a notify on each of
     * them.
     */
    private List<WuZiJingJiaEntity> list = new ArrayList<>();
    private String id = "";
    /**
     * Toggles only between "" and "1" and drives only the checkbox image; the details response
     * later makes the row non-clickable.
     */
    private String isFree = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuzi_buy_detail);
        setBack();
        setTitleName("物资采购");
        id = getIntent().getStringExtra("id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        wuZiJingJiaInfoAdapter = new WuZiJingJiaInfoAdapter(context, list);
        recyclerView.setAdapter(wuZiJingJiaInfoAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerView_show.setLayoutManager(linearLayoutManager2);
        wuZiJingJiaAdapter = new WuZiJingJiaAdapter(context, list);
        recyclerView_show.setAdapter(wuZiJingJiaAdapter);
        // The request object was built during field initialization, while id was still "", so the
        // real id has to be assigned here before executing.
        postItemDetails.id = id;
        postItemDetails.execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_is_free:
                // Only "" and "1" are ever stored, so these two branches cover every reachable
                // value.
                if (isFree.equals("")) {
                    iv_is_free.setImageResource(R.mipmap.xwl);
                    isFree = "1";
                } else if (isFree.equals("1")) {
                    iv_is_free.setImageResource(R.mipmap.meixuan);
                    isFree = "";
                }
                break;
            case R.id.tV_hetong_sure://签订合同
                // The single update request object is reused, so id and status are overwritten
                // before each execute; "4" is sent for signing the contract.
                postItemUpdSta.id = id;
                postItemUpdSta.status = "4";
                postItemUpdSta.execute(context);
                break;
            case R.id.tv_fachu://确认发出
                // Same reused request, this time with status "5" for confirming shipment.
                postItemUpdSta.id = id;
                postItemUpdSta.status = "5";
                postItemUpdSta.execute(context);
                break;
            case R.id.tv_look_discuss:
                // Opens the evaluation screen with type "1" and this entry's id.
                startActivity(new Intent(context, CheckEvaluateWZActivity.class).putExtra("type", "1").putExtra("id", id));
                break;
            case R.id.tv_select_time:
                Util.alertTimerPicker(WuZiBuyDetailActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Today is formatted and parsed back so both sides are midnight
                            // timestamps: picking today passes, while any earlier day shows the
                            // toast and leaves the label unchanged.
                            if (dateFormat.parse(date).getTime() < dateFormat.parse(dateFormat.format(new Date())).getTime()) {
                                UtilToast.show("请选择正确的时间");
                            } else {
                                tv_select_time.setText(date);
                            }
                        } catch (ParseException e) {
                            // A parse failure is only logged, and the label keeps its previous
                            // text.
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }


    private PostItemDetails postItemDetails = new PostItemDetails(id, new AsyCallBack<PostItemDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemDetails.Info info) throws Exception {
            tv_jingbiao_type.setText("物资竞价");
            tv_project_name.setText(info.pro_name);
            tv_project_time.setText(info.pro_time);
            tv_project_address.setText(info.pro_address);
            tv_describe.setText("项目描述：" + info.pro_instr);
            tv_wuzi_type.setText(info.item_type1 + " " + info.item_type2);
            tv_lastest_time.setText(info.item_late);
            tv_hetong_method.setText(info.item_ctype);
            tv_pay_method.setText(info.item_tpay);
            //运费
            et_free.setText(info.item_freight);
            // In this detail view, freight and both free/non-free rows are display-only, so
            // editing and clicks are turned off.
            et_free.setEnabled(false);
            iv_is_free.setClickable(false);
            iv_no_free.setClickable(false);
            ll_no_free.setClickable(false);
            ll_is_free.setClickable(false);

            // This is an exact string match, so only "0" counts as free; a value like "0.00" falls
            // to the non-free branch.
            if (info.item_freight.equals("0")) {
                ll_is_free.setVisibility(View.VISIBLE);
                ll_no_free.setVisibility(View.GONE);
                iv_is_free.setImageResource(R.mipmap.xwl);
            } else {
                ll_is_free.setVisibility(View.GONE);
                ll_no_free.setVisibility(View.VISIBLE);
                iv_no_free.setImageResource(R.mipmap.xwl);
            }
            // The chosen time comes from the server and cannot be changed here, so the picker row
            // is made non-clickable.
            tv_select_time.setText(info.item_time);
            tv_select_time.setClickable(false);
            //总计
            tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + info.total_money));
            //实际总计
            BigDecimal total = new BigDecimal(info.total_money);
            // Both amounts are parsed from strings with BigDecimal; a non-numeric string throws
            // NumberFormatException out of onSuccess.
            BigDecimal freight = new BigDecimal(info.item_freight);
            // Total plus freight is rounded half-up to two places before formatting, for example
            // 100.5 + 12.345 = 112.845, which becomes 112.85.
            tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(total.add(freight).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue())));
            //竞价信息
            list.clear();
            // The shared list is replaced in place rather than reassigned, because both adapters
            // hold a reference to this same list object.
            list.addAll(info.list);
            wuZiJingJiaAdapter.notifyDataSetChanged();
            wuZiJingJiaInfoAdapter.notifyDataSetChanged();
            // The status code picks the label, its color and the visible buttons; a code not
            // listed here leaves the label as it was.
            switch (info.status) {
                case "1":
                    tv_jingbiao_state.setText("竞价中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                    break;

                // The red color is set first and is then overridden with orange when state is "0",
                // which still counts as bidding.
                case "2":
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    if (info.state.equals("0")) {
                        tv_jingbiao_state.setText("竞价中");
                        tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                        tV_hetong_sure.setVisibility(View.GONE);
                    } else {
                        tv_jingbiao_state.setText("竞价成功");
                        // Only a successful bid (status "2" with a state other than "0") shows the
                        // sign-contract button.
                        tV_hetong_sure.setVisibility(View.VISIBLE);
                        tV_hetong_sure.setText("签订合同");
                    }
                    break;
                //流标
                case "3":
                    tv_jingbiao_state.setText("竞价失败");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                //合同
                case "4":
                    tv_jingbiao_state.setText("签订合同");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.GONE);
                    // Under status "4", the confirm-shipment button appears only when state is
                    // "2".
                    if (info.state.equals("2")) {
                        tv_fachu.setVisibility(View.VISIBLE);
                        tv_fachu.setText("确认发出");
                    } else {
                        tv_fachu.setVisibility(View.GONE);
                    }
                    break;
                //物资发出
                case "5":
                    tv_jingbiao_state.setText("物资发出");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.GONE);
                    break;
                // From status "6" on, the evaluation entry is shown again after being hidden for
                // statuses "4" and "5".
                case "6":
                    tv_jingbiao_state.setText("进场确认");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                //结算完毕
                case "11":
                    tv_jingbiao_state.setText("结算完毕");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
            }
        }
    });

    private PostItemUpdSta postItemUpdSta = new PostItemUpdSta(new AsyCallBack<PostItemUpdSta.Info>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, PostItemUpdSta.Info info) throws Exception {
            // The details are fetched again so the label and buttons follow the new status; id is
            // set again before execute, as in onCreate.
            postItemDetails.id = id;
            postItemDetails.execute(context);
            // The listener is a static field on the purchase list screen and can be null, so it is
            // checked before refresh is called.
            if (MaterialPurchaseActivity.refreshListener != null) {
                MaterialPurchaseActivity.refreshListener.refresh();
            }
        }
    });

}
