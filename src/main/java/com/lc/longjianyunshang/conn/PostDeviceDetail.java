/*
 * Fetches the full record of one device by id and maps it into a flat Info of strings. The Info
 * covers need, project, pricing, bidding, location and lease fields. The only request value this
 * class holds is the id passed to the constructor; there is no user id field. parser returns null
 * unless the reply code is 200, and otherwise reads every value from the data object.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设备详情
 */
@HttpInlet("device/device_detail")
public class PostDeviceDetail extends BaseAsyPost<PostDeviceDetail.Info> {

    /**
     * 获取ID
     */
    public String id;


    /**
     * The id given here is the only request value this class carries.
     */
    public PostDeviceDetail(String id, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // Any code other than 200 gives null. A missing code reads as 0 through optInt and so also
        // gives null.
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            info = new Info();
            info.id = data.optString("id"); // 	需求id
            info.nid = data.optString("nid"); // 	需求id
            // select_id, status, device_change and state are copied unchanged as text; no status
            // value is interpreted in this class.
            info.select_id = data.optString("select_id"); // 	选中id
            info.status = data.optString("status");
            info.device_change = data.optString("device_change");
            info.num = data.optString("num"); // 	需求数量
            info.pro_name = data.optString("pro_name"); // 	项目名称
            info.pro_address = data.optString("pro_address"); // 	项目地址
            info.pro_area = data.optString("pro_area"); // 	项目面积
            info.fee_type = data.optString("fee_type"); // 	费用类型
            info.fee_unit = data.optString("fee_unit"); // 	费用单位
            info.max_price = data.optString("max_price"); // 	最高价格
            info.stop_price = data.optString("stop_price"); // 	最低价格
            info.pro_instr = data.optString("pro_instr"); // 	项目说明
            info.device_type = data.optString("device_type"); // 	设备类型
            info.device_banner = data.optString("device_banner"); // 	设备图片
            info.device_name = data.optString("device_name"); // 	设备名称
            info.device_model = data.optString("device_model"); // 	设备编号
            info.late_year = data.optString("late_year"); // 	设备年份
            info.competive_start = data.optString("competive_start"); // 	竞价开始时间
            info.competive_end = data.optString("competive_end"); // 	竞价结束时间
            info.type = data.optString("type"); // 	招标状态
            info.device_code = data.optString("device_code");
            // The location arrives as separate province, city and street keys and is kept split
            // here; no joined address is built.
            info.device_province = data.optString("device_province"); // 	省
            info.device_city = data.optString("device_city"); // 	市
            info.device_street = data.optString("device_street"); // 	街道
            // start_time and end_time are read from keys distinct from competive_start and
            // competive_end, so the four values are kept as separate strings.
            info.start_time = data.optString("start_time"); // 	租赁开始时间
            info.end_time = data.optString("end_time"); // 	租赁结束时间
            info.device_banners = data.optString("device_banners"); // 	设备图片1
            info.state = data.optString("state"); // 	设备状态
        }
        return info;
    }

    /**
     * Fields are declared alphabetically, not in reading order. Each is filled from the data key
     * of the same name and holds an empty string when that key is missing.
     */
    public static class Info {
        public String competive_end; // 	竞价结束时间

        public String competive_start; // 	竞价开始时间

        public String device_banner; // 	设备图片

        public String device_banners; // 	设备图片1

        public String device_change; // 	机械状态

        public String device_city; // 	市

        public String device_code;

        public String device_model; // 	设备编号

        public String device_name; // 	设备名称
        public String device_province; // 	省
        public String device_street; // 	街道
        public String device_type;

        public String end_time; // 	租赁结束时间

        public String fee_type; // 	费用类型

        public String fee_unit; // 	费用单位
        public String id; // 	需求id

        public String late_year; // 	设备年份

        public String max_price; // 	最高价格

        public String nid; // 	需求id
        public String num; // 	需求数量

        public String pro_address; // 	项目地址

        public String pro_area; // 	项目面积

        public String pro_instr; // 	项目说明

        public String pro_name; // 	项目名称
        public String select_id; // 	选中id

        public String start_time; // 	租赁开始时间

        public String state;

        public String status; // 	竞价状态

        public String stop_price; // 	最低价格

        public String type; // 	招标状态
    }
}
