// Stand-in for the helper framework's binder: injects @BoundView fields and applies @BoundClick methods.
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Bounds {

    private Bounds() {
    }

    public static void inject(final Object owner, View root) {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) continue;
                View view = root.findViewById(bound.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (bound.isClick() && owner instanceof View.OnClickListener)
                    view.setOnClickListener((View.OnClickListener) owner);
            }
            for (final Method method : c.getDeclaredMethods()) {
                BoundClick click = method.getAnnotation(BoundClick.class);
                if (click == null) continue;
                method.setAccessible(true);
                for (int id : click.value()) {
                    View view = root.findViewById(id);
                    if (view != null) view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(owner, v);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    });
                }
            }
        }
    }
}
