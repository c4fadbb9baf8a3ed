/*
 * Posts a status change to need/upd_item and always returns an Info. The reply code is held as a
 * string, and the message is copied into TOAST whether or not the call succeeded.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("need/upd_item")
public class PostNeedUpdItem extends BaseAsyPost<PostNeedUpdItem.Info> {
    public String id;
    public String status;
    /**
     * id and status are not constructor arguments and stay null until the caller assigns them.
     */
    public PostNeedUpdItem(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        this.TOAST = jsonObject.optString("message");
        info.code = jsonObject.optString("code");
        return info;
    }

    public static class Info {
        public String code;

    }
}
