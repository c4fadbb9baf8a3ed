/*
 * Requests one page of technical-service needs for the stored user and turns the reply into list
 * rows. The user id is read from preferences when the object is built, and the caller sets page.
 * parser copies the paging counters and each row into an Info, or returns null when the reply code
 * is not 200.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.adapter.PlanLaoWuAdapterr;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 需求-技术服务__各选项列来
 */
@HttpInlet("need/need_ser")
public class NeedSerPost extends BaseAsyPost<NeedSerPost.Info> {
    /**
     * 用户id
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    /**页数*/
    public int page;

    public NeedSerPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // Only a code of 200 builds a result. Any other code gives null, and so does a missing
        // code, which optInt reads as 0.
        if (t.optInt("code") == 200) {
            info = new Info();
            JSONObject data = t.optJSONObject("data");
            info.last_page = data.optInt("last_page");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            JSONArray jsonArray = data.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                // Each row becomes a PlanLaoWuAdapterr.DataItem: title1 gets service_type, title2
                // gets service_name and title3 gets pro_name. A missing key becomes an empty
                // string through optString.
                PlanLaoWuAdapterr.DataItem dataItem = new PlanLaoWuAdapterr.DataItem();
                dataItem.id = json.optString("id");
                dataItem.title1 = json.optString("service_type");   //服务类型
                dataItem.title3 = json.optString("pro_name");
                dataItem.title2 = json.optString("service_name");
                dataItem.time = json.optString("create_time");
                dataItem.status = json.optString("status");
                info.list.add(dataItem);
            }
        }
        return info;
    }

    public class Info {
        public int current_page;

        public int last_page;

        public int per_page;

        public int total;

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
