package com.dh.framework.config;

/**
 * Base of the meta-data key sets (PlatformScheme).
 */
public class DHScheme {
}
