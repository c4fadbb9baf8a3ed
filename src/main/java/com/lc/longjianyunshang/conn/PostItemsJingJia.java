/*
 * Holds the id, freight, supply period and JSON string for the "items/jingjia" path, and turns any
 * response into an Info carrying only its code. The message goes to TOAST. parser never returns
 * null, so success must be judged by comparing Info.code as a string.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("items/jingjia")
public class PostItemsJingJia extends BaseAsyPost<PostItemsJingJia.Info> {
	/**
	 * Captured when the object is built, not when the request runs.
	 */
	public String user_id = BaseApplication.BasePreferences.readUserId();
	public String id;
	public String  freight;
	public String  item_time;
	public String str;
/**
 * @param id            项目ID
 * @param freight       运费
 * @param item_time     供货周期
 * @param str           JSON数据
 * @param back          回调
 */
	public PostItemsJingJia(String id,String freight,String item_time,String str,AsyCallBack<Info> back) {
		super(back);
		this.id = id;
		this.freight = freight;
		this.item_time = item_time;
		this.str = str;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		// Set on every response, so a failure message is available alongside the code.
		TOAST = t.optString("message");
		Info info = new Info();
		info.code = t.optString("code");
		 return info;
	}
	public static class Info{
		public String code;
	 
	}

}
