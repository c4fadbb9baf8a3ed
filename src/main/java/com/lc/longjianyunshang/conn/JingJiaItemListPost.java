/*
 * Fetches one page of the bidding material purchase list and maps each row to a
 * HomeNoticeMaterialMoreAdapter.DataItem. The caller sets page; parser copies the four paging
 * counters from "data" and then reads the rows from the array nested under the same key. This post
 * holds no user id field.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.adapter.HomeNoticeMaterialMoreAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询竞价物资的采购列表数据接口
 */
@HttpInlet("item/jingjia_list")
public class JingJiaItemListPost extends BaseAsyPost<JingJiaItemListPost.Info> {

    /**
     * Page to request, assigned by the caller before sending.
     */
    public int page;

    public JingJiaItemListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // A missing or non-200 code returns null; a 200 reply always yields an Info, even with no
        // rows.
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            Info info = new Info();
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            info.per_page = data.optInt("per_page");
            info.total = data.optInt("total");
            JSONArray jsonArray = data.optJSONArray("data");
            // If the array is absent, list stays empty while the paging numbers are kept.
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    HomeNoticeMaterialMoreAdapter.DataItem item = new HomeNoticeMaterialMoreAdapter.DataItem();
                    // Seven reply fields are copied as text; absent ones become empty strings.
                    item.code = obj.optString("code");
                    item.create_time = obj.optString("create_time");
                    item.id = obj.optString("id");
                    item.type = obj.optString("type");
                    item.pro_name = obj.optString("pro_name");
                    item.model = obj.optString("model");
                    item.nums = obj.optString("nums");
                    // Every row built here gets types set to "1".
                    item.types = "1";
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }


    /**
     * Static, so an Info can be created without an enclosing post instance.
     */
    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
    }
}
