package com.brarotec.android.lib.plugin.wrappers.google;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brarotec.android.lib.UnityMessages;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** The device the wrappers run on in tests, and what Unity was sent. */
public final class TestDevice {
    /** Background tasks run at once, so each call's answer is there when it returns. */
    public static void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Play services as a system app is taken as authentic; as a plain app it is not. */
    public static void installPlayServices(boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void addGoogleAccount(String name) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, "com.google"));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message Unity's GameClientManager got for method, or null. */
    public static String lastUnity(String method) {
        List<String> messages = UnityMessages.sent(method);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
