/*
 * Parses one page of the "items/item_list" path into Info when the code is 200, otherwise returns
 * null. It matches the "item/item_list" parser except that each WuZiCaiGouEntity also gets
 * "check". Entries are appended in array order after the four page counters are copied.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("items/item_list")
public class PostItemsItemList extends BaseAsyPost<PostItemsItemList.Info> {
  public int  page;
	/**
	 * Read from preferences when the object is constructed.
	 */
	public String user_id = BaseApplication.BasePreferences.readUserId();
	public PostItemsItemList(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.total = data.optInt("total");
			info.per_page = data.optInt("per_page");
			info.current_page = data.optInt("current_page");
			info.last_page = data.optInt("last_page");
			JSONArray data_data = data.optJSONArray("data");
			// The nested "data" array must exist: optJSONArray returns null when it is absent and
			// length() would throw. Each element must be an object for the same reason.
			for(int x = 0; x < data_data.length();x++){
				JSONObject item = data_data.optJSONObject(x);
				WuZiCaiGouEntity entity = new WuZiCaiGouEntity();
				entity.nid = item.optString("nid");//项目编码
				entity.id = item.optString("id");//项目ID
				entity.status = item.optString("status");//项目状态
				entity.create_time = item.optString("create_time");//项目创建时间
				entity.code = item.optString("code");
				entity.pro_name = item.optString("pro_name");
				entity.state = item.optString("state");
				// "check" becomes "" for entries that lack it, so list items never hold a null
				// check value.
				entity.check = item.optString("check");
				info.list.add(entity);
			}
		}
		return info;
	}
	/**
	 * Being non-static, Info needs an enclosing PostItemsItemList instance and cannot be created
	 * from a static context.
	 */
	public class Info {
		public List<WuZiCaiGouEntity> list = new ArrayList<>();

		public int current_page;

		public int last_page;

		public int per_page;

		public int total;
	}

}
