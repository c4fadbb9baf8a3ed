/*
 * Fetches the stage timeline of one equipment demand plan, chosen by id, and turns it into ten
 * name and time records. It covers more stages than the material and labour timelines, including
 * the work and stoppage periods.
 */
package com.lc.longjianyunshang.conn;

import android.util.Log;

import com.lc.longjianyunshang.entity.RecordEntityy;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 需求计划的设备流程
 */
@HttpInlet("need/device_liucheng")
public class NeedDeviceLiuChengPost extends BaseAsyPost<NeedDeviceLiuChengPost.Info> {

    /**
     * Ten labels, each paired by index with the key at the same position in keys, so the two
     * arrays must keep equal length and order.
     */
    String[] names = new String[]{"竞价开始", "竞价完成", "签订合同", "设备发出", "进场确认", "作业开始", "停驶开始", "停驶结束", "作业结束", "结算完毕"};
    /**
     * Each key string must match the reply field exactly as written, since optString returns an
     * empty string for a key it cannot find.
     */
    String[] keys = new String[]{"create_time", "finish_time", "sign_time", "items_time", "confirm_time", "job_statrt", "stop_start", "stop_over", "job_over", "over_time"};


    public String id;

    public NeedDeviceLiuChengPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info;
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            info = new Info();
            // Logs the job_over value under the tag "job_over" on every successful parse.
            Log.e("job_over", data.optString("job_over"));
            RecordEntityy obj;
            // Adds ten records in the fixed order of names; a stage absent from the reply keeps an
            // empty time.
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
