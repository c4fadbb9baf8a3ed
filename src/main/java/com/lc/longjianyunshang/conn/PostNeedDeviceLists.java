/*
 * Fetches one page of winning machinery from need/device_lists, filtered by the device_type and
 * device_name passed to the constructor, for the user id read from preferences. parser keeps the
 * page counters from data and builds a DeviceListsEntity from each element of data.data. The
 * entry's own ids and states come from the element itself, and its code and device details come
 * from the element's nested need object.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.DeviceListsEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中标机械列表
 * */
@HttpInlet("need/device_lists")
public class PostNeedDeviceLists extends BaseAsyPost<PostNeedDeviceLists.Info> {

    /**
     * Read from preferences once, when the request is constructed.
     */
    public String user_id= BaseApplication.BasePreferences.readUserId();

    /**机械类型*/
    public String device_type;

    public String device_name;

    public int page;

    /**
     * Both filters are stored as given, null included; page stays 0 until the caller sets it.
     */
    public PostNeedDeviceLists(String device_type, String device_name, AsyCallBack<Info> back) {
        super(back);
        this.device_type = device_type;
        this.device_name = device_name;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        // Any other code returns null, without reading data.
        if (jsonObject.optInt("code") == 200) {

            JSONObject object = jsonObject.optJSONObject("data");

            info = new Info();
            info.current_page = object.optInt("current_page");
            info.last_page = object.optInt("last_page");
            info.per_page = object.optInt("per_page");
            info.total = object.optInt("total");
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    DeviceListsEntity instance = new DeviceListsEntity();
                    // erm is stored as a full address, a fixed base prefix joined to the relative
                    // value. An absent erm therefore still yields the bare prefix, never an empty
                    // string.
                    instance.erm = "https://app-server.example/"+ o.optString("erm");
                    instance.id = o.optString("id");
                    instance.state = o.optString("state");
                    //这个对应 一级需求的 id
                    instance.nid = o.optString("nid");
                    instance.select_id = o.optString("select_id");
                    instance.status = o.optString("status");
                    // Each element must carry a need object. If it is absent, optJSONObject
                    // returns null and the next line throws out of parser.
                    JSONObject object1 = o.optJSONObject("need");
                    instance.code = object1.optString("code");
                    instance.device_code = object1.optString("device_code");
                    instance.device_model = object1.optString("device_model");
                    instance.device_name = object1.optString("device_name");






                    info. list.add(instance);

                }

            }

        }
        return info;
    }

    public static class Info{

        public int current_page;

        public int last_page;

        public int per_page;

        public int total;


        /**
         * Filled in reply order; it stays empty when data.data is missing.
         */
        public List<DeviceListsEntity> list = new ArrayList<>();
    }
}
