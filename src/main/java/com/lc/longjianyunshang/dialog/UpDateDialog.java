package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;

/**
 * Shows the new version's notes. Both buttons dismiss (update first calls update), and the same
 * dialog can be shown again later.
 */
public abstract class UpDateDialog extends BaseDialog implements View.OnClickListener {

    public UpDateDialog(Context context, String info) {
        super(context);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_content)).setText(info);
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
            update();
        }
        dismiss();
    }

    protected abstract void update();

}
