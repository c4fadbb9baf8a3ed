/*
 * Fetches one service by id and copies seven fields from data into an Info as strings, returning
 * null when the reply code is not 200.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//劳务详情
@HttpInlet("ser/details")
public class PostSerDetails extends BaseAsyPost<PostSerDetails.Info> {

    public String id;
    public PostSerDetails(String id,AsyCallBack<Info> callBack) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // A missing code reads as 0 through optInt and also returns null.
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // optString fills each absent key with an empty string rather than null.
            info.create_time = data.optString("create_time");
            info.id = data.optString("id");
            info.pro_name = data.optString("pro_name");
            info.service_content = data.optString("service_content");
            info.service_name = data.optString("service_name");
            info.status = data.optString("status");
            info.service_type = data.optString("service_type");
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
        public String service_content;
        public String create_time;
    }

}
