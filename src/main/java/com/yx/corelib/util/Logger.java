/*
 * Wraps android.util.Log with numbered levels. verbose, debug, info, warn and error all go through
 * println, which prints only while StoragePaths.isConnected is true. logException and logWarning
 * are gated by StoragePaths.isRecording instead.
 */
package com.yx.corelib.util;

import android.util.Log;

/**
 * @ClassName: Logger
 * @Description:日志类
 */
public class Logger {

    public static void verbose(String tag, String msg) {
        println(tag, msg, 1);
    }

    /**
     * @param tag
     * @param msg
     * @param level 日志级别 1=VERBOSE,2=DEBUG,3=INFO,4=WARN,5=ERROR
     */
    public static void println(String tag, String msg, int level) {
        if (!StoragePaths.isConnected) {
            return;
        }
        // A level outside 1 to 5 prints nothing.
        switch (level) {

            case 1:
                Log.v(tag, msg);
                break;

            case 2:
                Log.d(tag, msg);
                break;

            case 3:
                Log.i(tag, msg);
                break;

            case 4:
                Log.w(tag, msg);
                break;

            case 5:
                Log.e(tag, msg);
                break;

        }
    }

    public static void logException(String tag, String msg, Throwable tr) {
        if (StoragePaths.isRecording) {
            Log.e(tag, msg, tr);
        }
    }

    public static void logWarning(String tag, Throwable tr) {
        if (StoragePaths.isRecording) {
            Log.w(tag, tr);
        }
    }

    public static void debug(String tag, String msg) {
        println(tag, msg, 2);
    }

    public static void info(String tag, String msg) {
        println(tag, msg, 3);
    }

    public static void warn(String tag, String msg) {
        println(tag, msg, 4);
    }

    public static void error(String tag, String msg) {
        println(tag, msg, 5);
    }
}
