/*
 * Parses the device-type list response into SyntheticalEntity items, with id as id and title as
 * name. No placeholder entry is added, and the result is null when the code is not 200.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备类别
 */
@HttpInlet("index/device_type")
public class GetDeviceType extends BaseAsyGet<GetDeviceType.Info> {


    public GetDeviceType(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();
            // A missing or non-array data gives an Info with an empty mList rather than null. For
            // example, a data array of three objects gives three entries in server order.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {

                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.optJSONObject(i);

                    SyntheticalEntity deviceType = new SyntheticalEntity();
                    // optString yields an empty string for absent keys, so no entry field is left
                    // null.
                    deviceType.setId(obj.optString("id"));
                    deviceType.setName(obj.optString("title"));
                    info.mList.add(deviceType);
                }
            }
        }

        return info;
    }

    public static class DeviceType {
        public String id;
        public String title;
    }

    public static class Info {
        public List<DeviceType> list = new ArrayList<>();
        public List<SyntheticalEntity>mList=new ArrayList<>();
    }
}
