/*
 * Shows one bid request fetched by id, lets the user enter a unit price per item and an optional
 * extra amount, keeps the displayed totals current, and posts the bid. onCreate reads the id, puts
 * two RecyclerViews over one shared list, starts the detail request and attaches a TextWatcher to
 * et_free. The detail callback fills the header views, appends the returned items to the list,
 * stores the response in mInfo and shows the input area only when flag is "1". onClick then uses
 * mInfo.flag to gate submission, checks each price against its min and max, and sends a price:num
 * string with PostItemJingJia.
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
import com.lc.longjianyunshang.conn.PostItemJingJia;
import com.lc.longjianyunshang.conn.PostItemJingJiaDetails;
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

public class WuZiJingJiaDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_is_free)
    private LinearLayout ll_is_free;

    @BoundView(R.id.iv_is_free)
    private ImageView iv_is_free;

    @BoundView(isClick = true, value = R.id.ll_no_free)
    private LinearLayout ll_no_free;

    @BoundView(R.id.iv_no_free)
    private ImageView iv_no_free;

    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;

    @BoundView(R.id.tv_jingbiao_state)
    private TextView tv_jingbiao_state;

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

    @BoundView(isClick = true, value = R.id.tv_look_discuss)
    private TextView tv_look_discuss;

    @BoundView(R.id.tv_hetong_method)
    private TextView tv_hetong_method;

    @BoundView(isClick = true, value = R.id.tv_look_hetong)
    private TextView tv_look_hetong;

    @BoundView(R.id.tv_pay_method)
    private TextView tv_pay_method;

    @BoundView(R.id.tv_total)
    private TextView tv_total;

    @BoundView(R.id.tv_shiji_total)
    private TextView tv_shiji_total;

    @BoundView(R.id.ll_show)
    private LinearLayout ll_show;

    @BoundView(R.id.recyclerView_show)
    private RecyclerView recyclerView_show;

    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;

    @BoundView(R.id.et_free)
    private MyPriceEditText et_free;

    @BoundView(isClick = true, value = R.id.tv_select_time)
    private TextView tv_select_time;

    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    private WuZiJingJiaAdapter wuZiJingJiaAdapter;
    private WuZiJingJiaDetailAdapter wuZiJingJiaDetailAdapter;
    /**
     * Both adapters hold this same list, so a price set through the detail adapter is what the
     * other adapter, the totals and the submit string all read; it stays empty until the detail
     * request succeeds.
     */
    private List<WuZiJingJiaEntity> list = new ArrayList<>();
    /**
     * Key of the request shown here; it is also sent with the bid.
     */
    private String id = "";
    /**
     * Set to "1" by ll_is_free and to "" by ll_no_free; submit requires a non-empty et_free value
     * only while it is "".
     */
    private String isFree = "";
    /**
     * Sum of price times num, rebuilt from "0.00" on every et_free edit; the detail callback uses
     * it for the first total text, when it is still "0.00".
     */
    private String total_money = "0.00";
    /**
     * Decimal text from et_free. The text watcher maps an empty field to "0.00", but submit
     * re-reads the raw text, so it can be "" afterwards; while it is "", the item-click handler
     * shows the plain total as the actual total.
     */
    public String yunfei = "";
    /**
     * Set to "1" by the submit loop when an item price is null or "0.00"; reset to "" on every
     * submit tap.
     */
    private String isnull = "";
    /**
     * Set to "1" by the submit loop when a price falls outside its min..max; reset on every submit
     * tap.
     */
    private String isChaoYue = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuzi_jingjia_detail);
        setBack();
        setTitleName("竞价详情");

        // The detail request object was built during field initialization while id was still "",
        // which is why its id field is assigned again just before execute.
        id = getIntent().getStringExtra("id");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wuZiJingJiaDetailAdapter = new WuZiJingJiaDetailAdapter(context, list) {

            @Override
            public void onItemClickListener(WuZiJingJiaEntity entity, int pos) {
                // The sum is held as a string and rebuilt through BigDecimal on each pass,
                // starting from "0.00".
                String total = "0.00";
                for (int i = 0; i < list.size(); i++) {
                    WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);
                    // Copies the clicked entity's price into the list slot at pos; the other slots
                    // keep their own price.
                    if (i == pos) {
                        wuZiJingJiaEntity.setPrice(entity.getPrice());
                    } else {
                        wuZiJingJiaEntity.setPrice(list.get(i).getPrice());
                    }
                    // Price times num is computed in BigDecimal, so each line total is exact. For
                    // example, "12.5" times 4 gives 50.0.
                    BigDecimal lineTotal = new BigDecimal(
                           wuZiJingJiaEntity.getPrice()).multiply(new BigDecimal(wuZiJingJiaEntity.getNum()));
                    // With lines of 50.0 and 7.5, total goes "0.00" to "50.00" to "57.50". The
                    // total text is refreshed after every line, so the last pass shows the full
                    // sum.
                    total = new BigDecimal(total).add(lineTotal).toString();
                    tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + UtilFormat.getInstance().formatPrice(Double.parseDouble(total))));
                }

                // yunfei stays "" until the field is first edited or submit runs, so the actual
                // total then equals the plain total; otherwise the amount is added, e.g. 57.50
                // plus "10" gives 67.50.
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
        // The second RecyclerView shows the same list object, so both adapters are notified
        // together when the items arrive.
        recyclerView_show.setAdapter(wuZiJingJiaAdapter = new WuZiJingJiaAdapter(context, list));

        postItemJingJiaDetails.id = id;
        postItemJingJiaDetails.execute(context);

        et_free.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset on each change so the sum is rebuilt from scratch instead of growing
                // across keystrokes.
                total_money = "0.00";
                // An emptied field counts as 0.00 so that BigDecimal is never given an empty
                // string, which it rejects with NumberFormatException.
                if (s.length() == 0) {
                    yunfei = "0.00";
                } else {
                    yunfei = s.toString();
                }

                BigDecimal freight = new BigDecimal(yunfei);
                // Reads the price and num fields directly. With an empty list the loop never runs
                // and the actual total text is left unchanged.
                for (int i = 0; i < list.size(); i++) {
                    WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);
                    BigDecimal lineTotal = new BigDecimal(
                           wuZiJingJiaEntity.price).multiply(new BigDecimal(wuZiJingJiaEntity.num));
                    total_money = new BigDecimal(total_money).add(lineTotal).toString();
                    // With one line of 50.0 and field text "10", total_money becomes "50.00" and
                    // the shown actual total is 60.00.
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
            // ll_is_free and ll_no_free act as a radio pair: each swaps the two icons and sets
            // isFree.
            case R.id.ll_is_free:
                iv_is_free.setImageResource(R.mipmap.xwl);
                iv_no_free.setImageResource(R.mipmap.meixuan);
                isFree = "1";
                // Clearing the field runs the text watcher, which sets yunfei to "0.00" and
                // recomputes the actual total before the field is hidden.
                et_free.setText("");
                et_free.setVisibility(View.GONE);
                break;
            case R.id.ll_no_free:
                iv_no_free.setImageResource(R.mipmap.xwl);
                iv_is_free.setImageResource(R.mipmap.meixuan);
                // The field comes back empty, so submit will ask for a value before sending.
                isFree = "";
                et_free.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_select_time:
                // The picker writes a yyyy-MM-dd date into tv_select_time, which submit reads back
                // as item_time.
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tv_select_time.setText(date);
                    }
                });
                break;
            case R.id.tv_submit:
                // mInfo is null until the detail request succeeds, so taps before then match no
                // branch and do nothing; flag "1" is the only value that allows a bid.
                if (mInfo != null && mInfo.flag.equals("1")) {

                    // Reset so that a failure from an earlier tap does not block this one.
                    isnull = "";
                    isChaoYue = "";
                    String item_time = tv_select_time.getText().toString().trim();

                    // Raw text is read here, so yunfei may be "" even though the watcher stores
                    // "0.00" for an empty field.
                    yunfei = et_free.getText().toString().trim();
                    String priceNums = "";
                    for (int i = 0; i < list.size(); i++) {
                        WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);

                        // The loop stops at the first failing item, so only one problem is
                        // reported per tap. Only the exact string "0.00" counts as not entered;
                        // "0" is instead checked against min.
                        if (wuZiJingJiaEntity.getPrice() == null || wuZiJingJiaEntity.getPrice().equals("0.00")) {
                            isnull = "1";

                            break;
                        } else {
                            // Both bounds are inclusive: a price equal to min or max passes.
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

                    // Checks run in order (prices, then date, then the amount) and the first
                    // failure shows a toast and returns.
                    if (TextUtils.isEmpty(item_time)) {
                        UtilToast.show("请选择最迟送达时间");
                        return;
                    }

                    // When isFree is "1" the field was cleared and hidden, so yunfei is sent as
                    // "".
                    if (isFree.equals("")) {
                        if (TextUtils.isEmpty(yunfei)) {
                            UtilToast.show("请输入运费");
                            return;
                        }
                    }

                    // Items are sent as "price:num," pairs
                    for (int i = 0; i < list.size(); i++) {
                        WuZiJingJiaEntity wuZiJingJiaEntity = list.get(i);

                        // Items priced 12.5 and 3 with nums 4 and 2 give "12.5:4,3:2," including
                        // the trailing comma.
                        priceNums = priceNums + wuZiJingJiaEntity.getPrice() + ":" + wuZiJingJiaEntity.getNum() + ",";
                    }
                    new PostItemJingJia(id, yunfei, item_time,
                            priceNums, new AsyCallBack<PostItemJingJia.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostItemJingJia.Info info) throws Exception {
                          // Only code "200" refreshes the bidding list through the fragment's
                          // static listener and closes this screen; any other code leaves it open.
                          if (info.code.equals("200")){
                              if (BiddingPriceFragment.refreshListener != null) {
                                  BiddingPriceFragment.refreshListener.refresh();
                              }
                              finish();
                          }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            // Shows whatever toast text the request callback passes to onEnd.
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                } else if (mInfo != null && mInfo.flag.equals("0")) {
                    // The other flags only explain why bidding is blocked; a flag outside "0" to
                    // "3" shows nothing.
                    UtilToast.show("不能竞价");
                } else if (mInfo != null && mInfo.flag.equals("2")) {
                    UtilToast.show("没有身份认证");
                } else if (mInfo != null && mInfo.flag.equals("3")) {
                    UtilToast.show("已竞价过");
                }

                break;

        }
    }

    /**
     * Created during field initialization, before onCreate has read the id, so onCreate assigns
     * its id before executing it. Its success callback sets mInfo, which is what makes submission
     * possible.
     */
    private PostItemJingJiaDetails postItemJingJiaDetails = new PostItemJingJiaDetails(id, new AsyCallBack<PostItemJingJiaDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemJingJiaDetails.Info info) throws Exception {
            // Stored first so the submit handler can read flag as soon as the screen is filled.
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
            // Both totals start at 0.00 because no price has been entered yet.
            tv_total.setText(Html.fromHtml("总计：<font color=\"#ef5350\">￥" + total_money));
            tv_shiji_total.setText(Html.fromHtml("实际总价：<font color=\"#ef5350\">￥0.00"));
            // Items are appended, not replaced, and both adapters share this list, so both are
            // notified.
            list.addAll(info.list);
            wuZiJingJiaAdapter.notifyDataSetChanged();
            wuZiJingJiaDetailAdapter.notifyDataSetChanged();

            // Only flag "1" shows ll_show and tv_submit; the submit handler checks the same flag
            // again.
            if (info.flag.equals("1")) {
                ll_show.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
            } else {
                ll_show.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
            }


            // Status "1" to "4" picks the label and color; any other value leaves
            // tv_jingbiao_state as it was.
            switch (info.status) {
                case "1":
                    tv_jingbiao_state.setText("审核中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    tv_jingbiao_state.setText("竞价中");
                    tv_jingbiao_state.setTextColor(Color.parseColor("#fa8343"));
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
    /**
     * Latest detail response; null until the first success.
     */
    private PostItemJingJiaDetails.Info mInfo;
}
