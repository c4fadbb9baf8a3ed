/*
 * Flattens a region response into one Province list. All provinces come first, each with an empty
 * parent_id, followed by all cities carrying their parent_id. Cities can be grouped under a
 * province by matching parent_id to its id. Returns null unless code is 200.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("rent/post")
public class GetRentPost extends BaseAsyGet<GetRentPost.Info> {
    public GetRentPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();

            JSONArray array = object.optJSONArray("province");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);

                    Province province = new Province();
                    province.id = obj.optString("id");

                    province.name = obj.optString("name");
                    // The empty parent_id is what separates a top-level province from a city in
                    // the shared list.
                    province.parent_id = "";


                    info.list.add(province);
                }
            }
            // Cities are appended after every province. With 2 provinces and 5 cities, indices 0-1
            // are provinces and 2-6 are cities.
            JSONArray array1 = object.optJSONArray("city");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject obj = array1.optJSONObject(i);

                    Province province = new Province();
                    province.id = obj.optString("id");
                    province.name = obj.optString("name");
                    province.parent_id = obj.optString("parent_id");
                    province.isSelect = false;

                    info.list.add(province);
                }
            }

        }
        return info;
    }

    public static class Province {
        public String id;
        public String name;
        public String parent_id;
        /**
         * Every entry starts false: provinces keep the default and cities set it explicitly.
         * Parser never sets it true.
         */
        public boolean isSelect;
    }

    public static class Info {
        public List<Province> list = new ArrayList<>();
    }

}
