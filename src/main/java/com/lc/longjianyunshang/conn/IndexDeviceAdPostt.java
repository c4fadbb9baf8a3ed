/*
 * Parses one page of device/ad listings into adapter items, choosing the item class by the type
 * field. "1" gives equipment items with an address, "2" gives material items, and "3" gives labour
 * items holding only id, time and name. The mixed list is typed as AppRecyclerAdapter.Item so a
 * single list can hold any of them. Paging counters come from the outer data object, and a non-200
 * code returns null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.adapter.HomeNoticeLaoWuMoreAdapter;
import com.lc.longjianyunshang.adapter.HomeNoticeMaterialMoreAdapter;
import com.lc.longjianyunshang.adapter.HomeNoticeSheBeiMoreAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("device/ad")
public class IndexDeviceAdPostt extends BaseAsyPost<IndexDeviceAdPostt.Info>{

    /**
     * Must be non-null before parsing, because type.equals is called for every element and a null
     * type throws NullPointerException. Any value other than "1", "2" or "3" leaves the list empty
     * while the paging counters are still filled.
     */
    public String type;
    public int page;

    public IndexDeviceAdPostt(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected IndexDeviceAdPostt.Info parser(JSONObject object) throws Exception {
        IndexDeviceAdPostt.Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();
            // The outer data holds current_page, last_page, per_page and total, and its nested
            // data key holds the items. Absent counters read as 0.
            JSONObject obj = object.optJSONObject("data");
            info.current_page = obj.optInt("current_page");
            info.last_page = obj.optInt("last_page");
            info.per_page = obj.optInt("per_page");
            info.total = obj.optInt("total");
            JSONArray array = obj.optJSONArray("data");
            if (array != null) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj1 = array.optJSONObject(i);


                    if (type.equals("1")) {
                        HomeNoticeSheBeiMoreAdapter.DataItem dataItem = new HomeNoticeSheBeiMoreAdapter.DataItem();
                        dataItem.id = obj1.optString("id");
                        dataItem.type = obj1.optString("type");
                        dataItem.code = obj1.optString("code");
                        dataItem.pro_name = obj1.optString("pro_name");
                        dataItem.device_name = obj1.optString("device_name");
                        dataItem.num = obj1.optString("num");
                        dataItem.create_time = obj1.optString("create_time");
                        dataItem.nums = obj1.optString("nums");
                        dataItem.model = obj1.optString("model");
                        // Only the type "1" branch reads pro_address, and it stores the value in
                        // the address field.
                        dataItem.address = obj1.optString("pro_address");

                        info.list.add(dataItem);
                    } else if (type.equals("2")) {

                        // Reads the same keys as the "1" branch except pro_address.
                        HomeNoticeMaterialMoreAdapter.DataItem dataItem = new HomeNoticeMaterialMoreAdapter.DataItem();
                        dataItem.id = obj1.optString("id");
                        dataItem.type = obj1.optString("type");
                        dataItem.code = obj1.optString("code");
                        dataItem.pro_name = obj1.optString("pro_name");
                        dataItem.device_name = obj1.optString("device_name");
                        dataItem.num = obj1.optString("num");
                        dataItem.create_time = obj1.optString("create_time");
                        dataItem.nums = obj1.optString("nums");
                        dataItem.model = obj1.optString("model");
                        info.list.add(dataItem);
                    } else if (type.equals("3")) {
                        HomeNoticeLaoWuMoreAdapter.DataItem dataItem = new HomeNoticeLaoWuMoreAdapter.DataItem();
                        dataItem.id = obj1.optString("id");
                        // Labour items rename keys: create_time becomes time and pro_name becomes
                        // name.
                        dataItem.time = obj1.optString("create_time");
                        dataItem.name = obj1.optString("pro_name");
                        info.list.add(dataItem);
                    }
                }
            }
        }

        return info;
    }
    /**
     * Info is an inner, non-static class, so it can only be created through an instance of this
     * request, as parser does.
     */
    public class Info {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
