/*
 * Queries the index/user_status path for the stored user's review status and returns an Info
 * holding the raw data string, or null when the code is not "200".
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 判断用户租赁或者服务 审核状态
 */
@HttpInlet("index/user_status")
public class PostUserStatus extends BaseAsyPost<PostUserStatus.Info> {

    public String user_id = BaseApplication.BasePreferences.readUserId();

    public PostUserStatus(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // Compared as text: optString turns a numeric 200 into "200", while a missing code becomes
        // an empty string and so gives null.
        String code = t.optString("code");
        if (code.equals("200")) {
            info = new Info();
            info.data = t.optString("data");
        }

        return info;
    }

    public static class Info {
        //审核状态
        public String data;
    }
}
