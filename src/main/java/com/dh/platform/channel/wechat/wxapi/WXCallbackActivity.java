package com.dh.platform.channel.wechat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dh.logsdk.log.Log;

/**
 * WeChat opens the game's wxapi.WXEntryActivity with the result of a request made to it. The
 * result is logged and the activity closes at once, so the game is in front again.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        Log.d("wechat result: " + (intent == null ? null : intent.getExtras()));
        finish();
    }
}
