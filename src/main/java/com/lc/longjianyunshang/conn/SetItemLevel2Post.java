/*
 * Fetches the second-level categories from set/item_level2 for the parent id in up. On code 200
 * the list starts with a placeholder whose id is empty and name is 暂不选择, followed by one
 * SyntheticalEntity per data entry; other codes return null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二级类型列表，首项为“暂不选择”
 */
@HttpInlet("set/item_level2")
public class SetItemLevel2Post extends BaseAsyGet<SetItemLevel2Post.Info> {

    /**
     * Parent category id, assigned by the caller before the request.
     */
    public String up;

    public SetItemLevel2Post(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            info = new Info();

            // Added before the server items so the choice sits at index 0 and the list has one
            // entry even when data is missing or empty.
            SyntheticalEntity placeholder = new SyntheticalEntity();
            placeholder.id = "";
            placeholder.name = "暂不选择";
            info.mList.add(placeholder);

            JSONArray array = t.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    SyntheticalEntity syntheticalEntity = new SyntheticalEntity();
                    syntheticalEntity.setId(item.optString("id"));
                    syntheticalEntity.setName(item.optString("title"));

                    info.mList.add(syntheticalEntity);
                }
            }
        }
        return info;
    }

    public class Info {
        public List<SyntheticalEntity> mList = new ArrayList<>();
    }
}
