/*
 * Single-column picker over strings the caller supplies. The constructor fills a non-cyclic
 * WheelView with the list and starts on the first entry. The complete button reports the wheel's
 * current index to onComplete, and cancel only dismisses. The caller still holds the list, so it
 * maps the index back to an entry itself.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.pickerview.ArrayWheelAdapter;
import com.lc.longjianyunshang.pickerview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择
 */

public abstract class DeviceAdSelectDialog extends BaseDialog {

    private WheelView wv_option;
    private TextView tv_cancel, tv_complete, tv;

    public DeviceAdSelectDialog(Context context, List<String> list_str) {
        super(context);
        setContentView(R.layout.dialog_shebei_select);

        wv_option = (WheelView) findViewById(R.id.wv_option);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv = (TextView) findViewById(R.id.tv);
        tv.setText("请选择竞价的设备编号");

        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list_str));
        wv_option.setCyclic(false);
        wv_option.setCurrentItem(0);
        wv_option.setTextSize(21);

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the index is passed on, and this handler does not dismiss, so closing the
                // dialog is left to the onComplete implementation.
                onComplete(wv_option.getCurrentItem());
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

    public abstract void onComplete(int position);
}
