/*
 * Submits a feedback entry of a given type and text for the stored user. The result is the server
 * message on code 200 and null otherwise; the message is also kept in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提交反馈
 */
@HttpInlet("index/feedback")
public class IndexFeedbackPost extends BaseAsyPost {

    public String type;
    public String content;

    /**
     * Taken from preferences when the request is constructed.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public IndexFeedbackPost(String type, String content, AsyCallBack back) {
        super(back);
        this.type = type;
        this.content = content;
    }

    @Override
    protected Object parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        // Because the message string is returned only for 200, a null result means the submission
        // did not succeed.
        return object.optInt("code") == 200 ? TOAST : null;
    }
}
