/*
 * Fetches the first-level category list from set/item_level1 through the GET base class. On code
 * 200 each data entry's id and title become a SyntheticalEntity id and name in Info.mList; other
 * codes return null, and a missing data array gives an empty list.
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
 * 一级类型列表
 */
@HttpInlet("set/item_level1")
public class SetItemLevel1Post extends BaseAsyGet<SetItemLevel1Post.Info> {

    public SetItemLevel1Post(AsyCallBack<Info> back) {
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
