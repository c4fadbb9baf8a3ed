package com.lc.longjianyunshang;

import android.app.Activity;

import com.fenrilio.helper.app.AppApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application: holds the preferences and the list of open screens (BaseActivity registers each).
 */
public class BaseApplication extends AppApplication {

    public static BaseApplication INSTANCE;

    public static BasePreferences BasePreferences;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        BasePreferences = new BasePreferences("longjianyunshang");
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the given classes. finish() leads to finishActivity(Activity),
     * so the loop runs over a copy.
     */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
