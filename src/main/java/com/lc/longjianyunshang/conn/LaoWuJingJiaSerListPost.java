/*
 * Fetches one page of the labour bidding list and turns each row into a
 * HomeNoticeLaoWuMoreAdapter.DataItem that holds only an id, a name and a time. parser copies the
 * paging counters from "data" first and then reads the rows from the nested "data" array.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.adapter.HomeNoticeLaoWuMoreAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询劳务竞价的列表
 **/
@HttpInlet("ser/ser_list")
public class LaoWuJingJiaSerListPost extends BaseAsyPost<LaoWuJingJiaSerListPost.Info> {

    /**
     * Page number the caller sets before sending.
     */
    public int page;

    public LaoWuJingJiaSerListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            info.per_page = data.optInt("per_page");
            info.total = data.optInt("total");
            JSONArray dataarray = data.optJSONArray("data");
            // Returns early with the paging numbers filled in and an empty list when the reply has
            // no row array.
            if (dataarray == null) {
                return info;
            }
            HomeNoticeLaoWuMoreAdapter.DataItem item;
            JSONObject obj;
            for (int i = 0; i < dataarray.length(); i++) {
                obj = dataarray.optJSONObject(i);
                item = new HomeNoticeLaoWuMoreAdapter.DataItem();
                // Only three fields are read: create_time becomes time, pro_name becomes name, and
                // id is copied as text.
                item.time = obj.optString("create_time");
                item.id = obj.optString("id");
                item.name = obj.optString("pro_name");
                info.list.add(item);
            }

        } else {
            info = null;
        }
        return info;
    }


    /**
     * Static, so it can be created apart from any post instance.
     */
    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
    }
}
