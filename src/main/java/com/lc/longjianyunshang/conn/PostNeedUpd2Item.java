/*
 * Posts an update to need/upd2_item and, unlike the detail requests, never returns null. The reply
 * code is kept as a string (empty when absent), and the message goes into TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("need/upd2_item")
public class PostNeedUpd2Item extends BaseAsyPost<PostNeedUpd2Item.Info> {
    public String id;
    public String state;
    /**
     * Only the callback is taken, so id and state stay null until the caller sets them.
     */
    public PostNeedUpd2Item(AsyCallBack<Info> callBack) {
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
