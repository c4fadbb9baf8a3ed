/*
 * Second step of the device picker. It reads the SyntheticalID passed as the "id" extra, requests
 * device names for its tid and lists them. A tap stores the chosen name's id and name and blanks
 * the deeper selection fields. It then reports the updated object to the AddDeviceActivity and
 * EquipmentDemandPlanActivity callbacks and closes this screen together with the first picker
 * step.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SyntheticalChoiceAdapter;
import com.lc.longjianyunshang.conn.GetDeviceName;
import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

public class SyntheticalChoiceActivity2 extends BaseActivity {


    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;
    private SyntheticalChoiceAdapter adapter;

    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthetical_choice);
        setBack();
        setTitleName("请选择设备名称");
        // Requires the "id" extra to hold a SyntheticalID with tid set; it replaces the default
        // instance declared below.
        ids = (SyntheticalID) getIntent().getSerializableExtra("id");
        typeId = getIntent().getIntExtra("type", 0);
        getDeviceName.id = ids.getTid();
        getDeviceName.execute();


    }

    SyntheticalEntity syntheticalEntity = new SyntheticalEntity();
    SyntheticalID ids = new SyntheticalID();


    private GetDeviceName getDeviceName = new GetDeviceName(new AsyCallBack<GetDeviceName.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceName.Info info) throws Exception {
            appAdaptList.setAdapter(adapter = new SyntheticalChoiceAdapter(context, info.mList));
            appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ids.setNid(info.mList.get(i).id);
                    ids.setnName(info.mList.get(i).getName());
                    // Xid, bid and pid1 are reset to empty so values from an earlier, deeper
                    // choice don't go back along with a newly chosen name.
                    ids.setXid("");
                    ids.setBid("");
                    ids.setPid1("");

//设备选择
                    try {
                        ((AddDeviceActivity.CallBakc) getAppCallBack(AddDeviceActivity.class)).onDateChange(ids);
                    } catch (Exception e) {
                    }
                    // Each callback is tried in its own try, so an exception from one lookup or
                    // cast doesn't skip the other one or the close step.
                    try {
                        ((EquipmentDemandPlanActivity.CallBakc) getAppCallBack(EquipmentDemandPlanActivity.class)).onDateChange(ids);
                    } catch (Exception e) {
                    }

                    // Both picker screens are closed together after the result has been delivered.
                    BaseApplication.INSTANCE.finishActivity(SyntheticalChoiceActivity2.class, SyntheticalChoiceActivity.class);

                }
            });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

}
