/*
 * Fetches the company list from index/ser_shop, carrying the title and company_class fields, and
 * returns each company as a DataList of id, name and remark.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 获取企业列表
 */
@HttpInlet("index/ser_shop")
public class IndexSerShopPost extends BaseAsyPost<IndexSerShopPost.Info> {

    public String title;
    public String company_class;

    public IndexSerShopPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Code 200 gives an Info, with an empty list if "data" is absent or not an array; any other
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
                    DataList company = new DataList();
                    company.id = object1.optString("id");
                    // title holds the company_name value, not a "title" key.
                    company.title = object1.optString("company_name");
                    company.remark = object1.optString("remark");
                    data.mList.add(company);
                }
            }
            return data;
        }
        return null;
    }

    public class Info{
        public List<DataList> mList = new ArrayList<>();
    }

    /**
     * Plain holder for one company; inner and non-static, so it is created from within this
     * request.
     */
    public class DataList{
        public String id;
        public String title;
        public String remark;
    }
}
