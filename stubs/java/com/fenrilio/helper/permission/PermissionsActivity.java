// Stand-in for the helper framework's PermissionsActivity: asks for permissions from anywhere, then reports success.
package com.fenrilio.helper.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.fenrilio.helper.app.AppApplication;

public class PermissionsActivity extends FragmentActivity {

    private static final String PERMISSIONS = "permissions";

    private static PermissionsCallBack permissionsCallBack;

    public static void StartActivity(String[] permissions, PermissionsCallBack callBack) {
        Context context = AppApplication.getAppContext();
        if (granted(context, permissions)) {
            callBack.onSuccess();
            return;
        }
        permissionsCallBack = callBack;
        context.startActivity(new Intent(context, PermissionsActivity.class).putExtra(PERMISSIONS, permissions).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean all = grantResults.length > 0;
        for (int result : grantResults) all &= result == PackageManager.PERMISSION_GRANTED;
        PermissionsCallBack callBack = permissionsCallBack;
        permissionsCallBack = null;
        if (all && callBack != null) callBack.onSuccess();
        finish();
    }

    public interface PermissionsCallBack {

        void onSuccess();
    }
}
