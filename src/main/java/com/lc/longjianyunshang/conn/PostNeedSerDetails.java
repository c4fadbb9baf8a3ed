/*
 * Fetches one service need by id and copies the fields of data into an Info as strings, returning
 * null when the reply code is not 200. Unlike the list requests, it holds no user id field.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//劳务详情
@HttpInlet("need/ser_details")
public class PostNeedSerDetails extends BaseAsyPost<PostNeedSerDetails.Info> {

    public String id;

    public PostNeedSerDetails(String id,AsyCallBack<Info> callBack) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // optInt turns a missing code into 0, which also lands in the null branch.
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // optString yields an empty string for any absent key, so callers see "" rather than
            // null for missing fields.
            info.create_time = data.optString("create_time");
            info.id = data.optString("id");
            info.pro_name = data.optString("pro_name");
            info.service_content = data.optString("service_content");
            info.service_name = data.optString("service_name");
            info.status = data.optString("status");
            info.service_type = data.optString("service_type");
            info.service_name_id = data.optString("service_name_id");
            return info;
        } else {
            return null;
        }

    }

    public static class Info{
        public String uid;
        public String pro_name;
        public String service_type;
        public String id;
        public String status;
        public String service_name;
        public String service_name_id;
        public String service_content;
        public String create_time;
    }

}
