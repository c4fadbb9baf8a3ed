/*
 * Fetches the stored user's service-provider profile from ser/personal and, on code 200, copies
 * seven string fields from the data object into Info; any other code returns null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("ser/personal")
//获取服务商个人信息
public class SerPersonalPost extends BaseAsyPost<SerPersonalPost.Info> {
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public SerPersonalPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200){
            JSONObject obj = t.optJSONObject("data");
            info = new Info();
            info.account = obj.optString("account");
            info.company_name = obj.optString("company_name");
            info.status = obj.optString("status");
            info.avatar  =obj.optString("avatar");
            info.remark = obj.optString("remark");
            // num and status are kept as strings; optString converts a numeric JSON value to its
            // text, for example 5 to "5".
            info.num = obj.optString("num");
            info.phone = obj.optString("phone");
        }
        return info;
    }

    public class Info {
        public String account;
        public String company_name;
        public String status;
        public String avatar;
        public String remark;
        public String num;
        public String phone;
    }
}
