/*
 * Loads the stored user's company certification record from ser/identfy. On code 200 the record is
 * read from the message key rather than data, and each field is copied with optString into Info;
 * any other code returns null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("ser/identfy")
//取单条企业认证信息结果
public class SerIdentfyPost extends BaseAsyPost<SerIdentfyPost.Info> {
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public SerIdentfyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info =null;
        int code = t.optInt("code");
        if (code == 200){
            // Here message is expected to be an object, where other replies in this package use
            // message for text.
            JSONObject obj = t.optJSONObject("message");
            info = new Info();
            info.company_name = obj.optString("company_name");
            info.company_class = obj.optString("company_class");
            info.company_type = obj.optString("company_type");
            info.name = obj.optString("name");
            info.name1 = obj.optString("name1");
            info.tel1 = obj.optString("tel1");
            info.idcard = obj.optString("idcard");
            // The image fields come back as strings, where the certification form sends them as
            // File objects; optString gives an empty string for any absent one.
            info.idcard_front = obj.optString("idcard_front");
            info.pic_licence = obj.optString("pic_licence");
            info.pic_zhizhao = obj.optString("pic_zhizhao");
            info.pic_safe = obj.optString("pic_safe");
            info.company_content = obj.optString("company_content");
        }

        return info;
    }

    /**
     * Mirrors the fields of the certification form so a screen can show the submitted values.
     */
    public class Info {
        public String company_name;//公司名称
        public String company_class;//公司类别
        public String company_type;//公司类型
        public String name;// 联系人
        public String name1;
        public String tel1;//联系电话
        public String idcard;//个人身份证号
        public String idcard_front;//	个人身份证的照片
        public String pic_licence;// 企业营业执照照片
        public String pic_zhizhao;// 企业住建许可证照片
        public String pic_safe;// 培训许可证照片
        public String company_content;//公司简介
    }
}
