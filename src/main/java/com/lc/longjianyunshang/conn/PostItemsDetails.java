/*
 * Parses the "items/details" response for the constructor's id into one flat Info, mirroring the
 * "item/details" parser but also keeping "check" from "data". Project fields come from "need", and
 * each "item" entry becomes a WuZiJingJiaEntity in list. total_money accumulates price times num
 * across entries, rounded to two places each step. A code other than 200 yields null.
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

@HttpInlet("items/details")
public class PostItemsDetails extends BaseAsyPost<PostItemsDetails.Info> {
	/**
	 * Field initialiser runs at construction, so the user id is fixed for the life of this object.
	 */
	public String user_id = BaseApplication.BasePreferences.readUserId();
   public String id;
	public PostItemsDetails(String id,AsyCallBack<Info> back) {
		super(back);
		this.id = id;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.create_time = data.optString("create_time");//时间
			info.id = data.optString("id");
			info.item_freight = data.optString("item_freight");//运费方式
			info.item_time = data.optString("item_time");//时间
			info.status = data.optString("status");//状态
			info.nid = data.optString("nid");//编码
			info.item_price = data.optString("item_price");//价格
			info.state = data.optString("state");
			// "check" is "" when absent, because optString never returns null for a missing key.
			info.check = data.optString("check");
		 
			// "need" must accompany code 200, or the first read below throws a
			// NullPointerException.
			JSONObject need = data.optJSONObject("need");
			info.pro_name = need.optString("pro_name");//项目名称
			info.pro_time = need.optString("pro_time");//项目时间
			info.item_late = need.optString("item_late");//延迟
			info.pro_address = need.optString("pro_address");//项目区域
			info.pro_instr = need.optString("pro_instr");//项目描述
			info.item_type1 = need.optString("item_type1");//分类1
			info.item_type2 = need.optString("item_type2");//分类2
			info.item_ctype = need.optString("item_ctype");
			info.item_tpay = need.optString("item_tpay");//结算方式

			// Stays "0.00" when "item" is missing or empty, since the loop below is the only place
			// that changes it.
			info.total_money = "0.00";//总价格
			JSONArray item = data.optJSONArray("item");
			if(item != null){
				 for(int x = 0; x < item.length();x++){
					JSONObject tiem_object = item.optJSONObject(x);
					 WuZiJingJiaEntity entity = new WuZiJingJiaEntity();
					 entity.max = tiem_object.optString("max");//最大
					 entity.min = tiem_object.optString("min");//最小
					 entity.model = tiem_object.optString("model");//型号
					 entity.num = tiem_object.optInt("num");//数量
					 entity.nums = tiem_object.optInt("nums");//实际参与数量
					 entity.price = tiem_object.optString("price");//单价,为空时按0计算

					// The string from the previous pass is reparsed here, so whatever formatPrice
					// returns must remain a plain decimal for BigDecimal.
					BigDecimal b1 = new BigDecimal(info.total_money);
					 // optString yields "" for a missing price, and new BigDecimal("") throws,
					 // hence the fallback to "0".
					 if(tiem_object.optString("price").equals("")){
						 entity.price = "0";
					 }
					//累加 单价*数量
					BigDecimal b2 = new BigDecimal(entity.price).multiply(new BigDecimal(entity.num));
					// Rounding happens on the running sum after each entry rather than once at the
					// end, and the value passes through a double before formatting.
					info.total_money = UtilFormat.getInstance().formatPrice(b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					info.list.add(entity);
				 }
			}
		}
		return info;
	}
	public static class Info{
		public List<WuZiJingJiaEntity> list = new ArrayList<>();

		public String create_time;
		public String id;
		public String item_freight;
		public String item_time;

	 	public String status;
		public String nid;

		public String item_price;

		public String pro_name;
		public String pro_time;
		public String item_late;
		public String pro_address;
		public String pro_instr;
		public String item_type1;
		public String item_type2;
		public String item_ctype;

		public String item_tpay;
		public String check;
		public String state;

		public String total_money;//计算总价格
	}

}
