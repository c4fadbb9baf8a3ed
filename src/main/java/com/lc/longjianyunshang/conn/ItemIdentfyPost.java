/*
 * Requests the identification record of the current user and turns a successful reply into a flat
 * Info of twelve strings. The user id comes from stored preferences, the callback goes to
 * BaseAsyPost, and parser builds the result from the reply's "message" object.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 认证信息
 */
@HttpInlet("item/identfy")
public class ItemIdentfyPost extends BaseAsyPost<ItemIdentfyPost.Info> {

    /**
     * Read once when the object is constructed, so an instance keeps the id that was stored at
     * that moment.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public ItemIdentfyPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        // optInt yields 0 for a missing "code", so any reply without code 200 returns null instead
        // of a partly filled Info.
        if (jsonObject.optInt("code") == 200) {
            // This reply carries its payload under "message", not "data" as the other posts here
            // do.
            JSONObject data = jsonObject.optJSONObject("message");
            info = new Info();
            // optString gives an empty string for an absent key, so every field is non-null after
            // a successful parse.
            info.company_name = data.optString("company_name");
            info.pic_licence = data.optString("pic_licence");
            info.pic_open = data.optString("pic_open");
            info.pic_qita1 = data.optString("pic_qita1");
            info.pic_qita2 = data.optString("pic_qita2");
            info.pic_qita3 = data.optString("pic_qita3");
            info.pic_qita4 = data.optString("pic_qita4");
            info.company_content = data.optString("company_content");
            info.name = data.optString("name");
            info.company_tel = data.optString("company_tel");
            info.name1 = data.optString("name1");
            info.tel1 = data.optString("tel1");

        } else {
            info = null;
        }
        return info;
    }

    public class Info {
        public String company_name;
        public String pic_licence;
        public String pic_open;
        public String pic_qita1;
        public String pic_qita2;
        public String pic_qita3;
        public String pic_qita4;
        public String company_content;
        public String name;
        public String company_tel;
        public String name1;
        public String tel1;

    }
}
