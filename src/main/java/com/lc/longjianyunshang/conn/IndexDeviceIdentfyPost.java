/*
 * Fetches the stored user's certification record, which covers ID card images, company details and
 * bank account. Each key of the data object maps onto a same-named string field of Info. Returns
 * null unless code is 200.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取认证信息
 */
@HttpInlet("device/identfy")
public class IndexDeviceIdentfyPost extends BaseAsyPost<IndexDeviceIdentfyPost.Info> {

    /**
     * Read from preferences once, when the request object is created.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public IndexDeviceIdentfyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new Info();
            // data must be a JSON object. When it is absent, optJSONObject returns null and the
            // reads below throw NullPointerException out of parser.
            JSONObject obj = object.optJSONObject("data");
            // Image fields such as idcard_front and pic_licence are kept as the returned strings,
            // with no prefix added.
            info.idcard_front = obj.optString("idcard_front");
            info.idcard_back = obj.optString("idcard_back");
            info.company_address = obj.optString("company_address");
            info.pic_licence = obj.optString("pic_licence");
            info.company_type = obj.optString("company_type");
            info.idcard = obj.optString("idcard");
            info.pic_open = obj.optString("pic_open");
            info.company_name = obj.optString("company_name");

            info.company_bank = obj.optString("company_bank");
            info.name = obj.optString("name");
            info.company_account = obj.optString("company_account");
            info.company_account = obj.optString("company_account");
            info.company_tel = obj.optString("company_tel");
            info.company_comm = obj.optString("company_comm");
            info.company_ident = obj.optString("company_ident");

        }

        return info;
    }

    /**
     * Field names mirror the JSON keys one to one, and an absent key leaves an empty string.
     */
    public class Info {
        public String idcard_front;
        public String idcard_back;
        public String company_address;
        public String pic_licence;
        public String company_type;
        public String idcard;
        public String pic_open;
        public String company_name;

        public String company_bank;
        public String name;
        public String company_account;
        public String company_tel;
        public String company_comm;
        public String company_ident;


    }
}
