/*
 * Fetches the project-area list from index/pro_area through BaseAsyGet and turns each entry into a
 * SyntheticalEntity of id and name.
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
 * 描述:     获取项目地区
 */
@HttpInlet("index/pro_area")
public class IndexProAreaPost extends BaseAsyGet<IndexProAreaPost.Info> {

    public IndexProAreaPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Overrides parser for the whole reply: code 200 gives an Info, with an empty list if "data"
     * is missing or not an array; any other code gives null.
     */
    @Override
    protected Info parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200){
            Info data = new Info();
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null){
                for (int i= 0;i < jsonArray.length();i++){
                    JSONObject object1 = jsonArray.optJSONObject(i);
                    SyntheticalEntity pro_areaList = new SyntheticalEntity();
                    pro_areaList.setId(object1.optString("id"));
                    // The reply's "title" becomes the entity's name.
                    pro_areaList.setName(object1.optString("title"));
                    data.mList.add(pro_areaList);
                }
            }
            return data;
        }
        return null;
    }

    public class Info{
        public List<SyntheticalEntity> mList = new ArrayList<>();
    }
}
