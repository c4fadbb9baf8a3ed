/*
 * Parses replies the same way as BaseAsyGet, but for form POST requests and without the HttpSecret
 * annotation. The message goes to TOAST, and data reaches parserData only when code is 200.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer(Conn.WEB_SERVICE)
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public BaseAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected T parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        return object.optInt("code") == 200 ? parserData(object.optJSONObject("data")) : null;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected T parserData(JSONObject object) {
        return null;
    }
}
