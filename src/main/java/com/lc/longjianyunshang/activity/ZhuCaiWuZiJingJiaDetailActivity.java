/*
 * Shows one bidding item's details and lets the user price each material line and submit a bid.
 * onCreate wires two RecyclerViews to the same list, then runs the detail request. Its onSuccess
 * callback fills the header views, appends the returned lines to that list and sets visibility
 * from info.flag. The editable adapter's item callback and the freight TextWatcher both recompute
 * totals from that shared list. The submit click checks mInfo.flag, validates prices, delivery
 * time and freight, then posts the bid as a "price:num," string and closes the screen when the
 * response code is "200".
 */
package com.lc.longjianyunshang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.WuZiJingJiaAdapter;
import com.lc.longjianyunshang.adapter.WuZiJingJiaDetailAdapter;
import com.lc.longjianyunshang.conn.PostItemsJingJia;
import com.lc.longjianyunshang.conn.PostItemsJingJiaDetails;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.lc.longjianyunshang.fragment.BiddingPriceFragment;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.Util;
import com.lc.longjianyunshang.utils.MyPriceEditText;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilFormat;
import com.fenrilio.helper.util.UtilToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ZhuCaiWuZiJingJiaDetailActivity extends BaseActivity implements View.OnClickListener {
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
    /**
     * Together with ll_no_free this acts as a two-way toggle: clicking either one swaps the two
     * image resources and sets isFree.
     */
    @BoundView(isClick = true, value = R.id.ll_is_free)
    private LinearLayout ll_is_free;
    @BoundView(R.id.iv_is_free)
    private ImageView iv_is_free;
    @BoundView(isClick = true, value = R.id.ll_no_free)
    private LinearLayout ll_no_free;
    @BoundView(R.id.iv_no_free)
    private ImageView iv_no_free;
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    @BoundView(R.id.tv_total)
    private TextView tv_total;
    @BoundView(R.id.tv_shiji_total)
    private TextView tv_shiji_total;
    @BoundView(R.id.et_free)
    private MyPriceEditText et_free;
    @BoundView(isClick = true, value = R.id.tv_select_time)
    private TextView tv_select_time;
    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;
    @BoundView(R.id.tv_jingbiao_state)
    private TextView tv_jingbiao_state;

    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @BoundView(R.id.ll_show)
    private LinearLayout ll_show;
    @BoundView(R.id.recyclerView_show)
    private RecyclerView recyclerView_show;

    @BoundView(isClick = true, value = R.id.tv_look_hetong)
    private TextView tv_look_hetong;//查看合同
    @BoundView(isClick = true, value = R.id.tv_look_discuss)
    private TextView tv_look_discuss;

    /**
     * Shared by both adapters, so a price change made through one adapter is the same data the
     * other adapter and every total calculation read.
     */
    private List<WuZiJingJiaEntity> list = new ArrayList<>();

    private WuZiJingJiaDetailAdapter wuZiJingJiaDetailAdapter;
    private WuZiJingJiaAdapter wuZiJingJiaAdapter;

    private String id = "";
    /**
     * "1" after ll_is_free is tapped, otherwise "" (including the initial state), so freight is
     * required on submit unless the user chose ll_is_free.
     */
    private String isFree = "";
    /**
     * Running sum built by the freight TextWatcher; the detail callback also shows it in tv_total.
     */
    private String total_money = "0.00";

    /**
     * Stays "" until the freight field changes or submit runs; an empty value makes the item
     * callback show the plain total as the actual total.
     */
    public String yunfei = "";

    /**
     * Set to "1" by the submit check when a price is null or exactly "0.00"; reset to "" at the
     * start of each submit.
     */
    private String isnull = "";//是否是空或0
    /**
     * Set to "1" when a price falls outside that line's min/max; reset on each submit.
     */
    private String isChaoYue = "";
    //竞价详情
    private PostItemsJingJiaDetails postItemsJingJiaDetails = new PostItemsJingJiaDetails(id, new AsyCallBack<PostItemsJingJiaDetails.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostItemsJingJiaDetails.Info info) throws Exception {
            // Kept so the submit click can branch on flag; until this runs, mInfo is null and
            // tapping submit does nothing.
            mInfo = info;

            tv_jingbiao_type.setText(info.type);
            tv_project_name.setText(info.pro_name);
            tv_project_time.setText(info.pro_time);
            tv_project_address.setText(info.pro_address);
            tv_describe.setText("项目描述：" + info.pro_instr);
            tv_wuzi_type.setText(info.item_type1 + " " + info.item_type2);
            tv_lastest_time.setText(info.item_late);
            tv_hetong_method.setText(info.item_ctype);
            tv_pay_method.setText(info.item_tpay);
            tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + total_money));
            tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥0.00"));
            //填充数据
            list.addAll(info.list);
            wuZiJingJiaAdapter.notifyDataSetChanged();
            wuZiJingJiaDetailAdapter.notifyDataSetChanged();

            // Only flag "1" shows the bid input area and the submit button; the submit click uses
            // the same flag to decide whether to post.
            if (info.flag.equals("1")) {
                ll_show.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
            } else {
                ll_show.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
            }

            // Any status other than "1" to "4" leaves tv_jingbiao_state with its layout text and
            // colour.
            switch (info.status) {
                case "1":
                    tv_jingbiao_state.setText("审核中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    tv_jingbiao_state.setText("竞价中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    break;
                case "3":
                    tv_jingbiao_state.setText("竞价成功");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "4":
                    tv_jingbiao_state.setText("竞价失败");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#ef5350"));
                    break;
            }

        }
    });

    private PostItemsJingJiaDetails.Info mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuzi_jingjia_detail);
        setBack();
        setTitleName("竞价详情");
        id = getIntent().getStringExtra("id");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is assigned inside the setAdapter call so that onSuccess can notify it
        // later.
        recyclerView.setAdapter(wuZiJingJiaDetailAdapter = new WuZiJingJiaDetailAdapter(context, list) {
            @Override
            public void onItemClickListener(WuZiJingJiaEntity ent, int pos) {
                String total = "0.00";
                for (int i = 0; i < list.size(); i++) {
                    WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);
                    // Only the clicked line takes the price carried by ent; every other line keeps
                    // its current value.
                    if (i == pos) {
                        wuZiJingJiaEntity.setPrice(ent.getPrice());
                    } else {
                        wuZiJingJiaEntity.setPrice(list.get(i).getPrice());
                    }
                    BigDecimal lineTotal = new BigDecimal(wuZiJingJiaEntity.getPrice()).multiply(new BigDecimal(wuZiJingJiaEntity.getNum()));
                    total = new BigDecimal(total).add(lineTotal).toString();
                    tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(Double.parseDouble(total))));
                }
                // With freight 5 and the sum above, the actual total shows 18.00; when yunfei is
                // still "" it shows 13.00.
                if (yunfei.equals("")) {
                    tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(Double.parseDouble(total))));
                } else {
                    tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(new BigDecimal(total).add(new BigDecimal(yunfei)))));
                }
            }
        });


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_show.setLayoutManager(linearLayoutManager2);
        // Read-only view of the same list, shown only when flag is "1".
        recyclerView_show.setAdapter(wuZiJingJiaAdapter = new WuZiJingJiaAdapter(context, list));


        // The request object was created with the initial empty id, so the real id is copied in
        // here before execute.
        postItemsJingJiaDetails.id = id;
        postItemsJingJiaDetails.execute(context);

        et_free.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Starts from zero on every keystroke so the sum is not added on top of the
                // previous run.
                total_money = "0.00";
                if (s.length() == 0) {
                    // Treats an empty field as zero freight so new BigDecimal never receives "".
                    // This also runs when ll_is_free clears the field.
                    yunfei = "0.00";
                } else {
                    yunfei = s.toString();
                }
                BigDecimal freight = new BigDecimal(yunfei);
                // If the list is still empty (details not loaded), the actual-total view is not
                // updated.
                for (int i = 0; i < list.size(); i++) {
                    WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);
                    BigDecimal lineTotal = new BigDecimal(wuZiJingJiaEntity.price).multiply(new BigDecimal(wuZiJingJiaEntity.num));
                    total_money = new BigDecimal(total_money).add(lineTotal).toString();

                    tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(new BigDecimal(total_money).add(freight).doubleValue())));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text fires the TextWatcher, which sets yunfei to "0.00" and refreshes
            // the actual total before the field is hidden.
            case R.id.ll_is_free:
                iv_is_free.setImageResource(R.mipmap.xwl);
                iv_no_free.setImageResource(R.mipmap.meixuan);
                isFree = "1";
                et_free.setText("");
                et_free.setVisibility(View.GONE);
                break;
            case R.id.ll_no_free:
                iv_no_free.setImageResource(R.mipmap.xwl);
                iv_is_free.setImageResource(R.mipmap.meixuan);
                // The field is shown again with whatever text it kept; freight becomes required on
                // submit.
                isFree = "";
                et_free.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_time:
                // Only fills in the text; submit later reads it back and rejects it when it is
                // empty.
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_select_time.setText(time);
                    }
                });
                break;
            case R.id.tv_submit:
                // Flag "1" allows bidding; "0", "2" and "3" each show a toast; any other flag, or
                // details not yet loaded, does nothing.
                if (mInfo != null && mInfo.flag.equals("1")) {
                    isnull = "";
                    isChaoYue = "";

                    String item_time = tv_select_time.getText().toString().trim();//最迟送达时间
                    // Reads the raw field; when ll_is_free was chosen the field was cleared, so an
                    // empty freight is sent.
                    yunfei = et_free.getText().toString().trim();

                    String priceNums = "";
                    // Stops at the first failing line. The null/zero check runs before the range
                    // check, so a missing price is reported even if a later line is also out of
                    // range.
                    for (int i = 0; i < list.size(); i++) {
                        WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);

                        if (wuZiJingJiaEntity.getPrice() == null || wuZiJingJiaEntity.getPrice().equals("0.00")) {
                            isnull = "1";
                            break;
                        } else {
                            // Compares as doubles, so for min "1" and max "10" both 1.00 and 10.00
                            // pass and 10.01 fails.
                            if (Double.parseDouble(wuZiJingJiaEntity.getPrice()) < Double.parseDouble(wuZiJingJiaEntity.getMin()) || Double.parseDouble(wuZiJingJiaEntity.getPrice()) > Double.parseDouble(wuZiJingJiaEntity.getMax())) {
                                isChaoYue = "1";
                                UtilToast.show("竞价单价超出范围");
                                break;
                            }
                        }


                    }

                    if (isnull.equals("1")) {
                        UtilToast.show("请输入价格");
                        return;
                    }

                    if (isChaoYue.equals("1")) {
                        UtilToast.show("竞价单价超出范围");
                        return;
                    }

                    // The checks run in a fixed order: price, range, delivery time, then freight.
                    // Only the first failure is shown.
                    if (TextUtils.isEmpty(item_time)) {
                        UtilToast.show("请选择最迟送达时间");
                        return;
                    }

                    // Freight is only required when ll_is_free was not chosen.
                    if (isFree.equals("") && TextUtils.isEmpty(yunfei)) {
                        UtilToast.show("请输入运费");
                        return;
                    }

                    // Builds "price:num," for each line in list order, with a trailing comma, e.g.
                    // "2.50:4,1.00:3,".
                    for (int i = 0; i < list.size(); i++) {
                        WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);

                        priceNums += wuZiJingJiaEntity.getPrice() + ":" + wuZiJingJiaEntity.getNum() + ",";
                    }


                    new PostItemsJingJia(id, yunfei, item_time, priceNums, new AsyCallBack<PostItemsJingJia.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostItemsJingJia.Info info) throws Exception {
                            // Any code other than "200" keeps the screen open; the message still
                            // appears through onEnd.
                            if (info.code.equals("200")) {
                                // Static listener on BiddingPriceFragment; it is checked for null
                                // because that fragment may not have set it.
                                if (BiddingPriceFragment.refreshListener != null) {
                                    BiddingPriceFragment.refreshListener.refresh();
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            UtilToast.show(toast);
                        }
                    }).execute(context);

                } else if (mInfo != null && mInfo.flag.equals("0")) {
                    UtilToast.show("不能竞价");
                } else if (mInfo != null && mInfo.flag.equals("2")) {
                    UtilToast.show("没有身份认证");
                } else if (mInfo != null && mInfo.flag.equals("3")) {
                    UtilToast.show("已竞价过");
                }
                break;
        }
    }
}
