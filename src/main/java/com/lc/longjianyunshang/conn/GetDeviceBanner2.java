/*
 * Reads the same INLET_DEVICE_BANNER endpoint as GetDeviceBanner but builds a selectable
 * DeviceBanner list instead of SyntheticalEntity rows. On code 200 the list begins with a fixed
 * entry that has id "0" and is selected, followed by one unselected entry per data element. Any
 * other code gives null.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INLET_DEVICE_BANNER)
public class GetDeviceBanner2 extends BaseAsyGet<GetDeviceBanner2.Info> {

    public GetDeviceBanner2(AsyCallBack<Info> back) {
        super(back);

    }

    public String tid;
    public String nid;
    public String bid;


    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info actionInfo = null;
        if (t.optInt("code") == 200) {
            actionInfo = new Info();

            JSONArray jsonArray = t.optJSONArray("data");
            // leading "no limit" entry, selected by default
            DeviceBanner deviceBanner = new DeviceBanner();
            deviceBanner.title = "不限";
            deviceBanner.id = "0";
            deviceBanner.isSelect = true;
            // Added before the array check, so a 200 reply without data still yields a one-entry
            // list.
            actionInfo.list.add(deviceBanner);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is used without a null check, so every entry must be an object.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DeviceBanner deviceBanner1 = new DeviceBanner();
                    deviceBanner1.id = jsonObject.optString("id");
                    deviceBanner1.title = jsonObject.optString("title");
                    // Server rows start unselected, so only the leading entry is selected after
                    // parsing. For example, three rows give a list of four with only index 0
                    // selected.
                    deviceBanner1.isSelect = false;
                    actionInfo.list.add(deviceBanner1);
                }
            }
        }
        return actionInfo;
    }

    public static class DeviceBanner {
        public String title;
        public String id;
        public boolean isSelect;
    }

    public static class Info {

        public List<DeviceBanner> list = new ArrayList<>();
    }


}
