/*
 * Fetches the details of one device bidding need, identified by nid, together with the stored user
 * id. On a reply code of 200, parser copies flag from the top level and every other value from
 * data into an Info of strings. Any other code yields null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 招标详情
 */
@HttpInlet("device/ad_detail")
public class PostDeviceAdDetail extends BaseAsyPost<PostDeviceAdDetail.Info> {

    /**
     * 	需求id
     */
    public String nid;
    /**
     * 	用户id
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    /**
     * nid is set here and user_id is read from preferences when the object is built, so both are
     * in place as soon as the constructor returns.
     */
    public PostDeviceAdDetail(String nid, AsyCallBack<Info> back) {
        super(back);
        this.nid = nid;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            info = new Info();
            // flag sits at the top level of the reply, beside data, so it is read from t and not
            // from data. A missing flag becomes an empty string.
            info.flag = t.optString("flag");
            // Prices such as max_price and stop_price are read as text, so a reply value of 1500
            // is kept as the string "1500"; no number parsing happens here.
            JSONObject data = t.optJSONObject("data");
            info.id = data.optString("id");
            info.num = data.optString("num");
            info.pro_name = data.optString("pro_name");
            info.pro_address = data.optString("pro_address");
            info.pro_area = data.optString("pro_area");
            info.fee_type = data.optString("fee_type");
            info.fee_unit = data.optString("fee_unit");
            info.max_price = data.optString("max_price");
            info.stop_price = data.optString("stop_price");
            info.pro_instr = data.optString("pro_instr");
            info.device_type = data.optString("device_type");
            info.device_banner = data.optString("device_banner");
            info.device_name = data.optString("device_name");
            info.device_model = data.optString("device_model");
            info.status = data.optString("status");
            info.late_year = data.optString("late_year");
            info.competive_start = data.optString("competive_start");
            info.competive_end = data.optString("competive_end");
            info.type = data.optString("type");
            info.end_time = data.optString("end_time");
            info.device_banners = data.optString("device_banners");
            info.start_time = data.optString("start_time");
        }
        return info;
    }

    /**
     * Each field mirrors the reply key of the same name and holds an empty string when that key is
     * absent. All fields are public, so callers read them directly.
     */
    public static class Info {
        public String competive_end; // 竞价结束价格
        public String competive_start; // 	竞价开始价格
        public String device_banner; // 	设备图片
        public String device_banners; // 	设备图片1
        public String device_model; // 	设备型号
        public String device_name; // 	设备名称
        public String device_type; //  设备类型
        public String end_time; // 	竞价结束时间
        public String fee_type; // 	费用类型
        public String fee_unit; // 	费用单位
        public String flag;
        public String id; // 	需求id
        public String late_year; // 	设备年份
        public String max_price; // 	最高价格
        public String num; // 	需求数量
        public String pro_address; // 	项目地址
        public String pro_area; // 	项目面积
        public String pro_instr; // 	项目说明
        public String pro_name; // 	项目名称
        public String start_time; // 	竞价开始时间
        public String status; // 	竞价状态
        public String stop_price; // 	最低价格
        public String type; // 	招标状态
    }
}
