/*
 * Shows the detail screen for one materials bid, identified by the "id" intent extra, and lets the
 * user move that bid to its next stage. onCreate wires two vertical lists to one shared entity
 * list and starts the PostItemsDetails request. The request's onSuccess fills every field
 * read-only, computes the actual total, and picks the status label and action buttons from
 * info.status and info.state. Clicking the contract or ship button sends PostItemsUpdSta with
 * status "4" or "5". That request's success reloads the details and asks the purchase list screen
 * to refresh, so the screen always redraws from server data.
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
import com.lc.longjianyunshang.conn.PostItemsDetails;
import com.lc.longjianyunshang.conn.PostItemsUpdSta;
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

/**
 * 主材物资采购 -我的竞价详情
 */

public class MainWuZiBuyDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;//招标类型
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;//项目名
    @BoundView(R.id.tv_project_time)
    private TextView tv_project_time;//项目时间
    @BoundView(R.id.tv_project_address)
    private TextView tv_project_address;//项目地址
    @BoundView(R.id.tv_describe)
    private TextView tv_describe;//项目描述
    @BoundView(R.id.tv_jingbiao_state)
    private TextView tv_jingbiao_state;//竞标状态
    @BoundView(R.id.tv_wuzi_type)
    private TextView tv_wuzi_type;//物资类型名
    @BoundView(R.id.tv_lastest_time)
    private TextView tv_lastest_time;
    @BoundView(R.id.tv_hetong_method)
    private TextView tv_hetong_method;//合同方式
    @BoundView(R.id.tv_pay_method)
    private TextView tv_pay_method;//付款方式
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    @BoundView(R.id.recyclerView_show)
    private RecyclerView recyclerView_show;
    @BoundView(R.id.et_free)
    private EditText et_free;//运费
    @BoundView(R.id.iv_is_free)
    private ImageView iv_is_free;//是否
    @BoundView(R.id.iv_no_free)
    private ImageView iv_no_free;
    @BoundView(R.id.tv_shiji_total)
    private TextView tv_shiji_total;//实际总价
    @BoundView(R.id.tv_total)
    private TextView tv_total;//总计
    @BoundView(isClick = true, value = R.id.tv_select_time)
    private TextView tv_select_time;//选择时间
    @BoundView(isClick = true, value = R.id.ll_is_free)
    private LinearLayout ll_is_free;
    @BoundView(R.id.ll_no_free)
    private LinearLayout ll_no_free;
    /**
     * Shared by both adapters, so onSuccess refills this one instance and notifies both adapters
     * rather than handing each adapter a new list.
     */
    private List<WuZiJingJiaEntity> list = new ArrayList<>();
    private WuZiJingJiaAdapter wuZiJingJiaAdapter;
    private WuZiJingJiaInfoAdapter wuZiJingJiaInfoAdapter;
    @BoundView(isClick = true, value = R.id.tV_hetong_sure)
    private TextView tV_hetong_sure;
    @BoundView(isClick = true, value = R.id.tv_fachu)
    private TextView tv_fachu;
    @BoundView(isClick = true, value = R.id.tv_look_discuss)
    private TextView tv_look_discuss;
    private String id = "";
    /**
     * Toggled between "" and "1" by the ll_is_free click; no other value is ever assigned.
     */
    private String isFree = "";//是否免费 1 免费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuzi_buy_detail);
        setBack();
        setTitleName("主材物资采购");
        // This bid id is reused for the details request, both status updates and the evaluation
        // screen.
        id = getIntent().getStringExtra("id");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // recyclerView uses the info adapter and recyclerView_show uses the bid adapter, and both
        // read the same list.
        wuZiJingJiaInfoAdapter = new WuZiJingJiaInfoAdapter(context, list);
        recyclerView.setAdapter(wuZiJingJiaInfoAdapter);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_show.setLayoutManager(manager2);
        wuZiJingJiaAdapter = new WuZiJingJiaAdapter(context, list);
        recyclerView_show.setAdapter(wuZiJingJiaAdapter);

        // The request object is built during field initialization, when id is still "", so the
        // real id must be copied in before execute.
        postItemsDetails.id = id;
        postItemsDetails.execute(context);
    }

    /**
     * Success handler that rebuilds the whole screen from the server response; it runs on first
     * load and again after each status update.
     */
    private PostItemsDetails postItemsDetails = new PostItemsDetails(id, new AsyCallBack<PostItemsDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemsDetails.Info info) throws Exception {
            // Clearing first keeps a reload from appending the bid items a second time.
            list.clear();
            tv_jingbiao_type.setText("物资竞价");
            tv_project_name.setText(info.pro_name);
            tv_project_time.setText(info.pro_time);
            tv_project_address.setText(info.pro_address);
            tv_describe.setText("项目描述：" + info.pro_instr);
            tv_wuzi_type.setText(info.item_type1 + " " + info.item_type2);
            tv_lastest_time.setText(info.item_late);//最迟到场时间
            tv_hetong_method.setText(info.item_ctype);//合同方式
            tv_pay_method.setText(info.item_tpay);//付款方式
            et_free.setText(info.item_freight);
            // All freight and time inputs are locked because this screen only displays the
            // submitted bid.
            et_free.setEnabled(false);
            iv_is_free.setClickable(false);
            iv_no_free.setClickable(false);
            ll_no_free.setClickable(false);
            ll_is_free.setClickable(false);
            // A freight value of exactly "0" shows only the ll_is_free row; any other string,
            // including "0.00", shows the ll_no_free row.
            if (info.item_freight.equals("0")) {
                ll_is_free.setVisibility(View.VISIBLE);
                ll_no_free.setVisibility(View.GONE);
                iv_is_free.setImageResource(R.mipmap.xwl);
            } else {
                ll_is_free.setVisibility(View.GONE);
                ll_no_free.setVisibility(View.VISIBLE);
                iv_no_free.setImageResource(R.mipmap.xwl);
            }
            tv_select_time.setText(info.item_time);
            tv_select_time.setClickable(false);
            tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + info.total_money));
            //总结加上运费
            BigDecimal bigDecimal1 = new BigDecimal(info.total_money);
            // Both strings must parse as decimals, or BigDecimal throws. For example, total
            // "99.995" plus freight "0" rounds half-up to 100.00 before formatPrice is applied.
            BigDecimal bigDecimal2 = new BigDecimal(info.item_freight);
            tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(
                    bigDecimal1.add(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));

            // The adapters are notified only after addAll, so both lists redraw from the filled
            // data.
            list.addAll(info.list);
            wuZiJingJiaAdapter.notifyDataSetChanged();
            wuZiJingJiaInfoAdapter.notifyDataSetChanged();
            // Status codes without a case here leave the label and buttons as they were.
            switch (info.status) {
                case "1":
                    tv_jingbiao_state.setText("竞价中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    // Status "2" with state "0" still reads as in progress, and the red color set
                    // just above is replaced with orange.
                    if (info.state.equals("0")) {
                        tv_jingbiao_state.setText("竞价中");
                        tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                        tV_hetong_sure.setVisibility(View.GONE);
                    } else {
                        tv_jingbiao_state.setText("竞价成功");
                        // The sign-contract button appears only when check is "1". Otherwise it is
                        // hidden, even though the bid succeeded.
                        if (info.check.equals("1")) {
                            tV_hetong_sure.setVisibility(View.VISIBLE);
                            tV_hetong_sure.setText("签订合同");
                        } else {
                            tV_hetong_sure.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "3":
                    tv_jingbiao_state.setText("竞价失败");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "4":
                    tv_jingbiao_state.setText("签订合同");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.GONE);
                    // At status "4" the ship button appears only when state is "2".
                    if (info.state.equals("2")) {
                        tv_fachu.setVisibility(View.VISIBLE);
                        tv_fachu.setText("确认发出");
                    } else {
                        tv_fachu.setVisibility(View.GONE);
                    }
                    break;

                case "5":
                    tv_jingbiao_state.setText("物资发出");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.GONE);
                    break;
                case "6":
                    tv_jingbiao_state.setText("进场确认");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
                case "11":
                    tv_jingbiao_state.setText("结算完毕");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    tv_look_discuss.setVisibility(View.VISIBLE);
                    break;
            }
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_is_free:
                // This flips isFree between "" and "1" and swaps the icon to match. Because
                // onSuccess makes ll_is_free non-clickable, the toggle only responds before the
                // details have loaded.
                if (isFree.equals("")) {
                    iv_is_free.setImageResource(R.mipmap.xwl);
                    isFree = "1";
                } else if (isFree.equals("1")) {
                    iv_is_free.setImageResource(R.mipmap.meixuan);
                    isFree = "";
                }
                break;
            //确认合同
            case R.id.tV_hetong_sure:
                // The same request object serves both buttons, so id and status are set again
                // before each execute.
                postItemsUpdSta.id = id;
                postItemsUpdSta.status = "4";
                postItemsUpdSta.execute(context);
                break;
            //确认物资发出
            case R.id.tv_fachu:
                postItemsUpdSta.id = id;
                postItemsUpdSta.status = "5";
                postItemsUpdSta.execute(context);
                break;
            //查看评价
            case R.id.tv_look_discuss:
                // The evaluation screen receives this bid id and an empty "type" extra.
                startActivity(new Intent(context, CheckEvaluateWZActivity.class).putExtra("type", "").putExtra("id", id));
                break;
            case R.id.tv_select_time:
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            long startTime = format.parse(time).getTime();
                            // Formatting today and parsing it back gives today's midnight, which
                            // matches how the picked date parses. Picking today is therefore
                            // accepted, and only earlier days are rejected.
                            long nowTime = format.parse(format.format(new Date())).getTime();
                            if (startTime < nowTime) {
                                UtilToast.show("请选择正确的时间");
                            } else {
                                tv_select_time.setText(time);
                            }
                        } catch (ParseException e) {
                            // A parse failure is only logged, and the label keeps its old text.
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Handles the status change sent by the contract or ship button.
     */
    private PostItemsUpdSta postItemsUpdSta = new PostItemsUpdSta(new AsyCallBack<PostItemsUpdSta.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostItemsUpdSta.Info info) throws Exception {
            // Reloading the details lets the status switch redraw the label and buttons for the
            // new stage.
            postItemsDetails.id = id;
            postItemsDetails.execute(context);
            // The static listener belongs to the purchase list screen and may be unset, so it is
            // called only when present.
            if (MainMaterialPurchaseActivity.refreshListener != null) {
                MainMaterialPurchaseActivity.refreshListener.refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
