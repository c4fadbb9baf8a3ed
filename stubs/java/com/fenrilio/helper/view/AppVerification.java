// Stand-in for the helper framework's AppVerification: the code field, whose read fails when it is empty.
package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenrilio.helper.util.UtilToast;

public class AppVerification extends EditText {

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() {
        String code = getText().toString().trim();
        if (code.isEmpty()) {
            UtilToast.show("请输入验证码");
            throw new IllegalStateException("empty verification code");
        }
        return code;
    }
}
