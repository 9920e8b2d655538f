package com.dh.plugin.base.ad;

import com.dh.plugin.base.IDHActivityPlugin;

/**
 * The ad plugin: the calls the SDK hands on to it.
 */
public interface IDHAd extends IDHActivityPlugin {
}
