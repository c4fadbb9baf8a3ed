/*
 * Loads one page of material bid records from need/item_list for the user id read from
 * preferences. parser copies the page counters from data and turns each element of data.data into
 * a WuZiCaiGouEntity holding its ids, status, state, time, code and project name. Any code other
 * than 200 returns null.
 */
package com.lc.longjianyunshang.conn;

import android.util.Log;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物资竞价记录
 */
@HttpInlet("need/item_list")
public class PostNeedItemList extends BaseAsyPost<PostNeedItemList.Info> {

    /**
     * Captured once, when the request object is constructed.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();


    /**
     * Stays 0 until the caller sets it.
     */
    public int page;

    public PostNeedItemList(AsyCallBack<PostNeedItemList.Info> back) {
        super(back);
    }

    @Override
    protected PostNeedItemList.Info parser(JSONObject object) throws Exception {
        PostNeedItemList.Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();
            JSONObject data = object.optJSONObject("data");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");


            // The entries sit in data.data, one level below the page counters.
            JSONArray array = data.optJSONArray("data");

            // This loop has no null check on the array, so a 200 reply must carry data.data as an
            // array.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                WuZiCaiGouEntity wuZiCaiGouEntity = new WuZiCaiGouEntity();
                wuZiCaiGouEntity.nid = o.optString("nid");
                wuZiCaiGouEntity.id = o.optString("id");
                wuZiCaiGouEntity.status = o.optString("status");
                wuZiCaiGouEntity.create_time = o.optString("create_time");
                wuZiCaiGouEntity.code = o.optString("code");
                wuZiCaiGouEntity.pro_name = o.optString("pro_name");
                // Writes each record's state to the error log under the tag aaa before storing it.
                Log.e("aaa",o.optString("state"));
                wuZiCaiGouEntity.state=o.optString("state");
                info.list.add(wuZiCaiGouEntity);


            }

        }


        return info;
    }

    /**
     * Not static, so each Info holds a reference to the PostNeedItemList that built it and can
     * only be created through an instance.
     */
    public class Info {

        public List<WuZiCaiGouEntity> list = new ArrayList<>();

        public int current_page;

        public int last_page;

        public int per_page;

        public int total;


    }
}
