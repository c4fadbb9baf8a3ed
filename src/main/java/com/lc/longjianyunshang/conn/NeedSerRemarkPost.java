/*
 * Submits the filled-in technical-service content for one need. The caller sets nid, the lettered
 * items f_a to f_h and content, while uid is read from preferences when the object is built. The
 * reply is reduced to its code, with its message kept in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 需求-提交技术服务内容
 */
@HttpInlet("need/ser_remark")
public class NeedSerRemarkPost extends BaseAsyPost<NeedSerRemarkPost.Info> {
    /**
     * 用户id
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    /**
     * 	需求id
     */
    public String nid;
    /**
     * 	A项
     */
    public String f_a;
    /**
     * 	B项
     */
    public String f_b;
    /**
     * 	C项
     */
    public String f_c;
    /**
     * 	D项
     */
    public String f_d;
    /**
     * 	E项
     */
    public String f_e;
    /**
     * 	F项
     */
    public String f_f;
    /**
     * 	G项
     */
    public String f_g;
    /**
     * 	H项
     */
    public String f_h;
    /**
     * 	其他内容
     */
    public String content;

    public NeedSerRemarkPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The message is kept in TOAST whatever the code, and an Info is always returned, so
        // callers must check info.code themselves. A numeric code of 200 arrives here as the
        // string "200".
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
