/*
 * Fetches model series from set/items_model2 for the model id in up2 and the value in up3. On code
 * 200 each data entry's id and title become a SyntheticalEntity in Info.mList; other codes return
 * null, and a missing data array leaves the list empty.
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
 * 型号 系列
 */
@HttpInlet("set/items_model2")
public class SetItemsModel2Post extends BaseAsyGet<SetItemsModel2Post.Info> {

    public String up2; // 级联型号id
    public String up3; // 级联供应

    public SetItemsModel2Post(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            info = new Info();

            JSONArray array = t.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    SyntheticalEntity syntheticalEntity = new SyntheticalEntity();
                    syntheticalEntity.setId(item.optString("id"));
                    // The server's title key becomes the entity name; unlike the level-2 lists, no
                    // placeholder entry is added.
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
