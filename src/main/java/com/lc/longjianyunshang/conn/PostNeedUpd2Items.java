/*
 * Posts an update to need/upd2_items and never returns null. The code is kept as a string (empty
 * when missing), and the message is stored in TOAST for every reply.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("need/upd2_items")
public class PostNeedUpd2Items extends BaseAsyPost<PostNeedUpd2Items.Info> {
    public String id;
    public String state;
    /**
     * The constructor fills nothing but the callback, so id and state must be assigned by the
     * caller.
     */
    public PostNeedUpd2Items(AsyCallBack<Info> callBack) {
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
