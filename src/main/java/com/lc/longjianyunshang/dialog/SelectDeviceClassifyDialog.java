/*
 * Device-type picker that loads its choices from the server. The constructor starts a
 * GetDeviceTypeSelect request and sets up the wheel over list_str straight away. The success
 * callback fills the parallel title and id lists from the response and installs a fresh adapter.
 * The complete button passes the current index plus both lists to onComplete, so the subclass
 * reads the chosen id and title at the same position.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.GetDeviceTypeSelect;
import com.lc.longjianyunshang.pickerview.ArrayWheelAdapter;
import com.lc.longjianyunshang.pickerview.WheelView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分类
 */

public abstract class SelectDeviceClassifyDialog extends BaseDialog {

    private WheelView wv_option;
    private TextView tv_cancel, tv_complete, tv;
    private GetDeviceTypeSelect getDeviceTypeSelect;
    /**
     * Raw entries from the response; the wheel and onComplete use only list_str and list_id.
     */
    private ArrayList<GetDeviceTypeSelect.DeviceType> list = new ArrayList<>();
    /**
     * list_str and list_id are filled in the same loop from the same entries, so index i in one
     * always matches index i in the other.
     */
    private List<String> list_str = new ArrayList<>();
    private List<String> list_id = new ArrayList<>();

    public SelectDeviceClassifyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_shebei_select);
        wv_option = (WheelView) findViewById(R.id.wv_option);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv = (TextView) findViewById(R.id.tv);
        tv.setText("请选择设备类型");

        getDeviceTypeSelect = new GetDeviceTypeSelect(new AsyCallBack<GetDeviceTypeSelect.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetDeviceTypeSelect.Info info) throws Exception {
                list.clear();
                list.addAll(info.list);
                for (int i = 0; i < info.list.size(); i++) {
                    list_str.add(info.list.get(i).title);
                    list_id.add(info.list.get(i).id);
                }

                // A new adapter is built after the lists are filled, so the wheel shows the loaded
                // titles and resets to the first one.
                wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
                wv_option.setCyclic(false);
                wv_option.setCurrentItem(0);
                wv_option.setTextSize(21);
            }
        });

        getDeviceTypeSelect.execute(context);

        // Configures the wheel over list_str for the time before the response arrives, when the
        // list may still be empty.
        wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
        wv_option.setCyclic(false);
        wv_option.setCurrentItem(0);
        wv_option.setTextSize(21);

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any data loads, both lists passed here are empty, so the subclass must
                // check their size before indexing with position.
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
