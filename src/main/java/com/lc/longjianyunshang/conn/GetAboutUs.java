/*
 * GETs INLET_ABOUT_US and, on code 200, returns data as a plain string in Info; any other code
 * gives null.
 */
package com.lc.longjianyunshang.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INLET_ABOUT_US)
public class GetAboutUs extends BaseAsyGet<GetAboutUs.Info> {

    public GetAboutUs(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info actionInfo = null;
        if (t.optInt("code") == 200) {
            actionInfo = new Info();

            // optString gives an empty string when data is missing, and the JSON text when data is
            // an object.
            actionInfo.data = t.optString("data");

        }
        return actionInfo;
    }

    public static class Info {

        public String data;

    }
}
