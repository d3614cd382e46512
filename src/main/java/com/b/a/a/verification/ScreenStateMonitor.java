/*
 * Holds a screen-off flag fed by a broadcast receiver that init registers for screen off, screen
 * on and user present. Once start is called, each change pushes the interactive state to every
 * registered session and then to the listener. Before that, changes are only recorded, so start
 * pushes the current value. stop unregisters the receiver and resets every field, so init must run
 * again before broadcasts are heard.
 */
package com.b.a.a.verification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.viewability.sdk.core.verification.registry.SessionRegistry;
import com.viewability.sdk.core.verification.session.internal.AvidSession;

public final class ScreenStateMonitor {
    private static ScreenStateMonitor instance;
    boolean started;
    boolean screenOff;
    AppStateListener listener;
    private Context context;
    private BroadcastReceiver receiver;

    static {
        ScreenStateMonitor.instance = new ScreenStateMonitor();
    }

    public static ScreenStateMonitor getInstance() {
        return ScreenStateMonitor.instance;
    }

    // Applies a screen state change; sessions and the listener hear of it only while started.
    final void setScreenOff(final boolean screenOff) {
        // A repeated broadcast with the same state is ignored, so sessions and the listener see
        // each transition once.
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff;
            if (this.started) {
                this.updateSessions();
                if (this.listener != null) {
                    this.listener.onScreenStateChanged(this.isInteractive());
                }
            }
        }
    }

    public final void init(final Context context) {
        // Unregisters the receiver from an earlier init, so the same monitor is not registered
        // twice.
        this.unregister();
        this.context = context;
        this.receiver = new ScreenReceiver(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    public final void start() {
        this.started = true;
        this.updateSessions();
    }

    public final void stop() {
        this.unregister();
        this.context = null;
        this.started = false;
        // Resets to interactive, so a restarted monitor assumes the screen is on until a
        // screen-off broadcast arrives.
        this.screenOff = false;
        this.listener = null;
    }

    public final boolean isInteractive() {
        return !this.screenOff;
    }

    public final void setListener(final AppStateListener listener) {
        this.listener = listener;
    }

    private void unregister() {
        // Nulls the receiver but keeps the context; stop clears the context itself after calling
        // this.
        if (this.context != null && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    /**
     * Example: after screen off, every registered session gets setInteractive(false).
     */
    final void updateSessions() {
        final boolean interactive = this.isInteractive();
        for (final AvidSession avidSession : SessionRegistry.getInstance().getSessions()) {
            avidSession.setInteractive(interactive);
        }
    }
}
