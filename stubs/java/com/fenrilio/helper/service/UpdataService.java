// Stand-in for the helper framework's UpdataService: downloads an update package and offers to install it.
package com.fenrilio.helper.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpdataService extends Service {

    private static final List<CallBack> CALL_BACKS = new ArrayList<>();

    public static void StartService(CallBack callBack) {
        Context context = AppApplication.getAppContext();
        CALL_BACKS.add(callBack);
        context.startService(new Intent(context, UpdataService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<CallBack> callBacks = new ArrayList<>(CALL_BACKS);
        CALL_BACKS.clear();
        for (CallBack callBack : callBacks) callBack.onCallBack(this);
        return START_NOT_STICKY;
    }

    public void updata(final String url, final String name) {
        final File file = new File(getExternalCacheDir(), name + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    } finally {
                        connection.disconnect();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            install(file);
                        }
                    });
                } catch (Exception e) {
                    Log.w("UpdataService", e);
                    stopSelf();
                }
            }
        }).start();
    }

    private void install(File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface CallBack {

        void onCallBack(UpdataService updataService);
    }
}
