/*
 * Fetches one notice by id for a visitor who is not logged in, and copies its text fields and its
 * set of time_ fields into an Info. This request has no user id field; the id comes only through
 * the constructor.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 首页-服务商未登录-公告详情
 */
@HttpInlet("index/ad_details")
public class PostAdDetails extends BaseAsyPost<PostAdDetails.Info> {

    /**
     * 	公告id
     */
    public String id;

    public PostAdDetails(String id, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // A reply code other than 200 gives null, so a caller must test the result before reading
        // its fields.
        if (t.optInt("code") == 200) {
            info = new Info();
            JSONObject data = t.optJSONObject("data");
            // Every value is read with optString, so a missing key becomes an empty string and
            // numbers arrive as text.
            info.create_time = data.optString("create_time");
            info.des = data.optString("des");
            info.doc = data.optString("doc");
            info.id = data.optString("id");
            info.status = data.optString("status");
            info.time_bao = data.optString("time_bao");
            info.time_dian = data.optString("time_dian");
            info.time_down = data.optString("time_down");
            info.time_fa = data.optString("time_fa");
            info.time_gong = data.optString("time_gong");
            info.time_jiao = data.optString("time_jiao");
            info.time_kai = data.optString("time_kai");
            info.time_lv = data.optString("time_lv");
            info.time_sign = data.optString("time_sign");
            info.title = data.optString("title");

        }
        return info;
    }

    public static class Info {
        public String create_time;

        public String des;

        public String doc;

        public String id;

        public String status;

        public String time_bao;

        public String time_dian;

        public String time_down;

        public String time_fa;

        public String time_gong;

        public String time_jiao;

        public String time_kai;

        public String time_lv;

        public String time_sign;

        public String title;
    }
}
