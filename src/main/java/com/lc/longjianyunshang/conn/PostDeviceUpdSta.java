/*
 * Changes the lease status of one published record. The caller sets id and status after
 * construction, and the reply is reduced to its code, with the message in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 发布机械租赁修改状态
 */
@HttpInlet("device/upd_sta")
public class PostDeviceUpdSta extends BaseAsyPost<PostDeviceUpdSta.Info> {

    /**
     * ID
     */
    public String id;
    /**
     * 租赁状态 1投标中 2开标中  3已完成
     */
    public String status;
    public PostDeviceUpdSta(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }
    public static class Info {
        public String code;
    }
}
