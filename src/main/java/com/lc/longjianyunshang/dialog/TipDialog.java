/*
 * Centred confirmation dialog whose constructor wires both buttons to onClick.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lc.longjianyunshang.R;

/**
 * Asks for confirmation; queding runs only on the confirm button. Either button dismisses.
 */
public abstract class TipDialog extends BaseDialog implements View.OnClickListener {

    public TipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // queding runs before dismiss, so it executes while the dialog is still showing.
            queding();
        }
        dismiss();
    }

    /**
     * Public, unlike the callbacks of the other dialogs, so it can also be called from outside the
     * subclass.
     */
    public abstract void queding();

}
