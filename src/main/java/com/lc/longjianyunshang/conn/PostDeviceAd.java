/*
 * Loads one page of bidding notices for the device type stored in preferences and turns each row
 * into a JingJiaEntity. The type is read when the object is built and the caller sets page. parser
 * fills the paging counters and the list, or returns null unless the reply code is 200.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.entity.JingJiaEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机械设施-招标-竞价招标
 */
@HttpInlet("device/ad")
public class PostDeviceAd extends BaseAsyPost<PostDeviceAd.Info> {


    /**
     * 设备类型
     */
    public String type = BaseApplication.BasePreferences.readMold();
    /** 页数 */
    public int page;


    public PostDeviceAd(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            info = new Info();
            info.current_page = data.optInt("current_page");
            info.last_page = data.optInt("last_page");
            info.per_page = data.optInt("per_page");
            info.total = data.optInt("total");
            JSONArray jsonArray = data.optJSONArray("data");
            // A missing or non-array data key leaves the list empty instead of failing, while the
            // paging counters are still set.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    // All row values, counts included, are kept as strings, so a num of 3 arrives
                    // as "3".
                    JingJiaEntity entity = new JingJiaEntity();
                    entity.code = item.optString("code"); // 	设备编号
                    entity.create_time = item.optString("create_time");
                    entity.id = item.optString("id");
                    entity.type = item.optString("type"); // 	公告类型
                    entity.pro_name = item.optString("pro_name"); // 	项目名称
                    entity.device_name = item.optString("device_name"); // 	机械名称
                    entity.num = item.optString("num"); // 	机械数量
                    entity.model = item.optString("model"); // 	机械型号
                    entity.nums = item.optString("nums"); // 	机械编号
                    info.list.add(entity);
                }
            }
        }
        return info;
    }

    /**
     * list starts empty, so a page with no rows gives an empty list, not null.
     */
    public static class Info {
        public int current_page;

        public int last_page;

        public int per_page;

        public int total;

        public List<JingJiaEntity> list = new ArrayList<>();
    }
}
