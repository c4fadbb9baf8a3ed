/*
 * Uploads a new avatar file for the stored user and returns the response code as a string. The
 * server message is recorded in TOAST.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

/**
 * 修改头像
 */
@HttpInlet("index/avatar")
public class IndexAvatarPost extends BaseAsyPost<IndexAvatarPost.Info> {

    /**
     * Read from stored preferences when the request object is built, so it reflects the user at
     * construction time.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();

    public File avatar;

    public IndexAvatarPost(File avatar, AsyCallBack<Info> back) {
        super(back);
        this.avatar = avatar;
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        // Unlike the list parsers, an Info is returned for any code, so callers must check code
        // themselves. The code is kept as a string, for example "200".
        TOAST = object.optString("message");
        Info info = new Info();
        info.code = object.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
