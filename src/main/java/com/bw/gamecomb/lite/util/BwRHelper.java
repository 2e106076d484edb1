/*
 * Walks the public nested classes by reflection. getIdentifier gives 0 for a missing resource, so
 * an absent name leaves its field at 0.
 */
package com.bw.gamecomb.lite.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Fills the static int fields of a BwR's nested classes (layout, id, drawable, ...) with the ids
 * of the resources of those names and types in the app's package.
 */
public class BwRHelper {
    public static void init(Context context, Class<?> bwR) throws IllegalAccessException {
        for (Class<?> type : bwR.getClasses()) {
            for (Field field : type.getFields()) {
                // Each field must be static, since the value is set with no owning object.
                field.setInt(null, context.getResources().getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName()));
            }
        }
    }
}
