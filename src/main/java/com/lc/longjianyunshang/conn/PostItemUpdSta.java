/*
 * Holds id and status for the "item/upd_sta" path and reduces any response to its code string,
 * copying the message into TOAST. parser never returns null, so success must be read from
 * Info.code.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("item/upd_sta")
public class PostItemUpdSta extends BaseAsyPost<PostItemUpdSta.Info> {
	public String id;
	public String  status;
	public PostItemUpdSta(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		Info info = new Info();
		info.code = t.optString("code");
		 return info;
	}
	public static class Info{
		public String code;
	}

}
