/*
 * Requests an SMS code for an account. Returns the server message on code 200 and null otherwise,
 * storing the message in TOAST either way.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取短信
 */
@HttpInlet("index/getcode")
public class IndexGetCodePost extends BaseAsyPost {

    public String account;
    public String txt;

    public IndexGetCodePost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        return object.optInt("code") == 200 ? TOAST : null;
    }
}
