/*
 * Base for the app's dialogs. It applies the BaseDialog style, and on each layout-resource
 * setContentView it passes the window's view tree to the screen-scale helper.
 */
package com.lc.longjianyunshang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.lc.longjianyunshang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Runs after inflation so that the decor view already contains the new layout when it
        // reaches the ScaleScreenHelperFactory instance.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) getWindow().getDecorView()));
    }
}
