/*
 * Posts a status change to need/upd_ser and never returns null. The code is kept as a string
 * (empty if missing), and the reply message goes into TOAST regardless of the outcome.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("need/upd_ser")
public class PostNeedUpdSer extends BaseAsyPost<PostNeedUpdSer.Info> {
    public String id;
    public String status;
    /**
     * id and status stay null until the caller sets them, since only the callback is passed in.
     */
    public PostNeedUpdSer(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optString("code");
        this.TOAST = jsonObject.optString("message");
        return info;
    }

    public static class Info {
        public String code;

    }
}
