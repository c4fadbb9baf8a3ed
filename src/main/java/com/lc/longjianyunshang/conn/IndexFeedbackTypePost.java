/*
 * Loads feedback categories into TypeList rows and marks the first row selected, so a default
 * choice exists.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见与反馈
 */
@HttpInlet("set/feedback_type")
public class IndexFeedbackTypePost extends BaseAsyGet<IndexFeedbackTypePost.Info> {

    public IndexFeedbackTypePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // Info is created before the code check, so unlike the other parsers the result is never
        // null. A non-200 code gives an empty list.
        Info info = new Info();
        if (jsonObject.optInt("code") == 200) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    TypeList typeList = new TypeList();
                    // Only index 0 starts selected. Three titles give selections true, false,
                    // false, and an empty array selects nothing.
                    if (i == 0) {
                        typeList.isSelect = true;
                    } else {
                        typeList.isSelect = false;
                    }
                    typeList.title = object.optString("title");
                    info.typeLists.add(typeList);
                }
            }
        }
        return info;
    }

    public class Info {
        public List<TypeList> typeLists = new ArrayList<>();
    }

    public static class TypeList {
        public boolean isSelect;
        public String title;
    }
}
