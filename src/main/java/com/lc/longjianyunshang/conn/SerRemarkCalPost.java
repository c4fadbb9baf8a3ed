package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 评论总数: the total of the eight labour scores, worked out by the server.
 */
@HttpInlet(Conn.SER_REMARK_CAL)
public class SerRemarkCalPost extends BaseAsyPost<SerRemarkCalPost.Info> {

    public String f_a;
    public String f_b;
    public String f_c;
    public String f_d;
    public String f_e;
    public String f_f;
    public String f_g;
    public String f_h;

    public SerRemarkCalPost(String f_a, String f_b, String f_c, String f_d, String f_e, String f_f, String f_g, String f_h, AsyCallBack<Info> back) {
        super(back);
        this.f_a = f_a;
        this.f_b = f_b;
        this.f_c = f_c;
        this.f_d = f_d;
        this.f_e = f_e;
        this.f_f = f_f;
        this.f_g = f_g;
        this.f_h = f_h;
    }

    /**
     * BaseAsyPost hands on data only when code is 200, so other codes give null.
     */
    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.fenshu = data.optString("fenshu");
        info.fenshu2 = data.optString("fenshu2");
        return info;
    }

    public static class Info {
        //本次综合评分
        public String fenshu;
        //星级分数
        public String fenshu2;
    }
}
