/*
 * Empty activity that takes all its behavior from UnityAndroidBase unchanged.
 */
package com.brarotec.android.vegaconflict;

import com.brarotec.android.lib.UnityAndroidBase;

public class VCAndroidMainActivityChina extends UnityAndroidBase {

}
