/*
 * Posts to DEVICE_PERSONAL for the stored user. On code 200 it copies account, company_name,
 * status, avatar, num, phone and remark from the data object into an Info as strings. Any other
 * code gives null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DEVICE_PERSONAL)
public class DevicePersonalPost extends BaseAsyPost<DevicePersonalPost.Info> {


    public DevicePersonalPost(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Read once from BaseApplication's preferences when the object is built, so a user change
     * after construction is not seen by this instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info actionInfo = null;
        if (t.optInt("code") == 200) {
            JSONObject jsonObject = t.optJSONObject("data");
            actionInfo = new Info();
            actionInfo.account = jsonObject.optString("account");
            actionInfo.company_name = jsonObject.optString("company_name");
            actionInfo.status = jsonObject.optString("status");
            actionInfo.avatar = jsonObject.optString("avatar");
            actionInfo.num = jsonObject.optString("num");
            actionInfo.phone = jsonObject.optString("phone");
            actionInfo.remark = jsonObject.optString("remark");

        }
        return actionInfo;
    }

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
