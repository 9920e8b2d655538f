/*
 * Calls each UnityLogger entry point once and reads back, through UnityMessages, what was sent to
 * Unity under each message name, including the prefix every text gets.
 */
package com.brarotec.android.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotec.android.lib.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityLoggerTest {

    @Test
    public void infoErrorAndRemoteReachUnity() {
        UnityLogger.Info("hello", false);
        UnityLogger.Error("broken");
        UnityLogger.Remote("report", new IllegalStateException("boom"));
        UnityLogger.TestError();

        assertEquals(Arrays.asList("[BrarotecUnityLogger] hello"), UnityMessages.sent("InfoLog"));
        List<String> errors = UnityMessages.sent("ErrorLog");
        assertEquals("[BrarotecUnityLogger] broken", errors.get(0));
        // The TestError text is at index 2 and the Remote call's stack text at index 1, so Remote
        // sends to ErrorLog as well as RemoteLog, in call order.
        assertEquals("[BrarotecUnityLogger] BrarotecUnityLogger::TestError", errors.get(2));
        assertTrue(errors.get(1).startsWith("[BrarotecUnityLogger] Java Callstack:\njava.lang.IllegalStateException: boom"));
        assertEquals(Arrays.asList("[BrarotecUnityLogger] report"), UnityMessages.sent("RemoteLog"));
    }
}
