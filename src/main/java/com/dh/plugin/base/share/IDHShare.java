package com.dh.plugin.base.share;

import com.dh.plugin.base.IDHActivityPlugin;

/**
 * The share plugin: the calls the SDK hands on to it.
 */
public interface IDHShare extends IDHActivityPlugin {
}
