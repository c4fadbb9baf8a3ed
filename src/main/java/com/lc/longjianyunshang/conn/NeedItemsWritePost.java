/*
 * Publishes a demand that contains single goods to need/items_write. The caller fills the project
 * fields and puts the spec and price rows into params as an array-format string. user_id is read
 * from preferences when the object is created, and parser keeps only the reply's code and message.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//服务方需求（有单件物资时调用）
@HttpInlet("need/items_write")
public class NeedItemsWritePost extends BaseAsyPost<NeedItemsWritePost.Info> {

    //用户ID
    public String user_id= BaseApplication.BasePreferences.readUserId();
    //项目名称
    public String pro_name;
    //项目地址
    public String pro_address;
    //权限分配
    public String pro_area;
    //项目周期
    public String item_late;
    //项目预算
    public String item_tpay;
    //项目性质
    public String item_ctype;
    //项目描述
    public String pro_instr;
    public String item_type1;
    public String  item_type2;
    public String pro_time;
    //物资数据
    //格式：规格型号、最高价格、最低价格，数组格式
    public String params;

    public NeedItemsWritePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The message is stored for every reply, and the returned Info is never null, even when
        // the code signals failure.
        TOAST= t.optString("message");
        Info info=new Info();
        info.code= t.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
