// Stand-in for the helper framework's callback registry: one AppCallBack per registering class, process-wide.
package com.fenrilio.helper.activity;

import com.fenrilio.helper.app.AppCallBack;

import java.util.HashMap;
import java.util.Map;

public final class AppCallBacks {

    private static final Map<Class<?>, AppCallBack> CALL_BACKS = new HashMap<>();

    private AppCallBacks() {
    }

    public static void put(Class<?> owner, AppCallBack callBack) {
        CALL_BACKS.put(owner, callBack);
    }

    @SuppressWarnings("unchecked")
    static <T extends AppCallBack> T get(Class<?> owner) {
        return (T) CALL_BACKS.get(owner);
    }
}
