/*
 * Centred dialog whose constructor wires cancel and confirm to one onClick, which tells them apart
 * by view id.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lc.longjianyunshang.R;

/**
 * Prompts for real-name verification. The confirm button only calls renzheng, which dismisses
 * by itself; cancel dismisses.
 */
public abstract class RenZhengDialog extends BaseDialog implements View.OnClickListener {

    public RenZhengDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ren_zheng);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the gravity is changed here; the size is left to the base dialog.
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Confirm leaves closing to renzheng; any other wired view takes the else branch and
            // dismisses.
            renzheng();
        } else {
            dismiss();
        }
    }

    protected abstract void renzheng();

}
