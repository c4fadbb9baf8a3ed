/*
 * Loads the goods details of one material demand from need/item_ndetails, keyed by id and the
 * stored user_id. On a code 200 reply, parser copies the project fields from the data object. It
 * also turns each entry of the item array into a WuZiJingJiaEntity appended to Info.list. Other
 * codes return null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 服务方物料需求货物详情
@HttpInlet("need/item_ndetails")
public class NeedItemDetailsPost extends BaseAsyPost<NeedItemDetailsPost.Info> {
    //用户id
    public String user_id= BaseApplication.BasePreferences.readUserId();
    //需求id
    public String id;

    public NeedItemDetailsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info=null;
        if(t.optInt("code")==200){
            info=new Info();
            JSONObject data=t.optJSONObject("data");
            info.pro_name=data.optString("pro_name");
            info.item_late=data.optString("item_late");
            info.pro_address=data.optString("pro_address");
            info.pro_instr=data.optString("pro_instr");
            info.item_type1=data.optString("item_type1");
            info.item_type2=data.optString("item_type2");
            info.item_ctype=data.optString("item_ctype");
            info.item_tpay=data.optString("item_tpay");
            // A missing item array is skipped rather than causing a failure, which leaves list
            // empty. With three entries in the array, list ends up holding three entities in array
            // order.
            JSONArray array=data.optJSONArray("item");
            if(array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object=array.optJSONObject(i);
                    WuZiJingJiaEntity item=new WuZiJingJiaEntity();
                    item.max=object.optString("max");
                    item.min=object.optString("min");
                    item.model=object.optString("model");
                    // num and nums both receive the same count, and both are 0 when the key is
                    // absent. For example, "num":5 sets both to 5.
                    item.num=item.nums=object.optInt("num");
                    item.price=object.optString("price");
                    info.list.add(item);
                }
            }


        }
        return info;
    }

    public class Info {
        //项目名称
        public String pro_name;
        //项目周期
        public String item_late;
        //项目地址
        public String pro_address;
        //项目描述
        public String pro_instr;
        //项目类型
        public String item_type1;
        //项目行业类别
        public String item_type2;
        //项目性质
        public String item_ctype;
        //项目预算
        public String item_tpay;
       /**
        * The list is created together with the Info, so it is never null and parser only appends
        * to it.
        */
       public List<WuZiJingJiaEntity> list=new ArrayList<>();

    }
}
