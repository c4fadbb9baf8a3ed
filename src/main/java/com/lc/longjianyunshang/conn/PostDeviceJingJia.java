package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 机械与设备-确认授标
 */
@HttpInlet("device/jingjia")
public class PostDeviceJingJia extends BaseAsyPost<PostDeviceJingJia.Info> {

    /**
     * 用户id
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    /**
     * ID
     */
    public String id;
    /**
     * 机械id
     */
    public String code;
    /**
     * 报价
     */
    public String price;

    /**
     * The argument order is id, code, price. code and price are JSON text built by the caller, such
     * as {"price":["100","120"]}, and are sent unparsed.
     */
    public PostDeviceJingJia(String id, String code, String price, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
        this.code = code;
        this.price = price;
    }

    /**
     * The request field code names the machine. Info.code is the response status, a separate
     * value.
     */
    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
