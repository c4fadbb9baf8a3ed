/*
 * Submits a password change to the set/upd_pass path with the old, new and repeated passwords
 * given to the constructor. The parser returns only the reply code and stores the message in
 * TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("set/upd_pass")
public class PostSetUpdPass extends BaseAsyPost<PostSetUpdPass.Info> {
    /**
     * Read from stored preferences when the object is built, so a later change of user is not seen
     * by an existing instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String old_pass;
    public String new_pass;
    public String re_pass;

    public PostSetUpdPass(String old_pass, String new_pass, String re_pass, AsyCallBack<PostSetUpdPass.Info> back) {
        super(back);
        this.old_pass = old_pass;
        this.new_pass = new_pass;
        this.re_pass = re_pass;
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
