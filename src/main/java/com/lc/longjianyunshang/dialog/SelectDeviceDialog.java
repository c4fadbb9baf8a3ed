/*
 * Device picker whose data source depends on the type string. One of four requests
 * (GetRentDeviceType, GetDeviceName, GetDeviceBanner or GetDeviceMold) is started, and its success
 * callback copies the response into its own typed list and into the shared parallel lists list_str
 * and list_id, then rebuilds the wheel. The wheel is also set up at once over list_str, before any
 * response arrives. The complete button passes the current index and both lists to onComplete.
 * Each instance uses at most one request and one typed list; the others stay null or empty.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.GetDeviceBanner;
import com.lc.longjianyunshang.conn.GetDeviceMold;
import com.lc.longjianyunshang.conn.GetDeviceName;
import com.lc.longjianyunshang.conn.GetRentDeviceType;
import com.lc.longjianyunshang.pickerview.ArrayWheelAdapter;
import com.lc.longjianyunshang.pickerview.WheelView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择
 */

public abstract class SelectDeviceDialog extends BaseDialog {

    private WheelView wv_option;
    private TextView tv_cancel, tv_complete, tv;
    private GetRentDeviceType getRentDeviceType;
    private GetDeviceName getDeviceName;
    private GetDeviceBanner getDeviceBanner;
    private GetDeviceMold getDeviceMold;
    /**
     * One typed list per request; whichever branch runs fills its own list, which only keeps the
     * raw response entries.
     */
    private ArrayList<GetRentDeviceType.DeviceType> list = new ArrayList<>();
    private ArrayList<GetDeviceName.DeviceName> list_name = new ArrayList<>();
    private ArrayList<GetDeviceBanner.DeviceBanner> list_banner = new ArrayList<>();
    private ArrayList<GetDeviceMold.DeviceMold> list_mold = new ArrayList<>();
    /**
     * Shared by all four branches: list_str holds the wheel titles and list_id the matching ids,
     * filled in one loop so their indices line up.
     */
    private List<String> list_str = new ArrayList<>();
    private List<String> list_id = new ArrayList<>();
    /**
     * Chooses the request in the constructor by exact string match; any other value starts no
     * request and leaves the heading as the layout defines it.
     */
    private String type = "";

    public SelectDeviceDialog(Context context, String type) {
        super(context);

        this.type = type;

        setContentView(R.layout.dialog_shebei_select);
        wv_option = (WheelView) findViewById(R.id.wv_option);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv = (TextView) findViewById(R.id.tv);
        // equals is called on type, so a null type throws NullPointerException.
        if (type.equals("类型")) {
            tv.setText("请选择设备类型");
            getRentDeviceType = new GetRentDeviceType(new AsyCallBack<GetRentDeviceType.Info>() {
                @Override
                public void onSuccess(String toast, int type, GetRentDeviceType.Info info) throws Exception {
                    list.clear();
                    list.addAll(info.list);
                    for (int i = 0; i < info.list.size(); i++) {
                        list_str.add(info.list.get(i).title);
                        list_id.add(info.list.get(i).id);
                    }

                    wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
                    wv_option.setCyclic(false);
                    wv_option.setCurrentItem(0);
                    wv_option.setTextSize(21);
                }
            });

            getRentDeviceType.execute(context);

        } else if (type.equals("名称")) {
            tv.setText("请选择设备名称");

            getDeviceName = new GetDeviceName(new AsyCallBack<GetDeviceName.Info>() {
                @Override
                public void onSuccess(String toast, int type, GetDeviceName.Info info) throws Exception {
                    // Clearing all three lists first means a repeated success replaces the choices
                    // instead of appending to them.
                    list_name.clear();
                    list_str.clear();
                    list_id.clear();
                    list_name.addAll(info.list);
                    for (int i = 0; i < list_name.size(); i++) {
                        list_str.add(list_name.get(i).title);
                        list_id.add(list_name.get(i).id);
                    }

                    // Rebuilt after refilling so the wheel shows the new titles, starting from the
                    // first entry.
                    wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
                    wv_option.setCyclic(false);
                    wv_option.setCurrentItem(0);
                    wv_option.setTextSize(21);
                }
            });

            getDeviceName.execute(context);

        } else if (type.equals("品牌")) {
            tv.setText("请选择设备品牌");

            getDeviceBanner = new GetDeviceBanner(new AsyCallBack<GetDeviceBanner.Info>() {
                @Override
                public void onSuccess(String toast, int type, GetDeviceBanner.Info info) throws Exception {
                    list_banner.clear();
                    list_str.clear();
                    list_id.clear();
                    list_banner.addAll(info.list);
                    for (int i = 0; i < list_banner.size(); i++) {
                        list_str.add(list_banner.get(i).title);
                        list_id.add(list_banner.get(i).id);
                    }

                    wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
                    wv_option.setCyclic(false);
                    wv_option.setCurrentItem(0);
                    wv_option.setTextSize(21);
                }
            });

            getDeviceBanner.execute(context);

        } else if (type.equals("型号")) {
            tv.setText("请选择设备型号");

            getDeviceMold = new GetDeviceMold(new AsyCallBack<GetDeviceMold.Info>() {
                @Override
                public void onSuccess(String toast, int type, GetDeviceMold.Info info) throws Exception {
                    list_mold.clear();
                    list_str.clear();
                    list_id.clear();
                    list_mold.addAll(info.list);
                    for (int i = 0; i < list_mold.size(); i++) {
                        list_str.add(list_mold.get(i).title);
                        list_id.add(list_mold.get(i).id);
                    }

                    wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
                    wv_option.setCyclic(false);
                    wv_option.setCurrentItem(0);
                    wv_option.setTextSize(21);
                }
            });

            getDeviceMold.execute(context);

        }

        // Runs for every type, including an unmatched one, so the wheel is configured over
        // list_str before any response; each success callback later installs its own adapter.
        wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
        wv_option.setCyclic(false);
        wv_option.setCurrentItem(0);
        wv_option.setTextSize(21);

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass receives the index plus both parallel lists and looks up the id and
                // title at that position; before a response arrives, both lists are empty.
                onComplete(wv_option.getCurrentItem(), list_id, list_str);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    public abstract void onComplete(int position, List<String> list_id, List<String> list_str);
}
