/*
 * Posts a status change to need/upd_items and returns an Info for every reply. The code is read as
 * a string, and the message is placed in TOAST whatever the code is.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("need/upd_items")
public class PostNeedUpdItems extends BaseAsyPost<PostNeedUpdItems.Info> {
    public String id;
    public String status;
    /**
     * Taking only the callback leaves id and status null until the caller fills them in.
     */
    public PostNeedUpdItems(AsyCallBack<Info> callBack) {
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
