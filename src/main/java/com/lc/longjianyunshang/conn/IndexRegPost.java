/*
 * Sends the registration fields to index/reg and reports back the reply's code as a string, with
 * the message kept in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 描述: 注册接口
 */
@HttpInlet("index/reg")
public class IndexRegPost extends BaseAsyPost<IndexRegPost.Info> {

    public String account;
    public String pass;
    public String code;
    public String username;
    public String mold;

    /**
     * Arguments come in the order username, account, pass, code, mold, which differs from the
     * field declaration order.
     */
    public IndexRegPost(String username, String account, String pass, String code, String mold,AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.username = username;
        this.account = account;
        this.pass = pass;
        this.code = code;
        this.mold = mold;
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        // Returns an Info for every reply, so callers must check info.code themselves.
        TOAST = object.optString("message");
        Info info = new Info();
        info.code = object.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
