/*
 * Requests one page of projects from index/project via BaseAsyGet and turns the reply into paging
 * numbers and a list of HomeKeyProjectsMoreAdapter.DataItem entries.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.adapter.HomeKeyProjectsMoreAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/project")
public class IndexProjectGet extends BaseAsyGet<IndexProjectGet.Info> {

    /**
     * Page to request; left at 0 unless the caller sets it.
     */
    public int page;

    public IndexProjectGet(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Missing paging keys read as 0 through optInt.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        info.last_page = data.optInt("last_page");
        // The rows come from a "data" array inside the data object.
        JSONArray array = data.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            HomeKeyProjectsMoreAdapter.DataItem item = new HomeKeyProjectsMoreAdapter.DataItem();
            item.id = object.optString("id");
            item.title = object.optString("title");
            // The cover is kept as the raw value from the reply, with no site root prepended,
            // unlike the home-screen parser.
            item.cover = object.optString("cover");
            item.des = object.optString("des");
            item.create_time = object.optString("create_time");
            info.list.add(item);
        }
        return info;
    }


    public class Info {
        public int total;
        public int last_page;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
