/*
 * Posts a page request to DECIVE_REMARK_LIST for the stored user and an id. On code 200 it returns
 * an Info holding the paging counters plus one EvaluateEntity per review. The reply nests a paging
 * object under data, and that object's own data array holds the reviews. Any other code gives
 * null.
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

@HttpInlet(Conn.DECIVE_REMARK_LIST)
public class DeviceRemarkListPost extends BaseAsyPost<DeviceRemarkListPost.Info> {




    public DeviceRemarkListPost(AsyCallBack<Info> back) {
        super(back);
    }

  /**
   * Captured from preferences at construction, not at send time.
   */
  public String user_id= BaseApplication.BasePreferences.readUserId();
    /**
     * Caller assigns id and page after construction; page is an int, so it stays 0 if never set.
     */
    public String id;
    public int page;


    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info actionInfo = null;
        if (t.optInt("code") == 200) {
            actionInfo=new Info();

            JSONObject jsonObject=t.optJSONObject("data");
            // Missing paging keys become 0 through optInt, e.g. a reply without last_page leaves
            // last_page at 0.
            actionInfo.total=jsonObject.optInt("total");
            actionInfo.per_page=jsonObject.optInt("per_page");
            actionInfo.current_page=jsonObject.optInt("current_page");
            actionInfo.last_page=jsonObject.optInt("last_page");
            // The inner array is iterated without a null check, so a 200 reply must carry it. An
            // empty array yields an Info with an empty list.
            JSONArray jsonArray=jsonObject.optJSONArray("data");

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.optJSONObject(i);
                    EvaluateEntity evaluateEntity=new EvaluateEntity();
                    // Every row is tagged with type flag "2" before its scores are set.
                    evaluateEntity.setType_falg("2");
                    // Score keys map to setters as reliability to F_a, progress to F_b, new to
                    // F_c, tech to F_i and ser to F_g. A missing score becomes 0.
                    evaluateEntity.setF_a(object.optInt("reliability"));
                    evaluateEntity.setF_b(object.optInt("progress"));
                    evaluateEntity.setF_c(object.optInt("new"));
                    evaluateEntity.setF_i(object.optInt("tech"));
                    evaluateEntity.setF_g(object.optInt("ser"));
                    evaluateEntity.setAvatar(object.optString("avatar"));
                    evaluateEntity.setName(object.optString("name"));
                    evaluateEntity.setCreate_time(object.optString("create_time"));
                    evaluateEntity.setContent(object.optString("content"));
                    evaluateEntity.setRemarks(object.optString("remarks"));
                    actionInfo.list.add(evaluateEntity);
                }

        }
        return actionInfo;
    }

    public class Info {

        /**
         * Typed as adapter items, so the EvaluateEntity rows added below must be
         * AppRecyclerAdapter.Item instances for this to compile.
         */
        public List<AppRecyclerAdapter.Item> list=new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;

    }
}
