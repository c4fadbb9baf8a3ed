/*
 * Requests the device entries for one record id in the bid-award step, and also sends the stored
 * user id. parser reads the top-level device array, not a data object, and turns each entry into a
 * DeviceSelect holding a code and an id.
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
 * 竞价确认授标
 */
@HttpInlet("device/ad_select")
public class PostDeviceAdSelect extends BaseAsyPost<PostDeviceAdSelect.Info> {

    /**
     * 用户id
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    /**
     * ID
     */
    public String id;

    public PostDeviceAdSelect(String id, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            info = new Info();
            // With a code of 200 but no device array, the result is an Info with an empty list;
            // any other code gives null.
            JSONArray jsonArray = t.optJSONArray("device");
            if (jsonArray != null){
                for (int i = 0; i < jsonArray.length() ; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    DeviceSelect entity = new DeviceSelect();
                    entity.device_code = object.optString("device_code");
                    entity.id = object.optString("id");
                    info.list.add(entity);
                }
            }

        }
        return info;
    }

    public static class Info{

        public List<DeviceSelect> list = new ArrayList<>();

    }

    /**
     * Holds one device entry's code and id as strings, added in reply order.
     */
    public static class DeviceSelect {
        public String device_code; // 	设备编号

        public String id; // 	设备id
    }
}
