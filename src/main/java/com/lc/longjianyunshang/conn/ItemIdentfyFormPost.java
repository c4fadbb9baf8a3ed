/*
 * Describes the item certification form for item/identfy_form: company and contact text fields,
 * pic_licence and pic_open images, four further image fields, and the current user id.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("item/identfy_form")
public class ItemIdentfyFormPost extends BaseAsyPost<ItemIdentfyFormPost.Info> {

    public String company_name;
    public String company_tel;
    public String company_content;
    public String tel1;
    public File pic_licence;
    public File pic_open;
    public String name1;
    public File pic_qita1;
    public File pic_qita2;
    public File pic_qita3;
    public File pic_qita4;
    public String name;
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public ItemIdentfyFormPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Every reply yields an Info holding the code as a string, with the message kept in TOAST, so
     * callers decide success themselves.
     */
    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        Info info = new Info();
        info.code = object.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
