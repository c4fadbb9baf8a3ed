/*
 * Asks device/my_device for one page of the current user's devices, carrying the name, type and
 * page fields set by the caller, and turns the reply into paging numbers plus one
 * MyDeviceListAdapter.DataItem per device.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.adapter.MyDeviceListAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 我的设备
 */
@HttpInlet("device/my_device")
public class IndexMyDevicePost extends BaseAsyPost<IndexMyDevicePost.Info> {

    public String device_name;
    public String device_type;
    public int page;
    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public IndexMyDevicePost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // optInt gives 0 for any missing paging key, so a reply without them reads as total 0 and
        // page 0.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        info.last_page = data.optInt("last_page");
        // The rows sit in a "data" array nested inside the data object passed in.
        JSONArray array = data.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            MyDeviceListAdapter.DataItem item = new MyDeviceListAdapter.DataItem();
            item.id = object.optString("id");
            item.device_code = object.optString("device_code");
            item.device_name = object.optString("device_name");
            item.device_province = object.optString("device_province");
            item.device_city = object.optString("device_city");
            item.status = object.optString("status");
            item.erm = object.optString("erm");
            // Entries keep the reply's order; each field is copied as a string, "" when absent.
            info.list.add(item);
        }
        return info;
    }


    public class Info {
        public int total;
        public int last_page;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
