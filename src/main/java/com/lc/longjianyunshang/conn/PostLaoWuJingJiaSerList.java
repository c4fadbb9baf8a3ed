/*
 * Loads one page of the bidding list from ser/ser_list into page counters and a list of
 * JingJiaEntity. Only create_time, id, pro_name and service_name are read for each entry, so the
 * other entity fields stay unset. A non-200 code returns null.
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
 * 老务竞价列表
 */
@HttpInlet("ser/ser_list")
public class PostLaoWuJingJiaSerList extends BaseAsyPost<PostLaoWuJingJiaSerList.Info> {
    public int page;

    public PostLaoWuJingJiaSerList(AsyCallBack<PostLaoWuJingJiaSerList.Info> back) {
        super(back);
    }

    @Override
    protected PostLaoWuJingJiaSerList.Info parser(JSONObject jsonObject) throws Exception {
        PostLaoWuJingJiaSerList.Info info = null;
        // Info is created before data is read, but any exception below escapes parser, so no
        // partly built result is returned.
        if (jsonObject.optInt("code") == 200) {
            info = new PostLaoWuJingJiaSerList.Info();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info.current_page = jsonObject1.optInt("current_page");
            info.last_page = jsonObject1.optInt("last_page");
            info.per_page = jsonObject1.optInt("per_page");
            info.total = jsonObject1.optInt("total");
            JSONArray array = jsonObject1.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    JingJiaEntity instance = new JingJiaEntity();
                    instance.create_time = o.optString("create_time");
                    instance.id = o.optString("id");
                    instance.pro_name = o.optString("pro_name");
                    // Of the list parsers here, only this one reads service_name. Its entries
                    // carry no code, model or nums.
                    instance.service_name = o.optString("service_name");
                    info.list.add(instance);

                }

            }
        }
        // Null for a non-200 code. Otherwise list may be empty when data.data is absent.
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
