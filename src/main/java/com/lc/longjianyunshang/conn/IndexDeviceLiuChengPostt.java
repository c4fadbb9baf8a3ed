/*
 * Builds a fixed ten-step timeline for one device job. Each step label is paired by index with a
 * timestamp key in data, producing one RecordEntityy per step. Returns null unless code is 200.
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
 * 设备流程
 */
@HttpInlet("device/liucheng")
public class IndexDeviceLiuChengPostt extends BaseAsyPost<IndexDeviceLiuChengPostt.Info> {
    public String id;

    public IndexDeviceLiuChengPostt(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * stepLabels and timeKeys must keep the same length and order. The loop runs over stepLabels
     * and indexes timeKeys with the same counter, so a shorter timeKeys throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] stepLabels = new String[]{"竞价开始", "竞价完成", "签订合同", "设备发出", "进场确认", "作业开始", "停驶开始", "停驶结束", "作业结束", "结算完毕"};
    String[] timeKeys = new String[]{"create_time", "finish_time", "sign_time", "items_time", "confirm_time", "job_statrt", "stop_start", "stop_over", "job_over", "over_time"};


    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = null;

        if (object.optInt("code") == 200) {
            JSONObject obj = object.optJSONObject("data");

            info = new Info();

            Log.e("job_over", obj.optString("job_over"));
            for (int i = 0; i < stepLabels.length; i++) {
                RecordEntityy recordEntity = new RecordEntityy();
                recordEntity.setName(stepLabels[i]);
                // A step with no time in the response gets an empty string, so all ten records are
                // always present. For example, a response with only create_time gives one timed
                // step and nine blank ones.
                recordEntity.setTime(obj.optString(timeKeys[i]));
                info.list.add(recordEntity);
            }
        }
        return info;
    }

    public class Info {
        public List<RecordEntityy> list = new ArrayList<>();
    }

}
