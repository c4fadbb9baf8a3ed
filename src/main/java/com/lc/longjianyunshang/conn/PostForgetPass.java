/*
 * Resets the password for a phone number using a verification code, and returns only the reply
 * code, with the message in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 首页-服务商未登录-修改密码
 */
@HttpInlet("index/forget_pass")
public class PostForgetPass extends BaseAsyPost<PostForgetPass.Info> {
    /**
     * 手机号码
     */
    public String tel;
    /**
     * 密码
     */
    public String pass;
    /**
     * 验证码
     */
    public String code;

    /**
     * The arguments run tel, code, pass, which differs from the order of the field declarations,
     * so swapping the last two would send the code as the password.
     */
    public PostForgetPass(String tel, String code, String pass, AsyCallBack<Info> back) {
        super(back);
        this.tel = tel;
        this.code = code;
        this.pass = pass;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
