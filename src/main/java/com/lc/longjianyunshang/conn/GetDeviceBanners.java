/*
 * GETs INLET_DEVICE_BANNERS. On code 200 it maps each element of the data array to a
 * SyntheticalEntity in mList, with the id taken from id and the name from title. Any other code
 * gives null.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INLET_DEVICE_BANNERS)
public class GetDeviceBanners extends BaseAsyGet<GetDeviceBanners.Info> {

    public GetDeviceBanners(AsyCallBack<Info> back) {
        super(back);

    }

    /**
     * Public fields that stay null until the caller assigns them.
     */
    public String id;
    public String tid;
    public String nid;
    public String mid;



    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info actionInfo = null;
        if (t.optInt("code") == 200) {
            actionInfo = new Info();

            JSONArray jsonArray = t.optJSONArray("data");
            // A missing or non-array data still returns an Info with empty lists; only a non-200
            // code yields null.
            if(jsonArray != null) {
                for(int i =0; i < jsonArray.length(); i++){
                    // Used without a null check, so every element of data must be an object.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    SyntheticalEntity entity = new SyntheticalEntity();
                    entity.setId(jsonObject.optString("id"));
                    // The server's title is stored as the entity's name.
                    entity.setName(jsonObject.optString("title"));
                    actionInfo.mList.add(entity);
                }
            }
        }
        return actionInfo;
    }

    public static class DeviceBanner{
        public String title;
        public String id;
    }

    public static class Info {

        public List<SyntheticalEntity> mList = new ArrayList<>();
        public List<DeviceBanner> list = new ArrayList<>();
    }


}
