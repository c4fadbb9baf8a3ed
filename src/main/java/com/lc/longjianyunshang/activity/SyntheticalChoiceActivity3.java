/*
 * Third step of the device picker. It reads the SyntheticalID passed as the "id" extra and
 * requests device models for its nid and tid together. A tap stores the model's id and name in xid
 * and xName and reports the object to the AddDeviceActivity and EquipmentDemandPlanActivity
 * callbacks. It then closes all three picker screens.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SyntheticalChoiceAdapter;
import com.lc.longjianyunshang.conn.GetDeviceMold;
import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

public class SyntheticalChoiceActivity3 extends BaseActivity {


    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;
    private SyntheticalChoiceAdapter adapter;

    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthetical_choice);
        setBack();
        setTitleName("请选择设备型号");
        // Requires an "id" extra whose SyntheticalID already carries both nid and tid, since both
        // are copied onto the request below.
        ids = (SyntheticalID) getIntent().getSerializableExtra("id");
        typeId = getIntent().getIntExtra("type", 0);
        getDeviceMold.id = ids.getNid();
        getDeviceMold.tid = ids.getTid();
        getDeviceMold.execute();


    }

    SyntheticalEntity syntheticalEntity = new SyntheticalEntity();
    SyntheticalID ids = new SyntheticalID();


    private GetDeviceMold getDeviceMold = new GetDeviceMold(new AsyCallBack<GetDeviceMold.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceMold.Info info) throws Exception {
            // Row index i in the listener indexes the same info.mList given to the adapter, so the
            // tapped row and the stored id match.
            appAdaptList.setAdapter(adapter = new SyntheticalChoiceAdapter(context, info.mList));
            appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only xid and xName change here; tid, nid and their names from the earlier
                    // steps stay in the object that is sent on.
                    ids.setXid(info.mList.get(i).id);
                    ids.setxName(info.mList.get(i).getName());

                    //设备选择
                    try {
                        ((AddDeviceActivity.CallBakc) getAppCallBack(AddDeviceActivity.class)).onDateChange(ids);
                    } catch (Exception e) {
                    }
                    // Tried separately like the call above, so a failure delivering to one screen
                    // doesn't stop the other one or the closing step.
                    try {
                        ((EquipmentDemandPlanActivity.CallBakc) getAppCallBack(EquipmentDemandPlanActivity.class)).onDateChange(ids);
                    } catch (Exception e) {
                    }
                    // All three picker classes are finished together after the result has been
                    // delivered.
                    BaseApplication.INSTANCE.finishActivity(SyntheticalChoiceActivity3.class, SyntheticalChoiceActivity2.class, SyntheticalChoiceActivity.class);

                }
            });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

}
