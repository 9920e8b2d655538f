/*
 * Entry activity that inherits all callback handling from WXCallbackActivity unchanged.
 */
package com.brarotec.xmct.dianhun.wxapi;

import com.dh.platform.channel.wechat.wxapi.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
