/*
 * Loads one page of the App bidding list from item/jingjia_list, which uses the singular item path
 * rather than items. parser keeps the page counters from data and turns each element of data.data
 * into a JingJiaEntity. Any code other than 200 returns null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.JingJiaEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App竞价列表
 */
@HttpInlet("item/jingjia_list")
public class PostJingJiaItemList extends BaseAsyPost<PostJingJiaItemList.Info> {
    /**
     * Defaults to 0 and is never changed here; the caller sets it for the page wanted.
     */
    public int page;

    public PostJingJiaItemList(AsyCallBack<PostJingJiaItemList.Info> back) {
        super(back);
    }

    @Override
    protected PostJingJiaItemList.Info parser(JSONObject jsonObject) throws Exception {

        PostJingJiaItemList.Info info = null;
        // When code is 200, data must be present, or the first optInt call on it throws.
        if (jsonObject.optInt("code") == 200) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info = new PostJingJiaItemList.Info();
            info.current_page = jsonObject1.optInt("current_page");
            info.last_page = jsonObject1.optInt("last_page");
            info.per_page = jsonObject1.optInt("per_page");
            info.total = jsonObject1.optInt("total");
            JSONArray array = jsonObject1.optJSONArray("data");
            // A missing data.data array leaves list empty without failing.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    JingJiaEntity instance = new JingJiaEntity();
                    // Only code, pro_name, create_time, id, model and nums are filled; type is not
                    // read for this endpoint.
                    instance.code = o.optString("code");
                    instance.pro_name = o.optString("pro_name");
                    instance.create_time = o.optString("create_time");

                    instance.id = o.optString("id");

                    instance.model=o.optString("model");

                    instance.nums=o.optString("nums");
                    // Entries keep the order of the reply array.
                    info.list.add(instance);

                }

            }
        }

        return info;
    }

    public static class Info {



        public int current_page;

        public int last_page;

        public int per_page;

        public int total;

        public List<JingJiaEntity> list = new ArrayList<>();


    }
}
