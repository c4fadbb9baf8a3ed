/*
 * Shows a live camera preview for QR scanning and, once camera permission is granted, a line that
 * sweeps down the scan window. The preview is started on each resume and its driver closed on each
 * pause. The permission is requested on each resume until refused, and PermissionGen calls
 * onCamera for each grant of request code 100.
 */
package com.lc.longjianyunshang.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.views.ScanQRCodeView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ScanQRCodeActivity extends BaseActivity {

    @BoundView(R.id.scan_qr_code_view)
    private ScanQRCodeView scanQRCodeView;
    @BoundView(R.id.scan_qr_line)
    private View line;
    private TranslateAnimation animation;
    /** Set once the camera is refused, so that closing the system dialog does not ask again. */
    private boolean denied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        setTitleName("扫描二维码");
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview restarts on every resume, and permission is requested each time with code 100,
        // matching @PermissionSuccess, until it is refused.
        scanQRCodeView.onResume();
        scanQRCodeView.getCameraManager().startPreview();

        if (!denied) {
            PermissionGen.needPermission(this, 100, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 相机权限未授予时动画尚未创建
        if (animation != null) {
            animation.cancel();
        }
        scanQRCodeView.onPause();
        scanQRCodeView.getCameraManager().closeDriver();
    }

    @Override
    protected void onDestroy() {
        scanQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, sets denied to false, so the
        // next resume asks again. Once denied is true, onResume stops asking, so this is not
        // called again and the flag stays true for this instance.
        denied = grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED;
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCamera() {
        // X start and end are equal, so the line only moves vertically, from 282 to 760 in scaled
        // units, over 2000 ms, repeating until onPause cancels it. Each grant builds a new
        // animation and replaces the field.
        animation = new TranslateAnimation(
                ScaleScreenHelperFactory.getInstance().getWidthHeight(90),
                ScaleScreenHelperFactory.getInstance().getWidthHeight(90),
                ScaleScreenHelperFactory.getInstance().getWidthHeight(282),
                ScaleScreenHelperFactory.getInstance().getWidthHeight(760));

        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        line.setVisibility(View.VISIBLE);
        line.startAnimation(animation);
        animation.start();
    }
}
