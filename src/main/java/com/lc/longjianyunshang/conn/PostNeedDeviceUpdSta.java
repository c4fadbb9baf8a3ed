/*
 * Sends a device status update to need/upd_device, using the id and status the caller sets, and
 * returns only the reply code.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 更新设备 status
 */
@HttpInlet("need/upd_device")
public class PostNeedDeviceUpdSta extends BaseAsyPost<PostNeedDeviceUpdSta.Info> {
    public String id;

    public String status;

    public PostNeedDeviceUpdSta(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {

        // The server message goes into the inherited TOAST field on every reply.
        TOAST = jsonObject.optString("message");

        PostNeedDeviceUpdSta.Info info = new Info();
        // An Info comes back for every reply; the caller must inspect code to tell success from
        // failure.
        info.code = jsonObject.optString("code");


        return info;
    }

    public static class Info {
        public String code;

    }
}
