/*
 * Asks need/write_name for the current user and returns the top-level up and name values of a
 * successful reply, or null otherwise.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("need/write_name")
public class PostNeedWriteName extends BaseAsyPost<PostNeedWriteName.Info> {
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public PostNeedWriteName(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // Compares the code as a string. optString renders a numeric 200 as "200", so both the
        // number and the text pass.
        if (jsonObject.optString("code").equals("200")) {
            Info info = new Info();
            info.up = jsonObject.optString("up");
            info.name = jsonObject.optString("name");
            return info;
        } else {
            return null;
        }
    }

    /**
     * Non-static, so each Info holds a reference to the request that created it.
     */
    public class Info {
        public String up;
        public String name;
    }
}
