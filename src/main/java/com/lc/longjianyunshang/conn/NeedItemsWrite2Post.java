/*
 * Publishes a large-goods demand to need/items_write2. The caller fills the project fields, the
 * bidding window in competive_start and competive_end, and params with the spec and price rows.
 * user_id is read from preferences when the object is created. parser keeps only the reply's code
 * and message.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 需求发布大件物资
@HttpInlet("need/items_write2")
public class NeedItemsWrite2Post extends BaseAsyPost<NeedItemsWrite2Post.Info> {
    //用户ID
    public String user_id= BaseApplication.BasePreferences.readUserId();
    //项目名称
    public String pro_name;
    //行业类型
    public String item_type2;
    //项目地址
    public String pro_address;
    //权限分配
    public String pro_area;
    //开始时间
    public String competive_start;
    //结束时间
    public String competive_end;
    //项目周期
    public String item_late;
    //增值税率
    public String item_tpay;
    //大件小件物资
    public String item_type1;
    public String pro_time;
    //项目性质
    public String item_ctype;
    //项目描述
    public String pro_instr;
    //规格型号、最高价格、最低价格，数组格式
    public String params;

    public NeedItemsWrite2Post(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // parser never returns null. The code is kept as text, so a reply code of 200 becomes
        // "200".
        TOAST= t.optString("message");
        Info info=new Info();
        info.code= t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
