/*
 * Fetches the stage timeline of one material order, chosen by id, and turns it into a fixed list
 * of seven name and time records.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.RecordEntityy;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物资详情流程
 */
@HttpInlet("item/liucheng")
public class ItemLiuChengPost extends BaseAsyPost<ItemLiuChengPost.Info> {

    /**
     * names and keys are parallel arrays: index 3 pairs the label "合同签订" with the reply field
     * "sign_time". Both must keep the same length and order, since the loop indexes keys by the
     * length of names.
     */
    String[] names = new String[]{"需求计划", "竞价开始", "竞价完成", "合同签订", "物资发出", "进场确认", "结算完毕"};
    String[] keys = new String[]{"need_time", "create_time", "finish_time", "sign_time", "items_time", "confirm_time", "over_time"};

    public String id;

    public ItemLiuChengPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            info = new Info();
            RecordEntityy obj;
            // A record is added for every stage, so the list always has seven entries; a stage the
            // reply lacks gets an empty time.
            for (int i = 0; i < names.length; i++) {
                obj = new RecordEntityy();
                obj.setName(names[i]);
                obj.setTime(data.optString(keys[i]));
                info.list.add(obj);
            }
        } else {
            info = null;
        }
        return info;
    }

    public class Info {
        public List<RecordEntityy> list = new ArrayList<>();
    }
}
