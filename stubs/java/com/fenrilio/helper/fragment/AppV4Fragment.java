// Stand-in for the helper framework's AppV4Fragment: a support-v4 Fragment that inflates layoutId() with view binding.
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.activity.AppCallBacks;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.Bounds;

public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        Bounds.inject(this, view);
        return view;
    }

    protected void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void setAppCallBack(AppCallBack callBack) {
        AppCallBacks.put(getClass(), callBack);
    }
}
