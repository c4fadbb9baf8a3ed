/*
 * Sends an update for an item's status to items/upd_sta; the caller sets id and status before
 * sending, and only the reply code comes back.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 审核状态
 *
 * */
@HttpInlet("items/upd_sta")
public class PostItemsUpdSta extends BaseAsyPost<PostItemsUpdSta.Info>{
    public String id;

    public String status;


    public PostItemsUpdSta(AsyCallBack<PostItemsUpdSta.Info> back) {
        super(back);
    }

    @Override
    protected PostItemsUpdSta.Info parser(JSONObject jsonObject) throws Exception {

        // The server message is stored in the inherited TOAST field for every reply, whatever its
        // code.
        TOAST = jsonObject.optString("message");

        PostItemsUpdSta.Info info = new Info();
        // An Info is returned for every reply, so callers must check code, kept here as a string,
        // themselves.
        info.code = jsonObject.optString("code");


        return info;
    }


    public static class Info{
        public String code;


    }
}
