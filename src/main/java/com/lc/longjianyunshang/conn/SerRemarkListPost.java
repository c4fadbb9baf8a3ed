/*
 * Loads one page of evaluation records from ser/remark_list for the person or company id the
 * caller sets. On code 200 it copies the paging numbers from data and turns each element of
 * data.data into an EvaluateEntity, stored as adapter items in Info.list; other codes return null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.EvaluateEntity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("ser/remark_list")
//获取服务商评价记录
public class SerRemarkListPost extends BaseAsyPost<SerRemarkListPost.Info> {
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String id;// 传人员id或者 公司id

    /**
     * Stays 0 unless the caller assigns it before sending.
     */
    public int page;

    public SerRemarkListPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            info = new Info();

            JSONObject obj = t.optJSONObject("data");

            info.total = obj.optInt("total");
            info.per_page = obj.optInt("per_page");
            info.current_page = obj.optInt("current_page");
            info.last_page = obj.optInt("last_page");



            JSONArray array = obj.optJSONArray("data");
            EvaluateEntity evaluateEntity;
            JSONObject obj1;
            for (int i = 0; i < array.length(); i++) {
                obj1 = array.optJSONObject(i);

                evaluateEntity = new EvaluateEntity();
                // Each entity built from this reply is given the type flag "3".
                evaluateEntity.setType_falg("3");

                // The eight scores f_a to f_h are read with optInt, so a missing score becomes 0.
                evaluateEntity.setF_a(obj1.optInt("f_a"));
                evaluateEntity.setF_b(obj1.optInt("f_b"));
                evaluateEntity.setF_c(obj1.optInt("f_c"));
                evaluateEntity.setF_d(obj1.optInt("f_d"));
                evaluateEntity.setF_e(obj1.optInt("f_e"));
                evaluateEntity.setF_f(obj1.optInt("f_f"));
                evaluateEntity.setF_g(obj1.optInt("f_g"));
                evaluateEntity.setF_h(obj1.optInt("f_h"));
                // F_i is filled from the remarks2 key, not from an f_i key.
                evaluateEntity.setF_i(obj1.optInt("remarks2"));
                evaluateEntity.setAvatar(obj1.optString("avatar"));
                evaluateEntity.setName(obj1.optString("name"));
                evaluateEntity.setCreate_time(obj1.optString("create_time"));
                evaluateEntity.setContent(obj1.optString("content"));
                evaluateEntity.setRemarks(obj1.optString("remarks"));

                info.list.add(evaluateEntity);
            }

        }
        return info;
    }

    public class Info {
        public int current_page;
        public int total;
        public int per_page;
        public int last_page;
        /**
         * Holds EvaluateEntity objects typed as AppRecyclerAdapter.Item.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
