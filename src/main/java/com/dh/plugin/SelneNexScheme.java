package com.dh.plugin;

/**
 * Meta-data key sets of the plugin layer; Platform is the base of each platform's key set.
 */
public class SelneNexScheme {

    public static class Platform {
    }
}
