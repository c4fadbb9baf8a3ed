/*
 * Parses the device-type list into plain id/title DeviceType records with no placeholder. Returns
 * null when the code is not 200.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租设类别
 */
@HttpInlet("index/device_type")
public class GetRentDeviceType extends BaseAsyGet<GetRentDeviceType.Info> {


    public GetRentDeviceType(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();
            // A missing data array leaves the list empty. Item order follows the server array.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {

                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.optJSONObject(i);

                    DeviceType deviceType = new DeviceType();
                    deviceType.id = obj.optString("id");
                    deviceType.title = obj.optString("title");
                    info.list.add(deviceType);
                }
            }
        }

        return info;
    }

    /**
     * This is a separate type from the same-named DeviceType classes nested in the other request
     * classes, so their lists cannot be mixed.
     */
    public static class DeviceType {
        public String id;
        public String title;
    }

    public static class Info {
        public List<DeviceType> list = new ArrayList<>();
    }
}
