package com.dh.framework.utils;

/**
 * Finds a plugin by class name.
 */
public class DHHookUtils {
    /** The class's static getInstance(), or null when the class or the method is not there. */
    public static Object getClassSingleton(String className) {
        try {
            return Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
