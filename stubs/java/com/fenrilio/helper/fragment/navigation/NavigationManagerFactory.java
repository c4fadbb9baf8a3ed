// Stand-in for the helper framework's NavigationManagerFactory.
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.FragmentActivity;

public final class NavigationManagerFactory {

    private NavigationManagerFactory() {
    }

    public static NavigationManager createV4(FragmentActivity activity, int containerId) {
        return new NavigationManager(activity, containerId);
    }
}
