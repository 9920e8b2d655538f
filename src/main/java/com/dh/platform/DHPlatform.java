/*
 * Front-end singleton that routes game SDK calls to one channel adapter (union), chosen by the
 * framework config's dh_channelName. Most entry points first pass ensureReady, which checks the
 * config and creates the union on first use. On failure it reports resultCode 1 with that entry's
 * request code. Entry points then post the union call to the UI thread. Login, logout, link and
 * pay wrap the game callback to rewrite results, log failure events or save link data. init also
 * starts a query-and-consume service once and creates a shared thread pool, which exit shuts down.
 */
package com.dh.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.log.DHLogAgent;
import com.dh.logsdk.log.Log;
import com.dh.platform.channel.TransactionManager;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.utils.DHTransService;
import com.dh.platform.utils.PlatformUtils;
import com.dh.plugin.base.platform.DHBasePlatform;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DHPlatform extends DHBasePlatform {
    /**
     * Created eagerly when the class loads. Every caller shares this one instance and its union.
     */
    private static DHPlatform instance = new DHPlatform();
    private TransactionManager sdkCfg = new TransactionManager();
    /**
     * Package-private so ExitRunnable can read it. It is set only by initUnion and is never
     * replaced or cleared in this class.
     */
    IDHPlatformUnion union;
    /**
     * Static, so the consume service starts at most once until exit resets the flag.
     */
    private static boolean consumeStarted = false;
    /**
     * Created by init, used by executeTransThread, and shut down and nulled by
     * releaseTransThreadPool, which exit calls.
     */
    private static ExecutorService transThreadPool = null;

    private DHPlatform() {
    }

    public static DHPlatform getInstance() {
        return instance;
    }

    public TransactionManager getSDKCfg() {
        return sdkCfg;
    }

    @Override
    public void initApplication(Application context) {
        // Passes a null callback, so a bad config or an unmatched channel is silently skipped.
        if (ensureReady(context, 0, null)) {
            union.initApplication(context);
        }
    }

    @Override
    public void setGameUserInfo(final Activity activity, final String type, final String gameUserInfo) {
        Log.d("type:" + type + ";gameUserInfo: " + gameUserInfo);
        if (ensureReady(activity, 0, null)) {
            final DHPlatformGameUserInfo dhPlatformGameUserInfo = DHJsonUtils.fromJson(gameUserInfo, DHPlatformGameUserInfo.class);
            // A null parse result only logs an error, and the union is not called.
            if (dhPlatformGameUserInfo == null) {
                Log.e("gameUserInfo不能为空");
            } else {
                union.setGameUserInfo(activity, type, dhPlatformGameUserInfo);
            }
        }
    }

    @Override
    public void init(final Activity activity, final IDHSDKCallback callback) {
        if (ensureReady(activity, 0, callback)) {
            Log.d("isStartConsume:" + consumeStarted);
            // consumeStarted is set even when starting the service throws, so a failed start is
            // not retried until exit clears the flag.
            if (!consumeStarted) {
                // Only created here. A pool left from an earlier init is reused, because only
                // releaseTransThreadPool nulls the field.
                if (transThreadPool == null) {
                    transThreadPool = Executors.newCachedThreadPool();
                }
                try {
                    Intent i = new Intent(activity, DHTransService.class);
                    i.setAction("action.dh.queryandconsume");
                    activity.startService(i);
                } catch (Exception e) {
                    new DHException(e).log();
                }
                consumeStarted = true;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The game callback is wrapped in AutoLoginCallback, which may chain into
                    // login after init reports its result.
                    union.init(activity, new AutoLoginCallback(DHPlatform.this, callback, activity));
                }
            });
        }
    }

    /**
     * Returns true only when the config is initialized, the channel name is non-empty, and a union
     * whose class name contains that channel exists. Example: with an uninitialized config and
     * requestCode 2, the callback gets (2, 1, "init params fail") and false is returned. With a
     * valid config but no matching union, it gets (2, 1, "fail to init platform").
     */
    private boolean ensureReady(Context context, int requestCode, IDHSDKCallback callback) {
        final DHFramework.DHConfig config = DHFramework.getInstance().getConf(context);
        final String channel = config.DATA.getString("dh_channelName");
        if (!isConfigValid(config, channel)) {
            if (callback != null) {
                callback.onDHSDKResult(requestCode, 1, "init params fail");
            }
        } else if (!initUnion(channel)) {
            if (callback != null) {
                callback.onDHSDKResult(requestCode, 1, "fail to init platform");
            }
        } else {
            return true;
        }
        return false;
    }

    private boolean initUnion(String channel) {
        // The union is created once and cached; later calls only re-check it.
        if (union == null) {
            union = PlatformUtils.createUnion(channel);
        }
        // A case-sensitive substring test: channel "foo" accepts a class named
        // com.dh.platform.foo.FooUnion but rejects one whose name lacks "foo". A rejected union
        // stays cached, so every later check for that channel also fails.
        return union != null && union.getClass().getName().contains(channel);
    }

    private boolean isConfigValid(DHFramework.DHConfig config, String channel) {
        boolean result = true;
        if (!config.isInit() || DHTextUtils.isEmpty(channel)) {
            result = false;
        }
        return result;
    }

    @Override
    public void login(final Activity activity, final IDHSDKCallback dhsdkCallback) {
        if (ensureReady(activity, 1, dhsdkCallback)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Request code 1 results are rewritten. A failure is logged as an Event_Login
                    // event and forwarded unchanged. A success is parsed as JSON, its accountview
                    // key is removed, and the rest is forwarded. Any other request code passes
                    // through.
                    union.login(activity, new IDHSDKCallback() {
                        @Override
                        public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                            if (requestCode == 1) {
                                if (resultCode != 0) {
                                    DHLogAgent.getInstance().onEvent(activity, "Event_Login", "", "fail:" + resultData);
                                    if (dhsdkCallback != null) {
                                        dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData);
                                    }
                                } else {
                                    JSONObject result = DHJsonUtils.fromJson(resultData);
                                    if (result != null) {
                                        result.remove("accountview");
                                        if (dhsdkCallback != null) {
                                            dhsdkCallback.onDHSDKResult(requestCode, resultCode, result.toString());
                                        }
                                    } else {
                                        if (dhsdkCallback != null) {
                                            // When fromJson returns null for success data, the
                                            // game sees a failure: (1, 0, data) arrives as (1, 1,
                                            // data).
                                            dhsdkCallback.onDHSDKResult(requestCode, 1, resultData);
                                        }
                                    }
                                }
                            } else {
                                if (dhsdkCallback != null) {
                                    dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData.toString());
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void login(final Activity activity, final String channelName, final IDHSDKCallback dhsdkCallback) {
        if (ensureReady(activity, 1, dhsdkCallback)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This builds a fresh union for channelName on every call. It is neither
                    // cached nor checked by class name, and ensureReady above still validates only
                    // the configured channel. If creation returns null, login fails as (1, 1).
                    IDHPlatformUnion union = PlatformUtils.createUnion(channelName);
                    if (union != null) {
                        // Applies the same result mapping as the single-channel login above.
                        union.login(activity, new IDHSDKCallback() {
                            @Override
                            public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                                if (requestCode == 1) {
                                    if (resultCode != 0) {
                                        DHLogAgent.getInstance().onEvent(activity, "Event_Login", "", "fail:" + resultData);
                                        if (dhsdkCallback != null) {
                                            dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData);
                                        }
                                    } else {
                                        JSONObject result = DHJsonUtils.fromJson(resultData);
                                        if (result != null) {
                                            result.remove("accountview");
                                            if (dhsdkCallback != null) {
                                                dhsdkCallback.onDHSDKResult(requestCode, resultCode, result.toString());
                                            }
                                        } else {
                                            if (dhsdkCallback != null) {
                                                dhsdkCallback.onDHSDKResult(requestCode, 1, resultData);
                                            }
                                        }
                                    }
                                } else {
                                    if (dhsdkCallback != null) {
                                        dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData.toString());
                                    }
                                }
                            }
                        });
                    } else if (dhsdkCallback != null) {
                        dhsdkCallback.onDHSDKResult(1, 1, "fail to init platform");
                    }
                }
            });
        }
    }

    @Override
    public void logout(final Activity activity, final IDHSDKCallback dhsdkCallback) {
        // Readiness failures are reported with request code 4.
        if (ensureReady(activity, 4, dhsdkCallback)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    union.logout(activity, new IDHSDKCallback() {
                        @Override
                        public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                            // Link data is cleared, by saving an empty string, only on a
                            // successful logout and before the game is told.
                            if (requestCode == 4 && resultCode == 0) {
                                PlatformUtils.saveLinkData(activity, "");
                            }
                            if (dhsdkCallback != null) {
                                dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void realNameAuth(final Activity activity, final IDHSDKCallback callback) {
        Log.d("realNameAuth");
        // This entry, like link, openUserCenter, showFloat and hideFloat, skips ensureReady, so it
        // relies on an earlier call having created union.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                union.realNameAuth(activity, callback);
            }
        });
    }

    @Override
    public void link(final Activity activity, final String channelName, final IDHSDKCallback callback) {
        Log.d("link");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                union.link(activity, channelName, new IDHSDKCallback() {
                    @Override
                    public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                        // A successful link result (request code 23) stores its resultData as link
                        // data before the game callback runs. The callback is then invoked without
                        // a null check, so one must be supplied.
                        if (requestCode == 23 && resultCode == 0) {
                            PlatformUtils.saveLinkData(activity, resultData);
                        }
                        callback.onDHSDKResult(requestCode, resultCode, resultData);
                    }
                });
            }
        });
    }

    @Override
    public void openUserCenter(final Activity activity) {
        Log.d("openUserCenter");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                union.openUserCenter(activity);
            }
        });
    }

    @Override
    public void showFloat(final Activity activity) {
        Log.d("showFloat");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                union.showFloat(activity);
            }
        });
    }

    @Override
    public void hideFloat(final Activity activity) {
        Log.d("hideFloat");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                union.hideFloat(activity);
            }
        });
    }

    @Override
    public void querySkus(final Activity activity, final ArrayList<String> skus, final IDHSDKCallback callback) {
        // The base class's querySkus runs before the readiness check, whatever that check returns.
        // Readiness failures use request code 20.
        super.querySkus(activity, skus, callback);
        Log.d("querySkus:" + skus);
        if (ensureReady(activity, 20, callback)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    union.querySkus(activity, skus, callback);
                }
            });
        }
    }

    @Override
    public void pay(final Activity activity, final String payInfo, final IDHSDKCallback dhsdkCallback) {
        Log.d("payInfo: " + payInfo);
        if (ensureReady(activity, 2, dhsdkCallback)) {
            final DHPlatformPayInfo dhPlatformPayInfo = DHJsonUtils.fromJson(payInfo, DHPlatformPayInfo.class);
            // Rejected before any UI work: a null parse result, an empty uid, or a price not above
            // zero each yield (2, 1, "fail to get pay info").
            if (dhPlatformPayInfo == null || DHTextUtils.isEmpty(dhPlatformPayInfo.getUid())
                    || !(dhPlatformPayInfo.getPrice() > 0)) {
                if (dhsdkCallback != null) {
                    dhsdkCallback.onDHSDKResult(2, 1, "fail to get pay info");
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        union.pay(activity, dhPlatformPayInfo, new IDHSDKCallback() {
                            @Override
                            public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                                // The game hears the result before the failure is logged. Only
                                // request code 2 failures are recorded as Event_Pay.
                                if (dhsdkCallback != null) {
                                    dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData);
                                }
                                if (requestCode == 2 && resultCode != 0) {
                                    DHLogAgent.getInstance().onEvent(activity, "Event_Pay", "", "fail:" + resultData);
                                }
                            }
                        });
                    }
                });
            }
        }
    }


    @Override
    public void exit(final Activity activity, final IDHSDKCallback dhsdkCallback) {
        // The flag and the pool are reset before ensureReady, so they are released even when exit
        // fails the readiness check, and the next init restarts the service.
        consumeStarted = false;
        releaseTransThreadPool();
        Log.d("shut down trans thread pool");
        if (ensureReady(activity, 3, dhsdkCallback)) {
            Log.v("exit");
            // ExitRunnable reads union only when it runs on the UI thread.
            activity.runOnUiThread(new ExitRunnable(this, activity, dhsdkCallback));
        }
    }

    public void executeTransThread(Runnable cmd) {
        // Commands are dropped silently while the pool is null (before init or after exit) and
        // once it has terminated.
        if (transThreadPool != null && !transThreadPool.isTerminated()) {
            transThreadPool.execute(cmd);
        }
    }

    public void releaseTransThreadPool() {
        if (transThreadPool != null) {
            // shutdownNow interrupts running tasks and discards queued ones. Nulling the field
            // lets the next init build a fresh pool.
            transThreadPool.shutdownNow();
            transThreadPool = null;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Lifecycle hooks pass request code 0 and a null callback, so on an unready platform they
        // silently do nothing.
        if (ensureReady(activity, 0, null)) {
            Log.v("onCreate");
            union.onCreate(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onStart");
            union.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onResume");
            union.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onPause");
            union.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onStop");
            union.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onDestroy");
            union.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onActivityResult, requestCode:" + requestCode + ", resultCode" + resultCode + ", data:" +
                    data);
            union.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onNewIntent");
            union.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (ensureReady(activity, 0, null)) {
            Log.v("onBackPressed");
            union.onBackPressed(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // No Context is available here, so instead of running ensureReady it only checks that a
        // union was already created.
        if (union != null) {
            Log.v("onConfigurationChanged");
            union.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public String sdkVersion() {
        // Reports "0" until a union has been created.
        return union != null ? union.sdkVersion() : "0";
    }

    @Override
    public float pluginVersion() {
        return 3.3f;
    }

}
