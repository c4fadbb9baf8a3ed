/*
 * Loads one page of reviews from "items/remark_list" for the id the caller sets and turns each
 * entry into an EvaluateEntity. parser first copies total, per_page, current_page and last_page,
 * then reads the rows from the array nested under the same "data" key. user_id is taken from
 * stored preferences when the post is created.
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

@HttpInlet("items/remark_list")
public class ItemsRemarkListPost extends BaseAsyPost<ItemsRemarkListPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUserId();

    public String id;

    /**
     * Requested page number; the caller assigns it for each request.
     */
    public int page;

    public ItemsRemarkListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // Missing counters read as 0.
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");

            JSONArray dataarray = data.optJSONArray("data");
            JSONObject obj;
            EvaluateEntity item;
            // Reviews are appended in the order the reply lists them.
            for (int i = 0; i < dataarray.length(); i++) {
                obj = dataarray.optJSONObject(i);
                item = new EvaluateEntity();
                // The type flag is the constant "1" for every entry. reliability, progress, new,
                // tech and ser fill F_a, F_b, F_c, F_i and F_g in that order, and each is 0 when
                // absent.
                item.setType_falg("1");
                item.setF_a(obj.optInt("reliability"));
                item.setF_b(obj.optInt("progress"));
                item.setF_c(obj.optInt("new"));
                item.setF_i(obj.optInt("tech"));
                item.setF_g(obj.optInt("ser"));
                item.setAvatar(obj.optString("avatar"));
                item.setName(obj.optString("name"));
                item.setCreate_time(obj.optString("create_time"));
                item.setContent(obj.optString("content"));
                item.setRemarks(obj.optString("remarks"));
                info.list.add(item);
            }

        } else {
            info = null;
        }
        return info;
    }

    public class Info {
        /**
         * Holds EvaluateEntity objects typed as AppRecyclerAdapter.Item.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;

        /**
         * 最大页数
         */
        public int last_page;
    }
}
