/*
 * Parses the "item/jingjia_detail" response for the id given to the constructor into Info, when
 * the code is 200; otherwise it returns null. type comes from "data", flag from the top level, and
 * project fields and status from the nested "need" object. Each "item" entry becomes a
 * WuZiJingJiaEntity with range, model and the two counts, but no price, and no total is computed.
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

@HttpInlet("item/jingjia_detail")
public class PostItemJingJiaDetails extends BaseAsyPost<PostItemJingJiaDetails.Info> {
	/**
	 * Captured from preferences at construction time, not at request time.
	 */
	public String user_id = BaseApplication.BasePreferences.readUserId();
   public String id;
	public PostItemJingJiaDetails(String id,AsyCallBack<Info> back) {
		super(back);
		this.id = id;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.type = data.optString("type");
			// flag is read from the top-level response, not from "data" as type is, so it is "" if
			// the server nests it inside "data".
			info.flag = t.optString("flag");

			// "need" must be present with code 200; a null here makes the next line throw.
			JSONObject need = data.optJSONObject("need");
			info.pro_name = need.optString("pro_name");//项目名称
			info.pro_time = need.optString("pro_time");//项目时间
			info.item_late = need.optString("item_late");//延迟
			info.pro_address = need.optString("pro_address");//项目区域
			info.pro_instr = need.optString("pro_instr");//项目描述
			// status here comes from "need", whereas the detail parsers for "item/details" and
			// "items/details" take it from "data".
			info.status = need.optString("status");
			info.item_type1 = need.optString("item_type1");//分类1
			info.item_type2 = need.optString("item_type2");//分类2
			info.item_ctype = need.optString("item_ctype");
			info.item_tpay = need.optString("item_tpay");//结算方式
			// A missing "item" array leaves list empty. Each element must be an object, or the
			// reads below throw on null.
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
					info.list.add(entity);
				 }
			}
		}
		return info;
	}
	public static class Info{
		public List<WuZiJingJiaEntity> list = new ArrayList<>();
		public String type;

		public String flag;
		public String pro_name;//项目名称
		public String pro_time;//项目时间
		public String item_late;//延迟
		public String pro_address;//项目区域
		public String pro_instr;//项目描述

		public String status;
		public String item_type1;//分类1
		public String item_type2;//分类2
		public String item_ctype;
		public String item_tpay;//结算方式

	}

}
