/*
 * Runs a single form for filing an equipment demand plan: it gathers typed project details plus
 * values picked in dialogs, date pickers and separate choice screens, checks them in a fixed
 * order, and posts them with NeedDeviceWritePost. On start it registers CallBakc as the screen's
 * AppCallBack and runs PostNeedWriteName, whose reply pre-fills the superior company and the
 * project name. Device type, name and model come back through CallBakc.onDateChange, which swaps
 * in a new SyntheticalID that the brand and submit steps then read. Type must be chosen before
 * name and name before model, because those taps check fields that only onDateChange fills.
 */
package com.lc.longjianyunshang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SelectionBrandAdapter;
import com.lc.longjianyunshang.conn.GetDeviceBanner2;
import com.lc.longjianyunshang.conn.IndexProAreaPost;
import com.lc.longjianyunshang.conn.IndexUpComPost;
import com.lc.longjianyunshang.conn.NeedDeviceWritePost;
import com.lc.longjianyunshang.conn.PostNeedWriteName;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.lc.longjianyunshang.fragment.PlanFragment;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.Util;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the click listener that the isClick bindings below route their views to, so each
 * clickable row lands in onClick.
 */
public class EquipmentDemandPlanActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.appAdaptGrid)
    private AppAdaptGrid appAdaptGrid;
    @BoundView(R.id.et_pro_name)
    private EditText et_pro_name;
    @BoundView(R.id.et_pro_instr)
    private EditText et_pro_instr;
    @BoundView(R.id.et_pro_address)
    private EditText et_pro_address;
    @BoundView(R.id.et_content)
    private EditText et_content;
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_tel)
    private EditText et_tel;
    @BoundView(R.id.et_manage_name)
    private EditText et_manage_name;
    @BoundView(R.id.et_manage_tel)
    private EditText et_manage_tel;
    @BoundView(R.id.et_num)
    private EditText et_num;
    @BoundView(R.id.et_project_account)
    private EditText et_project_account;

    @BoundView(value = R.id.tv_submit, isClick = true)
    private TextView tv_submit;

    @BoundView(value = R.id.ll_start_time, isClick = true)
    private LinearLayout ll_start_time;
    @BoundView(value = R.id.ll_end_time, isClick = true)
    private LinearLayout ll_end_time;
    @BoundView(value = R.id.ll_model, isClick = true)
    private LinearLayout ll_model;
    @BoundView(value = R.id.ll_type, isClick = true)
    private LinearLayout ll_type;
    @BoundView(value = R.id.ll_name, isClick = true)
    private LinearLayout ll_name;
    @BoundView(value = R.id.ll_per, isClick = true)
    private LinearLayout ll_per;
    @BoundView(value = R.id.ll_company, isClick = true)
    private LinearLayout ll_company;
    @BoundView(value = R.id.ll_mode, isClick = true)
    private LinearLayout ll_mode;
    @BoundView(value = R.id.ll_up_com, isClick = true)
    private LinearLayout ll_up_com;
    @BoundView(value = R.id.ll_pro_area, isClick = true)
    private LinearLayout ll_pro_area;
    @BoundView(R.id.ll_brand)
    private LinearLayout ll_brand;
    @BoundView(value = R.id.ll_brand_attribute, isClick = true)
    private LinearLayout ll_brand_attribute;

    @BoundView(value = R.id.et_late_year, isClick = true)
    private LinearLayout et_late_year;

    /**
     * Holds the names of superior companies from the latest IndexUpComPost reply; the dialog reads
     * an entry back by its picked index.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Holds the work-area names from the latest IndexProAreaPost reply, read back by index when
     * one is picked.
     */
    private List<String> list_p = new ArrayList<>();
    /**
     * Shared by every fixed-option dialog in onClick; each handler clears and refills it just
     * before building its dialog, so it only ever holds the options of the last dialog opened.
     */
    private List<String> list_a = new ArrayList<>();

    /**
     * Brand entries shown in appAdaptGrid; each entry's isSelect flag is the selection state that
     * the grid click handler toggles and the adapter draws.
     */
    private List<GetDeviceBanner2.DeviceBanner> list_b = new ArrayList<>();

    /**
     * Unit of the planned work quantity, kept as the picked label text rather than an index.
     */
    private String per = "";
    /**
     * Metering mode as a one-based index string, for example "2" for the second option.
     */
    private String fee_type = "";
    /**
     * Billing unit as a one-based index string of the four unit options.
     */
    private String fee_unit = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * Latest factory year as a four-digit string from the year picker; submit needs it to be
     * non-empty.
     */
    private String late_year = "";
    /**
     * Superior company name; filled by PostNeedWriteName on start and can be replaced from the
     * company dialog.
     */
    private String up_com = "";
    /**
     * Work area name picked from the IndexProAreaPost list; empty until a pick, which blocks
     * submit.
     */
    private String pro_area = "";
    private String device_brands = "";
    private String pic_ming = "";
    private String pic_ce = "";
    private String pic_zheng = "";

    private String device_create_time = "";
    private String device_type = "";
    private String device_name = "";
    private String device_model = "";
    private String device_brand = "";
    private String province_name = "";
    private String city_name = "";

    /**
     * Comma-joined brand titles and ids; "0" in both is the value used when the "不限" entry is
     * chosen or the grid is reset, and it is what gets sent if no grid tap happens.
     */
    private String device_brand_name = "0";
    private String device_brand_id = "0";

    /**
     * Today's date built once in onCreate and used as the lower bound for the entry date.
     */
    private String current_date = "";

    /**
     * Current device selection (type, name, model ids and names, plus brand attribute bid and
     * biName); replaced wholesale by CallBakc.onDateChange and passed to each choice screen.
     */
    SyntheticalID ids = new SyntheticalID();

    /**
     * Loads the brand list for the chosen device name, type and brand attribute, with the query
     * fields set just before execute in the brand-attribute dialog.
     */
    private GetDeviceBanner2 getDeviceBanner = new GetDeviceBanner2(new AsyCallBack<GetDeviceBanner2.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceBanner2.Info info) throws Exception {
            // Reads ids.bid when the reply arrives, so a "0" (no restriction) attribute hides the
            // grid and keeps no brand filter instead of showing the returned list.
            if (ids.bid.equals("0")) {
                device_brand_name = "0";
                device_brand_id = "0";

                ll_brand.setVisibility(View.GONE);
            } else {
                // The new grid starts with nothing picked, so earlier picks are dropped as well.
                device_brand_name = "0";
                device_brand_id = "0";
                // Replaces the whole list, so isSelect flags from a previous load are not carried
                // over.
                list_b.clear();
                list_b.addAll(info.list);
                ll_brand.setVisibility(View.VISIBLE);
                // Builds a fresh adapter on each load and keeps it in the field, because the grid
                // click handler notifies that same adapter after changing flags.
                appAdaptGrid.setAdapter(adapter = new SelectionBrandAdapter(context, list_b));
                adapter.notifyDataSetChanged();
            }
        }
    });

    private SelectionBrandAdapter adapter;

    /**
     * Loads superior companies and, on success, shows them in a single-choice dialog; the pick
     * sets up_com and the row's second child text.
     */
    public IndexUpComPost indexUpComPost = new IndexUpComPost(new AsyCallBack<IndexUpComPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexUpComPost.Info info) throws Exception {
            list.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list.add(info.mList.get(i).name);
            }
            // The dialog is built inside the reply, so it only opens after the list has arrived
            // and been copied into list.
            SelectCurrencyDialog selectCurrencyDialog = new SelectCurrencyDialog(context, "请选择所属上级公司", list) {
                @Override
                public void onComplete(int pos) {
                    up_com = list.get(pos);
                    ((TextView) ll_up_com.getChildAt(1)).setText(list.get(pos));
                    ((TextView) ll_up_com.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    dismiss();
                }
            };
            selectCurrencyDialog.show();
        }
    });

    /**
     * Loads work areas on demand from the work-area row and shows them in a picker; the pick sets
     * pro_area.
     */
    private IndexProAreaPost indexProAreaPost = new IndexProAreaPost(new AsyCallBack<IndexProAreaPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexProAreaPost.Info info) throws Exception {
            list_p.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list_p.add(info.mList.get(i).name);
            }
            SelectCurrencyDialog selectCurrencyDialog = new SelectCurrencyDialog(context, "请选择所属工区", list_p) {
                @Override
                public void onComplete(int pos) {
                    pro_area = list_p.get(pos);
                    ((TextView) ll_pro_area.getChildAt(0)).setText(list_p.get(pos));
                    ((TextView) ll_pro_area.getChildAt(0)).setTextColor(Color.parseColor("#666666"));
                    dismiss();
                }
            };
            selectCurrencyDialog.show();
        }
    });

    /**
     * Sends the finished form; only a reply code of "200" counts as success and triggers the
     * refresh and close steps.
     */
    private NeedDeviceWritePost needDeviceWritePost = new NeedDeviceWritePost(new AsyCallBack<NeedDeviceWritePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedDeviceWritePost.Info info) throws Exception {
            if (info.code.equals("200")) {
                try {
                    // Tells PlanFragment to refresh with 1; any exception from looking up or
                    // calling that callback is swallowed so the screens below still close.
                    PlanFragment.CallBakc callBakc_mine = getAppCallBack(PlanFragment.class);
                    callBakc_mine.onDateChange(1);
                } catch (Exception E) {
                }
                // Closes both this form and SelectDemandPlanActivity, so the user returns past the
                // selection step.
                BaseApplication.INSTANCE.finishActivity(EquipmentDemandPlanActivity.class, SelectDemandPlanActivity.class);
            }
        }

        // Shows the server's message text through onEnd.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Pre-fills the form from the server: up_com and its label from info.up, and the project name
     * field from info.name.
     */
    private PostNeedWriteName needWriteName = new PostNeedWriteName(new AsyCallBack<PostNeedWriteName.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedWriteName.Info info) throws Exception {
            // Setting up_com here satisfies the first submit check without the user opening the
            // company dialog.
            up_com = info.up;
            ((TextView) ll_up_com.getChildAt(1)).setText(up_com);
            ((TextView) ll_up_com.getChildAt(1)).setTextColor(Color.parseColor("#666666"));
            et_pro_name.setText(info.name);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_demand_plan);
        setTitleName("设备需求计划填报");
        setBack();

        // Registers CallBakc so the choice screens for type, name and model can push a new
        // SyntheticalID back into this screen.
        setAppCallBack(new CallBakc());

        // Runs the pre-fill request at once so the company and project name fields are filled
        // before the user starts typing.
        needWriteName.execute(false);

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // Builds the date without zero padding, for example month 3 and day 5 give "…-3-5";
        // SimpleDateFormat's "yyyy-MM-dd" still parses one-digit month and day, so the compare at
        // submit works.
        current_date = year + "-" + month + "-" + date;


        et_pro_instr.setOnTouchListener(new View.OnTouchListener() {
            //触碰监听，防止滑动冲突
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the scrolling parent from taking the gesture while the finger is down, so
                // this multi-line field can scroll its own text.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    // Hands touch interception back to the parent when the finger lifts, so the
                    // page can scroll again afterwards.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returns false so the EditText still receives the event for cursor and text
                // handling.
                return false;
            }
        });

        et_content.setOnTouchListener(new View.OnTouchListener() {
            //触碰监听，防止滑动冲突
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // Handles brand taps: the "不限" entry is exclusive, and any other entry toggles and
        // rebuilds the joined id and name strings.
        appAdaptGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Starts both strings empty; if the tap deselects the last chosen brand, they stay
                // empty instead of "0".
                device_brand_name = "";
                device_brand_id = "";
                // Picking "不限" clears every flag, marks only that entry and resets the id and name
                // to "0".
                if(list_b.get(i).title.equals("不限")){
                    for (int j = 0; j < list_b.size(); j++) {
                        list_b.get(j).isSelect = false;
                    }
                    device_brand_name = "0";
                    device_brand_id = "0";
                    list_b.get(i).isSelect = true;
                }else{
                    // Any specific brand turns off the first entry, so "不限" cannot stay marked
                    // together with concrete brands.
                    list_b.get(0).isSelect = false;
                    list_b.get(i).isSelect = !list_b.get(i).isSelect;
                    // Rebuilds the strings from scratch in list order with a trailing comma, for
                    // example chosen ids 4 and 7 give "4,7,".
                    for (int j = 0; j < list_b.size(); j++) {
                        if (list_b.get(j).isSelect) {
                            device_brand_id += list_b.get(j).id + ",";
                            device_brand_name += list_b.get(j).title + ",";
                        }
                    }
                }
                // Redraws the grid so the changed isSelect flags show.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any row action, so pickers and dialogs are not covered by
        // it.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.ll_start_time:
                // Stores the picked "yyyy-MM-dd" string in start_time, the format
                // getTimeCompareSize parses at submit.
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        start_time = date;
                        ((TextView) ll_start_time.getChildAt(0)).setText(date);
                    }
                });
                break;
            case R.id.ll_end_time:
                Util.alertTimerPicker(context, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        end_time = date;
                        ((TextView) ll_end_time.getChildAt(0)).setText(date);
                    }
                });
                break;
            case R.id.et_late_year:
                // The year-only picker with "yyyy" yields late_year as a four-digit string.
                Util.alertTimerPicker2(context, TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        ((TextView) et_late_year.getChildAt(0)).setText(date);
                        late_year = date;
                    }
                });
                break;
            case R.id.ll_brand_attribute:
                // Options in list order give bid "0", "1" and "2"; the mapping below checks the
                // first two labels by text and takes anything else as "2".
                list_a.clear();
                list_a.add("不限");
                list_a.add("国产");
                list_a.add("进口");
                SelectCurrencyDialog selectCurrencyDialog1 = new SelectCurrencyDialog(context, "请选择设备品牌属性", list_a) {
                    @Override
                    public void onComplete(int pos) {
                        ((TextView) ll_brand_attribute.getChildAt(0)).setText(list_a.get(pos));
                        if (list_a.get(pos).equals("不限")) {
                            ids.bid = "0";
                        } else if (list_a.get(pos).equals("国产")) {
                            ids.bid = "1";
                        } else {
                            ids.bid = "2";
                        }
                        ids.biName = list_a.get(pos);
                        // Queries brands with the current name and type ids plus the new
                        // attribute, then runs the request; the reply decides whether the brand
                        // grid shows.
                        getDeviceBanner.nid = ids.getNid();
                        getDeviceBanner.tid = ids.getTid();
                        getDeviceBanner.bid = ids.bid;
                        getDeviceBanner.execute();
                        dismiss();
                    }
                };
                selectCurrencyDialog1.show();
                break;
            case R.id.ll_company:
                list_a.clear();
                list_a.add("元/天");
                list_a.add("元/吨");
                list_a.add("元/立方米");
                list_a.add("元/平方米");
                SelectCurrencyDialog selectCurrencyDialog = new SelectCurrencyDialog(context, "请选择计费单位", list_a) {
                    @Override
                    public void onComplete(int pos) {
                        // Stores pos + 1, so the first option is "1", for example "元/吨" at pos 1
                        // gives "2".
                        fee_unit = (pos + 1) + "";
                        ((TextView) ll_company.getChildAt(0)).setText(list_a.get(pos));
                        dismiss();
                    }
                };
                selectCurrencyDialog.show();
                break;
            case R.id.ll_mode:
                list_a.clear();
                list_a.add("按时间计费");
                list_a.add("按产量计费");
                SelectCurrencyDialog selectCurrencyDialog2 = new SelectCurrencyDialog(context, "请选择计量方式", list_a) {
                    @Override
                    public void onComplete(int pos) {
                        // Stores pos + 1, so time-based metering is "1" and output-based is "2".
                        fee_type = (pos + 1) + "";
                        ((TextView) ll_mode.getChildAt(0)).setText(list_a.get(pos));
                        dismiss();
                    }
                };
                selectCurrencyDialog2.show();
                break;
            case R.id.ll_pro_area:
                // Fetches the work areas each time the row is tapped; the picker opens only when
                // the reply arrives.
                indexProAreaPost.execute();
                break;
            case R.id.tv_submit:
                String content = et_content.getText().toString().trim();
                String num = et_num.getText().toString().trim();
                String project_account = et_project_account.getText().toString().trim();

                String pro_instr = et_pro_instr.getText().toString().trim();
                String manage_tel = et_manage_tel.getText().toString().trim();
                String manage_name = et_manage_name.getText().toString().trim();
                String tel = et_tel.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String pro_address = et_pro_address.getText().toString().trim();
                String pro_name = et_pro_name.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows per tap and nothing is sent until all pass.
                if (TextUtils.isEmpty(up_com)) {
                    UtilToast.show("请选择项目所属上级");
                } else if (TextUtils.isEmpty(pro_name)) {
                    UtilToast.show("请输入施工项目全称");
                } else if (TextUtils.isEmpty(pro_area)) {
                    UtilToast.show("请选择所属工区");
                } else if (TextUtils.isEmpty(pro_address)) {
                    UtilToast.show("请输入项目地点");
                } else if (TextUtils.isEmpty(name)) {
                    UtilToast.show("请输入项目联系人姓名");
                } else if (TextUtils.isEmpty(tel)) {
                    UtilToast.show("请输入项目联系人电话");
                } else if (!Tools.isMobile(tel)) {
                    UtilToast.show("项目联系人电话格式错误");
                } else if (TextUtils.isEmpty(manage_name)) {
                    UtilToast.show("请输入项目经理姓名");
                } else if (TextUtils.isEmpty(manage_tel)) {
                    UtilToast.show("请输入项目经理电话");
                } else if (!Tools.isMobile(manage_tel)) {
                    UtilToast.show("项目经理电话格式错误");
                } else if (TextUtils.isEmpty(pro_instr)) {
                    UtilToast.show("请输入项目概况");
                } else if (TextUtils.isEmpty(ids.tid)) {
                    UtilToast.show("请选择设备类型");
                } else if (TextUtils.isEmpty(ids.nid)) {
                    UtilToast.show("请选择设备名称");
                } else if (TextUtils.isEmpty(ids.xid)) {
                    UtilToast.show("请选择设备型号");
                } else if (TextUtils.isEmpty(late_year)) {
                    UtilToast.show("请选择设备最晚出厂年限");
                } else if (TextUtils.isEmpty(num)) {
                    UtilToast.show("请输入需求设备数量");
                } else if (TextUtils.isEmpty(fee_type)) {
                    UtilToast.show("请选择计量方式");
                } else if (TextUtils.isEmpty(fee_unit)) {
                    UtilToast.show("请选择计量单位");
                } else if (TextUtils.isEmpty(start_time)) {
                    UtilToast.show("请选择计划进场时间");
                } else if (TextUtils.isEmpty(end_time)) {
                    UtilToast.show("请选择计划退场时间");
                } else if (getTimeCompareSize(current_date, start_time) == 1) {
                    UtilToast.show("请选择有效的进场时间");
                } else if (getTimeCompareSize(start_time, end_time) != 3) {
                    UtilToast.show("请选择有效的退场时间");
                } else if (TextUtils.isEmpty(project_account)) {
                    UtilToast.show("请输入计划工程量");
                } else if (TextUtils.isEmpty(per)) {
                    UtilToast.show("请选择计划工程量单位");
                } else {
                    // Copies every value onto the request object; these fields are read when
                    // execute sends the request.
                    needDeviceWritePost.up_com = up_com;
                    needDeviceWritePost.pro_name = pro_name;
                    needDeviceWritePost.pro_area = pro_area;
                    needDeviceWritePost.pro_address = pro_address;
                    needDeviceWritePost.name = name;
                    needDeviceWritePost.tel = tel;
                    needDeviceWritePost.manage_name = manage_name;
                    needDeviceWritePost.manage_tel = manage_tel;
                    needDeviceWritePost.pro_instr = pro_instr;
                    needDeviceWritePost.device_type = ids.tName;
                    needDeviceWritePost.device_name = ids.nName;
                    needDeviceWritePost.device_model = ids.xName;
                    // device_banners carries the brand attribute code from ids.bid, while
                    // device_banner carries the joined brand names from the grid.
                    needDeviceWritePost.device_banners = ids.bid;
                    needDeviceWritePost.device_banner = device_brand_name;
                    needDeviceWritePost.late_year = late_year;
                    needDeviceWritePost.num = num;
                    needDeviceWritePost.fee_type = fee_type;
                    needDeviceWritePost.fee_unit = fee_unit;
                    needDeviceWritePost.start_time = start_time;
                    needDeviceWritePost.end_time = end_time;
                    needDeviceWritePost.project_account = project_account;
                    needDeviceWritePost.content = content;

                    // Ids go alongside the names for type, name and model, both taken from the
                    // current ids object.
                    needDeviceWritePost.device_type_id = ids.tid;
                    needDeviceWritePost.device_name_id = ids.nid;
                    needDeviceWritePost.device_model_id = ids.xid;
                    needDeviceWritePost.device_banner_id = device_brand_id;
                    needDeviceWritePost.per = per;
                    needDeviceWritePost.execute();
                }
                break;
            case R.id.ll_name:
                // device_type is only set by CallBakc.onDateChange, so the name screen cannot open
                // until a type has come back from the type screen.
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else {
                    // Passes the current SyntheticalID as the "id" extra, which requires it to be
                    // Serializable or Parcelable, with type 2 for the name step.
                    Intent intent = new Intent(context, SyntheticalChoiceActivity2.class).putExtra("type", 2).putExtra("id", ids);
                    startActivity(intent);
                }
                break;
            case R.id.ll_model:
                // The model step needs both type and name set, and opens the third choice screen
                // with type 3.
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备类型");
                } else if (TextUtils.isEmpty(device_name)) {
                    UtilToast.show("请选择设备名称");
                } else {
                    Intent intent = new Intent(context, SyntheticalChoiceActivity3.class).putExtra("type", 3).putExtra("id", ids);
                    startActivity(intent);
                }
                break;
            case R.id.ll_type:
                // The type step has no precondition and opens with type 1.
                Intent intent = new Intent(context, SyntheticalChoiceActivity.class).putExtra("type", 1).putExtra("id", ids);
                startActivity(intent);
                break;
            case R.id.ll_per:
                list_a.clear();
                list_a.add("吨");
                list_a.add("立方米");
                list_a.add("平方米");
                SelectCurrencyDialog selectCurrencyDialog3 = new SelectCurrencyDialog(context, "请选择计划工程量单位", list_a) {
                    @Override
                    public void onComplete(int pos) {
                        // Keeps the label itself, for example "立方米", unlike the fee fields which
                        // keep an index.
                        per = list_a.get(pos);
                        ((TextView) ll_per.getChildAt(0)).setText(list_a.get(pos));
                        dismiss();
                    }
                };
                selectCurrencyDialog3.show();
                break;
        }
    }

    /**
     * Callback target that the choice screens reach through the registered AppCallBack to return a
     * device selection.
     */
    public class CallBakc implements AppCallBack {
        /**
         * Replaces the selection and refreshes the type, name and model labels; the brand grid is
         * hidden and its attribute label reset, so brand attribute must be picked again after a
         * new device choice.
         */
        public void onDateChange(SyntheticalID Ids) {
            // Keeps the received object itself, so later brand queries and submit read the values
            // chosen on the choice screens.
            ids = Ids;
            // With no model id the model label falls back to its prompt text, so a cleared model
            // shows as unchosen.
            if (!TextUtils.isEmpty(Ids.getXid())) {
                device_model = Ids.getxName();
                ((TextView) ll_model.getChildAt(0)).setText(device_model);
            } else {
                ((TextView) ll_model.getChildAt(0)).setText("请选择设备型号");
            }
            if (TextUtils.isEmpty(Ids.getBid())) {
                device_brands = "";
            } else {
                device_brands = Ids.getBiName();
            }
            device_type = Ids.gettName();
            ((TextView) ll_type.getChildAt(0)).setText(device_type);
            device_name = Ids.getnName();
            ((TextView) ll_name.getChildAt(0)).setText(device_name);
            // Hides the grid and resets the attribute prompt because a brand list loaded for the
            // old device no longer matches.
            ll_brand.setVisibility(View.GONE);
            ((TextView) ll_brand_attribute.getChildAt(0)).setText("请选择设备品牌属性");
        }
    }

    /**
     * 比较两个日期的先后
     *
     * @param startTime yyyy-MM-dd
     * @param endTime   yyyy-MM-dd
     * @return 1-第一个时间晚于第二个时间,2-两个时间相等,3-第一个时间早于第二个时间,0-日期解析失败
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        // Starts at 0, which is returned unchanged when either string fails to parse.
        int i = 0;
        // Builds a new formatter on each call; SimpleDateFormat keeps parse state and is not meant
        // to be shared across threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        try {
            Date date1 = df.parse(startTime);
            Date date2 = df.parse(endTime);
            // Compares millisecond values; for example start "…-05-10" and end "…-05-12" make
            // date2 later, so the result is 3.
            if (date2.getTime() < date1.getTime()) {
                i = 1;
            } else if (date2.getTime() == date1.getTime()) {
                i = 2;
            } else if (date2.getTime() > date1.getTime()) {
                i = 3;
            }
        } catch (ParseException e) {
            // A parse error is only printed, and the method still returns 0.
            e.printStackTrace();
        }
        return i;
    }
}
