/*
 * Requests the bidding detail for one record from items/jingjia_detail, which is named in
 * @HttpInlet, and turns the JSON reply into an Info. The constructor stores the record id, and the
 * current user id is read from preferences when the object is built. parser fills Info only when
 * the reply code is 200: header fields come from data.need, and each element of data.item becomes
 * a WuZiJingJiaEntity in list.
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

/**
 * 竞价详情
 * */

@HttpInlet("items/jingjia_detail")
public class PostItemsJingJiaDetails extends BaseAsyPost<PostItemsJingJiaDetails.Info> {
    /**
     * Read once, when this request object is constructed, so a later change of user is not
     * reflected in an existing request.
     */
    public String user_id= BaseApplication.BasePreferences.readUserId();
    public String id;


    public PostItemsJingJiaDetails(String id,AsyCallBack<PostItemsJingJiaDetails.Info> back) {
        super(back);
        this.id=id;
    }

    @Override
    protected PostItemsJingJiaDetails.Info parser(JSONObject jsonObject) throws Exception {


        PostItemsJingJiaDetails.Info info = null;
        // Any other code, including a missing one (optInt reads it as 0), leaves info null, so the
        // caller gets null rather than a half-filled Info.
        if (jsonObject.optInt("code") == 200) {
            info = new PostItemsJingJiaDetails.Info();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info.type=jsonObject1.optString("type");
            // flag is taken from the top-level reply object, while type on the line above comes
            // from data.
            info.flag=jsonObject.optString("flag");
            // On a 200 reply both data and data.need must be objects, because optJSONObject
            // returns null for a missing key and the next optString call would then throw out of
            // parser.
            JSONObject jsonObject2=jsonObject1.optJSONObject("need");
            info.pro_name=jsonObject2.optString("pro_name");
            info.pro_time=jsonObject2.optString("pro_time");
            info.item_late=jsonObject2.optString("item_late");
            info.pro_address=jsonObject2.optString("pro_address");
            info.pro_instr=jsonObject2.optString("pro_instr");
            info.status=jsonObject2.optString("status");
            info.item_type1=jsonObject2.optString("item_type1");
            info.item_type2=jsonObject2.optString("item_type2");
            info.item_ctype=jsonObject2.optString("item_ctype");
            info.item_tpay=jsonObject2.optString("item_tpay");
            // If item is missing or is not an array, list stays empty and parsing still succeeds.
            JSONArray array=jsonObject1.optJSONArray("item");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o=array.optJSONObject(i);
                    WuZiJingJiaEntity wuZiJingJiaEntity=new WuZiJingJiaEntity();
                    wuZiJingJiaEntity.max=o.optString("max");
                    wuZiJingJiaEntity.min=o.optString("min");
                    wuZiJingJiaEntity.model=o.optString("model");
                    // num and nums read as 0 when absent or non-numeric, while the string fields
                    // read as empty strings.
                    wuZiJingJiaEntity.num=o.optInt("num");
                    wuZiJingJiaEntity.nums=o.optInt("nums");
                    info.list.add(wuZiJingJiaEntity);

                }

            }


        }

        return info;
    }

    /**
     * Holder filled by parser. list starts empty, so callers can iterate it even when the reply
     * has no item array.
     */
    public static class Info{

        public String type;

        public String flag;

        public List<WuZiJingJiaEntity> list = new ArrayList<>();

        public String pro_name;

        public String pro_time;

        public String item_late;

        public String pro_address;

        public String pro_instr;

        public String status;

        public String item_type1;

        public String item_type2;

        public String item_ctype;

        public String item_tpay;




    }
}
