/*
 * Second-level brand picker. It takes the selection chain from the intent and requests the
 * sub-brands of the chosen first-level brand, together with its tid, nid and xid values. It then
 * lists the results. Picking a row stores the sub-brand id and name in the shared SyntheticalID,
 * hands it to AddDeviceActivity's callback, and closes this screen together with the other choice
 * screens.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SyntheticalChoiceAdapter;
import com.lc.longjianyunshang.conn.GetDeviceBanners;
import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

/**
 * 设备品牌二级综合选项
 */
public class SyntheticalChoiceActivity5 extends BaseActivity {

    
    private SyntheticalChoiceAdapter adapter;

    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;

    SyntheticalEntity syntheticalEntity=new SyntheticalEntity();

    SyntheticalID  ids=new SyntheticalID();

    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthetical_choice);
        setBack();
        setTitleName("请选择设备品牌二级");

        // Expects the SyntheticalID passed as "id". Its pid1 is the value the first-level brand
        // screen sets when a brand is picked there.
        ids= (SyntheticalID) getIntent().getSerializableExtra("id");

        typeId = getIntent().getIntExtra("type", 0);

        getDeviceBanners.id =ids.getPid1();
        getDeviceBanners.tid=ids.getTid();
        getDeviceBanners.nid=ids.getNid();
        // The request's mid field is filled from the xid value, not from a field of the same name.
        getDeviceBanners.mid=ids.getXid();
        getDeviceBanners.execute();
    }

    private GetDeviceBanners getDeviceBanners = new GetDeviceBanners(new AsyCallBack<GetDeviceBanners.Info>() {

        public void onSuccess(String toast, int type, final GetDeviceBanners.Info info) throws Exception {
            // On empty, the screen closes without showing anything.
            if(info.mList.size()==0){//判断是否存在数据，如果没有直接返回
                finish();
            }else {
                // The adapter and the click listener share info.mList, so position i picks the row
                // shown at i.
                appAdaptList.setAdapter(adapter = new SyntheticalChoiceAdapter(context, info.mList));
                appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ids.setPid2(info.mList.get(i).getId());//二级品牌id
                        ids.setpName2(info.mList.get(i).getName());//二级品牌名
                        // A missing callback, or one that throws, is ignored, and the screens
                        // below close either way.
                        try {
                            AddDeviceActivity.CallBakc callBakc = getAppCallBack(AddDeviceActivity.class);
                            callBakc.onDateChange(ids);
                        } catch (Exception e) {
                        }

                        // Closes this screen, the first-level brand screen and the earlier choice
                        // screens in one call.
                        BaseApplication.INSTANCE.finishActivity(SyntheticalChoiceActivity5.class,SyntheticalChoiceActivity4.class,SyntheticalChoiceActivity3.class,SyntheticalChoiceActivity2.class,SyntheticalChoiceActivity.class);
                    }
                });
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the message text the request ends with.
            UtilToast.show(toast);
        }
    });

}
