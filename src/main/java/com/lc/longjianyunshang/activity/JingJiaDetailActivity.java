/*
 * Shows one bidding item fetched by the "nid" intent extra and lets the user submit bids, each row
 * pairing a chosen device code with a price. onCreate adds the first row and starts the detail
 * request. Its callback fills the read-only fields, stores mInfo and high_money, and shows the bid
 * area when flag is "1". Each row's selector fetches the device codes for nid and fills the row
 * from a dialog, refusing a code already shown in any row. Submit checks the agreement toggle,
 * mInfo.flag, every row's fields and the maximum price, then posts parallel code and price arrays
 * and opens the result screen.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostDeviceAdDetail;
import com.lc.longjianyunshang.conn.PostDeviceAdSelect;
import com.lc.longjianyunshang.conn.PostDeviceJingJia;
import com.lc.longjianyunshang.dialog.DeviceAdSelectDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mInfo stays null until the detail request succeeds, so pressing submit before then does nothing.
 */
public class JingJiaDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.iv_is_agree)
    private ImageView iv_is_agree;
    @BoundView(isClick = true, value = R.id.tv_is_agree)
    private TextView tv_is_agree;
    @BoundView(R.id.tv_jingbiao_type)
    private TextView tv_jingbiao_type;
    @BoundView(R.id.tv_project_name)
    private TextView tv_project_name;
    @BoundView(R.id.tv_project_address)
    private TextView tv_project_address;
    @BoundView(R.id.tv_local_area)
    private TextView tv_local_area;
    @BoundView(R.id.tv_gaikuo)
    private TextView tv_gaikuo;
    @BoundView(R.id.tv_shebei_name)
    private TextView tv_shebei_name;
    @BoundView(R.id.tv_shebei_brand)
    private TextView tv_shebei_brand;
    @BoundView(R.id.tv_shebei_xinghao)
    private TextView tv_shebei_xinghao;
    @BoundView(R.id.tv_shebei_old)
    private TextView tv_shebei_old;
    @BoundView(R.id.tv_shebei_count)
    private TextView tv_shebei_count;
    @BoundView(R.id.tv_shebei_shuxing)
    private TextView tv_shebei_shuxing;
    @BoundView(R.id.tv_shebei_fenlei)
    private TextView tv_shebei_fenlei;
    @BoundView(R.id.tv_go_time)
    private TextView tv_go_time;
    @BoundView(R.id.tv_out_time)
    private TextView tv_out_time;
    @BoundView(R.id.tv_jifei_method)
    private TextView tv_jifei_method;
    @BoundView(R.id.tv_time_step)
    private TextView tv_time_step;
    @BoundView(R.id.tv_high_money)
    private TextView tv_high_money;
    @BoundView(R.id.tv_stay_money)
    private TextView tv_stay_money;
    @BoundView(isClick = true, value = R.id.ll_add_info)
    private LinearLayout ll_add_info;
    @BoundView(R.id.ll_add_view)
    private LinearLayout ll_add_view;
    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @BoundView(R.id.ll_show)
    private LinearLayout ll_show;

    /**
     * Agreement state, flipped by iv_is_agree; submit refuses to build a bid while it is false.
     */
    private boolean isClick = false;

    /**
     * Item id from the launching intent; sent with the detail, device-code list and bid requests.
     */
    private String nid = "";

    /**
     * Maximum price as a string from the detail response; each row's price is parsed and compared
     * against it on submit.
     */
    private String high_money = "";

    /**
     * isNext and isChaoGuo record why the submit loop stopped early; isSelect records that the
     * dialog pick duplicated an existing row.
     */
    private boolean isNext = false;
    private boolean isSelect = false;

    private boolean isChaoGuo = false;

    /**
     * Detail response; its flag decides whether submit may bid.
     */
    private PostDeviceAdDetail.Info mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingjia_detail);
        setBack();
        setTitleName("竞价详情");

        nid = getIntent().getStringExtra("nid");

        // The first row uses item_add_jingjia_info; rows added later through ll_add_info use
        // item_delete_jingjia_info.
        addMatterApplyView(0);

        // The request object was built during field initialization, when nid was still "", so its
        // nid must be set here before execute.
        postDeviceAdDetail.nid = nid;
        postDeviceAdDetail.execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_is_agree:

                // Swaps the checkbox image to match the new state.
                if (isClick) {
                    iv_is_agree.setImageResource(R.mipmap.wxz);
                    isClick = false;
                } else {
                    iv_is_agree.setImageResource(R.mipmap.xz);
                    isClick = true;
                }

                break;
            case R.id.tv_is_agree:
                // Opens the agreement text screen, passing the flag extra.
                Intent intentProjectZixunDetail = new Intent(context, ProjectZiXunDetailActivity.class);
                intentProjectZixunDetail.putExtra("flag", "竞价协议");
                startActivity(intentProjectZixunDetail);
                break;
            case R.id.ll_add_info:
                addMatterApplyView(1);

                break;
            case R.id.tv_submit:

                // Only flag "1" allows bidding; "0", "2" and "3" each show a message, and any
                // other flag or a null mInfo does nothing.
                if (mInfo != null && mInfo.flag.equals("1")) {
                    // Reset on each press so a failed earlier attempt does not block this one.
                    isNext = false;
                    isChaoGuo = false;
                    JSONObject codeObject = new JSONObject();
                    JSONObject priceObject = new JSONObject();
                    JSONArray priceArray = new JSONArray();
                    JSONArray codeArray = new JSONArray();
                    if (!isClick) {

                        UtilToast.show("请先同意协议内容");

                    } else {
                        //循环取出值
                        for (int i = 0; i < ll_add_view.getChildCount(); i++) {
                            // Each row's fields are looked up inside that row's own view, so rows
                            // never read each other's values.
                            View view = ll_add_view.getChildAt(i);
                            TextView tv_select_no = view.findViewById(R.id.tv_select_no);
                            TextView tv_select_no_id = view.findViewById(R.id.tv_select_no_id);
                            EditText et_money = view.findViewById(R.id.et_money);
                            String str = tv_select_no.getText().toString().trim();
                            String str_id = tv_select_no_id.getText().toString().trim();
                            String str2 = et_money.getText().toString().trim();


                            // The first row with an empty code or price stops the loop, and
                            // nothing is sent.
                            if (str.equals("") || str2.equals("")) {
                                UtilToast.show("请完善信息");
                                isNext = true;
                                break;
                            }
                            //比最高限价大
                            if (!str2.equals("") && Double.parseDouble(high_money) < Double.parseDouble(str2)) {
                                UtilToast.show("不能超过最高限价");
                                isChaoGuo = true;
                                break;
                            }
                            // The code's id (not the displayed code) and the price go in at the
                            // same index, so position pairs them.
                            codeArray.put(str_id);
                            priceArray.put(str2);

                            try {
                                // Putting the same arrays again on each pass only replaces the
                                // key, leaving {"code":[ids]} and {"price":[prices]} after the
                                // loop.
                                codeObject.put("code", codeArray);
                                priceObject.put("price", priceArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Either flag means the loop stopped early, so the request is skipped.
                        if (isNext) {
                            UtilToast.show("请完善信息");

                        } else if (isChaoGuo) {
                            UtilToast.show("不能超过最高限价");
                        } else {

                            // Sends nid with the two JSON objects as strings.
                            new PostDeviceJingJia(nid, codeObject.toString(), priceObject.toString(), new AsyCallBack<PostDeviceJingJia.Info>() {
                                @Override
                                public void onSuccess(String toast, int type, PostDeviceJingJia.Info info) throws Exception {
                                    // Only code "200" opens the success screen.
                                    if (info.code.equals("200")) {
                                        startActivity(new Intent(context, JingJiaResultActivity.class).putExtra("result", "success"));
                                    }
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    startActivity(new Intent(context, JingJiaResultActivity.class).putExtra("result", "fail"));

                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    // Closes this detail screen once the request has ended.
                                    finish();
                                }
                            }).execute(context);

                        }
                    }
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

    /**
     * Builds one bid row and appends it to ll_add_view. The anonymous listeners capture this row's
     * own views, so delete, select and fill act on the row they belong to.
     */
    private void addMatterApplyView(int i) {
        View view;
        if (i == 0) {
            view = LayoutInflater.from(this).inflate(R.layout.item_add_jingjia_info, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.item_delete_jingjia_info, null);
        }

        LinearLayout ll_delete = view.findViewById(R.id.ll_delete);
        LinearLayout ll_select_no = view.findViewById(R.id.ll_select_no);
        LinearLayout ll_money = view.findViewById(R.id.ll_money);
        TextView tv_select_no = view.findViewById(R.id.tv_select_no);
        TextView tv_select_no_id = view.findViewById(R.id.tv_select_no_id);
        EditText text = view.findViewById(R.id.et_money);
        // Clicking delete removes only this row from the container.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_add_view.removeView(view);
            }
        });
        ll_select_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the device-code list for nid again on every click.
                new PostDeviceAdSelect(nid, new AsyCallBack<PostDeviceAdSelect.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostDeviceAdSelect.Info info) throws Exception {
                        // Cleared before the dialog so a duplicate found on an earlier pick does
                        // not block this one.
                        isSelect = false;
                        if (info.list.size() == 0) {

                            UtilToast.show("暂无数据");
                        } else {
                            // Parallel lists: index pos gives both the shown code and its id.
                            ArrayList<String> list = new ArrayList<String>();
                            ArrayList<String> list_id = new ArrayList<String>();
                            for (int i = 0; i < info.list.size(); i++) {
                                list.add(info.list.get(i).device_code);
                                list_id.add(info.list.get(i).id);
                            }
                            new DeviceAdSelectDialog(context, list) {
                                @Override
                                public void onComplete(int pos) {

                                    // Scans every row, this one included. Example: if this row
                                    // already shows code A, picking A again is refused like any
                                    // duplicate.
                                    for (int i = 0; i < ll_add_view.getChildCount(); i++) {
                                        View childAt = ll_add_view.getChildAt(i);
                                        TextView tv = childAt.findViewById(R.id.tv_select_no);

                                        String str = tv.getText().toString().trim();

                                        if (str.equals(list.get(pos))) {
                                            UtilToast.show("竞价的设备编号已被选");
                                            isSelect = true;
                                            break;
                                        }
                                    }

                                    if (!isSelect) {
                                        tv_select_no.setText(list.get(pos));
                                        tv_select_no_id.setText(list_id.get(pos));
                                        // The price field appears only after a code has been
                                        // chosen.
                                        ll_money.setVisibility(View.VISIBLE);
                                    }
                                    // The dialog closes whether or not the pick was accepted.
                                    dismiss();
                                }
                            }.show();
                        }
                    }
                }).execute(context);
            }
        });

        // Applies screen scaling to the row before it is added.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) view));
        ll_add_view.addView(view);
    }

    /**
     * Created as a field initializer, before onCreate has read nid, which is why onCreate sets its
     * nid.
     */
    private PostDeviceAdDetail postDeviceAdDetail = new PostDeviceAdDetail(nid, new AsyCallBack<PostDeviceAdDetail.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostDeviceAdDetail.Info info) throws Exception {
            // Kept for the submit handler's flag check.
            mInfo = info;
            tv_jingbiao_type.setText(info.type);
            tv_project_name.setText(info.pro_name);
            tv_project_address.setText(info.pro_address);
            tv_local_area.setText(info.pro_area);
            tv_gaikuo.setText(info.pro_instr);

            tv_shebei_name.setText(info.device_name);
            // An empty or "0" brand is shown as the no-restriction text.
            if (info.device_banner.equals("") || info.device_banner.equals("0")) {
                tv_shebei_brand.setText("不限");
            } else {
                tv_shebei_brand.setText(info.device_banner);
            }

            tv_shebei_xinghao.setText(info.device_model);
            tv_shebei_old.setText(info.late_year + "年");
            tv_shebei_count.setText(info.num + "台");
            tv_go_time.setText(info.start_time);
            tv_out_time.setText(info.end_time);
            tv_shebei_fenlei.setText(info.device_type);

            // "1" and "2" map to domestic and imported, and any other value maps to no
            // restriction.
            if (info.device_banners.equals("1")) {
                tv_shebei_shuxing.setText("国产");
            } else if (info.device_banners.equals("2")) {
                tv_shebei_shuxing.setText("进口");
            } else {
                tv_shebei_shuxing.setText("不限");
            }
            // A fee_type other than "1" or "2" leaves the layout's text unchanged.
            if (info.fee_type.equals("1")) {
                tv_jifei_method.setText("按时间计费");
            } else if (info.fee_type.equals("2")) {
                tv_jifei_method.setText("按产量计费");
            }

            tv_time_step.setText(info.competive_start + "—" + info.competive_end);
            // Saved as the raw string for the submit comparison, not the formatted text.
            high_money = info.max_price;
            // fee_unit picks the unit suffix for both the maximum and the stop price.
            if (info.fee_unit.equals("1")) {
                tv_high_money.setText("￥" + info.max_price + "元/天");
                tv_stay_money.setText("￥" + info.stop_price + "元/天");
            } else if (info.fee_unit.equals("2")) {
                tv_high_money.setText("￥" + info.max_price + "元/吨");
                tv_stay_money.setText("￥" + info.stop_price + "元/吨");
            } else if (info.fee_unit.equals("3")) {
                tv_high_money.setText("￥" + info.max_price + "元/立方米");
                tv_stay_money.setText("￥" + info.stop_price + "元/立方米");
            } else if (info.fee_unit.equals("4")) {
                tv_high_money.setText("￥" + info.max_price + "元/平方米");
                tv_stay_money.setText("￥" + info.stop_price + "元/平方米");
            }

            // Splits the text at its first "/" and greys the unit part. Example: "￥500元/天" gives
            // left "￥500元" and right "/天", which is wrapped in a #666666 font tag.
            String str1 = tv_high_money.getText().toString();


            int index1 = str1.indexOf("/");
            String left1 = str1.substring(0, index1);

            String right1 = str1.substring(index1, str1.length());

            str1 = left1 + "<font color='#666666'>" + right1 + "</font>";

            tv_high_money.setText(Html.fromHtml(str1));


            String str2 = tv_stay_money.getText().toString();


            int index2 = str2.indexOf("/");
            String left2 = str2.substring(0, index2);

            String right2 = str2.substring(index2, str2.length());

            str2 = left2 + "<font color='#666666'>" + right2 + "</font>";

            tv_stay_money.setText(Html.fromHtml(str2));

            // The bid-entry area is shown only when flag is "1".
            if (info.flag.equals("1")) {
                ll_show.setVisibility(View.VISIBLE);
            } else {
                ll_show.setVisibility(View.GONE);
            }
        }
    });
}
