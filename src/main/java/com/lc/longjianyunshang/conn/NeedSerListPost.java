/*
 * Declares the request for need/ser_list, carrying the user id read from preferences, with an Info
 * type that has no fields.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

//服务方货物列表（转包劳务）
@HttpInlet("need/ser_list")
public class NeedSerListPost extends BaseAsyPost<NeedSerListPost.Info> {
    /**用户id**/
    public String user_id= BaseApplication.BasePreferences.readUserId();

    public class Info {

    }

    public NeedSerListPost(AsyCallBack<Info> back) {
        super(back);
    }
}
