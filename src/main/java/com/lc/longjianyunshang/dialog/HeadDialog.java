/*
 * The constructor wires all three buttons to this dialog as listener. onCreate anchors the window
 * to the bottom of the screen at full width, with its height wrapping the content.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lc.longjianyunshang.R;

/**
 * Bottom sheet to pick a photo from the camera or the album. Every button dismisses after its
 * callback; cancel only dismisses.
 */
public abstract class HeadDialog extends BaseDialog implements View.OnClickListener {

    public HeadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_head);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window layout is applied after the base dialog's own setup in super.onCreate.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                onCamera();
                break;
            case R.id.tv_album:
                onAlbum();
                break;
        }
        // Placed outside the switch, so it runs for both picks and also for cancel, which has no
        // case.
        dismiss();
    }

    protected abstract void onAlbum();

    protected abstract void onCamera();

}
