/*
 * Fetches one rental listing by id and copies sixteen fields from data into an Info as strings. It
 * returns null when the reply code is not 200. No user id field is held, only the id given to the
 * constructor.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("rent/detail")
public class PostRentDetail extends BaseAsyPost<PostRentDetail.Info> {
    public String id;

    public PostRentDetail(String id, AsyCallBack<Info> callBack) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // optInt reads a missing or non-numeric code as 0, which takes the null branch.
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            Info info = new Info();
            // Any absent key becomes an empty string through optString, never null.
            info.detail = data.optString("detail");
            info.device_type = data.optString("device_type");
            info.tel = data.optString("tel");
            info.type = data.optString("type");
            info.city = data.optString("city");
            info.id = data.optString("id");
            info.device_model = data.optString("device_model");
            info.device_add = data.optString("device_add");
            info.device_name = data.optString("device_name");
            info.start = data.optString("start");
            info.name = data.optString("name");
            info.create_time = data.optString("create_time");
            info.province = data.optString("province");
            info.year = data.optString("year");
            info.device_banner = data.optString("device_banner");
            info.end = data.optString("end");
            return info;
        } else {
            return null;
        }
    }

    /**
     * Compared with PostRentIndex.DeviceInfo, this also carries the contact name, tel and year.
     */
    public static class Info {

        public String detail;
        public String device_type;
        public String tel;
        public String type;
        public String city;
        public String id;
        public String device_model;
        public String device_add;
        public String device_name;
        public String start;
        public String name;
        public String create_time;
        public String province;
        public String year;
        public String device_banner;
        public String end;
    }
}
