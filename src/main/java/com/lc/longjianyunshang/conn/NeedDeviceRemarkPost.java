/*
 * Submits a rating for a demand plan, made up of five scores and a written comment. parser does
 * not check the reply code: it always returns an Info carrying that code as text.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提交评价
 */
@HttpInlet("need/device_remark")
public class NeedDeviceRemarkPost extends BaseAsyPost<NeedDeviceRemarkPost.Info> {

    /**
     * The user id is taken from stored preferences when the post is constructed.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();

    /**
     * 业主ID
     */
    public String nid;


    /**
     * 采购计划ID
     */
    public String cid;


    /**
     * 可靠性
     */
    public String reliability;


    /**
     * 进度控制
     */
    public String progress;


    /**
     * 市场先进性
     */
    public String news;


    /**
     * 技术付出效率
     */
    public String tech;


    /**
     * 售后服务
     */
    public String ser;

    /**
     * 评语
     */
    public String content;

    public NeedDeviceRemarkPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // Puts the server's message into the inherited TOAST field on every reply, whatever its
        // code.
        TOAST = jsonObject.optString("message");
        Info info = new Info();
        // Kept as a string, empty when absent, so callers compare it to the text "200" rather than
        // a number.
        info.code = jsonObject.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
