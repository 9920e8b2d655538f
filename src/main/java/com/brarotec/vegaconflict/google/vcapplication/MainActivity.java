/*
 * Launcher activity that inherits all behavior from VCAndroidMainActivity unchanged.
 */
package com.brarotec.vegaconflict.google.vcapplication;

import com.brarotec.android.vegaconflict.VCAndroidMainActivity;

public class MainActivity extends VCAndroidMainActivity {
}
