/*
 * Logs in with an account and password. On a reply code of 200 it reads the user's mold, type, id
 * and status from data; the code and message are kept on every reply.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 首页-服务商未登录-登录
 */
@HttpInlet("index/login")
public class PostIndexLogin extends BaseAsyPost<PostIndexLogin.Info> {

    /**
     * 号码
     */
    public String account;
    /**
     * 密码
     */
    public String pass;

    public PostIndexLogin(String account, String pass, AsyCallBack<Info> back) {
        super(back);
        this.account = account;
        this.pass = pass;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // info is created before the code check, so a failed login still returns an Info with code
        // and TOAST set and its data fields left null.
        Info info = new Info();
        info.code = t.optString("code");
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            info.mold = data.optString("mold");
            info.type = data.optString("type");
            info.id = data.optString("id");
            info.status = data.optString("status");
        }
        return info;
    }

    public static class Info {
        public String code;
        public String mold; // 用户类型
        public String type;
        public String id;
        public String status;
    }
}
