/*
 * Two-button dialog. The constructor inflates the device layout and makes the dialog the click
 * listener for the return and confirm views. Each click goes to the matching abstract hook, which
 * a subclass supplies, and then the dialog closes.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lc.longjianyunshang.R;

/**
 * 自定义对话框
 */
public abstract class AddDeviceDialog extends BaseDialog implements View.OnClickListener {

    public AddDeviceDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_device);
        findViewById(R.id.tv_return).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Any click first runs the hook for its view and then reaches dismiss, so both buttons
        // always close the dialog.
        switch (v.getId()) {
            case R.id.tv_return:
                onReturn();
                break;
            case R.id.tv_confirm:
                onConfirm();
                break;
        }
        dismiss();
    }

    protected abstract void onReturn();

    protected abstract void onConfirm();

}
