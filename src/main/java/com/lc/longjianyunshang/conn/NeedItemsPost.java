/*
 * Fetches one page of the large-goods demand list from need/need_items for the stored user_id and
 * the requested page. On code 200, parser copies the paging counters from data. It also turns each
 * object of the nested data array into a PlanWuZiAdapter.DataItem stored in Info.list. Other codes
 * return null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.adapter.PlanWuZiAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 服务方货物列表（大件物资）
@HttpInlet("need/need_items")
public class NeedItemsPost extends BaseAsyPost<NeedItemsPost.Info> {
    //用户id
    public String user_id= BaseApplication.BasePreferences.readUserId();
    /**
     * This is the page number to request. It stays 0 unless the caller sets it.
     */
    public int page;

    public NeedItemsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info=null;
        if(t.optInt("code")==200){
            info=new Info();
            JSONObject data=t.optJSONObject("data");
            // The paging values are read as ints and are 0 when absent.
            info.last_page=data.optInt("last_page");
            info.total=data.optInt("total");
            info.per_page=data.optInt("per_page");
            info.current_page=data.optInt("current_page");
            JSONArray jsonArray=data.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.optJSONObject(i);
                PlanWuZiAdapter.DataItem item=new PlanWuZiAdapter.DataItem();
                item.id=jsonObject.optString("id");
                // title1, title2 and title3 hold the demand's code, item_type2 and pro_name, in
                // that order.
                item.title1=jsonObject.optString("code");
                item.title2=jsonObject.optString("item_type2");
                item.title3=jsonObject.optString("pro_name");
                item.time=jsonObject.optString("create_time");
                item.status=jsonObject.optString("status");
                // types is fixed to "1" for every row. This is what separates these rows from
                // those of NeedItemsPost2, whose rows get an empty types.
                item.types="1";
                info.list.add(item);
            }

        }
        return info;
    }

    public class Info {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        /**
         * The list is typed as the general AppRecyclerAdapter.Item, so the DataItem rows built in
         * parser can be stored in it directly.
         */
        public List<AppRecyclerAdapter.Item> list=new ArrayList<>();
    }
}
