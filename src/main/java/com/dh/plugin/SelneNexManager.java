/*
 * Coordinates seven SDK plugins through one entry point. init checks basic permissions, reads the
 * config and, on the UI thread, gives each plugin either its named implementation or its default,
 * depending on whether a config key is non-empty. Each plugin's init callback becomes a Message on
 * pluginHandler. Its InitResultHandler counts the pending types down in initStates and, when none
 * remain, sends one combined result to the stored SDK callback. The lifecycle and exit methods
 * forward to plugins through getters that fall back to defaults while a field is null. onDestroy
 * clears this shared static state so init can run again.
 */
package com.dh.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.utils.DHPermissionUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.framework.utils.DHUIHelper;
import com.dh.framework.widget.DHPermissionDialog;
import com.dh.log.DHLogAgent;
import com.dh.logsdk.log.Log;
import com.dh.plugin.base.IDHPlugin;
import com.dh.plugin.base.ad.IDHAd;
import com.dh.plugin.base.analysis.IDHAnalysis;
import com.dh.plugin.base.faq.IDHFaq;
import com.dh.plugin.base.platform.IDHPlatform;
import com.dh.plugin.base.push.IDHPush;
import com.dh.plugin.base.share.IDHShare;
import com.dh.plugin.base.voice.IDHVoice;
import com.dh.server.DHServer;

public class SelneNexManager implements IDHPlugin {

	/**
	 * Plugin type codes serve as Message.what, as initStates keys and as the numbers shown in the
	 * combined result text, so they must stay distinct.
	 */
	private static final int PLUGIN_TYPE_PLATFORM = 1;
	private static final int PLUGIN_TYPE_ANALYSIS = 2;
	private static final int PLUGIN_TYPE_SHARE = 3;
	private static final int PLUGIN_TYPE_AD = 4;
	private static final int PLUGIN_TYPE_FAQ = 5;
	private static final int PLUGIN_TYPE_PUSH = 6;
	private static final int PLUGIN_TYPE_VOICE = 7;

	private SelneNexManager() {

	}

	public static SelneNexManager getInstance() {
		return instance;
	}

	private static SelneNexManager instance = new SelneNexManager();
	private static final Object lock = new Object();
	/**
	 * Static but assigned through instance methods; init and exit replace it, and onDestroy sets
	 * it to null.
	 */
	private static IDHSDKCallback mSdkCallback;
	private static IDHPlatform platform;
	private static IDHAnalysis analysis;
	private static IDHShare share;
	private static IDHAd ad;
	private static IDHFaq faq;
	private static IDHPush push;
	private static IDHVoice voice;
    /**
     * Bound to the main looper, so plugin reports are handled one at a time on the main thread,
     * whichever thread a plugin calls back from.
     */
    private Handler pluginHandler = new Handler(Looper.getMainLooper(), new InitResultHandler());
    // plugin type -> whether the plugin is configured; an entry is removed once that plugin reports its init result
    private static SparseBooleanArray initStates = new SparseBooleanArray(7);

	@Override
	public void init(final Activity activity, IDHSDKCallback callback) {
		this.mSdkCallback = callback;
		// Installs a process-wide default handler for uncaught exceptions, affecting every thread,
		// not only this SDK's.
		Thread.setDefaultUncaughtExceptionHandler(new DHException());
		DHUIHelper.setLanguage(activity);
		// When permissions are already granted, doInit runs right here. Otherwise it can only
		// start from the listener's onPermissionGranted, and init reports nothing in the meantime.
		boolean basicPermissionGranted = DHPermissionUtils.hasBasicPermission(activity,
				new DHPermissionDialog.IPermissionListener() {
					@Override
					public void onPermissionGranted() {
						doInit(activity);
					}
				});
		if (basicPermissionGranted) {
			doInit(activity);
		} else {
			Log.d("basic permissions not granted");
		}
	}

	/**
	 * Covers five plugins; push and voice are not part. With versions A to E it yields
	 * "platform-A|analysis-B|share-C|ad-D|faq-E".
	 */
	private String buildVersionString() {
		return "platform-" + getPlatform().pluginVersion() + "|analysis-" + getAnalysis().pluginVersion()
				+ "|share-" + getShare().pluginVersion() + "|ad-" + getAd().pluginVersion()
				+ "|faq-" + getFaq().pluginVersion();
	}

