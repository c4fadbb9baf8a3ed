/*
 * Holds the item id, freight, supply period and a JSON string for the "item/jingjia" path, and
 * reduces any response to its message and code. parser returns an Info whatever the code, so
 * success is judged by comparing Info.code; a numeric code of 200 reads back as the string "200".
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("item/jingjia")
public class PostItemJingJia extends BaseAsyPost<PostItemJingJia.Info> {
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
	public PostItemJingJia(String id,String freight,String item_time,String str,AsyCallBack<Info> back) {
		super(back);
		this.id = id;
		this.freight = freight;
		this.item_time = item_time;
		this.str = str;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		// TOAST takes the message on every response, success or not, and is "" when the message is
		// absent.
		TOAST = t.optString("message");
		Info info = new Info();
		info.code = t.optString("code");
		 return info;
	}
	public static class Info{
		public String code;
	 
	}

}
