/*
 * Checks AndroidPermissions: CheckOrRequestPermission returns true only when every named
 * permission is already held, and otherwise requests just the missing ones under the given code.
 * AllGranted requires every result code to be GRANTED. The last test delivers a result to
 * MainActivity and reads the VCAndroidPermissions log it produces.
 */
package com.brarotec.android.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.brarotec.android.lib.UnityMessages;
import com.brarotec.vegaconflict.google.vcapplication.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AndroidPermissionsTest {
    /**
     * Short aliases so the result arrays below stay readable.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    @Test
    public void checksAndRequestsOnlyWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        AndroidPermissions permissions = AndroidPermissions.Inst();

        // A held permission returns true and makes no request, so no request has been recorded
        // yet.
        assertTrue(permissions.CheckOrRequestPermission(activity, Manifest.permission.GET_ACCOUNTS, 1));
        assertNull(shadow.getLastRequestedPermission());
        assertFalse(permissions.CheckOrRequestPermission(activity, Manifest.permission.READ_PHONE_STATE, 2));
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, shadow.getLastRequestedPermission().requestedPermissions);

        // CAMERA and READ_CONTACTS are missing, so only those two are requested, in the order
        // given, under code 3. GET_ACCOUNTS is already held and left out.
        assertFalse(permissions.CheckOrRequestPermission(activity, new String[] {Manifest.permission.CAMERA,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS}, 3));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertEquals(3, request.requestCode);
        // An empty list has nothing missing, so the answer is true.
        assertTrue(permissions.CheckOrRequestPermission(activity, new String[0], 4));
    }

    @Test
    public void allGrantedNeedsEveryResultGranted() {
        String[] names = {"a", "b"};
        assertTrue(AndroidPermissions.Inst().AllGranted(names, new int[] {G, G}));
        // One DENIED entry among two results is enough for false. Empty arrays count as all
        // granted.
        assertFalse(AndroidPermissions.Inst().AllGranted(names, new int[] {D, G}));
        assertTrue(AndroidPermissions.Inst().AllGranted(new String[0], new int[0]));
    }

    @Test
    public void theGameActivityHandsTheResultToVCAndroidPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The permission is requested under code 5 first, and the denial is then delivered to the
        // activity with that same code.
        assertFalse(AndroidPermissions.Inst().CheckOrRequestPermission(activity, Manifest.permission.READ_PHONE_STATE, 5));
        activity.onRequestPermissionsResult(5, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {D});

        assertEquals("[onRequestPermissionsResult: " + Manifest.permission.READ_PHONE_STATE
                        + ", onRequestPermissionsResult all granted: false]",
                UnityMessages.logged("VCAndroidPermissions").toString());
    }
}
