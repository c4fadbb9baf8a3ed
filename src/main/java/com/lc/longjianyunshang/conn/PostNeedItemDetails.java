/*
 * Requests the detail of one material bid from need/item_details and parses it into an Info that
 * also carries a computed total. Bid-level fields come from data, project fields from data.need,
 * and each element of data.item becomes a WuZiJingJiaEntity. While the items are read, total_money
 * is kept as a running sum of price times num, formatted after each step. A non-200 code returns
 * null.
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

/**
 * 物资竞价详情
 */
@HttpInlet("need/item_details")
public class PostNeedItemDetails extends BaseAsyPost<PostNeedItemDetails.Info> {
    /**
     * Read from preferences once, when the request object is created.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String id;


    public PostNeedItemDetails(String id, AsyCallBack<PostNeedItemDetails.Info> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected PostNeedItemDetails.Info parser(JSONObject jsonObject) throws Exception {


        PostNeedItemDetails.Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new PostNeedItemDetails.Info();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info.create_time = jsonObject1.optString("create_time");
            info.id = jsonObject1.optString("id");
            info.item_freight = jsonObject1.optString("item_freight");
            info.item_time = jsonObject1.optString("item_time");
            info.status = jsonObject1.optString("status");
            info.nid = jsonObject1.optString("nid");
            info.item_price = jsonObject1.optString("item_price");
            info.state = jsonObject1.optString("state");
            // On a 200 reply data.need must exist, otherwise the next read throws out of parser.
            JSONObject jsonObject2 = jsonObject1.optJSONObject("need");
            info.pro_name = jsonObject2.optString("pro_name");
            info.pro_time = jsonObject2.optString("pro_time");
            info.item_late = jsonObject2.optString("item_late");
            info.pro_address = jsonObject2.optString("pro_address");
            info.pro_instr = jsonObject2.optString("pro_instr");
            info.item_type1 = jsonObject2.optString("item_type1");
            info.item_type2 = jsonObject2.optString("item_type2");
            info.item_ctype = jsonObject2.optString("item_ctype");
            info.item_tpay = jsonObject2.optString("item_tpay");
            // Seeded as text because each loop pass parses the running total back with new
            // BigDecimal. With no items, or no item array, the total stays 0.00.
            info.total_money = "0.00";
            JSONArray array = jsonObject1.optJSONArray("item");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    WuZiJingJiaEntity wuZiJingJiaEntity = new WuZiJingJiaEntity();
                    wuZiJingJiaEntity.max = o.optString("max");
                    wuZiJingJiaEntity.min = o.optString("min");
                    wuZiJingJiaEntity.model = o.optString("model");
                    wuZiJingJiaEntity.num = o.optInt("num");
                    wuZiJingJiaEntity.nums = o.optInt("nums");
                    // price stays a string on the entity. The check below replaces an empty one
                    // with 0, so the list then shows 0 for that item.
                    wuZiJingJiaEntity.price = o.optString("price");


                    // The previous total is parsed again here, so whatever formatPrice returns
                    // must stay a plain number that BigDecimal accepts, or the second item throws.
                    BigDecimal b1 = new BigDecimal(info.total_money);


                    // An empty price counts as 0, so BigDecimal does not throw. A non-empty,
                    // non-numeric price still throws NumberFormatException out of parser.
                    if (o.optString("price").equals("") ) {
                        wuZiJingJiaEntity.price = "0";
                    }
                    // The line cost is price times the integer num. For price 12.5 and num 2 this
                    // gives 25.0, and an item with an empty price and num 3 adds 0.
                    BigDecimal b2 = new BigDecimal(wuZiJingJiaEntity.price).multiply(new BigDecimal(wuZiJingJiaEntity.num));

                    // The sum is rounded half up to two places, then turned into a double for
                    // formatPrice. Continuing the example, 0.00 plus 25.0 gives 25.00, and the
                    // next item adds to that value.
                    info.total_money = UtilFormat.getInstance().formatPrice(b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());



                    // Items are added after their cost is counted, so list and total_money always
                    // cover the same entries.
                    info.list.add(wuZiJingJiaEntity);

                }

            }


        }

        return info;
    }

    public static class Info {

        public String create_time;

        public String id;

        public String item_freight;

        public String item_time;

        public String status;

        public String nid;

        public String item_price;

        public String state;

        /**
         * Text form of the sum of price times num over all items. item_price and item_freight are
         * read from the reply and are not part of this sum.
         */
        public String total_money;


        public String pro_name;

        public String pro_time;

        public String item_late;

        public String pro_address;

        public String pro_instr;

        public String item_type1;

        public String item_type2;

        public String item_ctype;

        public String item_tpay;

        public List<WuZiJingJiaEntity> list = new ArrayList<>();

    }
}
