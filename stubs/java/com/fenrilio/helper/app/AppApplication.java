// Stand-in for the helper framework's AppApplication: holds the process-wide Context and starts the app root.
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AppApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public void initAppRoot(Activity activity, OnAppRootCallBack callBack, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callBack::onSuccess, delayMillis);
    }

    public interface OnAppRootCallBack {
        void onSuccess();
    }
}
