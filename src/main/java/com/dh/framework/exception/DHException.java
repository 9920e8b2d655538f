package com.dh.framework.exception;

import com.dh.logsdk.log.Log;

/**
 * An SDK error that logs itself; also the process's uncaught-exception handler, which logs the
 * crash and hands it on to the handler that was installed before it.
 */
public class DHException extends Exception implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public DHException() {
        super();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof DHException ? ((DHException) current).previous : current;
    }

    public DHException(Throwable cause) {
        super(cause);
        previous = null;
    }

    public void log() {
        Log.e(android.util.Log.getStackTraceString(getCause() != null ? getCause() : this));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("uncaught in " + thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
