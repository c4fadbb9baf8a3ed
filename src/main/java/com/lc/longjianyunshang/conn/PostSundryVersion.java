/*
 * Asks the index/version path for update details about the version placed in the version field.
 * The untyped parser builds an Info only when code is 200; any other code returns null after
 * storing the message in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取当前版本更新信息
 */
@HttpInlet("index/version")
public class PostSundryVersion extends BaseAsyPost {

    public String version; // 当前版本号

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // Null stays the result for every non-200 reply, so callers must check it before reading
        // link or constraint.
        Info info = null;
        int code = t.optInt("code");
        if (code == 200) {
            info = new Info();
            info.link = t.optString("link");
            info.platform = t.optString("platform");
            info.constraint = t.optString("constraint");
            info.info = t.optString("info");
        } else {
            TOAST = t.optString("message");
        }
        return info;
    }

    public PostSundryVersion(AsyCallBack callBack) {
        super(callBack);
    }

    /**
     * Non-static inner class, so each Info belongs to a PostSundryVersion instance and is created
     * only inside parser.
     */
    public class Info {
        public String link;//更新链接
        public String platform;//版本类型
        public String constraint;//强制标志
        public String info;//版本更新信息
    }
}
