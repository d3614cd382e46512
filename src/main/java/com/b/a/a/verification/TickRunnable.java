/*
 * Sends message 0 to the script loader's handler when one exists, and does nothing otherwise.
 */
package com.b.a.a.verification;

final class TickRunnable implements Runnable {
    @Override
    public final void run() {
        if (AvidScriptLoader.handler != null) {
            AvidScriptLoader.handler.sendEmptyMessage(0);
        }
    }
}
