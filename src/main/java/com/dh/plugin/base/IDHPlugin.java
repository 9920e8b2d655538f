/*
 * Describes the SDK entry object, which takes init, exit and application setup and receives each
 * host-activity lifecycle call. It also hands out one plugin per type, from platform to voice.
 */
package com.dh.plugin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.base.ad.IDHAd;
import com.dh.plugin.base.analysis.IDHAnalysis;
import com.dh.plugin.base.faq.IDHFaq;
import com.dh.plugin.base.platform.IDHPlatform;
import com.dh.plugin.base.push.IDHPush;
import com.dh.plugin.base.share.IDHShare;
import com.dh.plugin.base.voice.IDHVoice;

/**
 * The SDK as a whole: init and exit, the host activity's lifecycle, and one plugin per type.
 */
public interface IDHPlugin {
    void init(Activity activity, IDHSDKCallback callback);

    void exit(Activity activity, IDHSDKCallback callback);

    void initApplication(Application context);

    Activity getActivity();

    IDHSDKCallback getDHSDKCallback();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Returns the platform plugin, the only type here that also carries sign-in, pay and account
     * calls.
     */
    IDHPlatform getPlatform();

    IDHAnalysis getAnalysis();

    IDHShare getShare();

    IDHAd getAd();

    /**
     * IDHFaq, IDHPush and IDHVoice do not extend IDHActivityPlugin, so the faq, push and voice
     * plugins got from here offer only their own few calls, not the full lifecycle.
     */
    IDHFaq getFaq();

    IDHPush getPush();

    IDHVoice getVoice();
}
