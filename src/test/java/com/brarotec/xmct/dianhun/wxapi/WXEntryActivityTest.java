package com.brarotec.xmct.dianhun.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's result activity takes the result and gives the screen back to the game. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatResultClosesTheActivity() {
        Intent result = new Intent().putExtra("errCode", 0);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, result).create().get().isFinishing());
    }
}
