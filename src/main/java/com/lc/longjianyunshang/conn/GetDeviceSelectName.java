/*
 * Parses the device-name list response into SyntheticalEntity options for a picker, and on a 200
 * code always puts a "暂不选择" entry with an empty id at index 0, ahead of the server's items. A null
 * Info means the code was not 200. On success the list holds at least the placeholder.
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
 * 设备名称
 */
@HttpInlet("index/device_name")
public class GetDeviceSelectName extends BaseAsyGet<GetDeviceSelectName.Info> {


    public String id;

    public GetDeviceSelectName(AsyCallBack<Info> back) {
        super(back);
    }
    @Override
    protected Info parser(JSONObject object) throws Exception {
        // Returns null unless code is 200, so callers must null-check. With code 200 and a data
        // array of two items, mList holds three entries, with the placeholder first.
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();

            SyntheticalEntity syntheticalEntity0=new SyntheticalEntity();
            syntheticalEntity0.id="";
            syntheticalEntity0.name="暂不选择";
            info.mList.add(syntheticalEntity0);

            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    SyntheticalEntity deviceName = new SyntheticalEntity();
                    // Each item's title becomes the entity name. Absent id or title keys give
                    // empty strings through optString, never null.
                    deviceName.setId(obj.optString("id"));
                    deviceName.setName(obj.optString("title"));
                    info.mList.add(deviceName);
                }
            }

        }

        return info;
    }
    public static class DeviceName {
        public String id;
        public String title;
    }
    public static class Info {
        public List<SyntheticalEntity>mList=new ArrayList<>();
        public List<DeviceName> list = new ArrayList<>();
    }
}