    /**
     * An unready config ends the round at once with requestCode 0 and resultCode 1, and no plugin
     * is touched. The log setup comes after all init calls because buildVersionString reads the
     * fields those calls assign.
     */
    private void doInit(final Activity activity) {
        final DHFramework.DHConfig config = DHFramework.getInstance().getConf(activity);
        if (!config.isInit()) {
            dispatchInitResult(0, 1, "init params fail");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initPlatform(config, activity);
                    initAnalysis(config, activity);
                    initShare(config, activity);
                    initAd(config, activity);
                    initFaq(config, activity);
                    initPush(config, activity);
                    initVoice(config, activity);
                    DHLogAgent.getInstance().initLog(activity, "2.64", buildVersionString());
                }
            });
        }
    }

    /**
     * Shared pattern of all seven init methods. The field is reassigned on every call, but plugin
     * init runs only when initStates has no entry for the type. The stored boolean decides whether
     * this plugin's report counts toward success in InitResultHandler.
     */
    protected void initVoice(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_voice");
        voice = isConfigured ? PluginFactory.getVoice() : PluginFactory.createDefaultVoice();
        // An existing entry means this type's init already started and its report has not arrived
        // yet, so a repeated doInit does not start it twice.
        if (!(initStates.indexOfKey(PLUGIN_TYPE_VOICE) >= 0)) {
            // The entry is stored before init, so it exists before the report is handled. Reports
            // always arrive later as main-looper messages, after this UI-thread runnable has put
            // all seven entries, so the set cannot empty early.
            initStates.put(PLUGIN_TYPE_VOICE, isConfigured);
            voice.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_VOICE, requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void initAd(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_adName");
        ad = isConfigured ? PluginFactory.getAd() : PluginFactory.createDefaultAd();
        if (!(initStates.indexOfKey(PLUGIN_TYPE_AD) >= 0)) {
            initStates.put(PLUGIN_TYPE_AD, isConfigured);
            ad.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_AD, requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void initShare(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_shareName");
        share = isConfigured ? PluginFactory.getShare() : PluginFactory.createDefaultShare();
        if (!(initStates.indexOfKey(PLUGIN_TYPE_SHARE) >= 0)) {
            initStates.put(PLUGIN_TYPE_SHARE, isConfigured);
            share.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_SHARE, requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void initPush(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_pushName");
        push = isConfigured ? PluginFactory.getPush() : PluginFactory.createDefaultPush();
        if (!(initStates.indexOfKey(PLUGIN_TYPE_PUSH) >= 0)) {
            initStates.put(PLUGIN_TYPE_PUSH, isConfigured);
            push.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_PUSH, requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void initAnalysis(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_analysisName");
        analysis = isConfigured ? PluginFactory.getAnalysis() : PluginFactory.createDefaultAnalysis();
        if (!(initStates.indexOfKey(PLUGIN_TYPE_ANALYSIS) >= 0)) {
            initStates.put(PLUGIN_TYPE_ANALYSIS, isConfigured);
            analysis.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_ANALYSIS, requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void initFaq(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_faqName");
        faq = isConfigured ? PluginFactory.getFaq() : PluginFactory.createDefaultFaq();
        if (!(initStates.indexOfKey(PLUGIN_TYPE_FAQ) >= 0)) {
            initStates.put(PLUGIN_TYPE_FAQ, isConfigured);
            faq.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_FAQ, requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void initPlatform(DHFramework.DHConfig config, Activity activity) {
        boolean isConfigured = hasPluginConfig(config, "dh_channelName");
        platform = isConfigured ? PluginFactory.getPlatform() : PluginFactory.createDefaultPlatform();
        if (!(initStates.indexOfKey(PLUGIN_TYPE_PLATFORM) >= 0)) {
            initStates.put(PLUGIN_TYPE_PLATFORM, isConfigured);
            // The server setup runs only for a configured channel and always before platform.init
            // within the same pass.
            if (isConfigured) {
                DHServer.getInstance().initPortAddress(activity);
                DHServer.getInstance().initCommonCfg(activity);
            }
            platform.init(activity, new IDHSDKCallback() {
                @Override
                public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                    sendPluginMsg(PLUGIN_TYPE_PLATFORM, requestCode, resultCode, resultData);
                }
            });
        }
    }

	/**
	 * A plugin counts as configured only when its key's value is non-empty by DHTextUtils.isEmpty.
	 */
	private boolean hasPluginConfig(DHFramework.DHConfig config, String configKey) {
		return !DHTextUtils.isEmpty(config.DATA.getString(configKey));
	}

    /**
     * Packs the plugin type as what, requestCode as arg1, resultCode as arg2 and the text as obj;
     * InitResultHandler unpacks them in that order.
     */
    private void sendPluginMsg(int what, int requestCode, int resultCode, String resultData) {
        Message msg = this.pluginHandler.obtainMessage(what, requestCode, resultCode, resultData);
        msg.sendToTarget();
    }

    /**
     * The result is always logged. The callback is read when the posted runnable runs, not when it
     * is posted, so a callback installed meanwhile by init or exit receives the result.
     */
    private void dispatchInitResult(final int requestCode, final int resultCode, final String resultData) {
        logResult(requestCode, resultCode, resultData);
        if (mSdkCallback != null) {
            DHFramework.MAINLOOP_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    SelneNexManager.mSdkCallback.onDHSDKResult(requestCode, resultCode, resultData);
                }
            });
        }
    }

    private void logResult(int requestCode, int resultCode, String resultData) {
		Log.d("requestCode: " + requestCode
				+ ", resultCode: " + resultCode
				+ ", resultData: " + resultData);
	}

	@Override
	public void exit(Activity activity, IDHSDKCallback callback) {
		// Replaces the init callback, so any init result still pending is delivered to this exit
		// callback instead.
		this.mSdkCallback = callback;
		DHLogAgent.getInstance().onEvent(activity, "Event_Exit");
		// The same callback goes to six plugins; voice is not exited here, and each plugin may
		// answer on it separately.
		getPlatform().exit(activity, mSdkCallback);
		getAnalysis().exit(activity, mSdkCallback);
		getShare().exit(activity, mSdkCallback);
		getAd().exit(activity, mSdkCallback);
		getFaq().exit(activity, mSdkCallback);
		getPush().exit(activity, mSdkCallback);
	}

	@Override
	public void initApplication(final Application context) {
		System.out.println("initApplication:SelneNex");
		// Looks the platform up directly and ignores the dh_channelName check that init applies,
		// because no config has been read at this point.
		PluginFactory.getPlatform().initApplication(context);
	}

	@Override
	public Activity getActivity() {
		// Always null, here and in getDHSDKCallback, even after init has stored a callback.
		return null;
	}

	@Override
	public IDHSDKCallback getDHSDKCallback() {
		return null;
	}

	/**
	 * Lifecycle forwarding reaches platform, ad, share and analysis in that order. onResume and
	 * onStop also reach voice. Before init these calls land on the default instances.
	 */
	@Override
	public void onCreate(Activity activity) {
		DHUIHelper.setLanguage(activity);
		getPlatform().onCreate(activity);
		getAd().onCreate(activity);
		getShare().onCreate(activity);
        getAnalysis().onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		getPlatform().onStart(activity);
		getAd().onStart(activity);
		getShare().onStart(activity);
        getAnalysis().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		getPlatform().onRestart(activity);
        getAd().onRestart(activity);
        getShare().onRestart(activity);
        getAnalysis().onRestart(activity);
	}

	@Override
	public void onResume(final Activity activity) {
		DHLogAgent.getInstance().onEvent(activity, "Event_Resume");
		DHUIHelper.setLanguage(activity);
		getPlatform().onResume(activity);
		getAd().onResume(activity);
		getShare().onResume(activity);
        getAnalysis().onResume(activity);
        getVoice().onResume(activity);
    }

	@Override
	public void onPause(Activity activity) {
		getPlatform().onPause(activity);
		getAd().onPause(activity);
		getShare().onPause(activity);
        getAnalysis().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		DHLogAgent.getInstance().onEvent(activity, "Event_Stop");
		getPlatform().onStop(activity);
		getAd().onStop(activity);
		getShare().onStop(activity);
        getAnalysis().onStop(activity);
        getVoice().onStop(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		getPlatform().onConfigurationChanged(newConfig);
		getAd().onConfigurationChanged(newConfig);
		getShare().onConfigurationChanged(newConfig);
        getAnalysis().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed(Activity activity) {
		getPlatform().onBackPressed(activity);
		getAd().onBackPressed(activity);
		getShare().onBackPressed(activity);
        getAnalysis().onBackPressed(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
        DHLogAgent.getInstance().onEvent(activity, "Event_Destory");
        getPlatform().onDestroy(activity);
        getAd().onDestroy(activity);
        getShare().onDestroy(activity);
        getAnalysis().onDestroy(activity);
        // clean up datas
        DHFramework.MAINLOOP_HANDLER.removeCallbacksAndMessages(null);
        pluginHandler.removeCallbacksAndMessages(null);
        // Pending init reports are dropped, so an unfinished init never dispatches a result. A
        // clear set and a new handler with its own count let the next init start every plugin
        // from scratch.
        initStates.clear();
        pluginHandler = new Handler(Looper.getMainLooper(), new InitResultHandler());
        // With the fields null, every getter returns a default until the next init assigns real
        // plugins again.
        mSdkCallback = null;
        platform = null;
        analysis = null;
        share = null;
        ad = null;
        faq = null;
        push = null;
        voice = null;
    }

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		getPlatform().onActivityResult(activity, requestCode, resultCode, data);
		getAd().onActivityResult(activity, requestCode, resultCode, data);
		getShare().onActivityResult(activity, requestCode, resultCode, data);
        getAnalysis().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		getPlatform().onNewIntent(activity, intent);
		getAd().onNewIntent(activity, intent);
		getShare().onNewIntent(activity, intent);
        getAnalysis().onNewIntent(activity, intent);
	}

	@Override
	public IDHPlatform getPlatform() {
		// The default is returned without being stored, so the field stays null until an init
		// method sets it.
		return platform != null ? platform : PluginFactory.createDefaultPlatform();
	}

	@Override
	public IDHAnalysis getAnalysis() {
		return analysis != null ? analysis : PluginFactory.createDefaultAnalysis();
	}

	@Override
	public IDHShare getShare() {
		return share != null ? share : PluginFactory.createDefaultShare();
	}

	@Override
	public IDHAd getAd() {
		return ad != null ? ad : PluginFactory.createDefaultAd();
	}

	@Override
	public IDHFaq getFaq() {
		return faq != null ? faq : PluginFactory.createDefaultFaq();
	}

	@Override
	public IDHPush getPush() {
		return push != null ? push : PluginFactory.createDefaultPush();
	}

    @Override
    public IDHVoice getVoice() {
        return voice != null ? voice : PluginFactory.createDefaultVoice();
    }

    /**
     * Round state lives in this handler instance. onDestroy creates a fresh one, and a completed
     * round resets the fields itself.
     */
    private class InitResultHandler implements Handler.Callback {
        private boolean hasFailure = false;
        private boolean anyConfigured = false;
		private String resultLog = "";

        @Override
        public boolean handleMessage(Message msg) {
            // Guards the round counters and the static initStates with a class-wide lock.
            synchronized (lock) {
                int what = msg.what;
                final int resultCode = msg.arg2;
                final String resultData = (String) msg.obj;
                Log.d("what:" + what
                        + ", requestCode:" + msg.arg1
                        + ", resultCode:" + resultCode
                        + ", resultData:" + resultData);
                // A nonzero requestCode is not an init report. It goes straight to the SDK
                // callback, and its type stays pending in initStates.
                if (msg.arg1 != 0) {
                    dispatchInitResult(msg.arg1, resultCode, resultData);
                    return true;
                }
                // A missing key reads as false, so a second report for a type already removed
                // counts as unconfigured. If the set is already empty, that report produces
                // another combined result.
                boolean hasConfig = initStates.get(what);
                if (hasConfig) {
                    anyConfigured = hasConfig;
                    // Once any configured plugin reports resultCode 1, the round stays failed;
                    // reports from unconfigured plugins never change this flag.
                    if (!hasFailure) {
                        hasFailure = (resultCode == 1);
                    }
                }
                resultLog += "[" + what + " : " + resultData + "] ";
                initStates.delete(what);
                // Example: only platform configured, reporting 0, while the other six report
                // anything. anyConfigured is then true and hasFailure false, so code 0 goes out
                // with "init ok: { [1 : ...] ... }". With no plugin configured, the code is 1 even
                // if every report was 0.
                if (initStates.size() <= 0) {
					Log.i("dh init complete");
                    boolean isInitOk = anyConfigured && !hasFailure;
                    int retCode = isInitOk ? 0 : 1;
                    String result = (isInitOk ? "init ok: { " : "init fail: { ") + resultLog + "}";
                    dispatchInitResult(0, retCode, result);
                    // Resetting here lets a later init round reuse this handler without inheriting
                    // this round's failure flag or log text.
                    hasFailure = false;
                    anyConfigured = false;
                    resultLog = "";
                }
            }
            return true;
        }
    }
}
