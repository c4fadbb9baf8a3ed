/*
 * Loads one page of device rows for the stored user id, filtered by the device type and search
 * name passed in, with page set by the caller. parser fills the paging counters and turns each
 * row, plus its nested need object, into a DeviceListsEntity. It returns null unless the reply
 * code is 200.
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

@HttpInlet("device/lists")
public class PostDeviceLists extends BaseAsyPost<PostDeviceLists.Info> {
    /**
     * 用户id
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    /**
     * 机械类型
     */
    public String device_type;
    /**
     * 机械搜索
     */
    public String device_name;
    /**
     * 页数
     */
    public int page;

    /**
     * The type comes before the search name in the arguments, and both are copied unchanged into
     * the request fields.
     */
    public PostDeviceLists(String device_type, String device_name, AsyCallBack<Info> back) {
        super(back);
        this.device_type = device_type;
        this.device_name = device_name;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            info = new Info();
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            info.per_page = data.optInt("per_page");
            info.total = data.optInt("total");
            JSONArray jsonArray = data.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    DeviceListsEntity entity = new DeviceListsEntity();
                    // erm arrives as a path and gets a fixed server prefix prepended, so a reply
                    // of "img/a.png" becomes the prefix followed by "img/a.png". A missing erm
                    // still gets the prefix, leaving the prefix alone.
                    entity.erm = "https://server.example/" + item.optString("erm");
                    entity.id = item.optString("id");
                    entity.nid = item.optString("nid");
                    entity.state = item.optString("state");
                    entity.select_id = item.optString("select_id");
                    entity.status = item.optString("status");
                    // code, device_code, device_model and device_name come from the row's nested
                    // need object, not from the row itself.
                    JSONObject need = item.optJSONObject("need");
                    entity.code = need.optString("code");
                    entity.device_code = need.optString("device_code");
                    entity.device_model = need.optString("device_model");
                    entity.device_name = need.optString("device_name");
                    info.list.add(entity);
                }
            }

        }
        return info;
    }

    /**
     * list starts empty, so a code-200 reply without a data array still gives an empty list
     * alongside its counters.
     */
    public static class Info {

        public List<DeviceListsEntity> list = new ArrayList<>();

        public int current_page;

        public int last_page;

        public int per_page;

        public int total;
    }
}
