/*
 * Loads the full record of one equipment demand plan, chosen by id, and flattens the reply's
 * "data" object into an Info of 22 string fields. user_id is read from stored preferences when the
 * post is created. There is no nesting or conversion: each reply key is copied to the Info field
 * of the same name.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 需求计划设备详情
 */
@HttpInlet("need/device_ndetails")
public class NeedDeviceDetailsPost extends BaseAsyPost<NeedDeviceDetailsPost.Info> {

    /**
     * Read during construction, so the id that was stored at that moment is the one this instance
     * holds.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    /**
     * 需求计划ID
     */
    public String id;


    public NeedDeviceDetailsPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        // Any code other than 200, including an absent one read as 0, makes the result null.
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            info = new Info();
            // optString returns an empty string for a missing key, so every field is non-null
            // after a successful parse, and numeric values such as num or late_year stay text.
            info.up_com = data.optString("up_com");
            info.pro_name = data.optString("pro_name");
            info.pro_area = data.optString("pro_area");
            info.pro_address = data.optString("pro_address");
            info.name = data.optString("name");
            info.tel = data.optString("tel");
            info.manage_name = data.optString("manage_name");
            info.manage_tel = data.optString("manage_tel");
            info.device_type = data.optString("device_type");
            info.device_name = data.optString("device_name");
            info.device_model = data.optString("device_model");
            // device_banners and device_banner are separate reply keys, and each is copied into
            // its own field.
            info.device_banners = data.optString("device_banners");
            info.device_banner = data.optString("device_banner");
            info.late_year = data.optString("late_year");
            info.num = data.optString("num");
            info.fee_type = data.optString("fee_type");
            info.fee_unit = data.optString("fee_unit");
            info.start_time = data.optString("start_time");
            info.end_time = data.optString("end_time");
            info.project_account = data.optString("project_account");
            info.per = data.optString("per");
            info.pro_instr = data.optString("pro_instr");
        } else {
            info = null;
        }
        return info;
    }


    /**
     * Non-static, so every Info keeps a reference to the post that built it.
     */
    public class Info {
        public String up_com;
        public String pro_name;
        public String pro_area;
        public String pro_address;
        public String name;
        public String tel;
        public String manage_name;
        public String manage_tel;
        public String device_type;
        public String device_name;
        public String device_model;
        public String device_banners;
        public String device_banner;
        public String late_year;
        public String num;
        public String fee_type;
        public String fee_unit;
        public String start_time;
        public String end_time;
        public String project_account;
        public String per;
        public String pro_instr;
    }
}
