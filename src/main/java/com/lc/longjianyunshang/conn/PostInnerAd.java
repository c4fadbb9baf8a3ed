/*
 * Parses one page of a paged list from the "index/inner_ad" path into Info. When the response code
 * is 200, the page counters come from the "data" object, and each element of its nested "data"
 * array becomes a NeiBuJingJiaEntity appended to Info.list in array order. Any other code makes
 * parser return null, so callers must check for null before reading the page.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.NeiBuJingJiaEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/inner_ad")
public class PostInnerAd extends BaseAsyPost<PostInnerAd.Info> {
   public int  page;
	public PostInnerAd(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			// With code 200, the response must carry a "data" object: optJSONObject returns null
			// when it is absent, and the next line would then throw a NullPointerException.
			JSONObject data = t.optJSONObject("data");
			info.current_page = data.optInt("current_page");
			info.last_page = data.optInt("last_page");
			info.per_page = data.optInt("per_page");
			info.total = data.optInt("total");
			JSONArray data_data =  data.optJSONArray("data");
			// A missing or non-array nested "data" leaves list empty while the page counters stay
			// set. optInt gives 0 for any counter that is absent.
			if(data_data != null){
				for(int x = 0; x < data_data.length();x++){
					JSONObject item = data_data.optJSONObject(x);
					NeiBuJingJiaEntity entity = new NeiBuJingJiaEntity();
					entity.create_time = item.optString("create_time");//时间
					entity.des = item.optString("des");//内容
					entity.title = item.optString("title");//标题
					entity.status = item.optString("status");//状态
					entity.id = item.optString("id");
				 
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
