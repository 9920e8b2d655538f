package com.dh;

/**
 * Base of the SDK's constant sets (PlatformConstants).
 */
public class DHSDKConst {
}
