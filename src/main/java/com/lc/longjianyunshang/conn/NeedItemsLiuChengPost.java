/*
 * Builds the progress timeline of a large-goods demand from need/items_liucheng for the given id.
 * On code 200, parser emits one RecordEntityy per stage, in the fixed order of stageNames, each
 * with its time read from data. Other codes return null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.RecordEntityy;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 物资流程
@HttpInlet("need/items_liucheng")
public class NeedItemsLiuChengPost extends BaseAsyPost<NeedItemsLiuChengPost.Info> {

    //id（基础数据中id）
    public String id;

    /**
     * stageNames and timeKeys are paired by index and must stay the same length. For example,
     * index 0 gives the stage 需求计划 with the value of data.need_time, or an empty string when that
     * key is absent.
     */
    String[] stageNames = {"需求计划", "竞价开始", "竞价完成", "合同签订", "物资发出", "进场确认", "结算完毕"};
    String[] timeKeys = {"need_time", "create_time", "finish_time", "sign_time", "items_time", "confirm_time", "over_time"};

    public NeedItemsLiuChengPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info=null;
        if(t.optInt("code")==200){
            JSONObject data=t.optJSONObject("data");
            info=new Info();
            for (int i = 0; i < stageNames.length; i++) {
                RecordEntityy entity=new RecordEntityy();
                entity.setName(stageNames[i]);
                entity.setTime(data.optString(timeKeys[i]));
                info.list.add(entity);
            }
        }
        return info;
    }

    public class Info {
        public List<RecordEntityy> list=new ArrayList<>();

    }
}
