// Stand-in for the helper framework's AppV4Activity: a support-v4 FragmentActivity with view binding.
package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.Bounds;

public abstract class AppV4Activity extends FragmentActivity {

    protected Context context;

    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Bounds.inject(this, getWindow().getDecorView());
    }

    // Returns View, not a generic type, so that calls such as PopupWindow.showAtLocation(findViewById(..), ..) resolve.
    @SuppressWarnings("unchecked")
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    protected void setContentViewAsy(final int layoutResID) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setContentView(layoutResID);
                onAsyLayoutInit(savedInstanceState);
            }
        });
    }

    protected void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    protected void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return AppCallBacks.get(owner);
    }

    protected void setAppCallBack(AppCallBack callBack) {
        AppCallBacks.put(getClass(), callBack);
    }
}
