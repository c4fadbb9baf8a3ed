/*
 * Fetches the detail of one device for the stored user. Each key of the data object is copied into
 * a flat Info, one string per key. A non-200 code returns null, and an absent key becomes an empty
 * string.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("device/detail")
public class IndexDeviceDetailPost extends BaseAsyPost<IndexDeviceDetailPost.Info>{

    /**
     * Evaluated from stored preferences when the request object is constructed.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String device_id;//设备ID

    public IndexDeviceDetailPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected IndexDeviceDetailPost.Info parser(JSONObject object) throws Exception {
        Info info = null;
        if (object.optInt("code") == 200) {
            info = new  Info();
            JSONObject obj = object.optJSONObject("data");
            // Display values and their *_id counterparts are both kept; for example, device_type
            // here is read alongside device_type_id further down. If data is absent, optJSONObject
            // returns null and these reads throw NullPointerException out of parser.
            info.id = obj.optString("id");
            info.device_type = obj.optString("device_type");
            info.device_name = obj.optString("device_name");
            info.device_brand = obj.optString("device_brand");
            info.device_mold = obj.optString("device_mold");
            info.device_create_time = obj.optString("device_create_time");
            info.device_code = obj.optString("device_code");
            info.device_province = obj.optString("device_province");
            info.device_city = obj.optString("device_city");
            info.admin_name = obj.optString("admin_name");
            info.admin_tel = obj.optString("admin_tel");
            info.device_content = obj.optString("device_content");
            info.create_time = obj.optString("create_time");
            // The three pic_* values are stored exactly as returned. Unlike the project list, no
            // base address is prepended.
            info.pic_zheng = obj.optString("pic_zheng");
            info.pic_ce = obj.optString("pic_ce");
            info.pic_ming = obj.optString("pic_ming");

            info.device_street = obj.optString("device_street");
            info.device_brands = obj.optString("device_brands");

            // The id fields are kept as strings, like every other field, with an empty string when
            // a key is missing.
            info.device_type_id = obj.optString("device_type_id");
            info.device_mold_id = obj.optString("device_mold_id");
            info.device_name_id = obj.optString("device_name_id");
            info.device_brand_id = obj.optString("device_brand_id");
            info.content = obj.optString("content");
            info.status = obj.optString("status");

        }

        return info;
    }
    /**
     * Inner, non-static class, so instances exist only through an enclosing request object.
     */
    public class Info {
        public String device_type;
        public String id;
        public String device_name;
        public String device_brand;
        public String device_mold;
        public String device_create_time;
        public String device_code;
        public String device_province;
        public String device_city;
        public String admin_name;
        public String admin_tel;
        public String device_content;
        public String create_time;
        public String pic_zheng;
        public String pic_ce;
        public String pic_ming;
        public String device_street;
        public String device_brands;

        public String device_type_id;
        public String device_mold_id;
        public String device_name_id;
        public String device_brand_id;
        public String content;
        public String status;


        public List<String>pic_list=new ArrayList<>();
    }
}
