/*
 * Posts to DEVICE_DELECT for the id given at construction and returns the server's code in an
 * Info, with the message copied into TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DEVICE_DELECT)
public class DeviceDeletePost extends BaseAsyPost<DeviceDeletePost.Info> {

    public DeviceDeletePost(String aid, AsyCallBack<Info> back) {
        super(back);
        this.id = aid;
    }

    public String id;

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info actionInfo = new Info();
        actionInfo.code = t.optInt("code");
        TOAST = t.optString("message");
        return actionInfo;
    }

    public class Info {
        public int code;
        public String message;
    }
}
