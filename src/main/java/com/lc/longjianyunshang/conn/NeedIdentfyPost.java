/*
 * Fetches the current user's stored certification details from need/identfy, using the user_id
 * read from preferences when the object is created. On a reply with code 200, parser builds an
 * Info whose fields copy the keys of the nested message object. Any other code yields null, so
 * callers must allow for a null result.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//个人认证信息（有认证信息）
@HttpInlet("need/identfy")
public class NeedIdentfyPost extends BaseAsyPost<NeedIdentfyPost.Info> {
    //用户id
    public String user_id= BaseApplication.BasePreferences.readUserId();


    /**
     * Info is a non-static inner class, so it can only be created through a NeedIdentfyPost
     * instance, as parser does.
     */
    public class Info {
        //营业执照名称
        public String company_name;
        //营业执照图片
        public String pic_licence;
        //开户许可证
        public String pic_open;
        //身份证正面
        public String idcard_front;
        //身份证反面
        public String idcard_back;
        //注册地址
        public String company_address;
        //企业类型
        public String company_type;
        //开户银行
        public String company_bank;
        //姓名
        public String name;
        //企业电话
        public String company_tel;
        //身份证号
        public String idcard;
        //银行账号
        public String company_account;
        //主营业务
        public String company_comm;
        //营业执照编号
        public String company_ident;
        //服务方认证是否审核
        public String ser_up;
    }

    public NeedIdentfyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // info stays null unless the code check passes. optInt gives 0 for a missing or
        // non-numeric code, so such replies also return null.
        Info info=null;
        int code=t.optInt("code");
        if(code==200){
            // Here the details sit under the message key, not under data as in the other requests.
            // A key missing from that object leaves the matching field as an empty string rather
            // than null.
            JSONObject jsonObject=t.optJSONObject("message");
            info=new Info();
            info.company_name=jsonObject.optString("company_name");
            info.pic_licence=jsonObject.optString("pic_licence");
            info.pic_open=jsonObject.optString("pic_open");
            info.idcard_front=jsonObject.optString("idcard_front");
            info.company_address=jsonObject.optString("company_address");
            info.company_type=jsonObject.optString("company_type");
            info.company_bank=jsonObject.optString("company_bank");
            info.name=jsonObject.optString("name");
            info.company_tel=jsonObject.optString("company_tel");
            info.idcard=jsonObject.optString("idcard");
            info.company_account=jsonObject.optString("company_account");
            info.company_comm=jsonObject.optString("company_comm");
            info.company_ident=jsonObject.optString("company_ident");
            info.ser_up=jsonObject.optString("ser_up");
            info.idcard_back=jsonObject.optString("idcard_back");

        }
        return info;
    }
}
