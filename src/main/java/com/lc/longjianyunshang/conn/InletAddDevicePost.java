/*
 * Describes the add-device request for device/device, with numeric device fields, three photo
 * files and text details, and parses the reply into its code.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpNull;

import java.io.File;

import org.json.JSONObject;

/**
 * 描述:  添加设备
 */
@HttpInlet("device/device")
@HttpNull
public class InletAddDevicePost extends BaseAsyPost<InletAddDevicePost.Info> {

    public int id;
    /**
     * device_name is an int, like the mold, type and brand fields below, so these hold numeric
     * values, not text.
     */
    public int device_name;
    public int device_mold;
    public int device_type;
    public int device_brand;
    public int device_brands;
    public String admin_name;
    public String device_province;
    public String device_city;
    public String device_create_time;
    public File pic_zheng;
    public File pic_ce;
    public File pic_ming;
    public String device_code;
    public String admin_tel;
    public String device_content;
    public String device_street;
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public InletAddDevicePost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Returns an Info for every reply, with the message kept in TOAST, so success must be judged
     * from info.code.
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
