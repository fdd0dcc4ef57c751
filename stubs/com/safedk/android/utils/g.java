// Stand-in for SafeDK's reflection helper (SafeDK is not in this project).
package com.safedk.android.utils;

import java.lang.reflect.Field;

public class g {
    /** Reads the named field of the object, searching its superclasses; null when none has it. */
    public static Object a(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
