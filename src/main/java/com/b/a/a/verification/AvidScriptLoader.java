/*
 * Starts a one-time download of the verification script on a background task. A handler built from
 * the given context and a listener are kept in static fields that other classes in the package
 * read. A tick runnable forwards messages to that handler.
 */
package com.b.a.a.verification;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public final class AvidScriptLoader {
    static ScriptHandler handler;
    static ScriptLoadListener listener;
    static ScriptDownloader downloadTask;
    private static AvidScriptLoader instance;
    static final Runnable tickRunnable;

    static {
        AvidScriptLoader.instance = new AvidScriptLoader();
        tickRunnable = new TickRunnable();
    }

    public static AvidScriptLoader getInstance() {
        return AvidScriptLoader.instance;
    }

    public static void start(final Context context) {
        AvidScriptLoader.handler = new ScriptHandler(context);
        loadScript();
    }

    public static void setListener(final ScriptLoadListener listener) {
        AvidScriptLoader.listener = listener;
    }

    static void loadScript() {
        // Skipped when status is already enabled or a download task already exists, so repeated
        // start calls never launch a second download.
        if (!AvidStatus.isEnabled() && AvidScriptLoader.downloadTask == null) {
            AvidScriptLoader.downloadTask = new ScriptDownloader();
            // executeOnExecutor exists from API 11 and runs the task on the shared thread pool;
            // older releases fall back to plain execute.
            if (Build.VERSION.SDK_INT >= 11) {
                AvidScriptLoader.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://scripts.verification.example/avid-v2.js");
            }
            else {
                AvidScriptLoader.downloadTask.execute("https://scripts.verification.example/avid-v2.js");
            }
        }
    }
}
