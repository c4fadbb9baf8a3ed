/*
 * Collects a material demand plan on one screen and posts it to the server. The project fields are
 * typed in, while the work area, the first- and second-level material types and each row's model
 * are picked from dialogs filled by server requests. The payment and contract choices come from
 * fixed lists. Delivery and project dates come from a date picker. Rows of model, quantity and
 * low/high unit price live in a dynamic container that judgeSize checks and integrationData
 * flattens into one string. A successful submit closes this activity and tells PlanFragment to
 * refresh.
 */
package com.lc.longjianyunshang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexProAreaPost;
import com.lc.longjianyunshang.conn.NeedItemsWritePost;
import com.lc.longjianyunshang.conn.SetItemLevel1Post;
import com.lc.longjianyunshang.conn.SetItemLevel2Post;
import com.lc.longjianyunshang.conn.SetItemsModelPost;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.fragment.PlanFragment;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.Util;
import com.lc.longjianyunshang.utils.MyPriceEditText;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 物资需求计划
 */
public class MaterialDemandPlanActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_pro_area)
    private LinearLayout ll_pro_area;//所属工区
    @BoundView(isClick = true, value = R.id.ll_add_info)
    private LinearLayout ll_add_info;//添加

    @BoundView(R.id.ll_add_view)
    private LinearLayout ll_add_view;//获取动态布局
    /**
     * Points at the model picker of the row being edited: addViews sets it to the newest row, and
     * a click on any row's picker resets it to that row, so the model dialog writes into the row
     * that was clicked.
     */
    private LinearLayout ll_wzxh;//物资型号
    @BoundView(R.id.et_pro_name)
    private EditText et_pro_name;
    @BoundView(R.id.et_pro_address)
    private EditText et_pro_address;
    @BoundView(R.id.et_pro_instr)
    private EditText et_pro_instr;

    @BoundView(isClick = true, value = R.id.ll_time)
    private LinearLayout ll_time;//项目时间
    @BoundView(isClick = true, value = R.id.ll_wzlx)
    private LinearLayout ll_wzlx;//物资类型
    @BoundView(isClick = true, value = R.id.ll_wzlx2)
    private LinearLayout ll_wzlx2;//二级
    @BoundView(isClick = true, value = R.id.ll_item_late)
    private LinearLayout ll_item_late;//物资送达时间
    @BoundView(isClick = true, value = R.id.ll_htfs)
    private LinearLayout ll_htfs;//合同方式
    @BoundView(isClick = true, value = R.id.ll_fkfs)
    private LinearLayout ll_fkfs;//付款方式

    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;//发布计划

    /**
     * Each selection value stays empty until its dialog or picker completes, and the submit
     * handler uses TextUtils.isEmpty on these to spot missing choices.
     */
    private String pro_time = "";
    private String pro_area = "";
    private String item_late = "";
    private String item_ctype = "";
    private String item_tpay = "";
    /**
     * Shared by every selection dialog: each request callback or fixed-list click clears and
     * refills it before showing a dialog, so the pos passed to onComplete indexes the entries that
     * dialog shows. list_id runs parallel to it only for the two material-type requests.
     */
    private List<String> list = new ArrayList<>();
    private List<String> list_id = new ArrayList<>();
    /**
     * Today's date as year-month-day without zero padding, set in onCreate and used as the lower
     * bound for the project time on submit.
     */
    String current_date = "";
    private String item_type1 = "";
    private String item_type2 = "";

    /**
     * Loads first-level material types into list and list_id and shows them in a dialog.
     */
    private SetItemLevel1Post setItemLevel1Post = new SetItemLevel1Post(new AsyCallBack<SetItemLevel1Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, SetItemLevel1Post.Info info) throws Exception {
            list.clear();
            list_id.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list.add(info.mList.get(i).name);
                list_id.add(info.mList.get(i).id);
            }
            new SelectCurrencyDialog(context, "请选择物资类型", list) {

                @Override
                public void onComplete(int pos) {
                    // The chosen type's id becomes the parent id for the next second-level
                    // request.
                    setItemLevel2Post.up = list_id.get(pos);
                    item_type1 = list.get(pos);
                    ((TextView) ll_wzlx.getChildAt(0)).setText(list.get(pos));
                    ((TextView) ll_wzlx.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    // A second-level choice belongs to the old first-level type, so it is cleared
                    // and its label goes back to the grey placeholder.
                    item_type2 = "";
                    ((TextView) ll_wzlx2.getChildAt(0)).setText("请输入物资类型");
                    ((TextView) ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#999999"));
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * Loads the second-level types under the first-level id stored in up. The click handler only
     * runs it once item_type1 is set.
     */
    private SetItemLevel2Post setItemLevel2Post = new SetItemLevel2Post(new AsyCallBack<SetItemLevel2Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, SetItemLevel2Post.Info info) throws Exception {
            list.clear();
            list_id.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list.add(info.mList.get(i).name);
                list_id.add(info.mList.get(i).id);
            }

            new SelectCurrencyDialog(context, "请选择物资二级类型", list) {

                @Override
                public void onComplete(int pos) {
                    if(list.size()!=0) {
                        item_type2 = list.get(pos);
                        ((TextView) ll_wzlx2.getChildAt(0)).setText(list.get(pos));
                        ((TextView) ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    }

                    // An entry with an empty id counts as no second-level type: the value is
                    // cleared and the label reset, so item_type2 may be sent empty.
                    if(TextUtils.isEmpty(list_id.get(pos))){
                        item_type2 = "";
                        ((TextView) ll_wzlx2.getChildAt(0)).setText("请选择物资类型");
                        ((TextView) ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#999999"));
                    }else{
                        item_type2 = list.get(pos);
                        ((TextView) ll_wzlx2.getChildAt(0)).setText(list.get(pos));
                        ((TextView) ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    }
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * Fills only list, not list_id, because the model is kept as the text of the row's label and
     * read back by integrationData and judgeSize.
     */
    private SetItemsModelPost setItemsModelPost = new SetItemsModelPost(new AsyCallBack<SetItemsModelPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, SetItemsModelPost.Info info) throws Exception {
            list.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list.add(info.mList.get(i).name);
            }
            new SelectCurrencyDialog(context, "请选择物资型号", list) {

                @Override
                public void onComplete(int pos) {
                    ((TextView) ll_wzxh.getChildAt(0)).setText(list.get(pos));
                    ((TextView) ll_wzxh.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * Loads the work areas. Only the chosen name is kept in pro_area; no id is stored.
     */
    private IndexProAreaPost indexProAreaPost = new IndexProAreaPost(new AsyCallBack<IndexProAreaPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexProAreaPost.Info info) throws Exception {
            list.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list.add(info.mList.get(i).name);
            }
            new SelectCurrencyDialog(context, "请选择所属工区", list) {

                @Override
                public void onComplete(int pos) {
                    pro_area = list.get(pos);
                    ((TextView) ll_pro_area.getChildAt(0)).setText(list.get(pos));
                    ((TextView) ll_pro_area.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    dismiss();
                }
            }.show();
        }
    });


    /**
     * Posts the assembled plan. On code "200" it closes the screen and notifies the plan list;
     * onEnd shows the server's toast for every outcome.
     */
    private NeedItemsWritePost needItemsWritePost = new NeedItemsWritePost(new AsyCallBack<NeedItemsWritePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsWritePost.Info info) throws Exception {
            if (info.code.equals("200")) {
                finish();
                // Any exception from looking up or calling the PlanFragment callback is swallowed,
                // so a missing listener does not stop the activities below from closing.
                try {
                    ((PlanFragment.CallBakc) getAppCallBack(PlanFragment.class)).onDateChange(2);
                } catch (Exception e) {
                }
                // Closes this screen together with both plan-selection screens.
                BaseApplication.INSTANCE.finishActivity(MaterialDemandPlanActivity.class, SelectDemandPlanActivity.class, SelectDemandPlanActivity2.class);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_demand_plan);
        setBack();
        setTitleName("物资需求计划");

        // Type 0 adds the first material row with its delete button hidden, so the form always
        // keeps at least one row.
        addViews(0);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0, so 1 is added: the zero-based value 2 becomes month 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // The parts are not zero padded, but the lenient yyyy-MM-dd parse in getTimeCompareSize
        // still reads strings such as single-digit months.
        current_date = year + "-" + month + "-" + day;
        // Stops the parent view from taking touch events while the description field is touched,
        // so the text inside the field can scroll, and gives control back on ACTION_UP.
        et_pro_instr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before any click is handled, so pickers and dialogs are not
        // covered.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.ll_add_info:
                // A new row is added only when every existing row passes judgeSize, so empty rows
                // do not pile up.
                if (judgeSize()) {
                    addViews(1);
                }

                break;
            case R.id.ll_fkfs:
                list.clear();
                list.add("先货后款");
                list.add("先款后货");
                new SelectCurrencyDialog(context, "请选择付款方式", list) {

                    @Override
                    public void onComplete(int pos) {
                        item_tpay = list.get(pos);
                        ((TextView) ll_fkfs.getChildAt(0)).setText(list.get(pos));
                        ((TextView) ll_fkfs.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                        dismiss();
                    }
                }.show();
                break;
            case R.id.ll_htfs:
                list.clear();
                list.add("跟华远签合同");
                list.add("跟供应商签合同");
                new SelectCurrencyDialog(context, "请选择合同方式", list) {

                    @Override
                    public void onComplete(int pos) {
                        item_ctype = list.get(pos);
                        ((TextView) ll_htfs.getChildAt(0)).setText(list.get(pos));
                        ((TextView) ll_htfs.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                        dismiss();
                    }
                }.show();
                break;
            case R.id.ll_item_late:
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        item_late = date;
                        ((TextView) ll_item_late.getChildAt(0)).setText(date);
                    }
                });
                break;
            case R.id.ll_pro_area:
                // Clicks that open server-backed choices only start the request; the dialog opens
                // in that request's onSuccess.
                indexProAreaPost.execute(false);
                break;
            case R.id.ll_time:
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        pro_time = date;
                        ((TextView) ll_time.getChildAt(0)).setText(date);
                    }
                });
                break;
            case R.id.ll_wzlx:
                setItemLevel1Post.execute(false);
                break;
            case R.id.ll_wzlx2:
                // The second-level list depends on the first-level id, so it needs a first-level
                // choice first.
                if(TextUtils.isEmpty(item_type1)){
                    UtilToast.show("请选择物资一级类型");
                    return;
                }
                setItemLevel2Post.execute(false);
                break;
            case R.id.ll_wzxh:
                // Makes the clicked row's picker the target of the model dialog before the request
                // runs.
                ll_wzxh = (LinearLayout) view;
                setItemsModelPost.execute(false);
                break;
            case R.id.tv_submit:
                String pro_name = et_pro_name.getText().toString().trim();
                String pro_address = et_pro_address.getText().toString().trim();
                String pro_instr = et_pro_instr.getText().toString().trim();
                if (TextUtils.isEmpty(pro_name)) {
                    UtilToast.show("请输入项目名称");
                    return;
                } else if (TextUtils.isEmpty(pro_time)) {
                    UtilToast.show("请选择项目时间");
                    return;
                } else if (getTimeCompareSize(current_date, pro_time) == 1) {
                    UtilToast.show("请选择有效的项目时间");
                    return;
                } else if (TextUtils.isEmpty(pro_address)) {
                    UtilToast.show("请输入项目地点");
                    return;
                } else if (TextUtils.isEmpty(pro_instr)) {
                    UtilToast.show("请输入项目介绍");
                    return;
                } else if (TextUtils.isEmpty(pro_area)) {
                    UtilToast.show("请选择所属工区");
                    return;
                } else if (TextUtils.isEmpty(item_type1)) {
                    UtilToast.show("请选择一级物资类型");
                    return;
                }
                // Row validation runs after the project fields and before the delivery, contract
                // and payment checks; judgeSize shows its own toast when a row fails.
                if (judgeSize()) {
                    if (TextUtils.isEmpty(item_late)) {
                        UtilToast.show("请选择货物送达时间");
                        return;
                    } else if (TextUtils.isEmpty(item_ctype)) {
                        UtilToast.show("请选择合同方式");
                        return;
                    } else if (TextUtils.isEmpty(item_tpay)) {
                        UtilToast.show("请选择付款方式");
                        return;
                    }

                    needItemsWritePost.pro_name = pro_name;
                    needItemsWritePost.pro_time = pro_time;
                    needItemsWritePost.pro_address = pro_address;
                    needItemsWritePost.pro_instr = pro_instr;
                    needItemsWritePost.pro_area = pro_area;
                    needItemsWritePost.item_type1 = item_type1;
                    needItemsWritePost.item_type2 = item_type2;
                    needItemsWritePost.item_late = item_late;
                    needItemsWritePost.item_ctype = item_ctype;
                    needItemsWritePost.item_tpay = item_tpay;
                    // Sends every row packed into one string rather than as separate fields.
                    needItemsWritePost.params = integrationData();
                    needItemsWritePost.execute();
                }

                break;
        }
    }

    /**
     * Builds one entry per row, in the order rows were added, as type,quantity,low,high followed
     * by a semicolon. Two rows give "A,10,1.5,2;B,3,4,5;", and an empty container gives "".
     */
    private String integrationData() {
        String params = "";
        for (int i = 0; i < ll_add_view.getChildCount(); i++) {
            View view = ll_add_view.getChildAt(i);
            TextView tv_type = view.findViewById(R.id.tv_type);
            MyPriceEditText et_low = view.findViewById(R.id.et_low);
            MyPriceEditText et_high = view.findViewById(R.id.et_high);
            EditText et_num = view.findViewById(R.id.et_num);
            String item_low = et_low.getText().toString().trim();
            String item_high = et_high.getText().toString().trim();
            String item_type = tv_type.getText().toString().trim();
            String item_num = et_num.getText().toString().trim();
            // Values are joined as typed, so a comma or semicolon inside a field ends up in the
            // string unchanged.
            params += item_type + "," + item_num + "," + item_low + "," + item_high + ";";
        }
        return params;
    }

    /**
     * Checks rows in order and stops at the first failure with a toast; it returns true when every
     * row is complete or when there are no rows.
     */
    private boolean judgeSize() {
        for (int i = 0; i < ll_add_view.getChildCount(); i++) {
            View view = ll_add_view.getChildAt(i);
            TextView tv_type = view.findViewById(R.id.tv_type);
            MyPriceEditText et_low = view.findViewById(R.id.et_low);
            MyPriceEditText et_high = view.findViewById(R.id.et_high);
            EditText et_num = view.findViewById(R.id.et_num);
            String item_low = et_low.getText().toString().trim();
            String item_high = et_high.getText().toString().trim();
            String item_type = tv_type.getText().toString().trim();
            String item_num = et_num.getText().toString().trim();
            if (TextUtils.isEmpty(item_low)) {
                UtilToast.show("请输入最低单价");
                return false;
            } else if (TextUtils.isEmpty(item_high)) {
                UtilToast.show("请输入最高单价");
                return false;
            } else {
                try {
                    // If either price fails to parse, the exception is swallowed and the
                    // comparison is skipped, so the row goes on to the model and quantity checks.
                    if (Double.parseDouble(item_low) > Double.parseDouble(item_high)) {
                        UtilToast.show("输入最高竞价不得低于最低竞价");
                        return false;
                    }
                } catch (Exception e) {
                }

                // The model label still showing its placeholder text means no model was picked for
                // this row.
                if (item_type.equals("请选择物资型号")) {
                    UtilToast.show("请选择物资型号");
                    return false;
                } else if (TextUtils.isEmpty(item_num)) {
                    UtilToast.show("请输入数量");
                    return false;
                }
            }

        }
        return true;
    }

    private void addViews(int type) {
        // Inflated with no parent, then scaled before being added to the container.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_material_info, null);
        LinearLayout ll_delete = view.findViewById(R.id.ll_delete);
        // Each new row's model picker gets this activity as its click listener, which routes its
        // clicks through the ll_wzxh case in onClick.
        ll_wzxh = view.findViewById(R.id.ll_wzxh);
        ll_wzxh.setOnClickListener(this);
        View finalView = view;
        // Only the first row has its delete button hidden, so rows added later can be removed.
        if (type == 0) {
            ll_delete.setVisibility(View.GONE);
        } else {
            ll_delete.setVisibility(View.VISIBLE);
        }
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the row that owns this button; finalView is captured for this
                // reason.
                ll_add_view.removeView(finalView);
            }
        });
        //对view中所有的控件进行适配
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // Rows are appended at the end, which sets the order judgeSize checks them and
        // integrationData joins them.
        ll_add_view.addView(view);
    }

    /**
     * @return 1代表结束时间早于开始时间，2代表相等，3代表结束时间晚于开始时间，解析失败返回0
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        // Stays 0 when either string fails to parse, and the caller must treat 0 as a separate
        // case.
        int i = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = df.parse(startTime);
            Date date2 = df.parse(endTime);
            // The millisecond values compare midnight of each day in the default time zone: today
            // against an earlier project day gives 1, the same day gives 2 and a later day gives
            // 3.
            if (date2.getTime() < date1.getTime()) {
                i = 1;
            } else if (date2.getTime() == date1.getTime()) {
                i = 2;
            } else if (date2.getTime() > date1.getTime()) {
                i = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }
}
