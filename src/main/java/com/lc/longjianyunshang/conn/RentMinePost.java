/*
 * Fetches one page of the stored user's rental listings from rent/mine, filtered by type, device
 * type and search title from the constructor. On code 200 the parser copies the paging numbers
 * from data and turns each element of data.data into a DeviceInfo appended to Info.list; any other
 * code yields null. Info keeps current_page and last_page so a caller can compare them for further
 * pages.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租赁信息
 */
@HttpInlet("rent/mine")
public class RentMinePost extends BaseAsyPost<RentMinePost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String type; // 类型
    public String device_type; // 设备类型
    public String title; // 搜索
    /**
     * Not set by the constructor; it stays 0 unless the caller assigns it before the request goes
     * out.
     */
    public int page; // 页码

    public RentMinePost(String type, String device_type, String title, AsyCallBack<Info> back) {
        super(back);
        this.type = type;
        this.device_type = device_type;
        this.title = title;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;

        if (t.optInt("code") == 200) {
            info = new Info();

            // The paging envelope: its own data key holds the item array, so the response nests
            // data twice.
            JSONObject jsonContent = t.optJSONObject("data");
            info.current_page = jsonContent.optInt("current_page");
            info.last_page = jsonContent.optInt("last_page");
            info.per_page = jsonContent.optInt("per_page");
            info.total = jsonContent.optInt("total");

            // optJSONArray returns null for a missing or non-array value, which skips the loop and
            // leaves Info.list empty instead of failing.
            JSONArray array = jsonContent.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);

                    DeviceInfo deviceInfo = new DeviceInfo();
                    // Each value is copied with optString, so an absent key becomes an empty
                    // string rather than null.
                    deviceInfo.city = item.optString("city");
                    deviceInfo.create_time = item.optString("create_time");
                    deviceInfo.detail = item.optString("detail");
                    deviceInfo.device_add = item.optString("device_add");
                    deviceInfo.device_banner = item.optString("device_banner");
                    deviceInfo.device_model = item.optString("device_model");
                    deviceInfo.device_name = item.optString("device_name");
                    deviceInfo.device_type = item.optString("device_type");
                    deviceInfo.end = item.optString("end");
                    deviceInfo.id = item.optString("id");
                    deviceInfo.province = item.optString("province");
                    deviceInfo.start = item.optString("start");
                    deviceInfo.type = item.optString("type");
                    info.list.add(deviceInfo);
                }
            }
        }
        return info;
    }

    /**
     * The list starts empty, so a 200 reply with no items still gives an Info whose list can be
     * iterated.
     */
    public class Info {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DeviceInfo> list = new ArrayList<>();
    }

    public static class DeviceInfo {
        public String city;
        public String create_time;
        public String detail;
        public String device_add;
        public String device_banner;
        public String device_model;
        public String device_name;
        public String device_type;
        public String end;
        public String id;
        public String province;
        public String start;
        public String type;
    }
}
