/*
 * Submits the service-provider certification form to ser/identfy_form, with text fields and image
 * File objects set by the caller. The parser stores the message in TOAST on every reply and
 * returns that same text only when code is 200, otherwise null, so a non-null result marks
 * success.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("ser/identfy_form")
//服务商认证
public class SerIdentfyFormPost extends BaseAsyPost {
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String company_name;//公司名称
    public String company_class;//公司类别
    public String company_type;//公司类型
    public String name;// 联系人
    public String name1;
    public String tel1;//联系电话
    public String idcard;//个人身份证号
    public File idcard_front;//	个人身份证的照片
    public File pic_licence;// 企业营业执照照片
    public File pic_zhizhao;// 企业住建许可证照片
    public File pic_safe;// 培训许可证照片
    public String company_content;//公司简介
    public SerIdentfyFormPost(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        int code = t.optInt("code");
        String info =null;
        if (code == 200){
            info = TOAST;
        }
        return info;
    }
}
