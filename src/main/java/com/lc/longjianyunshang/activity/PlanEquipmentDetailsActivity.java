/*
 * Shows one equipment demand plan fetched by id. onCreate takes the "id" extra from the launching
 * intent, stores it on the request and executes it. The success callback then writes each field
 * into its TextView, turning coded values into Chinese labels and adding units.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.NeedDeviceDetailsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 计划详情
 */
public class PlanEquipmentDetailsActivity extends BaseActivity {

    @BoundView(R.id.tv_device_banners)
    private TextView tv_device_banners;
    @BoundView(R.id.tv_device_banner)
    private TextView tv_device_banner;
    @BoundView(R.id.tv_num)
    private TextView tv_num;
    @BoundView(R.id.tv_manage_tel)
    private TextView tv_manage_tel;
    @BoundView(R.id.tv_manage_name)
    private TextView tv_manage_name;
    @BoundView(R.id.tv_tel)
    private TextView tv_tel;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.tv_pro_address)
    private TextView tv_pro_address;
    @BoundView(R.id.tv_pro_area)
    private TextView tv_pro_area;
    @BoundView(R.id.tv_pro_name)
    private TextView tv_pro_name;
    @BoundView(R.id.tv_project_account)
    private TextView tv_project_account;
    @BoundView(R.id.tv_start_time)
    private TextView tv_start_time;
    @BoundView(R.id.tv_end_time)
    private TextView tv_end_time;
    @BoundView(R.id.tv_fee_unit)
    private TextView tv_fee_unit;
    @BoundView(R.id.tv_fee_type)
    private TextView tv_fee_type;
    @BoundView(R.id.tv_device_name)
    private TextView tv_device_name;
    @BoundView(R.id.tv_device_type)
    private TextView tv_device_type;
    @BoundView(R.id.tv_gaikang)
    private TextView tv_gaikang;
    @BoundView(R.id.tv_late_year)
    private TextView tv_late_year;
    @BoundView(R.id.tv_device_model)
    private TextView tv_device_model;
    @BoundView(R.id.tv_up_com)
    private TextView tv_up_com;



    /**
     * Most fields are copied as returned; only device_banners, fee_unit, fee_type, device_banner
     * and late_year are rewritten before display.
     */
    private NeedDeviceDetailsPost needDeviceDetailsPost = new NeedDeviceDetailsPost(new AsyCallBack<NeedDeviceDetailsPost.Info>(){
        @Override
        public void onSuccess(String toast, int type, NeedDeviceDetailsPost.Info info) throws Exception {
            tv_up_com.setText(info.up_com);
            tv_pro_name.setText(info.pro_name);
            tv_pro_area.setText(info.pro_area);
            tv_pro_address.setText(info.pro_address);
            tv_name.setText(info.name);
            tv_tel.setText(info.tel);
            tv_manage_name.setText(info.manage_name);
            tv_manage_tel.setText(info.manage_tel);
            tv_gaikang.setText(info.pro_instr);
            tv_device_type.setText(info.device_type);
            tv_device_name.setText(info.device_name);
            tv_device_model.setText(info.device_model);

            // device_banners "1" shows domestic (国产), "2" shows imported (进口), and any other value
            // shows unrestricted (不限).
            if (info.device_banners.equals("1")){
                tv_device_banners.setText("国产");
            }else if (info.device_banners.equals("2")){
                tv_device_banners.setText("进口");
            }else {
                tv_device_banners.setText("不限");
            }

            // fee_unit codes "1" to "4" become per-day, per-ton, per-cubic-metre and
            // per-square-metre labels; any other code leaves tv_fee_unit unchanged.
            if (info.fee_unit.equals("1")){
                tv_fee_unit.setText("元/天");
            }else if (info.fee_unit.equals("2")){
                tv_fee_unit.setText("/吨");
            }else if (info.fee_unit.equals("3")){
                tv_fee_unit.setText("/立方米");
            }else if (info.fee_unit.equals("4")){
                tv_fee_unit.setText("/平方米");
            }

            // Only "1" means billing by time; every other value is shown as billing by output.
            if (info.fee_type.equals("1")){
                tv_fee_type.setText("按时间计费");
            }else {
                tv_fee_type.setText("按产量计费");
            }

            // An empty or "0" device_banner both mean no restriction (不限); any other value is
            // shown exactly as returned.
            if (info.device_banner.equals("")||info.device_banner.equals("0")){
                tv_device_banner.setText("不限");
            }else {
                tv_device_banner.setText(info.device_banner);
            }
            // The year suffix 年 is appended, so "5" shows as "5年".
            tv_late_year.setText(info.late_year+"年");

            tv_num.setText(info.num);
            tv_start_time.setText(info.start_time);
            tv_end_time.setText(info.end_time);
            tv_project_account.setText(info.project_account+info.per);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_equipment);
        setBack();
        setTitleName("需求计划详情");
        // The id has to be set before execute so the request carries it; getStringExtra returns
        // null when the launching intent has no "id" extra.
        needDeviceDetailsPost.id=getIntent().getStringExtra("id");
        needDeviceDetailsPost.execute();
    }
}
