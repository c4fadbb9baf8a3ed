/*
 * Holds the phone-change request for set/upd_phone: the current user id, the new phone number and
 * two code fields.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 描述: 变更手机号
 */
@HttpInlet("set/upd_phone")
public class IndexUpdPhonePost extends BaseAsyPost{

    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String new_phone;
    public String code1;
    public String code2;


    public IndexUpdPhonePost(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    /**
     * TOAST always gets the message; the message is returned only for code 200, otherwise null.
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
