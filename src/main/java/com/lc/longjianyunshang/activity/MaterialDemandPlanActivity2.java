/*
 * Collects a material demand plan on one screen and posts it. Text fields come from EditTexts and
 * dates come from a date picker. The area, the first- and second-level material types, each row's
 * model, the contract mode and the payment mode are chosen in SelectCurrencyDialog lists, several
 * of which are loaded by a request whose callback opens the dialog. Each choice is kept in a
 * String field, and its label is updated in place. Material rows are inflated into ll_add_view,
 * checked by judgeSize and flattened by integrationData. The submit branch validates in a fixed
 * order, copies everything onto needItemsWritePost and runs it; on a 200 reply the plan fragment
 * is notified and the flow's activities are finished.
 */
package com.lc.longjianyunshang.activity;

import android.content.Context;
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
import com.lc.longjianyunshang.conn.NeedItemsWrite2Post;
import com.lc.longjianyunshang.conn.SetItemsLevel1Post;
import com.lc.longjianyunshang.conn.SetItemsLevel2Post;
import com.lc.longjianyunshang.conn.SetItemsModel2Post;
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
 * 编写物資需求计划
 */
public class MaterialDemandPlanActivity2 extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.ll_add_info, isClick = true)
    private LinearLayout ll_add_info;
    @BoundView(R.id.et_pro_name)
    private EditText et_pro_name;
    @BoundView(R.id.et_pro_address)
    private EditText et_pro_address;
    @BoundView(R.id.et_pro_instr)
    private EditText et_pro_instr;
    @BoundView(value = R.id.ll_end_time, isClick = true)
    private LinearLayout ll_end_time;

    @BoundView(value = R.id.ll_start_time, isClick = true)
    private LinearLayout ll_start_time;
    @BoundView(value = R.id.ll_htfs, isClick = true)
    private LinearLayout ll_htfs;

    /**
     * Chosen project date as yyyy-MM-dd from the picker; it is empty until picked, and submit
     * rejects it when empty or earlier than current_date.
     */
    private String pro_time = "";
    @BoundView(value = R.id.ll_time, isClick = true)
    private LinearLayout ll_time;
    /**
     * Name (not id) of the chosen work area, set by the dialog that indexProAreaPost's callback
     * opens; submit requires it.
     */
    private String pro_area = "";
    @BoundView(value = R.id.ll_pro_area, isClick = true)
    private LinearLayout ll_pro_area;
    /**
     * Delivery date from the picker; submit requires it after the row checks pass.
     */
    private String item_late = "";
    @BoundView(value = R.id.ll_item_late, isClick = true)
    private LinearLayout ll_item_late;
    /**
     * Contract mode text exactly as shown in its dialog; the label itself is sent, not an index.
     */
    private String item_ctype = "";
    /**
     * Payment mode text exactly as shown in its dialog; sent as the label.
     */
    private String item_tpay = "";
    @BoundView(value = R.id.ll_fkfs, isClick = true)
    private LinearLayout ll_fkfs;
    /**
     * One list shared by every selection dialog: each branch or callback clears and refills it
     * just before showing its dialog, and each onComplete reads list.get(index), so the entries
     * must still be those of the open dialog.
     */
    private List<String> list = new ArrayList<>();
    @BoundView(value = R.id.ll_wzlx, isClick = true)
    private LinearLayout ll_wzlx;
    /**
     * Ids kept parallel to list, filled only by the level-one and level-two type callbacks; entry
     * i here belongs to entry i of list.
     */
    private List<String> list_id = new ArrayList<>();
    /**
     * Today as year-month-day built in onCreate; the month is shifted by one because
     * Calendar.MONTH starts at 0, and month and day are not zero-padded, which SimpleDateFormat
     * still accepts when parsing numbers.
     */
    String current_date = "";
    @BoundView(value = R.id.ll_wzlx2, isClick = true)
    private LinearLayout ll_wzlx2;
    /**
     * Name of the level-one type; the level-two and model branches and submit refuse to go on
     * while it is empty, while its id travels in the request fields.
     */
    private String item_type1 = "";
    /**
     * Level-two type name; optional, reset to empty whenever level one changes or an entry with an
     * empty id is picked.
     */
    private String item_type2 = "";

    @BoundView(value = R.id.tv_submit, isClick = true)
    private TextView tv_submit;
    /**
     * Bidding window bounds; submit accepts them only when the end is strictly after the start
     * (getTimeCompareSize result 3).
     */
    private String competive_start = "";
    private String competive_end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_demand_plan);
        setBack();
        setTitleName("物资需求计划");
        // The first row is added with 0, so its delete button is hidden and it cannot remove
        // itself.
        addViews(0);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        current_date = year + "-" + month + "-" + day;

        ll.setVisibility(View.VISIBLE);
        // While a finger is on the project description field, the parent is asked not to take over
        // the gesture so the text can scroll; the request is dropped on ACTION_UP, and returning
        // false lets the EditText handle the event normally.
        et_pro_instr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Hides the soft keyboard first, so any tap on a selector or on submit also closes open
        // input.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.ll_add_info:
                // A new row is added only when every existing row passes judgeSize, which toasts
                // the first problem found.
                if (judgeSize()) {
                    addViews(1);
                }
                break;
            case R.id.ll_time:
                // Each picker stores the date in its field and writes it into the first child of
                // the tapped layout, which must be a TextView for the cast.
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        pro_time = date;
                        ((TextView) ll_time.getChildAt(0)).setText(date);
                    }
                });
                break;

            case R.id.ll_end_time:
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        competive_end = date;
                        ((TextView) ll_end_time.getChildAt(0)).setText(date);
                    }
                });
                break;

            case R.id.ll_start_time:
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        competive_start = date;
                        ((TextView) ll_start_time.getChildAt(0)).setText(date);
                    }
                });
                break;
            case R.id.ll_pro_area:
                // Opens no dialog directly: the area list is fetched and indexProAreaPost's
                // callback shows it.
                indexProAreaPost.execute(false);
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
            case R.id.ll_fkfs:
                // The two fixed options replace whatever the shared list held before the dialog
                // opens.
                list.clear();
                list.add("先货后款");
                list.add("先款后货");
                new SelectCurrencyDialog(context, "请选择付款方式", list) {

                    @Override
                    public void onComplete(int index) {
                        item_tpay = list.get(index);
                        ((TextView) ll_fkfs.getChildAt(0)).setText(list.get(index));
                        ((TextView) ll_fkfs.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                        dismiss();
                    }
                }.show();
                break;
            case R.id.ll_htfs:
                list.clear();
                list.add("跟示例公司签合同");
                list.add("跟供应商签合同");
                new SelectCurrencyDialog(context, "请选择合同方式", list) {

                    @Override
                    public void onComplete(int index) {
                        item_ctype = list.get(index);
                        ((TextView) ll_htfs.getChildAt(0)).setText(list.get(index));
                        ((TextView) ll_htfs.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                        dismiss();
                    }
                }.show();
                break;
            case R.id.ll_wzlx:
                // Fetches level-one types; the dialog is opened by setItemLevel1Post's callback.
                setItemLevel1Post.execute(false);
                break;
            case R.id.ll_wzlx2:
                // Level-two types are requested under the level-one id that the level-one dialog
                // stored in setItemLevel2Post.up, so level one must be chosen first.
                if (TextUtils.isEmpty(item_type1)) {
                    UtilToast.show("请选择物资一级类型");
                } else {
                    setItemLevel2Post.execute(false);
                }

                break;

                // Model taps come from each row's ll_wzxh, which addViews registers with this
                // listener.
                case R.id.ll_wzxh:
                if (TextUtils.isEmpty(item_type1)) {
                    UtilToast.show("请选择物资一级类型");
                } else {
                    // the selected model goes into the row that was clicked
                    ll_wzxh = (LinearLayout) view;
                    // The request uses up2 (level-one id) set earlier and up3, the level-two id or
                    // empty.
                    setItemsModelPost.execute(false);
                }

                break;

            case R.id.tv_submit:
                // Checks run in on-screen order and stop at the first failure with a toast;
                // nothing is sent until all of them pass.
                String pro_name = et_pro_name.getText().toString().trim();
                String pro_address = et_pro_address.getText().toString().trim();
                String pro_instr = et_pro_instr.getText().toString().trim();
                if (TextUtils.isEmpty(pro_name)) {
                    UtilToast.show("请输入项目名称");
                    return;
                }
                if (TextUtils.isEmpty(pro_time)) {
                    UtilToast.show("请选择项目时间");
                    return;
                }

                // Result 1 means the project date is before today; the same day (2) or later (3)
                // passes, and so does 0, which comes back when either string fails to parse.
                if (getTimeCompareSize(current_date, pro_time) == 1) {
                    UtilToast.show("请选择有效的项目时间");
                    return;
                }

                if (TextUtils.isEmpty(pro_address)) {
                    UtilToast.show("请输入项目地点");
                    return;
                }
                if (TextUtils.isEmpty(pro_instr)) {
                    UtilToast.show("请输入项目介绍");
                    return;
                }

                if (TextUtils.isEmpty(pro_area)) {
                    UtilToast.show("请选择所属工区");
                    return;
                }
                if (TextUtils.isEmpty(item_type1)) {
                    UtilToast.show("请选择一级物资类型");
                    return;
                }

                // Row checks come before the bidding, delivery, contract and payment checks, so a
                // row error is reported first.
                if (judgeSize()) {

                    if (TextUtils.isEmpty(competive_start)) {
                        UtilToast.show("请选择起始竞价时间");
                        return;
                    }


                    if (TextUtils.isEmpty(competive_end)) {
                        UtilToast.show("请选择结束竞价时间");
                        return;
                    }



                    // Example: equal start and end give 2 and are rejected, as is an unparsable
                    // pair giving 0; an end one day after the start gives 3 and passes.
                    int result_competive = getTimeCompareSize(competive_start, competive_end);
                    if (result_competive != 3) {
                        UtilToast.show("请选择有效的竞价时间");
                        return;
                    }



                    if (TextUtils.isEmpty(item_late)) {
                        UtilToast.show("请选择货物送达时间");
                        return;
                    }

                    if (TextUtils.isEmpty(item_ctype)) {
                        UtilToast.show("请选择合同方式");
                        return;
                    }

                    if (TextUtils.isEmpty(item_tpay)) {
                        UtilToast.show("请选择付款方式");
                        return;
                    }

                    // Values are set as fields on the request object before execute; params
                    // carries the flattened rows.
                    needItemsWritePost.competive_end=competive_end;
                    needItemsWritePost.competive_start=competive_start;

                    needItemsWritePost. pro_name=pro_name;
                    needItemsWritePost.pro_time=pro_time;
                    needItemsWritePost.pro_address=pro_address;
                    needItemsWritePost.pro_instr=pro_instr;
                    needItemsWritePost.pro_area=pro_area;
                    needItemsWritePost.item_type1=item_type1;
                    needItemsWritePost.item_type2=item_type2;
                    needItemsWritePost.item_late=item_late;
                    needItemsWritePost.item_ctype=item_ctype;
                    needItemsWritePost.item_tpay=item_tpay;
                    needItemsWritePost.params=integrationData ();
                    needItemsWritePost.execute();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Flattens every row, in display order, into type,num,low,high followed by a semicolon, so a
     * row with model A, quantity 10 and prices 5 and 8 gives A,10,5,8; and further rows are
     * appended directly. With no rows it returns an empty string. It is called only after
     * judgeSize passed for the same rows.
     */
    private String integrationData() {
        String params = "";
        for (int i = 0; i < ll_add_view.getChildCount(); i++) {
            View view = ll_add_view.getChildAt(i);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            MyPriceEditText et_low = (MyPriceEditText) view.findViewById(R.id.et_low);
            MyPriceEditText et_high = (MyPriceEditText) view.findViewById(R.id.et_high);
            EditText et_num = (EditText) view.findViewById(R.id.et_num);


            String low = et_low.getText().toString().trim();
            String high = et_high.getText().toString().trim();
            String type = tv_type.getText().toString().trim();
            String num = et_num.getText().toString().trim();

            params = params + type + "," + num + "," + low + "," + high+";";
        }
        return params;
    }

    /**
     * Walks the rows in order and returns false at the first one with an empty low or high price,
     * a low price above the high one, the model label still showing its placeholder, or an empty
     * quantity, toasting the reason; it returns true when every row passes or no rows exist.
     */
    private boolean judgeSize() {
        //判断输入的竞价是否合理
        for (int i = 0; i < ll_add_view.getChildCount(); i++) {
            View view = ll_add_view.getChildAt(i);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            MyPriceEditText et_low = (MyPriceEditText) view.findViewById(R.id.et_low);
            MyPriceEditText et_high = (MyPriceEditText) view.findViewById(R.id.et_high);
            EditText et_num = (EditText) view.findViewById(R.id.et_num);


            String low = et_low.getText().toString().trim();
            String high = et_high.getText().toString().trim();
            String type = tv_type.getText().toString().trim();
            String num = et_num.getText().toString().trim();

            if (TextUtils.isEmpty(low)) {
                UtilToast.show("请输入最低单价");
                return false;
            }
            if (TextUtils.isEmpty(high)) {
                UtilToast.show("请输入最高单价");
                return false;
            }
            // If either price cannot be parsed as a double, the comparison is skipped and the row
            // goes on to the model and quantity checks; low 8 with high 5 is rejected, while equal
            // prices pass.
            try {

                if (Double.parseDouble(low) > Double.parseDouble(high)) {
                    UtilToast.show("输入最高竞价不得低于最低竞价");
                    return false;
                }

            } catch (Exception e) {
            }


            if (type.equals("请选择物资型号")) {
                UtilToast.show("请选择物资型号");
                return false;
            }
            if (TextUtils.isEmpty(num)) {
                UtilToast.show("请输入数量");
                return false;
            }
        }

        return true;
    }

    /**
     * Inflates one material row, registers this activity as the click listener of its model
     * selector and appends it to ll_add_view. num 0 hides the delete button and any other value
     * shows it.
     */
    private void addViews(int num) {

        View view = LayoutInflater.from(this).inflate(R.layout.item_add_material_info, null);
        LinearLayout ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        // ll_wzxh now points at the newest row until a model tap repoints it to the tapped row.
        ll_wzxh = (LinearLayout) view.findViewById(R.id.ll_wzxh);
        ll_wzxh.setOnClickListener(this);
        final View finalView = view;

        if (num == 0) {
            ll_delete.setVisibility(View.GONE);
        } else {
            ll_delete.setVisibility(View.VISIBLE);
        }

        // The delete listener captures finalView, so it removes exactly the row it belongs to,
        // wherever that row sits.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_add_view.removeView(finalView);
            }
        });
        // Applies screen scaling to the inflated row before it is attached.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ll_add_view.addView(view);
    }

    /**
     * Parses both strings as yyyy-MM-dd and returns 1 when the end is before the start, 2 when
     * they are equal, 3 when the end is after, and 0 when either cannot be parsed. A new formatter
     * is made on each call, so no formatter state is shared between calls.
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        int i = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = dateFormat.parse(startTime);
            Date date2 = dateFormat.parse(endTime);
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


    /**
     * Target of the next model choice; it is not bound by annotation, but set in addViews and in
     * the model click branch.
     */
    private LinearLayout ll_wzxh;
    @BoundView(R.id.ll)
    private LinearLayout ll;
    /**
     * Holds the material rows; its children are the inflated item_add_material_info views that
     * judgeSize and integrationData read by id.
     */
    @BoundView(R.id.ll_add_view)
    private LinearLayout ll_add_view;

    /**
     * Fills list and list_id together from the reply and shows them; the chosen id becomes the
     * parent for both the level-two and the model request.
     */
    private SetItemsLevel1Post setItemLevel1Post=new SetItemsLevel1Post(new AsyCallBack<SetItemsLevel1Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, SetItemsLevel1Post.Info info) throws Exception {
            list.clear();
            list_id.clear();
            for(int i=0;i<info.mList.size();i++){
                list.add(info.mList.get(i).name);
                list_id.add(info.mList.get(i).id);
            }
            new SelectCurrencyDialog(context, "请选择物资类型", list) {

                @Override
                public void onComplete(int index) {
                    // Chained assignment: up and up2 both receive the same level-one id.
                    setItemsModelPost.up2=setItemLevel2Post.up=list_id.get(index);

                    // The name is kept for the checks and sent on submit.
                    item_type1=list.get(index);
                    ((TextView)ll_wzlx.getChildAt(0)).setText(list.get(index));
                    ((TextView)ll_wzlx.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    //重置二级类型
                    item_type2="";
                    // Clearing up3 together with item_type2 keeps the model request from carrying
                    // a level-two id that belonged to the previous level one.
                    setItemsModelPost.up3="";
                    ((TextView)ll_wzlx2.getChildAt(0)).setText("请输入物资类型");
                    ((TextView)ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#999999"));
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * Same pattern as level one; list and list_id are refilled with level-two names and ids.
     */
    private SetItemsLevel2Post setItemLevel2Post=new SetItemsLevel2Post(new AsyCallBack<SetItemsLevel2Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, SetItemsLevel2Post.Info info) throws Exception {
            list.clear();
            list_id.clear();
            for(int i=0;i<info.mList.size();i++){
                list.add(info.mList.get(i).name);
                list_id.add(info.mList.get(i).id);
            }
            new SelectCurrencyDialog(context, "请选择物资二级类型", list) {

                @Override
                public void onComplete(int index) {
                    // An entry with an empty id clears the level-two choice and restores the
                    // placeholder instead of recording that entry.
                    if(TextUtils.isEmpty(list_id.get(index))){
                        setItemsModelPost.up3="";
                        item_type2="";
                        ((TextView)ll_wzlx2.getChildAt(0)).setText("请选择物资类型");
                        ((TextView)ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#999999"));
                    }
                    else {
                        setItemsModelPost.up3=list_id.get(index);
                        item_type2=list.get(index);
                        ((TextView)ll_wzlx2.getChildAt(0)).setText(list.get(index));
                        ((TextView)ll_wzlx2.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    }
                    dismiss();

                }
            }.show();
        }
    });


    /**
     * Only names are used here and list_id is left untouched; the label written is the first child
     * of whatever ll_wzxh points to when the reply arrives.
     */
    private SetItemsModel2Post setItemsModelPost=new SetItemsModel2Post(new AsyCallBack<SetItemsModel2Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, SetItemsModel2Post.Info info) throws Exception {
            list.clear();
            for(int i=0;i<info.mList.size();i++){
                list.add(info.mList.get(i).name);
            }
            new SelectCurrencyDialog(context, "请选择物资型号", list) {

                @Override
                public void onComplete(int index) {
                    ((TextView)ll_wzxh.getChildAt(0)).setText(list.get(index));
                    ((TextView)ll_wzxh.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * Lists area names; only the chosen name is stored, and the reply's ids are not kept.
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
                public void onComplete(int index) {
                    pro_area = list.get(index);
                    ((TextView) ll_pro_area.getChildAt(0)).setText(list.get(index));
                    ((TextView) ll_pro_area.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    dismiss();
                }
            }.show();
        }
    });

//编写物資需求计划
    private NeedItemsWrite2Post needItemsWritePost = new NeedItemsWrite2Post(new AsyCallBack<NeedItemsWrite2Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsWrite2Post.Info info) throws Exception {
            // Only the code "200" counts as success; the PlanFragment callback then gets 4, and
            // any exception from that lookup or call is ignored so the activities are still
            // finished.
            if (info.code.equals("200")) {
                try {
                    ((PlanFragment.CallBakc) getAppCallBack(PlanFragment.class)).onDateChange(4);
                } catch (Exception e) {

                }

                // Closes this form together with both selection activities of the flow.
                BaseApplication.INSTANCE.finishActivity(MaterialDemandPlanActivity2.class, SelectDemandPlanActivity.class,SelectDemandPlanActivity2.class);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the toast text passed to onEnd.
            UtilToast.show(toast);
        }
    });

}
