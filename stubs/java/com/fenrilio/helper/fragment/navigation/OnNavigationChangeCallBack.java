// Stand-in for the helper framework's OnNavigationChangeCallBack: told which added fragment is shown.
package com.fenrilio.helper.fragment.navigation;

public interface OnNavigationChangeCallBack {

    void onNavigationChange(Object tag, int position);
}
