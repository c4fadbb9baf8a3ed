/*
 * Fetches one page of the current user's equipment demand plans and maps each row to a
 * PlanAdapter.DataItem. The caller sets page, and user_id is read from stored preferences at
 * construction. parser copies the four paging counters from "data" and then the rows from the
 * array nested under the same key.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.adapter.PlanAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 需求计划的设备列表
 */
@HttpInlet("need/need_device")
public class NeedDevicePost extends BaseAsyPost<NeedDevicePost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUserId();

    /**
     * Page to request, assigned by the caller.
     */
    public int page;

    public NeedDevicePost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // Counters are 0 when their key is absent.
            info.last_page = data.optInt("last_page");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");

            JSONArray jsonArray = data.optJSONArray("data");
            // Rows are added in reply order, one item per array element.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                PlanAdapter.DataItem item = new PlanAdapter.DataItem();
                // Generic titles are filled positionally: code goes to title1, device_name to
                // title2, device_model to title3 and device_banner to title4.
                item.id = obj.optString("id");
                item.title1 = obj.optString("code");
                item.title2 = obj.optString("device_name");
                item.title3 = obj.optString("device_model");
                item.title4 = obj.optString("device_banner");
                item.time = obj.optString("create_time");
                // status is copied as the raw text from the reply; absent values become empty
                // strings.
                item.status = obj.optString("status");
                info.list.add(item);
            }
        } else {
            info = null;
        }
        return info;
    }


    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
    }
}
