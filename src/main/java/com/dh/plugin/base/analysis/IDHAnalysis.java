package com.dh.plugin.base.analysis;

import com.dh.plugin.base.IDHActivityPlugin;

/**
 * The analysis plugin: the calls the SDK hands on to it.
 */
public interface IDHAnalysis extends IDHActivityPlugin {
}
