/*
 * Sends an order status change to the ser/upd_sta path using the id and status fields the caller
 * fills in, and reduces the reply to its code string, leaving the server message in the inherited
 * TOAST field.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改订单状态
 */
@HttpInlet("ser/upd_sta")
public class PostSerUpdSta extends BaseAsyPost<PostSerUpdSta.Info> {

    public String id; // 订单id
    public String status; // 订单状态

    public PostSerUpdSta(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = new Info();
        info.code = t.optString("code");
        TOAST = t.optString("message");
        return info;
    }

    public static class Info {
        public String code;
    }
}
