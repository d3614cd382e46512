/*
 * Translates system screen broadcasts into the monitor's screen-off flag.
 */
package com.b.a.a.verification;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
    final ScreenStateMonitor monitor;

    ScreenReceiver(final ScreenStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            // Screen off marks the screen off; user present, sent once the device is unlocked,
            // marks it on.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                this.monitor.setScreenOff(true);
            }
            else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                this.monitor.setScreenOff(false);
            }
            else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // A screen-on broadcast counts only when the keyguard is not restricting input. On
                // a locked screen the flag stays off until user present arrives, and a null
                // keyguard service also leaves it unchanged.
                final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                    this.monitor.setScreenOff(false);
                }
            }
        }
    }
}
