/*
 * Parses one page of the "index/inner_ads" list into Info, the same way as the single-ad variant
 * but with different fields per entry. Each entry keeps company, tid and item_id, and has no des.
 * A code of 200 fills the page counters and appends one NeiBuJingJiaEntity per array element in
 * order. Any other code yields null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.NeiBuJingJiaEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/inner_ads")
public class PostInnerAds extends BaseAsyPost<PostInnerAds.Info> {
   public int  page;
	public PostInnerAds(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.current_page = data.optInt("current_page");
			info.last_page = data.optInt("last_page");
			info.per_page = data.optInt("per_page");
			info.total = data.optInt("total");
			// If the nested "data" array is absent, the counters are still filled and list is left
			// empty rather than null.
			JSONArray data_data =  data.optJSONArray("data");
			if(data_data != null){
				for(int x = 0; x < data_data.length();x++){
					// optJSONObject returns null for an element that is not an object, and the
					// optString calls below would then throw. Missing fields within an object
					// become "".
					JSONObject item = data_data.optJSONObject(x);
					NeiBuJingJiaEntity entity = new NeiBuJingJiaEntity();
					entity.create_time = item.optString("create_time");//时间
					entity.id = item.optString("id");
					entity.company = item.optString("company");//公司名称
					entity.title = item.optString("title");//标题
					entity.tid = item.optString("tid");
					entity.status = item.optString("status");//状态
					entity.item_id = item.optString("item_id");
					info.list.add(entity);
				}
			}
			 
		}
		return info;
	}
	public static class Info{

		public List<NeiBuJingJiaEntity> list = new ArrayList<>();
		public int current_page;

		public int last_page;

		public int per_page;

		public int total;
	}

}
