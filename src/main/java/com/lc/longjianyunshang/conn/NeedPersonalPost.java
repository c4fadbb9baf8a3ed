/*
 * Fetches the current user's personal or company profile from need/personal, using the user_id
 * read from preferences. On code 200, parser copies account, num, company_name, status, avatar and
 * up from the data object into a new Info. Any other code returns null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/*
服务方个人/企业信息
*/
@HttpInlet("need/personal")
public class NeedPersonalPost extends BaseAsyPost<NeedPersonalPost.Info> {

    public String user_id= BaseApplication.BasePreferences.readUserId();


    public class Info {
        //服务商编号
        public String account;
        public String num;
        //企业名称
        public String company_name;
        public String status;
        //头像
        public String avatar;
        public String up;
    }

    public NeedPersonalPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // Any field absent from data comes back as an empty string rather than null, because each
        // one is read with optString.
        Info info=null;
        int code=t.optInt("code");
        if(code==200){
            JSONObject jsonObject=t.optJSONObject("data");
            info=new Info();
            info.account=jsonObject.optString("account");
            info.company_name=jsonObject.optString("company_name");
            info.status=jsonObject.optString("status");
            info.avatar=jsonObject.optString("avatar");
            info.num=jsonObject.optString("num");
            info.up=jsonObject.optString("up");
        }
        return info;
    }
}
