/*
 * Fetches the base model list from set/items_model with no request fields. On code 200 each data
 * entry's id and title become a SyntheticalEntity in Info.mList; other codes return null, and a
 * missing data array leaves the list empty.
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
 * 型号 基础型号
 */
@HttpInlet("set/items_model")
public class SetItemsModelPost extends BaseAsyGet<SetItemsModelPost.Info> {

    public SetItemsModelPost(AsyCallBack<Info> back) {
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
                    // The server's title key becomes the entity name.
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
