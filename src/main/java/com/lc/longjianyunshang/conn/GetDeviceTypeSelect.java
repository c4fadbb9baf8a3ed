/*
 * Parses the device-type endpoint into this class's own DeviceType selection records. The list
 * starts with a "暂不选择" option whose id is empty. A non-200 code produces null; otherwise the list
 * holds at least that first option.
 */
package com.lc.longjianyunshang.conn;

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
public class GetDeviceTypeSelect extends BaseAsyGet<GetDeviceTypeSelect.Info> {


    public GetDeviceTypeSelect(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();

            // The empty id marks the no-choice option. It sits at index 0, so server item i ends
            // up at index i + 1.
            DeviceType deviceType0 = new DeviceType();
            deviceType0.id = "";
            deviceType0.title = "暂不选择";
            info.list.add(deviceType0);

            JSONArray array = object.optJSONArray("data");
            // Without a data array only the placeholder option remains in the list.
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

    public static class DeviceType {
        public String id;
        public String title;
    }

    public static class Info {
        public List<DeviceType> list = new ArrayList<>();
    }
}
