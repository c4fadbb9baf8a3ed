/*
 * Submits a service-provider certification form to need/identfy_form. The caller fills the text
 * and File fields, and user_id is read from stored preferences as soon as the object is created.
 * parser reduces the reply to its code and keeps the reply's message in the inherited TOAST field.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

//服务方认证表单提交
@HttpInlet("need/identfy_form")
public class NeedIdentfyFormPost extends BaseAsyPost<NeedIdentfyFormPost.Info> {
    //用户id
    public String user_id= BaseApplication.BasePreferences.readUserId();
    //营业执照名称
    public String company_name;
    //营业执照编号
    public String company_ident;
    //营业执照图片
    public File pic_licence;
    //主营业务
    public String company_comm;
    //开户许可证
    public File pic_open;
    //开户银行
    public String company_bank;
    //银行账号
    public String company_account;
    //注册地址
    public String company_address;
    //企业电话
    public String company_tel;
    //企业类型
    public String company_type;
    //身份证正面
    public File idcard_front;
    //身份证反面
    public File idcard_back;
    //姓名
    public String name;
    //身份证号
    public String idcard;

    public NeedIdentfyFormPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The message is stored whatever the code is. parser never returns null, and optString
        // turns a numeric code into text, so {"code":200} gives info.code the string "200".
        TOAST= t.optString("message");
        Info info=new Info();
        info.code= t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
