/*
 * Requests one page of the current user's service needs and turns a successful reply into an Info
 * with paging counts and a list of LaoWuEntity rows. The parser reads the counts from data, then
 * walks the inner data array, copying each row's fields as strings. A code other than 200 yields
 * null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.LaoWuEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//需求列表
@HttpInlet("need/ser_list")
public class PostNeedSerList extends BaseAsyPost<PostNeedSerList.Info> {

    /**
     * Read from stored preferences once, at construction.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    /**
     * Stays 0 unless the caller assigns it, since the constructor takes only the callback.
     */
    public int page;

    public PostNeedSerList(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            info.per_page = data.optInt("per_page");
            info.total = data.optInt("total");
            JSONArray jsonArray = data.optJSONArray("data");
            // A missing inner array leaves list empty, while the paging counts are still returned.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    LaoWuEntity item = new LaoWuEntity();
                    item.create_time = obj.optString("create_time");
                    item.id = obj.optString("id");
                    item.pro_name = obj.optString("pro_name");
                    item.service_name = obj.optString("service_name");
                    item.service_name_id = obj.optString("service_name_id");
                    item.service_type = obj.optString("service_type");
                    item.status = obj.optString("status");
                    item.uid = obj.optString("uid");
                    info.list.add(item);
                }
            }
            return info;
        } else {
            return null;
        }

    }

    /**
     * list keeps rows in reply order. Each count is 0 when its key is absent.
     */
    public static class Info{
        public List<LaoWuEntity> list = new ArrayList<>();

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
    }

}
