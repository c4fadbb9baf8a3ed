// Stand-in for the helper framework's NavigationManager: tabs of fragments in one container, shown one at a time.
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationManager {

    private final FragmentActivity activity;

    private final int containerId;

    private final List<Class<? extends Fragment>> fragments = new ArrayList<>();

    private OnNavigationChangeCallBack onNavigationChangeCallBack;

    NavigationManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack onNavigationChangeCallBack) {
        this.onNavigationChangeCallBack = onNavigationChangeCallBack;
    }

    @SafeVarargs
    public final void addFragment(Class<? extends Fragment>... classes) {
        fragments.addAll(Arrays.asList(classes));
    }

    public void show(Class<? extends Fragment> cls) {
        int position = fragments.indexOf(cls);
        if (position < 0) return;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Class<? extends Fragment> c : fragments) {
            Fragment fragment = manager.findFragmentByTag(c.getName());
            if (c != cls) {
                if (fragment != null) transaction.hide(fragment);
            } else if (fragment != null) {
                transaction.show(fragment);
            } else {
                try {
                    transaction.add(containerId, c.getDeclaredConstructor().newInstance(), c.getName());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
        if (onNavigationChangeCallBack != null) onNavigationChangeCallBack.onNavigationChange(cls.getName(), position);
    }
}
