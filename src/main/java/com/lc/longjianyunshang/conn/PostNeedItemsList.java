/*
 * Requests one page of the current user's need items and maps a successful reply into an Info with
 * paging counts and a list of WuZiCaiGouEntity rows. The parser reads the counts and the inner
 * data array from the outer data object, copying each row's fields as strings. A reply whose code
 * is not 200 gives null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//需求列表
@HttpInlet("need/items_list")
public class PostNeedItemsList extends BaseAsyPost<PostNeedItemsList.Info> {

    /**
     * Taken from stored preferences once, when the object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    /**
     * Not set by the constructor, so it stays 0 until the caller assigns it.
     */
    public int page;

    public PostNeedItemsList(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // optInt reads a missing count as 0.
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            JSONArray jsonArray = data.optJSONArray("data");
            for (int i = 0; i<jsonArray.length(); i++){
                JSONObject listDatas = jsonArray.optJSONObject(i);
                WuZiCaiGouEntity wuZiCaiGouEntity = new WuZiCaiGouEntity();
                wuZiCaiGouEntity.nid = listDatas.optString("nid");
                wuZiCaiGouEntity.id = listDatas.optString("id");
                wuZiCaiGouEntity.status = listDatas.optString("status");
                wuZiCaiGouEntity.create_time = listDatas.optString("create_time");
                wuZiCaiGouEntity.code = listDatas.optString("code");
                wuZiCaiGouEntity.pro_name = listDatas.optString("pro_name");
                wuZiCaiGouEntity.state = listDatas.optString("state");
                wuZiCaiGouEntity.check = listDatas.optString("check");
                info.list.add(wuZiCaiGouEntity);
            }
            return info;
        } else {
            return null;
        }

    }

    /**
     * Declared non-static, so each Info keeps a reference to the request object that created it
     * and can only be built through one.
     */
    public class Info {
        public List<WuZiCaiGouEntity> list = new ArrayList<>();

        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
    }

}
