/*
 * Resolves each plugin interface to an implementation. It uses the singleton looked up under a
 * fixed class name, or the matching default class's shared instance when that lookup gives null.
 * All seven get methods follow this same pattern. Each createDefault method returns the fallback
 * directly, so a caller that already knows a plugin is not configured can skip the lookup.
 * reportMissingPlugin builds a failure text and hands it to a caller's callback.
 */
package com.dh.plugin;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHHookUtils;
import com.dh.plugin.base.ad.DefaultAd;
import com.dh.plugin.base.ad.IDHAd;
import com.dh.plugin.base.analysis.DefaultAnalysis;
import com.dh.plugin.base.analysis.IDHAnalysis;
import com.dh.plugin.base.faq.DefaultFaq;
import com.dh.plugin.base.faq.IDHFaq;
import com.dh.plugin.base.platform.DefaultPlatform;
import com.dh.plugin.base.platform.IDHPlatform;
import com.dh.plugin.base.push.DefaultPush;
import com.dh.plugin.base.push.IDHPush;
import com.dh.plugin.base.share.DefaultShare;
import com.dh.plugin.base.share.IDHShare;
import com.dh.plugin.base.voice.DefaultVoice;
import com.dh.plugin.base.voice.IDHVoice;

public class PluginFactory {

	/**
	 * Prepends the plugin number to the given text before passing both codes through unchanged.
	 * For example, number 3 and "x" become "No.3 plugin empty x". The callback must be non-null,
	 * or the call throws a NullPointerException.
	 */
	public static void reportMissingPlugin(int pluginNum, int requestCode, int resultCode,
											String resultData, IDHSDKCallback callback) {
		resultData = "No." + pluginNum + " plugin empty " + resultData;
		callback.onDHSDKResult(requestCode, resultCode, resultData);
	}

	/**
	 * Every named lookup goes through this one method, so a null result is the only signal that
	 * selects a default.
	 */
	public static Object getPluginSingleton(String classPath) {
		return DHHookUtils.getClassSingleton(classPath);
	}

	public static IDHPlatform getPlatform() {
		Object singleton = getPluginSingleton("com.dh.platform.DHPlatform");
		IDHPlatform plugin;
		if (singleton != null) {
			// A non-null singleton whose class does not implement IDHPlatform makes this cast
			// throw ClassCastException; no fallback to the default happens in that case.
			plugin = (IDHPlatform) singleton;
		} else {
			plugin = createDefaultPlatform();
		}
		return plugin;
	}

	/**
	 * Returns the default without any lookup; SelneNexManager uses it both when the channel key is
	 * unconfigured and whenever its own field is null.
	 */
	public static IDHPlatform createDefaultPlatform() {
		return DefaultPlatform.getInstance();
	}

	public static IDHAnalysis getAnalysis() {
		Object singleton = getPluginSingleton("com.dh.analysis.DHAnalysis");
		IDHAnalysis plugin;
		if (singleton != null) {
			plugin = (IDHAnalysis) singleton;
		} else {
			plugin = createDefaultAnalysis();
		}
		return plugin;
	}

	public static IDHAnalysis createDefaultAnalysis() {
		return DefaultAnalysis.getInstance();
	}

	public static IDHFaq getFaq() {
		Object singleton = getPluginSingleton("com.dh.faq.DHFaq");
		IDHFaq plugin;
		if (singleton != null) {
			plugin = (IDHFaq) singleton;
		} else {
			plugin = createDefaultFaq();
		}
		return plugin;
	}

	public static IDHFaq createDefaultFaq() {
		return DefaultFaq.getInstance();
	}

	public static IDHShare getShare() {
		Object singleton = getPluginSingleton("com.dh.share.DHShare");
		IDHShare plugin;
		if (singleton != null) {
			plugin = (IDHShare) singleton;
		} else {
			plugin = createDefaultShare();
		}
		return plugin;
	}

	public static IDHShare createDefaultShare() {
		return DefaultShare.getInstance();
	}

	public static IDHAd getAd() {
		Object singleton = getPluginSingleton("com.dh.ad.DHAd");
		IDHAd plugin;
		if (singleton != null) {
			plugin = (IDHAd) singleton;
		} else {
			plugin = createDefaultAd();
		}
		return plugin;
	}

	public static IDHAd createDefaultAd() {
		return DefaultAd.getInstance();
	}

	public static IDHPush getPush() {
		Object singleton = getPluginSingleton("com.dh.push.DHPush");
		IDHPush plugin;
		if (singleton != null) {
			plugin = (IDHPush) singleton;
		} else {
			plugin = createDefaultPush();
		}
		return plugin;
	}

	public static IDHPush createDefaultPush() {
		return DefaultPush.getInstance();
	}

    public static IDHVoice getVoice() {
        // Same lookup-then-default pattern as the other getters; only the class name and the
        // interface differ.
        Object singleton = getPluginSingleton("com.dh.voice.DHVoice");
        IDHVoice plugin;
        if (singleton != null) {
            plugin = (IDHVoice) singleton;
        } else {
            plugin = createDefaultVoice();
        }
        return plugin;
    }

    public static IDHVoice createDefaultVoice() {
        return DefaultVoice.getInstance();
    }
}
