/*
 * Fills fields annotated with InjectByName with views found under a root view, matching each
 * field's name to a view id resource of that name in the app's package.
 */
package com.alsavo.ui.utils;

import android.view.View;

import java.lang.reflect.Field;

public class Injection {

    /**
     * 注入本类的字段
     */
    public static void init(Object target, View root) {
        // Only fields declared in the target's runtime class are filled; fields from superclasses
        // stay unset.
        inject(target, target.getClass(), root);
    }

    /**
     * 注入本类及父类的字段
     */
    public static void init2(Object target, View root) {
        // Walks from the runtime class up to, but not including, Object, so inherited fields such
        // as those in DDComponentBase are filled too.
        for (Class<?> clz = target.getClass(); clz != null && clz != Object.class; clz = clz.getSuperclass()) {
            inject(target, clz, root);
        }
    }

    private static void inject(Object target, Class<?> clz, View root) {
        for (Field field : clz.getDeclaredFields()) {
            if (field.isAnnotationPresent(InjectByName.class)) {
                // getIdentifier returns 0 when no id has that name.
                int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
                try {
                    // Needed for private and protected fields, which set would otherwise reject.
                    field.setAccessible(true);
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
