/*
 * Collects a rental listing, either an offer (flag "1") or a request (flag "2"), and posts it. The
 * flag from the starting intent sets the labels and the picker used for the date-or-years field.
 * Taps funnel through onClick, which also drives a bottom popup for choosing a province and then a
 * city from a region list fetched by getRentPost. On submit, form values are copied into fields,
 * checked in a fixed order, and then copied by postNet onto the shared postRentSend request. A
 * server code of "200" opens the success screen and asks RentFragment to refresh.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SelectAddressAdapter;
import com.lc.longjianyunshang.conn.GetRentPost;
import com.lc.longjianyunshang.conn.PostRentSend;
import com.lc.longjianyunshang.dialog.SelectDeviceDialog;
import com.lc.longjianyunshang.fragment.RentFragment;
import com.lc.longjianyunshang.pickerview.TimePickerView;
import com.lc.longjianyunshang.pickerview.Util;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the popup's buttons, set in showPopUpWindow, and its switch
 * also covers the form views marked isClick in their BoundView.
 */
public class AddRentInfoActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_shebei_name)
    private EditText et_shebei_name;

    @BoundView(R.id.et_brand)
    private EditText et_brand;

    @BoundView(R.id.et_xinghao)
    private EditText et_xinghao;

    @BoundView(R.id.et_detail_address)
    private EditText et_detail_address;

    @BoundView(R.id.et_contact)
    private EditText et_contact;

    @BoundView(R.id.et_phone)
    private EditText et_phone;

    @BoundView(R.id.tv_start_time)
    private TextView tv_start_time;

    @BoundView(R.id.tv_end_time)
    private TextView tv_end_time;

    @BoundView(R.id.tv_select_province)
    private TextView tv_select_province;

    /**
     * Holds a full date for offers or a year for requests; its text becomes year on submit.
     */
    @BoundView(isClick = true, value = R.id.tv_chuchang_date)
    private TextView tv_chuchang_date;


    @BoundView(R.id.et_count)
    private EditText et_count;

    @BoundView(isClick = true, value = R.id.tv_shebei_name)
    private TextView tv_shebei_name;

    @BoundView(R.id.tv_shebei_old)
    private TextView tv_shebei_old;

    @BoundView(R.id.tv_time_step)
    private TextView tv_time_step;

    @BoundView(isClick = true, value = R.id.tv_submit_publish)
    private TextView tv_submit_publish;

    @BoundView(isClick = true, value = R.id.tv_brand)
    private TextView tv_brand;


    @BoundView(isClick = true, value = R.id.tv_xinghao)
    private TextView tv_xinghao;


    @BoundView(isClick = true, value = R.id.ll_start_time)
    private LinearLayout ll_start_time;

    @BoundView(isClick = true, value = R.id.ll_end_time)
    private LinearLayout ll_end_time;

    @BoundView(isClick = true, value = R.id.ll_select_province)
    private LinearLayout ll_select_province;

    @BoundView(isClick = true, value = R.id.tv_shebei_type)
    private TextView tv_shebei_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rent_info);
        setBack();
       manager  = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
       // flag decides the whole form mode; any value other than "1" or "2" leaves the default
       // labels and makes submit fall through with no request and no message.
       type = getIntent().getStringExtra("flag");
        if (type.equals("1")) {
            setTitleName("出租信息填写");
            tv_time_step.setText("设备闲置时间段");
            tv_shebei_old.setText("设备出厂日期");
            tv_chuchang_date.setHint("请选择日期");
        }else if (type.equals("2")) {
            setTitleName("求租信息填写");
            tv_time_step.setText("设备使用时间段");
            tv_shebei_old.setText("设备年限");
            tv_chuchang_date.setHint("请选择年限");
        }

        // While a finger is on the address field, the parent is told not to intercept, so the
        // field can scroll its own text. The flag is released on ACTION_UP, and returning false
        // leaves normal EditText handling in place.
        et_detail_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

    }
    /**
     * Fetched in onCreate and used by onClick to hide the keyboard.
     */
    private InputMethodManager manager;
    @Override
    public void onClick(View v) {
        // Before any branch, the soft keyboard is dropped if a focused view with a window token
        // exists; with no focus, nothing is hidden.
        if (getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (v.getId()) {
            case R.id.tv_chuchang_date:
                // Offers pick a full yyyy-MM-dd date and requests pick only a yyyy year; the
                // picker result is written to the field unchecked.
                if (type.equals("1")) {
                    Util.alertTimerPicker(AddRentInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String date) {
                            tv_chuchang_date.setText(date);
                        }
                    });
                } else if (type.equals("2")) {
                    Util.alertTimerPicker(AddRentInfoActivity.this, TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String date) {
                            tv_chuchang_date.setText(date);
                        }
                    });
                }

                break;

            case R.id.tv_submit_publish:
                //提交
                year = tv_chuchang_date.getText().toString();
                start = tv_start_time.getText().toString();
                end = tv_end_time.getText().toString();
                detail = et_detail_address.getText().toString().trim();
                name = et_contact.getText().toString().trim();
                tel = et_phone.getText().toString().trim();
                device_name = et_shebei_name.getText().toString().trim();
                device_banner = et_brand.getText().toString().trim();
                device_model = et_xinghao.getText().toString().trim();

                // Checks run top to bottom and only the first failure is shown; device_type and
                // the province and city ids are set by the dialog and the popup, not read from
                // views here.
                if (TextUtils.isEmpty(device_type)) {
                    UtilToast.show("请选择设备分类");
                } else if (TextUtils.isEmpty(device_name)) {
                    UtilToast.show("请输入设备名称");
                } else if (TextUtils.isEmpty(device_banner)) {
                    UtilToast.show("请输入品牌");
                } else if (TextUtils.isEmpty(device_model)) {
                    UtilToast.show("请输入型号");
                } else if (TextUtils.isEmpty(start)) {
                    UtilToast.show("请选择起始时间");
                } else if (TextUtils.isEmpty(end)) {
                    UtilToast.show("请选择终止时间");
                } else if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)) {
                    UtilToast.show("请选择省市");
                } else if (TextUtils.isEmpty(detail)) {
                    UtilToast.show("请输入详细地址");
                } else if (TextUtils.isEmpty(name)) {
                    UtilToast.show("请输入联系人");
                } else if (TextUtils.isEmpty(tel)) {
                    UtilToast.show("请输入联系方式");
                }  else if (!Tools.isMobile(tel)) {
                    UtilToast.show("请输入正确的联系方式");
                }else if (type.equals("1")) {
                    if (TextUtils.isEmpty(year)) {
                        UtilToast.show("请选择出厂日期");
                    } else {
                        postNet();
                    }
                }else if (type.equals("2")) {
                    if (TextUtils.isEmpty(year)) {
                        UtilToast.show("请选择设备年限");
                    } else {
                        postNet();
                    }
                }

                break;

            case R.id.ll_start_time:
                Util.alertTimerPicker(AddRentInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // The picked date and today's date are both parsed from yyyy-MM-dd, so
                            // today counts as midnight: choosing today is accepted, while
                            // yesterday is refused. With no end date yet, the start is taken;
                            // otherwise a start after the end is refused, and a start equal to the
                            // end is kept.
                            if (format.parse(date).getTime()<format.parse(format.format(new Date())).getTime()) {
                                UtilToast.show("请选择正确的时间");
                            }else if (tv_end_time.getText().toString().length() == 0) {
                                tv_start_time.setText(date);
                            } else if ((format.parse(date).getTime() > format.parse(tv_end_time.getText().toString()).getTime())) {
                                UtilToast.show("开始时间不能晚于结束时间");
                            } else {
                                tv_start_time.setText(date);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;

            case R.id.ll_end_time:
                Util.alertTimerPicker(AddRentInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Mirrors the start-time check: past dates are refused, an empty start
                            // accepts any date, and an end earlier than the start is refused,
                            // while the same day is kept.
                            if (format.parse(date).getTime()<format.parse(format.format(new Date())).getTime()) {
                                UtilToast.show("请选择正确的时间");
                            }else if (tv_start_time.getText().toString().length() == 0) {

                                tv_end_time.setText(date);
                            } else if ((format.parse(date).getTime() < format.parse(tv_start_time.getText().toString()).getTime())) {
                                UtilToast.show("结束时间不能早于开始时间");
                            } else {
                                tv_end_time.setText(date);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.ll_select_province:
                // Each tap refetches the region list; the popup opens from the callback's onEnd,
                // not here.
                getRentPost.execute(context);
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_submit:
                // The chosen pair is written only once a city has been picked, which sets isSubmit
                // to "1"; otherwise the tap leaves the popup open.
                if (isSubmit.equals("1")) {
                    // Names are joined with no separator, so a province name and a city name
                    // appear as one string.
                    tv_select_province.setText(province_name + city_name);
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_province:
                // Choosing the province tab resets both ids and isSubmit, so a half-finished
                // choice can't be confirmed, and it lists the entries whose parent_id is empty,
                // the top level.
                province = "";
                city = "";

                isSubmit = "0";
                tv_province.setText("请选择省");
                tv_city.setText("请选择市");
                tv_province.setTextColor(Color.parseColor("#333333"));
                tv_city.setTextColor(Color.parseColor("#333333"));
                view_city.setVisibility(View.INVISIBLE);
                view_province.setVisibility(View.VISIBLE);
                listView.setAdapter(new SelectAddressAdapter(context, getLists("")) {
                    @Override
                    public void onItemClickListener(GetRentPost.Province provinces, int pos) {
                        // Selection is kept as an isSelect flag on the entries: cleared for all,
                        // then set for pos.
                        for (int i = 0; i < getLists("").size(); i++) {
                            getLists("").get(i).isSelect = false;
                        }
                        getLists("").get(pos).isSelect = true;
                        notifyDataSetChanged();
                        tv_province.setText(provinces.name);
                        province = provinces.id;
                        province_name = provinces.name;

                        // After a province pick, the city tab opens at once through the same
                        // onClick path as a tap on it.
                        AddRentInfoActivity.this.onClick(tv_city);
                    }
                });
                break;

            case R.id.tv_city:

                // The city tab does nothing until a province id is set; its list holds the entries
                // whose parent_id equals that id.
                if (!province.equals("")) {
                    city = "";
                    isSubmit = "0";
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_province.setTextColor(Color.parseColor("#333333"));
                    view_province.setVisibility(View.INVISIBLE);
                    view_city.setVisibility(View.VISIBLE);
                    listView.setAdapter(new SelectAddressAdapter(context, getLists(province)) {
                        @Override
                        public void onItemClickListener(GetRentPost.Province provinces, int pos) {
                            for (int i = 0; i < getLists(province).size(); i++) {
                                getLists(province).get(i).isSelect = false;
                            }
                            getLists(province).get(pos).isSelect = true;
                            notifyDataSetChanged();
                            tv_city.setText(provinces.name);
                            city = provinces.id;
                            city_name = provinces.name;

                            // Only here does isSubmit become "1", which tv_submit requires.
                            isSubmit = "1";
                        }
                    });
                }

                break;

            case R.id.tv_shebei_type:
                // The dialog is created on each tap; the id and name lists share positions, so pos
                // picks the matching pair.
                new SelectDeviceDialog(context,"类型") {
                    @Override
                    public void onComplete(int pos, List<String> id, List<String> name) {
                        device_type = id.get(pos);
                        tv_shebei_type.setText(name.get(pos));
                        dismiss();
                    }
                }.show();
                break;
        }
    }


    /**
     * 1 出租，2 求租
     */
    private String type = "";
    /**
     * 设备分类id
     */
    private String device_type = "";
    /**
     * 名称
     */
    private String device_name = "";
    /**
     * 品牌
     */
    private String device_banner = "";
    /**
     * 型号
     */
    private String device_model = "";
    /**
     * 出厂时间 年限
     */
    private String year = "";
    /**
     * 开始时间
     */
    private String start = "";
    /**
     * 结束时间
     */
    private String end = "";
    /**
     * 省、市
     */
    private String province = "";
    /**
     * province and city hold ids and steer the popup's lists, while province_name and city_name
     * are what the label shows and what postNet sends.
     */
    private String city = "";
    private String province_name = "";
    private String city_name = "";
    /**
     * 详细地址
     */
    private String detail = "";
    /**
     * 联系人
     */
    private String name = "";
    /**
     * 电话
     */
    private String tel = "";
    /**
     * 是否能够提交   0不能   ,1   能
     */
    private String isSubmit = "0";
    /**
     * Last region list received; getLists reads it, so the popup's lists exist only after a fetch
     * has succeeded.
     */
    private GetRentPost.Info mInfo;
    private GetRentPost getRentPost = new GetRentPost(new AsyCallBack<GetRentPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetRentPost.Info info) throws Exception {
            mInfo = info;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd runs after the request finishes, and the popup is shown from here once a
            // region list has arrived.
            if (mInfo == null) {
                return;
            }
            showPopUpWindow();
            tv_province.setText("请选择省");
            tv_city.setText("请选择市");
        }
    });

    /**
     * The constructor arguments are read when this field is initialised, while every form field is
     * still "", so postNet overwrites each request field before executing.
     */
    private PostRentSend postRentSend = new PostRentSend(type, device_type, device_name, device_banner, device_model, year, start, end, province, city, detail, name, tel, new AsyCallBack<PostRentSend.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostRentSend.Info info) throws Exception {
            // Only code "200" counts as published: it opens RentSuccessActivity and, if
            // RentFragment has registered a refreshLsitener, asks it to refresh.
            if (info.code.equals("200")) {
                startActivity(new Intent(context, RentSuccessActivity.class));
                if (RentFragment.refreshLsitener != null) {
                    RentFragment.refreshLsitener.refresh();
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The returned toast text is shown here rather than in onSuccess, so it also appears
            // when the code isn't "200".
            UtilToast.show(toast);
        }
    });

    /**
     * Copies the checked values onto the one reusable request and sends it. province and city
     * receive the display names, not the ids kept for the popup lists; every other field goes over
     * as validated.
     */
    private void postNet() {
        postRentSend.tel = tel;
        postRentSend.device_type = device_type;
        postRentSend.type = type;
        postRentSend.city = city_name;
        postRentSend.detail = detail;
        postRentSend.device_banner = device_banner;
        postRentSend.device_model = device_model;
        postRentSend.end = end;
        postRentSend.device_name = device_name;
        postRentSend.province = province_name;
        postRentSend.name = name;
        postRentSend.start = start;
        postRentSend.year = year;
        postRentSend.execute(context);
    }

    PopupWindow popupWindow;
    View view;

    private ListView listView;
    private TextView tv_cancel, tv_submit, tv_province, tv_city;
    View view_province, view_city;

    private void showPopUpWindow() {

        // The popup is built once, on first use, and kept, so later openings reuse the same views
        // and listeners.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view = View.inflate(context, R.layout.popupwindow_select_address, null);
            // The inflated tree is run through ScaleScreenHelperFactory before its children are
            // looked up.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            popupWindow.setContentView(view);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(this);
            tv_submit = (TextView) view.findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(this);

            tv_province = (TextView) view.findViewById(R.id.tv_province);
            tv_province.setOnClickListener(this);

            view_province = view.findViewById(R.id.view_province);
            view_city = view.findViewById(R.id.view_city);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_city.setOnClickListener(this);


            listView = (ListView) view.findViewById(R.id.listView);


            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup dismiss it; the popup itself is left not focusable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.update();
            popupWindow.setFocusable(false);


        }

        // Every opening starts on the province tab with selections cleared, since this reuses the
        // tv_province branch of onClick.
        onClick(tv_province);
        // Anchored to the view with id ll and pinned to the bottom; with MATCH_PARENT size it
        // covers the window.
        popupWindow.showAtLocation(findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);


    }

    private List<GetRentPost.Province> lists = new ArrayList<>();

    /**
     * Filters mInfo.list to the entries whose parent_id equals id: "" for provinces, or a province
     * id for its cities. It clears and refills the same lists object on every call and returns it,
     * so each call replaces what the previous call returned, and it needs mInfo to be set.
     */
    public List<GetRentPost.Province> getLists(String id) {
        lists.clear();
        for (int i = 0; i < mInfo.list.size(); i++) {
            if (mInfo.list.get(i).parent_id.equals(id)) {
                lists.add(mInfo.list.get(i));
            }
        }
        return lists;
    }

}
