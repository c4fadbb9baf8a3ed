/*
 * Describes the certification-form request for the device/identfy_form path: four image files,
 * company and ID-card text fields, and the current user id, with a parser that reduces the reply
 * to its message.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

/**
 * 描述: 提交认证资料
 */
@HttpInlet("device/identfy_form")
public class IndexIdentfyFormPost extends BaseAsyPost{

    public File pic_licence;
    public File pic_open;
    public File idcard_front;
    public File idcard_back;
    public String company_account;
    public String company_bank;
    public String company_ident;
    public String company_tel;
    public String company_name;
    public String company_address;
    public String company_comm;
    public String idcard;
    public String name;
    public String company_type;

    public String user_id = BaseApplication.BasePreferences.readUserId();

    public IndexIdentfyFormPost(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Keeps the reply's message in TOAST for every reply, but returns it only for code 200 and
     * null otherwise, so a non-null result marks success.
     */
    @Override
    protected Object parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
