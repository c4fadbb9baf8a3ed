/*
 * Fetches the company list from index/up_com through BaseAsyGet and returns each entry as a
 * SyntheticalEntity of id and trimmed name.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/up_com")
public class IndexUpComPost extends BaseAsyGet<IndexUpComPost.Info> {

    public IndexUpComPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }


    /**
     * Code 200 gives an Info, whose list is empty if "data" is missing or not an array; any other
     * code gives null.
     */
    @Override
    protected Info parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200){
            Info data = new Info();
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null){
                for (int i= 0;i < jsonArray.length();i++){
                    JSONObject object1 = jsonArray.optJSONObject(i);
                    SyntheticalEntity company_list = new SyntheticalEntity();
                    company_list.setId(object1.optString("id"));
                    // Leading and trailing whitespace is trimmed from the title, so " ABC " is
                    // stored as "ABC"; a missing title becomes "".
                    company_list.setName(object1.optString("title").trim());
                    data.mList.add(company_list);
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
