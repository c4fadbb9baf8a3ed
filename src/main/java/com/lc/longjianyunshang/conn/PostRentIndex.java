/*
 * Requests one page of rental listings filtered by type, device type and title, and maps a
 * successful reply into an Info with paging counts and a list of DeviceInfo rows. The parser reads
 * the counts from data, then copies thirteen string fields from each entry of the inner data
 * array. A code other than 200 returns null, and a missing array leaves the list empty.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("rent/index")
public class PostRentIndex extends BaseAsyPost<PostRentIndex.Info> {
    public String type;
    public String device_type;
    public String title;
    /**
     * Not set by the constructor, so it stays 0 until the caller assigns a page.
     */
    public int page;

    /**
     * The three filters are stored exactly as given, including null.
     */
    public PostRentIndex(String type, String device_type,String title, AsyCallBack<Info> callBack) {
        super(callBack);
        this.type = type;
        this.device_type = device_type;
        this.title = title;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            info.per_page = data.optInt("per_page");
            info.total = data.optInt("total");
            JSONArray jsonArray = data.optJSONArray("data");
            // Without this check, a reply lacking the inner array would stop the parse. Here it
            // just yields an empty list alongside the counts.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    DeviceInfo item = new DeviceInfo();
                    item.city = obj.optString("city");
                    item.create_time = obj.optString("create_time");
                    item.detail = obj.optString("detail");
                    item.device_add = obj.optString("device_add");
                    item.device_banner = obj.optString("device_banner");
                    item.device_model = obj.optString("device_model");
                    item.device_name = obj.optString("device_name");
                    item.device_type = obj.optString("device_type");
                    item.end = obj.optString("end");
                    item.id = obj.optString("id");
                    item.province = obj.optString("province");
                    item.start = obj.optString("start");
                    item.type = obj.optString("type");
                    info.list.add(item);
                }
            }
            return info;
        } else {
            return null;
        }
    }

    /**
     * Counts default to 0 when their keys are missing. list keeps rows in reply order.
     */
    public static class Info {
        public List<DeviceInfo> list = new ArrayList<>();

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
    }

    /**
     * One listing row. It has no name, tel or year, which only PostRentDetail maps.
     */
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
