/*
 * Sends a device state update to need/upd2_device, using the id and state the caller sets, and
 * returns only the reply code.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 更新设备 state
 * */
@HttpInlet("need/upd2_device")
public class PostNeedDeviceUpd2Sta extends BaseAsyPost<PostNeedDeviceUpd2Sta.Info>{
    public String id;

    public String state;

    public PostNeedDeviceUpd2Sta(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {

        // The server message goes into the inherited TOAST field on every reply.
        TOAST = jsonObject.optString("message");

        PostNeedDeviceUpd2Sta.Info info = new Info();
        // Returned whatever the code, so the caller decides success by comparing this string.
        info.code = jsonObject.optString("code");


        return info;
    }

    public static class Info{
        public String code;

    }
}
