/*
 * First step of the device picker. With a "type" extra of 1 it fetches device types and lists
 * them. A tap records the type's id and name in a SyntheticalID and opens
 * SyntheticalChoiceActivity2 with that object as the "id" extra. The title and the server message
 * are applied in onEnd, after the request finishes.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SyntheticalChoiceAdapter;
import com.lc.longjianyunshang.conn.GetDeviceType;
import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

public class SyntheticalChoiceActivity extends BaseActivity {


    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;
    private SyntheticalChoiceAdapter adapter;

    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthetical_choice);
        setBack();
        // A missing extra gives 0, which matches no case, so no request runs and the title stays
        // unset.
        typeId = getIntent().getIntExtra("type", 0);
        init(typeId, ids);
    }

    SyntheticalEntity syntheticalEntity = new SyntheticalEntity();
    /**
     * One instance is reused across taps; each tap overwrites tid and tName before the object is
     * sent on.
     */
    SyntheticalID ids = new SyntheticalID();

    private void init(int id, SyntheticalID ids) {

        switch (id) {
            case 1:
                getDeviceType.execute();
                break;

        }

    }


    private GetDeviceType getDeviceType = new GetDeviceType(new AsyCallBack<GetDeviceType.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceType.Info info) throws Exception {
            // Adapter and listener both use this response's info.mList, so row index i maps to the
            // tapped entry.
            appAdaptList.setAdapter(adapter = new SyntheticalChoiceAdapter(context, info.mList));
            appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ids.setTid(info.mList.get(i).getId());
                    ids.settName(info.mList.get(i).getName());
                    // Type 2 is sent along with the selection, which travels as a Serializable
                    // extra.
                    startActivity(new Intent(context, SyntheticalChoiceActivity2.class).putExtra("type", 2).putExtra("id", ids));

                }
            });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            setTitleName("请选择设备类型");
            UtilToast.show(toast);
        }
    });


}
