// Stand-in for the helper framework's AppCallBack: the type of callbacks screens register with each other.
package com.fenrilio.helper.app;

public interface AppCallBack {

    default void onMessage() {
    }

    default void onAvatar() {
    }
}
