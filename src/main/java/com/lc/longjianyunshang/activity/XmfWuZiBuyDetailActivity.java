/*
 * Shows one material purchase order to the buyer and lets them answer it. onCreate reads the order
 * id from the intent, wires two lists to one shared entity list and calls load. The detail reply
 * goes to show, which fills the labels, refills the list and picks the visible buttons from status
 * and state. Button taps call changeState or confirmEntry, whose requests reload through refresh
 * on code 200. load, changeState, confirmEntry, show and refresh are protected, so a subclass can
 * swap endpoints and still keep this screen.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.WuZiJingJiaAdapter;
import com.lc.longjianyunshang.adapter.WuZiJingJiaInfoAdapter;
import com.lc.longjianyunshang.conn.PostNeedItemDetails;
import com.lc.longjianyunshang.conn.PostNeedUpd2Item;
import com.lc.longjianyunshang.conn.PostNeedUpdItem;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilFormat;
import com.fenrilio.helper.util.UtilToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 物资采购 - 项目方订单详情: the buyer's side of WuZiBuyDetailActivity, with the actions of the
 * project-side rows of MaterialPurchaseAdapter.
 */
public class XmfWuZiBuyDetailActivity extends BaseActivity implements View.OnClickListener {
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
    @BoundView(R.id.tv_free)
    private TextView tv_free;//运费
    @BoundView(R.id.tv_item_time)
    private TextView tv_item_time;
    @BoundView(R.id.tv_total)
    private TextView tv_total;
    @BoundView(R.id.tv_shiji_total)
    private TextView tv_shiji_total;
    @BoundView(isClick = true, value = R.id.tv_look_record)
    private TextView tv_look_record;
    @BoundView(R.id.ll_sign)
    private LinearLayout ll_sign;
    @BoundView(isClick = true, value = R.id.tv_agree)
    private TextView tv_agree;
    @BoundView(isClick = true, value = R.id.tv_refuse)
    private TextView tv_refuse;
    @BoundView(isClick = true, value = R.id.tv_sure)
    private TextView tv_sure;
    @BoundView(isClick = true, value = R.id.tv_jin_chang)
    private TextView tv_jin_chang;
    @BoundView(isClick = true, value = R.id.tv_discuss)
    private TextView tv_discuss;

    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    private WuZiJingJiaInfoAdapter wuZiJingJiaInfoAdapter;
    @BoundView(R.id.recyclerView_show)
    private RecyclerView recyclerView_show;
    private WuZiJingJiaAdapter wuZiJingJiaAdapter;
    private List<WuZiJingJiaEntity> list = new ArrayList<>();
    /**
     * Order id from the intent extra "id"; every request and both launched screens use it.
     */
    protected String id = "";
    /**
     * Need id from the intent, passed only to the review screen; the main-material subclass
     * replaces it from the detail reply.
     */
    protected String nid = "";
    // The extras that tell the review and the process record which kind of order this is.
    protected String discussType = "";
    protected String recordType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmf_wuzi_buy_detail);
        setBack();
        setTitleName("物资采购");
        // getStringExtra returns null when an extra is absent, and that null replaces the ""
        // defaults.
        id = getIntent().getStringExtra("id");
        nid = getIntent().getStringExtra("nid");
        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two lists.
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
        // Runs last, so the adapters exist before show can notify them.
        load();
    }

    protected void load() {
        // The request was built while id was still "", so the real id is set before executing.
        postNeedItemDetails.id = id;
        postNeedItemDetails.execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree://同意
                // Agree, sign and refuse differ only in the state string sent.
                changeState("1");
                break;
            case R.id.tv_sure://签订合同
                changeState("2");
                break;
            case R.id.tv_refuse://拒绝
                changeState("3");
                break;
            case R.id.tv_jin_chang://确认进场
                confirmEntry();
                break;
            case R.id.tv_discuss://立即评价
                // The review screen gets type, nid and id; discussType stays "" here and is "1" in
                // the main-material subclass.
                startActivity(new Intent(context, ImmediatelyDiscussWZActivity.class).putExtra("type", discussType).putExtra("nid", nid).putExtra("id", id));
                break;
            case R.id.tv_look_record://流程记录
                // recordType is "3" here and "2" in the main-material subclass.
                startActivity(new Intent(context, LiuChengRecordActivity.class).putExtra("type", recordType).putExtra("id", id));
                break;
        }
    }

    /** The buyer's answer on the order: "1" agree, "2" sign, "3" refuse. */
    protected void changeState(String state) {
        // The id is set on each call because the request object is created once and reused.
        postNeedUpd2Item.id = id;
        postNeedUpd2Item.state = state;
        postNeedUpd2Item.execute(context);
    }

    /**
     * Asks to move the order to status 6, which show labels 进场确认 and for which it offers the
     * review.
     */
    protected void confirmEntry() {
        postNeedUpdItem.id = id;
        postNeedUpdItem.status = "6";
        postNeedUpdItem.execute(context);
    }

    private PostNeedItemDetails postNeedItemDetails = new PostNeedItemDetails(id, new AsyCallBack<PostNeedItemDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedItemDetails.Info info) throws Exception {
            // The base screen passes checked as true, so its status 2 sign button depends only on
            // state.
            show(info, true);
        }
    });

    /**
     * Fills the screen from the detail. checked is the main-material order's check: as in the list
     * row, the buyer is offered signing at status 2 only when it is set.
     */
    protected void show(PostNeedItemDetails.Info info, boolean checked) {
        // Set the same for every status.
        tv_jingbiao_type.setText("物资竞价");
        tv_project_name.setText(info.pro_name);
        tv_project_time.setText(info.pro_time);
        tv_project_address.setText(info.pro_address);
        tv_describe.setText("项目描述：" + info.pro_instr);
        // Joins both type levels with a space, e.g. "A" and "B" give "A B".
        tv_wuzi_type.setText(info.item_type1 + " " + info.item_type2);
        tv_lastest_time.setText(info.item_late);
        tv_hetong_method.setText(info.item_ctype);
        tv_pay_method.setText(info.item_tpay);
        // As on the supplier's screen, only the exact string "0" counts as free freight.
        tv_free.setText(info.item_freight.equals("0") ? "包运费" : "不包运费 ￥" + info.item_freight);
        tv_item_time.setText(info.item_time);
        // The total is shown as received; only the actual total below is rounded.
        tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + info.total_money));
        // Actual total is total plus freight, rounded half up to two places. For example, "100.5"
        // and "20" give 120.50 before formatPrice, and freight "0" gives the total itself. Both
        // strings must parse as decimals, including the free-freight case.
        BigDecimal total = new BigDecimal(info.total_money);
        BigDecimal freight = new BigDecimal(info.item_freight);
        tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(total.add(freight).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
        // Refilled in place rather than replaced, because both adapters hold this same list
        // object.
        list.clear();
        list.addAll(info.list);
        wuZiJingJiaAdapter.notifyDataSetChanged();
        wuZiJingJiaInfoAdapter.notifyDataSetChanged();
        // The buttons follow the project-side list row; all are hidden first, since a reload
        // after an update may come with another status.
        ll_sign.setVisibility(View.GONE);
        tv_sure.setVisibility(View.GONE);
        tv_jin_chang.setVisibility(View.GONE);
        tv_discuss.setVisibility(View.GONE);
        // Any other status value leaves the label as it was and all buttons hidden.
        switch (info.status) {
            case "1":
                tv_jingbiao_state.setText("竞价中");
                tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                break;
            case "2":
                tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                // Example: status 2 with state 1 shows 竞价成功 and, only when checked, the sign
                // button; state 0 shows 竞价中 in orange and reveals ll_sign; any other state shows
                // 竞价成功 with no button.
                if (info.state.equals("1")) {
                    tv_jingbiao_state.setText("竞价成功");
                    if (checked) {
                        tv_sure.setVisibility(View.VISIBLE);
                    }
                } else if (info.state.equals("0")) {
                    tv_jingbiao_state.setText("竞价中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                    ll_sign.setVisibility(View.VISIBLE);
                } else {
                    tv_jingbiao_state.setText("竞价成功");
                }
                break;
            case "3":
                // A failed bid offers no action.
                tv_jingbiao_state.setText("竞价失败");
                tv_jingbiao_state.setTextColor(Color.parseColor("#8bbefd"));
                break;
            case "4":
                tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                // Unlike status 2, signing here needs only state 1, not checked.
                if (info.state.equals("1")) {
                    tv_jingbiao_state.setText("竞价成功");
                    tv_sure.setVisibility(View.VISIBLE);
                } else {
                    tv_jingbiao_state.setText("签订合同");
                }
                break;
            case "5":
                tv_jingbiao_state.setText("物资发出");
                tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                // Entry can be confirmed only at status 5 with state 2; confirmEntry then asks for
                // status 6.
                if (info.state.equals("2")) {
                    tv_jin_chang.setVisibility(View.VISIBLE);
                }
                break;
            case "6":
                tv_jingbiao_state.setText("进场确认");
                tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                // Statuses 6 and 11 both offer the review.
                tv_discuss.setVisibility(View.VISIBLE);
                break;
            case "11":
                tv_jingbiao_state.setText("结算完毕");
                tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                tv_discuss.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the buyer's state answer; refresh runs only on code 200, and the returned toast is
     * shown from onEnd, which does not check the code.
     */
    private PostNeedUpd2Item postNeedUpd2Item = new PostNeedUpd2Item(new AsyCallBack<PostNeedUpd2Item.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpd2Item.Info info) throws Exception {
            if (info.code.equals("200")) {
                refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Same handling as the state request, for the entry confirmation.
     */
    private PostNeedUpdItem postNeedUpdItem = new PostNeedUpdItem(new AsyCallBack<PostNeedUpdItem.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpdItem.Info info) throws Exception {
            if (info.code.equals("200")) {
                refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Reloads the detail so the label and buttons follow the new state, and the purchase list if
     * it registered a listener.
     */
    protected void refresh() {
        load();
        if (MaterialPurchaseActivity.refreshListener != null) {
            MaterialPurchaseActivity.refreshListener.refresh();
        }
    }
}
