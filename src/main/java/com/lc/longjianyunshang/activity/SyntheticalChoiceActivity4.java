/*
 * Shows the brand list for one step of the device selection. It reads the selection made so far
 * from the intent, asks the server for brands that match it, and lets the user pick one. The pick
 * is written into the same SyntheticalID and handed to AddDeviceActivity's registered callback.
 * Then every choice screen in the chain is closed at once.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SyntheticalChoiceAdapter;
import com.lc.longjianyunshang.conn.GetDeviceBanner;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

/**
 * 设备品牌综合选项
 */
public class SyntheticalChoiceActivity4 extends BaseActivity {

    
    private SyntheticalChoiceAdapter adapter;

    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;

    SyntheticalID ids=new SyntheticalID();

    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthetical_choice);
        setBack();
        setTitleName("请选择设备品牌");

        // Needs the "id" extra, because its nid, tid and bid values are copied into the request
        // right below.
        ids= (SyntheticalID) getIntent().getSerializableExtra("id");

        typeId = getIntent().getIntExtra("type", 0);

        // The request object is created as a field initializer, so it already exists when onCreate
        // fills its fields and starts it.
        getDeviceBanner.nid=ids.getNid();
        getDeviceBanner.tid=ids.getTid();
        getDeviceBanner.bid=ids.getBid();
        getDeviceBanner.execute();
    }



    private GetDeviceBanner getDeviceBanner = new GetDeviceBanner(new AsyCallBack<GetDeviceBanner.Info>() {

        public void onSuccess(String toast, int type, final GetDeviceBanner.Info info) throws Exception {
                appAdaptList.setAdapter(adapter = new SyntheticalChoiceAdapter(context, info.mList));
                appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i indexes straight into info.mList, the same list the adapter
                        // was built from, so the clicked row and the element read always match.
                        ids.setPid1(info.mList.get(i).id);//品牌id
                        ids.setpName1(info.mList.get(i).getName());//品牌名
                        // If no callback can be obtained or it throws, the exception is dropped
                        // and the screens below still close.
                        try {
                            AddDeviceActivity.CallBakc callBakc = getAppCallBack(AddDeviceActivity.class);
                            callBakc.onDateChange(ids);
                        } catch (Exception e) {
                        }

                        // Closes this screen along with the earlier choice screens, including
                        // SyntheticalChoiceActivity6, which opens this one.
                        BaseApplication.INSTANCE.finishActivity(SyntheticalChoiceActivity6.class,SyntheticalChoiceActivity4.class,SyntheticalChoiceActivity3.class,SyntheticalChoiceActivity2.class,SyntheticalChoiceActivity.class);
                    }
                });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows whatever message text the request ends with.
            UtilToast.show(toast);
        }
    });

}
