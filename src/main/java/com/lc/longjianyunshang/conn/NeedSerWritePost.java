/*
 * Sends a new service entry for the stored user, made of type, project name, service name and
 * content, and returns only the reply code, with the message held in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 需求-填写提交服务
 */
@HttpInlet("need/ser_write")
public class NeedSerWritePost extends BaseAsyPost<NeedSerWritePost.Info> {
    /**
     * 用户id
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    /**
     * 	服务类型
     */
    public String service_type;
    /**
     * 	工程名称
     */
    public String pro_name;
    /**
     * 	服务内容名
     */
    public String service_name;
    /**
     * 	服务内容
     */
    public String service_content;

    public NeedSerWritePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // This parser never returns null: a failed call still yields an Info whose code is the
        // server's value as a string.
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
