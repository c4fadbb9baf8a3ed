/*
 * Loads the current user's profile and copies seven string fields of the reply's "data" object
 * into Info. The user id is read from stored preferences when the post is built.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("item/personal")
public class ItemPersonalPost extends BaseAsyPost<ItemPersonalPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUserId();

    public ItemPersonalPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        // A reply with any other code, including a missing one read as 0, gives null.
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            info = new Info();
            // Absent keys become empty strings, so num and status stay text and are never null
            // after success.
            info.account = data.optString("account");
            info.company_name = data.optString("company_name");
            info.status = data.optString("status");
            info.avatar = data.optString("avatar");
            info.num = data.optString("num");
            info.phone = data.optString("phone");
            info.remark = data.optString("remark");

        } else {
            info = null;
        }
        return info;
    }

    /**
     * Non-static, so each Info holds a reference to the post that created it.
     */
    public class Info {
        public String account;
        public String company_name;
        public String status;
        public String avatar;
        public String num;
        public String phone;
        public String remark;

    }
}
