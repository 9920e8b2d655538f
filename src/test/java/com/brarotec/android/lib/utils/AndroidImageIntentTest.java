/*
 * Checks AndroidImageIntent: GetUserSelectedImage starts a GET_CONTENT request for images, and the
 * activity results come back to Unity as AndroidImageIntent messages. A picked image is sent as
 * its Base64 bytes and a cancel as an empty string.
 */
package com.brarotec.android.lib.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndroidImageIntentTest {

    @Test
    public void pickedImageReachesUnityBase64AndCancelGivesEmpty() {
        AndroidImageIntent picker = new AndroidImageIntent();
        UnityAndroidBase activity = Robolectric.buildActivity(UnityAndroidBase.class).create().get();
        // The picker is registered as an activity listener so it receives the activity results
        // delivered below.
        activity.addListener(picker);

        picker.GetUserSelectedImage();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        byte[] image = new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        Uri uri = Uri.parse("content://media/external/images/1");
        // The content resolver serves these bytes for the uri, so the picker reads exactly this
        // array.
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // An OK result is answered with Base64 DEFAULT encoding of the bytes. The cancelled result
        // with null data that follows is answered with "", and the two messages arrive in that
        // order.
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList(Base64.encodeToString(image, Base64.DEFAULT), ""),
                UnityMessages.sent("AndroidImageIntent"));
    }
}
