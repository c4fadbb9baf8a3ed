/*
 * Fetches one need item by id and turns a successful reply into an Info, or returns null when the
 * reply code is not 200. The parser copies the item's own fields from data and the project fields
 * from the nested need object. It then builds one WuZiJingJiaEntity per entry of the item array,
 * adding num times price into total_money as it goes. The user id comes from stored preferences
 * when the object is built, and the id comes from the constructor.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("need/items_details")
public class PostNeedItemsDetails extends BaseAsyPost<PostNeedItemsDetails.Info> {

    public String id;
    /**
     * Read once when the object is constructed, so a later change to the stored user id does not
     * reach an instance that already exists.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public PostNeedItemsDetails(String id,AsyCallBack<Info> callBack) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // optInt also accepts a numeric string, so a code sent as "200" passes too. A missing code
        // reads as 0 and, like any other code, returns null.
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            info.create_time = data.optString("create_time");
            info.id = data.optString("id");
            info.item_freight = data.optString("item_freight");
            info.item_time = data.optString("item_time");
            info.status = data.optString("status");
            info.check = data.optString("check");
            info.nid = data.optString("nid");
            info.item_price = data.optString("item_price");
            info.state = data.optString("state");
            // The project-level fields sit one level down under need, not beside the item's own
            // fields in data.
            JSONObject need = data.optJSONObject("need");
            info.pro_name = need.optString("pro_name");
            info.pro_time = need.optString("pro_time");
            info.item_late = need.optString("item_late");
            info.pro_address = need.optString("pro_address");
            info.pro_instr = need.optString("pro_instr");
            info.item_type1 = need.optString("item_type1");
            info.item_type2 = need.optString("item_type2");
            info.item_ctype = need.optString("item_ctype");
            info.item_tpay = need.optString("item_tpay");
            // Starts the running total at "0.00" so the first pass of the loop has a value to
            // parse. With no item array the total stays "0.00".
            info.total_money = "0.00";
            JSONArray jsonArray = data.optJSONArray("item");
            // A missing item array leaves list empty and total_money at its starting value.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    WuZiJingJiaEntity item = new WuZiJingJiaEntity();
                    item.max = obj.optString("max");
                    item.min = obj.optString("min");
                    item.model = obj.optString("model");
                    // optInt gives 0 for a missing num, so that line adds nothing to the total.
                    // nums is stored but never enters the sum.
                    item.num = obj.optInt("num");
                    item.nums = obj.optInt("nums");
                    item.price = obj.optString("price");
                    // The total is kept as a string and parsed again on every pass, so whatever
                    // formatPrice returns must stay a plain number that BigDecimal accepts.
                    BigDecimal bd1 = new BigDecimal(info.total_money);
                    // optString returns "" for a missing price, and new BigDecimal("") would
                    // throw, so an absent price counts as 0.
                    if (obj.optString("price").equals("")) {
                        item.price = "0";
                    }
                    // The line amount is num times price, computed exactly in BigDecimal;
                    // for example, num 3 and price "2.5" give 7.5.
                    BigDecimal bd2 = new BigDecimal(item.price).multiply(new BigDecimal(item.num));
                    BigDecimal bd3 = bd1.add(bd2);
                    // Rounds after each addition rather than once at the end. A running 0.125
                    // becomes 0.13 by HALF_UP before the next line is added.
                    bd3 = bd3.setScale(2, BigDecimal.ROUND_HALF_UP);
                    // The rounded sum passes through a double before formatting, so formatPrice
                    // receives the nearest double to the BigDecimal value, not the exact decimal.
                    info.total_money = UtilFormat.getInstance().formatPrice(bd3.doubleValue());
                    info.list.add(item);
                }
            }
            return info;
        } else {
            return null;
        }

    }

    /**
     * Holds the parsed detail. list keeps the item lines in reply order, and total_money holds
     * their rounded sum.
     */
    public static class Info{
        public List<WuZiJingJiaEntity> list = new ArrayList<>();

        public String create_time;
        public String id;
        public String item_freight;
        public String item_time;
        public String status;
        public String check;
        public String nid;
        public String item_price;
        public String state;
        //need内容
        public String pro_name;
        public String pro_time;
        public String item_late;
        public String pro_address;
        public String pro_instr;
        public String item_type1;
        public String item_type2;
        public String item_ctype;
        public String item_tpay;

        public String total_money;
    }
}
