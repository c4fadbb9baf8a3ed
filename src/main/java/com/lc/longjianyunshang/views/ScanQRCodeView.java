/*
 * Configures a QR scanning view and acts on each decoded result. The overrides give QRCodeView a
 * top margin, scan window width and height, and a mask color; the sizes 280, 540 and 480 are
 * passed through the scale helper. On a result the view vibrates, then tries to open the decoded
 * text as a URI through a browsable VIEW intent. Finally it closes ScanQRCodeActivity through
 * BaseApplication.
 */
package com.lc.longjianyunshang.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.AttributeSet;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.ScanQRCodeActivity;
import com.module.zxing.widget.QRCodeView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ScanQRCodeView extends QRCodeView {

    public ScanQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int marginTop() {
        return ScaleScreenHelperFactory.getInstance().getWidthHeight(280);
    }

    @Override
    protected int scanWidth() {
        return ScaleScreenHelperFactory.getInstance().getWidthHeight(540);
    }

    @Override
    protected int scanHeight() {
        return ScaleScreenHelperFactory.getInstance().getWidthHeight(480);
    }

    @Override
    protected int marginColor() {
        return getResources().getColor(R.color.dark700);
    }

    @Override
    protected void onResult(String result) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate(long) takes milliseconds, so this is a 200 ms buzz.
        vibrator.vibrate(200);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Uri.parse does not validate its input, so any decoded text reaches the intent, and a
        // mismatch only shows up when no activity accepts it.
        intent.setData(Uri.parse(result));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Plain text, or an address that no app opens: the scanner closes as after any code.
        }
        BaseApplication.INSTANCE.finishActivity(ScanQRCodeActivity.class);
    }

    public class ResultBean {

        String type;
        String id;
    }

}
