/*
 * Parses one page of a paginated project list. Paging counters come from the outer data object,
 * and items come from its nested data array. Each item's cover is turned into a full address by
 * prefixing a fixed server base. Returns null unless code is 200.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/gongcheng")
public class GetGongCheng extends BaseAsyGet<GetGongCheng.Info> {

    public int page;


    public GetGongCheng(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();
            // The response nests twice: the outer data holds the paging fields, and its own data
            // key holds the item array. Missing counters read as 0. If data itself is absent,
            // optJSONObject returns null and the reads below throw NullPointerException out of
            // parser.
            JSONObject obj = object.optJSONObject("data");
            info.current_page = obj.optInt("current_page");
            info.last_page = obj.optInt("last_page");
            info.per_page = obj.optInt("per_page");
            info.total = obj.optInt("total");

            JSONArray array = obj.optJSONArray("data");
            if (array != null) {

                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj1 = array.optJSONObject(i);

                    GongCheng gongCheng = new GongCheng();
                    // The relative cover path is appended to a fixed server base address. An
                    // absent cover still yields the bare base address, because optString returns
                    // an empty string.
                    gongCheng.cover = "https://server.example/" + obj1.optString("cover");
                    gongCheng.create_time = obj1.optString("create_time");
                    gongCheng.des = obj1.optString("des");
                    gongCheng.id = obj1.optString("id");
                    gongCheng.title = obj1.optString("title");

                    info.list.add(gongCheng);
                }
            }
        }

        return info;
    }

    public static class GongCheng {
        public String cover;
        public String create_time;
        public String des;
        public String id;
        public String title;

    }

    /**
     * Paging counters are copied as returned. For example, current_page 2 with last_page 3 leaves
     * one later page.
     */
    public static class Info {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<GongCheng> list = new ArrayList<>();
    }
}
