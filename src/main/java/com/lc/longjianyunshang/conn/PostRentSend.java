/*
 * Submits a new rental listing built from thirteen constructor arguments plus the stored user id,
 * and wraps the reply code in an Info. The parser never returns null. It keeps the code as a
 * string and puts the message into TOAST for every reply.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("rent/send")
public class PostRentSend extends BaseAsyPost<PostRentSend.Info> {


    /**
     * Read from stored preferences once, when the request object is created.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String type;
    public String device_type;
    public String device_name;
    public String device_banner;
    public String device_model;
    public String year;
    public String start;
    public String end;
    public String province;
    public String city;
    public String detail;
    public String name;
    public String tel;

    /**
     * Each argument is copied into the field of the same name, so callers must pass them in this
     * exact order. Swapping two strings still compiles and silently sends the wrong values.
     */
    public PostRentSend(String type, String device_type, String device_name,
                        String device_banner, String device_model, String year, String start,
                        String end, String province, String city, String detail, String name,
                        String tel, AsyCallBack<Info> callBack) {
        super(callBack);
        this.type = type;
        this.device_type = device_type;
        this.device_name = device_name;
        this.device_banner = device_banner;
        this.device_model = device_model;
        this.year = year;
        this.start = start;
        this.end = end;
        this.province = province;
        this.city = city;
        this.detail = detail;
        this.name = name;
        this.tel = tel;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optString("code");
        this.TOAST = jsonObject.optString("message");
        return info;
    }

    public static class Info {
        public String code;

    }
}
