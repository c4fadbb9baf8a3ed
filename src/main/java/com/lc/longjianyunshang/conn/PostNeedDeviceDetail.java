/*
 * Requests the detail of one machinery bid from need/device_detail and copies the flat data object
 * into an Info made of strings. The constructor stores the id. parser reads every field with
 * optString, so numbers, prices and times all arrive as text, and absent keys become empty
 * strings. A reply whose code is not 200 returns null, and a 200 reply without a data object
 * throws on the first read.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 机械竞价详情
 * */
@HttpInlet("need/device_detail")
public class PostNeedDeviceDetail extends BaseAsyPost<PostNeedDeviceDetail.Info> {
    public String id;


    public PostNeedDeviceDetail(String id, AsyCallBack<Info> back) {
        super(back);
        // Stored as given; null is not checked here.
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        PostNeedDeviceDetail.Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new PostNeedDeviceDetail.Info();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // All keys are read directly from data, with no nested objects, unlike the material
            // detail request.
            info.id = jsonObject1.optString("id");
            info.nid = jsonObject1.optString("nid");
            info.select_id = jsonObject1.optString("select_id");
            info.status = jsonObject1.optString("status");
            info.device_change = jsonObject1.optString("device_change");
            // num and the prices are kept as strings, so any arithmetic on them must parse them
            // first and cope with the empty string an absent key gives.
            info.num = jsonObject1.optString("num");
            info.pro_name = jsonObject1.optString("pro_name");
            info.pro_address = jsonObject1.optString("pro_address");
            info.pro_area = jsonObject1.optString("pro_area");
            info.fee_type = jsonObject1.optString("fee_type");
            info.fee_unit = jsonObject1.optString("fee_unit");
            info.max_price = jsonObject1.optString("max_price");
            info.stop_price = jsonObject1.optString("stop_price");
            info.pro_instr = jsonObject1.optString("pro_instr");
            info.device_type = jsonObject1.optString("device_type");
            // device_banner and device_banners are separate keys read into separate fields, and
            // neither is split or parsed here.
            info.device_banner = jsonObject1.optString("device_banner");
            info.device_name = jsonObject1.optString("device_name");
            info.device_model = jsonObject1.optString("device_model");
            info.late_year = jsonObject1.optString("late_year");
            // competive_start and competive_end are read as spelled in the reply, alongside the
            // separate start_time and end_time keys below.
            info.competive_start = jsonObject1.optString("competive_start");
            info.competive_end = jsonObject1.optString("competive_end");

            info.type = jsonObject1.optString("type");
            info.device_code = jsonObject1.optString("device_code");
            info.device_province = jsonObject1.optString("device_province");
            info.device_city = jsonObject1.optString("device_city");
            info.device_street = jsonObject1.optString("device_street");
            info.start_time = jsonObject1.optString("start_time");
            info.end_time = jsonObject1.optString("end_time");
            info.device_banners = jsonObject1.optString("device_banners");
            // state and status are distinct keys, and both are kept.
            info.state = jsonObject1.optString("state");
        }
        return info;
    }

    /**
     * On a returned Info every field is filled, with an empty string for any key the reply lacks.
     */
    public static class Info {
        public String id;

        public String nid;

        public String select_id;

        public String status;

        public String device_change;

        public String num;

        public String pro_name;

        public String pro_address;

        public String pro_area;

        public String fee_type;

        public String fee_unit;

        public String max_price;

        public String stop_price;

        public String pro_instr;

        public String device_type;

        public String device_banner;

        public String device_name;

        public String device_model;

        public String late_year;

        public String competive_start;

        public String competive_end;

        public String type;

        public String device_code;

        public String device_province;

        public String device_city;

        public String device_street;

        public String start_time;

        public String end_time;

        public String device_banners;

        public String state;


    }
}
