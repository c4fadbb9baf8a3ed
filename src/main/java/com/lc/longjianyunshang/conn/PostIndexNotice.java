/*
 * Loads one page of notices for the stored user and maps each row into a MessageList of strings.
 * The user id is read from preferences when the object is built, and the caller sets page. parser
 * fills the paging counters and the list when the reply code is 200, and returns null otherwise.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页-机主-公告
 */
@HttpInlet("index/notice")
public class PostIndexNotice extends BaseAsyPost<PostIndexNotice.Info> {


    /**
     * 用户id
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    /**
     * page
     */
    public int page;

    public PostIndexNotice(AsyCallBack<Info> back) {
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
            JSONArray jsonArray = data.optJSONArray("data");
            // A missing data array leaves the list empty, while the counters keep the values
            // already read.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    MessageList entity = new MessageList();
                    entity.id = item.optString("id");
                    entity.title = item.optString("title");
                    entity.type = item.optString("type");
                    entity.content = item.optString("content");
                    entity.create_time = item.optString("create_time");
                    info.list.add(entity);
                }
            }
        }
        return info;
    }

    /**
     * One notice row. type is kept as the raw string, so a value of 2 arrives as "2" and is not
     * checked here.
     */
    public static class MessageList {
        public String content;
        public String create_time;
        public String id;
        public String title;
        public String type; //   停用状态   1阅读2停用
    }

    /**
     * The four counters are read with optInt, so a missing one becomes 0. A reply with
     * current_page 2 and last_page 5 gives those two ints here.
     */
    public static class Info {
        public int current_page;

        public int last_page;

        public int per_page;

        public int total;

        public List<MessageList> list = new ArrayList<>();
    }
}
