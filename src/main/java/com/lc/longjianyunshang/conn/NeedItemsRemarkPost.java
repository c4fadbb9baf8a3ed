/*
 * Submits an evaluation of a bidding merchant for a goods demand to need/items_remark. uid comes
 * from stored preferences, cid and nid identify the merchant and the demand, and the remaining
 * fields carry scores and remarks. parser keeps only the reply's code and message.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 物资评价信息入库
@HttpInlet("need/items_remark")
public class NeedItemsRemarkPost extends BaseAsyPost<NeedItemsRemarkPost.Info> {

    //用户id
    public String uid= BaseApplication.BasePreferences.readUserId();
    //竞价商家id
    public String cid;
    //需求id
    public String nid;
    //服务态度
    public String ser;
    //守信程度
    public String reliability;
    //技术水准
    public String tech;
    //进度
    public String progress;
    //意见建议
    public String news;
    //总评
    public String content;

    public NeedItemsRemarkPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // This runs for every reply, so a failure code still yields a non-null Info, with its
        // message placed in TOAST.
        TOAST= t.optString("message");
        Info info=new Info();
        info.code= t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
