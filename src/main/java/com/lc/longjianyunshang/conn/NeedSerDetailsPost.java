/*
 * Loads the details of one engineering demand from need/ser_ndetails. The id is passed to the
 * constructor, and user_id comes from preferences. On code 200, parser fills an Info from the data
 * object; otherwise it returns null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 服务方工程需求货物详情
@HttpInlet("need/ser_ndetails")
public class NeedSerDetailsPost extends BaseAsyPost<NeedSerDetailsPost.Info> {

    public String user_id= BaseApplication.BasePreferences.readUserId();
    public String id;

    /**
     * The id argument is stored after super(back), while user_id has already been set by its field
     * initializer.
     */
    public NeedSerDetailsPost(String id, AsyCallBack<Info> back) {
        super(back);
        this.id=id;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // Only create_time, id, pro_name, service_content, service_name, status and service_type
        // are read from data. uid keeps its null default.
        Info info=null;
        int code=t.optInt("code");
        if(code==200){
            info=new Info();
            JSONObject data=t.optJSONObject("data");
            info.create_time=data.optString("create_time");
            info.id=data.optString("id");
            info.pro_name=data.optString("pro_name");
            info.service_content=data.optString("service_content");
            info.service_name=data.optString("service_name");
            info.status=data.optString("status");
            info.service_type=data.optString("service_type");
        }
        return info;
    }

    public static class Info {
        //id（基础数据中id）
        public String id;
        //客户id
        public String uid;
        public String pro_name;
        public String create_time;
        public String service_name;
        public String service_content;
        public String service_type;
        public String status;
    }
}
