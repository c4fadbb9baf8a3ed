// Stand-in for the helper framework's UtilToast: a short toast on the application Context.
package com.fenrilio.helper.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public class UtilToast {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
