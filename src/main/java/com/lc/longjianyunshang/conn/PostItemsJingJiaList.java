/*
 * Fetches one page of the bidding list from items/jingjia_list and parses it into page counters
 * plus the entries. Each array element is read twice: once into a JingJiaEntity kept in list, and
 * once into a HomeNoticeMaterialMoreAdapter.DataItem kept in mList. Both lists therefore end with
 * the same length and order. A reply whose code is not 200 yields null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.adapter.HomeNoticeMaterialMoreAdapter;
import com.lc.longjianyunshang.entity.JingJiaEntity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *     竞价列表
 *
 * */

@HttpInlet("items/jingjia_list")
public class PostItemsJingJiaList extends BaseAsyPost<PostItemsJingJiaList.Info> {
    /**
     * Starts at 0 and is left for the caller to set before sending; nothing in this class changes
     * it.
     */
    public int page;


    public PostItemsJingJiaList(AsyCallBack<PostItemsJingJiaList.Info> back) {
        super(back);
    }

    @Override
    protected PostItemsJingJiaList.Info parser(JSONObject jsonObject) throws Exception {


        PostItemsJingJiaList.Info info = null;
        if (jsonObject.optInt("code") == 200) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info = new PostItemsJingJiaList.Info();
            // The paging numbers come from data itself, while the entries sit one level lower, in
            // data.data.
            info.current_page = jsonObject1.optInt("current_page");
            info.last_page = jsonObject1.optInt("last_page");
            info.per_page = jsonObject1.optInt("per_page");
            info.total = jsonObject1.optInt("total");
            // If the entries array is absent, both lists stay empty but the page counters are
            // still returned.
            JSONArray array = jsonObject1.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    JingJiaEntity instance = new JingJiaEntity();
                    instance.code = o.optString("code");
                    instance.create_time = o.optString("create_time");
                    instance.id = o.optString("id");
                    instance.type = o.optString("type");
                    instance.pro_name=o.optString("pro_name");
                    instance.model=o.optString("model");

                    instance.nums=o.optString("nums");
                    info.list.add(instance);

                    // The same fields are copied a second time into an adapter item, so mList can
                    // go straight to a recycler adapter without converting list.
                    HomeNoticeMaterialMoreAdapter.DataItem mInstance = new HomeNoticeMaterialMoreAdapter.DataItem();
                    mInstance.code = o.optString("code");
                    mInstance.create_time = o.optString("create_time");
                    mInstance.id = o.optString("id");
                    mInstance.type = o.optString("type");
                    mInstance.pro_name=o.optString("pro_name");
                    mInstance.model=o.optString("model");

                    mInstance.nums=o.optString("nums");
                    // types is set to an empty string for every item from this endpoint.
                    mInstance.types="";
                    info.mList.add(mInstance);

                }

            }
        }

        return info;
    }

    public static class Info{

        public int current_page;

        public int last_page;

        public int per_page;

        public int total;

        public List<JingJiaEntity>list = new ArrayList<>();

        /**
         * Declared with the adapter's Item base type and holds the DataItem objects added in
         * parser. Index i here matches index i in list.
         */
        public List<AppRecyclerAdapter.Item>mList = new ArrayList<>();


    }
}
